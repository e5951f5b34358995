/*
 * Draws a centered row of dots for an attached ViewPager's pages, with a highlight dot that slides
 * as the pager scrolls, and can also advance the pager on a timer. attachViewPager reads the page
 * count and registers this view as the page listener. onPageScrolled stores the scroll position
 * that onDraw uses, and onSizeChanged sets the dot sizes. One NextPageRunnable is reposted with
 * postDelayed while needSwitchPage and mNeedLoop allow it, and the touch, visibility and detach
 * handlers set that flag and add or remove the pending callback.
 */
package com.lorvavan.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.lorvavan.R;
import com.lorvavan.tools.FixedSpeedScroller;

import java.lang.reflect.Field;

/**
 * 描述:滚动视图索引
 */
public class ViewPagerIndicator extends View implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    private final String TAG = getClass().getSimpleName();

    /**
     * Set only in attachViewPager and 0 before it; onDraw draws nothing while it is 1 or less.
     */
    private int mSize = 0;
    /**
     * Copied from onPageScrolled: position is the left page's index, and positionOffset is its
     * fraction toward the next page, from 0 up to just under 1.
     */
    private float positionOffset;
    private int position;
    private Paint mPaint;
    private int mDotRadius;
    private int mBaseColor;
    private int mCurrentColor;
    private int mDistanceOfDot;
    private int mHorizontalSpacing;
    private int intervalTime;
    private NextPageRunnable nextPage;
    private ViewPager mViewPager;
    private boolean needSwitchPage;//控制自动循环的开关
    private FixedSpeedScroller scroller;
    private boolean mNeedLoop;

    public ViewPagerIndicator(Context context) {
        super(context);
        init(null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * 将滚动视图与指示器连接
     */
    public void attachViewPager(ViewPager mViewPager) {
        // A null pager is ignored. The pager must already have an adapter, because its count is
        // read right away.
        if (mViewPager != null) {
            this.mViewPager = mViewPager;
            mViewPager.addOnPageChangeListener(this);
            mSize = mViewPager.getAdapter().getCount();
            // With 0 or 1 page there is nothing to show or cycle through, so neither a redraw nor
            // the loop starts.
            if (mSize > 1) {
                invalidate();
                if (mNeedLoop) {
                    mViewPager.setOnTouchListener(this);
                    needSwitchPage = true;
                    postDelayed(nextPage, intervalTime);
                }
            }
        }
    }

    public void setIntervalTime(int intervalTime){
        this.intervalTime = intervalTime;
    }

    private void init(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        // Attributes are read by their index in the styleable array: 3 is the interval in ms
        // (default 2000), 1 and 0 are the base and highlight colors, and 2 is the loop switch
        // (default true).
        intervalTime = ta.getInt(3, 2000);
        mBaseColor = ta.getColor(1, Color.parseColor("#90D3C1B3"));
        mCurrentColor = ta.getColor(0, Color.WHITE);
        mNeedLoop = ta.getBoolean(2, true);
        ta.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        nextPage = new NextPageRunnable();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSize > 1) {
            // Centers the row, whose width is mSize diameters plus mSize-1 gaps. At width 200,
            // height 20 (radius 10, gap 15, step 35) and 3 dots: (200 - 60 - 30)/2 = 55, giving
            // centers at 65, 100 and 135.
            int firstDotLeft = (getWidth() - mSize * mDotRadius * 2 - mHorizontalSpacing * (mSize - 1)) / 2;
            int startX = firstDotLeft;
            mPaint.setColor(mBaseColor);
            //绘制正常点集合
            for (int i = 0; i < mSize; i++) {
                canvas.drawCircle(startX + mDotRadius, getHeight() / 2, mDotRadius, mPaint);
                startX += mDistanceOfDot;
            }

            //绘制当前选择点
            mPaint.setColor(mCurrentColor);
            // The highlight moves by offset times step. In the example above, at position 1 with
            // offset 0.5: 55 + 17 + 35 + 10 = 117, between the centers 100 and 135.
            canvas.drawCircle(firstDotLeft + (int) (positionOffset * mDistanceOfDot) + position * mDistanceOfDot + mDotRadius, getHeight() / 2, mDotRadius, mPaint);
            Log.d(TAG, "onDraw");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.positionOffset = positionOffset;
        this.position = position;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        Log.d(TAG, "onPageScrolled " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class NextPageRunnable implements Runnable {

        @Override
        public void run() {
            if (needSwitchPage && getVisibility() == View.VISIBLE && mViewPager != null && mNeedLoop) {
                int currentItem = mViewPager.getCurrentItem();
                int nextItem;
                // Wraps around: with 4 pages, item 3 is followed by item 0.
                if (currentItem < mViewPager.getAdapter().getCount() - 1) {
                    nextItem = currentItem + 1;
                } else {
                    nextItem = 0;
                }
                try {
                    // Puts the FixedSpeedScroller into the pager's private mScroller field by
                    // reflection, then calls setmDuration(800). If any step throws, the exception
                    // is dropped and setCurrentItem below still runs.
                    Field field = ViewPager.class.getDeclaredField("mScroller");
                    field.setAccessible(true);
                    if (scroller == null) {
                        scroller = new FixedSpeedScroller(mViewPager.getContext(),
                                new AccelerateInterpolator());
                    }
                    field.set(mViewPager, scroller);
                    scroller.setmDuration(800);
                } catch (Exception e) {
                }
                mViewPager.setCurrentItem(nextItem);
                // Removing first merges duplicate posts from attach, visibility or touch into one
                // pending callback.
                removeCallbacks(nextPage);
                postDelayed(nextPage, intervalTime);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event, moves included, cancels the pending advance, so the loop stays paused
        // during a drag.
        removeCallbacks(nextPage);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                needSwitchPage = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                needSwitchPage = true;
                postDelayed(nextPage, intervalTime);
                break;
        }
        // Returning false leaves the event to the pager, so manual swiping still works.
        return false;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The visibility passed in may come from an ancestor view and not only from this one.
        if (mNeedLoop) {
            if (visibility == VISIBLE) {//判断是否需要开始自动滚动
                needSwitchPage = true;
                postDelayed(nextPage, intervalTime);
            } else {
                needSwitchPage = false;
                removeCallbacks(nextPage);
            }
            Log.d(TAG, "onVisibilityChanged visibility:" + visibility);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        needSwitchPage = false;
        removeCallbacks(nextPage);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The dot diameter equals the view height, and the gap is 1.5 radii. For example, height
        // 20 gives radius 10, gap 15 and step 35.
        mDotRadius = h / 2;
        mHorizontalSpacing = (int) (mDotRadius * 1.5f);
        mDistanceOfDot = 2 * mDotRadius + mHorizontalSpacing;
    }
}
