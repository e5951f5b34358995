/*
 * Hosts Add_AD_Frag in a single container under a fixed title, with a back button that closes the
 * screen.
 */
package com.lorvavan.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.fragment.Add_AD_Frag;

/**
 * 广告管理：五个图片广告位、广告文字和客服热线（Add_AD_Frag）
 */
public class SJDL_AD_Manager_Activity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_host_act);
        ((TextView) findViewById(R.id.main_title)).setText("广告管理");
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After recreation the fragment manager restores the fragment that already exists, so
        // adding only on first creation avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frag_container, new Add_AD_Frag()).commit();
        }
    }
}
