/*
 * Supplies pre-built views as the pages of a ViewPager. The page count comes from num rather than
 * from the list size, and views are not removed when they are paged out.
 */
package com.lorvavan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPage_Meua_Adapter extends PagerAdapter {
    private Context context;
    private List<View> list;
    private int num =0;
    public ViewPage_Meua_Adapter(Context context, List<View> list,int num) {
        this.context=context;
        this.list=list;
        this.num=num;
    }

    @Override
    public int getCount() {
        // With num 2 this reports 3 pages, so list must hold at least num+1 views, or
        // instantiateItem throws for the last position.
        return num+1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view=list.get(position);
        // A view can still be attached from an earlier call because destroyItem removes nothing.
        // It is detached first because addView throws if the child already has a parent.
        ViewGroup vGroup=(ViewGroup)view.getParent();
        if (vGroup!=null){
            vGroup.removeView(view);
        }
        container.addView(view);
        return  view;
    }
}
