/*
 * Hosts four income-record fragments in a tabbed ViewPager, above a shared search bar of start
 * date, end date and keyword. Tapping a date field opens a year-month-day picker. The search
 * button queries nothing itself. It sends a "refresh_data" broadcast carrying the three values,
 * for any registered receiver to act on.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.adapter.GetRecordsPagerAdapter;
import com.lorvavan.fragment.Recharge_Frag;
import com.lorvavan.fragment.Recharge_LineFrag;
import com.lorvavan.fragment.Recharge_OEMFrag;
import com.lorvavan.fragment.Recharge_ShopFrag;
import com.lorvavan.tools.DateUtil;

import org.feezu.liuli.timeselector.TimeSelector;

import java.util.Arrays;

/**
 * 合伙人余额详情：加盟、贴牌、线路、商品四类收入记录；按日期范围和关键词查询（广播"refresh_data"）
 */
public class All_Recharge_Activity extends FragmentActivity implements View.OnClickListener {

    private TextView tx_start, tx_end;
    private EditText edit_keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_recharge_act);
        ((TextView) findViewById(R.id.main_title)).setText("余额详情");
        tx_start = (TextView) findViewById(R.id.tx_start);
        tx_end = (TextView) findViewById(R.id.tx_end);
        edit_keyword = (EditText) findViewById(R.id.edit_keyword);
        // All four clickable views share this activity's onClick, which dispatches on the view id.
        for (int id : new int[]{R.id.back_btn, R.id.tx_start, R.id.tx_end, R.id.tx_search}) {
            findViewById(id).setOnClickListener(this);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.host_pager);
        // The fragment order here fixes tab positions 0 to 3, which must match the titles array
        // below.
        pager.setAdapter(new GetRecordsPagerAdapter(getSupportFragmentManager(), Arrays.<Fragment>asList(
                new Recharge_Frag(), new Recharge_OEMFrag(), new Recharge_LineFrag(), new Recharge_ShopFrag())));
        TabLayout tabs = (TabLayout) findViewById(R.id.host_tabs);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) for i from 0 to 3 is
        // non-null only while the list holds four fragments.
        tabs.setupWithViewPager(pager);
        String[] titles = {"加盟", "贴牌", "线路", "商品"};
        for (int i = 0; i < titles.length; i++) {
            tabs.getTabAt(i).setText(titles[i]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tx_start:
            case R.id.tx_end:
                // Both date fields share this branch; target remembers which field was tapped so
                // the picker writes back to it.
                final TextView target = (TextView) v;
                TimeSelector selector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The picker hands back the date and time separated by a space, and only
                        // the text before the first space is kept.
                        target.setText(time.split(" ")[0]);
                    }
                }, "2015-01-01 00:00", DateUtil.getEndTime());
                // YMD mode limits the picker to year, month and day.
                selector.setMode(TimeSelector.MODE.YMD);
                selector.show();
                break;
            case R.id.tx_search:
                // The extras use the keys "startTiem", "endTime" and "editStr", and any receiver
                // must read exactly these keys as written.
                sendBroadcast(new Intent("refresh_data").putExtra("startTiem", tx_start.getText().toString())
                        .putExtra("endTime", tx_end.getText().toString()).putExtra("editStr", edit_keyword.getText().toString().trim()));
                break;
        }
    }
}
