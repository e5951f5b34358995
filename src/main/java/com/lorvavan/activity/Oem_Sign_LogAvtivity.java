/*
 * Shows the agent's OEM sign log as a list that loads page by page. loadData registers the
 * activity as the LoadListView's load listener and fetches page 1. Each onLoad from the list
 * raises page by one and fetches again. Page 1 replaces the adapter's rows, creating the adapter
 * the first time, and later pages append to them. loadComplete is called after every response and
 * every error, so the list can ask for more again.
 */
package com.lorvavan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.adapter.Sign_Log_Adapter;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.Sign_LogBean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.MD5;
import com.lorvavan.ui.LoadListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class Oem_Sign_LogAvtivity extends BaseActivity implements LoadListView.ILoadListener, View.OnClickListener {
    private UserConfig userConfig;
    /**
     * Every request asks for up to 15 rows; page counts from 1 and only grows.
     */
    private int pageSize = 15, page = 1;
    private LoadListView loadView;
    /**
     * Created lazily on the first non-empty page 1, so it stays null until then.
     */
    private Sign_Log_Adapter adapter;
    private Oem_Sign_LogAvtivity instance;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.sign_log_lay);
        userConfig = UserConfig.instance();
        instance = this;
    }

    @Override
    public void loadData() {
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        loadView = (LoadListView) findViewById(R.id.loadView);
        loadView.setInterface(this);
        getData();
    }

    /**
     * 日志信息接口
     */
    private void getData() {
        // The signature covers the endpoint name, the login name and the key, but not the page
        // parameters.
        String sign = MD5.toMD5("oem_sign_log" + userConfig.SJlogin_name + Configure.sign_key);
        OkHttpUtils.post()
                .url("http://api.example/api/Agent/oem_sign_log")
                .addParams("login_name", userConfig.SJlogin_name)
                .addParams("page", page + "")
                .addParams("pageSize", pageSize + "")
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        loadView.loadComplete();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Sign_LogBean sign_logBean = new Gson().fromJson(response, Sign_LogBean.class);
                            if (sign_logBean.getCode() == 1) {
                                List<Sign_LogBean.DataBean> data = sign_logBean.getData();
                                // An empty or missing data list changes nothing on screen, and
                                // page keeps the value onLoad gave it.
                                if (data != null && data.size() > 0) {
                                    // Page 1 replaces the rows, e.g. on the first load; pages 2, 3
                                    // and so on append to the existing rows.
                                    if (page == 1) {
                                        if (adapter == null) {
                                            adapter = new Sign_Log_Adapter(instance, data);
                                            loadView.setAdapter(adapter);
                                        } else {
                                            adapter.setData(data);
                                        }
                                    } else {
                                        // A later page that arrives before any adapter exists is
                                        // dropped.
                                        if (adapter != null)
                                            adapter.addData(data);
                                    }
                                    if (adapter != null)
                                        adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A non-success code shows the server's message as a toast.
                                Toast.makeText(instance, sign_logBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                        // Placed after the try/catch so the list's loading state is cleared even
                        // when parsing throws.
                        loadView.loadComplete();
                    }
                });
    }

    @Override
    public void onLoad() {
        // page is raised before the request and is not lowered if the request fails, so the next
        // onLoad asks for the page after it.
        page++;
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;


        }
    }
}
