/*
 * Pages through the users registered under the signed-in account, 20 per page, shown as text rows.
 * The endpoint depends on UserConfig.IsDL, which is read on every load. When it is set, getDlUser
 * is called; otherwise getAllUser is called with the trader id and three empty strings. Replies
 * append rows, and onLoad fetches the next page.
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
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.ui.LoadListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户管理：合伙人（getDlUser）或VIP商家（getAllUser）名下注册的用户，分页
 */
public class SJDL_UserManager_Activity extends BaseActivity implements LoadListView.ILoadListener {

    private LoadListView user_list;
    private ArrayAdapter<String> adapter;
    private int page = 1;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.order_list_act);
        ((TextView) getView(R.id.main_title)).setText("用户管理");
        getView(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        user_list = getView(R.id.order_list);
        adapter = new ArrayAdapter<>(this, R.layout.dialer_item, R.id.dialer_item_text);
        user_list.setAdapter(adapter);
        user_list.setInterface(this);
    }

    @Override
    public void loadData() {
        // The config is read on each load, so a change between pages affects the next request.
        UserConfig config = UserConfig.instance();
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // loadComplete runs first, so loading ends even when the reply is rejected.
                user_list.loadComplete();
                JSONArray users = response.optJSONArray("data");
                // A code other than 1, or a missing data array, shows the server's msg and adds
                // nothing.
                if (response.optInt("code") != 1 || users == null) {
                    Toast.makeText(SJDL_UserManager_Activity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                for (int i = 0; i < users.length(); i++) {
                    JSONObject user = users.optJSONObject(i);
                    // Each row shows the phone, "注册于" with the registration time, and "余额" with
                    // the balance. A missing key gives an empty string.
                    adapter.add(user.optString("phone") + "  注册于 " + user.optString("regtime") + "  余额 " + user.optString("balance"));
                }
            }
        };
        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                user_list.loadComplete();
            }
        };
        AppActionImpl app = new AppActionImpl(this);
        if (config.IsDL) {
            app.getDlUser(config.SJlogin_name, page, 20, listener, error);
        } else {
            app.getAllUser(config.SJlogin_name, page, 20, "", "", "", config.SJtrader_id, listener, error);
        }
    }

    @Override
    public void onLoad() {
        // The page is increased before the fetch, so the first onLoad requests page 2.
        page++;
        loadData();
    }
}
