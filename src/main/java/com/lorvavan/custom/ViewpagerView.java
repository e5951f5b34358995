package com.lorvavan.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 修复双层viewpager可能出现的滑动冲突
 */
public class ViewpagerView extends ViewPager {
    public ViewpagerView(Context context) {
        super(context);
    }

    public ViewpagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Intercepts hover events, not touch events, and startX resets to 0 on every call. Because
     * MINSWIPE is 0, any non-down event whose x differs from 0 returns true.
     */
    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        boolean result = super.onInterceptTouchEvent(event);
        double startX = 0;
        double startY = 0;
        int MINSWIPE = 0;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                break;
            default:
                //检测水平方向的滑动
                if ((Math.abs(event.getX() - startX)) > MINSWIPE) {
                    //有水平滑动时拦截事件 在当前视图消耗
                    result = true;

                } else {
                    startX = event.getX();
                }
                break;
        }
        return result;
    }
}
