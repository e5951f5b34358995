/*
 * Stores the incoming broadcast's title and msg extras in the default SharedPreferences under the
 * same keys. It then sends a bare action_xiaoxi broadcast with no extras, so listeners must read
 * the text back from those preferences.
 */
package com.lorvavan.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * 描述:推送消息：把推送来的标题和内容存进默认SharedPreferences（"title"、"msg"），再发"action_xiaoxi"广播，
 * 主界面弹出消息，我的消息里列出
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("title", intent.getStringExtra("title"))
                .putString("msg", intent.getStringExtra("msg"))
                .apply();
        context.sendBroadcast(new Intent("action_xiaoxi"));
    }
}
