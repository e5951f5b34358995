/*
 * Shows a grid of categories, a web view and six shortcut entries. The web view first loads the
 * URL kept in the shared UserConfig; then a fresh URL from GetFoundUrl replaces both the stored
 * value and the page, while GetTBMenu fills the grid. Links followed inside the page open in
 * NewWebActivity instead of in place. A category click hands its position and the whole listTb to
 * MeuaGoods_Activity, so listTb must match the grid. Request failures are dropped without notice.
 */
package com.lorvavan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvavan.R;
import com.lorvavan.activity.CommodyMoreListActivity;
import com.lorvavan.activity.JDSearchActivity;
import com.lorvavan.activity.MeuaGoods_Activity;
import com.lorvavan.activity.NewWebActivity;
import com.lorvavan.activity.New_SignActivity;
import com.lorvavan.activity.Watch_NewsActivity;
import com.lorvavan.adapter.Grid2Adapter;
import com.lorvavan.entity.TBbean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 发现：淘宝、天猫、京东、拼多多、签到、新闻入口，淘宝商品分类，以及服务器给出的发现页（Ad/getFindUrl）
 */
public class FoundFragment extends BaseFragment implements View.OnClickListener {

    private UserConfig config;
    private AppActionImpl app;
    private GridView found_cates;
    private WebView found_web;
    /**
     * Starts empty and is replaced, not appended to, on each category response. The grid adapter
     * is built from that same list.
     */
    private ArrayList<TBbean> listTb = new ArrayList<>();

    @Override
    public void initVariables() {
        config = UserConfig.instance();
        app = new AppActionImpl(getActivity());
    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found, container, false);
        found_cates = (GridView) view.findViewById(R.id.found_cates);
        found_web = (WebView) view.findViewById(R.id.found_web);
        found_web.getSettings().setJavaScriptEnabled(true);
        found_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the user follows opens a new NewWebActivity. Returning true stops
                // this view from loading the link, so the embedded page stays put. The loadUrl
                // calls in loadData do not pass through here.
                startActivity(new Intent(getActivity(), NewWebActivity.class).putExtra(NewWebActivity.LOAD_URL, url));
                return true;
            }
        });
        // All six entries share this fragment as their listener and are told apart by id in
        // onClick.
        for (int id : new int[]{R.id.found_tb, R.id.found_tm, R.id.found_jd, R.id.found_pdd, R.id.found_sign, R.id.found_news}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void loadData(View view) {
        // Shows the last known URL at once, so the page is not blank while the request runs.
        // config.found_url must be non-null here, since url() calls startsWith on it.
        found_web.loadUrl(url(config.found_url));
        app.GetFoundUrl(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                // Only a code of 1 with a data object updates the URL. The new value is stored in
                // config so the next visit starts from it.
                if (response.optInt("code") == 1 && data != null) {
                    config.found_url = data.optString("url");
                    found_web.loadUrl(url(config.found_url));
                }
            }
        }, ignore());
        app.GetTBMenu(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("code") == 1) {
                    // Gson turns the data array into a list of TBbean. The field is reassigned so
                    // that later grid clicks see the new list.
                    listTb = new Gson().fromJson(response.optJSONArray("data").toString(), new TypeToken<ArrayList<TBbean>>() {}.getType());
                    found_cates.setAdapter(new Grid2Adapter(getActivity(), listTb));
                }
            }
        }, ignore());
    }

    private static String url(String url) {
        return url.startsWith("http") ? url : "http://" + url;
    }

    /**
     * Errors are ignored, so a failed request leaves the previous page and grid as they were.
     */
    private Response.ErrorListener ignore() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
    }

    @Override
    public void initListener() {
        found_cates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the clicked position as "page" together with the whole list, which works
                // because TBbean is Parcelable.
                startActivity(new Intent(getActivity(), MeuaGoods_Activity.class)
                        .putExtra("page", position).putParcelableArrayListExtra("listTb", listTb));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.found_tb:
            case R.id.found_tm:
                // Both entries open the same list screen; "str" is "1" for found_tm and "0" for
                // found_tb.
                startActivity(new Intent(getActivity(), CommodyMoreListActivity.class).putExtra("str", v.getId() == R.id.found_tm ? "1" : "0"));
                break;
            case R.id.found_jd:
            case R.id.found_pdd:
                // The search screen gets no extra, so the choice between found_jd and found_pdd
                // travels only through this shared config flag, set before the activity starts.
                config.isJD = v.getId() == R.id.found_jd;
                startActivity(new Intent(getActivity(), JDSearchActivity.class));
                break;
            case R.id.found_sign:
                startActivity(new Intent(getActivity(), New_SignActivity.class));
                break;
            case R.id.found_news:
                startActivity(new Intent(getActivity(), Watch_NewsActivity.class));
                break;
        }
    }
}
