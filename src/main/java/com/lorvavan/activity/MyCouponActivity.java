/*
 * Lists the user's claimed coupons as plain text lines, 20 per request. loadData fetches the
 * current page and appends each reply to the adapter. When LoadListView calls onLoad, the page
 * number goes up and the next page is fetched. Success and failure both call loadComplete before
 * doing anything else.
 */
package com.lorvavan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.R;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.ui.LoadListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的优惠券：领过的淘宝天猫商品优惠券（Datk/getCoupons）
 */
public class MyCouponActivity extends BaseActivity implements LoadListView.ILoadListener {

    private LoadListView list;
    private ArrayAdapter<String> adapter;
    /**
     * The page number starts at 1 and is only ever increased.
     */
    private int page = 1;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.order_list_act);
        ((TextView) getView(R.id.main_title)).setText("我的优惠券");
        getView(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = getView(R.id.order_list);
        adapter = new ArrayAdapter<>(this, R.layout.dialer_item, R.id.dialer_item_text);
        list.setAdapter(adapter);
        list.setInterface(this);
    }

    @Override
    public void loadData() {
        new AppActionImpl(this).GetMyTbQuan(page, 20, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                list.loadComplete();
                JSONArray rows = response.optJSONArray("data");
                // A code other than 1, or a missing data array, shows the server's msg and adds no
                // rows.
                if (response.optInt("code") != 1 || rows == null) {
                    Toast.makeText(MyCouponActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    // optString gives an empty string for a missing key. A title "Cup" with
                    // quan_jine "5" becomes "Cup  券¥5  " followed by the time.
                    adapter.add(row.optString("title") + "  券¥" + row.optString("quan_jine") + "  " + row.optString("time"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                list.loadComplete();
            }
        });
    }

    @Override
    public void onLoad() {
        // The page is increased before the fetch, so the first onLoad requests page 2.
        page++;
        loadData();
    }
}
