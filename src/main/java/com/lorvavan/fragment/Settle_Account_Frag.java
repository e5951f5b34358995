/*
 * Lists the user's Alipay settlement accounts and opens Add_ZFB_Activity to add one or to edit a
 * tapped one. getAllData fetches all accounts for userConfig.SJlogin_name, keeps those of type
 * "alipay" in dataList and hands that same list to CardAdapter. When the add screen finishes with
 * result 2, the list is cleared and fetched again.
 */
package com.lorvavan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.activity.Add_ZFB_Activity;
import com.lorvavan.entity.AllCardBean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Settle_Account_Frag extends BaseFragment implements View.OnClickListener {

    private TextView add_account;
    private ListView card_listView;
    /**
     * After the first load this is also the adapter's list, because addList stores the reference;
     * clearing it empties the shown list as well.
     */
    private List<AllCardBean.DataBean> dataList = new ArrayList<>();
    private CardAdapter adapter;
    private AppActionImpl app;
    private UserConfig userConfig;
    private Gson gson;
    private LayoutInflater inflater;
    private LinearLayout lin_add_account;
    private Context instance;

    @Override
    public void initVariables() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity is kept from onCreate and used as the context for the
        // Add_ZFB_Activity intents.
        instance = getActivity();
    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.settle_account_frag, null);
        app = new AppActionImpl(getActivity());
        userConfig = UserConfig.instance();
        gson = new Gson();
        return view;
    }

    @Override
    public void loadData(View view) {
        add_account = (TextView) view.findViewById(R.id.add_account);
        card_listView = (ListView) view.findViewById(R.id.card_listView);
        adapter = new CardAdapter(inflater);
        card_listView.setAdapter(adapter);

        card_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped account opens the add screen prefilled with its account and real name,
                // under request code 1 like the add button.
                AllCardBean.DataBean bean = dataList.get(position);
                if(bean != null){
                    startActivityForResult(new Intent(instance, Add_ZFB_Activity.class)
                            .putExtra("account" , bean.getAccount())
                            .putExtra("account_name", bean.getRealname()), 1);
                }
            }
        });

        lin_add_account = (LinearLayout) view.findViewById(R.id.lin_add_account);
        lin_add_account.setOnClickListener(this);
        getAllData();
    }

    private void getAllData() {
        app.getSettleInfo(userConfig.SJlogin_name, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("code") == 1) {
                        AllCardBean bean = gson.fromJson(jsonObject.toString(), AllCardBean.class);
                        List<AllCardBean.DataBean> data = bean.getData();

                        // Only entries whose type is "alipay" are kept; others are dropped. An
                        // empty response leaves the list unchanged.
                        if (data.size() > 0) {
                            for (AllCardBean.DataBean dataBean : data) {
                                if (dataBean.getType().equals("alipay")) {
                                    dataList.add(dataBean);
                                }
                            }
                            adapter.addList(dataList);
                            adapter.notifyDataSetChanged();
                        }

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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_add_account:
                startActivityForResult(new Intent(instance, Add_ZFB_Activity.class), 1);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 with result 2 reloads. dataList is cleared first so the new fetch does
        // not append to the old rows, and the list empties on screen until the reply arrives.
        if(requestCode ==1 && resultCode == 2){
            dataList.clear();
            adapter.notifyDataSetChanged();
            getAllData();
        }
    }

    public class ViewHolder {
        public TextView tx_account, tx_account_num;
    }

    public class CardAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<AllCardBean.DataBean> data = new ArrayList<>();

        public CardAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        /**
         * Keeps the given list itself rather than a copy, so later changes to that list show after
         * notifyDataSetChanged.
         */
        public void addList(List<AllCardBean.DataBean> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A new row is inflated and its two text views are stored in a ViewHolder tag; a
            // recycled row reuses its tag.
            if (inflater != null && view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.card_item, null);
                holder.tx_account = (TextView) view.findViewById(R.id.tx_account);
                holder.tx_account_num = (TextView) view.findViewById(R.id.tx_account_num);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            AllCardBean.DataBean bean = data.get(i);
            if (bean != null) {
                holder.tx_account.setText("账号: "+bean.getAccount());
                holder.tx_account_num.setText("用户名: "+bean.getRealname());
            }
            return view;
        }
    }
}
