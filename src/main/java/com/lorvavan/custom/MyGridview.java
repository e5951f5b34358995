/*
 * Makes a GridView tall enough to show all of its rows at once.
 */
package com.lorvavan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 描述:放在ScrollView里、展开全部条目的GridView
 */
public class MyGridview extends GridView {

    public MyGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height makes GridView measure every row. The shift keeps the size clear
        // of the mode bits in the spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
