/*
 * Lets the user set the per-minute rate their subordinate partners pay, and shows the profit that
 * rate gives over the base rate in low_cate. loadData wires the views and a text watcher, then
 * getData posts a signed tariff_info request whose reply fills the hint lines, the input and
 * low_cate. The watcher shows a profit line only once low_cate is set, so it stays hidden until
 * that reply arrives. Tapping racharge checks the input, keeps it in edit_str and has postMsg send
 * it to tariffSet; a success code closes the screen.
 */
package com.lorvavan.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.MD5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class Rate_Setting_Activity extends BaseActivity implements View.OnClickListener {
    private EditText edit;
    /**
     * Trimmed input captured in onClick and read later by postMsg as the unit_fee parameter.
     */
    private String edit_str;

    //上级费率，作为计算利润的基准
    private String low_cate;

    /**
     * tx_msg shows the lowest allowed rate, tx_msg_me the user's own rate, and tx_msg_pos the
     * computed profit percentage.
     */
    private TextView tx_msg,tx_msg_me,tx_msg_pos;
    /**
     * Used as the Context for toasts and for finish() inside the network callbacks.
     */
    private Rate_Setting_Activity instance;
    private Gson gson;
    private UserConfig userConfig;
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.rate_set);
        instance = Rate_Setting_Activity.this;
        gson = new Gson();
        userConfig = UserConfig.instance();
    }

    @Override
    public void loadData() {
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        edit = (EditText) findViewById(R.id.edit);
        TextView racharge = (TextView) findViewById(R.id.racharge);
        racharge.setOnClickListener(this);
        tx_msg = (TextView) findViewById(R.id.tx_msg);
        tx_msg_me = (TextView) findViewById(R.id.tx_msg_me);
        tx_msg_pos= (TextView) findViewById(R.id.tx_msg_pos);

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit reruns this, including the setText calls made in getData; the profit
                // line shows only when both a base rate and some input exist.
                if (!TextUtils.isEmpty(low_cate)) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        tx_msg_pos.setVisibility(View.VISIBLE);
                        try {
                            float flo_numn = Float.valueOf(s.toString());
                            float my_cate = Float.valueOf(low_cate);

                            // Profit is the markup over the base as a percentage. Input 0.12 with
                            // low_cate 0.10 gives (0.12 - 0.10) / 0.10 * 100 = 20. The format
                            // %.00f rounds to a whole number, so a float result just under 20
                            // still prints as 20. A base of 0 does not throw here: float division
                            // yields Infinity or NaN.
                            float res = (flo_numn - my_cate) / my_cate * 100;
                            String distanceString = String.format("%.00f", res);
                            tx_msg_pos.setText("根据您设定的下级费率，您的利润为：" + distanceString + "%");
                        } catch (NumberFormatException e) {
                            // 输入尚不是有效数字（如只输入了"."）
                            tx_msg_pos.setVisibility(View.GONE);
                        }
                    } else {
                        tx_msg_pos.setVisibility(View.GONE);
                    }
                } else {
                    tx_msg_pos.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        getData();
    }
    private void getData() {
        // The sign is the MD5 of the action name, the login name and Configure.sign_key,
        // concatenated in that order. postMsg builds its own sign the same way with tariffSet.
        String md51 = MD5.toMD5("tariff_info"+userConfig.SJlogin_name+ Configure.sign_key);
        OkHttpUtils.post()
                .url("http://api.example/api/Agent/tariff_info")
                .addParams("login_name", userConfig.SJlogin_name)
                .addParams("sign", md51)
                .build()
                .execute(new StringCallback() {
                    // A failed request leaves the hints blank and low_cate unset, so the profit
                    // line never appears.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // Only code 1 carries a data object; any other code shows the server's
                            // msg. A malformed reply throws into the catch below and changes
                            // nothing on screen.
                            if (code == 1) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                if (object.has("p_unit_fee")) {
                                    String p_unit_fee = object.getString("p_unit_fee");
                                    if(!TextUtils.isEmpty(p_unit_fee)){
                                        tx_msg.setText("您不能设定费率低于" + p_unit_fee + "元/分钟");
                                        // setText fires the watcher before low_cate is assigned on
                                        // the next line, so on first load this pass leaves the
                                        // profit line hidden.
                                        edit.setText(p_unit_fee);
                                        low_cate =p_unit_fee;
                                    }
                                }
                                if (object.has("unit_fee")) {
                                    String unit_fee = object.getString("unit_fee");
                                    if(!TextUtils.isEmpty(unit_fee)){
                                        tx_msg_me.setText("此费率为您下级合伙人的线路费率，您当前费率为： " + unit_fee + "元/分钟。");
                                        // When present, this overwrites the floor value put in
                                        // above, so the input starts at the user's own rate.
                                        // Because low_cate is already set by now, the watcher
                                        // shows the starting profit.
                                        edit.setText(unit_fee);
                                    }
                                }
                            } else {
                                Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                        }
                    }
                });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                hideSoftWorldInput(edit,true);
                finish();
                break;
            case R.id.racharge:
                // Only emptiness is checked here; a non-numeric value or one below the floor is
                // sent exactly as typed.
                edit_str = edit.getText().toString().trim();
                if (TextUtils.isEmpty(edit_str)) {
                    Toast.makeText(instance, "请设置下级费率", Toast.LENGTH_SHORT).show();
                    return;
                }
                hideSoftWorldInput(edit,true);
                postMsg();
                break;
        }
    }

    private void postMsg() {
        String md51 = MD5.toMD5("tariffSet"+userConfig.SJlogin_name+Configure.sign_key);
        OkHttpUtils.post()
                .url("http://api.example/api/Agent/tariffSet")
                .addParams("login_name", userConfig.SJlogin_name)
                .addParams("unit_fee", edit_str)
                .addParams("sign", md51)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // The server message is shown for every reply that parses, whether or
                            // not it reports success.
                            Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                            if (code == 1) {
                                // On success the screen closes 600 ms later, hiding the keyboard
                                // first.
                                mhandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideSoftWorldInput(edit,true);
                                        instance.finish();
                                    }
                                }, 600);
                            }
                        }catch (Exception e){
                        }
                    }
                });
    }
}
