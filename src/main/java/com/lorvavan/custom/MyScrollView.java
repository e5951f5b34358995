/*
 * Makes a ScrollView leave any touch that lands on a registered strip to that strip.
 */
package com.lorvavan.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 描述:触摸落在tabStrip（如横向滑动的标签栏）上时不拦截，让它自己处理滑动
 */
public class MyScrollView extends ScrollView {

    private View tabStrip;
    private final Rect rect = new Rect();

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabStrip(View tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Compares the strip's visible bounds from getGlobalVisibleRect with the raw touch point,
        // so the test does not depend on how deep the strip is nested. A hidden strip, or one with
        // no visible part, falls through to normal interception.
        if (tabStrip != null && tabStrip.isShown() && tabStrip.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
