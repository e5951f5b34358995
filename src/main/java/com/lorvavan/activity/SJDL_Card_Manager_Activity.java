/*
 * Hosts three card-management fragments in a ViewPager under three header tabs, with a tinted
 * translucent status bar on KitKat and later. Tab clicks and page swipes both go through
 * updateView, which shows only the indicator view for the current page, so the headers and the
 * pager stay in step whichever one the user uses. The search entry opens SJDL_KaMiList_Activity
 * and is shown only when userconfig.IsDL is true.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.fragment.SJDL_Card_ManagerFrag;
import com.lorvavan.fragment.SJDL_WCZCard_ManagerFrag;
import com.lorvavan.fragment.SJDL_YCZCard_ManagerFrag;
import com.lorvavan.tools.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理商-卡密管理-主页
 */
public class SJDL_Card_Manager_Activity extends FragmentActivity implements View.OnClickListener {
    private SJDL_Card_Manager_Activity instance;
    private UserConfig userconfig;

    private ImageView img_back;


    private TextView tx_card_search;

    /**
     * Indicator views, one per tab, in pager order.
     */
    private View view_1, view_2, view_3;

    private LinearLayout lin_sel_one, lin_sel_two, lin_sel_three;

    /**
     * Indicators in the same order as fragList, so a page index maps to its indicator.
     */
    private List<View> viewList = new ArrayList<>();

    private ViewPager view_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so the window flags are in place before the layout is
        // inflated.
        initSystemBar();
        setContentView(R.layout.card_manager);
        instance = this;
        userconfig = UserConfig.instance();
        initView();
    }


    private void initSystemBar() {
        // On API 19 and later, the status bar is made translucent and tinted with main_app_color;
        // on older versions nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.main_app_color);
        }
    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and leaves every other window flag as
            // it was.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);


        lin_sel_one = (LinearLayout) findViewById(R.id.lin_sel_one);
        lin_sel_two = (LinearLayout) findViewById(R.id.lin_sel_two);
        lin_sel_three = (LinearLayout) findViewById(R.id.lin_sel_three);

        tx_card_search = (TextView) findViewById(R.id.tx_card_search);
        tx_card_search.setOnClickListener(this);
        // The search entry takes no layout space at all when hidden (GONE rather than INVISIBLE).
        if (userconfig.IsDL) {
            tx_card_search.setVisibility(View.VISIBLE);
        } else {
            tx_card_search.setVisibility(View.GONE);
        }

        lin_sel_one.setOnClickListener(this);
        lin_sel_two.setOnClickListener(this);
        lin_sel_three.setOnClickListener(this);

        view_1 = findViewById(R.id.view_1);
        view_2 = findViewById(R.id.view_2);
        view_3 = findViewById(R.id.view_3);

        viewList.add(view_1);
        viewList.add(view_2);
        viewList.add(view_3);

        view_pager = (ViewPager) findViewById(R.id.view_pager);

        // Swipes land here; onPageSelected maps the new page index to its indicator through
        // viewList, which depends on viewList and fragList sharing one order.
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateView(viewList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });




        // Must run before the adapter is built, because the adapter reads fragList.
        initFragment();

        // initFragment has just added three fragments, so this branch runs.
        if (fragList.size() > 0) {
            GetRecordsPagerAdapter adapter = new GetRecordsPagerAdapter(getSupportFragmentManager(), fragList);
            view_pager.setAdapter(adapter);
            view_pager.setOffscreenPageLimit(0);
        }
    }

    /**
     * Fragments in tab order; indexes 0, 1 and 2 match lin_sel_one, lin_sel_two and lin_sel_three.
     */
    private List<Fragment> fragList = new ArrayList<>();

    private void initFragment() {
        SJDL_Card_ManagerFrag myFragment = new SJDL_Card_ManagerFrag();
        SJDL_YCZCard_ManagerFrag yczFrag = new SJDL_YCZCard_ManagerFrag();
        SJDL_WCZCard_ManagerFrag wczFrag = new SJDL_WCZCard_ManagerFrag();

        fragList.add(myFragment);
        fragList.add(yczFrag);
        fragList.add(wczFrag);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.lin_sel_one:
                // Sets the indicator right away; onPageSelected sets it again if the page actually
                // changes, which does no harm because updateView gives the same result.
                updateView(view_1);
                view_pager.setCurrentItem(0);
                break;
            case R.id.lin_sel_two:
                updateView(view_2);
                view_pager.setCurrentItem(1);
                break;
            case R.id.lin_sel_three:
                updateView(view_3);
                view_pager.setCurrentItem(2);
                break;
            case R.id.tx_card_search:
                startActivity(new Intent(instance, SJDL_KaMiList_Activity.class));
                break;
        }
    }

    /**
     * Compares by reference; a view not in viewList would hide all three indicators.
     */
    private void updateView(View view) {
        for (View v : viewList) {
            if (view == v) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Serves the fragments from the list it is given, keeping the activity's own list object
     * rather than a copy.
     */
    public class GetRecordsPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentLists = new ArrayList<>();


        public GetRecordsPagerAdapter(FragmentManager fm, List<Fragment> fragmentLists) {
            super(fm);
            this.fragmentLists = fragmentLists;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // No titles are supplied; the custom header tabs label the pages.
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same pre-built instance for a position every time it is asked.
            return fragmentLists.get(position);
        }

        @Override
        public int getCount() {
            return fragmentLists.size();
        }


    }
}
