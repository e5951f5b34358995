package com.lorvavan.net;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.App;
import com.lorvavan.entity.UserConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述:数据预加载：客服热线、回拨提示音（App/welcome）和回拨界面的广告图（Ad/getAd）
 */
public class PreLoading {

    public PreLoading(Activity activity) {
        final UserConfig config = UserConfig.instance();
        AppAction app = new AppActionImpl(activity);
        Response.ErrorListener ignore = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
        app.getLocalHost(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optInt("code") == 1 ? response.optJSONObject("data") : null;
                if (data != null) {
                    config.hotline = data.optString("hotline");
                    config.sound = data.optString("sound");
                }
            }
        }, ignore);
        app.AccountInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optInt("code") == 1 ? response.optJSONObject("data") : null;
                JSONArray pics = data == null ? null : data.optJSONArray("pic3");
                if (pics != null && pics.length() > 0) {
                    App.imgAdUrl = pics.optString(0);
                    JSONArray links = data.optJSONArray("pic3_url");
                    App.imgAdlink = links != null ? links.optString(0) : "";
                }
            }
        }, ignore);
    }
}
