/*
 * Tells the enclosing pull layout whether this grid is scrolled to its top or bottom end.
 */
package com.lorvavan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 描述:PullToRefreshLayout里的GridView，告诉它何时到了顶部或底部
 */
public class PullableGridView extends GridView {

    public PullableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    boolean canPullDown() {
        // An empty grid allows a pull; otherwise the first visible item must be position 0, with
        // its top not above the grid's top edge.
        return getCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0);
    }

    boolean canPullUp() {
        if (getCount() == 0) {
            return true;
        }
        if (getLastVisiblePosition() != getCount() - 1) {
            return false;
        }
        // The child index is the last visible position minus the first visible one. The last item
        // must end within the grid's measured height.
        android.view.View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        return last != null && last.getBottom() <= getMeasuredHeight();
    }
}
