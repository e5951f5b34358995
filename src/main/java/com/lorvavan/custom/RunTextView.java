/*
 * Shows a number counting up from 0 to a target value.
 */
package com.lorvavan.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 描述:数字从0滚动增长到目标值的TextView
 */
public class RunTextView extends TextView {

    public RunTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void runWithAnimation(int number) {
        // The text is the animated int value with no formatting, updated over 1500 ms. A negative
        // number counts down from 0 instead.
        ValueAnimator animator = ValueAnimator.ofInt(0, number);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
