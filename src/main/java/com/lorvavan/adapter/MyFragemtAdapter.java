/*
 * Pages a fixed list of fragments in a ViewPager and reports an effectively endless page count
 * once there are four or more.
 */
package com.lorvavan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MyFragemtAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;

    public MyFragemtAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    // With four or more fragments the pager wraps around endlessly
    @Override
    public Fragment getItem(int position) {
        // With 5 fragments, position 7 maps to 7 % 5 = 2, the third fragment.
        return mFragments.size() < 4 ? mFragments.get(position) : mFragments.get(position % mFragments.size());
    }


    @Override
    public int getCount() {
        return mFragments.size() < 4 ? mFragments.size() : Integer.MAX_VALUE;
    }
}
