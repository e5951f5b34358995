/*
 * Puts a hidden text header above a PullableGridView and a footer below it, inside a vertical
 * layout. While the grid is at its top or bottom, a vertical drag is taken over and shown as a
 * hint in the header or footer. Releasing past the trigger distance calls onRefresh or onLoadMore
 * and blocks further pulls. The block lasts until refreshFinish or loadmoreFinish shows the result
 * text, which is cleared 800 ms later. setCanPullUp turns off pulling up to load more.
 */
package com.lorvavan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 描述:下拉刷新、上拉加载更多。内容是一个PullableGridView，拉过头部或底部的高度后松手即触发
 */
public class PullToRefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * Pull distance in dp; trigger() converts it to pixels, for example 60 dp at density 3 gives
     * 180 px.
     */
    private static final int TRIGGER_DP = 60;
    private OnRefreshListener listener;
    /**
     * busy is set when a refresh or load starts and cleared only by the delayed task in finish, so
     * pulls stay disabled until the caller reports a result.
     */
    private boolean canPullUp = true, busy;
    private final TextView header, footer;
    /**
     * lastY is the y of the latest ACTION_DOWN, not of the last move, so pull is the total drag
     * since the finger went down.
     */
    private float lastY, pull;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = label(context);
        footer = label(context);
    }

    private TextView label(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after inflation so they enclose the XML children: the header at index 0 and the
        // footer after the last child.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    /** 0为刷新成功，其他为失败 */
    public void refreshFinish(int result) {
        finish(header, result == 0 ? "刷新成功" : "刷新失败");
    }

    /** 0为加载成功，1为加载失败，其他为没有更多了 */
    public void loadmoreFinish(int result) {
        finish(footer, result == 0 ? "加载成功" : result == 1 ? "加载失败" : "没有更多了");
    }

    /**
     * Shows the result text, then after 800 ms hides the label and allows pulls again. Both finish
     * methods clear the same busy flag.
     */
    private void finish(final TextView label, String text) {
        label.setText(text);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                label.setVisibility(GONE);
                busy = false;
            }
        }, 800);
    }

    private PullableGridView content() {
        // The first PullableGridView child is used; without one, no pull is ever intercepted.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PullableGridView) {
                return (PullableGridView) getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PullableGridView content = content();
        // DOWN is never intercepted, so the grid still receives taps and normal scrolling; only a
        // later MOVE can take over the gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !busy && content != null) {
            float dy = ev.getY() - lastY;
            // Judged from the total drag since DOWN: positive dy means a pull down at the top,
            // negative means a pull up at the bottom. Any nonzero movement in the allowed
            // direction takes over the gesture.
            return (dy > 0 && content.canPullDown()) || (dy < 0 && canPullUp && content.canPullUp());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The sign of the total drag decides whether the header or the footer shows the
                // hint.
                pull = ev.getY() - lastY;
                TextView label = pull > 0 ? header : footer;
                label.setVisibility(VISIBLE);
                // Past the trigger, the hint changes to a release prompt. Example: pulling down
                // 200 px with a 180 px trigger shows the release-to-refresh text.
                label.setText(Math.abs(pull) > trigger() ? "释放立即" + (pull > 0 ? "刷新" : "加载") : (pull > 0 ? "下拉刷新" : "上拉加载更多"));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A shorter pull, or a pull with no listener set, just hides both labels.
                if (Math.abs(pull) > trigger() && listener != null) {
                    busy = true;
                    (pull > 0 ? header : footer).setText(pull > 0 ? "正在刷新..." : "正在加载...");
                    if (pull > 0) {
                        listener.onRefresh(this);
                    } else {
                        listener.onLoadMore(this);
                    }
                } else {
                    header.setVisibility(GONE);
                    footer.setVisibility(GONE);
                }
                return true;
        }
        // Every event returns true, including a DOWN that reaches here because no child handled
        // it, so the rest of the gesture keeps coming to this layout.
        return true;
    }

    private float trigger() {
        return TRIGGER_DP * getResources().getDisplayMetrics().density;
    }
}
