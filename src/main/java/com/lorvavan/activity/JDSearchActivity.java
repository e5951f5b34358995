/*
 * Shows a grid of goods matching a typed keyword, fetched page by page and appended to one list
 * that the adapter displays. Tapping the search button with new text resets page to 1, empties the
 * list and requests the first page. Later pages are requested from onScrollStateChanged, which
 * combines the positions saved in onScroll with the upward-drag flag set in onTouch. isLoading
 * blocks a second page request until a response or an error arrives. Tapping a grid item opens a
 * detail screen with that item's sku id.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.adapter.JDGoodsAdapter;
import com.lorvavan.entity.JinDMeuaGoodsBean;
import com.lorvavan.net.AppActionImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 京东搜索列表
 */
public class JDSearchActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, View.OnTouchListener {
    private JDSearchActivity instance;
    private GridView jd_goods_grid;
    private List<JinDMeuaGoodsBean.GoodsDataBean> AllJdBean;
    private Gson gson;
    private AppActionImpl app;
    /**
     * page is 1-based and is reset to 1 for every new keyword; page_size goes with every request.
     */
    private int page = 1, page_size = 14;
    /**
     * isLoading is true while a next-page request is pending; isup is true when the latest move
     * event went more than 30 px upward.
     */
    private boolean isLoading, isup;
    /**
     * Both are filled by onScroll; they are equal only when the last item of the grid is on
     * screen.
     */
    private int lastVisibleItem, totalItemCount;
    private JDGoodsAdapter adapter;
    private ImageView img_back;
    private TextView tx_search_start;
    private EditText edit;
    /**
     * The keyword last submitted; it is reused for every later page and compared against to ignore
     * repeated searches.
     */
    private String text;
    /**
     * Touch-down point from onTouch; only y1 is used for the drag test.
     */
    private float x1, y1;

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = this;
        app = new AppActionImpl(instance);
        gson = new Gson();
        setContentView(R.layout.jd_search);
    }

    @Override
    public void loadData() {
        // The list is created once and then only cleared or appended to, because the adapter is
        // built on this same instance.
        if (AllJdBean == null) {
            AllJdBean = new ArrayList<JinDMeuaGoodsBean.GoodsDataBean>();
        }
        edit = (EditText) findViewById(R.id.edit);
        img_back = (ImageView) findViewById(R.id.img_back);
        jd_goods_grid = (GridView) findViewById(R.id.jd_goods_grid);
        tx_search_start = (TextView) findViewById(R.id.tx_search_start);
        tx_search_start.setOnClickListener(this);
        img_back.setOnClickListener(this);
        jd_goods_grid.setOnScrollListener(this);
        jd_goods_grid.setOnTouchListener(this);
        adapter = new JDGoodsAdapter(instance, AllJdBean);
        jd_goods_grid.setAdapter(adapter);
        jd_goods_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // position indexes the shared list directly, since the adapter shows that same
                    // list; any exception from the lookup or launch is ignored.
                    JinDMeuaGoodsBean.GoodsDataBean bean = AllJdBean.get(position);
                    String goodsId = bean.getSkuId();
                    // Items without a sku id do nothing when tapped.
                    if (!TextUtils.isEmpty(goodsId)) {
                        startActivity(new Intent(instance, CommodyJDDitalActivity.class).putExtra("goodIds", goodsId));
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                if (edit != null) {
                    hideSoftWorldInput(edit, true);
                }
                finish();
                break;
            case R.id.tx_search_start:
                // This reads edit without a null check, so it relies on loadData having found the
                // view.
                String edText = edit.getText().toString();
                if (TextUtils.isEmpty(edText)) {
                    Toast.makeText(instance, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Re-submitting the current keyword does nothing, so results are not reloaded or
                // doubled.
                if (!edText.equals(text)) {
                    hideSoftWorldInput(edit, true);
                    text = edText;
                    page = 1;
                    // Both the list and the adapter are emptied before page 1 is requested so old
                    // results don't precede the new ones.
                    AllJdBean.clear();
                    adapter.clear();
                    getDataSearch(text);
                }
                break;
        }
    }

    private void getDataSearch(String text) {
        // Requests the current page for the keyword; the fourth argument is passed as an empty
        // string.
        app.GetJDGoods(page, page_size, text, "", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The flag is cleared on every response, including a failure code, so the next
                // drag at the end can request again.
                isLoading = false;
                try {
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Code 1 means success; the whole JSON is then parsed again by Gson into the
                    // bean.
                    if (code == 1) {
                        JinDMeuaGoodsBean bean = gson.fromJson(jsonObject.toString(), JinDMeuaGoodsBean.class);
                        List<JinDMeuaGoodsBean.GoodsDataBean> beanList = bean.getData();
                        // An empty or missing page leaves the list as it is.
                        if (beanList != null && beanList.size() > 0 && adapter != null) {
                            AllJdBean.addAll(beanList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        adapter.notifyDataSetChanged();
                        Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error only the flag is reset; no message is shown.
                isLoading = false;
            }
        });
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load the next page when the user drags upward at the end of the list
        if (totalItemCount == lastVisibleItem
                && scrollState == SCROLL_STATE_TOUCH_SCROLL && isup) {
            // Setting isLoading and advancing page before the request keeps further scroll events
            // from sending the same page twice.
            if (!isLoading) {
                isLoading = true;
                page++;
                getDataSearch(text);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example firstVisibleItem 28 and visibleItemCount 6 give 34, which equals a
        // totalItemCount of 34 when the grid end is visible.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x2, y2;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {

        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            x2 = event.getX();
            y2 = event.getY();

            // Finger moving up means content scrolls toward the end: down at y1 = 500 and a move
            // to 460 gives 40 > 30, so isup becomes true.
            if (y1 - y2 > 30) {
                isup = true;
            } else {
                isup = false;
            }
        }

        // Returning false lets the grid still handle its own scrolling and item clicks.
        return false;
    }

    @Override
    protected void onDestroy() {
        // The list is emptied and the content replaced with an empty layout before the base
        // class's onDestroy runs.
        if (AllJdBean != null) {
            AllJdBean.clear();
        }
        setContentView(R.layout.empty_view);
        super.onDestroy();
    }
}
