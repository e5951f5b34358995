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

    private double startX = 0;
    private double startY = 0;

    /**
     * Intercepts touch events. startX is kept from the down event, so because MINSWIPE is 0, any
     * later event whose x differs from the down event's returns true.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = super.onInterceptTouchEvent(event);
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
