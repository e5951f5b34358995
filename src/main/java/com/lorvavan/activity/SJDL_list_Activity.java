/*
 * Lists the signed-in merchant's orders, 20 per page, through a custom ArrayAdapter that fills
 * record_item rows from TbOrderInfo. Each reply is parsed by Gson into order objects and appended;
 * onLoad fetches the next page. Tapping a row sends that order object to GetMoneyActivity in the
 * "info" extra.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvavan.R;
import com.lorvavan.entity.TbOrderInfo;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.ui.LoadListView;

import org.json.JSONObject;

import java.util.List;

/**
 * 订单列表（getDtkOrder），点开订单领取返利（GetMoneyActivity）
 */
public class SJDL_list_Activity extends BaseActivity implements LoadListView.ILoadListener {

    private LoadListView order_list;
    private ArrayAdapter<TbOrderInfo> adapter;
    private int page = 1;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.order_list_act);
        ((TextView) getView(R.id.main_title)).setText("订单列表");
        getView(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        order_list = getView(R.id.order_list);
        // A row is inflated only when no recycled view is given. Every field is set again on each
        // call, so a reused row never keeps text from an earlier order.
        adapter = new ArrayAdapter<TbOrderInfo>(this, R.layout.record_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.record_item, parent, false);
                }
                TbOrderInfo order = getItem(position);
                ((TextView) convertView.findViewById(R.id.record_title)).setText(order.getGoods_title());
                ((TextView) convertView.findViewById(R.id.record_money)).setText("返利¥" + order.getSd_price());
                ((TextView) convertView.findViewById(R.id.record_time)).setText(order.getCreate_time() + "  " + order.getOrder_status());
                return convertView;
            }
        };
        order_list.setAdapter(adapter);
        order_list.setInterface(this);
        order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole order travels as an Intent extra, so TbOrderInfo must stay
                // Serializable or Parcelable for this call to compile.
                startActivity(new Intent(SJDL_list_Activity.this, GetMoneyActivity.class).putExtra("info", adapter.getItem(position)));
            }
        });
    }

    @Override
    public void loadData() {
        // The empty second argument is sent as is, along with the merchant login, the page and a
        // page size of 20.
        new AppActionImpl(this).getDtkOrder(UserConfig.instance().SJlogin_name, "", page, 20, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                order_list.loadComplete();
                // A code other than 1 shows the server's msg and appends nothing.
                if (response.optInt("code") != 1) {
                    Toast.makeText(SJDL_list_Activity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The data array is turned back into a string and parsed by Gson into TbOrderInfo
                // objects, kept in server order.
                List<TbOrderInfo> orders = new Gson().fromJson(response.optJSONArray("data").toString(), new TypeToken<List<TbOrderInfo>>() {}.getType());
                adapter.addAll(orders);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                order_list.loadComplete();
            }
        });
    }

    @Override
    public void onLoad() {
        page++;
        // Increasing the page first means the first onLoad requests page 2.
        loadData();
    }
}
