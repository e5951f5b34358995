/*
 * Wraps ViewPager touch handling so that an IllegalArgumentException thrown inside it is caught
 * instead of propagating.
 */
package com.lorvavan.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 描述:多指触摸时不因触点序号越界而崩溃的ViewPager
 */
public class MotionViewPager extends ViewPager {

    public MotionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // When the exception is caught, the event is reported as not intercepted.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Likewise, an event whose handling throws is reported as not consumed.
            return false;
        }
    }
}
