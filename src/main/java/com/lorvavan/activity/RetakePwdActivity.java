/*
 * Lets the user change their password after checking the old one against the stored user settings,
 * validating the new one and requiring an SMS-style verification code. All button taps route
 * through onClick; getCode and retakepwd send asynchronous requests through AppAction, and their
 * listeners update the UI when responses arrive. The old password is checked only locally, and the
 * request carries just the code and the new password. On a server code of 1, the new password is
 * written into the shared UserConfig singleton and saved, and a confirmation dialog closes the
 * screen once it is dismissed.
 */
package com.lorvavan.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.R;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppAction;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.IcallUtils;
import com.lorvavan.tools.NetWorkUtils;
import com.lorvavan.tools.TUtils;
import com.lorvavan.ui.DialogManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码界面
 */
public class RetakePwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * View references bound in initViews; get_yzm_key is the send-code button and et_new_yzm the
     * code input.
     */
    private TextView back_btn, main_title, retake_commit, get_yzm_key;
    private EditText et_old_pwd, et_new_pwd, et_new_yzm;
    /**
     * Holds the most recent confirm dialog built in retakepwd; each response replaces it.
     */
    private Dialog dialog;
    private DialogManager dm;
    private AppAction app;
    /**
     * Shared settings singleton: supplies the phone number for code requests and the password the
     * old-password check compares against, and receives the new password on success.
     */
    private UserConfig config;

    @Override
    public void initVariables() {
        super.initVariables();
        dm = new DialogManager(this);
        app = new AppActionImpl(this);
        config = UserConfig.instance();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.retakepwd);
        back_btn = getView(R.id.back_btn);
        main_title = getView(R.id.main_title);
        retake_commit = getView(R.id.retake_commit);
        et_old_pwd = getView(R.id.et_old_pwd);
        et_new_pwd = getView(R.id.et_new_pwd);
        get_yzm_key = getView(R.id.get_yzm_key);
        et_new_yzm = getView(R.id.et_new_yzm);

        // Only these three views get click handling; onClick dispatches on their ids.
        get_yzm_key.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        retake_commit.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        main_title.setText("修改密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                IcallUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.get_yzm_key:
                getCode();
                break;
            case R.id.retake_commit:
                IcallUtils.hideSoftInput(this);
                // Inputs are trimmed, so spaces around a typed password are dropped before any
                // check or submission.
                final String oldpassword = et_old_pwd.getText().toString().trim();
                final String newPassword = et_new_pwd.getText().toString().trim();
                String code = et_new_yzm.getText().toString().trim();
                // Checks run in a fixed order and only the first failing one shows a message:
                // empty old password, mismatch with the stored one, new length outside 6..15 or
                // failing isPwd, no network, then empty code. For example, a 5-character new
                // password stops at the third check even when the code is also blank.
                if (IcallUtils.isNull(oldpassword)) {
                    Toast.makeText(getApplicationContext(), "请输入原密码", Toast.LENGTH_SHORT).show();
                } else if (!oldpassword.equals(config.password)) {
                    Toast.makeText(getApplicationContext(), "原密码错误", Toast.LENGTH_SHORT).show();
                } else if (!(newPassword.length() >= 6 && newPassword.length() <= 15) || !IcallUtils.isPwd(newPassword)) {
                    Toast.makeText(getApplicationContext(), "请输入6-15位数字或者字母的密码", Toast.LENGTH_SHORT).show();
                } else if (!NetWorkUtils.isNetWorkAvailable(this)) {
                    Toast.makeText(getApplicationContext(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code)) {
                    Toast.makeText(getApplicationContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    retakepwd(code, newPassword);
                }
                break;
        }
    }

    private int yam_code;

    //获取验证码
    private void getCode() {
        // Disables the button and marks it selected while the request is out, so repeated taps
        // cannot send duplicate requests; both listeners restore it.
        get_yzm_key.setClickable(false);
        get_yzm_key.setSelected(true);
        // Sends the stored phone number and an empty second argument.
        app.VerifyCode(config.phone, "", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Fallback message, kept if msg is missing; yam_code is read first, so it can be
                // updated even when reading msg fails.
                String msg="请求失败，请稍后再试";
                try {
                    yam_code = response.getInt("code");
                    msg=response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){

                }
                // Restored whether or not parsing succeeded, so the user can ask for another code.
                get_yzm_key.setClickable(true);
                get_yzm_key.setSelected(false);
                TUtils.showShort(getApplicationContext(), msg);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                get_yzm_key.setClickable(true);
                get_yzm_key.setSelected(false);
                TUtils.showShort(getApplicationContext(), "请求失败，请稍后再试");
            }
        });
    }

    //修改密码接口
    private void retakepwd(String code, final String newPwd) {
        // Only the code and the new password are sent.
        app.ReTakePwd(code, newPwd, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    String msg = response.getString("msg");
                    // Only code 1 counts as success; any other value shows the server msg and
                    // leaves the stored password unchanged.
                    switch (code) {
                        case 1:
                            // Updates the in-memory singleton and then saves it, so later
                            // old-password checks compare against the new value.
                            config.password = newPwd;
                            config.saveUserConfig(RetakePwdActivity.this);
                            // The dialog text reads the field's current untrimmed content rather
                            // than newPwd.
                            dialog = dm.createDialogForConfirm("修改密码成功，您的密码是：" + et_new_pwd.getText().toString() + "请牢记!");
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Finishing is delayed 300 ms after dismissal by posting to
                                    // the inherited mhandler.
                                    mhandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 300);
                                }
                            });
                            dialog.show();
                            break;

                        default:
                            dialog = dm.createDialogForConfirm(msg);
                            dialog.show();
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }
}
