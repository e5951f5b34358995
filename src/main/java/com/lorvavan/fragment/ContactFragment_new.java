/*
 * Builds the search screen: a text box that opens SuperSearch_Activity with the typed term, a grid
 * of past terms kept in default SharedPreferences, a grid of hot tags fetched through
 * AppActionImpl, and a grid of goods returned by a signed POST of the user's phone number.
 * loadData finds the views and wires the listeners, then calls initData, getDataFromService and
 * getAllData in that order, so the history grid is filled before either network reply arrives.
 * myList is shared by the history grid, its click handler and onClick, while datalist maps goods
 * grid positions to goods ids. Pull-to-refresh reruns only the goods request.
 */
package com.lorvavan.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.activity.CommodyDitalActivity;
import com.lorvavan.activity.SuperSearch_Activity;
import com.lorvavan.adapter.GridAppSearchAdapter;
import com.lorvavan.adapter.SuperSearch_Adapter;
import com.lorvavan.custom.RunTextView;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.New_GoodsBean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.entity.hotTag_Bean;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.MD5;
import com.lorvavan.tools.NetWorkUtils;
import com.lorvavan.tools.Util;
import com.lorvavan.ui.MyGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 搜索界面
* **/
public class ContactFragment_new extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private LayoutInflater inflater;
    /**
     * Hot tag names in server order, cut to the first eight; positions match gridview_hot items,
     * so the hot grid click reads its term from here.
     */
    private List<String> list_hot = new ArrayList<>();
    /**
     * True while a pull-to-refresh is running, so onRefresh ignores further swipes until the 2000
     * ms reset or the offline exit clears it.
     */
    private boolean isRefresh = false;
    private EditText edit_search;
    private AppActionImpl app;
    private Gson gson;
    private Handler handler;
    private ScrollView scroll_view;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Both come from default SharedPreferences in initData; onClick writes the history through
     * them under SUPER_SEARCH_CODE, so initData must have run before a search or clear is handled.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences share;
    private GridAppSearchAdapter history_adapter, hot_adapter;
    private SuperSearch_Adapter all_adapter;
    private MyGridView gridview_history, gridview_hot;
    /**
     * Goods currently shown in myGrid_view_all; getAllData replaces the whole list on a non-empty
     * reply, and the goods grid click reads the goods id by position from it.
     */
    private List<New_GoodsBean.DataBean> datalist = new ArrayList<>();
    private ImageView img_clean;
    private int page = 1, pagesize = 14;
    private RunTextView tx_quan_num;
    /**
     * isVisible follows the visibility hint; isLoading is set at the start of getAllData.
     */
    private boolean isVisible, isLoading;
    private LinearLayout lin_gride;
    private UserConfig userConfig;
    private ImageView deleter;
    private TextView tx_search_start;

    /**
     * Search history, newest first, cut to ten entries whenever it is loaded; the history adapter,
     * its click handler, the search action and the clear action all use it.
     */
    private List<String> myList = new ArrayList<>();
    private MyGridView myGrid_view_all,meua_gridview;

    @Override
    public void initVariables() {

    }
    //获取界面可见的状态
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // tx_quan_num is null until loadData has run, hence the check; each time the page becomes
        // visible the counter animates to a new random target. Example: Math.random() of 0.5 gives
        // (0.5 * 9 + 1) * 100000 = 550000, so the target is 29550000; targets always fall between
        // 29100000 and 29999999.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            if (tx_quan_num != null) {
                tx_quan_num.runWithAnimation(29000000 + (int) ((Math.random() * 9 + 1) * 100000));
            }
        } else {
            isVisible = false;
        }
    }


    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Creates what the later calls rely on: UserConfig supplies the phone number for
        // getAllData, AppActionImpl sends the hot tag request, and gson parses the goods reply.
        // The layout is inflated without a parent view.
        this.inflater = inflater;
        userConfig = UserConfig.instance();
        app = new AppActionImpl(getActivity());
        handler = new Handler();
        gson = new Gson();
        return inflater.inflate(R.layout.fragment_contacts_new, null);

    }

    @Override
    public void loadData(View root) {
        this.gridview_history = (MyGridView) root.findViewById(R.id.gridview_history);
        this.gridview_hot = (MyGridView) root.findViewById(R.id.gridview_hot);
        meua_gridview = (MyGridView) root.findViewById(R.id.meua_gridview);
        img_clean = (ImageView) root.findViewById(R.id.img_clean);
        img_clean.setOnClickListener(this);
        tx_quan_num = (RunTextView) root.findViewById(R.id.tx_quan_num);
        lin_gride = (LinearLayout) root.findViewById(R.id.lin_gride);
        // 下拉刷新
        swipeLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del),
                Color.GREEN, Color.BLUE);
        // A larger trigger distance means a longer pull is needed before onRefresh fires.
        swipeLayout.setDistanceToTriggerSync(300);


        myGrid_view_all = (MyGridView) root.findViewById(R.id.myGrid_view_all);
        myGrid_view_all.setFocusable(false);
        all_adapter = new SuperSearch_Adapter(getActivity());
        myGrid_view_all.setAdapter(all_adapter);
        myGrid_view_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position indexes datalist, the same list handed to all_adapter in
                    // getAllData; any failure here, such as an index out of range, shows a toast
                    // instead of crashing.
                    startActivity(new Intent(getActivity(), CommodyDitalActivity.class).putExtra("goodIds", datalist.get(position).getGoods_id()));
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "跳转异常", Toast.LENGTH_SHORT).show();
                }
            }
        });

        scroll_view = (ScrollView) root.findViewById(R.id.scroll_view);
        deleter = (ImageView) root.findViewById(R.id.deleter);
        deleter.setOnClickListener(this);
        tx_search_start = (TextView) root.findViewById(R.id.tx_search_start);
        tx_search_start.setOnClickListener(this);
        edit_search = (EditText) root.findViewById(R.id.edit_search);
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the box holds text; an empty or null sequence
                // hides it.
                if (!TextUtils.isEmpty(s)) {
                    deleter.setVisibility(View.VISIBLE);
                } else {
                    deleter.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        gridview_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list_hot; the term is sent as extra "code" only when the
                // network check passes, otherwise a toast is shown.
                String code = list_hot.get(position);
                if (NetWorkUtils.isNetWorkAvailable(getActivity())) {
                    getActivity().startActivity(new Intent(getActivity(), SuperSearch_Activity.class).putExtra("code", code));
                } else {
                    Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // initData fills the history grid and prepares the preferences editor used by onClick; the
        // two requests then run in the background and fill the hot and goods grids when they
        // answer.
        initData();

        getDataFromService();
        getAllData();
    }

    private void getAllData() {
        isLoading = true;
        // The sign is the MD5 of the text "getUserHistory", the phone number, Configure.sign_key
        // and Configure.agent_id joined in that order; phone, sign and agent_id are posted
        // together.
        String md5 = MD5.toMD5("getUserHistory" + userConfig.phone + Configure.sign_key + Configure.agent_id);
        OkHttpUtils.post().url("http://api.shop.example/api/Datk/getUserHistory").addParams("phone", userConfig.phone).addParams("sign", md5).addParams("agent_id", Configure.agent_id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    // A non-empty data list replaces datalist and the adapter contents and shows
                    // lin_gride; an empty or missing list hides lin_gride but keeps datalist; any
                    // parse error is swallowed and changes nothing.
                    New_GoodsBean new_goodsBean = gson.fromJson(response, New_GoodsBean.class);
                    List<New_GoodsBean.DataBean> dataBeanList = new_goodsBean.getData();
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        lin_gride.setVisibility(View.VISIBLE);
                        datalist = dataBeanList;
                        all_adapter.getData(dataBeanList);
                        all_adapter.notifyDataSetChanged();
                    } else {
                        lin_gride.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    //历史搜索数据
    private void initData() {
        share = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = share.edit();
       // History is one stored string under SUPER_SEARCH_CODE; a missing or empty value leaves
       // myList empty, and a failed conversion keeps myList as it was.
       String liststr = share.getString("SUPER_SEARCH_CODE", "");
        if (!TextUtils.isEmpty(liststr)) {
            try {
                myList = Util.String2SceneList(liststr);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the first ten entries are kept for display; with 12 stored, the grid gets entries 0
        // to 9.
        if (myList.size() > 10) {
            myList = myList.subList(0, 10);
        }
        history_adapter = new GridAppSearchAdapter(getActivity(), myList);
        gridview_history.setAdapter(history_adapter);
        gridview_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes myList, which the search action may later replace with a
                // fresh list.
                String code = myList.get(position);
                if (NetWorkUtils.isNetWorkAvailable(getActivity())) {
                    getActivity().startActivity(new Intent(getActivity(), SuperSearch_Activity.class).putExtra("code", code));
                } else {
                    Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getDataFromService() {
        app.hottagList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Only a reply with code 1 is used; every tag name is appended to list_hot,
                    // which is then cut down, and an adapter is set only when at least one name
                    // remains. Error replies are ignored.
                    int status = jsonObject.getInt("code");
                    if (status == 1) {
                        hotTag_Bean bean = new Gson().fromJson(jsonObject.toString(), hotTag_Bean.class);
                        List<hotTag_Bean.DataBean> beanList = bean.getData();
                        if (beanList != null && beanList.size() > 0) {
                            for (hotTag_Bean.DataBean data : beanList) {
                                String name = data.getHottag_name();
                                list_hot.add(name);
                            }
                            // Example: 11 tags returned leaves the first 8.
                            if (list_hot.size() > 8) {
                                list_hot = list_hot.subList(0, 8);
                            }

                            if (list_hot.size() > 0) {
                                hot_adapter = new GridAppSearchAdapter(gridview_hot.getContext(), list_hot);
                                gridview_hot.setAdapter(hot_adapter);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_search_start:
                // The trimmed text must be non-empty and the network available; the keyboard is
                // hidden before SuperSearch_Activity opens with the term as "code".
                String str = edit_search.getText().toString().trim();
                if (NetWorkUtils.isNetWorkAvailable(getActivity())) {
                    if (!TextUtils.isEmpty(str)) {
                        hideSoftWorldInput(edit_search, true);
                        getActivity().startActivity(new Intent(getActivity(), SuperSearch_Activity.class).putExtra("code", str));
                        // A term already in myList is not saved again, so repeats keep the stored
                        // order. A new term goes to the front, the whole list is written, then
                        // read back and cut to ten for the adapter. Example: with ten terms a to
                        // j, searching k stores k, a to j and shows k, a to i.
                        if (!myList.contains(str)) {
                            try {
                                myList.add(0, str);
                                List<String> allList = new ArrayList<>();
                                allList.addAll(myList);
                                String strList = Util.SceneList2String(allList);
                                editor.putString("SUPER_SEARCH_CODE", strList);
                                // commit writes before returning, so the read just below sees the
                                // new value.
                                editor.commit();
                                if (share != null) {
                                    String liststr = share.getString("SUPER_SEARCH_CODE", "");
                                    if (!TextUtils.isEmpty(liststr)) {
                                        try {
                                            myList = Util.String2SceneList(liststr);
                                            if (myList.size() > 10) {
                                                myList = myList.subList(0, 10);
                                            }
                                            if (history_adapter != null) {
                                                history_adapter.addList(myList);
                                                history_adapter.notifyDataSetChanged();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.deleter:
                // Emptying the text also hides the clear button through the text watcher.
                edit_search.setText("");
                break;
            case R.id.img_clean:
                // Empties myList in place and stores an empty string, so initData finds no history
                // next time; an already empty list is left alone.
                if (myList.size() > 0) {
                    myList.clear();
                    editor.putString("SUPER_SEARCH_CODE", "");
                    editor.commit();
                    if (history_adapter != null) {
                        history_adapter.notifyDataSetChanged();
                    }
                }
                break;

        }
    }

    /**
     * 隐藏或显示软输入键盘
     *
     * @param edit
     * @param flag
     */
    public void hideSoftWorldInput(EditText edit, boolean flag) {

        // A flag of true hides the keyboard for the field's window; false shows it with
        // SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!flag) {
            imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
        } else {
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    @Override
    public void onRefresh() {
        // Offline, the spinner stops at once and the guard is released. Otherwise the goods
        // request and counter animation rerun, and 2000 ms later the spinner stops and the guard
        // clears, whether or not getAllData has answered.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
            } else {
                page = 1;
                getAllData();
                tx_quan_num.runWithAnimation(29000000 + (int) ((Math.random() * 9 + 1) * 100000));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                        isRefresh = false;
                    }
                }, 2000);
            }
        }
    }


}
