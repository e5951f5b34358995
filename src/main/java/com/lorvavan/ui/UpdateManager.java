/*
 * Offers a new version in a dialog that names the current version. Accepting opens the download
 * address through an ACTION_VIEW intent, and declining just closes the dialog.
 */
package com.lorvavan.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 版本更新：提示有新版本，确认后到下载地址下载安装包
 */
public class UpdateManager {

    private final Context context;
    private final String url;
    private final String version;

    public UpdateManager(Context context, String url, String version) {
        this.context = context;
        this.url = url;
        this.version = version;
    }

    /**
     * Shows the prompt every time it is called; no versions are compared here.
     */
    public void checkUpdate() {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("当前版本 " + version + "，是否下载新版本？")
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }).show();
    }
}
