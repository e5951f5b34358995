/*
 * Validates the phone and password, then calls Login. On code 1 it stores the phone, password and
 * uid in UserConfig, saves them, and moves to MainActivity in a cleared task. Code 4063 sends the
 * user to RechargeActivity with the credentials, while other failures only show the server
 * message. A static field exposes the live screen and is cleared when that screen is destroyed.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.R;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.TUtils;

import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Points to the most recently created login screen, or is null after it is destroyed; because
     * the field is static it must be cleared, or it keeps the activity alive.
     */
    private static LoginActivity instance;

    private EditText edit_phone, edit_pwd;

    public static LoginActivity instance() {
        return instance;
    }

    public static boolean isInstanciated() {
        return instance != null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Set before anything else, so instance() returns this screen as soon as its views are
        // built.
        instance = this;
        setContentView(R.layout.login);
        edit_phone = getView(R.id.edit_phone);
        edit_pwd = getView(R.id.edit_pwd);
        getView(R.id.login_commit).setOnClickListener(this);
        getView(R.id.login_register).setOnClickListener(this);
        getView(R.id.login_forget).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Prefills the last saved phone number and leaves the password blank.
        edit_phone.setText(UserConfig.instance().phone);
    }

    @Override
    protected void onDestroy() {
        // Clears the field only when it still points to this screen, so a newer login screen
        // created before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.login_commit:
                login();
                break;
        }
    }

    private void login() {
        final String phone = edit_phone.getText().toString().trim();
        // Unlike the phone, the password is not trimmed, so any surrounding spaces are sent
        // exactly as typed.
        final String password = edit_pwd.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            TUtils.showShort(this, "请输入手机号码和密码");
            return;
        }
        new AppActionImpl(this).Login(phone, password, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("code") != 1) {
                    TUtils.showShort(LoginActivity.this, response.optString("msg"));
                    if (response.optInt("code") == 4063) {
                        // 账号还未激活：与注册时一样去用充值卡激活
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", phone);
                        bundle.putString("password", password);
                        bundle.putBoolean("regis", true);
                        // The credentials travel as a nested Bundle under the "bundle" extra, not
                        // as top-level extras.
                        startActivity(new Intent(LoginActivity.this, RechargeActivity.class).putExtra("bundle", bundle));
                    }
                    return;
                }
                UserConfig config = UserConfig.instance();
                config.phone = phone;
                config.password = password;
                JSONObject data = response.optJSONObject("data");
                // A missing data object stores an empty uid rather than failing.
                config.uid = data == null ? "" : data.optString("uid");
                config.isLogin = true;
                // The config is saved before navigating, so isLogin and the credentials are
                // persisted before the task is cleared.
                config.saveUserConfig(LoginActivity.this);
                AppManager.getAppManager().startActivity(LoginActivity.this, MainActivity.class, true);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                TUtils.showShort(LoginActivity.this, "请求失败，请稍后再试");
            }
        });
    }
}
