/*
 * Shows a balance and earnings summary screen. After BaseActivity sets the layout, loadData wires
 * the views and sends one signed POST: getAgentInfo when config.IsDL is true, getTraderInfo
 * otherwise. Both responses are parsed with Gson into YJInfoBean. Only when code is 1 and data is
 * present do they reach setViewData, which fills the monthly figures and passes the today and
 * yesterday detail to showDetailData. The balance text comes from config.effective instead and is
 * refreshed on every resume. Clicks either finish the screen or open another activity.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.entity.YJInfoBean;
import com.lorvavan.tools.MD5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 余额-提现-余额详情
 */

public class Balance_TX_Activity extends BaseActivity implements View.OnClickListener{
    private TextView balance_detail;
    /**
     * Set in initViews so that loadData, which BaseActivity.onCreate calls right after, can
     * register this activity as the click listener and use it as the Intent context.
     */
    private Balance_TX_Activity instance;
    private TextView tx_the_money,tx_last_money,tx_jiesuan_num,pay_times,pay_total,tx_prediction_total;//本月预计 上月结算额 今日结算数 订单数 交易额 预计收益
    private TextView tx_jiesuan_num_ys,pay_times_ys,pay_total_ys,tx_prediction_total_ys;//昨日结算数 订单数 交易额 预计收益
    private TextView tx_tixian,tx_balance;//提现  余额
    /**
     * The shared UserConfig. It supplies the login name used for signing, the IsDL switch and the
     * effective balance.
     */
    private UserConfig config;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.balance_tx);
        instance = this;
        config = UserConfig.instance();
    }
    @Override
    public void loadData() {
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(instance);
        balance_detail = (TextView) findViewById(R.id.balance_detail);//余额详情
        balance_detail.setOnClickListener(instance);
        tx_the_money = (TextView) findViewById(R.id.tx_the_money);//本月预计
        tx_last_money = (TextView) findViewById(R.id.tx_last_money);//上月结算额
        tx_jiesuan_num = (TextView) findViewById(R.id.tx_jiesuan_num);//今日结算数
        pay_times = (TextView) findViewById(R.id.pay_times);//订单数
        pay_total = (TextView) findViewById(R.id.pay_total);//交易额
        tx_prediction_total = (TextView) findViewById(R.id.tx_prediction_total);//预计收益
        tx_jiesuan_num_ys = (TextView) findViewById(R.id.tx_jiesuan_num_ys);//昨日结算数
        pay_times_ys = (TextView) findViewById(R.id.pay_times_ys);//昨日订单数
        pay_total_ys = (TextView) findViewById(R.id.pay_total_ys);//昨日交易额
        tx_prediction_total_ys = (TextView) findViewById(R.id.tx_prediction_total_ys);//昨日的预计收益
        tx_tixian = (TextView) findViewById(R.id.tx_tixian);//提现
        tx_tixian.setOnClickListener(instance);
        tx_balance = (TextView) findViewById(R.id.tx_balance);//余额
        TextView tx_more_list = (TextView) findViewById(R.id.tx_more_list);//更多
        tx_more_list.setOnClickListener(instance);
        // Only one of the two requests is sent per creation. Both feed the same views through
        // setViewData, so only the source of the figures differs.
        if (config.IsDL){//代理商和商家 显示数据不同
           showDLYJ();
        }else {
           showSJYJ();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // tx_balance is bound in loadData, which runs during onCreate before any resume. The value
        // is read again on each resume, so a change to config.effective made while another screen
        // was in front shows on return.
        if (tx_balance != null) tx_balance.setText(config.effective);//余额
    }

    /**
     * 代理商
     */
    private void showDLYJ() {
        // The sign is the MD5 of the endpoint's last path segment, the login name and
        // Configure.sign_key, concatenated in that order. The same login name is also sent
        // unhashed as login_name.
        String sign = MD5.toMD5("getAgentInfo" + config.SJlogin_name + Configure.sign_key);
        OkHttpUtils.post()
                .url("http://api.shop.example/api/Agent/getAgentInfo")
                .addParams("login_name", config.SJlogin_name)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }
                    @Override
                    public void onResponse(String response) {
                        // Any parse or null failure is swallowed here, such as a non-JSON body or
                        // a null bean from an empty body. The views then keep whatever text they
                        // had.
                        try {
                            YJInfoBean bean = new Gson().fromJson(response, YJInfoBean.class);
                            // Code 1 is the only value acted on; any other code changes nothing
                            // and shows no message.
                            if (1 == bean.getCode()) {
                                YJInfoBean.DataBean data = bean.getData();
                                if (data != null) {
                                    setViewData(data);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 商家
     */
    private void showSJYJ() {
        String sign = MD5.toMD5("getTraderInfo" + config.SJlogin_name + Configure.sign_key);
        OkHttpUtils.post()
                .url("http://api.shop.example/api/Trader/getTraderInfo")
                .addParams("login_name", config.SJlogin_name)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Parsed into the same YJInfoBean as the other endpoint, so fields
                            // absent from this response stay null and are skipped by the checks in
                            // setViewData.
                            YJInfoBean bean = new Gson().fromJson(response, YJInfoBean.class);
                            if (1 == bean.getCode()) {
                                YJInfoBean.DataBean data = bean.getData();
                                if (data != null) {
                                    setViewData(data);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Fills the two monthly amounts from the prediction part, then passes the detail part on.
     * Either part may be missing and is then skipped.
     */
    private void setViewData(YJInfoBean.DataBean data) {
        YJInfoBean.DataBean.PredictionBean preBean = data.getPrediction();
        if (preBean != null) {
            String last_month = preBean.getLastmonth();//上月结算额
            String lates_month = preBean.getLatestmonth();//本月预计
            // A value is shown only when it is non-empty and not the literal text "null";
            // otherwise the view keeps its previous text. Amounts get the 元 suffix, so "128.50"
            // becomes "128.50元".
            if (!TextUtils.isEmpty(last_month) && !last_month.equals("null")){
                tx_last_money.setText(last_month+"元");
            }
            if (!TextUtils.isEmpty(lates_month) && !lates_month.equals("null")){
                tx_the_money.setText(lates_month+"元");
            }
        }
        YJInfoBean.DataBean.DetailBean detailBean = data.getDetail();
        if (detailBean != null) {
            showDetailData(detailBean);
        }
    }

    /**
     * Applies the same empty-or-"null" filter to four today fields and four yesterday fields, each
     * written to its own view. Unlike the monthly amounts, these are shown as received with no
     * unit added.
     */
    private void showDetailData(YJInfoBean.DataBean.DetailBean detailBean) {
        YJInfoBean.DataBean.DetailBean.TodayBean todayBean = detailBean.getToday();
        YJInfoBean.DataBean.DetailBean.YesterdayBean yesterdayBean = detailBean.getYesterday();
        if (todayBean != null) {
            String jiesuan = todayBean.getPredictionjiesuan();//今日结算数
            if (!TextUtils.isEmpty(jiesuan) && !jiesuan.equals("null")) {
                tx_jiesuan_num.setText(jiesuan);
            }
            String count = todayBean.getPayedcount();//订单数
            if (!TextUtils.isEmpty(count) && !count.equals("null")){
                pay_times.setText(count);
            }
            String total = todayBean.getPayedtotal();//交易额
            if (!TextUtils.isEmpty(total) && !total.equals("null")){
                pay_total.setText(total);
            }
            String pretotal = todayBean.getPredictiontotal();//预计收益
            if (!TextUtils.isEmpty(pretotal) && !pretotal.equals("null")){
                tx_prediction_total.setText(pretotal);
            }
        }
        if (yesterdayBean != null){
            String jiesuan = yesterdayBean.getPredictionjiesuan();//昨日结算数
            if (!TextUtils.isEmpty(jiesuan) && !jiesuan.equals("null")) {
                tx_jiesuan_num_ys.setText(jiesuan);
            }
            String count = yesterdayBean.getPayedcount();
            if (!TextUtils.isEmpty(count) && !count.equals("null")){
                pay_times_ys.setText(count);
            }
            String total = yesterdayBean.getPayedtotal();//昨日的交易额
            if (!TextUtils.isEmpty(total) && !total.equals("null")){
                pay_total_ys.setText(total);
            }
            String pretotal = yesterdayBean.getPredictiontotal();
            if (!TextUtils.isEmpty(pretotal) && !pretotal.equals("null")){
                tx_prediction_total_ys.setText(pretotal);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_tixian://提现
                // Opens the withdraw screen. On return, onResume rereads config.effective for the
                // balance.
                startActivity(new Intent(instance, Settle_Cash_activity.class));
                break;
            case R.id.balance_detail://余额详情

                // With config.IsDL true, balance detail opens All_Recharge_Activity through
                // AppManager; otherwise it opens the same SJDL_list_Activity as the more button.
                if (config.IsDL){
                    AppManager.getAppManager().startActivity(instance, All_Recharge_Activity.class);
                }else {
                    startActivity(new Intent(instance, SJDL_list_Activity.class));
                }
                break;
            case R.id.tx_more_list://更多

                startActivity(new Intent(instance, SJDL_list_Activity.class));
                break;
        }
    }
}
