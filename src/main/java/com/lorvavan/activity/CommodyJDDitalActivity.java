/*
 * Shows one product's details for the platform chosen by UserConfig.isJD, with a grid of
 * recommended products, a coupon-or-buy button and a favourite toggle. loadData fires two
 * independent requests. The detail request fills the header, keeps the parsed object in dital and
 * records it in the browsing history. The second request loads six popular items for the grid.
 * Favourites and history are lists of single-entry maps keyed by skuId, stored in two separate
 * shared-preference files through ListDataSaveUtil.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.adapter.JDGridAdapterTj;
import com.lorvavan.custom.MyGridview;
import com.lorvavan.entity.JDGoodsDital;
import com.lorvavan.entity.JinDMeuaGoodsBean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.ListDataSaveUtil;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 京东、拼多多商品详情：extra "goodIds"为skuId，平台由UserConfig.isJD决定
 */
public class CommodyJDDitalActivity extends BaseActivity implements View.OnClickListener {

    private String goodIds;
    private AppActionImpl app;
    private Gson gson = new Gson();
    /**
     * Parsed detail response; it stays null until the detail request succeeds, and it is the value
     * stored in favourites and history.
     */
    private JDGoodsDital dital;
    private ImageView jd_img;
    private TextView main_title, jd_title, jd_price, jd_quan, jd_collect;
    private MyGridview jd_grid;
    /**
     * Backing list handed to the grid adapter; it is filled in place and the adapter notified, so
     * the reference must not be replaced.
     */
    private final List<JinDMeuaGoodsBean.GoodsDataBean> recommend = new ArrayList<>();
    private ListDataSaveUtil collectSave;
    /**
     * Favourites as loaded in loadData; each element maps one skuId to its detail object.
     */
    private List<Map<String, Object>> collected;

    @Override
    public void initViews(Bundle savedInstanceState) {
        goodIds = getIntent().getStringExtra("goodIds");
        setContentView(R.layout.jd_dital);
        main_title = getView(R.id.main_title);
        jd_img = getView(R.id.jd_img);
        jd_title = getView(R.id.jd_title);
        jd_price = getView(R.id.jd_price);
        jd_quan = getView(R.id.jd_quan);
        jd_collect = getView(R.id.jd_collect);
        jd_grid = getView(R.id.jd_grid);
        // isJD is read once here, so the grid adapter keeps the platform chosen when the screen
        // opened.
        jd_grid.setAdapter(new JDGridAdapterTj(this, recommend, UserConfig.instance().isJD));
        jd_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a recommendation opens another instance of this activity on top, so Back
                // returns to the previous product.
                startActivity(new Intent(CommodyJDDitalActivity.this, CommodyJDDitalActivity.class)
                        .putExtra("goodIds", recommend.get(position).getSkuId()));
            }
        });
        getView(R.id.back_btn).setOnClickListener(this);
        jd_quan.setOnClickListener(this);
        jd_collect.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Uses main_title and jd_collect bound in initViews; collected must be loaded before
        // showCollect reads it.
        main_title.setText(UserConfig.instance().isJD ? "京东商品" : "拼多多商品");
        app = new AppActionImpl(this);
        collectSave = new ListDataSaveUtil(this, "MySharedPre");
        collected = collectSave.getDataList("listMap");
        showCollect();
        app.GetJinDGoodsDital(goodIds, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("code") != 1) {
                    Toast.makeText(CommodyJDDitalActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                dital = gson.fromJson(response.toString(), JDGoodsDital.class);
                JDGoodsDital.DataBean data = dital.getData();
                String pic = data.getPicUrl();
                // Picture URLs that do not start with "http", such as "//host/a.jpg", get "https:"
                // prepended; the others are used as is.
                Picasso.with(CommodyJDDitalActivity.this).load(pic.startsWith("http") ? pic : "https:" + pic)
                        .placeholder(R.drawable.img_loading).into(jd_img);
                jd_title.setText(data.getSkuName());
                jd_price.setText("¥" + data.getWlPrice());
                // An empty discount shows a plain buy label; either way a tap on the button
                // requests the coupon link.
                jd_quan.setText(TextUtils.isEmpty(data.getDiscount()) ? "去购买" : "领券 ¥" + data.getDiscount());
                // History is saved only here, after dital is set, because the stored value is the
                // parsed detail.
                saveHistory();
            }
        }, error());
        // Requests page 1 with six items of the "popular" list and an empty fourth argument; the
        // results are appended to recommend.
        app.GetJinDMeuaGoods(1, 6, "popular", "", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("code") == 1) {
                    recommend.addAll(gson.fromJson(response.toString(), JinDMeuaGoodsBean.class).getData());
                    ((JDGridAdapterTj) jd_grid.getAdapter()).notifyDataSetChanged();
                }
            }
        }, error());
    }

    /**
     * Builds a new listener on each call; every request in this screen reports a failure with the
     * same net_error toast.
     */
    private Response.ErrorListener error() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(CommodyJDDitalActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * A linear scan over the favourites: the product counts as collected if any entry has goodIds
     * as a key.
     */
    private boolean isCollected() {
        for (Map<String, Object> map : collected) {
            if (map.containsKey(goodIds)) {
                return true;
            }
        }
        return false;
    }

    private void showCollect() {
        jd_collect.setText(isCollected() ? "已收藏" : "收藏");
    }

    /**
     * Adds this product to the browsing history once; if any entry already holds its skuId, the
     * stored list is left untouched.
     */
    private void saveHistory() {
        ListDataSaveUtil historySave = new ListDataSaveUtil(this, "MyHistorySharedPre");
        List<Map<String, Object>> history = historySave.getDataList("listMapHistory");
        for (Map<String, Object> map : history) {
            if (map.containsKey(goodIds)) {
                return;
            }
        }
        // singletonMap gives an immutable map with one entry, from the skuId to the parsed detail.
        history.add(Collections.<String, Object>singletonMap(goodIds, dital));
        historySave.setDataList("listMapHistory", history);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.jd_collect:
                // Until the detail has loaded there is nothing to store, so the tap is ignored.
                if (dital == null) {
                    break;
                }
                if (isCollected()) {
                    // Iterating over a copy lets entries be removed from collected during the
                    // loop, and every entry with this key is removed.
                    for (Map<String, Object> map : new ArrayList<>(collected)) {
                        if (map.containsKey(goodIds)) {
                            collected.remove(map);
                        }
                    }
                } else {
                    collected.add(Collections.<String, Object>singletonMap(goodIds, dital));
                }
                // The whole list is written back after either branch, and then the label is
                // refreshed.
                collectSave.setDataList("listMap", collected);
                showCollect();
                break;
            case R.id.jd_quan:
                app.GetJinDGoodsquan(goodIds, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject data = response.optJSONObject("data");
                        if (response.optInt("code") == 1 && data != null) {
                            // Passes the url from the coupon response to QuanLinkActivity under
                            // the key "goodsid", together with the title shown on screen.
                            startActivity(new Intent(CommodyJDDitalActivity.this, QuanLinkActivity.class)
                                    .putExtra("goodsid", data.optString("url")).putExtra("title", jd_title.getText().toString()));
                        } else {
                            Toast.makeText(CommodyJDDitalActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, error());
                break;
        }
    }
}
