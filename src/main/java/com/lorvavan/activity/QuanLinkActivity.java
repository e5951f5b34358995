/*
 * Gives WebActivity its address from the "goodsid" extra and its title from the "title" extra,
 * falling back to "领取优惠券" when no title is passed.
 */
package com.lorvavan.activity;

/**
 * 领券、商品页：extra "goodsid"为网址，"title"为标题
 */
public class QuanLinkActivity extends WebActivity {

    @Override
    protected String url() {
        return getIntent().getStringExtra("goodsid");
    }

    @Override
    protected String title() {
        String title = getIntent().getStringExtra("title");
        return title == null ? "领取优惠券" : title;
    }
}
