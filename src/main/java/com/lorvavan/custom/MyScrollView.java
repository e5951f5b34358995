package com.lorvavan.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 描述:触摸落在v1（如横向滑动的标签栏）上时不拦截，让v1自己处理滑动
 */
public class MyScrollView extends ScrollView {

    private View v1;
    private final Rect rect = new Rect();

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setV1(View v1) {
        this.v1 = v1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (v1 != null && v1.isShown() && v1.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
