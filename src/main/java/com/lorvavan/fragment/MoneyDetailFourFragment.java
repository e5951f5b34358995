/*
 * Shows withdrawal records in a LoadListView, with an amount from the "y_interest" argument shown
 * above the list. initViews keeps the inflater and reads the argument. loadData hides tx_cash,
 * sets the title and amount, attaches a DepositTXAdapter and requests page 1 via
 * AppActionImpl.getShenQinLog. A response with code 1 is parsed with Gson into DepositTXBean and
 * its rows appended to the adapter. Any other code shows a toast of the code followed by msg.
 */
package com.lorvavan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.adapter.DepositTXAdapter;
import com.lorvavan.entity.DepositTXBean;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.ui.LoadListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyDetailFourFragment extends BaseFragment implements LoadListView.ILoadListener {
    private LoadListView list_view;
    private LayoutInflater inflater;
    private TextView tx_cash;
    private AppActionImpl app;
    /**
     * page and size are passed unchanged to getShenQinLog with each request.
     */
    private int page = 1;
    private int size = 20;
    private DepositTXAdapter adapter;
    private Gson gson;
    private String y_interest;
    @Override
    public void initVariables() {

    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        Bundle bundle = getArguments();
        if(bundle!=null){
            // y_interest stays null when no arguments are given, and loadData then skips setting
            // the amount.
            y_interest = bundle.getString("y_interest");
        }
        View view = inflater.inflate(R.layout.onedetail, null);
        return view;
    }

    @Override
    public void loadData(View view) {
        // app and gson are created here rather than in initViews, so getLiXData can only run after
        // loadData.
        app = new AppActionImpl(getActivity());
        gson  = new Gson();
        tx_cash = (TextView) view.findViewById(R.id.tx_cash);
        tx_cash.setVisibility(View.GONE);
        TextView money_num=(TextView)view.findViewById(R.id.money_num);
        // When the argument is empty, money_num keeps whatever text the layout gives it.
        if(!TextUtils.isEmpty(y_interest)){
            money_num.setText(y_interest);
        }
        TextView tx_title=(TextView)view.findViewById(R.id.tx_title);
        tx_title.setText("提现记录");

        list_view = (LoadListView) view.findViewById(R.id.list_view);
        //设置接口
        list_view.setInterface(this);
        adapter = new DepositTXAdapter(getActivity());
        list_view.setAdapter(adapter);
        getLiXData();
    }

    //获取链接数据
    private void getLiXData() {
        app.getShenQinLog(page, size, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getInt and getString throw JSONException when "code" or "msg" is missing.
                    // The catch only prints the trace, so no toast appears and the list is left
                    // unchanged.
                    int code = response.getInt("code");
                    String msg = response.getString("msg");
                    if (code == 1) {
                        // The full response is parsed again into DepositTXBean only after code is
                        // confirmed as 1.
                        DepositTXBean allBean = gson.fromJson(response.toString(), DepositTXBean.class);
                        if (allBean != null) {

                            List<DepositTXBean.TXdata> LiXiList = allBean.getData();
                            if (adapter != null) {
                                // The rows are appended to whatever the adapter already holds, not
                                // swapped in.
                                adapter.addList(LiXiList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // The code and message are joined without a separator. For example, code 0
                        // with msg "fail" shows "0fail".
                        Toast.makeText(getActivity(), code + msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    @Override
    public void initListener() {

    }


    @Override
    public void onLoad() {

    }
}
