/*
 * Lists the merchant's withdrawal records in a ListView. loadData attaches an empty HistoryAdapter
 * and then calls getData, which requests one page for the login name from userConfig. On code 1
 * the whole response is mapped by Gson into TiXianHistoryBean, and its record list is handed to
 * the adapter. Each row then shows account, amount, a status label and the creation time, with
 * rows reused through a Holder kept in the view tag.
 */
package com.lorvavan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.entity.TiXianHistoryBean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Settle_History_Frag extends BaseFragment {
    private Context instance;
    private ListView history_listView;
    private HistoryAdapter adapter;
    private LayoutInflater inflater;
    private AppActionImpl app;
    private Gson gson;
    private UserConfig userConfig;
    /**
     * Sent with the request unchanged, so the request always asks for page 1 with 20 records.
     */
    private int page=1;
    private int page_size=20;

    @Override
    public void initVariables() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=getActivity();
    }
    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater=inflater;
        View view = inflater.inflate(R.layout.settle_history_frag, null);
        app=new AppActionImpl(getActivity());
        gson=new Gson();
        userConfig=UserConfig.instance();
        return view;
    }

    @Override
    public void loadData(View view) {
        history_listView= (ListView) view.findViewById(R.id.history_listView);
        adapter=new HistoryAdapter(inflater);
        history_listView.setAdapter(adapter);
        // Called after the adapter is attached, so a reply arriving later can fill the list.
        getData();
    }

    private void getData() {
        app.getWithdraw(userConfig.SJlogin_name,page,page_size, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code==1){
                        // The parsed JSONObject is turned back into a string so that Gson can map
                        // the full response onto the bean.
                        TiXianHistoryBean tiXianHistoryBean = gson.fromJson(jsonObject.toString(), TiXianHistoryBean.class);
                        List<TiXianHistoryBean.DataBean> data1 = tiXianHistoryBean.getData();
                        // An empty record list leaves the adapter's current list, at first an
                        // empty ArrayList, on screen.
                        if (data1.size()>0) {
                            adapter.addList(data1);
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        // For any code other than 1, the server message is shown and the list
                        // stays as it was.
                        Toast.makeText(instance,msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    @Override
    public void initListener() {

    }

    public class HistoryAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        /**
         * Starts empty so getCount returns 0 before any data arrives.
         */
        private List<TiXianHistoryBean.DataBean> data=new ArrayList<>();

        public HistoryAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }
        /**
         * Swaps in the caller's list by reference without copying it, so the caller must call
         * notifyDataSetChanged afterwards.
         */
        public void addList(List<TiXianHistoryBean.DataBean> data){
            this.data=data;
        }
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is simply its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder=null;
            // A new row is inflated only when the ListView has none to recycle; otherwise the
            // Holder stored in the recycled row's tag is reused.
            if (inflater!=null&&convertView==null){
                holder=new Holder();
                convertView=inflater.inflate(R.layout.history_item,null);
                holder.tx_account= (TextView) convertView.findViewById(R.id.tx_account);
                holder.tx_account_money= (TextView) convertView.findViewById(R.id.tx_account_money);
                holder.tx_state= (TextView) convertView.findViewById(R.id.tx_state);
                holder.tx_time= (TextView) convertView.findViewById(R.id.tx_time);
                convertView.setTag(holder);
            }else {
                holder= (Holder) convertView.getTag();
            }
            TiXianHistoryBean.DataBean bean = data.get(position);
            if (bean!=null){
                holder.tx_account.setText("账户:  "+bean.getAccount());
                holder.tx_account_money.setText("¥"+bean.getBill());
                String type = bean.getStatus();
                // Status "1" and "3" have their own labels and every other value shows the pending
                // label, e.g. "2" is shown as pending.
                if (type.equals("1")){
                    holder.tx_state.setText("状态:  审核通过");
                }else if (type.equals("3")){
                    holder.tx_state.setText("状态:  审核拒绝");
                }else {
                    holder.tx_state.setText("状态:  待审核");
                }

                holder.tx_time.setText("日期:  "+bean.getCreate_time());

            }

            return convertView;
        }
    }
    public class Holder{

        public TextView tx_account;
        public TextView tx_account_money;
        public TextView tx_state;
        public TextView tx_time;

    }
}
