package com.lorvavan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvavan.entity.AdBean;

import java.util.List;

/**
 * Banner pager that simulates endless scrolling over a fixed set of ImageViews.
 */
public class MyViewPageAdapter extends PagerAdapter {

    private List<ImageView> list;
    private Context context;
    private List<AdBean> listStr;

    public MyViewPageAdapter(Context context, List<ImageView> views) {
        this.context = context;
        this.list = views;
    }

    public MyViewPageAdapter(Context context, List<ImageView> views, List<AdBean> str) {
        this.context = context;
        this.list = views;
        this.listStr = str;
    }


    @Override
    public int getCount() {
        // The three-argument constructor is required, because listStr is read here and is null
        // after the two-argument one. With one ad or none, the count is that number so the banner
        // cannot swipe. With more ads it is effectively unbounded.
        if (listStr.size() > 1) {
            return Integer.MAX_VALUE;
        } else {
            return listStr.size();
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        // The position wraps around the view list, for example position 7 with 3 views gives index
        // 1. The same view can be asked for again while it is still attached, so it is first
        // removed from its current parent before being added.
        ImageView view = list.get(position % list.size());
        ViewGroup vGroup = (ViewGroup) view.getParent();
        if (vGroup != null) {
            vGroup.removeView(view);
        }
        container.addView(view, 0);
        return view;

    }

    /**
     * Views are left attached here; instantiateItem detaches them when it reuses them.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {


    }

}
