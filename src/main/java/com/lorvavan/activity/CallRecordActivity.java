/*
 * Shows call records as a paged list that grows as the user scrolls. initViews requests page 1
 * through AppActionImpl.loadCallRecord. The success listener turns the data.data array into
 * HuJiaobean rows and sends them to mUIHandler as message 1, which appends them and refreshes the
 * adapter. Message 2 only tells the LoadListView that loading ended. Scrolling to the end calls
 * onLoad, which requests the next page; a network error steps page back so the same page is
 * retried.
 */
package com.lorvavan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.R;
import com.lorvavan.adapter.HuJiAdapter;
import com.lorvavan.entity.HuJiaobean;
import com.lorvavan.net.AppAction;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.ui.LoadListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通话记录查询
 */
public class CallRecordActivity extends BaseActivity implements View.OnClickListener, LoadListView.ILoadListener{
    // 返回键
    private TextView back_btn;
    // 标题
    private TextView main_title;
    // 加载的列表
    private LoadListView listview;// 继承自listview
    /**
     * Current page, starting at 1. It is raised in onLoad before each request and lowered on
     * network failure, but never below 1.
     */
    int  page = 1;
    // 话单列表适配器
    private HuJiAdapter adapter;
    /**
     * Accumulates rows from every page loaded so far; this same list is handed to the adapter on
     * each refresh.
     */
    ArrayList<HuJiaobean> lists = new ArrayList<HuJiaobean>();
    // 处理更新UI
    private Handler mUIHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case 1 : // 加载数据
                    if (null != msg.obj) {
                        try {
                            // 放入数据
                            List<HuJiaobean> list = (List<HuJiaobean>) msg.obj;
                            if(list != null){
                                // Rows are appended, not replaced, so page 2's rows follow page
                                // 1's.
                                lists.addAll(list);
                                // 刷新列表
                                showListView(lists);
                                // 通知listview 加载完毕
                                listview.loadComplete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2 : // 加载结束
                    try {
                        // 通知listview 加载完毕
                        listview.loadComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        };

    };

    @Override
    public void initVariables() {
        super.initVariables();
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.call_record);
        back_btn = this.getView(R.id.back_btn);
        main_title = this.getView(R.id.main_title);
        /**
         * 加载话单列表
         */
        listview = (LoadListView) findViewById(R.id.list_view);
        // Page 1 is requested as soon as the list view is bound, before loadData sets the title.
        loadRecord(page+"");
        back_btn.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        main_title.setText("话单查询");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn :
                this.finish();
                break;
        }
    }

    /**
     * 刷新获取的数据
     * @param list
     */
    private void showListView(List<HuJiaobean> list) {
        // The load-more listener is attached together with the first adapter, so onLoad cannot
        // fire before the first page has arrived. Later calls only notify the adapter of the grown
        // list.
        if (adapter == null) {
            listview.setInterface(this);
            adapter = new HuJiAdapter(this, list);
            listview.setAdapter(adapter);
        } else {
            // 不是第一次则直接刷新列表
            adapter.onDataChange(list);
        }

    }

    /**
     * 话单查询
     */
    public void loadRecord(final String p) {
        AppAction app = new AppActionImpl(this);
        app.loadCallRecord(p, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // optInt gives 0 when code is absent or not a number. That matches no case, so
                    // only message 2 is sent.
                    int code = response.optInt("code");
                    switch (code) {
                        case 1:
                            JSONObject jsonObject = response.getJSONObject("data");
                            JSONArray data1 = jsonObject.getJSONArray("data");
                            if(data1!=null && !"".equals(data1)){
                                List<HuJiaobean> list = new ArrayList<HuJiaobean>();
                                // Each field is read with getString, which throws JSONException if
                                // a record lacks the key. The catch below then drops the whole
                                // page, and message 2 is not sent.
                                for(int i=0;i<data1.length();i++){
                                    String called = data1.getJSONObject(i).getString("called");
                                    String caller = data1.getJSONObject(i).getString("caller");
                                    String calltime = data1.getJSONObject(i).getString("calltime");
                                    String calltype = data1.getJSONObject(i).getString("calltype");
                                    String endtime = data1.getJSONObject(i).getString("endtime");
                                    String prefixprice = data1.getJSONObject(i).getString("prefixprice");
                                    String price = data1.getJSONObject(i).getString("price");
                                    String starttime = data1.getJSONObject(i).getString("starttime");
                                    HuJiaobean cz = new HuJiaobean(called,caller,calltime,
                                            calltype,endtime,prefixprice,price,starttime);
                                    list.add(cz);
                                }
                                // Rows go through mUIHandler as message 1, so the append and
                                // refresh happen in handleMessage.
                                Message msgs = mUIHandler.obtainMessage(1);
                                msgs.obj = list;
                                msgs.sendToTarget();
                            }
                            break;
                        // Codes 3, 102, 103, 4001 and 4002 each show a toast with a matching
                        // message; any other code shows nothing.
                        case 3:
                            Toast.makeText(CallRecordActivity.this, "用户信息错误!", Toast.LENGTH_SHORT)
                                    .show();
                            // 用户信息错误!

                            break;
                        case 102:
                            Toast.makeText(CallRecordActivity.this, "参数不完整!", Toast.LENGTH_SHORT)
                                    .show();
                            // 参数不完整!
                            break;
                        case 103:
                            Toast.makeText(CallRecordActivity.this, "接口请求错误!", Toast.LENGTH_SHORT)
                                    .show();
                            // 接口请求错误!
                            break;
                        case 4001:
                            Toast.makeText(CallRecordActivity.this, "验证串错误!", Toast.LENGTH_SHORT)
                                    .show();
                            // 验证串错误!
                            break;
                        case 4002:
                            Toast.makeText(CallRecordActivity.this, "暂无数据!", Toast.LENGTH_SHORT)
                                    .show();
                            // 暂无数据!
                            break;
                    }
                    // 已经结束
                    mUIHandler.obtainMessage(2).sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stepping back keeps the next onLoad on the failed page. If page 3 fails, page
                // becomes 2 and the next scroll requests 3 again, while a failed page 1 stays 1.
                if (page > 1) {
                    page--;
                }
                Toast.makeText(CallRecordActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                mUIHandler.obtainMessage(2).sendToTarget();
            }
        });
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoad() {
        // page is raised before the request; if that request fails, the error listener undoes the
        // increase.
        page ++;
        loadRecord(page+"");
    }
}
