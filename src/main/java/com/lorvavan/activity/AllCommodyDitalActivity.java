/*
 * Shows one product's detail page, filled from a serialized bean in the launching Intent, or later
 * from a recommended product that is fetched by id. initViews binds every view and fills the page
 * from whichever bean it received; loadData then requests recommendations into a grid, and tapping
 * one reloads the page from the server. The fields goodIds, tbGoodIds, dg_sm, dh_st, detailList,
 * isQuan and isCollect are shared between the fill methods and the click handlers, so each click
 * acts on the product that was filled last. Favorites and browse history live in two
 * ListDataSaveUtil stores, each a list of single-key maps from product id to bean. Coupon links
 * come back either through Volley listeners or through a blocking HttpURLConnection post on a
 * worker thread that reports to the handler; the link is then opened in the shopping app or in
 * QuanLinkActivity.
 */
package com.lorvavan.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.lorvavan.R;
import com.lorvavan.adapter.GridAdapterTj;
import com.lorvavan.adapter.PicPagerAdapter;
import com.lorvavan.custom.MyAd_ViewPager;
import com.lorvavan.custom.MyGridview;
import com.lorvavan.custom.TranslucentScrollView;
import com.lorvavan.entity.AllGoodsQuanLine;
import com.lorvavan.entity.AllGoodsQuanLinerr;
import com.lorvavan.entity.CommodyListTj;
import com.lorvavan.entity.Commody_dital;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.DDQiangBean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.entity.new_allGoodsBean;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.FixedSpeedScroller;
import com.lorvavan.tools.JeterUnitUtils;
import com.lorvavan.tools.ListDataSaveUtil;
import com.lorvavan.tools.MD5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides handling clicks, the activity is its own scroll listener, which toggles the small
 * thumbnail. It is also the carousel's page-change listener, which moves the dot indicator, and
 * its touch listener, which pauses auto-advance.
 */
public class AllCommodyDitalActivity extends BaseActivity implements View.OnClickListener, TranslucentScrollView.OnScrollChangedListener ,
        ViewPager.OnPageChangeListener,MyAd_ViewPager.OnViewPagerTouchListener{
    private RelativeLayout rel_rool;
    private AppActionImpl app;
    private Gson gson;
    private ImageView img_back;
    private RelativeLayout rel_go_tb;
    private UserConfig config;
    private AllCommodyDitalActivity instance;
    private TextView tx_go_TB, tx_more_picture;
    private ImageView img_big_icon;
    private TextView tx_title;
    private TextView tx_pay_money;
    private TextView tx_tm;
    private TextView tx_msg_about;
    private RelativeLayout rel_tikey;
    private ImageView img_small;
    private TextView tx_tb;
    private TextView tx_money;
    private TextView tx_quan_num;
    private TextView tx_pople_pay;
    private ImageView img_small_icon;
    private ImageView img_collect;
    /**
     * Mirrors whether goodIds is a key in listBeanMap; getStateFromSer sets it and collection
     * flips it.
     */
    private boolean isCollect;
    /**
     * Favorites loaded from the "listMap" key; each element is a map whose single key is a product
     * id. It stays null until a fill method runs.
     */
    private List<Map<String, Object>> listBeanMap;
    private TextView tx_collect;
    private ListDataSaveUtil dataSave;
    private RelativeLayout rel_collect;
    /**
     * Comes from the Intent with default 1; only the value 1 lets the coupon dialog open, and a
     * recommended product forces it back to 1.
     */
    private int isQuan;
    private TranslucentScrollView scrollview;
    private new_allGoodsBean goodsBean;
    /**
     * Id used for favorites, history and coupon requests, while tbGoodIds is the id put into the
     * item page URL; for recommended products the two come from different fields (ID and GoodsID).
     */
    private String goodIds;
    private TextView tx_after_quan;
    /**
     * Toggled by tx_more_picture to show or hide the detail web area.
     */
    private boolean isShow = false;
    private LinearLayout lin_listview;
    private WebView webView;
    /**
     * True while the web view has not yet loaded the current product's detail page; a grid tap
     * sets it back to true so the next expand reloads.
     */
    private boolean isFrist = true;
    private TextView quan_number;
    private TextView expiry_date;
    private String text_msg;
    /**
     * URL that initListView loads into the web view.
     */
    private String detailList;
    private MyGridview myGridview;
    private CommodyListTj commodyListTj;
    private List<Integer> list = new ArrayList<Integer>();
    private DDQiangBean ddQgoodsBean = null;
    /**
     * Becomes true on the first grid tap and is never reset. It routes coupon requests to
     * getTJGoodsQuan, makes favorites store commodyDital, and lets getDataFromApp repaint the
     * page.
     */
    private boolean isTJGoods = false;
    private Commody_dital commodyDital;
    private String tbGoodIds;
    private int order;
    private TextView tx_ord_price;
    private TextView tx_quan_price;
    /**
     * dg_sm and dh_st are the two texts shown in the coupon dialog, copied from whichever product
     * was filled last.
     */
    private String dg_sm;
    private String dh_st;
    private Dialog dialog;
    /**
     * Keeps onScrollChanged from calling setVisibility again on every scroll step while the
     * thumbnail is already shown.
     */
    private boolean img_small_isShow = false;
    /**
     * Image URLs behind the carousel; onPageSelected uses its size to turn a pager position into a
     * dot index.
     */
    private List<String> pic_list = new ArrayList<>();
    /**
     * JSON of the Intent bean, sent as "goods" by goods_save and as "goods_info" by LoginByPost.
     * If both extras are present, the DDQ bean's JSON wins because it is assigned second.
     */
    private String beanStr;
    @Override
    public void initViews(Bundle savedInstanceState) {
        // The instance field is set first because later steps pass it as the Context.
        instance = this;
        config = UserConfig.instance();
        setContentView(R.layout.allcommodital);
        scrollview = (TranslucentScrollView) findViewById(R.id.scrollview);
        scrollview.setOnScrollChangedListener(this);
        rel_rool = (RelativeLayout) findViewById(R.id.rel_rool);
        tx_more_picture = (TextView) findViewById(R.id.tx_more_picture);
        tx_more_picture.setOnClickListener(this);
        lin_listview = (LinearLayout) findViewById(R.id.lin_listview);
        webView = (WebView) findViewById(R.id.web);
        myGridview = (MyGridview) findViewById(R.id.myGridview);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_go_TB = (TextView) findViewById(R.id.tx_go_TB);
        rel_go_tb = (RelativeLayout) findViewById(R.id.rel_go_TB);
        rel_go_tb.setOnClickListener(this);
        img_big_icon = (ImageView) findViewById(R.id.img_big_icon);
        tx_title = (TextView) findViewById(R.id.tx_title);
        tx_pay_money = (TextView) findViewById(R.id.tx_pay_money);
        tx_tm = (TextView) findViewById(R.id.tx_tm);
        tx_msg_about = (TextView) findViewById(R.id.tx_msg_about);
        rel_tikey = (RelativeLayout) findViewById(R.id.rel_tikey);
        rel_tikey.setOnClickListener(this);
        img_small = (ImageView) findViewById(R.id.img_small);
        img_small.setOnClickListener(this);
        tx_money = (TextView) findViewById(R.id.tx_money);
        tx_quan_num = (TextView) findViewById(R.id.tx_quan_num);
        tx_pople_pay = (TextView) findViewById(R.id.tx_pople_pay);
        img_small_icon = (ImageView) findViewById(R.id.img_small_icon);
        img_collect = (ImageView) findViewById(R.id.img_iscollect);
        tx_collect = (TextView) findViewById(R.id.tx_collect);
        rel_collect = (RelativeLayout) findViewById(R.id.rel_collect);
        rel_collect.setOnClickListener(this);
        rel_tikey = (RelativeLayout) findViewById(R.id.rel_tikey);
        rel_tikey.setOnClickListener(this);
        tx_after_quan = (TextView) findViewById(R.id.tx_after_quan);
        quan_number = (TextView) findViewById(R.id.quan_number);
        expiry_date = (TextView) findViewById(R.id.expiry_date);
        tx_tb = (TextView) findViewById(R.id.tx_TB);
        tx_ord_price = (TextView) findViewById(R.id.tx_ord_price);
        tx_quan_price = (TextView) findViewById(R.id.tx_quan_price);
        ll_tag = (LinearLayout) findViewById(R.id.ll_tag);
        my_ad_viewpage = (MyAd_ViewPager) findViewById(R.id.my_ad_viewpage);
        my_ad_viewpage.setOnViewPagerTouchListener(this);
        my_ad_viewpage.addOnPageChangeListener(this);
        tx_tb.setOnClickListener(this);
        // Created before either fill call, because setDDQDatatoView ends by calling
        // getDataFromApp, which uses app.
        app = new AppActionImpl(instance);
        gson = new Gson();
        goodsBean = (new_allGoodsBean) getIntent().getSerializableExtra("bean");
        ddQgoodsBean = (DDQiangBean) getIntent().getSerializableExtra("ddQbean");
        isQuan = getIntent().getIntExtra("isQuan",1);
        if (goodsBean != null){
            // beanStr must be set before goods_save, which posts it.
            beanStr = gson.toJson(goodsBean);
            setDatatoView(goodsBean);
            // The bean is only posted to the server when it carries a non-empty goodsid.
            if (!TextUtils.isEmpty(goodsBean.getGoodsid())){
                goods_save();
            }

        }
        // This check is not an else; if both extras arrive, this second fill overwrites the views
        // and shared fields set by the first one.
        if (ddQgoodsBean != null){
            beanStr = gson.toJson(ddQgoodsBean);
            setDDQDatatoView(ddQgoodsBean);

        }
    }


    /**
     * One dot per picture, built by creatTag; index i matches real picture i.
     */
    private ImageView[] tags;
    private MyAd_ViewPager my_ad_viewpage;
    private LinearLayout ll_tag;

    /**
     * Starts the pager at getDataRealSize() * 100, a multiple of the picture count, so position %
     * size is 0 and matches the first dot; with 4 pictures it starts at page 400.
     */
    private void init_pic(List<String> pic_url_List) {
        PicPagerAdapter mLooperPagerAdapter = new PicPagerAdapter(instance, pic_url_List);
        my_ad_viewpage.setAdapter(mLooperPagerAdapter);
        my_ad_viewpage.setCurrentItem(mLooperPagerAdapter.getDataRealSize() * 100, false);
        ll_tag.removeAllViews();
        // A single picture gets no dots and no auto-advance timer; more than one starts
        // mLooperTask after 6000 ms.
        if (pic_url_List.size() > 1){
            creatTag(pic_url_List.size());
            mhandler.postDelayed(mLooperTask,6000);
        }
    }

    /**
     * Builds size dot views of 40x40 px with 10 px padding, marking index 0 as selected to match
     * the starting page in init_pic.
     */
    private void creatTag(int size){
        tags = new ImageView[size];
        for (int i = 0; i < size; i++){
            ImageView view = new ImageView(instance);
            if (i == 0){
                view.setImageResource(R.drawable.page_point_selected);
            }else {
                view.setImageResource(R.drawable.page_point_normal);
            }
            view.setPadding(10,10,10,10);
            view.setLayoutParams(new ViewGroup.LayoutParams(40,40));
            tags[i] = view;
            ll_tag.addView(view);
        }
    }

    /**
     * Created lazily on the first tick and reused afterwards.
     */
    private FixedSpeedScroller scroller;
    /**
     * Advances the carousel by one page every 6 seconds. Before each move it swaps ViewPager's
     * private mScroller field, by reflection, for a FixedSpeedScroller set to 600 ms, so the
     * animated move takes that long.
     */
    private Runnable mLooperTask = new Runnable() {

        @Override
        public void run() {
            // While the user touches the pager the page is not moved, but the task still
            // reschedules itself, so advancing resumes at most 6 s after release.
            if (!mIsTouch){
                try {

                    Field mScroller;
                    mScroller = ViewPager.class.getDeclaredField("mScroller");
                    mScroller.setAccessible(true);

                    if (scroller == null){
                        scroller = new FixedSpeedScroller(my_ad_viewpage.getContext(),
                                new AccelerateInterpolator());
                    }
                    mScroller.set(my_ad_viewpage,scroller);
                    scroller.setmDuration(600);
                }catch (Exception e){

                }
                my_ad_viewpage.setCurrentItem(my_ad_viewpage.getCurrentItem() + 1,true);
            }
            // Removing every pending copy before reposting leaves exactly one scheduled run after
            // each tick, even if init_pic posted the task more than once.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this,6000);
        }
    };

    /**
     * Posts the current bean JSON along with phone and agent_id. The sign is the MD5 of
     * "goods_save", phone, sign_key and agent_id joined in that order, and the server must build
     * it the same way. The response is not read.
     */
    private void goods_save(){
        String md5 = MD5.toMD5("goods_save" + config.phone + Configure.sign_key + Configure.agent_id);
        OkHttpUtils
                .post()
                .url("http://shop-api.example/api/Datk/goods_save")
                .addParams("phone", config.phone)
                .addParams("sign",md5)
                .addParams("goods",beanStr)
                .addParams("agent_id",Configure.agent_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {

                    }
                });
    }

    /**
     * Fills the page from a DDQiangBean, using its id as both goodIds and tbGoodIds. It then
     * records the product in history and asks the server for details; since isTJGoods is still
     * false then, that reply can only change tbGoodIds or hide the buy bar.
     */
    private void setDDQDatatoView(DDQiangBean ddQgoodsBean) {
        if (ddQgoodsBean != null){
            String picUrl = ddQgoodsBean.getPic();
            if (!picUrl.contains("http")){
                picUrl = "https:" + picUrl;
            }
            Picasso.with(instance).load(picUrl).fit().config(Bitmap.Config.RGB_565).into(img_big_icon);
            Picasso.with(instance).load(picUrl).centerCrop().resize(150,150).config(Bitmap.Config.RGB_565).into(img_small);
            tx_title.setText(ddQgoodsBean.getTitle());
            tx_pay_money.setText(ddQgoodsBean.getJiage() + " ");
            tx_money.setText("可抵扣 ¥" + ddQgoodsBean.getQuan_jine());

            quan_number.setText(ddQgoodsBean.getQuan_jine() + " 元抵扣券");
            expiry_date.setText("有效期至:" + ddQgoodsBean.getQuan_time());
            tx_after_quan.setText("淘宝价: ¥" + ddQgoodsBean.getYuanjia());
            tx_ord_price.setText("¥ " + ddQgoodsBean.getYuanjia());
            tx_go_TB.setText("去淘宝购买");
            tx_quan_price.setText("¥ " + ddQgoodsBean.getJiage());
            goodIds = ddQgoodsBean.getId();
            tbGoodIds = ddQgoodsBean.getId();
            dg_sm = ddQgoodsBean.getDh_sm();
            dh_st = ddQgoodsBean.getDh_ts();
            tx_quan_num.setText("¥" + ddQgoodsBean.getQuan_jine() + "优惠券");
            order = ddQgoodsBean.getYedh();
            tx_pople_pay.setText(ddQgoodsBean.getXiaoliang() + " 人已购买");

            text_msg = ddQgoodsBean.getMiaoshu();
            tx_msg_about.setText(text_msg);
            detailList = ddQgoodsBean.getQuan_url();

            // Scrolls back to the top so a newly filled product starts at its header.
            scrollview.scrollTo(0,0);
            // Favorites are reloaded before getStateFromSer so the collect icon reflects the saved
            // state for this goodIds.
            dataSave = new ListDataSaveUtil(instance, "MySharedPre");
            if (dataSave != null) {
                listBeanMap = dataSave.getDataList("listMap");
            }
            getStateFromSer();
            // History is read from its own store; every key is gathered, and a single-entry map is
            // appended only when goodIds is not already present. Opening the same product twice
            // therefore leaves the history unchanged.
            ListDataSaveUtil historyDataSave = new ListDataSaveUtil(instance, "MyHistorySharedPre");
            List<Map<String,Object>> historyBeanMap = historyDataSave.getDataList("listMapHistory");
            final List<String> strList = new ArrayList<>();
            for (Map<String, Object> map : historyBeanMap) {
                for (String key : map.keySet()) {
                    strList.add(key);
                }
            }
            if (!strList.contains(goodIds)){
                if (ddQgoodsBean != null){
                    Map<String,Object> map = new HashMap<>();
                    map.put(goodIds,ddQgoodsBean);
                    historyBeanMap.add(map);
                    historyDataSave.setDataList("listMapHistory",historyBeanMap);
                }
            }
            // Fetches server-side detail for this id, mainly to learn the id used in the item URL.
            getDataFromApp(goodIds);
        }
    }

    /**
     * Requests product detail by id. On code 1 it parses the whole response into Commody_dital and
     * takes tbGoodIds from data.GoodsID; it repaints the page only after a grid tap has set
     * isTJGoods. Any other code hides the buy bar, and a response without "code" ends in the
     * JSONException log.
     */
    private void getDataFromApp(String goodIds) {
        app.GetTBCommodyDital(goodIds, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    if (code == 1){
                        Commody_dital commody_dital = gson.fromJson(
                                response.toString(),
                                Commody_dital.class);
                        tbGoodIds = commody_dital.getData().getGoodsID();
                        if (isTJGoods){
                            if (commody_dital != null){
                                // Recommended products always enable the coupon dialog, whatever
                                // isQuan the Intent carried; commodyDital is kept so that
                                // collection can store it.
                                isQuan = 1;
                                commodyDital = commody_dital;
                                setTJGoodsDatatoView(commody_dital);
                            }
                        }
                    }else {
                        rel_go_tb.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Fills the page from server detail for a recommended product: goodIds comes from ID and
     * tbGoodIds from GoodsID. Unlike the Intent fill methods, it does not write browse history and
     * does not touch the carousel, so the pictures from the original bean stay in place.
     */
    private void setTJGoodsDatatoView(Commody_dital commody_dital) {
        Commody_dital.Data data = commody_dital.getData();
        if (data != null){
            String picUrl = data.getPic();
            if (!picUrl.contains("http")){
                picUrl = "https:" + picUrl;
            }
            Picasso.with(instance).load(picUrl).fit().config(Bitmap.Config.RGB_565).into(img_big_icon);
            Picasso.with(instance).load(picUrl).centerCrop().resize(150,150).config(Bitmap.Config.RGB_565).into(img_small);
            tx_title.setText(data.getTitle());
            tx_pay_money.setText(data.getPrice() + " ");
            tx_money.setText("可抵扣 ¥" + data.getQuan_price());

            goodIds = data.getID();
            tbGoodIds = data.getGoodsID();
            dg_sm = data.getDh_sm();
            dh_st = data.getDh_ts();
            tx_quan_num.setText("¥" + data.getQuan_price() + "优惠券");
            order = data.getYedh();
            tx_pople_pay.setText(data.getSales_num() + " 人已购买");

            quan_number.setText(data.getQuan_price() + " 元抵扣券");
            expiry_date.setText("有效期至:" + data.getQuan_time());


            tx_ord_price.setText("¥ " + data.getOrg_Price());
            tx_quan_price.setText("¥ " + data.getPrice());

            // The buy bar is made visible again here because getDataFromApp hides it after a
            // failed lookup.
            rel_go_tb.setVisibility(View.VISIBLE);
            // IsTmall "1" selects the Tmall label, icon and price text; any other value selects
            // the Taobao ones.
            if (data.getIsTmall().equals("1")){
                tx_go_TB.setText(R.string.go_Tm);
                img_small_icon.setImageResource(R.drawable.tm);
                tx_after_quan.setText("天猫价: ¥ " + data.getOrg_Price());
            }else {
                tx_go_TB.setText(R.string.go_Tb);
                img_small_icon.setImageResource(R.drawable.tb);
                tx_after_quan.setText("淘宝价: ¥ " + data.getOrg_Price());
            }

            text_msg = data.getIntroduce();
            tx_msg_about.setText(text_msg);
            detailList = data.getDetail();

            scrollview.scrollTo(0,0);

            // Favorites are reloaded for the new goodIds before refreshing the collect state.
            dataSave = new ListDataSaveUtil(instance, "MySharedPre");

            if (dataSave != null) {
                listBeanMap = dataSave.getDataList("listMap");
            }
            getStateFromSer();
        }
    }

    /**
     * Fills the page from a new_allGoodsBean: the carousel from pic_all, the coupon expiry from
     * updatetime, and the detail URL from quan_url. It then updates the favorite state and history
     * in the same way as setDDQDatatoView, but makes no server call.
     */
    @SuppressLint("NewApi")
    protected void setDatatoView(new_allGoodsBean data) {
        if (data != null){
            pic_list = data.getPic_all();
            // The carousel is only built when pic_all has at least one URL; otherwise pic_list
            // stays as returned and no dots exist.
            if (pic_list != null && pic_list.size() > 0){
                init_pic(pic_list);
            }

            tx_title.setText(data.getD_title());
            tx_pay_money.setText(data.getJiage() + " ");
            tx_money.setText("可抵扣 ¥" + data.getQuan_jine());

            quan_number.setText(data.getQuan_jine() + " 元抵扣券");
            String dataTime = data.getUpdatetime();
            // An empty updatetime hides the expiry line instead of showing a bare label.
            if (TextUtils.isEmpty(dataTime)){
                expiry_date.setVisibility(View.GONE);
            }else {
                expiry_date.setVisibility(View.VISIBLE);
                expiry_date.setText("有效期至:" + dataTime);
            }


            tx_ord_price.setText("¥ " + data.getYuanjia());
            tx_quan_price.setText("¥ " + data.getJiage());

            goodIds = data.getGoodsid();
            tbGoodIds = data.getGoodsid();
            dg_sm = data.getDh_sm();
            dh_st = data.getDh_ts();
            tx_quan_num.setText("¥" + data.getQuan_jine() + "优惠券");

            tx_pople_pay.setText(data.getXiaoliang() + " 人已购买");

            if (data.getIstmall().equals("1")){
                tx_go_TB.setText(R.string.go_Tm);
                img_small_icon.setImageResource(R.drawable.tm);
                tx_after_quan.setText("天猫价: ¥ " + data.getYuanjia());
            }else {
                tx_go_TB.setText(R.string.go_Tb);
                img_small_icon.setImageResource(R.drawable.tb);
                tx_after_quan.setText("淘宝价: ¥ " + data.getYuanjia());
            }

            // This bean type has no description, so the text from any earlier fill is cleared.
            tx_msg_about.setText("");
            detailList = data.getQuan_url();
            scrollview.scrollTo(0,0);
            dataSave = new ListDataSaveUtil(instance, "MySharedPre");
            if (dataSave != null) {
                listBeanMap = dataSave.getDataList("listMap");
            }
            getStateFromSer();
            ListDataSaveUtil historyDataSave = new ListDataSaveUtil(instance, "MyHistorySharedPre");
            List<Map<String,Object>> historyBeanMap = historyDataSave.getDataList("listMapHistory");
            final List<String> strList = new ArrayList<>();
            for (Map<String, Object> map : historyBeanMap) {
                for (String key : map.keySet()) {
                    strList.add(key);
                }
            }
            if (!strList.contains(goodIds)){
                if (data != null){
                    Map<String,Object> map = new HashMap<>();
                    map.put(goodIds,data);
                    historyBeanMap.add(map);
                    historyDataSave.setDataList("listMapHistory",historyBeanMap);
                }
            }
        }
    }

    /**
     * Sets the collect icon and text by checking whether goodIds appears as a key in any favorites
     * map. When goodIds is empty or listBeanMap is null, nothing changes and the icon keeps its
     * previous state.
     */
    private void getStateFromSer() {
        if (!TextUtils.isEmpty(goodIds)){
            if (listBeanMap != null){
                List<String> strList = new ArrayList<>();
                for (Map<String, Object> map : listBeanMap) {
                    for (String key : map.keySet()) {
                        strList.add(key);
                    }
                }
                if (strList.contains(goodIds)){
                    isCollect = true;
                    img_collect.setImageResource(R.drawable.collexted);
                    tx_collect.setText("已收藏");
                }else {
                    isCollect = false;
                    img_collect.setImageResource(R.drawable.collext);
                    tx_collect.setText("收藏");
                }
            }
        }
    }

    @Override
    public void loadData() {
        //推荐商品
        getTJDataFromSer();
    }

    /**
     * Parses the whole response into CommodyListTj and builds the grid only when its code is 1;
     * failures leave the grid empty.
     */
    private void getTJDataFromSer() {
        app.GetTBRecomment(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                commodyListTj = gson.fromJson(response.toString(),
                        CommodyListTj.class);
                if (commodyListTj.getCode() == 1){
                    initGridview(commodyListTj);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * One handler serves the page views and the dialog buttons, which register this activity in
     * showMyDialog; dialog cases rely on the dialog field holding the dialog currently shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.dialog_cancel:
                dialog.dismiss();
                break;
            case R.id.dialog_ok:
                dialog.dismiss();
                // Confirming picks the coupon source by product origin: recommended products use
                // the Volley coupon call, while Intent products use the blocking post on a worker
                // thread.
                if (isTJGoods){
                    getTJGoodsQuan(goodIds);
                }else {
                    getLinkFromService(goodIds);
                }
                break;
            case R.id.tx_TB:
            case R.id.rel_tikey:
                // The coupon dialog opens only when isQuan is 1; other values show a "not started
                // yet" toast.
                if (isQuan == 1){
                    showMyDialog();
                }else {
                    Toast.makeText(instance,"活动还未开始哟~~",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tx_more_picture:
                isShow=!isShow;
                if (isShow) {
                    lin_listview.setVisibility(View.VISIBLE);

                    // The web view is loaded only on the first expand for the current product;
                    // later toggles just show or hide it.
                    if (isFrist) {
                        initListView();
                    }
                }else{
                    lin_listview.setVisibility(View.GONE);
                }
                break;
            case R.id.img_small:
                if (scrollview != null){
                    scrollview.scrollTo(0, 0);
                }
                break;
            case R.id.rel_collect:
                collection();
                break;
            case R.id.rel_go_TB:
                goTb();
                break;
            default:
                break;
        }
    }

    /**
     * Requests the coupon for a recommended product. On code 1, a non-empty data.url is opened and
     * an empty one triggers handler message 1; data without a url key does nothing. Other codes
     * send the server's msg as message 2.
     */
    private void getTJGoodsQuan(String goodIds) {
        app.GetTBCoupon(goodIds, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    if (code == 1){
                        JSONObject object = response.getJSONObject("data");
                        if (object.has("url")){
                            String url = object.getString("url");
                            if (url != null && !url.isEmpty()){
                                loadDataFromService(url);
                            }else {
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }else {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = response.getString("msg");
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Toggles the favorite for goodIds and saves the whole list back under "listMap". goodIds only
     * becomes non-empty inside the fill methods, which also load dataSave and listBeanMap, so both
     * are set before this runs.
     */
    private void collection() {
        if (!TextUtils.isEmpty(goodIds)) {
            if (isCollect) {
                isCollect = false;
                img_collect.setImageResource(R.drawable.collext);
                tx_collect.setText("收藏");
                // Removing the key from every map leaves empty maps in the list; they contribute
                // no keys, so getStateFromSer ignores them.
                for (Map<String, Object> map : listBeanMap) {
                    map.remove(goodIds);
                }

                dataSave.setDataList("listMap", listBeanMap);
                Toast.makeText(instance, "已取消收藏", Toast.LENGTH_SHORT).show();
            } else {


                // The stored bean follows the same order as elsewhere: server detail for
                // recommended products, then the general bean, then the DDQ bean.
                if (isTJGoods) {
                    Map<String, Object> map = new HashMap<>();
                    map.put(goodIds, commodyDital);
                    listBeanMap.add(map);

                    dataSave.setDataList("listMap", listBeanMap);
                } else if (goodsBean != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put(goodIds, goodsBean);
                    listBeanMap.add(map);

                    dataSave.setDataList("listMap", listBeanMap);
                } else if (ddQgoodsBean != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put(goodIds, ddQgoodsBean);
                    listBeanMap.add(map);
                    dataSave.setDataList("listMap", listBeanMap);
                }
                isCollect = true;
                img_collect.setImageResource(R.drawable.collexted);
                tx_collect.setText("已收藏");

                Toast.makeText(instance, "收藏成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the item page for tbGoodIds, or shows a "link empty" toast when no id is known.
     */
    private void goTb() {
        if (TextUtils.isEmpty(tbGoodIds)){
            Toast.makeText(instance,"链接为空",Toast.LENGTH_SHORT).show();
        }else {
            startToGoods(tbGoodIds);
        }
    }

    /**
     * Appends the id to the item page URL. If the shopping app is installed, the URL goes to its
     * detail activity; otherwise a toast is shown and QuanLinkActivity receives the URL in the
     * "goodsid" extra.
     */
    private void startToGoods(String string) {
        if (string != null && string != "" && !TextUtils.isEmpty(string)){
            boolean taobao = checkPackage(instance, "com.taobao.taobao");
            String url = "https://item.taobao.com/item.htm?id=" + string;
            if (taobao){
                goLink(url);
            }else {
                Toast.makeText(instance,R.string.open_link_onWeb,Toast.LENGTH_SHORT).show();
                startActivity(new Intent(instance,QuanLinkActivity.class).putExtra("goodsid",url).putExtra("title","商品详情"));
            }
        }
    }

    /**
     * Targets an explicit activity inside the shopping app. Any failure to start it, for example
     * if that activity does not exist, ends in a "link error" toast.
     */
    private void goLink(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("Android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            intent.setClassName("com.taobao.taobao",
                    "com.taobao.tao.detail.activity.DetailActivity");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(instance,"链接异常",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new dialog on each call and keeps it in the dialog field so onClick can dismiss it.
     */
    private void showMyDialog() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.act_dialog, null);
        dialog = new AlertDialog.Builder(instance).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        // The custom layout is set on the window after show(), once the dialog has installed its
        // own content, so it replaces that content.
        dialog.getWindow().setContentView(layout);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);
        Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(this);
        TextView dialog_text_msg = (TextView) layout.findViewById(R.id.dialog_text_msg);
        dialog_text_msg.setVisibility(View.VISIBLE);
        TextView dialog_text_about = (TextView) layout.findViewById(R.id.dialog_text_about);
        TextView dialog_text = (TextView) layout.findViewById(R.id.dialog_text);
        dialog_text.setText(R.string.title);
        dialog_text_about.setText(dg_sm);
        dialog_text_msg.setText(dh_st);
    }

    /**
     * Message codes: 1 shows the no-link toast, 2 shows msg.obj as text, and 3 carries the raw
     * response body from LoginByPost. The handler is a field initializer, so it is created on the
     * thread that builds the activity.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(instance, R.string.no_link, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(instance, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    String data = (String) msg.obj;
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            // If parsing as AllGoodsQuanLine throws, for example when the data
                            // field has another shape, the body is parsed again as
                            // AllGoodsQuanLinerr only to show its msg; if that fails too, nothing
                            // is shown.
                            AllGoodsQuanLine lineBean = gson.fromJson(
                                    data, AllGoodsQuanLine.class);
                            int code = lineBean.getCode();
                            if (code == 1) {
                                String line_url = lineBean.getData().getUrl();
                                loadDataFromService(line_url);
                            } else {
                                String errMsg = lineBean.getMsg();
                                Toast.makeText(instance, errMsg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            try {
                                AllGoodsQuanLinerr lineBeanerr = gson.fromJson(
                                        data,
                                        AllGoodsQuanLinerr.class);
                                String errMsg = lineBeanerr.getMsg();
                                Toast.makeText(instance, errMsg, Toast.LENGTH_SHORT).show();
                            } catch (Exception ee) {

                            }
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Runs LoginByPost on a new thread because it performs blocking network I/O, which must stay
     * off the UI thread.
     */
    private void getLinkFromService(final String goodIds) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginByPost(goodIds);
            }
        }).start();
    }

    /**
     * Posts a form that asks for the coupon link. On HTTP 200 it joins the body lines with "\n"
     * and sends the result as handler message 3; other status codes send nothing, and exceptions
     * show a failure toast.
     */
    public void LoginByPost(String goodIds) {
        try {
            int resultCode;
            StringBuffer sb = new StringBuffer();
            URL url = new URL("http://shop-api.example/api/Datk/getQuanLink");
            HttpURLConnection httpURLConnection = (HttpURLConnection) url
                    .openConnection();

            // Connecting gives up after 3 seconds; no read timeout is set.
            httpURLConnection.setConnectTimeout(3000);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            // 表单参数
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", config.phone);
            params.put("agent_id", Configure.agent_id);
            String method = "getQuanLink";
            // The sign is the MD5 of "getQuanLink", phone, sign_key and agent_id joined in that
            // order.
            params.put("sign", MD5.toMD5(method + config.phone + Configure.sign_key + Configure.agent_id));
            params.put("gid", goodIds);
            // all_type is "1" for a general bean and "2" for a DDQ bean; after a grid tap with
            // neither bean present, it is left out.
            if (goodsBean != null) {
                params.put("all_type", "1");
            } else {
                if (ddQgoodsBean != null) {
                    params.put("all_type", "2");
                }
            }
            params.put("goods_info",beanStr);

            StringBuffer request = getRequestData(params, "UTF-8");

            // The body is already URL-encoded, so it is plain ASCII, and its byte length is the
            // correct Content-Length.
            byte[] requestBytes = request.toString().getBytes();
            httpURLConnection.setRequestProperty("Content-Length",String.valueOf(requestBytes.length));

            OutputStream outputStream = httpURLConnection.getOutputStream();
            httpURLConnection.getOutputStream();
            outputStream.write(requestBytes);

            // getResponseCode sends the request and blocks until the status line arrives.
            resultCode = httpURLConnection.getResponseCode();

            if (HttpURLConnection.HTTP_OK == resultCode) {

                BufferedReader br = new BufferedReader(new InputStreamReader(
                        httpURLConnection.getInputStream(), "UTF-8"));
                String readLine;
                while ((readLine = br.readLine()) != null) {

                    sb.append(readLine).append("\n");
                }
                br.close();
                Message message = new Message();
                message.obj = sb.toString();
                message.what = 3;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // runs on a worker thread, so the toast has to go to the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AllCommodyDitalActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Joins entries as key=value&, URL-encoding only the values, then drops the trailing "&". With
     * gid=12 and phone="1 2", the result is "gid=12&phone=1+2", in HashMap order. An empty map
     * makes deleteCharAt(-1) throw, which is caught, so the result is an empty buffer.
     */
    public static StringBuffer getRequestData(Map<String, String> params,
                                              String encode) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuffer.append(entry.getKey()).append("=")
                        .append(URLEncoder.encode(entry.getValue(), encode))
                        .append("&");

            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringBuffer;
    }

    /**
     * Reports whether a package is installed: getPackageInfo throws NameNotFoundException when it
     * is not. A null or empty name returns false.
     */
    public static boolean checkPackage(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

            return false;
        }
    }

    protected void loadDataFromService(String url) {
        boolean taobao = checkPackage(instance, "com.taobao.taobao");

        if (taobao) {
            try {

                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // A URL with no colon does nothing when the app is installed.
                if (url.contains(":")) {
                    String[] str = url.split(":");
                    try {
                        String url1 = "taobao:" + str[1];
                        Uri uri = Uri.parse(url1);
                        intent.setData(uri);
                        startActivity(intent);

                    } catch (Exception e) {
                        Toast.makeText(instance, R.string.open_link_erro, Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            } catch (Exception e) {
                try {
                    Toast.makeText(instance, R.string.open_link_erro, Toast.LENGTH_SHORT)
                            .show();
                    String[] str = url.split(":");
                    String strUrl = "https:" + str[1];
                    startActivity(new Intent(instance,
                            QuanLinkActivity.class).putExtra("goodsid", strUrl));
                } catch (Exception e1) {
                    Toast.makeText(instance, "链接异常，跳转失败", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            try {
                Toast.makeText(instance, R.string.open_link_onWeb, Toast.LENGTH_SHORT)
                        .show();
                // A URL with no colon has no str[1]; the resulting exception is caught and shows
                // the failure toast.
                String[] str = url.split(":");
                String strUrl = "https:" + str[1];
                startActivity(new Intent(instance, QuanLinkActivity.class)
                        .putExtra("goodsid", strUrl));
            } catch (Exception e) {
                Toast.makeText(instance, "链接异常，跳转失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads detailList with JavaScript enabled; returning false from shouldOverrideUrlLoading
     * keeps link navigation inside this WebView.
     */
    private void initListView() {
        if (detailList != null) {
            webView.getSettings().setJavaScriptEnabled(true);// 支持js
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    return false;
                }
            });
            webView.loadUrl(detailList);
        }
        // isFrist is cleared even when detailList is null, so later expands do not retry until a
        // grid tap sets it again.
        isFrist = false;
    }

    /**
     * Shows the recommendation list. A tap switches the page to that product: it sets isTJGoods,
     * resets isFrist and hides the detail area so the next expand loads the new detailList, then
     * fetches detail that repaints the page.
     */
    private void initGridview(final CommodyListTj commodyListTj) {
        // 关联Adapter
        GridAdapterTj adapter = new GridAdapterTj(instance, commodyListTj.getList());
        myGridview.setAdapter(adapter);
        myGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String goodsId = commodyListTj.getList().get(position).getID();
                    if (goodsId != null) {
                        isTJGoods = true;
                        isFrist = true;
                        lin_listview.setVisibility(View.GONE);
                        getDataFromApp(goodsId);
                    }
                } catch (Exception e) {
                    Toast.makeText(instance, "数据异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears only the in-memory list; the stored copy was written by collection.
        if (listBeanMap != null)
            listBeanMap.clear();
        // Replaces the page layout with an empty view before super.onDestroy, so the page's views
        // are no longer attached to the window.
        setContentView(R.layout.empty_view);
        super.onDestroy();
    }

    /**
     * Recycles the bitmap behind an ImageView. It requires the drawable to be a BitmapDrawable,
     * because the cast throws for any other type.
     */
    private void releaceImage(ImageView imageView) {
        if (imageView != null) {
            Drawable imageDrawable = imageView.getDrawable();
            BitmapDrawable drawable = (BitmapDrawable) imageDrawable;
            Bitmap bitmap = drawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        // The vertical scroll offset t is converted with px2dip before being compared with 340.
        final int headerheight = JeterUnitUtils.px2dip(instance, t);
        if (headerheight >= 340) {
            // The flag makes the thumbnail's visibility change only once on the way past the
            // threshold.
            if (!img_small_isShow){
                img_small_isShow = true;
                img_small.setVisibility(View.VISIBLE);
            }
        } else {
            img_small_isShow = false;
            img_small.setVisibility(View.GONE);
        }
    }

    /**
     * Set by onPagerTouch and read by mLooperTask to pause auto-advance.
     */
    private boolean mIsTouch = false;
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Maps the pager position back to a real picture index; with 4 pictures, position 401 gives
     * 401 % 4 = 1, so dot 1 is selected. tags stays null when there is one picture or none, so
     * nothing happens then.
     */
    @Override
    public void onPageSelected(int position) {
        if (tags != null  && pic_list != null) {
            int currentIndex = position % pic_list.size();

            for (int i = 0; i < tags.length; i++) {
                if (i == currentIndex) {
                    tags[i].setImageResource(R.drawable.page_point_selected);
                } else {
                    tags[i].setImageResource(R.drawable.page_point_normal);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
    }
}
