/*
 * Shows a read-only map with one marker at the "lat" and "lnt" extras, titled with the "locat"
 * address extra; the back button closes it.
 */
package com.lorvavan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvavan.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

/**
 * 商家位置：地图上标出经纬度（extra "lnt"、"lat"）和地址（"locat"）
 */
public class Tengxun_SJMapActivity extends BaseActivity {

    private MapView map_view;
    private TextView main_title;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.sj_map_act);
        main_title = getView(R.id.main_title);
        map_view = getView(R.id.map_view);
        getView(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        main_title.setText("商家位置");
        // The extras are read with getFloatExtra, so they must be put as floats; a missing extra
        // or one of another type yields 0.
        LatLng place = new LatLng(getIntent().getFloatExtra("lat", 0), getIntent().getFloatExtra("lnt", 0));
        // The marker's title is the address text; when "locat" is absent the marker has no title.
        map_view.getMap().addMarker(new MarkerOptions(place).title(getIntent().getStringExtra("locat")));
    }
}
