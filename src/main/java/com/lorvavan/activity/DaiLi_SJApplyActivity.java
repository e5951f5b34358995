/*
 * Lets a logged-in merchant pay for a partner upgrade and shows a WeChat QR image. When the screen
 * loads, `my_status` chooses the API path segment and which pay rows show, and the QR request uses
 * that segment. Each `onResume` re-fetches the fee settings into `daili_num` / `ls_daili_num`,
 * which `onClick` later reads to start `Pay_Way_Activity` with request code 1. When that screen
 * returns OK, an agent-status query runs, and unless it reports code 4064 the stored merchant
 * session is cleared and the login screen opens.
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
import com.lorvavan.entity.NewDl_Bean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.MD5;
import com.lorvavan.tools.PreloadingHttp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DaiLi_SJApplyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_post;
    private LinearLayout lin_pay_daili;
    private LinearLayout lin_pay_oem;
    private LinearLayout lin_pay_daili_ls;
    //wechart
    private LinearLayout lin_wechart;

    /**
     * Fee for the full-partner upgrade, taken from the fee entry with flag "1". It stays null
     * until `getSJData` succeeds, and until then `onClick` shows an error toast for that row.
     */
    private String daili_num;
    /**
     * Fee for the temporary-partner upgrade, from the flag "2" entry. It is only set when
     * `my_status` is not "2".
     */
    private String ls_daili_num;
    private String oem_num;
    private DaiLi_SJApplyActivity instance;
    private UserConfig userConfig;
    private TextView tx_daili_num_ls;
    private TextView tx_daili_num;
    private Gson gson;
    private TextView tx_oem_num;
    /**
     * Read from the launching Intent. Only "0" and "2" are handled, and the response handlers call
     * `equals` on it, so they need it to be non-null.
     */
    private String my_status;
    /**
     * Path segment ("Trader" or "Agent") used only by the QR request in `getData_pic`.
     */
    private String http_code;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.daili_apply);
        instance = this;
        gson = new Gson();
        userConfig = UserConfig.instance();
        my_status = getIntent().getStringExtra("my_status");
    }

    @Override
    public void loadData() {
        lin_pay_daili = (LinearLayout) findViewById(R.id.lin_pay_daili);
        lin_pay_oem = (LinearLayout) findViewById(R.id.lin_pay_oem);
        lin_pay_daili.setOnClickListener(this);
        lin_pay_oem.setOnClickListener(this);

        lin_pay_daili_ls = (LinearLayout) findViewById(R.id.lin_pay_daili_ls);
        lin_pay_daili_ls.setOnClickListener(this);
        tx_daili_num_ls = (TextView) findViewById(R.id.tx_daili_num_ls);

        //微信扫码
        lin_wechart = (LinearLayout) findViewById(R.id.lin_wechart);
        img_post = (ImageView) findViewById(R.id.img_post);

        tx_daili_num = (TextView) findViewById(R.id.tx_daili_num);
        tx_oem_num = (TextView) findViewById(R.id.tx_oem_num);

        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        // A status of "0" maps to Trader and "2" maps to Agent, and an agent never sees the
        // temporary row. Any other status leaves `http_code` unset and the row visibility as the
        // layout defines it.
        if (!TextUtils.isEmpty(my_status)) {
            if (my_status.equals("0")) {
                http_code = "Trader";
                lin_pay_daili.setVisibility(View.VISIBLE);
            } else if (my_status.equals("2")) {
                http_code = "Agent";
                lin_pay_daili.setVisibility(View.VISIBLE);
                lin_pay_daili_ls.setVisibility(View.GONE);
            }
        }


        // The `PreloadingHttp` object is created only when the Alipay partner value is empty, and
        // no reference to it is kept.
        if (TextUtils.isEmpty(AlipayConstants.PARTNER)) {
            new PreloadingHttp(instance);
        }

        // This call must come after the status branch, because the request URL includes
        // `http_code`.
        getData_pic();
    }

    private void getData_pic() {
        String code = "getQrcodeData";
        // The signature is the MD5 of the endpoint name, the merchant login name and the shared
        // sign key, joined in that order. The other two requests here use the same scheme.
        String md5 = MD5.toMD5(code + userConfig.SJlogin_name + Configure.sign_key);
        OkHttpUtils.post().url("http://api.shop.example/api/" + http_code + "/" + code).addParams("login_name", userConfig.SJlogin_name).addParams("sign", md5).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("data")) {
                        String pic_url = jsonObject.getString("data");
                        // The URL must be non-empty and longer than six characters before the
                        // WeChat block is shown. For example, "" or "null" (4 characters) keeps it
                        // hidden.
                        if (!TextUtils.isEmpty(pic_url) && pic_url.length() > 6) {
                            lin_wechart.setVisibility(View.VISIBLE);
                            // `RGB_565` stores 2 bytes per pixel instead of the 4 used by
                            // `ARGB_8888`, which halves the decoded image's memory.
                            Picasso.with(instance).load(pic_url).config(Bitmap.Config.RGB_565).into(img_post);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fees reload every time the screen comes back to the foreground, including after the payment
     * screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getSJData();
    }

    private void getSJData() {
        String code = "t_joinSet";
        String md5 = MD5.toMD5(code + userConfig.SJlogin_name + Configure.sign_key);
        OkHttpUtils.post().url("http://api.shop.example/api/" + "Trader/" + code).addParams("login_name", userConfig.SJlogin_name).addParams("sign", md5).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Code 1 means success. Any other code shows the server's `msg` in the
                    // full-partner label and disables the full-partner and OEM rows.
                    int statu = jsonObject.getInt("code");
                    if (statu == 1) {
                        NewDl_Bean ver_bean = gson.fromJson(response, NewDl_Bean.class);
                        List<NewDl_Bean.DataBean> data = ver_bean.getData();
                        if (data != null && data.size() > 0) {
                            // Entries with flag "1" set the full fee, and flag "2" sets the
                            // temporary fee. Other flags are ignored, and a later entry with the
                            // same flag overwrites an earlier one.
                            for (NewDl_Bean.DataBean bean : data) {
                                if (bean.getFlag().equals("1")) {
                                    daili_num = bean.getAgent_cost();
                                    tx_daili_num.setText("成为正式合伙人 ¥ " + daili_num);
                                } else {
                                    if (bean.getFlag().equals("2")) {
                                        if (my_status.equals("2")) {
                                            lin_pay_daili_ls.setVisibility(View.GONE);
                                        } else {
                                            lin_pay_daili_ls.setVisibility(View.VISIBLE);
                                            ls_daili_num = bean.getAgent_cost();
                                            tx_daili_num_ls.setText("成为临时合伙人 ¥ " + ls_daili_num);
                                        }

                                    }

                                }
                            }
                        }
                    } else {
                        tx_daili_num.setText(jsonObject.getString("msg"));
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
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // An agent (status "2") pays with `pay_code` 9 and anyone else with 7. Both use
            // request code 1, so `onActivityResult` handles the outcome.
            case R.id.lin_pay_daili:
                if (TextUtils.isEmpty(daili_num)) {
                    Toast.makeText(instance, "未知错误", Toast.LENGTH_SHORT).show();
                } else {
                    if (my_status.equals("2")) {
                        startActivityForResult(new Intent(instance, Pay_Way_Activity.class).putExtra("pay_code", 9).putExtra("pay_money", daili_num), 1);
                    } else {
                        startActivityForResult(new Intent(instance, Pay_Way_Activity.class).putExtra("pay_code", 7).putExtra("pay_money", daili_num), 1);
                    }
                }
                break;
            case R.id.lin_pay_daili_ls:
                if (TextUtils.isEmpty(ls_daili_num)) {
                    Toast.makeText(instance, "未知错误", Toast.LENGTH_SHORT).show();
                } else {
                    // The temporary upgrade uses `pay_code` 8 with the same request code 1.
                    startActivityForResult(new Intent(instance, Pay_Way_Activity.class).putExtra("pay_code", 8).putExtra("pay_money", ls_daili_num), 1);
                }
                break;
            case R.id.lin_pay_oem:
                if (TextUtils.isEmpty(oem_num)) {
                    Toast.makeText(instance, "未知错误", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(instance, "请先设置相关资料", Toast.LENGTH_SHORT).show();
                    // Started without a request code, so returning from this screen never triggers
                    // `getDLSetState`.
                    startActivity(new Intent(instance, Post_Msg_Activity.class).putExtra("pay_code", 2).putExtra("pay_money", oem_num));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 1 checks the new status. Cancels and other request codes
        // just fall through to `super`.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                getDLSetState();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getDLSetState() {
        String code = "getAgentStatus";
        String md5 = MD5.toMD5(code + userConfig.SJlogin_name + Configure.sign_key);
        OkHttpUtils.post().url("http://api.shop.example/api/" + "Agent/" + code).addParams("login_name", userConfig.SJlogin_name).addParams("sign", md5).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int statu = jsonObject.getInt("code");
                    // 4064 only shows a toast and keeps the user here. Every other code, success
                    // included, closes any live `New_SjDl_Activity` and logs out so the user signs
                    // in again with the new role.
                    if (statu == 4064) {
                        Toast.makeText(instance, "code为4064，临时合伙人已过期", Toast.LENGTH_SHORT).show();
                    } else {
                        if (New_SjDl_Activity.isInstanciated()) {
                            New_SjDl_Activity.instance().finish();
                        }
                        logout();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Clears the agent flag, login state, credentials and the cached balance texts, and saves them
     * before navigating so the login screen starts empty. `finish()` removes this screen from the
     * back stack.
     */
    private void logout() {
        userConfig.IsDL = false;
        userConfig.SJisLogin = false;
        userConfig.SJlogin_name = "";
        userConfig.SJpwd = "";
        userConfig.total = "";
        userConfig.effective = "";
        userConfig.settlement = "";
        userConfig.auditing = "";
        userConfig.dl_fenx_balance = "";
        userConfig.dl_fenx_commission = "";
        userConfig.dl_fenx_msg = "";
        userConfig.saveSJConfig(instance);
        AppManager.getAppManager().startActivity(instance, Shangjia_LoginActivity.class);
        finish();
    }
}
