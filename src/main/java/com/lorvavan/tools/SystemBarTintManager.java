/*
 * Adds a hidden View to the top of the activity's decor view, as tall as the system
 * status_bar_height dimension. Callers make it visible and set its background resource to colour
 * that strip.
 */
package com.lorvavan.tools;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 描述:透明状态栏下，在状态栏位置铺一条着色的视图
 */
public class SystemBarTintManager {

    private View statusBarView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the dimension is not found, id is 0 and the strip gets a height of 0.
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        statusBarView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // The gravity takes effect because the decor view is a FrameLayout.
        params.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(params);
        // Stays hidden until setStatusBarTintEnabled(true) is called.
        statusBarView.setVisibility(View.GONE);
        decor.addView(statusBarView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        statusBarView.setBackgroundResource(res);
    }
}
