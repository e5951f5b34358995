/*
 * Lists agent orders requested with status "1", page by page, in a LoadListView backed by
 * Goods_ListAda. initViews creates config and gson, which loadData and getData use afterwards.
 * loadData attaches the adapter and asks for page 1, and each onLoad callback asks for the next
 * page. Results are appended only when the response code is 1 and rows are present.
 */
package com.lorvavan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.adapter.Goods_ListAda;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.Recharge_Shop_Daili;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.MD5;
import com.lorvavan.ui.LoadListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class GoodsList_Frag_fuk extends BaseFragment implements LoadListView.ILoadListener {
    /**
     * One-based page counter shared by onLoad, which raises it, and onError, which lowers it. For
     * example, after page 2 fails, page is 1 again and the next load-more retries page 2.
     */
    private int page = 1;
    private int pageSize = 16;
    private UserConfig config;
    private Gson gson;
    private LoadListView load_view;
    private Goods_ListAda adaptr;

    @Override
    public void initVariables() {

    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goods_list_1, null);
        config = UserConfig.instance();
        gson  = new Gson();
        return view;
    }

    @Override
    public void loadData(View view) {
        load_view = (LoadListView) view.findViewById(R.id.load_List_view);
        //设置接口
        load_view.setInterface(this);
        adaptr = new Goods_ListAda(getActivity());
        load_view.setAdapter(adaptr);
        getData();
    }

    private void getData() {
        //初始化一个http请求到过程，post（）传递一个链接地址  然后通过重写onResponse,和onError()这两个方法获取请求到结果，
        String sign = MD5.toMD5("RankFxOrder"+config.SJlogin_name+Configure.sign_key);
        // The request is signed with MD5("RankFxOrder" + login name + Configure.sign_key).
        // Alongside the signature go page, pageSize 16 and status "1".
        OkHttpUtils.post().url("http://api.shop.example/api/Agent/RankFxOrder").addParams("login_name",config.SJlogin_name).
                addParams("page",""+page).addParams("pageSize",""+pageSize).addParams("status","1").addParams("sign", sign)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // page never goes below 1, even when the very first request fails.
                if (page > 1) {
                    page--;
                }
                Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                load_view.loadComplete();
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Any exception from parsing, or from getCode on a null result, is swallowed,
                    // leaving the adapter unchanged.
                    Recharge_Shop_Daili recharge_daili = gson.fromJson(response,Recharge_Shop_Daili.class);
                    if (recharge_daili.getCode()==1){
                        List<Recharge_Shop_Daili.DataBean> dataBeanList = recharge_daili.getData();
                        if (dataBeanList!=null&&dataBeanList.size()>0){
                            // Rows are appended, so the adapter accumulates every page received;
                            // an empty or null list adds nothing.
                            adaptr.addList(dataBeanList);
                            adaptr.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                }
                // Called on every response path so the LoadListView stops showing its loading
                // state.
                load_view.loadComplete();
            }
        });
    }


    @Override
    public void initListener() {
    }

    @Override
    public void onLoad() {
        // Raised before getData because the request reads page directly.
        page =page+1;
        getData();
    }
}
