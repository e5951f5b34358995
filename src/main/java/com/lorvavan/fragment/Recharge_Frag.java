/*
 * Shows a paged list of the logged-in agent's recharge records, fetched from the rank_join_log
 * endpoint. loadData attaches the list to an adapter, requests page 1 and registers a broadcast
 * receiver. When the user scrolls to the end of the list, onLoad advances the page. A
 * "refresh_data" broadcast replaces the date-range and keyword filters and reloads from page 1.
 * The page counter, the filters and the adapter are shared by these paths and the network
 * callbacks, so each request uses whatever values they hold when getData builds it.
 */
package com.lorvavan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.adapter.Recharge_FragAdapter;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.Recharge_Daili;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.MD5;
import com.lorvavan.ui.LoadListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 级别分销 和 OEM分销的  充值记录
 */
public class Recharge_Frag extends BaseFragment implements LoadListView.ILoadListener {

    private LoadListView load_list_view;
    private Recharge_FragAdapter adapter;
    private Gson gson;
    private UserConfig config;
    /**
     * One-based page number. onLoad raises it before a request, and onError lowers it again if
     * that request fails.
     */
    private int page = 1;
    private int pageSize = 16;
    /**
     * Sent empty until a broadcast overwrites them. They persist across later onLoad calls, so
     * extra pages keep the same filters.
     */
    private String startTime = "", endTime = "", keyword = "";


    @Override
    public void initVariables() {

    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recharge_frag, null);
        gson = new Gson();
        config = UserConfig.instance();
        return view;
    }

    @Override
    public void loadData(View view) {
        load_list_view = (LoadListView) view.findViewById(R.id.load_List_view);
        load_list_view.setInterface(this);
        adapter = new Recharge_FragAdapter(getActivity());
        load_list_view.setAdapter(adapter);

        load_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // The first request uses refresh false on page 1, so an empty first result leaves the
        // adapter as it is.
        getData(false);
        regisBrocast();
    }

    @Override
    public void initListener() {

    }

    private boolean mReceiverTag = false;   //广播接受者标识

    /*注册广播*/
    private void regisBrocast() {
        // The flag stops a repeated call from registering the same receiver twice with the
        // activity.
        if (!mReceiverTag) {
            mReceiverTag = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("refresh_data");
            getActivity().registerReceiver(mReceiver, filter);
        }
    }

    //广播接收者
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("refresh_data")) {

                // getStringExtra returns null for an absent extra, so a broadcast without
                // "startTiem", "endTime" or "editStr" stores null in that filter. The line and OEM
                // record fragments listen for the same action and also reload.
                startTime = intent.getStringExtra("startTiem");
                endTime = intent.getStringExtra("endTime");
                keyword = intent.getStringExtra("editStr");
                // Going back to page 1 with refresh true makes the reply replace the shown rows
                // instead of being added to them.
                page = 1;
                getData(true);
            }
        }
    };

    /*解绑广播*/
    @Override
    public void onDestroy() {
        super.onDestroy();
        onUnBindReceiver();

    }

    private void onUnBindReceiver() {
        //检查广播是否注册
        if (mReceiverTag) {
            if (mReceiver != null) {
                try {
                    // The flag is cleared before unregistering, so it reads false even if
                    // unregisterReceiver throws IllegalArgumentException, which is caught below.
                    mReceiverTag = false;
                    getActivity().unregisterReceiver(mReceiver);
                } catch (IllegalArgumentException e) {

                }

            }
        }
    }

    //获取级别数据的接口
    private void getData(final boolean refresh) {

        // The signature hashes the endpoint name, the login name and the shared key, in that
        // order. The name here must match the endpoint in the URL.
        String sign = MD5.toMD5("rank_join_log" + config.SJlogin_name + Configure.sign_key);

        OkHttpUtils.post().url("http://mall-api.example/api/Agent/rank_join_log")
                .addParams("login_name", config.SJlogin_name)
                .addParams("page", page + "")
                .addParams("pageSize", pageSize + "")
                .addParams("start", startTime)
                .addParams("end", endTime)
                .addParams("keyword", keyword)
                .addParams("sign", sign)
                .build().execute(new StringCallback() {
            @Override
            public void onError(final Call call, final Exception e) {
                // Undoes the advance made by onLoad so the next scroll retries the same page. For
                // example, a failed page 3 drops back to 2, and the next onLoad asks for 3 again.
                // Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                load_list_view.loadComplete();
            }

            @Override
            public void onResponse(final String response) {

                try {
                    Recharge_Daili recharge_daili = gson.fromJson(response, Recharge_Daili.class);

                    // Only code 1 changes the list. Any other code, or an exception caught below,
                    // leaves the shown rows unchanged.
                    switch (recharge_daili.getCode()) {
                        case 1:
                            List<Recharge_Daili.DataBean> dataBeanList = recharge_daili.getData();
                            // 刷新时即使没有记录也替换，旧的记录不再显示
                            if (dataBeanList != null && (refresh || dataBeanList.size() > 0)){
                                if (refresh) {
                                    adapter.getData(dataBeanList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Replies to the first load and to onLoad go through addData.
                                    adapter.addData(dataBeanList);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            break;
                    }

                } catch (Exception e) {

                }
                // Runs after success, after any other code and after a caught exception, so the
                // list's loading state ends whenever a reply arrives.
                load_list_view.loadComplete();
            }
        });
    }


    @Override
    public void onLoad() {
        // The page advances before the request, and onError reverses it if the request fails.
        page += 1;
        getData(false);
    }

}
