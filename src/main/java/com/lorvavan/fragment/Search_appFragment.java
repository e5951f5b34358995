/*
 * Shows a goods search page with two panels: saved search history with recommended categories, and
 * a paged grid of search results. Tapping a history or category term hands it to the host through
 * FragmentInteraction. A "search_zn" broadcast carrying a term switches to the results panel and
 * runs getDataSearch, which posts the term, page, order and page size to the goods API. The sort
 * tabs in onClick reset page to 1 and reload with a new order, and setView redraws the tab
 * underline and arrow icons. onTouch, onScroll and onScrollStateChanged together detect an upward
 * drag at the end of the grid and request the next page, while isLoading keeps a second such
 * request from starting.
 */
package com.lorvavan.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.activity.CommodyDitalActivity;
import com.lorvavan.activity.CommodyJDDitalActivity;
import com.lorvavan.adapter.Grid2Adapter;
import com.lorvavan.adapter.GridAppSearchAdapter;
import com.lorvavan.adapter.MySearchGridviewAdapter;
import com.lorvavan.entity.CommodyList;
import com.lorvavan.entity.CommodyListTj;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.TBbean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.MD5;
import com.lorvavan.tools.NetWorkUtils;
import com.lorvavan.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The fragment is its own click, scroll and touch listener; loadData registers it on the sort
 * tabs, the clear icon and commody_grid.
 */
public class Search_appFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, View.OnTouchListener{

    private GridView gridview_app, gridview_all;
    private ImageView img_clean, img1, img2, img1_offer, img2_offer;
    private LinearLayout lin_all_app, lin_all_data;
    /**
     * Search history terms, newest first, stored as one string under SEARCH_CODE_LIST in the
     * default preferences and cut to the first 10 when loaded.
     */
    private List<String> myList = new ArrayList<>();
    private GridAppSearchAdapter adapter;
    private SharedPreferences.Editor editor;
    private TextView tx_pople, tx_newest, tx_top, tx_price;
    private SharedPreferences share;
    /**
     * Current search term, sent as the "search" parameter of every request; only the broadcast
     * receiver sets it.
     */
    private String code;
    private List<TextView> tx_list;
    private List<View> list;
    private View view_1, view_2, view_3, view_4;
    private RelativeLayout rel_offer, rel_price;

    private MySearchGridviewAdapter mySearchGridviewAdapter;
    private GridView commody_grid;
    /**
     * Sort key sent with each request and reused by load-more: "popular", "sales",
     * "price1"/"price2" or "offer"/"offer2".
     */
    private String order;
    /**
     * page is raised before each load-more request and lowered again if that request fails; each
     * request asks for 14 items.
     */
    private int page = 1, page_size = 14;
    private CommodyList commodyList;
    private Gson gson;
    /**
     * Flipped after every price-tab click, so successive clicks alternate between "price1" and
     * "price2"; isOffer does the same for the coupon tab.
     */
    private boolean isCheap = true;
    /**
     * 0 for the popular and sales tabs, 1 for price, 2 for coupon; setView reads it to choose
     * which arrow icons to set.
     */
    private int type_sel = 0;
    private boolean isOffer = true;
    /**
     * Set by onTouch while the finger has moved more than 30 px upward, read by
     * onScrollStateChanged.
     */
    private boolean isup;
    private int lastVisibleItem;
    private boolean isLoading;
    private int totalItemCount;
    private AppActionImpl app;
    private UserConfig userConfig;
    /**
     * Message 1 shows the network error toast; onError in getDataSearch sends it.
     */
    public Handler handle = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * True while broadBroadReceiver is registered, so onResume never registers twice and
     * onUnBindReceiver only unregisters a registered receiver.
     */
    private boolean mReceiverTag = false;
    private BroadReceiver broadReceiver;
    private boolean isFrist = true;
    private CommodyListTj commodyTj;
    /**
     * Results currently shown in commody_grid; the item click handler looks rows up by grid
     * position in this list.
     */
    private List<CommodyList.Data> dataListt = new ArrayList<>();
    private ArrayList<TBbean> tBbeanList;

    @Override
    public void initVariables() {
    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_app, null);
        // The fragment must be created with arguments, holding "listTb" for the category grid and
        // "commodyTj" for the detail screen.
        tBbeanList = getArguments().getParcelableArrayList("listTb");
        commodyTj = (CommodyListTj) getArguments().getSerializable("commodyTj");

        order = "popular";
        app = new AppActionImpl(getActivity());
        gson = new Gson();
        userConfig = UserConfig.instance();
        return view;
    }

    @SuppressLint("NewApi")
    @Override
    public void loadData(View view) {
        img_clean = (ImageView) view.findViewById(R.id.img_clean);
        img_clean.setOnClickListener(this);

        gridview_app = (GridView) view.findViewById(R.id.gridview_app);
        gridview_all = (GridView) view.findViewById(R.id.gridview_all);
        commody_grid = (GridView) view.findViewById(R.id.commody_grid);
        commody_grid.setOnScrollListener(this);
        commody_grid.setOnTouchListener(this);
        lin_all_app = (LinearLayout) view.findViewById(R.id.lin_all_app);
        lin_all_data = (LinearLayout) view.findViewById(R.id.lin_all_data);

        tx_pople = (TextView) view.findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);
        tx_newest = (TextView) view.findViewById(R.id.tx_newest);
        rel_offer = (RelativeLayout) view.findViewById(R.id.rel_offer);
        rel_offer.setOnClickListener(this);
        tx_top = (TextView) view.findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);
        tx_price = (TextView) view.findViewById(R.id.tx_price);
        rel_price = (RelativeLayout) view.findViewById(R.id.rel_price);
        rel_price.setOnClickListener(this);

        img1 = (ImageView) view.findViewById(R.id.img1);
        img2 = (ImageView) view.findViewById(R.id.img2);
        img1.setImageResource(R.drawable.j_1);
        img2.setImageResource(R.drawable.j_2);
        tx_list = new ArrayList<>();
        tx_list.add(tx_pople);
        tx_list.add(tx_newest);
        tx_list.add(tx_top);
        tx_list.add(tx_price);

        view_1 = view.findViewById(R.id.view_1);
        view_2 = view.findViewById(R.id.view_2);
        view_3 = view.findViewById(R.id.view_3);
        view_4 = view.findViewById(R.id.view_4);

        list = new ArrayList<>();
        list.add(view_1);
        list.add(view_2);
        list.add(view_3);
        list.add(view_4);

        img1_offer = (ImageView) view.findViewById(R.id.img1_offer);
        img2_offer = (ImageView) view.findViewById(R.id.img2_offer);

        share = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = share.edit();
        // An empty stored string leaves myList as the empty list it was created with, and a decode
        // failure does the same.
        String strList = share.getString("SEARCH_CODE_LIST", "");
        if (!TextUtils.isEmpty(strList)) {
            try {
                myList = Util.String2SceneList(strList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (myList.size() > 0) {
            // subList keeps the first 10 terms, the newest; for example 12 stored terms leave 10
            // shown.
            if (myList.size() > 10) {
                myList = myList.subList(0, 10);
            }
            adapter = new GridAppSearchAdapter(getActivity(), myList);
            gridview_app.setAdapter(adapter);

            gridview_app.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A history tap only forwards the term when the network is up; it does not
                    // move the term within the history.
                    String code = myList.get(position);
                    if (NetWorkUtils.isNetWorkAvailable(getActivity())) {
                        if (listterner != null) {
                            listterner.process(code);
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        if (tBbeanList != null && tBbeanList.size() > 0) {
            Grid2Adapter adapterTj = new Grid2Adapter(getActivity(), tBbeanList);
            gridview_all.setAdapter(adapterTj);

            gridview_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String code = tBbeanList.get(position).getCate_name();
                    if (NetWorkUtils.isNetWorkAvailable(getActivity())) {
                        // A new category term goes to the front and the whole list is saved again;
                        // a term already in the history keeps its place and is not added twice.
                        if (!myList.contains(code)) {
                            myList.add(0, code);
                            try {
                                String strList = Util.SceneList2String(myList);
                                editor.putString("SEARCH_CODE_LIST", strList);
                                editor.commit();
                            } catch (Exception e) {
                            }
                        }
                        if (listterner != null) {
                            listterner.process(code);
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        mySearchGridviewAdapter = new MySearchGridviewAdapter(getActivity());
        commody_grid.setAdapter(mySearchGridviewAdapter);

        commody_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NetWorkUtils.isNetWorkAvailable(getActivity())) {
                    // Any tap while offline is ignored without a message.
                    String goodid = dataListt.get(position).getID();
                    String skuid = dataListt.get(position).getSkuId();
                    String istm = dataListt.get(position).getIsTmall();
                    // The "0" and "1" values open the plain detail screen by goods id. "3" and "4"
                    // open the other detail screen by sku id and set userConfig.isJD to true or
                    // false first. Any other value does nothing.
                    switch (istm) {
                        case "0":
                        case "1":
                            startActivity(new Intent(getActivity(), CommodyDitalActivity.class)
                                    .putExtra("goodIds", goodid)
                                    .putExtra("list",commodyTj));
                            break;
                        case "3":
                            userConfig.isJD = true;
                            startActivity(new Intent(getActivity(), CommodyJDDitalActivity.class)
                                    .putExtra("goodIds", skuid));
                            break;
                        case "4":
                            userConfig.isJD = false;
                            startActivity(new Intent(getActivity(), CommodyJDDitalActivity.class)
                                    .putExtra("goodIds", skuid));
                            break;
                    }
                }
            }
        });
    }

    private FragmentInteraction listterner;

    public interface FragmentInteraction {
        public void process(String code);
    }

    public void setFragmentInteraction(FragmentInteraction listener) {
        this.listterner = listener;
    }

    @Override
    public void initListener() {
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_clean:
                if (myList.size() > 0) {
                    myList.clear();
                    editor.putString("SEARCH_CODE_LIST", "");
                    editor.commit();
                    // adapter exists only when history was non-empty at load; a term picked since
                    // then is in myList with no adapter to tell.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

            // Each sort tab sets page to 1, so getDataSearch replaces the results and scrolls back
            // to the top.
            case R.id.tx_pople: //人气
                isFrist = false;
                type_sel = 0;
                setView(view_1, tx_pople);
                order = "popular";
                page = 1;
                getDataSearch(order);
                break;
            case R.id.tx_top: //销量
                isFrist = false;
                type_sel = 0;
                setView(view_3, tx_top);
                order = "sales";
                page = 1;
                getDataSearch(order);
                break;
            case R.id.rel_price: //价格
                isFrist = false;
                type_sel = 1;
                // setView runs before the flag flips, so the arrows show the order being
                // requested. With isCheap true, the order is "price1" and the arrows are j_1 and
                // j_2_1, then isCheap becomes false. The next click requests "price2" and shows
                // j_1_1 and j_2.
                setView(view_4, tx_price);
                page = 1;
                if (isCheap) {
                    order = "price1";
                    getDataSearch(order);
                    isCheap = isCheap ? false : true;
                } else {
                    order = "price2";
                    getDataSearch(order);
                    isCheap = isCheap ? false : true;
                }
                break;
            case R.id.rel_offer: //优惠券
                isFrist = false;
                type_sel = 2;
                setView(view_2, tx_newest);
                page = 1;
                if (isOffer) {
                    order = "offer";
                    getDataSearch(order);
                    isOffer = isOffer ? false : true;
                } else {
                    order = "offer2";
                    getDataSearch(order);
                    isOffer = isOffer ? false : true;
                }
                break;
        }
    }

    //设置点击状态
    private void setView(View v, TextView tx) {
        // Does nothing if called before loadData has filled both lists.
        if (list == null || list.size() == 0 || tx_list == null || tx_list.size() == 0) {
            return;
        }
        // Only the underline view passed in stays visible; the other three are hidden.
        for (View view : list) {
            if (view == v) {
                v.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        for (TextView tx_view : tx_list) {
            if (tx == tx_view) {
                tx.setTextColor(getResources().getColor(R.color.main_app_color));
            } else {
                tx_view.setTextColor(Color.BLACK);
            }
            // The selected tab sets its own arrow pair from isCheap or isOffer. Every other tab
            // resets the other pair to the neutral j_1/j_2 icons, and both pairs when type_sel is
            // 0.
            if (tx == tx_view) {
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

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and unregistered on every pause, so broadcasts arrive only
        // while the fragment is resumed.
        if (!mReceiverTag) {
            mReceiverTag = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("search_zn");
            broadReceiver = new BroadReceiver();
            getActivity().registerReceiver(broadReceiver, intentFilter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onUnBindReceiver();
    }

    private void onUnBindReceiver() {
        if (mReceiverTag && broadReceiver != null) {
            try {
                // The tag is cleared before unregistering, and an IllegalArgumentException from an
                // already removed receiver is swallowed.
                mReceiverTag = false;
                getActivity().unregisterReceiver(broadReceiver); // 不用的时候不接受


            } catch (IllegalArgumentException e) {
            }
        }
    }

    public class BroadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("search_zn")) {
                code = intent.getStringExtra("strCode");
                // An empty term is ignored. Otherwise the history panel is hidden, old results are
                // cleared at once, and page 1 is fetched by popularity.
                if (!TextUtils.isEmpty(code)) {
                    lin_all_data.setVisibility(View.VISIBLE);
                    lin_all_app.setVisibility(View.GONE);
                    dataListt.clear();
                    mySearchGridviewAdapter.notifyDataSetChanged();
                    page = 1;
                    getDataSearch("popular");
                }
            }
        }
    }

    private void getDataSearch(String type) {
        // The request is signed with the MD5 of "getGoods", the user's phone and
        // Configure.sign_key.
        String md5 = MD5.toMD5("getGoods" + userConfig.phone + Configure.sign_key);
        OkHttpUtils.post().url("http://api.shop.example/api/Datk/getGoods")
                .addParams("phone", userConfig.phone).addParams("agent_id", Configure.agent_id)
                .addParams("sign", md5).addParams("search", code)
                .addParams("page", page + "").addParams("order", type)
                .addParams("page_size", page_size + "").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed load-more is rolled back so the next drag retries the same
                        // page: page 3 failing returns page to 2. A failed first page stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        isLoading = false;
                        handle.sendEmptyMessage(1);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            commodyList = gson.fromJson(response, CommodyList.class);
                            // A code of 1 means success; any other code shows the server's msg as
                            // a toast.
                            if (commodyList.getCode() == 1) {
                                List<CommodyList.Data> dataList = commodyList.getList();
                                // An empty or null list leaves the shown results as they are.
                                if (dataList != null && dataList.size() > 0) {
                                    // Page 1 replaces dataListt and hands it to the adapter. The
                                    // scroll to the top is posted so it runs after the grid has
                                    // taken the new data. Later pages are appended to dataListt.
                                    if (page == 1) {
                                        dataListt = dataList;
                                        mySearchGridviewAdapter.setData(dataListt);
                                        commody_grid.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                commody_grid.requestFocusFromTouch();
                                                commody_grid.setSelection(0);
                                            }
                                        });

                                    } else {
                                        dataListt.addAll(dataList);
                                    }
                                    mySearchGridviewAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(getActivity(), commodyList.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {

                        }
                        // isLoading is released 1.5 s after any response, success or failure, and
                        // at once by onError, which also takes the page back.
                        handle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoading = false;
                            }
                        }, 1500);
                    }
                });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // More data is requested only when the last item is visible, the user starts a touch
        // scroll, the finger moved upward and no load is pending. With 14 items, first visible 10
        // and 4 visible, lastVisibleItem is 14 and equals totalItemCount.
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_TOUCH_SCROLL
                && isup == true && !isLoading) {
            isLoading = true;
            page++;
            getDataSearch(order);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the index of the last visible item, so it equals totalItemCount only when the
        // end of the grid is on screen.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    private float x1;
    private float y1;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The down point is saved and each move compares against it; a down at y 500 and a move to
        // y 460 differ by 40, above 30, so isup becomes true.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
        }
        if(event.getAction()== MotionEvent.ACTION_MOVE){
            float x2 = event.getX();
            float y2 = event.getY();
            if (y1 - y2 > 30) {
                isup = true;
            } else  {
                isup = false;
            }
        }
        // Returning false leaves the event to the grid, so normal scrolling and item clicks still
        // work.
        return false;
    }
}
