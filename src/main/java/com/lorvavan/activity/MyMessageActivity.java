/*
 * Shows the one stored push message, read from the default shared preferences. The title reads
 * "暂无消息" when no message text is saved.
 */
package com.lorvavan.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorvavan.R;

/**
 * 我的消息：主界面收到的推送消息（默认SharedPreferences里的"title"、"msg"）
 */
public class MyMessageActivity extends BaseActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.my_message_act);
        ((TextView) getView(R.id.main_title)).setText("我的消息");
        getView(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // An empty or missing "msg" counts as no message, whatever "title" holds; the body then
        // shows that empty text.
        String msg = prefs.getString("msg", "");
        ((TextView) getView(R.id.message_title)).setText(TextUtils.isEmpty(msg) ? "暂无消息" : prefs.getString("title", ""));
        ((TextView) getView(R.id.message_text)).setText(msg);
    }
}
