/*
 * Shows a paged grid of products for the category string passed in the intent extra "str", sorted
 * by an order key sent to the server. Each tab click sets order and the arrow images, resets page
 * to 1 and reloads. A page-1 reply replaces the shared dataListt, while later pages are appended
 * to it. Scrolling to the last item after an upward drag requests the next page, and isLoading
 * blocks repeat requests until a non-empty page arrives. A swipe refresh reloads page 1 after a
 * 1.5 second delay. Picasso work tagged with tag pauses during scrolls and resumes when idle. Item
 * clicks read dataListt by position, so it must match the grid's order.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.lorvavan.R;
import com.lorvavan.adapter.MySearchGridviewAdapter;
import com.lorvavan.entity.CommodyList;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommodyMoreListActivity extends BaseActivity implements
        View.OnClickListener, AbsListView.OnScrollListener,
        View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener {
    private CommodyMoreListActivity instance;

    private RelativeLayout rel_search_bar;

    private TextView tx_pople, tx_newest, tx_price;

    private ImageView img1, img2, img1_offer, img2_offer;

    private RelativeLayout rel_offer;

    private TextView tx_top, back_btn;

    private RelativeLayout rel_price;

    private List<TextView> tx_list;

    private View view_1, view_2, view_3, view_4;

    private List<View> list;
    /**
     * Set by onTouch while a finger drags upward. onScrollStateChanged uses it so that pages load
     * only on a deliberate upward drag at the bottom.
     */
    private boolean isup;

    private SwipeRefreshLayout swipeRefre;

    private GridView commody_grid;

    private AppActionImpl app;

    private CommodyList commodyList;

    private Gson gson;

    /**
     * page is read by every request method, so callers set it before calling. page_size 14 is the
     * number of items asked for per request.
     */
    private int page = 1, page_size = 14;

    /**
     * isCheap and isOffer flip after each price or offer click, so repeated clicks alternate
     * between two order keys. The arrow icons in setView read the value from before the flip.
     */
    private boolean isCheap = true, isFrist = true, isOffer = true;

    /**
     * 0 marks the popular or sales tabs, 1 the price tab and 2 the offer tab. setView uses it to
     * pick which arrow pair to change.
     */
    private int type_sel = 0;
    private String str = null;

    /**
     * This list is shared with the grid adapter and the item-click handler. It is replaced on each
     * page-1 reply and appended to for later pages.
     */
    private List<CommodyList.Data> dataListt = new ArrayList<CommodyList.Data>();

    private MySearchGridviewAdapter adapter;

    private String tBorTM;

    /**
     * Guards onRefresh so that pulls during the pending 1.5 second delay do not queue extra
     * reloads.
     */
    private boolean isRefresh = false;

    private PopupWindow popupWindow;

    private int totalItemCount, lastVisibleItem;

    /**
     * True while a next-page load is pending. It is cleared only when getTB0rTMData gets a
     * non-empty page, or 1.5 seconds after a getMore reply.
     */
    boolean isLoading;

    /**
     * Picasso's pauseTag and resumeTag act on requests tagged with this same object.
     */
    private Object tag;

    private String order;

    /**
     * Message 1 shows the network-error toast. Item clicks post it when no network is available.
     */
    public Handler handle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(instance, R.string.net_error, Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.morelist);

        instance = this;
        app = new AppActionImpl(instance);
        tag = new Object();
        gson = new Gson();
        initView();

    }

    private void initView() {

        back_btn = (TextView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        rel_search_bar = (RelativeLayout) findViewById(R.id.rel_search_bar);
        rel_search_bar.setOnClickListener(this);

        tx_pople = (TextView) findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);

        tx_newest = (TextView) findViewById(R.id.tx_newest);

        rel_offer = (RelativeLayout) findViewById(R.id.rel_offer);

        tx_top = (TextView) findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);

        tx_price = (TextView) findViewById(R.id.tx_price);

        rel_price = (RelativeLayout) findViewById(R.id.rel_price);
        rel_price.setOnClickListener(this);

        img1 = (ImageView) findViewById(R.id.img1);

        img2 = (ImageView) findViewById(R.id.img2);
        img1.setImageResource(R.drawable.j_1);
        img2.setImageResource(R.drawable.j_2);

        tx_list = new ArrayList<TextView>();

        img1_offer = (ImageView) findViewById(R.id.img1_offer);

        img2_offer = (ImageView) findViewById(R.id.img2_offer);
        img1_offer.setImageResource(R.drawable.j_1);
        img2_offer.setImageResource(R.drawable.j_2);

        tx_list.add(tx_pople);
        tx_list.add(tx_newest);
        tx_list.add(tx_top);
        tx_list.add(tx_price);

        view_1 = findViewById(R.id.view_1);
        view_2 = findViewById(R.id.view_2);
        view_3 = findViewById(R.id.view_3);
        view_4 = findViewById(R.id.view_4);

        list = new ArrayList<View>();
        list.add(view_1);
        list.add(view_2);
        list.add(view_3);
        list.add(view_4);

        rel_offer.setOnClickListener(this);

        commody_grid = (GridView) findViewById(R.id.commody_grid);
        commody_grid.setOnScrollListener(this);
        commody_grid.setOnTouchListener(this);

        swipeRefre = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefre.setOnRefreshListener(this);
        swipeRefre.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN,
                Color.BLUE);
        swipeRefre.setDistanceToTriggerSync(300);

        // The adapter must exist before the first request, because its reply calls adapter.setData
        // and notifyDataSetChanged.
        setGridview();

        str = getIntent().getStringExtra("str");
        order = "popular";
        // tBorTM keeps the intent value for every request, and str is also used for the search-bar
        // launch.
        tBorTM = str;
        getTB0rTMData(order);
    }

    /*
     * TB/TM页面按排序加载商品列表接口
     */
    private void getTB0rTMData(String order) {
        // The keyword argument is always empty here, and filtering relies on order and tBorTM. Any
        // exception, including a failed parse, is swallowed. A reply with an empty or null list
        // changes nothing, so on page 1 the previous items stay on screen and isLoading stays set.
        app.GetTopCommody(page, page_size, "", order, tBorTM,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject json) {
                        try {
                            commodyList = gson.fromJson(json.toString(),
                                    CommodyList.class);
                            if (commodyList.getCode() == 1) {

                                List<CommodyList.Data> dataList = commodyList.getList();

                                if (dataList != null && dataList.size() > 0) {
                                    if (page == 1) {
                                        // A page-1 reply replaces the reference and hands it to
                                        // the adapter, so dataListt and the grid start out as the
                                        // same list.
                                        dataListt = dataList;
                                        adapter.setData(dataListt);
                                    } else {
                                        // Later pages are appended to dataListt, the list last
                                        // given to the adapter through setData or its constructor.
                                        dataListt.addAll(dataList);
                                    }
                                    adapter.notifyDataSetChanged();
                                    isLoading = false;
                                }

                            }
                        } catch (Exception e) {
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError e) {
                    }
                });
    }

    protected void setGridview() {
        adapter = new MySearchGridviewAdapter(this, dataListt);
        commody_grid.setAdapter(adapter);
        commody_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Without a network, the click only posts the error toast and does not open the
                // detail screen.
                if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                    handle.sendEmptyMessage(1);
                } else {

                    // The position indexes dataListt, so the adapter's list and dataListt must
                    // hold the same items in the same order.
                    startActivity(new Intent(CommodyMoreListActivity.this,
                            CommodyDitalActivity.class).putExtra("goodIds",
                            dataListt.get(position).getID()));
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_btn:
                finish();
                break;
            case R.id.tx_pople:
                // Each tab resets page to 1 before calling, because getTB0rTMData reads the page
                // field, and a page-1 reply replaces the grid instead of appending.
                isFrist = false;
                type_sel = 0;
                setView(view_1, tx_pople);
                order = "popular";
                page = 1;
                getTB0rTMData(order);
                break;

            case R.id.tx_top:
                isFrist = false;
                type_sel = 0;
                setView(view_3, tx_top);
                order = "sales";
                page = 1;
                getTB0rTMData(order);
                break;
            case R.id.rel_price:
                isFrist = false;
                type_sel = 1;
                setView(view_4, tx_price);
                page = 1;
                // Example: on the first click isCheap is true, so setView shows j_1 and j_2_1, and
                // price1 is requested. isCheap then becomes false, so the next click shows j_1_1
                // and j_2 and requests price2.
                if (isCheap) {
                    order = "price1";
                    getTB0rTMData(order);
                    isCheap = isCheap ? false : true;
                } else {
                    order = "price2";
                    getTB0rTMData(order);
                    isCheap = isCheap ? false : true;
                }
                break;
            case R.id.rel_offer:

                isFrist = false;
                type_sel = 2;
                // The offer tab is clicked through rel_offer, but tx_newest is the text recoloured
                // and view_2 the indicator shown.
                setView(view_2, tx_newest);
                page = 1;
                if (isOffer) {
                    order = "offer";
                    getTB0rTMData(order);
                    isOffer = isOffer ? false : true;
                } else {
                    order = "offer2";
                    getTB0rTMData(order);
                    isOffer = isOffer ? false : true;
                }
                break;
            case R.id.tx_hidepopuwindow:
                popupWindow.dismiss();
                break;
            case R.id.rel_search_bar:
                // The search screen opens only when the intent supplied a non-empty str.
                if (!TextUtils.isEmpty(str)) {
                    startActivity(new Intent(instance,
                            TbTmSearch_Activity.class).putExtra("str", str));

                }
                break;

        }
    }

    /**
     * Shows only the indicator view v and colours only tx with the app colour. The loop runs once
     * per tab text, so with type_sel 1 each unselected tab resets the offer arrows, with 2 it
     * resets the price arrows, and with 0 it resets both pairs.
     */
    private void setView(View v, TextView tx) {
        if (null != list && list.size() != 0 && null != tx_list
                && tx_list.size() != 0) {

            for (View view : list) {

                if (view == v) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }

            for (TextView tx_view : tx_list) {
                if (tx == tx_view) {
                    tx.setTextColor(getResources().getColor(
                            R.color.main_app_color));
                } else {
                    tx_view.setTextColor(Color.BLACK);
                }

                if (tx == tx_view) {
                    // The selected tab's arrow pair follows the toggle as it stands before onClick
                    // flips it: true shows j_1 and j_2_1, false shows j_1_1 and j_2.
                    if (type_sel == 1) {

                        if (isCheap) {
                            img1.setImageResource(R.drawable.j_1);
                            img2.setImageResource(R.drawable.j_2_1);

                        } else {
                            img1.setImageResource(R.drawable.j_1_1);
                            img2.setImageResource(R.drawable.j_2);
                        }
                    } else if (type_sel == 2) {
                        if (isOffer) {
                            img1_offer.setImageResource(R.drawable.j_1);
                            img2_offer.setImageResource(R.drawable.j_2_1);
                        } else {
                            img1_offer.setImageResource(R.drawable.j_1_1);
                            img2_offer.setImageResource(R.drawable.j_2);
                        }

                    }

                } else {
                    if (type_sel == 1) {
                        img1_offer.setImageResource(R.drawable.j_1);
                        img2_offer.setImageResource(R.drawable.j_2);

                    } else if (type_sel == 2) {
                        img1.setImageResource(R.drawable.j_1);
                        img2.setImageResource(R.drawable.j_2);

                    } else {
                        img1_offer.setImageResource(R.drawable.j_1);
                        img2_offer.setImageResource(R.drawable.j_2);
                        img1.setImageResource(R.drawable.j_1);
                        img2.setImageResource(R.drawable.j_2);
                    }
                }

            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // This fires only when the last item is visible, a touch scroll starts after an upward
        // drag, and no load is pending. Example: with firstVisibleItem 10 and 4 visible,
        // lastVisibleItem is 14; if totalItemCount is 14, page goes to 2.
        if ((totalItemCount == lastVisibleItem)
                && scrollState == SCROLL_STATE_TOUCH_SCROLL && isup
                && !isLoading) {
            // isLoading is set before the request so that further scroll events cannot send the
            // same page again.
            isLoading = true;
            ++page;
            getTB0rTMData(order);
        }

        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Tagged image loads pause during touch scrolls and flings and resume when the
                // grid stops.
                Picasso.with(instance).resumeTag(tag);
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                Picasso.with(instance).pauseTag(tag);
                break;
            case SCROLL_STATE_FLING:
                Picasso.with(instance).pauseTag(tag);
                break;
            default:
                break;
        }
    }

    /**
     * Appends a page through adapter.addData and also adds the same items to dataListt. Code 4009
     * shows the no-data toast. isLoading is cleared 1.5 seconds after any reply, whatever the
     * code.
     */
    private void getMoreTB0rTMData(String order) {

        app.GetTopCommody(page, page_size, "", order, tBorTM,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject json) {
                        commodyList = gson.fromJson(json.toString(),
                                CommodyList.class);
                        if (commodyList.getCode() == 1) {
                            adapter.addData(commodyList.getList());
                            adapter.notifyDataSetChanged();
                            dataListt.addAll(commodyList.getList());

                        } else if (commodyList.getCode() == 4009) {
                            Toast.makeText(instance, R.string.no_data, Toast.LENGTH_SHORT)
                                    .show();
                        }

                        // The delay keeps another scroll from starting a load straight after this
                        // one finishes.
                        handle.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                isLoading = false;
                            }
                        }, 1500);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError e) {
                    }
                });
    }

    /**
     * Same append and timing as getMoreTB0rTMData, but it calls GetTBCommody with str as the query
     * and sends no tBorTM.
     */
    private void getMoreDataSearch(String order) {
        app.GetTBCommody(page, page_size, str, order,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject json) {

                        commodyList = gson.fromJson(json.toString(),
                                CommodyList.class);
                        if (commodyList.getCode() == 1) {

                            adapter.addData(commodyList.getList());
                            adapter.notifyDataSetChanged();
                            dataListt.addAll(commodyList.getList());

                        } else if (commodyList.getCode() == 4009) {
                            Toast.makeText(instance, R.string.no_data, Toast.LENGTH_SHORT)
                                    .show();
                        }
                        handle.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                isLoading = false;
                            }
                        }, 1500);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError e) {
                    }
                });

    }

    private float x1;
    private float y1;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // This is one past the index of the last visible item, so it equals totalItemCount exactly
        // when the final item is on screen.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        // 当手指离开的时候
        if (event.getAction() == MotionEvent.ACTION_UP) {

        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x2 = event.getX();
            float y2 = event.getY();
            // Only upward movement counts, relative to the down point. Example: y1 500 and y2 460
            // give 40, which is over 30, so isup becomes true. Any smaller or downward movement
            // clears it.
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

    @Override
    protected void onDestroy() {

        // The shared list is emptied before the layout is replaced and the superclass teardown
        // runs.
        if (null != dataListt) {
            dataListt.clear();
        }
        setContentView(R.layout.empty_view);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A second pull while a refresh is pending is ignored until the delayed task resets
        // isRefresh.
        if (!isRefresh) {
            isRefresh = true;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    swipeRefre.setRefreshing(false);
                    isRefresh = false;
                    isFrist = false;
                    // isLoading is set so that scroll paging stays blocked until the page-1 reply
                    // clears it. It stays set if that reply is empty.
                    isLoading = true;
                    page = 1;
                    // The reload keeps the current order, so the active tab's sort survives a
                    // refresh.
                    getTB0rTMData(order);

                }
            }, 1500);

        }

    }
}
