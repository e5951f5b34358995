/*
 * Shows a paged list of merchants returned by SearchTrader for a search code, with three tabs that
 * switch the sort state between hot, near and coupon. The code comes from the SJ_CODE extra or
 * from the search box, and without one nothing is requested. Each fetch sends page, page_size and
 * the location fields from UserConfig, appends the results to both dataList and the adapter, then
 * calls loadComplete on LoadListView, whose onLoad callback fetches the next page. A search or a
 * tab switch clears both lists and resets page to 1 before fetching again.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.adapter.SjListAdapter;
import com.lorvavan.entity.AllNearSjBean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.ui.LoadListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Sj_Meua_ListActivity extends BaseActivity implements View.OnClickListener , LoadListView.ILoadListener{

    private Sj_Meua_ListActivity instance;

    private ImageView img_back;

    private EditText edit_search;

    private TextView tx_search_sj,tx_sj_hot,tx_sj_locat,tx_sj_coupon;

    /**
     * Current search code; while it is empty, the first load and tab switches do not send a
     * request.
     */
    private String sj_code="";

    /**
     * 1-based page index sent to SearchTrader; reset to 1 whenever the list is cleared.
     */
    private int page = 1;

    /**
     * Items requested per page; with 14, the first onLoad after a reset asks for page 2.
     */
    private int page_size = 14;

    private LoadListView loadView;

       private UserConfig userConfig;

        private SjListAdapter adapter;

    //热门
    private static final String hot="hot";
    //附近
    private static final String near="near";
    //优惠
    private static final String coupon="coupon";

    /**
     * Sort key passed to SearchTrader as its search argument; starts as near.
     */
    private String state = near;

    private AppActionImpl app;

        private Gson gson;

        //存储数据的数组
     private List<AllNearSjBean.DataBean> dataList=new ArrayList<>();

    //存储头部三个textView 的数组
    private List<TextView> viewList = new ArrayList<>();



    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = this;
        setContentView(R.layout.sj_muea_list);

        app = new AppActionImpl(instance);

        gson = new Gson();
        userConfig = UserConfig.instance();
    }

    @Override
    public void loadData() {


        loadView = (LoadListView) findViewById(R.id.loadView);
        loadView.setInterface(this);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        edit_search = (EditText) findViewById(R.id.edit_search);

        tx_search_sj = (TextView) findViewById(R.id.tx_search_sj);
                tx_search_sj.setOnClickListener(this);

        tx_sj_hot= (TextView) findViewById(R.id.tx_sj_hot);
        tx_sj_locat = (TextView) findViewById(R.id.tx_sj_locat);
        tx_sj_coupon = (TextView) findViewById(R.id.tx_sj_coupon);

        tx_sj_hot.setOnClickListener(this);
        tx_sj_locat.setOnClickListener(this);
        tx_sj_coupon.setOnClickListener(this);


        viewList.add(tx_sj_hot);
        viewList.add(tx_sj_locat);
        viewList.add(tx_sj_coupon);

        adapter = new SjListAdapter(instance);
        loadView.setAdapter(adapter);

        loadView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                //点击item 条目的时候 获取id  id是用来商家信息数据的id
                if(dataList.size()>0){


                    try {

                        // dataList holds the same items in the same order as those added to the
                        // adapter, so the clicked position indexes it; a failure here, such as an
                        // index past its end, only shows a toast.
                        String SjId = dataList.get(i).getId();

                        startActivity(new Intent(instance,SJ_DatilInfo_Activity.class).putExtra("SjId",SjId));

                    }catch (Exception e){

                        Toast.makeText(instance, "跳转异常", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

        //获取传递过来的数据
        sj_code = getIntent().getStringExtra("SJ_CODE");

        // Opened without SJ_CODE, the list stays empty until the user searches.
        if(!TextUtils.isEmpty(sj_code)){
            getAllSj(state,sj_code);
        }

    }

    private void getAllSj(String search,String code){


        // Arguments in order: page, page size, the location fields lnt, lat, sheng, shi and xian
        // from UserConfig, the sort state, an empty string and the search code.
        app.SearchTrader(page, page_size, userConfig.lnt, userConfig.lat, userConfig.sheng, userConfig.shi, userConfig.xian, search, "", code, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                try {
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");

                    if(code==1){

                            AllNearSjBean bean =   gson.fromJson(jsonObject.toString(),AllNearSjBean.class);

                            List<AllNearSjBean.DataBean> data = bean.getData();

                            // An empty page adds nothing, so onLoad calls past the last page leave
                            // the list unchanged.
                            if(data.size()>0){


                                // Both lists get the same items so that dataList stays aligned
                                // with adapter positions for the item click.
                                dataList.addAll(data);
                                if(adapter!=null){

                                    adapter.addList(data);
                                    adapter.notifyDataSetChanged();

                                }


                            }

                    }else{

                            Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after success, a code other than 1, or a parse failure, and the error
                // listener also calls it, so both outcomes end the loading state.
                loadView.loadComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                loadView.loadComplete();

            }
        });

    }


    @Override
    public void onLoad() {

        // The page is raised before the fetch, so the request asks for the next page; for example,
        // page 1 becomes 2.
        page++;
        getAllSj(state,sj_code);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.img_back:

                hideSoftWorldInput(edit_search,true);


                finish();

                break;

            case R.id.tx_sj_hot:

                //最热..
                initView(tx_sj_hot);
                replace_data(hot);

                break;

            case R.id.tx_sj_locat:

                //离我最近

                initView(tx_sj_locat);
                replace_data(near);

                break;

            case R.id.tx_sj_coupon:

                //优惠抢疯
                initView(tx_sj_coupon);

                replace_data(coupon);

                break;

                //搜索商家
            case R.id.tx_search_sj:

                // A non-empty query replaces sj_code, clears both lists and restarts at page 1
                // with the current state; clearing first keeps old results from mixing with the
                // new ones.
                String search = edit_search.getText().toString().trim();

                if(!TextUtils.isEmpty(search)){
                    //代表有搜索内容
                    sj_code=search;

                    dataList.clear();
                    if(adapter != null){
                        adapter.clean();
                        adapter.notifyDataSetChanged();
                    }

                    page = 1;
                    getAllSj(state,sj_code);

                }else{

                    Toast.makeText(instance, "请输入要搜索的商家", Toast.LENGTH_SHORT).show();
                }

                hideSoftWorldInput(edit_search,true);
                break;
        }

    }

    //切换数据源
    private void replace_data(String hot) {

        // The parameter is the new sort state. A switch happens only when there is a search code,
        // and page, state and the fetch are all inside the adapter null check.
        if(!TextUtils.isEmpty(sj_code)){

            //不为空 切换数据源

            dataList.clear();
            if(adapter != null){
                adapter.clean();
                adapter.notifyDataSetChanged();

                page = 1;

                state = hot;
                getAllSj(state,sj_code);

            }

        }else{
            Toast.makeText(instance, "请输入要搜索的商家", Toast.LENGTH_SHORT).show();
        }

    }


    //改变头部文字颜色
    private void initView(TextView txView) {

        // Colours the clicked tab R.color.oriange_ and the other two R.color.gray_del; View equals
        // compares identity, so exactly one of the three tabs matches.
        for(TextView view:viewList){

            if(txView.equals(view)){

                //点中的 view
                view.setTextColor(getResources().getColor(R.color.oriange_));
            }else{

                view.setTextColor(getResources().getColor(R.color.gray_del));

            }

        }

    }

}
