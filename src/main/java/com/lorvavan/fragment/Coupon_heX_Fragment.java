/*
 * Lists the user's coupons of the type held in consume, 1 here, in a LoadListView backed by
 * MyCouponAdapter, fetched page by page through AppActionImpl.couponList. loadData sets up the
 * swipe layout and list and requests page 1; onLoad raises page and appends the next one;
 * onRefresh empties the adapter, sets page back to 1 and reloads. page is shared by these calls,
 * and a failed request lowers it so the following load retries that page.
 */
package com.lorvavan.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.adapter.MyCouponAdapter;
import com.lorvavan.entity.CouponListBean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.NetWorkUtils;
import com.lorvavan.ui.LoadListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 待核销
* */
public class Coupon_heX_Fragment extends BaseFragment implements LoadListView.ILoadListener, SwipeRefreshLayout.OnRefreshListener {

    private LoadListView my_listview;
    private Handler handler;
    /**
     * Activity stored in onCreate and used as the context for toasts and the network check.
     */
    private Context instance;
    private int page = 1;
    private int pageSize = 20;
    private AppActionImpl app_impl;
    private SwipeRefreshLayout swipeLayout;
    private UserConfig userConfig;
    private Gson gson;
    private MyCouponAdapter adapter;
    /**
     * Type value passed to couponList on every request.
     */
    private int consume = 1;  //当前类型 领取
    @Override
    public void initVariables() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = getActivity();
    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupon_has_hex, null);
        userConfig = UserConfig.instance();
        handler = new Handler();
        gson = new Gson();
        app_impl = new AppActionImpl(getActivity());
        return view;
    }

    @Override
    public void loadData(View view) {

        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del),
                Color.GREEN, Color.BLUE);

        my_listview = (LoadListView) view.findViewById(R.id.my_Listview);
        my_listview.setInterface(this);
        adapter = new MyCouponAdapter(getActivity());
        my_listview.setAdapter(adapter);
        getData();
    }
    private void getData() {
        app_impl.couponList(userConfig.SJlogin_name,consume,page,pageSize, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Code 1 appends the parsed coupons to the adapter; other codes show the msg
                    // from the reply. loadComplete is reached after every reply.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 1){
                        try {
                            CouponListBean bean = gson.fromJson(jsonObject.toString(), CouponListBean.class);
                            List<CouponListBean.DataBean> data = bean.getData();
                            // A null data list throws inside the inner try and is caught, so the
                            // adapter stays as it was, the same as for an empty list.
                            if (data.size()>0){
                                adapter.addList(data);
                                adapter.notifyDataSetChanged();
                            }
                        }catch (Exception e){

                        }
                    }else {
                        Toast.makeText(instance,msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                my_listview.loadComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Example: page at 4 after onLoad, the request fails, page drops to 3, and the
                // next onLoad requests 4 again; page 1 stays 1.
                if (page > 1) {
                    page--;
                }
                Toast.makeText(instance, R.string.net_error, Toast.LENGTH_SHORT).show();
                my_listview.loadComplete();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onLoad() {
        // Incremented before the request so getData asks for the following page.
        page++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Runs only while the spinner is showing; offline it just stops the spinner. The adapter
        // is cleared before page 1 is fetched so old rows do not remain, and the spinner is
        // stopped 1500 ms later regardless of the reply.
        if (swipeLayout.isRefreshing()) {
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
            } else {
                if (adapter != null) {
                    adapter.clean();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getData();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        }
    }

}
