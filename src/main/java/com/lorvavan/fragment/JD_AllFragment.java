/*
 * Shows a grid of goods for one category id, the "JDId" argument, loaded page by page through
 * AppActionImpl.GetJinDMeuaGoods. Each page is appended to AllJdBean, the list backing
 * JDGoodsAdapter. Further loads arrive as broadcasts whose action equals JDId. One carrying a
 * "data" extra resets to page 1 with a new filter code, while one without "data" asks for the next
 * page. The receiver is registered in onResume and unregistered in onPause, guarded by
 * mReceiverTag. Tapping a grid item opens CommodyJDDitalActivity with that item's SKU id.
 */
package com.lorvavan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.activity.CommodyJDDitalActivity;
import com.lorvavan.adapter.JDGoodsAdapter;
import com.lorvavan.custom.MyGridview;
import com.lorvavan.entity.JinDMeuaGoodsBean;
import com.lorvavan.net.AppActionImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JD_AllFragment extends BaseFragment {
    private int page =1;
    private int size = 14;
    private LinearLayout ll_tag;
    private MyGridview gridview;
    private AppActionImpl app;
    /**
     * Filter code sent with every request. It starts empty, and only LoadBrocast changes it,
     * setting it to the broadcast's "data" value or back to empty for "no".
     */
    private String JDCode="";
    private LoadBrocast loadBrocast;
    private com.google.gson.Gson gson;
    private String JDId;
    /**
     * Shared by the adapter and the click handler. A grid position indexes straight into this
     * list, so it must hold exactly what the adapter shows.
     */
    private List<JinDMeuaGoodsBean.GoodsDataBean> AllJdBean= new ArrayList<>();
    private JDGoodsAdapter jdAdapter;
    /**
     * True while loadBrocast is registered, so repeated onResume or onPause calls do not register
     * twice or unregister an absent receiver.
     */
    private boolean mReceiverTag = false;
    private ViewPager viewpage;
    @Override
    public void initVariables() {

    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        app = new AppActionImpl(getActivity());
        gson=new Gson();
        Bundle bundle = getArguments();
        if (bundle!=null){
            JDId = bundle.getString("JDId");
        }
        // app, gson and JDId are set here because loadData and the request code read them.
        return inflater.inflate(R.layout.jd_all_frag,null);
    }

    @Override
    public void loadData(View view) {
        viewpage=(ViewPager)view.findViewById(R.id.viewpage);
        ll_tag=(LinearLayout)view.findViewById(R.id.ll_tag);
        gridview=(MyGridview)view.findViewById(R.id.gridview);
        gridview.setFocusable(false);
        jdAdapter=new JDGoodsAdapter(getActivity(),AllJdBean);
        gridview.setAdapter(jdAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // An out-of-range position throws, and the exception is swallowed by the catch
                    // below, so the tap is simply ignored.
                    JinDMeuaGoodsBean.GoodsDataBean bean = AllJdBean.get(position);
                    if (bean!=null){
                        String goodid=bean.getSkuId();
                        if (!TextUtils.isEmpty(goodid)){
                            startActivity(new Intent(getActivity(), CommodyJDDitalActivity.class).putExtra("goodIds",goodid));
                        }
                    }
                }catch (Exception e){

                }

            }
        });
        // Without a JDId no first request is made. The receiver's filter uses the same id.
        if (!TextUtils.isEmpty(JDId)){
            // The first load uses the initial empty JDCode, so page 1 is requested without a
            // filter code.
            getJinDMeuaGoods(JDCode);
        }
    }
    /**
     * Message codes: 0 shows a no-data toast, 1 moves viewpage to the page held in msg.obj, and 2
     * shows a network-error toast. Within this class, only code 2 is sent, from the request error
     * path.
     */
    public Handler handler= new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Toast.makeText(getActivity(),R.string.no_data,Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // msg.obj must be an Integer; the cast unboxes it, so null would throw.
                    int page=(int) msg.obj;
                    viewpage.setCurrentItem(page);
                    break;
                case 2:
                    Toast.makeText(getActivity(),R.string.net_error,Toast.LENGTH_SHORT).show();

                    break;

            }
        }
    };
    @Override
    public void onResume() {
        super.onResume();
    /*    初始化广播*/
        regieBrocast();
    }

    private void regieBrocast() {
        if (!mReceiverTag) {
            mReceiverTag = true;
            IntentFilter inten = new IntentFilter();
            // Using JDId as the action makes each instance hear only broadcasts addressed to its
            // own category.
            inten.addAction(JDId);
            loadBrocast = new LoadBrocast();
            getActivity().registerReceiver(loadBrocast,inten);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        onUnBindReceiver();
    }
    private void onUnBindReceiver() {

        // The flag is cleared before unregistering, so even when unregisterReceiver throws
        // IllegalArgumentException, the next onResume registers afresh.
        if (mReceiverTag) {
            if (loadBrocast!=null){
                try {
                    mReceiverTag = false;
                    getActivity().unregisterReceiver(loadBrocast);
                } catch (IllegalArgumentException e) {
                }
            }
        }
    }
    private void getJinDMeuaGoods(String JDCode) {
        app.GetJinDMeuaGoods(page, size,JDCode,JDId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("code");
                    if (code==1){
                        // The whole JSON object is re-serialized and parsed into JinDMeuaGoodsBean
                        // only after code is confirmed as 1.
                        JinDMeuaGoodsBean jinDMeuaGoodsBean = gson.fromJson(jsonObject.toString(),JinDMeuaGoodsBean.class);
                        List<JinDMeuaGoodsBean.GoodsDataBean> jdBean = jinDMeuaGoodsBean.getData();
                        // An empty page appends nothing and leaves page as it is; page is rolled
                        // back only on a network error.
                        if (jdBean!=null&&jdBean.size()>0){
                            AllJdBean.addAll(jdBean);
                            jdAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Rolling back means the next "more" broadcast retries the same page. For example,
                // page 3 fails, page drops to 2, and the next broadcast raises it to 3 again.
                if (page > 1) {
                    page--;
                }
                handler.sendEmptyMessage(2);
            }
        });
    }
    @Override
    public void initListener() {

    }
    public class LoadBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            // The action check repeats the filter so that only this category's broadcasts are
            // acted on.
            if (!TextUtils.isEmpty(act)&&act.equals(JDId)){
                if (!TextUtils.isEmpty(intent.getStringExtra("data"))){
                    String code = intent.getStringExtra("data");
                    // "no" is the signal for clearing the filter; any other non-empty value
                    // becomes the new code.
                    if (code.equals("no")){
                        JDCode="";
                    }else{
                        JDCode=code;
                    }
                    // Both AllJdBean and the adapter are emptied and page is reset to 1 before the
                    // request with the new code, so old results never mix with the new filter.
                    AllJdBean.clear();
                    if (jdAdapter!=null) {
                        jdAdapter.clear();
                    }
                    page = 1;
                    getJinDMeuaGoods(JDCode);
                }else {
                    // A broadcast without "data" means load more: the next page is requested with
                    // the current code and appended.
                    page++;
                    getJinDMeuaGoods(JDCode);
                }
            }
        }
    }
}
