/*
 * Adds nothing to MyGridview except a second class name under this package.
 */
package com.lorvavan.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.lorvavan.custom.MyGridview;

/**
 * 描述:展开全部条目的GridView（同MyGridview）
 */
public class MyGridView extends MyGridview {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
