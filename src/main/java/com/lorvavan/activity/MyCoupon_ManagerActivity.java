/*
 * Hosts two tabbed pages of a merchant's coupons, claimed and redeemed, in a ViewPager. The tabs
 * are bound to the pager first, which creates them from its pages, and only then renamed. The
 * order of the fragment list decides which label goes on which page.
 */
package com.lorvavan.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.adapter.GetRecordsPagerAdapter;
import com.lorvavan.fragment.Coupon_get_Fragment;
import com.lorvavan.fragment.Coupon_heX_Fragment;

import java.util.Arrays;

/**
 * 商家的优惠券：已领取、已核销两个标签
 */
public class MyCoupon_ManagerActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_manager_act);
        ((TextView) findViewById(R.id.main_title)).setText("优惠券管理");
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.coupon_pager);
        // Index 0 is the claimed page and index 1 the redeemed page, matching the labels set on
        // tabs 0 and 1 below.
        pager.setAdapter(new GetRecordsPagerAdapter(getSupportFragmentManager(),
                Arrays.<Fragment>asList(new Coupon_get_Fragment(), new Coupon_heX_Fragment())));
        TabLayout tabs = (TabLayout) findViewById(R.id.coupon_tabs);
        tabs.setupWithViewPager(pager);
        tabs.getTabAt(0).setText("已领取");
        tabs.getTabAt(1).setText("已核销");
    }
}
