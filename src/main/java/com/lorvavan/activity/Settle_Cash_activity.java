/*
 * Builds a tabbed settlement screen in which a ViewPager holds the withdrawal, withdrawal-account
 * and withdrawal-history fragments, and a TabLayout follows the pager. When the shared UserConfig
 * marks the login as a partner (IsDL), a fourth review tab is added, backed by the nested
 * ReviewFrag. ReviewFrag reloads the merchants' withdrawal requests from the server on every
 * resume. It keeps the parsed beans in a list that runs parallel to the adapter's display strings,
 * and it opens a detail screen for a tapped row.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.adapter.GetRecordsPagerAdapter;
import com.lorvavan.entity.SJ_TiXian_Bean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.fragment.Settle_Account_Frag;
import com.lorvavan.fragment.Settle_Cash_Frag;
import com.lorvavan.fragment.Settle_History_Frag;
import com.lorvavan.net.AppActionImpl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 结算中心：提现、提现账户、提现记录；合伙人还有名下商家的提现审核
 */
public class Settle_Cash_activity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabs_host_act);
        ((TextView) findViewById(R.id.main_title)).setText("结算中心");
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both lists are wrapped in ArrayList because Arrays.asList returns a fixed-size list and
        // the partner tab is appended afterwards; pages and titles must keep the same length and
        // order.
        List<Fragment> pages = new ArrayList<>(Arrays.<Fragment>asList(new Settle_Cash_Frag(), new Settle_Account_Frag(), new Settle_History_Frag()));
        List<String> titles = new ArrayList<>(Arrays.asList("提现", "提现账户", "提现记录"));
        if (UserConfig.instance().IsDL) {
            pages.add(new ReviewFrag());
            titles.add("提现审核");
        }
        ViewPager pager = (ViewPager) findViewById(R.id.host_pager);
        pager.setAdapter(new GetRecordsPagerAdapter(getSupportFragmentManager(), pages));
        TabLayout tabs = (TabLayout) findViewById(R.id.host_tabs);
        // setupWithViewPager creates one tab per adapter page, and GetRecordsPagerAdapter does not
        // override getPageTitle, so the loop below names each tab by index and needs titles to
        // match pages one for one.
        tabs.setupWithViewPager(pager);
        for (int i = 0; i < titles.size(); i++) {
            tabs.getTabAt(i).setText(titles.get(i));
        }
    }

    /** 名下商家的提现申请，点开审核（Sj_ReView_detail） */
    public static class ReviewFrag extends Fragment {

        /**
         * Holds the beans in the same order as the adapter's rows, so a clicked position indexes
         * the matching request.
         */
        private final List<SJ_TiXian_Bean.Tx_DataBean> list = new ArrayList<>();
        private ArrayAdapter<String> adapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ListView review_list = (ListView) inflater.inflate(R.layout.review_list, container, false);
            // Rows are plain strings that onResume builds from the beans.
            adapter = new ArrayAdapter<>(getActivity(), R.layout.dialer_item, R.id.dialer_item_text);
            review_list.setAdapter(adapter);
            review_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The whole bean travels as the "bean" extra, so its type has to remain
                    // Serializable or Parcelable for this putExtra call to compile.
                    startActivity(new Intent(getActivity(), Sj_ReView_detail.class).putExtra("bean", list.get(position)));
                }
            });
            return review_list;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Fetching here, not in onCreateView, refreshes the list each time the page comes back
            // into view, for example after returning from the detail screen.
            new AppActionImpl(getActivity()).getTraderSettleInfo(UserConfig.instance().SJlogin_name, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Non-success responses are ignored, and so are responses that arrive before
                    // onCreateView has built the adapter; the earlier rows stay in place.
                    if (response.optInt("code") != 1 || adapter == null) {
                        return;
                    }
                    // The list and the adapter are cleared and refilled from the same data, so
                    // their positions stay aligned.
                    list.clear();
                    list.addAll(new Gson().fromJson(response.toString(), SJ_TiXian_Bean.class).getData());
                    adapter.clear();
                    for (SJ_TiXian_Bean.Tx_DataBean item : list) {
                        // Status "1" shows as approved and "3" as rejected; any other value,
                        // including null, shows as pending, e.g. a row reads "name  ¥100  待审核".
                        String state = "1".equals(item.getStatus()) ? "已通过" : "3".equals(item.getStatus()) ? "已拒绝" : "待审核";
                        adapter.add(item.getTrader_nickname() + "  ¥" + item.getBill() + "  " + state);
                    }
                }
            }, new Response.ErrorListener() {
                // Network errors are ignored and the list keeps its previous rows.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        }
    }
}
