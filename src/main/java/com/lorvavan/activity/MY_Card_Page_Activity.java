/*
 * Fetches the user's coupons in one request and shows each one as a text line in a LoadListView.
 * Paging is not used, so each load callback just ends the loading indicator. Each line joins the
 * shop name, coupon title and code, then either a used tag or the valid-until time.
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
 * 我的卡券：在附近商家领取的优惠券（User/getCouponList），凭券码到店使用
 */
public class MY_Card_Page_Activity extends BaseActivity implements LoadListView.ILoadListener {

    private LoadListView list;
    private ArrayAdapter<String> adapter;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.order_list_act);
        ((TextView) getView(R.id.main_title)).setText("我的卡券");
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
        new AppActionImpl(this).getCouponList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // loadComplete runs before any check, so the indicator stops on every reply,
                // including failures.
                list.loadComplete();
                JSONArray rows = response.optJSONArray("data");
                // A code other than 1, or a missing data array, shows msg and leaves the list as
                // it was.
                if (response.optInt("code") != 1 || rows == null) {
                    Toast.makeText(MY_Card_Page_Activity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    // A consume value of "1" marks the coupon used; any other value, including a
                    // missing one, shows valid_time instead.
                    adapter.add(row.optString("nick_name") + "  " + row.optString("coupon_title") + "  券码 " + row.optString("number") + ("1".equals(row.optString("consume")) ? "  已使用" : "  有效期至 " + row.optString("valid_time")));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only ends the loading indicator, with no message.
                list.loadComplete();
            }
        });
    }

    /** 卡券一次全部返回，没有下一页 */
    @Override
    public void onLoad() {
        list.loadComplete();
    }
}
