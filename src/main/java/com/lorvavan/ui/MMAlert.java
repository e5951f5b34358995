/*
 * Shows a list of options and passes the index of the tapped option to the callback. A blank exit
 * label falls back to a default cancel button, and a blank title leaves the dialog untitled.
 */
package com.lorvavan.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 描述:选项列表对话框，点选后回调选项的序号
 */
public class MMAlert {

    public interface OnAlertSelectId {
        void onClick(int whichButton);
    }

    public static Dialog showAlert(Context context, String title, String[] items, String exit, final OnAlertSelectId alertDo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDo.onClick(which);
            }
        }).setNegativeButton(TextUtils.isEmpty(exit) ? "取消" : exit, null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        Dialog dialog = builder.create();
        // The dialog is already shown when returned, so the caller only keeps it in order to
        // dismiss it.
        dialog.show();
        return dialog;
    }
}
