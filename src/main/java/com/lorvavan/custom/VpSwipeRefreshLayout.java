/*
 * Pull-to-refresh layout that lets a mostly horizontal swipe reach its children instead of
 * starting a refresh. ACTION_DOWN records the start point and clears dragging, each ACTION_MOVE
 * compares the offset with the touch slop, and other actions such as up or cancel clear the flag
 * again.
 */
package com.lorvavan.custom;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 描述:里面有横向ViewPager的下拉刷新，横向滑动时不拦截
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startX, startY;
    private boolean dragging;
    private final int touchSlop;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged horizontal, every later move is left to the children
                // until the next down or other reset.
                if (dragging) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                // Example with a slop of 8 px: dx 20 and dy 5 counts as horizontal and is not
                // intercepted, while dx 5 and dy 30 falls through to the base class, which may
                // start a refresh.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    dragging = true;
                    return false;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
