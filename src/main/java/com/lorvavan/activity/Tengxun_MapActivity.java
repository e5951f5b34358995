/*
 * Lets the user set a store location by panning the map until the store sits under its centre. The
 * map opens on the coordinates saved in UserConfig, or on a fixed default point when none are
 * saved. On confirm, the typed address is uploaded with the province and city from UserConfig, the
 * centre coordinates, and the account and ID taken from the "login_name" and "trader_sjid" extras.
 * On success the combined address goes back to the caller as "locat" with RESULT_OK.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.R;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.json.JSONObject;

/**
 * 设置商家位置：拖动地图把中心对准店铺，填写详细地址，保存（uploadTrader）后返回地址"locat"。
 * extra "login_name"、"trader_sjid"为商家账号和ID
 */
public class Tengxun_MapActivity extends BaseActivity implements View.OnClickListener {

    private MapView map_view;
    private EditText map_address;
    private UserConfig config;

    @Override
    public void initViews(Bundle savedInstanceState) {
        config = UserConfig.instance();
        setContentView(R.layout.map_pick_act);
        ((TextView) getView(R.id.main_title)).setText("设置位置");
        map_view = getView(R.id.map_view);
        map_address = getView(R.id.map_address);
        getView(R.id.back_btn).setOnClickListener(this);
        getView(R.id.map_ok).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // A saved latitude of exactly 0 counts as no saved location, and the map then opens on the
        // fixed default point.
        map_view.getMap().setCenter(config.lat == 0 ? new LatLng(39.9087, 116.3975) : new LatLng(config.lat, config.lnt));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
            return;
        }
        // An empty or space-only address is refused before any request is sent.
        final String address = map_address.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // The location is the map's current centre, not a tapped point.
        LatLng center = map_view.getMap().getCenter();
        // Coordinates are narrowed from double to float; near a longitude of 116 a float keeps
        // only about five decimal places.
        new AppActionImpl(this).uploadTrader(getIntent().getStringExtra("login_name"), getIntent().getStringExtra("trader_sjid"),
                config.sheng, config.shi, address, (float) center.latitude, (float) center.longitude,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.optInt("code") == 1) {
                            // The returned text joins province, city and the typed address with no
                            // separator.
                            setResult(RESULT_OK, new Intent().putExtra("locat", config.sheng + config.shi + address));
                            finish();
                        } else {
                            Toast.makeText(Tengxun_MapActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(Tengxun_MapActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
