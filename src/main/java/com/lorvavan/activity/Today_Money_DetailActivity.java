/*
 * Shows interest totals from a bundle handed over by the launching screen: initViews reads an
 * AllLiXiLog and a total string from it, and loadData fills the labels. Entry 0 of the log data
 * fills the today label, entry 1 the yesterday label, and each is shown only if the list is long
 * enough. The detail link forwards the same bundle to Money_DetailActivity with type 1.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.entity.AllLiXiLog;

public class Today_Money_DetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView back_btn;
    private TextView tx_interest_today,tx_interest_tomo,tx_interest_yestoday,tx_all_num,tx_more_detail;
    private Today_Money_DetailActivity instance;
    private AllLiXiLog allBean;
    private String all_interest;
    private Bundle bundle;
    @Override
    public void initViews(Bundle savedInstanceState) {
        instance=this;
        // The bundle may be absent; then allBean and all_interest stay null and the null checks in
        // loadData skip the per-day labels.
        bundle=getIntent().getBundleExtra("bundle");
        if(bundle!=null){
            allBean= (AllLiXiLog) bundle.getSerializable("allBean");
            all_interest=bundle.getString("all_interest");
        }
        // The layout is set here, so loadData's view lookups rely on running after this method.
        setContentView(R.layout.today_lay);
    }

    @Override
    public void loadData() {
        back_btn= (TextView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tx_more_detail= (TextView) findViewById(R.id.tx_more_detail);
        tx_more_detail.setOnClickListener(this);
        tx_interest_today= (TextView) findViewById(R.id.tx_interest_today);
        tx_interest_tomo= (TextView) findViewById(R.id.tx_interest_tomo);
        tx_interest_yestoday= (TextView) findViewById(R.id.tx_interest_yestoday);
        tx_all_num= (TextView) findViewById(R.id.tx_all_num);
        if(allBean!=null&&allBean.getData().size()>0){
            tx_interest_today.setText(allBean.getData().get(0).getInterest());
        }
        if(allBean!=null&&allBean.getData().size()>1){
            tx_interest_yestoday.setText(allBean.getData().get(1).getInterest());
        }
        tx_all_num.setText(all_interest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.tx_more_detail:
                // The same bundle is passed on unchanged, so the detail screen receives the same
                // log and total.
                startActivity(new Intent(instance,Money_DetailActivity.class).putExtra("type",1).putExtra("bundle",bundle));
                break;
        }
    }
}
