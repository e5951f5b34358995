/*
 * Turns off finger paging on a ViewPager until canScroll(true) is called.
 */
package com.lorvavan.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 描述:默认不能用手指左右滑动、只能由代码切换页面的ViewPager；canScroll(true)后可以滑动
 */
public class CustomViewPager extends ViewPager {

    private boolean scrollable;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void canScroll(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While scrolling is off, both touch methods return false without calling super, so the
        // pager neither takes nor consumes touches; setCurrentItem still changes pages from code.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
