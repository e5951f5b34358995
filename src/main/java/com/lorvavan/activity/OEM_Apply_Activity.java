/*
 * Shows the signed-in user's agent QR code and OEM branding fee, both fetched from the server, and
 * sends taps on the pay rows to the payment or setup screens. loadData wires the click handlers
 * and requests the QR code once. onResume requests the OEM fee again each time the screen becomes
 * visible. Both requests sign with the MD5 of the endpoint name, the login name and
 * Configure.sign_key. The response callbacks write into the views and into oem_num, which onClick
 * reads later to decide whether a tap can proceed.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.lorvavan.R;
import com.lorvavan.alipay.AlipayConstants;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.Join_DailiBean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.MD5;
import com.lorvavan.tools.PreloadingHttp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class OEM_Apply_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity so the anonymous HTTP callbacks can pass it as a Context, because inside
     * them "this" refers to the callback.
     */
    private OEM_Apply_Activity instance;
    private UserConfig userConfig;
    private TextView tx_daili_num, tx_oem_num, msg_txt;

    private ImageView img_core;
    /**
     * Fee strings passed on as "pay_money"; onClick treats an empty or null value as not loaded
     * and shows a toast instead.
     */
    private String oem_num, daili_num;
    private Gson gson;
    private LinearLayout lin_pay_daili, lin_pay_oem;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.oem_apply);
        instance = this;
        gson = new Gson();
        userConfig = UserConfig.instance();
    }

    @Override
    public void loadData() {

        // The findViewById calls below depend on the layout set in initViews having been applied
        // first.
        lin_pay_daili = (LinearLayout) findViewById(R.id.lin_pay_daili);
        lin_pay_oem = (LinearLayout) findViewById(R.id.lin_pay_oem);
        lin_pay_daili.setOnClickListener(this);
        lin_pay_oem.setOnClickListener(this);
        TextView tx_oem_msg = (TextView) findViewById(R.id.tx_oem_msg);
        tx_oem_msg.setOnClickListener(this);
        TextView tx_sign_set = (TextView) findViewById(R.id.tx_sign_set);
        tx_sign_set.setOnClickListener(this);

        tx_daili_num = (TextView) findViewById(R.id.tx_daili_num);
        tx_oem_num = (TextView) findViewById(R.id.tx_oem_num);

        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_core = (ImageView) findViewById(R.id.img_core);
        msg_txt = (TextView) findViewById(R.id.msg_txt);

        // The QR code is fetched only here, once per creation, while the OEM fee is refetched in
        // onResume.
        getDLData();

        // PreloadingHttp is constructed only while AlipayConstants.PARTNER is empty, and the
        // object is not kept.
        if (TextUtils.isEmpty(AlipayConstants.PARTNER)) {
            new PreloadingHttp(instance);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after the screens started from onClick
        // close, so the fee label and button states are refreshed each time.
        getOEMData();
    }

    /**
     * 获取代理信息
     */
    private void getDLData() {
        // The signature covers only the endpoint name "qrcode", the login name and the shared key,
        // concatenated in that order before hashing.
        String sign = MD5.toMD5("qrcode" + userConfig.SJlogin_name + Configure.sign_key);
        OkHttpUtils.post()
                .url("http://api.example/api/Agent/qrcode")
                .addParams("login_name", userConfig.SJlogin_name)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A code of 1 is success; it disables the OEM row even when the data
                            // has no qrcode field.
                            if (jsonObject.getInt("code") == 1) {
                                lin_pay_oem.setEnabled(false);
                                JSONObject object = jsonObject.getJSONObject("data");
                                if (object.has("qrcode")) {
                                    String qrcode = object.getString("qrcode");
                                    // org.json getString returns the text "null" for a JSON null,
                                    // so that text is treated like an empty value and the
                                    // placeholder message stays visible.
                                    if (!TextUtils.isEmpty(qrcode) && !qrcode.equals("null")) {
                                        msg_txt.setVisibility(View.GONE);
                                        // RGB_565 drops the alpha channel to use half the memory
                                        // of ARGB_8888, and fit() scales the image to the
                                        // ImageView's measured size.
                                        Picasso.with(instance)
                                                .load(qrcode)
                                                .config(Bitmap.Config.RGB_565)
                                                .fit()
                                                .into(img_core);
                                    }
                                }

                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * oem信息
     */
    private void getOEMData() {
        String sign = MD5.toMD5("oemSet" + userConfig.SJlogin_name + Configure.sign_key);
        OkHttpUtils.post()
                .url("http://api.example/api/Agent/oemSet")
                .addParams("login_name", userConfig.SJlogin_name)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.toString();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A successful response is parsed a second time with Gson into the
                            // typed bean to read the fee.
                            if (jsonObject.getInt("code") == 1) {
                                Join_DailiBean join_dailiBean = gson.fromJson(response, Join_DailiBean.class);
                                Join_DailiBean.DataBean dataList = join_dailiBean.getData();
                                if (dataList != null) {
                                    msg_txt.setVisibility(View.GONE);
                                    // oem_num is stored before the label is set, so a later tap on
                                    // the OEM row finds it filled.
                                    oem_num = dataList.getAgent_cost();
                                    tx_oem_num.setText("OEM贴牌   ¥ " + dataList.getAgent_cost());
                                }
                            } else {
                                // On any non-success code the server message replaces the fee
                                // label and both pay rows are disabled.
                                msg_txt.setVisibility(View.VISIBLE);
                                tx_oem_num.setText(jsonObject.getString("msg"));
                                lin_pay_daili.setEnabled(false);
                                lin_pay_oem.setEnabled(false);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by resource id; tx_oem_msg also uses this listener.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.lin_pay_daili:
                // "未知错误" is shown when no fee value has been stored yet.
                if (TextUtils.isEmpty(daili_num)) {
                    Toast.makeText(instance, "未知错误", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(instance, Pay_Way_Activity.class)
                                    .putExtra("pay_code", 1)
                                    .putExtra("pay_money", daili_num));

                }
                break;

            case R.id.lin_pay_oem:
                if (TextUtils.isEmpty(oem_num)) {
                    Toast.makeText(instance, "未知错误", Toast.LENGTH_SHORT).show();
                } else {
                    // With a fee loaded, the toast is shown and Post_Msg_Activity opens with
                    // pay_code 2 and the fee, rather than going to payment directly.
                    Toast.makeText(instance, "请先设置相关资料", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(instance, Post_Msg_Activity.class)
                            .putExtra("pay_code", 2)
                            .putExtra("pay_money", oem_num));
                }
                break;

            case R.id.tx_sign_set:
                startActivity(new Intent(instance, Get_SignSetActivity.class));
                break;
        }
    }
}
