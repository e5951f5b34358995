/*
 * Signs in a merchant or a partner. On submit it checks the account and password fields, then
 * calls the partner or the merchant login endpoint depending on the radio button. On a success
 * code it copies the returned profile into the shared UserConfig singleton, saves it, and opens
 * the back-office screen. loadData pre-fills the account with the last saved login name, and
 * failures are reported by toast.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.R;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;

import org.json.JSONObject;

/**
 * VIP商家或合伙人登录，成功后保存登录信息并打开后台（New_SjDl_Activity）
 */
public class Shangjia_LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText login_account, login_pwd;
    private RadioButton login_agent;
    private UserConfig config;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // This is the shared settings singleton; a successful login writes the session into it and
        // other screens read it from there.
        config = UserConfig.instance();
        setContentView(R.layout.shangjia_login);
        ((TextView) getView(R.id.main_title)).setText("商家登录");
        login_account = getView(R.id.login_account);
        login_pwd = getView(R.id.login_pwd);
        login_agent = getView(R.id.login_agent);
        getView(R.id.back_btn).setOnClickListener(this);
        getView(R.id.login_ok).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        login_account.setText(config.SJlogin_name);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
            return;
        }
        // Both fields are trimmed, so input made only of spaces counts as empty, and a password
        // with leading or trailing spaces is sent without them.
        final String account = login_account.getText().toString().trim();
        final String pwd = login_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The role is captured at submit time, so the listener records the role that was actually
        // used even if the radio changes while the request is pending.
        final boolean agent = login_agent.isChecked();
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                // Success requires both code 1 and a "data" object; otherwise the server's "msg"
                // text is shown and nothing is saved.
                if (response.optInt("code") != 1 || data == null) {
                    Toast.makeText(Shangjia_LoginActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                config.SJisLogin = true;
                // IsDL later decides whether the settlement screen adds its review tab.
                config.IsDL = agent;
                config.SJlogin_name = account;
                config.SJpwd = pwd;
                config.SJnick_name = data.optString("nick_name");
                config.SJtrader_id = data.optString("id");
                config.agent_id = data.optString("agent_id");
                // commission falls back to "0.0" when the response omits it.
                config.SJcommission = data.optString("commission", "0.0");
                // The profile is persisted before the next screen starts, and finish removes the
                // login screen from the back stack.
                config.saveSJConfig(Shangjia_LoginActivity.this);
                startActivity(new Intent(Shangjia_LoginActivity.this, New_SjDl_Activity.class));
                finish();
            }
        };
        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Shangjia_LoginActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        };
        AppActionImpl app = new AppActionImpl(this);
        // One listener serves both endpoints, so both must return code, msg and a data object with
        // nick_name, id, agent_id and commission.
        if (agent) {
            app.AgentLogin(account, pwd, listener, error);
        } else {
            app.TraderLogin(account, pwd, listener, error);
        }
    }
}
