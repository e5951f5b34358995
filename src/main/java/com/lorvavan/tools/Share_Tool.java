/*
 * Helpers for sharing: one reports whether an app package is installed, the other fills a
 * OnekeyShare dialog with the app name, a fixed message, an image and the given link, then shows
 * it.
 */
package com.lorvavan.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lorvavan.App;
import com.lorvavan.R;

import sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享工具
 */
public class Share_Tool {
    /**
     * 检测app是否已安装
     *
     * @param context
     * @param packageName 包名
     * @return 已安装
     */
    public static boolean checkPackage(Context context, String packageName) {
        // Null or empty names return false without asking the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // Flags 0 asks only for basic package info; an unknown package throws
            // NameNotFoundException, which is mapped to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void showShare(Context context, String url) {
        // The app name is read once and reused as title, comment and site name, while url serves
        // as title link, share link and site link.
        final String s_title = context.getString(R.string.app_name);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle(s_title);
        // 标题跳转链接
        oks.setTitleUrl(url);
        // 分享文本
        oks.setText(context.getString(R.string.share_info_msg));
        // 有本地图片路径时用本地图片，否则用网络图片
        if (!TextUtils.isEmpty(App.share_icon)) {
            oks.setImagePath(App.share_icon);
        } else {
            oks.setImageUrl("http://shop.example/Public/img/test/57.png");
        }
        // 分享链接
        oks.setUrl(url);
        // 评论
        oks.setComment(s_title);
        // 网站名称
        oks.setSite(s_title);
        // 网站地址
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(context);
    }
}
