/*
 * Builds alert dialogs for the given context. The only kind here carries a fixed title, the
 * message and a confirm button that just closes the dialog.
 */
package com.lorvavan.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * 描述:提示对话框
 */
public class DialogManager {

    private Context context;

    public DialogManager(Context context) {
        this.context = context;
    }

    /** 只有“确定”按钮的提示框，由调用者show */
    public Dialog createDialogForConfirm(String msg) {
        return new AlertDialog.Builder(context).setTitle("提示").setMessage(msg).setPositiveButton("确定", null).create();
    }
}
