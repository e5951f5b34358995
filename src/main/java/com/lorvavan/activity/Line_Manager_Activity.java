/*
 * Shows an agent's line statistics: a fee rate, a balance, three totals and two charts for a
 * chosen period. loadData starts two POST requests, one for the fee and one for the chart data of
 * the current period, each signed with an MD5 of the endpoint name, the login name and a shared
 * key. The period tabs change type and request the chart data again. The metric tabs only redraw
 * the line chart from series already stored by the last chart response, without a new request.
 * Each tab row has a list of indicator views, of which only the selected one is made visible.
 */
package com.lorvavan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.entity.AccountLogBean;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.MD5;
import com.lorvavan.tools.chartTool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 代理线路 Activity
 */
public class Line_Manager_Activity extends BaseActivity implements View.OnClickListener {

    private Line_Manager_Activity instance;
    private UserConfig userConfig;
    /**
     * tx_xl_balance is refreshed from userConfig in every onResume, so a balance changed on
     * another screen shows on return.
     */
    private TextView tx_line_rate, tx_xl_balance;
    private View view_the_month, view_last_week, view_sevent_days, view_pay_money, view_success_time, view_suc_persone;
    private List<View> viewList = new ArrayList<View>();
    private List<View> viewTList = new ArrayList<View>();
    private Gson gson;
    /**
     * type is the period tag sent as "tag"; it starts as "last7", so the first load requests that
     * period and tapping its tab again does nothing. The other three strings hold the totals of
     * the last chart response.
     */
    private String type = "last7", call_rate_str, call_siccess, total;
    private TextView tx_pay_money, tx_success_time, tx_suc_persone;
    /**
     * Which series the line chart shows: 1 sale_money, 2 call_num, 3 call_rate; the same number is
     * passed as the last argument to setLineChartView.
     */
    private int type_sel = 1;
    private LineChartView line_chart;
    private ColumnChartView chart;
    /**
     * Series filled row by row from the chart response and emptied by cleanData before each
     * refill. sale_day holds the x-axis labels and gets an entry only for rows with a non-empty
     * addtime.
     */
    private List<Float> sale_money = new ArrayList<>();
    private List<Float> recharge_money = new ArrayList<>();
    private List<Float> call_num = new ArrayList<>();
    private List<Float> call_rate = new ArrayList<>();
    private List<String> sale_day = new ArrayList<>();


    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.line_manager_lay);
        instance = this;
        gson = new Gson();
        userConfig = UserConfig.instance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers an onResume call before loadData has looked up this view.
        if (tx_xl_balance != null) {
            tx_xl_balance.setText(userConfig.dl_fenx_balance);
        }
    }

    @Override
    public void loadData() {
        tx_line_rate = (TextView) findViewById(R.id.tx_line_rate);
        tx_xl_balance = (TextView) findViewById(R.id.tx_xl_balance);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        TextView tx_detail_msg = (TextView) findViewById(R.id.tx_detail_msg);
        TextView tx_recharge = (TextView) findViewById(R.id.tx_recharge);

        tx_detail_msg.setOnClickListener(this);
        tx_recharge.setOnClickListener(this);

        LinearLayout lin_sevent_days = (LinearLayout) findViewById(R.id.lin_sevent_days);
        LinearLayout lng_last_week = (LinearLayout) findViewById(R.id.lng_last_week);
        LinearLayout lin_the_month = (LinearLayout) findViewById(R.id.lin_the_month);
        lin_sevent_days.setOnClickListener(this);
        lng_last_week.setOnClickListener(this);
        lin_the_month.setOnClickListener(this);
        view_sevent_days = findViewById(R.id.view_sevent_days);
        view_last_week = findViewById(R.id.view_last_week);
        view_the_month = findViewById(R.id.view_the_month);
        // viewList holds the period indicators in tab order; viewUpDate makes only the selected
        // one visible.
        viewList.add(view_sevent_days);
        viewList.add(view_last_week);
        viewList.add(view_the_month);

        LinearLayout lin_pay_money = (LinearLayout) findViewById(R.id.lin_pay_money);
        LinearLayout lin_success_time = (LinearLayout) findViewById(R.id.lin_success_time);
        LinearLayout lin_suc_persone = (LinearLayout) findViewById(R.id.lin_suc_persone);
        lin_pay_money.setOnClickListener(this);
        lin_success_time.setOnClickListener(this);
        lin_suc_persone.setOnClickListener(this);
        tx_pay_money = (TextView) findViewById(R.id.tx_pay_money);
        tx_success_time = (TextView) findViewById(R.id.tx_success_time);
        tx_suc_persone = (TextView) findViewById(R.id.tx_suc_persone);

        view_pay_money = findViewById(R.id.view_pay_money);
        view_success_time = findViewById(R.id.view_success_time);
        view_suc_persone = findViewById(R.id.view_suc_persone);
        // viewTList holds the metric indicators; viewUpDate_All shows only the selected one.
        viewTList.add(view_pay_money);
        viewTList.add(view_success_time);
        viewTList.add(view_suc_persone);

        line_chart = (LineChartView) findViewById(R.id.line_chart);
        chart = (ColumnChartView) findViewById(R.id.chart);

        // Both requests run at the same time and update different views, so their responses may
        // arrive in either order.
        getRateData();
        initData();
    }


    private void initData() {
        // The sign is the MD5 of "account_chart" followed by the login name and the shared key;
        // the server checks it against the same parameters.
        String md5 = MD5.toMD5("account_chart" + userConfig.SJlogin_name + Configure.sign_key);
        OkHttpUtils.post().url("http://shop.example/api/Agent/account_chart")
                .addParams("login_name", userConfig.SJlogin_name)
                .addParams("sign", md5)
                .addParams("tag", type)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    AccountLogBean bean = gson.fromJson(response, AccountLogBean.class);
                    // Code 1 means success; cleanData runs first so the series hold only the newly
                    // requested period.
                    if (bean.getCode() == 1) {
                        cleanData();
                        call_rate_str = bean.getCall_rate();
                        call_siccess = bean.getCall_success();
                        total = bean.getConsume_total();

                        // A total that is empty or the text "null" is skipped, leaving the
                        // previous text on screen.
                        if (!TextUtils.isEmpty(total) && !total.equals("null")) {
                            tx_pay_money.setText(total);
                        }
                        if (!TextUtils.isEmpty(call_siccess) && !call_siccess.equals("null")) {
                            tx_success_time.setText(call_siccess);
                        }
                        if (!TextUtils.isEmpty(call_rate_str) && !call_rate_str.equals("null")) {
                            // The rate gets a percent sign appended, e.g. "85" shows as "85%".
                            tx_suc_persone.setText(call_rate_str + "%");
                        }
                        List<AccountLogBean.DataBean> beanList = bean.getData();
                        // With no data rows the series stay empty after cleanData, and the metric
                        // tabs then do nothing because they need data.
                        if (beanList != null) {
                            initChart(beanList);
                        }
                    } else {
                        Toast.makeText(instance, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    public void cleanData() {
        sale_money.clear();
        recharge_money.clear();
        call_num.clear();
        call_rate.clear();
        sale_day.clear();
    }

    private void initChart(List<AccountLogBean.DataBean> beanList) {
        for (AccountLogBean.DataBean bean : beanList) {
            // Each field is parsed with Float.valueOf; a non-numeric value throws and stops the
            // loop, so the charts are not redrawn.
            sale_money.add(Float.valueOf(bean.getConsume()));
            recharge_money.add(Float.valueOf(bean.getRecharge_money()));
            call_num.add(Float.valueOf(bean.getCall_success()));
            call_rate.add(Float.valueOf(bean.getCall_rate()));
            String data = bean.getAddtime();
            if (!TextUtils.isEmpty(data)) {
                // The label is the last two characters of addtime, e.g. a value ending in "09"
                // gives "09".
                String date = data.substring(data.length() - 2, data.length());
                sale_day.add(date);
            }
        }
        if (line_chart != null) {
            // After every load the line chart shows sale_money with mode 1, which matches type_sel
            // being reset to 1 when a period tab is tapped.
            chartTool.setLineChartView(line_chart, sale_money, sale_day, 1);
        }
        if (chart != null) {
            // The column chart compares sale_money with recharge_money per day.
            chartTool.setChartViewData(chart, sale_money, recharge_money, sale_day);
        }
    }

    /**
     * @Description: 获取线路费率
     */
    private void getRateData() {
        // Signed the same way as the chart request, with "tariff" as the prefix.
        String md5 = MD5.toMD5("tariff" + userConfig.SJlogin_name + Configure.sign_key);
        OkHttpUtils.post().url("http://shop.example/api/Agent/tariff")
                .addParams("login_name", userConfig.SJlogin_name)
                .addParams("sign", md5)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 1) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        // The fee is shown as a double turned into text, e.g. 0.12 shows "0.12";
                        // when "fee" is missing the view keeps its text.
                        if (object.has("fee")) {
                            tx_line_rate.setText(object.getDouble("fee") + "");
                        }
                    } else {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back://返回
                finish();
                break;
            case R.id.tx_detail_msg://交易明细
                AppManager.getAppManager().startActivity(instance, Balance_Detail_Activity.class);
                break;
            case R.id.tx_recharge://充值
                AppManager.getAppManager().startActivity(instance, RechargeLine_Activity.class);
                break;
            case R.id.lin_sevent_days://最近7天
                // Tapping the current period does nothing. The indicators change at once, while
                // the request runs asynchronously and fills the views when its response arrives.
                if (!type.equals("last7")) {
                    type = "last7";
                    initData();
                    viewUpDate(view_sevent_days);
                    viewUpDate_All(view_pay_money);
                }
                break;
            case R.id.lng_last_week://上周
                if (!type.equals("lastweek")) {
                    type = "lastweek";
                    initData();
                    viewUpDate(view_last_week);
                    viewUpDate_All(view_pay_money);
                }
                break;
            case R.id.lin_the_month://本月
                if (!type.equals("thismonth")) {
                    type = "thismonth";
                    initData();
                    viewUpDate(view_the_month);
                    viewUpDate_All(view_pay_money);
                }
                break;
            case R.id.lin_pay_money:
                // The switch happens only when a different metric is chosen and its series has
                // data; the chart is redrawn from the stored lists without a request.
                if (type_sel != 1 && sale_money.size() > 0) {
                    type_sel = 1;
                    chartTool.setLineChartView(line_chart, sale_money, sale_day, 1);
                    viewUpDate_All(view_pay_money);
                }
                break;
            case R.id.lin_success_time:
                if (type_sel != 2 && call_num.size() > 0) {
                    type_sel = 2;
                    chartTool.setLineChartView(line_chart, call_num, sale_day, 2);
                    viewUpDate_All(view_success_time);
                }
                break;
            case R.id.lin_suc_persone:
                if (type_sel != 3 && call_rate.size() > 0) {
                    type_sel = 3;
                    chartTool.setLineChartView(line_chart, call_rate, sale_day, 3);
                    viewUpDate_All(view_suc_persone);
                }
                break;
        }
    }

    private void viewUpDate(View view) {
        // type_sel is reset to 1 because a new period always redraws the line chart with
        // sale_money.
        type_sel = 1;
        if (viewList != null && viewList.size() > 0) {
            for (View v : viewList) {
                if (view.equals(v)) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same visibility rule as viewUpDate, applied to the metric indicators and without touching
     * type_sel.
     */
    private void viewUpDate_All(View view) {
        if (viewTList != null && viewTList.size() > 0) {
            for (View v : viewTList) {
                if (view.equals(v)) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }
}
