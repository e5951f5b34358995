/*
 * Shows a user's fans list with totals per rank and per day, plus an on/off switch whose state is
 * stored on the server. loadData binds the views, requests the list with only the rank filter, and
 * reads the switch state. Rank and day taps change the shared rank and day fields and refetch
 * through updateData, which empties the adapter before getData appends the new rows. Each request
 * is a form POST signed with an MD5 of the action name, the login name and Configure.sign_key. The
 * switch is flipped on screen first, and setJoinSwitch flips it back when the server does not
 * confirm with code 1.
 */
package com.lorvavan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.adapter.UserFansAdapter;
import com.lorvavan.custom.MyList;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.MyFansBean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.MD5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Description:我的粉丝
 */
public class Fans_ManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in initViews; loadData builds the adapter from it and the callbacks use it for
     * toasts, so initViews must run before loadData.
     */
    private Fans_ManagerActivity instance;
    /**
     * Sent as the page parameter by getData; updateData puts it back to 1 before each refetch.
     */
    private int page = 1; //默认第一页
    /**
     * Sent as pageSize in both list requests, so a single page may hold up to 9999 fans.
     */
    private int pageSize = 9999; //默认显示的条数
    private TextView today_num, yestoday_num;

    /**
     * Name and value of the day filter; they go into the request only when getData is called with
     * rankOnly false, which the today and yesterday taps do.
     */
    private String dayKey = "day";//时间的字段
    private String dayValue = "today";//时间

    private EditText edit_str; //输入查找的字符窜
    private ImageView search;
    /**
     * Keyword sent by Search_Data; it is filled from the trimmed input only when the search icon
     * is tapped.
     */
    private String edit_code = ""; //输入的内容
    private LinearLayout lin_listView;
    private TextView tx_name;
    private TextView tx_zhijie_num, tx_tuijian_num;

    private Gson gson;
    private UserConfig userConfig;
    private UserFansAdapter adapter;
    private MyList my_listview;

    private ImageView img_type_sel; //switch控件

    /**
     * Local switch state, mirrored in the selected flag of img_type_sel and in status; all three
     * change together on every toggle and every rollback.
     */
    private boolean isApply = false; //switch控件
    /**
     * Sent by setJoinSwitch, where "1" means on and "0" means off; get_switchSet treats any
     * non-empty value other than "1" as off.
     */
    private String status = "1"; //开关状态 1开启 0关闭

    /**
     * Rank filter sent on every getData request; it starts at "1", and the two level taps set it
     * to "1" or "2".
     */
    private String rankKey = "rankType";
    private String rankValue = "1"; //等级

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.fans_lay);
        userConfig = UserConfig.instance();
        gson = new Gson();
        instance = this;
    }
    @Override
    public void loadData() {
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        LinearLayout lin_yiji = (LinearLayout) findViewById(R.id.lin_yiji);
        LinearLayout lin_erji = (LinearLayout) findViewById(R.id.lin_erji);
        LinearLayout lin_today = (LinearLayout) findViewById(R.id.lin_today);
        LinearLayout lin_yes_today = (LinearLayout) findViewById(R.id.lin_yes_today);
        lin_yiji.setOnClickListener(this);
        lin_erji.setOnClickListener(this);
        lin_today.setOnClickListener(this);
        lin_yes_today.setOnClickListener(this);

        tx_zhijie_num = (TextView) findViewById(R.id.tx_zhijie_num);
        tx_tuijian_num = (TextView) findViewById(R.id.tx_tuijian_num);
        today_num = (TextView) findViewById(R.id.today_num);
        yestoday_num = (TextView) findViewById(R.id.yestoday_num);
        lin_listView = (LinearLayout) findViewById(R.id.lin_listView);
        tx_name = (TextView) findViewById(R.id.tx_name);
        edit_str = (EditText) findViewById(R.id.edit_str);
        search = (ImageView) findViewById(R.id.search);
        search.setOnClickListener(this);
        img_type_sel = (ImageView) findViewById(R.id.img_type_sel);
        img_type_sel.setOnClickListener(this);
        my_listview = (MyList) findViewById(R.id.my_listview);
        // The adapter starts empty; getData and Search_Data append to it, and updateData or a
        // search clears it first.
        adapter = new UserFansAdapter(instance);
        my_listview.setAdapter(adapter);
        // The first load sends only rankType=1 with no day. The switch state is fetched at the
        // same time, and the two asynchronous replies may arrive in either order.
        getData(true);
        get_switchSet();
    }

    //获取开关状态
    private void get_switchSet() {
        // The signature covers only the action name, the login name and the key, not the other
        // parameters.
        String str = "get_switchSet" + userConfig.SJlogin_name + Configure.sign_key;
        String md5 = MD5.toMD5(str);
        OkHttpUtils.post()
                .url("http://api.example/api/Agent/get_switchSet")
                .addParams("login_name", userConfig.SJlogin_name)
                .addParams("sign", md5)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // getJSONObject throws if data is missing or is not an object, and the
                            // empty catch then leaves the switch as it was.
                            JSONObject data = obj.getJSONObject("data");
                            if (data.has("status")) {
                                status = data.getString("status");
                                // An empty status returns before isApply or the icon change,
                                // although the status field now holds the empty value.
                                if (TextUtils.isEmpty(status)) {
                                    return;
                                }
                                // 1开启 0关闭
                                if (status.equals("1")) {
                                    isApply = true;
                                    img_type_sel.setSelected(true);
                                } else {
                                    isApply = false;
                                    img_type_sel.setSelected(false);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back: /**退出*/
                this.finish();
                break;
            case R.id.img_type_sel: /**开关按钮*/
                // The toggle is optimistic: icon, status and isApply change before the server is
                // asked. For example, off, then a tap, gives status "1" and isApply true, and
                // setJoinSwitch then sends "1".
                if (isApply) {
                    img_type_sel.setSelected(false);
                    status = "0";
                } else {
                    img_type_sel.setSelected(true);
                    status = "1";
                }
                isApply = !isApply;
                setJoinSwitch();
                break;
            // Rank taps call updateData(true), which drops any day filter from the request.
            case R.id.lin_yiji: /**一级*/
                rankKey = "rankType";
                rankValue = "1";
                updateData(true);
                break;
            case R.id.lin_erji:/*二级*/
                rankKey = "rankType";
                rankValue = "2";
                updateData(true);
                break;
            // Day taps call updateData(false), so the request carries both the current rank and
            // the chosen day. Tapping second level and then yesterday sends rankType=2 and
            // day=yesterday.
            case R.id.lin_today:/*今日*/
                dayKey = "day";
                dayValue = "today";
                updateData(false);
                break;
            case R.id.lin_yes_today:/*昨日*/
                dayKey = "day";
                dayValue = "yesterday";
                updateData(false);
                break;
            case R.id.search:/*搜索*/
                // The keyword is trimmed; blank input only shows a toast and sends nothing.
                edit_code = edit_str.getText().toString().trim();
                if (TextUtils.isEmpty(edit_code)) {
                    Toast.makeText(instance, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                hideSoftWorldInput(edit_str, true);
                if (adapter != null) {
                    // Cleared so that the search results replace the current rows instead of being
                    // appended to them.
                    adapter.clean();
                }
                Search_Data();
                break;
        }
    }


    /**
     * Sends the already toggled status, then undoes the local toggle unless the reply carries code
     * 1.
     */
    private void setJoinSwitch() {
        String str = "joinSwitchSet" + userConfig.SJlogin_name + Configure.sign_key;
        String md5 = MD5.toMD5(str);
        OkHttpUtils.post()
                .url("http://api.example/api/Agent/joinSwitchSet")
                .addParams("login_name", userConfig.SJlogin_name)
                .addParams("sign", md5)
                .addParams("status", status)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(instance, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        // 服务器未改变开关，恢复原状态
                        isApply = !isApply;
                        img_type_sel.setSelected(isApply);
                        status = isApply ? "1" : "0";
                    }
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String msg = obj.getString("msg");
                            // The server message is shown on both success and refusal.
                            Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                            // Code 1 keeps the new state. Any other code, or a parse failure
                            // caught below, falls through to the same rollback that onError does.
                            if (obj.getInt("code") == 1) {
                                return;
                            }
                        } catch (Exception e) {

                        }
                        isApply = !isApply;
                        img_type_sel.setSelected(isApply);
                        status = isApply ? "1" : "0";
                    }
                });
    }

    //改变列表数据
    public void updateData(boolean rankOnly) {
        // Clears the rows and restarts from page 1 before fetching, because getData appends
        // instead of replacing.
        if(adapter!=null){
            adapter.clean();
        }
        page = 1;
        getData(rankOnly);
    }

    /**
     * 查询数据
     */
    private void Search_Data() {
        // Uses the same endpoint and signature as getData, but sends page 1 and a keyword with no
        // rank or day filter.
        String str = "myFans" + userConfig.SJlogin_name + Configure.sign_key;
        String md5 = MD5.toMD5(str);
        OkHttpUtils.post()
                .url("http://api.example/api/Agent/myFans")
                .addParams("login_name", userConfig.SJlogin_name)
                .addParams("page", "1")
                .addParams("pageSize", "" + pageSize)
                .addParams("keyword", edit_code)
                .addParams("sign", md5)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }
                    @Override
                    public void onResponse(String response) {
                        try {
                            MyFansBean bean = gson.fromJson(response, MyFansBean.class);
                            // Unlike getData, a search reply never calls refreshData, so the
                            // totals and the referrer name stay as they were.
                            if (bean.getCode() == 1) {
                                List<MyFansBean.DataBean> beanList = bean.getData();
                                // A null or empty list hides the list container instead of showing
                                // an empty list.
                                if (beanList != null && beanList.size() > 0) {
                                    lin_listView.setVisibility(View.VISIBLE);
                                    adapter.addMoreList(beanList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    lin_listView.setVisibility(View.GONE);
                                }
                            } else {
                                lin_listView.setVisibility(View.GONE);
                                Toast.makeText(instance, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Parse errors, or a null bean, end here and hide the list.
                            lin_listView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    //获取我的粉丝信息
    private void getData(boolean rankOnly) {
        String str = "myFans" + userConfig.SJlogin_name + Configure.sign_key;
        String md5 = MD5.toMD5(str);
        Map<String, String> map = new HashMap<>();
        // Both branches build the same map, and the false branch adds the day filter on top of the
        // rank filter.
        if (rankOnly) {
            map.put("login_name", userConfig.SJlogin_name);
            map.put("page", "" + page);
            map.put("pageSize", "" + pageSize);
            map.put(rankKey, rankValue);
            map.put("sign", md5);
        } else {
            map.put("login_name", userConfig.SJlogin_name);
            map.put("page", "" + page);
            map.put("pageSize", "" + pageSize);
            map.put(rankKey, rankValue);
            map.put(dayKey, dayValue);
            map.put("sign", md5);
        }
        OkHttpUtils.post()
                .url("http://api.example/api/Agent/myFans")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }
                    @Override
                    public void onResponse(String response) {
                        try {
                            MyFansBean bean = gson.fromJson(response, MyFansBean.class);
                            if (bean.getCode() == 1) {
                                List<MyFansBean.DataBean> beanList = bean.getData();
                                // The counters are refreshed from every successful reply, even
                                // when the list itself is empty.
                                refreshData(bean);
                                if (beanList != null && beanList.size() > 0) {
                                    lin_listView.setVisibility(View.VISIBLE);
                                    adapter.addMoreList(beanList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    lin_listView.setVisibility(View.GONE);
                                }
                            } else {
                                lin_listView.setVisibility(View.GONE);
                                Toast.makeText(instance, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            lin_listView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    //刷新数据
    private void refreshData(MyFansBean bean) {
        // Each total gets the count suffix appended, so 12 is shown as "12人".
        tx_zhijie_num.setText(bean.getRank1_total() + "人");
        tx_tuijian_num.setText(bean.getRank2_total() + "人");
        today_num.setText(bean.getTodayTotal() + "人");
        yestoday_num.setText(bean.getYesterdayTotal() + "人");
        String name_agenr = bean.getRecommend_agent();
        // The referrer name is written only when it is non-empty and not the literal text "null";
        // otherwise the view keeps its previous text.
        if (!TextUtils.isEmpty(name_agenr) && !name_agenr.equals("null")) {
            tx_name.setText(name_agenr);
        }
    }
}
