/*
 * Shows a news reader with ten fixed categories in tabs over a pager. Two parallel lists hold the
 * tab titles and the category codes at matching indexes; the adapter creates one news fragment per
 * code, passing it as the "Code" argument, while the tab strip takes its titles from the other
 * list. On API 19 and up the status bar is made translucent and tinted with the app colour.
 * onDestroy empties both lists and swaps the layout for an empty view before the base teardown.
 */
package com.lorvavan.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.custom.PagerSlidingTabStrip;
import com.lorvavan.fragment.News_GuoJiFragment;
import com.lorvavan.tools.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class Watch_NewsActivity extends FragmentActivity implements View.OnClickListener {
    private Watch_NewsActivity instance;
    private DisplayMetrics dm;
    private PagerSlidingTabStrip get_record_tab;
    private ViewPager news_vp;
    private List<String> list = new ArrayList<>();
    private List<String> codeList=new ArrayList<>();
    private TextView back_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the window flags are set before the content is laid out.
        initSystemBar();
        instance = this;
        setContentView(R.layout.act_watch_news);
        loadData();

    }

    /**
     * Translucency lets the content draw behind the status bar; the tint manager then colours that
     * area so it matches the app colour.
     */
    private void initSystemBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            setTranslucentStatus(true);

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.main_app_color);//通知栏所需颜色
        }
    }

    /**
     * Sets or clears only the translucent-status bit, leaving other window flags as they were; for
     * example on=false removes it.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void loadData() {
        back_btn = (TextView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Titles must stay in the same order and count as codeList: index 3 gives the title from
        // this list and the code from codeList.
        list.add("头条");
        list.add("社会");
        list.add("国内");
        list.add("国际");
        list.add("娱乐");
        list.add("体育");
        list.add("军事");
        list.add("科技");
        list.add("财经");
        list.add("时尚");

        codeList.add("top");
        codeList.add("shehui");
        codeList.add("guonei");
        codeList.add("guoji");
        codeList.add("yule");
        codeList.add("tiyu");
        codeList.add("junshi");
        codeList.add("keji");
        codeList.add("caijing");
        codeList.add("shishang");
        dm = getResources().getDisplayMetrics();
        get_record_tab = (PagerSlidingTabStrip) findViewById(R.id.get_record_tab);
        news_vp = (ViewPager) findViewById(R.id.news_vp);
        // The adapter's page count comes from codeList, but titles come from list, so both lists
        // must have equal length.
        GetRecordsPagerAdapter adaptersss = new GetRecordsPagerAdapter(getSupportFragmentManager(), codeList);
        news_vp.setAdapter(adaptersss);
        news_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The strip is bound after the adapter is set so it can read the page count and titles.
        get_record_tab.setViewPager(news_vp);
        setTabsValue();
    }

    /**
     * Sizes are converted to pixels with the display metrics. Example: at density 2, the 1 dp
     * underline is 2 px and the 2 dp indicator 4 px; with a scaled density of 2, 15 sp text is 30
     * px. A divider colour of 0 is fully transparent.
     */
    private void setTabsValue() {
        get_record_tab.setShouldExpand(true);
        get_record_tab.setDividerColor(0);
        get_record_tab.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        get_record_tab.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        get_record_tab.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 15, dm));
        get_record_tab.setTextColor(getResources().getColor(R.color.black));
        get_record_tab.setSelectedTextColor(getResources().getColor(
                R.color.main_app_color));
        get_record_tab.setUnderlineColor(getResources().getColor(R.color.white));
        get_record_tab.setIndicatorColor(getResources().getColor(R.color.black));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    public class GetRecordsPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> codeStrLists;

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the outer activity's title list, not codeStrLists, so titles depend on the two
            // lists staying aligned.
            return list.get(position);
        }

        public GetRecordsPagerAdapter(FragmentManager fm, List<String> fragmentLists) {
            super(fm);
            this.codeStrLists = fragmentLists;
        }

        @Override
        public Fragment getItem(int position) {
            String code = codeStrLists.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("Code", code);
            News_GuoJiFragment fragment=new News_GuoJiFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return codeStrLists.size();
        }
    }

    @Override
    protected void onDestroy() {
        // Both lists are emptied before the base teardown runs.
        if (list != null) {
            list.clear();
        }
        if (codeList != null) {
            codeList.clear();
        }
        // The layout is replaced with an empty view before super.onDestroy, so the old views are
        // detached from the window.
        setContentView(R.layout.empty_view);
        super.onDestroy();
    }


}
