/*
 * Shows the add_ad layout and turns each of its seven text items into a button that opens a
 * follow-up screen. Five items open Add_AD_Activity with a pair of extras naming a picture slot
 * and its url slot. The other two open SetMsgActivity with a boolean isText extra. The views are
 * looked up and wired in loadData, so clicks only work once loadData has run on the inflated view.
 */
package com.lorvavan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.activity.Add_AD_Activity;
import com.lorvavan.activity.SetMsgActivity;

public class Add_AD_Frag extends BaseFragment implements View.OnClickListener{
    private TextView add_bh_ad,add_jd_ad,add_jty_ad,add_tb_ad,add_find_ad,add_text,add_host_line;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initVariables() {

    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the layout must contain all seven ids used in
        // loadData, because each findViewById result is dereferenced at once.
        View view = inflater.inflate(R.layout.add_ad,null);

        return view;
    }



    @Override
    public void loadData(View view) {
        add_bh_ad = (TextView) view.findViewById(R.id.add_bh_ad);
        add_jd_ad = (TextView) view.findViewById(R.id.add_jd_ad);
        add_jty_ad = (TextView) view.findViewById(R.id.add_jty_ad);
        add_tb_ad = (TextView) view.findViewById(R.id.add_tb_ad);
        add_find_ad = (TextView) view.findViewById(R.id.add_find_ad);
        add_text = (TextView) view.findViewById(R.id.add_text);
        add_host_line = (TextView) view.findViewById(R.id.add_host_line);
        // This fragment is the one shared listener for every item, and onClick tells the items
        // apart by view id.
        add_bh_ad.setOnClickListener(this);
        add_jd_ad.setOnClickListener(this);
        add_jty_ad.setOnClickListener(this);
        add_tb_ad.setOnClickListener(this);
        add_find_ad.setOnClickListener(this);
        add_text.setOnClickListener(this);
        add_host_line.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Each ad item maps to a fixed slot number; for example, tapping add_jty_ad sends
        // add_pic=pic3 and add_pic_url=pic3_url. Ids outside the seven cases do nothing.
        switch (v.getId()){

            case R.id.add_bh_ad:
                startActivity(new Intent(getActivity(), Add_AD_Activity.class)
                        .putExtra("add_pic","pic1").putExtra("add_pic_url","pic1_url"));
                break;
            case R.id.add_jd_ad:
                startActivity(new Intent(getActivity(), Add_AD_Activity.class)
                        .putExtra("add_pic","pic2").putExtra("add_pic_url","pic2_url"));
                break;
            case R.id.add_jty_ad:
                startActivity(new Intent(getActivity(), Add_AD_Activity.class)
                        .putExtra("add_pic","pic3").putExtra("add_pic_url","pic3_url"));
                break;
            case R.id.add_tb_ad:
                startActivity(new Intent(getActivity(), Add_AD_Activity.class)
                        .putExtra("add_pic","pic4").putExtra("add_pic_url","pic4_url"));
                break;
            case R.id.add_find_ad:
                startActivity(new Intent(getActivity(), Add_AD_Activity.class)
                        .putExtra("add_pic","pic5").putExtra("add_pic_url","pic5_url"));
                break;
            case R.id.add_text:
                // The two SetMsgActivity entries differ only in isText: true for add_text, false
                // for add_host_line.
                startActivity(new Intent(getActivity(), SetMsgActivity.class).putExtra("isText",true));
                break;
            case R.id.add_host_line:
                startActivity(new Intent(getActivity(),SetMsgActivity.class).putExtra("isText",false));
                break;


        }
    }
}
