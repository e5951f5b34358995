/*
 * Collects free-text feedback in a reused single-field message layout and posts it to the server.
 * The server's message is toasted whatever the result, and the screen closes only on code 1, so a
 * rejected submission keeps the typed text for another try. Network errors show a generic toast.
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
import com.lorvavan.net.AppActionImpl;

import org.json.JSONObject;

/**
 * 意见反馈（More/feedBack）
 */
public class YiJianActivity extends BaseActivity implements View.OnClickListener {

    private EditText yijian_edit;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The layout is shared with another message screen, which is why the title and hint are
        // set in code here.
        setContentView(R.layout.set_msg_act);
        ((TextView) getView(R.id.main_title)).setText("意见反馈");
        yijian_edit = getView(R.id.set_msg_edit);
        yijian_edit.setHint("请写下您的意见或建议");
        getView(R.id.back_btn).setOnClickListener(this);
        getView(R.id.set_msg_ok).setOnClickListener(this);
    }

    /**
     * Nothing needs loading, since the screen only sends data.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
            return;
        }
        // Trimmed before the check, so text made only of spaces is refused locally and never sent.
        String contents = yijian_edit.getText().toString().trim();
        if (TextUtils.isEmpty(contents)) {
            Toast.makeText(this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        new AppActionImpl(this).postSuggest(contents, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Shown for success and failure alike; on failure the screen stays open with the
                // text intact.
                Toast.makeText(YiJianActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                if (response.optInt("code") == 1) {
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(YiJianActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
