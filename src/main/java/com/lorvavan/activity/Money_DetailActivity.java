/*
 * Title-bar shell that hosts a MoneyDetailFourFragment and passes it the launching intent's
 * "bundle" extra as its arguments.
 */
package com.lorvavan.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.fragment.MoneyDetailFourFragment;

/**
 * 收益明细：extra "bundle"交给提现申请记录（MoneyDetailFourFragment，第4类明细，"type"为4）
 */
public class Money_DetailActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_host_act);
        ((TextView) findViewById(R.id.main_title)).setText("提现申请记录");
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added only on the first create; on recreation the fragment manager
        // restores it together with its arguments.
        if (savedInstanceState == null) {
            MoneyDetailFourFragment records = new MoneyDetailFourFragment();
            Bundle bundle = getIntent().getBundleExtra("bundle");
            // Without the extra, the fragment still gets an empty Bundle, so its arguments are
            // never null.
            records.setArguments(bundle == null ? new Bundle() : bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.frag_container, records).commit();
        }
    }
}
