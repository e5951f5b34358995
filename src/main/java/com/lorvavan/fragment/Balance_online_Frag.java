/*
 * Lists recharge log entries page by page in a LoadListView. loadData wires the list and adapter
 * and requests page 1. Each onLoad from the list advances page and calls getData, which posts a
 * signed request and appends the returned rows to the adapter. getData depends on the gson and
 * userConfig fields that initViews sets.
 */
package com.lorvavan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.adapter.Recharge_DetailAdapter;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.Recharge_Log;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.MD5;
import com.lorvavan.ui.LoadListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class Balance_online_Frag extends BaseFragment implements LoadListView.ILoadListener{

    private LoadListView load_list_view;
    private Recharge_DetailAdapter adapter;

    /**
     * One-based page counter shared by onLoad and the request callbacks; pageSize stays 16 for
     * every request.
     */
    private int page = 1;
    private int pageSize = 16;
    private Gson gson;
    private UserConfig userConfig;

    @Override
    public void initVariables() {

    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.balance_online_frag,null);
        gson = new Gson();
        userConfig = UserConfig.instance();
        return view;
    }

    @Override
    public void loadData(View view) {
        load_list_view = (LoadListView) view.findViewById(R.id.load_List_view);
        load_list_view.setInterface(this);
        adapter = new Recharge_DetailAdapter(getActivity());
        load_list_view.setAdapter(adapter);
        load_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        getData();
    }

    private void getData() {
        // The sign covers only the action name, the login name and Configure.sign_key, so it is
        // the same for every page requested for one user.
        String md5 = MD5.toMD5("line_recharge_log"+userConfig.SJlogin_name+ Configure.sign_key);
        OkHttpUtils.post().url("http://api.shop.example/api/Agent/line_recharge_log")
                .addParams("login_name",userConfig.SJlogin_name)
                .addParams("page",page+"")
                .addParams("pageSize",pageSize+"")
                .addParams("sign",md5).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Rolls back the advance made in onLoad so the next load retries the same page.
                // For example, a failure on page 3 sets page to 2, and the next onLoad asks for 3
                // again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                load_list_view.loadComplete();
            }

            @Override
            public void onResponse(String response) {
                try {
                    Recharge_Log recharge_log = gson.fromJson(response,Recharge_Log.class);
                    if (recharge_log.getCode() == 1) {
                        List<Recharge_Log.DataBean> dataBeanList = recharge_log.getData();
                        // Rows are appended, not replaced, so each successful page grows the list;
                        // an empty or null list, or a code other than 1, adds nothing.
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            adapter.addData(dataBeanList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }catch (Exception e){
                }
                // Runs after both success and failure, including when parsing throws, so the
                // list's loading state is cleared on every response path.
                load_list_view.loadComplete();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onLoad() {
            page++;
            getData();
    }
}
