/*
 * Hosts three goods-list fragments in a ViewPager under a row of three tabs. Each tab is a
 * clickable LinearLayout with a label TextView and an indicator view. Tapping a tab moves the
 * pager, and swiping pages reaches onPageSelected. Both paths call setView, which shows only the
 * matching indicator and colors only the matching label. viewList, viewListTX and fragList share
 * the same index order, so pager position i, the i-th tab views and the i-th fragment must all
 * describe the same page.
 */
package com.lorvavan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.adapter.GetRecordsPagerAdapter;
import com.lorvavan.adapter.Recharge_Shop_FragAdapter;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.Recharge_Shop_Daili;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.MD5;
import com.lorvavan.ui.LoadListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 点卡的充值记录
 */
public class Recharge_ShopFrag extends BaseFragment implements View.OnClickListener {

    private LoadListView load_list_view;
    private Recharge_Shop_FragAdapter adapter;
    private Gson gson;
    private UserConfig config;
    private int page = 1;
    private int pageSize = 16;
    private ViewPager viewPage_frag;
    /**
     * Pager pages in display order, filled by initFragment.
     */
    private List<Fragment> fragList = new ArrayList<>();
    /**
     * Indicator views for tabs 0 to 2, in the same order as viewListTX and the pager positions.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * Tab labels, indexed the same way as viewList.
     */
    private List<TextView> viewListTX = new ArrayList<>();

    @Override
    public void initVariables() {

    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view becomes this fragment's content.
        View view = inflater.inflate(R.layout.shop_lay, null);
        gson = new Gson();
        config = UserConfig.instance();
        return view;
    }

    @Override
    public void loadData(View view) {

        LinearLayout lin_sel_one = (LinearLayout) view.findViewById(R.id.lin_sel_one);
        LinearLayout lin_sel_two = (LinearLayout) view.findViewById(R.id.lin_sel_two);
        LinearLayout lin_sel_three = (LinearLayout) view.findViewById(R.id.lin_sel_three);
        lin_sel_one.setOnClickListener(this);
        lin_sel_two.setOnClickListener(this);
        lin_sel_three.setOnClickListener(this);

        TextView tx_text1 = (TextView) view.findViewById(R.id.tx_text1);
        TextView tx_text2 = (TextView) view.findViewById(R.id.tx_text2);
        TextView tx_text3 = (TextView) view.findViewById(R.id.tx_text3);

        View view_1 = view.findViewById(R.id.view_1);
        View view_2 = view.findViewById(R.id.view_2);
        View view_3 = view.findViewById(R.id.view_3);

        // Added in tab order so index 0 is the first tab. onClick and onPageSelected look up these
        // lists by position.
        viewList.add(view_1);
        viewList.add(view_2);
        viewList.add(view_3);
        viewListTX.add(tx_text1);
        viewListTX.add(tx_text2);
        viewListTX.add(tx_text3);

        viewPage_frag = (ViewPager) view.findViewById(R.id.viewPage_frag);
        // Both swipes and setCurrentItem calls arrive here, keeping the tab row in step with the
        // visible page.
        viewPage_frag.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The lists are filled before the listener is attached. With three pages, position
                // is 0, 1 or 2, and each has an entry in both lists.
                if (viewList.size() > 0) {
                    setView(viewList.get(position), viewListTX.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Called last because initFragment uses viewPage_frag, which must already be assigned.
        initFragment();
    }

    @Override
    public void initListener() {

    }

    /**
     * Matches by reference (==), so the arguments must be the same objects held in the lists. For
     * example, setView(viewList.get(1), viewListTX.get(1)) shows view_2 and colors tx_text2 with
     * main_app_color, while the other indicators become GONE and the other labels turn gray_del.
     */
    private void setView(View view, TextView tx) {
        for (View v : viewList) {
            if (v == view) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }

        for (TextView v : viewListTX) {
            if (v == tx) {
                // Resources.getColor(int) resolves the color resource without a theme.
                v.setTextColor(getResources().getColor(R.color.main_app_color));
            } else {
                v.setTextColor(getResources().getColor(R.color.gray_del));
            }
        }
    }


    /**
     * The order of these adds decides which fragment sits at pager positions 0, 1 and 2, and so
     * which tab it belongs to.
     */
    private void initFragment() {

        GoodsList_Frag_all onlineFrag1 = new GoodsList_Frag_all();
        GoodsList_Frag_fuk onlineFrag2 = new GoodsList_Frag_fuk();
        GoodsList_Frag_jies onlineFrag3 = new GoodsList_Frag_jies();

        fragList.add(onlineFrag1);
        fragList.add(onlineFrag2);
        fragList.add(onlineFrag3);
        if (fragList.size() > 0) {
            // 适配器
            GetRecordsPagerAdapter adapter = new GetRecordsPagerAdapter(getChildFragmentManager(), fragList);
            viewPage_frag.setAdapter(adapter);
        }
    }

    //请求接口
    private void getData() {

        String sign = MD5.toMD5("RankFxOrder" + config.SJlogin_name + Configure.sign_key);

        OkHttpUtils.post().url("http://mall-api.example/api/Agent/RankFxOrder")
                .addParams("login_name", config.SJlogin_name)
                .addParams("page", page + "")
                .addParams("pageSize", pageSize + "")
                .addParams("status", "3")
                .addParams("sign", sign)
                .build().execute(new StringCallback() {
            @Override
            public void onError(final Call call, final Exception e) {

            }

            @Override
            public void onResponse(final String response) {

                try {
                    Recharge_Shop_Daili recharge_daili = gson.fromJson(response, Recharge_Shop_Daili.class);

                    switch (recharge_daili.getCode()) {
                        case 1:
                            List<Recharge_Shop_Daili.DataBean> dataBeanList = recharge_daili.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0){

                                adapter.addData(dataBeanList);
                                adapter.notifyDataSetChanged();

                            }

                            break;
                    }

                } catch (Exception e) {

                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each tab sets its own highlight, then moves the pager. When the current item changes,
        // ViewPager calls onPageSelected, which runs setView again with the same pair and leaves
        // the result unchanged. Until the first tap or swipe, setView has not run, so the tab row
        // shows the layout's default appearance.
        switch (v.getId()) {
            case R.id.lin_sel_one:
                setView(viewList.get(0), viewListTX.get(0));
                viewPage_frag.setCurrentItem(0);
                break;
            case R.id.lin_sel_two:
                setView(viewList.get(1), viewListTX.get(1));
                viewPage_frag.setCurrentItem(1);
                break;
            case R.id.lin_sel_three:
                setView(viewList.get(2), viewListTX.get(2));
                viewPage_frag.setCurrentItem(2);
                break;
        }
    }
}
