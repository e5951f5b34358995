/*
 * Chooses how to place a call from a mode stored in the default SharedPreferences under call_set.
 * Mode 2 opens the system dialer and mode 3 shows a dialog offering both ways. Any other value,
 * including the unset default of 1, starts OutCallActivity with the name, phone and isSJ flag. The
 * Context given to the constructor is used for every startActivity and for the dialog, so mode 3
 * needs an Activity context.
 */
package com.lorvavan.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.lorvavan.activity.OutCallActivity;

/**
 * 描述:拨打模式：1 回拨（服务器回拨，默认），2 直拨（系统拨号），3 每次询问
 */
public class CallManager {

    private static final String CALL_SET = "call_set";
    private Context context;
    private SharedPreferences sp;

    public CallManager(Context context) {
        this.context = context;
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getCallSet() {
        return sp.getInt(CALL_SET, 1);
    }

    public void setCallSet(int callSet) {
        // commit writes to disk before returning.
        sp.edit().putInt(CALL_SET, callSet).commit();
    }

    /**
     * 按拨打模式拨打；isSJ为商家电话时不显示号码
     */
    public void DialBack(final String name, final String phone, final boolean isSJ) {
        switch (getCallSet()) {
            case 2:
                dial(phone);
                break;
            case 3:
                new AlertDialog.Builder(context).setTitle("选择拨打方式")
                        .setItems(new String[]{"回拨", "直拨"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the index into the items array above, so that array's
                                // order must match this check: 0 is the first entry.
                                if (which == 0) {
                                    callBack(name, phone, isSJ);
                                } else {
                                    dial(phone);
                                }
                            }
                        }).show();
                break;
            default:
                callBack(name, phone, isSJ);
                break;
        }
    }

    private void callBack(String name, String phone, boolean isSJ) {
        context.startActivity(new Intent(context, OutCallActivity.class)
                .putExtra("name", name).putExtra("phone", phone).putExtra("isSJ", isSJ));
    }

    private void dial(String phone) {
        // ACTION_DIAL only fills the number into the dialer and the user still presses call, so no
        // call permission is needed.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
