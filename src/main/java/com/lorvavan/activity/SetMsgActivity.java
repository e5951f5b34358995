/*
 * One form for either the ad text or the service hotline, chosen by the "isText" extra, which
 * defaults to true. Back closes the screen. The other click checks the trimmed input and sends it,
 * with the merchant login and trader id, to setTextMsg or setHostLine. The screen closes only when
 * the server answers with code 1; otherwise it shows the message and stays open.
 */
package com.lorvavan.activity;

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
import com.lorvavan.net.AppActionImpl;

import org.json.JSONObject;

/**
 * 设置广告文字（extra "isText"为true，setTextMsg）或客服热线（false，setHostLine）
 */
public class SetMsgActivity extends BaseActivity implements View.OnClickListener {

    private boolean isText;
    private EditText set_msg_edit;

    @Override
    public void initViews(Bundle savedInstanceState) {
        isText = getIntent().getBooleanExtra("isText", true);
        setContentView(R.layout.set_msg_act);
        ((TextView) getView(R.id.main_title)).setText(isText ? "广告文字" : "客服热线");
        set_msg_edit = getView(R.id.set_msg_edit);
        set_msg_edit.setHint(isText ? "请输入广告文字" : "请输入客服电话");
        getView(R.id.back_btn).setOnClickListener(this);
        getView(R.id.set_msg_ok).setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        // Only back and set_msg_ok have this listener, so any click that is not back is a submit.
        if (v.getId() == R.id.back_btn) {
            finish();
            return;
        }
        String text = set_msg_edit.getText().toString().trim();
        // Input that is empty after trimming is rejected before any request is sent.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Toast.makeText(SetMsgActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                // When the code is not 1, the text stays in place so the user can correct it and
                // send again.
                if (response.optInt("code") == 1) {
                    finish();
                }
            }
        };
        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only shows a toast and keeps the input.
                Toast.makeText(SetMsgActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        };
        UserConfig config = UserConfig.instance();
        if (isText) {
            new AppActionImpl(this).setTextMsg(config.SJlogin_name, text, config.SJtrader_id, listener, error);
        } else {
            new AppActionImpl(this).setHostLine(config.SJlogin_name, text, config.SJtrader_id, listener, error);
        }
    }
}
