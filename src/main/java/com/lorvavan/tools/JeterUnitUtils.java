/*
 * Converts pixels to dp by dividing by screen density and rounding half up; 75 px at density 3
 * gives 25.
 */
package com.lorvavan.tools;

import android.content.Context;

/**
 * 描述:尺寸单位换算
 */
public class JeterUnitUtils {

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
