/*
 * Edits one merchant record passed in as the serializable "DataBean" extra. The form is prefilled
 * from that bean, and the merchant category names load in the background into `meusList`. The
 * category and commission fields are set through one shared bottom picker dialog. `idSj_meua`
 * records which picker is open, and the OK handler copies the picker's last selection
 * (`sj_meua_sel` or `per_text`) into the matching field. Saving posts the form to the Agent or
 * Trader endpoint chosen by `user.IsDL`. On code 1 it sets result 2 and closes after a short
 * delay.
 */
package com.lorvavan.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.R;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.DL_SJListBean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.MD5;
import com.lorvavan.tools.PickerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Edit_SJMsg_Activty extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
    private Edit_SJMsg_Activty instance;
    private TextView sj_type; //商家分类
    private UserConfig user;
    /**
     * May be null if the extra is absent. `loadData` checks for that, but `edit_sj_msg` reads its
     * id directly.
     */
    private DL_SJListBean.DataBean bean;
    private String trader_code;
    private EditText edit_sj_name;
    private EditText edit_phone;
    private EditText edit_tb_appId;
    private EditText edit_tb_appKey;
    private TextView edit_per;
    private EditText edit_tb_pid;

    private Dialog dialog;
    private TextView tx_cancle;
    private TextView tx_ok;
    private ArrayList<String> gradeAlldata;
    private TextView ok;
    private String appid;
    private String appkey;
    private String commission;
    private String sj_phone;
    private String sj_meua_code;
    private TextView edit_more;
    private String trader_id;
    /**
     * Commission text last reported by the picker, such as "12%". OK copies it into `edit_per` as
     * is, so it starts as "" until the picker reports a value.
     */
    private String per_text = "";
    private String sj_meua_sel;
    /**
     * True while the category picker is open and false for the commission picker. `tx_ok` branches
     * on it.
     */
    private boolean idSj_meua;
    /**
     * Filled asynchronously by `getSj_MeuaList`. While it is empty, tapping the category field
     * only toasts, and save skips the "category required" check.
     */
    private List<String> meusList = new ArrayList<>();

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = this;
        setContentView(R.layout.edit_sj_msg);
        user = UserConfig.instance();
        bean = (DL_SJListBean.DataBean) getIntent().getSerializableExtra("DataBean");
    }

    @Override
    public void loadData() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        edit_sj_name = (EditText) findViewById(R.id.edit_sj_name);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_tb_appId = (EditText) findViewById(R.id.edit_tb_appId);
        edit_tb_appKey = (EditText) findViewById(R.id.edit_tb_appKey);
        edit_per = (TextView) findViewById(R.id.edit_per);
        edit_tb_pid = (EditText) findViewById(R.id.edit_tb_pid);
        ok = (TextView) findViewById(R.id.ok);
        edit_more = (TextView) findViewById(R.id.edit_more);

        if (user.IsDL) {//代理用户
            edit_more.setVisibility(View.VISIBLE);
        } else {
            edit_more.setVisibility(View.GONE);
        }
        edit_more.setOnClickListener(this);
        edit_per.setOnClickListener(this);
        ok.setOnClickListener(this);
        sj_type = (TextView) findViewById(R.id.sj_type);
        sj_type.setOnClickListener(this);

        if (bean != null) {
            trader_code = bean.getLogin_name();
            trader_id = bean.getId();
            sj_meua_code = bean.getCate_name();
            sj_type.setText(sj_meua_code);

            edit_sj_name.setText(trader_code);
            edit_phone.setText(bean.getPhone());
            edit_tb_appId.setText(bean.getCms_appid());
            edit_tb_appKey.setText(bean.getCms_appkey());
            // The "%" suffix stays in the text. Save sends `edit_per`'s text, so a bean commission
            // of 15 is posted as "15%", the same form the picker produces.
            edit_per.setText(bean.getCommission() + "%");
            // Concatenating with "" turns the pid into text whatever its type, so `setText`
            // receives a String.
            edit_tb_pid.setText(bean.getPid() + "");

            sj_phone = bean.getPhone();
            appid = bean.getCms_appid();
            appkey = bean.getCms_appkey();
            commission = bean.getCommission() + "%";
        }
        // Names are appended only when the response code is 1. Network errors are ignored, which
        // leaves the list empty.
        getSj_MeuaList();
    }

    private void getSj_MeuaList() {
        AppActionImpl appAction = new AppActionImpl(instance);
        appAction.GetSj_MeuaList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getInt("code") == 1) {
                        JSONArray arr = response.getJSONArray("data");
                        if (arr.length() > 0) {
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject jsObject = arr.getJSONObject(i);
                                meusList.add(jsObject.getString("name"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // `tx_cancle` and `tx_ok` belong to the picker dialog. `showMyDialog` wires them to
            // this activity, so their clicks arrive here.
            case R.id.tx_cancle:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.tx_ok:
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (idSj_meua) {
                    sj_meua_code = sj_meua_sel;
                    sj_type.setText(sj_meua_sel);
                } else {
                    edit_per.setText(per_text);
                }
                break;
            case R.id.edit_per:
                hideSoftWorldInput(edit_phone, true);
                // A null `gradeAlldata` makes `showMyDialog` build the default 0%–100% list.
                idSj_meua = false;
                showMyDialog(gradeAlldata, idSj_meua);
                break;
            case R.id.sj_type:
                hideSoftWorldInput(edit_phone, true);
                if (meusList.size() > 0) {
                    idSj_meua = true;
                    showMyDialog(meusList, idSj_meua);
                } else {
                    Toast.makeText(instance, "暂无VIP分类", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ok:
                // The current field texts overwrite the values prefilled from the bean, so any
                // typed edits are what gets sent.
                sj_phone = edit_phone.getText().toString().trim();
                appid = edit_tb_appId.getText().toString().trim();
                appkey = edit_tb_appKey.getText().toString().trim();
                commission = edit_per.getText().toString().trim();
                sj_meua_code = sj_type.getText().toString().trim();
                if (meusList.size() > 0 && TextUtils.isEmpty(sj_meua_code)) {
                    Toast.makeText(instance, "请设置VIP类型", Toast.LENGTH_SHORT).show();
                } else {
                    hideSoftWorldInput(edit_phone, true);
                    edit_sj_msg(sj_phone, appid, appkey, commission, sj_meua_code);
                }
                break;
            case R.id.edit_more:
                // `trader_code` is the bean's login name and is set only when a bean was supplied.
                // Both it and the record id are passed on.
                if (TextUtils.isEmpty(trader_code)) {
                    Toast.makeText(instance, "VIPID不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(instance, SJ_MessageDetil_Activity.class).putExtra("Trader_ID", trader_code).putExtra("trader_id", trader_id));
                break;
        }
    }

    private void edit_sj_msg(String sj_phone, String appid, String appkey, String commission, String sj_meua_code) {
        String url;
        // Agent users post to the Agent endpoint and others to Trader. The signature uses the
        // logged-in user's login name, while the edited record is identified by the `id`
        // parameter.
        if (user.IsDL) {//代理用户
            url = "http://api.shop.example/api/" + "Agent/";
        } else {
            url = "http://api.shop.example/api/" + "Trader/";
        }
        final String code = "editTrader";
        String md5 = MD5.toMD5(code + user.SJlogin_name + Configure.sign_key);
        OkHttpUtils.post().url(url + code)
                .addParams("phone", sj_phone)
                .addParams("login_name", user.SJlogin_name)
                .addParams("id", bean.getId())
                .addParams("commission", commission)
                .addParams("appId", appid)
                .addParams("appKey", appkey)
                .addParams("cat_name", sj_meua_code)
                .addParams("sign", md5).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.toString();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // The server message is shown whatever the code is, so failures are reported
                    // the same way as success.
                    Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                    if (code == 1) {
                        // Result code 2 tells the caller the edit succeeded. `finish` is posted
                        // 600 ms later through `mhandler` rather than called at once.
                        setResult(2);
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                instance.finish();
                            }
                        }, 600);
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * Each call inflates a new dialog and replaces the `dialog`, `tx_cancle` and `tx_ok` fields,
     * so the OK and cancel clicks always refer to the most recent dialog. `state` is true for the
     * category picker and false for the commission picker.
     */
    private void showMyDialog(List<String> list, final boolean state) {
        LayoutInflater inflater = LayoutInflater.from(instance);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(
                R.layout.act_dialog_sel_num, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(instance);
        dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(layout);
        tx_cancle = (TextView) layout.findViewById(R.id.tx_cancle);
        tx_ok = (TextView) layout.findViewById(R.id.tx_ok);
        tx_cancle.setOnClickListener(this);
        tx_ok.setOnClickListener(this);
        PickerView pickerView = (PickerView) layout.findViewById(R.id.picker);
        // With a null or empty list, the commission picker builds 101 entries, from "0%" to
        // "100%". The category picker never takes this branch; its caller opens it only when
        // categories exist.
        if (!state && (list == null || list.size() == 0)) {
            list = new ArrayList<>();
            for (int i = 0; i <= 100; i++) {
                list.add(i + "%");
            }
        }

        pickerView.setData(list);
        pickerView
                .setOnSelectListener(new PickerView.onSelectListener() {

                    @Override
                    public void onSelect(String text) {
                        if (state) {
                            sj_meua_sel = text;
                        } else {
                            per_text = text;
                        }
                    }
                });

        // The initial selection is index 1 when there are at least two items, otherwise index 0.
        // For the default list, index 1 is "1%".
        if (list.size() > 1) {
            pickerView.setSelected(1);
        } else {
            pickerView.setSelected(0);
        }

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, `y` = 40 lifts the dialog 40 pixels above the bottom edge of the
        // screen.
        lp.y = 40;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.DataSheetAnimation);
    }
}
