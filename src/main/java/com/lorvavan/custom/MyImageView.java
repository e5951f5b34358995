/*
 * Makes an ImageView's height follow its width.
 */
package com.lorvavan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 描述:高度等于宽度的方形图片
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec gives the height the same size and mode as the
        // width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
