/*
 * Shows a set of swipeable intro pages, one TextView for each string in PAGES. A start button
 * steps forward one page at a time, and on the last page it opens LoginActivity and closes the
 * guide. The pager adapter and the button both read PAGES.length. Adding or removing a string
 * therefore changes both the page count and the point where the button switches to login.
 */
package com.lorvavan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavan.activity.BaseActivity;
import com.lorvavan.activity.LoginActivity;

/**
 * 引导页：首次运行时介绍应用，最后一页进入登录
 */
public class GuideActivity extends BaseActivity {

    /**
     * The page count and the page texts both come from this array, and the button's last-page test
     * uses its length minus one.
     */
    private static final String[] PAGES = {"回拨电话，通话省钱", "领券购物，返利赚钱", "附近商家，优惠到店"};

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.guide);
        final ViewPager pager = getView(R.id.guide_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key object, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = (TextView) getLayoutInflater().inflate(R.layout.guide_page, container, false);
                page.setText(PAGES[position]);
                // The inflated page is attached here because inflate was called with attachToRoot
                // false, and destroyItem removes the same view.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        getView(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three pages, taps on index 0 and index 1 advance by one page, and only a
                // tap on index 2 goes to login.
                if (pager.getCurrentItem() < PAGES.length - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } else {
                    startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                    // Finishing removes the guide from the back stack, so Back from the login
                    // screen does not return here.
                    finish();
                }
            }
        });
    }

    @Override
    public void loadData() {
    }
}
