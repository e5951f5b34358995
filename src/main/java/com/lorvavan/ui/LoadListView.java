/*
 * A ListView that asks its listener for the next page when scrolling stops with the last row in
 * view. It shows a loading footer until loadComplete is called, and isLoading keeps at most one
 * request open.
 */
package com.lorvavan.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 描述:滑到底部时加载下一页的ListView，加载中在底部显示提示
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {

    public interface ILoadListener {
        void onLoad();
    }

    private ILoadListener listener;
    private TextView footer;
    private boolean isLoading;
    private int lastVisible, total;

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setText("加载中...");
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        footer.setVisibility(GONE);
        // The footer is not selectable. It is counted in totalItemCount even while GONE, so
        // lastVisible reaches total only when the footer row is on screen.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setInterface(ILoadListener listener) {
        this.listener = listener;
    }

    /** 本页加载完成 */
    public void loadComplete() {
        // Must be called after every load, whether it succeeded or failed, or no further page is
        // ever requested.
        isLoading = false;
        footer.setVisibility(GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is one past the last visible position: with rows 7 to 11 in view it is 7 + 5 = 12.
        lastVisible = firstVisibleItem + visibleItemCount;
        total = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The request fires only once scrolling has come to rest, not while it is still moving.
        if (scrollState == SCROLL_STATE_IDLE && total > 0 && lastVisible == total && !isLoading && listener != null) {
            isLoading = true;
            footer.setVisibility(VISIBLE);
            listener.onLoad();
        }
    }
}
