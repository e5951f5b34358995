/*
 * Shows short toasts and keeps at most one blocking progress dialog in a static field. Showing a
 * new dialog first dismisses the previous one, and cancelling does nothing harmful when no dialog
 * is open.
 */
package com.lorvavan.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 描述:提示和进度框
 */
public class TUtils {

    private static ProgressDialog progressDialog;

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showProgressDialog(String msg, Context context) {
        cancelProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is cleared even when the dialog is not showing, so no dismissed dialog or its
        // context stays referenced.
        progressDialog = null;
    }
}
