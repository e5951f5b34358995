/*
 * Runs a goods search screen. A query comes either from the launching intent under "code" or from
 * the search field, and it is posted as a signed request to the goods API. Each object under the
 * response's "data", other than "detail", is parsed into a bean and shown in a grid. Three
 * listeners share state to drive paging: onTouch records whether the finger moved upward, onScroll
 * records whether the last item is visible, and onScrollStateChanged asks for the next page.
 * loadData relies on instance, code and config, which initViews sets.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.adapter.AllGoodsAdapter;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.entity.new_allGoodsBean;
import com.lorvavan.tools.MD5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高级搜索商品
 */

public class SuperSearch_Activity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,View.OnTouchListener {

    private SuperSearch_Activity instance;
    private GridView all_commody_grid;
    private ImageView back;
    private Gson gson;
    /**
     * Set on every move event; true only when the latest move is more than 30 pixels above the
     * press point.
     */
    private boolean isup;
    private Handler handler;
    private UserConfig config;
    private String code;
    /**
     * Holds the "data" object of the latest response whose code is 1, and setAdapter reads from
     * it.
     */
    private JSONObject alldata;
    //    最后可见项位置，等于总数时可以上拉加载
    private int lastVisibleItem;
    /**
     * Holds the total item count last reported by onScroll, which paging compares with
     * lastVisibleItem.
     */
    private int totalItemCount;
    //    正在加载
    private boolean isLoading;

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = this;
        gson = new Gson();
        config = UserConfig.instance();
        handler = new Handler();
        // This is null when the intent carries no "code" extra, and loadData then skips the
        // initial search.
        code = getIntent().getStringExtra("code");
        setContentView(R.layout.super_act);
    }

    private EditText edit;//搜索栏
    private ImageView deleter; //搜索栏删除图标
    private TextView tx_search_start;

    @Override
    public void loadData() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        edit = (EditText) findViewById(R.id.edit);
        deleter = (ImageView) findViewById(R.id.deleter);
        tx_search_start = (TextView) findViewById(R.id.tx_search_start);
        deleter.setOnClickListener(this);
        tx_search_start.setOnClickListener(this);

        all_commody_grid = (GridView) findViewById(R.id.all_commody_grid);
        // The adapter is created before any search starts, so setAdapter always has an adapter to
        // update.
        adapter = new AllGoodsAdapter(instance);
        all_commody_grid.setAdapter(adapter);
        all_commody_grid.setOnScrollListener(this);
        all_commody_grid.setOnTouchListener(this);

        all_commody_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position indexes beamList directly, and any exception from the lookup or
                    // the launch is caught and reported with a toast.
                    new_allGoodsBean bean = beamList.get(position);
                    startActivity(new Intent(instance, AllCommodyDitalActivity.class).putExtra("bean",bean));
                }catch (Exception e){
                    Toast.makeText(instance, "跳转异常", Toast.LENGTH_SHORT).show();
                }

            }
        });
        if(!TextUtils.isEmpty(code)){
            initData(code);
            edit.setText(code);
        }

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon shows only while the field holds text.
                if (!TextUtils.isEmpty(s)) {
                    deleter.setVisibility(View.VISIBLE);
                } else {
                    deleter.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Page numbers start at 1. Scroll paging raises this before sending the request, and onError
     * lowers it again.
     */
    private int page = 1;//当前页数
    private int pageSize = 16;


    private void initData(String code) {
        // The signature hashes the method name, phone, sign key and agent id only, so it is the
        // same for every query and page.
        String md5 = MD5.toMD5("getAllGoods" + config.phone + Configure.sign_key + Configure.agent_id);
        OkHttpUtils
                .post()
                .url("https://shop.example/api/Datk/getAllGoods")
                .addParams("phone", config.phone)
                .addParams("sign", md5)
                .addParams("search", code)
                .addParams("page", "" + page)
                .addParams("pageSize", "" + pageSize)
                .addParams("agent_id", Configure.agent_id)
                .build()
                .execute(new StringCallback() {
                    // A failed request takes back the page that paging had already advanced, and
                    // lets the next scroll load it again.
                    @Override
                    public void onError(Call call, Exception e) {
                        // Keeps the page from dropping below 1.
                        if (page > 1) {
                            page--;
                        }
                        isLoading = false;
                        Toast.makeText(SuperSearch_Activity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 1 changes the list, and other codes or unparsable bodies
                            // leave the screen as it is.
                            if (jsonObject.getInt("code") == 1) {
                                alldata = jsonObject.getJSONObject("data");
                                setAdapter();
                            }
                        } catch (Exception ex) {

                        }

                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (beamList != null) {
            beamList.clear();
        }
        setContentView(R.layout.empty_view);
        super.onDestroy();
    }
    private AllGoodsAdapter adapter;
    /**
     * Collects beans across all pages of the current query, and is emptied by a new search and by
     * onDestroy.
     */
    private List<new_allGoodsBean> beamList = new ArrayList<>();

    private void setAdapter() {

        // Held true while parsing and for one second afterwards, so scroll events during the grid
        // refresh cannot start another page.
        isLoading = true;
        try {
            // Each key other than an empty one or "detail" must map to an object. A non-object
            // value throws, which stops the loop but keeps the beans already added.
            Iterator iterator = alldata.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (!TextUtils.isEmpty(key) && !key.equals("detail")) {

                    JSONObject keyJSON = alldata.getJSONObject(key);
                    new_allGoodsBean bean = gson.fromJson(keyJSON.toString(), new_allGoodsBean.class);
                    if (bean != null) {
                        beamList.add(bean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the first page hands beamList to the adapter, and later pages just add to beamList
        // before notifyDataSetChanged.
        if(page==1){
            adapter.setList(beamList);
        }
        adapter.notifyDataSetChanged();
        // Lets paging resume 1000 ms after the grid is refreshed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
            }
        }, 1000);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.deleter:
                edit.setText("");
                break;
            case R.id.tx_search_start:
                String search_code = edit.getText().toString();
                // An empty query shows a toast and sends no request.
                if(TextUtils.isEmpty(search_code)){
                    Toast.makeText(instance, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                }else{
                    // Resets list, adapter and page to 1 so the new query's first response is
                    // bound through setList.
                    beamList.clear();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    page=1;
                    // 翻页时沿用当前的搜索内容
                    code = search_code;
                    initData(search_code);
                    // Hides the keyboard once the search is sent.
                    hideSoftWorldInput(edit,true);
                }
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //用户上拉刷新
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_TOUCH_SCROLL && isup) {
            // Reached only when the last item is in view, the user starts a touch scroll and the
            // last move went upward. isLoading lets only one request through, for example page 2
            // going to 3 once, until setAdapter's delay or onError clears it.
            if (!isLoading) {
                page++;
                isLoading = true;
                initData(code);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is one past the index of the last visible item, so it equals the total only at the
        // bottom. For example, first 12 plus 4 visible gives 16, which matches a total of 16.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    /**
     * Press point taken on ACTION_DOWN, and only y1 is read afterwards.
     */
    private float x1, y1;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {

        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x2 = event.getX();
            float y2 = event.getY();
            // For example, a press at y=500 that moves to 460 gives 40, so isup becomes true,
            // while a move to 480 gives 20, so isup becomes false.
            if (y1 - y2 > 30) {
                isup = true;
            } else {
                isup = false;
            }
        }
        // Returning false leaves the event to the GridView, so scrolling and item clicks still
        // work.
        return false;
    }


}
