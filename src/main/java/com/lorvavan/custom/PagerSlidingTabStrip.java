/*
 * Builds a row of clickable text tabs from a ViewPager's adapter and keeps them in step with the
 * pager. setViewPager registers a page listener that records the current page and how far the
 * pager has scrolled. onDraw uses those values to slide an indicator between tabs, and a page
 * selection recolors the tabs and centers the selected one. A caller's listener set through
 * setOnPageChangeListener gets every event after the strip's own handling. The style setters store
 * a value and then either restyle the tabs or just redraw.
 */
package com.lorvavan.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 描述:ViewPager的横向标签栏，标题取自适配器的getPageTitle，选中的标签下画指示条
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The only child of the scroll view, holding one TextView per page. Its width can exceed the
     * strip's width, which is what lets the row scroll.
     */
    private final LinearLayout tabs;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private final Paint paint = new Paint();
    private boolean shouldExpand;
    /**
     * current and offset drive the indicator: current is the page on the left, and offset is how
     * far, from 0 to 1, the pager has moved toward the next page. Sizes are in pixels.
     */
    private int current, textSize = 42, textColor = Color.DKGRAY, selectedTextColor = Color.RED;
    /**
     * dividerColor starts at 0, which onDraw takes to mean no dividers are drawn.
     */
    private int indicatorColor = Color.RED, underlineColor = Color.LTGRAY, dividerColor;
    private int indicatorHeight = 6, underlineHeight = 2;
    private float offset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport stretches the tab row to at least the strip's width, so expanded
        // tabs can share that width. setWillNotDraw(false) is needed because a ViewGroup otherwise
        // skips onDraw, and the underline and indicator would never appear.
        setFillViewport(true);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Call this after the pager has its adapter, because tabs are built from getAdapter() right
     * away. The tabs are created once, from the adapter's count at that moment.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                current = position;
                offset = positionOffset;
                // Redrawing on every scroll step lets the indicator follow the finger.
                invalidate();
                if (delegate != null) {
                    delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                current = position;
                offset = 0;
                updateTabs();
                View tab = tabs.getChildAt(position);
                if (tab != null) {
                    // Centers the selected tab. Example: a 200 px tab at left 900 in a 600 px
                    // strip scrolls to 900 - 200 = 700. HorizontalScrollView clamps targets that
                    // fall outside its scroll range.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
        tabs.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click only moves the pager; the page listener above then updates the
                    // colors, the scroll position and the indicator.
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            tabs.addView(tab);
        }
        // Read from the pager so the strip starts in step even when the pager is already on a
        // later page.
        current = pager.getCurrentItem();
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            // Every tab is restyled on each call, with the text size in pixels. Layout params are
            // replaced each time: with shouldExpand, each tab gets zero width and weight 1 so the
            // tabs split the row evenly; otherwise each tab wraps its text.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == current ? selectedTextColor : textColor);
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        // The underline spans the whole tab row rather than just the visible part, because onDraw
        // draws in scrolled content coordinates.
        canvas.drawRect(0, height - underlineHeight, tabs.getWidth(), height, paint);
        View tab = tabs.getChildAt(current);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft(), right = tab.getRight();
        View next = tabs.getChildAt(current + 1);
        // Moves both edges toward the next tab's edges. Example: halfway from a tab spanning 0-100
        // to one spanning 100-250, the indicator runs from 50 to 175.
        if (next != null && offset > 0) {
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        if (dividerColor != 0) {
            paint.setColor(dividerColor);
            // Dividers go at the right edge of every tab except the last, spanning the middle half
            // of the height.
            for (int i = 0; i < tabs.getChildCount() - 1; i++) {
                View child = tabs.getChildAt(i);
                canvas.drawLine(child.getRight(), height / 4f, child.getRight(), height * 3 / 4f, paint);
            }
        }
    }

    /**
     * The delegate is only called from the listener added in setViewPager, so it receives nothing
     * until a pager has been set.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    /**
     * These setters can be called before or after setViewPager; updateTabs applies to whatever
     * tabs exist at that moment.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabs();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int px) {
        underlineHeight = px;
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setTextSize(int px) {
        textSize = px;
        updateTabs();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabs();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        updateTabs();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }
}
