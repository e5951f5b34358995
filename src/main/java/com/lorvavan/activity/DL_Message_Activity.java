/*
 * Lists the partner's VIP shops as one text line each, fetched with getTrader for the saved login
 * name and three empty filters. Tapping a row opens the editor with that shop's bean, and the add
 * button opens the new-shop form. Both use request code 1, and a return with result code 2 reloads
 * the list. shops and the adapter are kept in the same order, so a row's position indexes its
 * bean.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.entity.DL_SJListBean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 合伙人的VIP商家列表：添加商家（Add_NewSJ_Activity），点开编辑（Edit_SJMsg_Activty）
 */
public class DL_Message_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Parsed shop beans in the same order as the adapter rows; onItemClick relies on that match.
     */
    private final List<DL_SJListBean.DataBean> shops = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.dl_vip_list);
        ((TextView) getView(R.id.main_title)).setText("VIP管理");
        getView(R.id.back_btn).setOnClickListener(this);
        getView(R.id.vip_add).setOnClickListener(this);
        ListView vip_list = getView(R.id.vip_list);
        adapter = new ArrayAdapter<>(this, R.layout.dialer_item, R.id.dialer_item_text);
        vip_list.setAdapter(adapter);
        vip_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean goes into the intent as an extra, so DataBean must be Serializable or
                // Parcelable.
                startActivityForResult(new Intent(DL_Message_Activity.this, Edit_SJMsg_Activty.class).putExtra("DataBean", shops.get(position)), 1);
            }
        });
    }

    @Override
    public void loadData() {
        new AppActionImpl(this).getTrader(UserConfig.instance().SJlogin_name, "", "", "", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("code") != 1) {
                    Toast.makeText(DL_Message_Activity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both lists are cleared before refilling, so a reload replaces the rows instead
                // of appending to them.
                shops.clear();
                shops.addAll(new Gson().fromJson(response.toString(), DL_SJListBean.class).getData());
                adapter.clear();
                for (DL_SJListBean.DataBean shop : shops) {
                    // The row text joins the nick name, phone and category, separated by two
                    // spaces.
                    adapter.add(shop.getNick_name() + "  " + shop.getPhone() + "  " + shop.getCate_name());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the add and back buttons register this listener, so any other click here is the
        // back button.
        if (v.getId() == R.id.vip_add) {
            startActivityForResult(new Intent(this, Add_NewSJ_Activity.class), 1);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 2 from either child screen triggers a reload; the request code is not
        // checked.
        if (resultCode == 2) {
            loadData();
        }
    }
}
