/*
 * Serves a fixed list of fragments to a ViewPager by position, with the page count taken from the
 * list size. FragmentPagerAdapter keeps the fragments it has created in the FragmentManager and
 * reuses them by position, so getItem runs only for pages not yet created.
 */
package com.lorvavan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 描述:一组Fragment的翻页适配器
 */
public class GetRecordsPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public GetRecordsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
