/*
 * Title-bar shell with a back button that hosts one Balance_online_Frag in frag_container.
 */
package com.lorvavan.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.fragment.Balance_online_Frag;

/**
 * 交易明细：线路充值记录（Balance_online_Frag）
 */
public class Balance_Detail_Activity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_host_act);
        ((TextView) findViewById(R.id.main_title)).setText("交易明细");
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added only on a fresh create, because after recreation the fragment
        // manager restores the existing one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frag_container, new Balance_online_Frag()).commit();
        }
    }
}
