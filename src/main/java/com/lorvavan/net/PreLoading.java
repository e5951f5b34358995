/*
 * Starts two requests as soon as it is constructed and has no other methods, so creating it is its
 * whole use. The first stores the hotline and sound values in the shared UserConfig, then makes
 * sure the sound file exists on external storage. The second stores the first ad image and its
 * link in static fields of App. Both requests drop errors and leave earlier values in place, and
 * callers get no signal when either finishes.
 */
package com.lorvavan.net;

import android.app.Activity;
import android.os.Environment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.App;
import com.lorvavan.entity.UserConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

import okhttp3.Call;

/**
 * 描述:数据预加载：客服热线、回拨提示音（App/welcome，并下载提示音文件）和回拨界面的广告图（Ad/getAd）
 */
public class PreLoading {

    public PreLoading(Activity activity) {
        // Final so the anonymous listeners can write to it.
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
                // Only a code of 1 yields data. Anything else leaves hotline and sound unchanged.
                JSONObject data = response.optInt("code") == 1 ? response.optJSONObject("data") : null;
                if (data != null) {
                    config.hotline = data.optString("hotline");
                    config.sound = data.optString("sound");
                    // The value is stored before the fetch, so config holds the URL even if the
                    // download fails.
                    fetchSound(config.sound);
                }
            }
        }, ignore);
        app.AccountInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optInt("code") == 1 ? response.optJSONObject("data") : null;
                // A missing or empty pic3 array leaves both App fields untouched.
                JSONArray pics = data == null ? null : data.optJSONArray("pic3");
                if (pics != null && pics.length() > 0) {
                    App.imgAdUrl = pics.optString(0);
                    JSONArray links = data.optJSONArray("pic3_url");
                    // Only the first image and the first link are used. An absent link array gives
                    // an empty link, and optString(0) on an empty array also returns an empty
                    // string.
                    App.imgAdlink = links != null ? links.optString(0) : "";
                }
            }
        }, ignore);
    }

    /** 回拨界面播放 SD卡/data/ 下与提示音同名的文件，本地还没有时下载 */
    private static void fetchSound(String url) {
        // Returns early for this literal value and for any value with no slash.
        if (url.equals("123") || url.indexOf("/") < 0) {
            return;
        }
        String dir = Environment.getExternalStorageDirectory() + "/data/";
        // The name is the text after the last slash; for example, "a/b/tone.mp3" gives "tone.mp3".
        String name = url.substring(url.lastIndexOf("/") + 1);
        // An existing file with that name is kept and never downloaded again, even if the server's
        // file has changed.
        if (new File(dir + name).exists()) {
            return;
        }
        // FileCallBack saves the body under dir plus name. Both callbacks are empty, so failures
        // go unreported.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(dir, name) {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(File response) {
            }
        });
    }
}
