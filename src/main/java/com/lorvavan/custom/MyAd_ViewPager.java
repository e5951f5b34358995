/*
 * Reports presses and releases on an ad carousel to a listener before the normal ViewPager
 * dispatch runs.
 */
package com.lorvavan.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 描述:广告轮播ViewPager，手指按下和抬起时通知监听者（按住时暂停自动轮播）
 */
public class MyAd_ViewPager extends ViewPager {

    /**
     * isTouch is true on the first finger down and false when the gesture ends or is cancelled.
     */
    public interface OnViewPagerTouchListener {
        void onPagerTouch(boolean isTouch);
    }

    private OnViewPagerTouchListener listener;

    public MyAd_ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewPagerTouchListener(OnViewPagerTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                listener.onPagerTouch(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                listener.onPagerTouch(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
