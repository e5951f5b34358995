/*
 * Builds a home tab that shows an advert banner pager above a category pager whose pages are list
 * fragments, wrapped in a pull-to-refresh layout. loadData wires the views, shows cached adverts
 * from storage at once, then starts two network requests: one for advert images, one for the
 * category list. Advert replies are compared with the cache and only rebuild the banner when they
 * differ. Category replies fill newsDataList, which the category adapter reads directly, and both
 * tab strips are bound to the same pager. Refresh, scroll-to-bottom and location change talk to
 * the list pages only through broadcasts.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.adapter.MyFragemtAdapter;
import com.lorvavan.custom.CardTransformer;
import com.lorvavan.custom.CustomViewPager;
import com.lorvavan.custom.MyScrollView;
import com.lorvavan.custom.ViewPagerIndicator;
import com.lorvavan.custom.VpSwipeRefreshLayout;
import com.lorvavan.entity.AdBean;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.entity.newsMeuaList;
import com.lorvavan.fragment.BaseFragment;
import com.lorvavan.fragment.SJRoundImageFragment;
import com.lorvavan.fragment.SJ_List_Fragment;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.InputUtil;
import com.lorvavan.tools.MD5;
import com.lorvavan.tools.NetWorkUtils;
import com.lorvavan.tools.OutputUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestFragment_new extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {
    private TabLayout tabs_lay;
    private ViewPager ad_viewpage;
    /**
     * Guards onRefresh so a second pull during the 2 s window starts no new requests; it is
     * cleared by the delayed runnable or at once when there is no network.
     */
    private boolean isRefresh=false;
    /**
     * Debounce flag for the scroll-to-bottom broadcast: set when one is sent and cleared 1500 ms
     * later by a posted runnable.
     */
    private boolean isLoad=false;
    private CustomViewPager sj_viewPage;
    private RelativeLayout rel_search,rel_location;
    private TextView tx_location;
    private Gson gson;
    private AppActionImpl app;
    private UserConfig userConfig;
    private GetMeuaPagerAdapter meuaAdapters;
    /**
     * Category entries in tab order; index 0 is always the fixed entry added before the server
     * items. The category adapter holds this same list, so clearing or appending here changes what
     * the pager reports.
     */
    private List<newsMeuaList> newsDataList=new ArrayList<>();
    /**
     * Adverts parsed from the latest network reply; getAdFromService appends to it, so callers
     * clear it before each request.
     */
    private List<AdBean> listAdbean=new ArrayList<>();
    /**
     * Banner page fragments, rebuilt from scratch by setAd each time the banner content changes.
     */
    private List<Fragment> FragmentList = new ArrayList<>();
    /**
     * Adverts read from the storage cache in readListFromSDcard; resetList compares network
     * results against it and treats null or empty as no cache.
     */
    private List<AdBean> inputList;
    /**
     * Counts getImageView calls within one setAd pass; when it reaches adNum the banner pager is
     * configured.
     */
    private int num;
    private MyFragemtAdapter frag_adapter;
    private int adNum;
    private TabLayout line_top_tag;
    private MyScrollView scroll_view;
    private int selectedTab;
    private VpSwipeRefreshLayout swipeLayout;
    private ViewPagerIndicator indicator_line;
    @Override
    public void initVariables() {

    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view=inflater.inflate(R.layout.testfragment_new,null);
        // These helpers are created before loadData runs, since getAdFromService needs app and the
        // request builders read userConfig.
        app=new AppActionImpl(getActivity());
        gson=new Gson();
        userConfig=UserConfig.instance();
        return view;
    }

    @Override
    public void loadData(View view) {
        swipeLayout = (VpSwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        // A pull runs onRefresh below.
        swipeLayout.setOnRefreshListener(this);
        // 设置刷新圈圈的颜色变化
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        // 设置手指在屏幕下拉多少距离会触发下拉刷新
        swipeLayout.setDistanceToTriggerSync(300);
        scroll_view= (MyScrollView) view.findViewById(R.id.scroll_view);
        tabs_lay= (TabLayout) view.findViewById(R.id.head);
        line_top_tag= (TabLayout) view.findViewById(R.id.Line_top_tag);
        scroll_view.setTabStrip(line_top_tag);
        // Watches drag moves to detect when the scroll view reaches its bottom, which asks the
        // selected category's list to load more.
        scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:

                        if (scroll_view.getScrollY() <= 0) {
                            // 滑动到顶
                        }
                        // 判断滚动到底部
                        if (scroll_view.getChildAt(0).getMeasuredHeight() <= scroll_view.getScrollY() + scroll_view.getHeight()) {
                            // At the bottom, at most one broadcast goes out per 1500 ms. Example:
                            // content height 2000, view height 800, scrollY 1200 gives 2000 <=
                            // 2000, so the bottom is reached; further moves in the next 1500 ms
                            // see isLoad true and send nothing.
                            if(!isLoad){
                                isLoad=true;
                                // 滚动底部刷新
                                sendBrocast();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isLoad=false;
                                    }
                                },1500);
                            }
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the scroll view still scrolls
                // normally.
                return false;
            }
        });
      ad_viewpage= (ViewPager) view.findViewById(R.id.ad_viewpage);
        tx_location= (TextView) view.findViewById(R.id.tx_location);
        // The location label starts from the street held in UserConfig; onActivityResult refreshes
        // it after a new location is picked.
        tx_location.setText(userConfig.street);
        rel_location= (RelativeLayout) view.findViewById(R.id.rel_location);
        rel_location.setOnClickListener(this);
        sj_viewPage= (CustomViewPager) view.findViewById(R.id.sj_viewPage);
        sj_viewPage.canScroll(true);
        rel_search= (RelativeLayout) view.findViewById(R.id.rel_search);
        rel_search.setOnClickListener(this);
        indicator_line= (ViewPagerIndicator) view.findViewById(R.id.indicator_line);
        tabs_lay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // selectedTab is the selected category index. sendBrocast uses it to pick the broadcast
                // action.
                selectedTab=tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        line_top_tag.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This strip mirrors tabs_lay and writes the same index, so either strip keeps selectedTab
                // current.
                selectedTab=tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The cached list is shown first so banners appear before the network reply.
        // getAdFromService later compares its result against inputList.
        // The main pager makes this view again on each return to the tab: it gets its own adapters.
        frag_adapter=null; meuaAdapters=null; listAdbean.clear(); newsDataList.clear();
        readListFromSDcard();
        // Both requests are asynchronous and run in parallel; their replies may arrive in either
        // order and after the cached banner is already shown.
        getAdFromService();
        getSj_MeuaList();
    }

    private void sendBrocast() {
        // Without categories there is no action name to send, and get(selectedTab) would fail on
        // an empty list.
        if(newsDataList.size()>0){
            Intent intent=new Intent();
            // The broadcast action is the selected category's name, so only receivers registered
            // for that name react.
            intent.setAction(newsDataList.get(selectedTab).getNav_name());
            getActivity().sendBroadcast(intent);
        }
    }
    private void sendAllBrocast() {
        Intent intent=new Intent();
        // A single shared action, sent after a refresh or a location change, so every list reloads
        // at once.
        intent.setAction("All_Update");
        getActivity().sendBroadcast(intent);
    }
    private void writeListIntoSDcard(List<AdBean> list) {
        // Same file name that readListFromSDcard reads, so the next start shows these adverts
        // first.
        new OutputUtil().writeListIntoSDcard("TestADlist.out", list);
    }
    
    private void readListFromSDcard() {
        // The read may give null when no cache exists; the check below then skips the banner until
        // the network reply.
        inputList = new InputUtil().readListFromSdCard("TestADlist.out");
        if (inputList != null && inputList.size() > 0) {
            setAd(inputList);
        }
    }
    
    private void resetList(List<AdBean> list) {
        // Decides whether fresh adverts differ from the cache; only then is the cache rewritten
        // and the banner rebuilt, so an unchanged reply leaves the banner already shown untouched.
        boolean isUpAd=false;
        if (inputList == null || inputList.size() == 0) {
            writeListIntoSDcard(list);
            setAd(list);
        } else {
            // Pairs are compared index by index on content and link. Example: cache [a,b], reply
            // [a,c] sets isUpAd at i=1; reply [a,b,c] differs in size and sets it without looping;
            // reply [a,b] keeps the cached banner.
            if (list.size() == inputList.size()) {
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).content.equals(inputList.get(i).content)||!list.get(i).link.equals(inputList.get(i).link)) {
                        isUpAd=true;
                        break;
                    }
                }
            }else{
                isUpAd=true;
            }
            if(isUpAd){
                writeListIntoSDcard(listAdbean);
                setAd(list);
            }
        }
    }
    
    private void getSj_MeuaList() {
        // The sign is the MD5 of the literal "getCate" followed by phone, sign key and agent id,
        // concatenated in that order; the server presumably checks it against the same fields sent
        // below.
        String ss="getCate"+userConfig.phone+Configure.sign_key+Configure.agent_id;
        String md5 = MD5.toMD5(ss);
        OkHttpUtils
                .post()
                .url("http://shop.example/api/Trader/getCate")
                .addParams("phone", userConfig.phone)
                .addParams("agent_id",Configure.agent_id)
                .addParams("sign", md5)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On a failed request only the fixed first entry is added, so the pager
                        // still gets one page.
                        newsMeuaList meua=new newsMeuaList();
                        meua.setNav_name("全部");
                        meua.setNav_icon("http://");
                        newsDataList.add(meua);
                        if(newsDataList.size()>0)
                            setMeuaData(newsDataList);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // The fixed entry goes in before any parsing, so it is always at index
                            // 0 and stays even if parsing fails.
                            newsMeuaList meuaAll=new newsMeuaList();
                            meuaAll.setNav_name("全部");
                            meuaAll.setNav_icon("http://");
                            newsDataList.add(meuaAll);
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 1 adds server categories; any other code leaves just the
                            // fixed entry.
                            if (jsonObject.getInt("code") == 1) {
                                JSONArray arr = jsonObject.getJSONArray("data");
                                if (arr.length() > 0) {
                                    for (int i = 0; i < arr.length(); i++) {
                                        JSONObject jsObject = arr.getJSONObject(i);
                                        newsMeuaList meua=new newsMeuaList();
                                        meua.setNav_name(jsObject.getString("name"));
                                        meua.setNav_icon(jsObject.getString("icon"));
                                        newsDataList.add(meua);
                                    }
                                }
                            }
                            // If the JSON fails to parse partway, the catch shows the entries read
                            // so far.
                            if(newsDataList.size()>0)
                                setMeuaData(newsDataList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Shows whatever entries were added before the parse error, which is
                            // at least the fixed one.
                            setMeuaData(newsDataList);
                        }
                    }
                });
    }
    
    protected void setMeuaData(List<newsMeuaList> newsDataList) {
        // The adapter is made once per view, since loadData nulls it; later calls only notify it,
        // as it already holds this same list.
        if(meuaAdapters==null){
            meuaAdapters=new GetMeuaPagerAdapter(getChildFragmentManager(),newsDataList);
            sj_viewPage.setAdapter(meuaAdapters);
            sj_viewPage.setOffscreenPageLimit(0);
        }else{
            meuaAdapters.notifyDataSetChanged();
        }
        // More than four tabs scroll, otherwise they share the width. Example: the fixed entry
        // plus four server items is 5, which scrolls; plus three is 4, which is fixed.
        if(newsDataList.size()>4){
            tabs_lay.setTabMode(TabLayout.MODE_SCROLLABLE);
            line_top_tag.setTabMode(TabLayout.MODE_SCROLLABLE);
        }else{
            tabs_lay.setTabMode(TabLayout.MODE_FIXED);
            line_top_tag.setTabMode(TabLayout.MODE_FIXED);
        }
        // Both strips rebuild their tabs from the adapter's page titles, which keeps them the same
        // as the pages.
        tabs_lay.setupWithViewPager(sj_viewPage);
        line_top_tag.setupWithViewPager(sj_viewPage);
    }
    
    @Override
    public void initListener() {
       
    }
    
    @Override
    public void onRefresh() {
        // While isRefresh is true, further pulls do nothing until the posted runnable clears it.
        if(!isRefresh){
          isRefresh=true;
           // With no network the spinner stops at once and no data is cleared, so the current
           // content stays.
           if(!NetWorkUtils.isNetWorkAvailable(getActivity())){
               swipeLayout.setRefreshing(false);
               isRefresh=false;
           }else{
               // The lists are cleared before the new requests because both response handlers
               // append to them.
               listAdbean.clear();
               getAdFromService();
               newsDataList.clear();
               // Notifying with an empty list drops all category pages until getSj_MeuaList
               // refills it.
               if(meuaAdapters!=null){
                   meuaAdapters.notifyDataSetChanged();
               }
               getSj_MeuaList();
               // The spinner stops after a fixed 2 s, whether or not the requests have finished.
               // "All_Update" then tells every list to reload, while the fragment is still added.
               handler.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       swipeLayout.setRefreshing(false);
                       isRefresh=false;
                       if(isAdded()){
                           sendAllBrocast();
                       }
                   }
               },2000);
           }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_search:
                startActivity(new Intent(getActivity(),Sj_Meua_ListActivity.class));
                break;
            case R.id.rel_location:
            // Request code 1 is matched in onActivityResult to detect the return from the location
            // picker.
            startActivityForResult(new Intent(getActivity(),Locat_Sel_Activity.class),1);
                break;
        }
    }
    /**
     * handleMessage ignores every message; the class uses this handler only for postDelayed
     * timers.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 2 counts as a picked location; other results leave the
        // label as is.
        if(requestCode==1&&resultCode==2){
            tx_location.setText(userConfig.street);
            sendAllBrocast();
        }
    }

    private void getAdFromService() {
        // The reply is expected to hold adverts under data.pic5 as image values and data.pic5_url
        // as links with matching indexes.
        app.AccountInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Replies with a code other than 1, or without pic5, leave listAdbean empty
                    // and change nothing on screen.
                    if (response.getInt("code") == 1) {
                        JSONObject jsonObject=response.getJSONObject("data");
                        if(jsonObject.has("pic5")){
                            JSONArray pic5=jsonObject.getJSONArray("pic5");
                            JSONArray url=null;
                            if(jsonObject.has("pic5_url")){
                                url=jsonObject.getJSONArray("pic5_url");
                            }
                            if(pic5!=null&&pic5.length()>0){
                                for(int i=0;i<pic5.length();i++){
                                    AdBean bean=new AdBean();
                                    bean.content=pic5.getString(i);
                                    // If pic5_url is absent (url stays null) or shorter than pic5,
                                    // getString throws and the advert gets a fixed placeholder
                                    // link instead.
                                    try{
                                        bean.link=url.getString(i);
                                    }catch (Exception e){
                                        bean.link="http://";
                                    }
                                    listAdbean.add(bean);
                                }
                            }
                            // resetList is called only with at least one advert, so an empty reply
                            // never clears the cached banner.
                            if(listAdbean.size()>0){
                                resetList(listAdbean);
                            }
                        }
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
    
    private void setAd(List<AdBean> listAdbean) {
        // num restarts at zero and the fragment list is emptied, so a second call builds a fresh
        // set rather than appending.
        num=0;
        FragmentList.clear();
        for(int i=0;i<listAdbean.size();i++){
            getImageView(listAdbean.get(i).content,listAdbean,listAdbean.get(i).link);
        }
    }
    
    private void getImageView(String content, List<AdBean> listAdbean,String link) {
        // adNum is the list size on every call, so the setup below runs once, on the last item.
        // Example: 3 adverts create pages on calls 1, 2 and 3, and call 3 finds num 3 == adNum 3.
        adNum=listAdbean.size();
        num++;
        SJRoundImageFragment fragment=new SJRoundImageFragment();
        if(!FragmentList.contains(fragment)){
            Bundle bundle=new Bundle();
            bundle.putString("img_url",content);
            bundle.putString("link_url",link);
            fragment.setArguments(bundle);
            FragmentList.add(fragment);
        }
        if(num==adNum){
            // Unclipped children let neighbouring cards draw outside the pager's bounds for the
            // card transform.
            ad_viewpage.setClipChildren(false);
            ad_viewpage.setPageTransformer(true, new CardTransformer());
            // Keeps two pages on each side of the current one built.
            ad_viewpage.setOffscreenPageLimit(2);
            // A new view starts with a null adapter, as loadData resets it; later rebuilds only
            // notify the adapter built on FragmentList.
            if(frag_adapter==null){
                frag_adapter = new MyFragemtAdapter(getChildFragmentManager(),FragmentList);
                ad_viewpage.setAdapter(frag_adapter);
            }else{
                frag_adapter.notifyDataSetChanged();
            }
            indicator_line.attachViewPager(ad_viewpage);
            indicator_line.setIntervalTime(6000);
        }
    }

    /**
     * Category pager adapter reading newsDataList directly, so its count and titles follow any
     * change to that list.
     */
    public class GetMeuaPagerAdapter extends FragmentStatePagerAdapter{
        private  List<newsMeuaList> fragmentLists;
        @Override
        public CharSequence getPageTitle(int position) {
            // A null entry gets an empty title rather than a crash.
            return fragmentLists.get(position)!=null?fragmentLists.get(position).getNav_name():"";
        }
        public GetMeuaPagerAdapter(FragmentManager fm, List<newsMeuaList> list) {
            super(fm);
            this.fragmentLists = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new list fragment whose SJId argument is the category name, the same
            // name sendBrocast uses as its action.
            SJ_List_Fragment myFragment = new SJ_List_Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("SJId", fragmentLists.get(position).getNav_name());
            myFragment.setArguments(bundle);
            return myFragment;
        }

        @Override
        public int getCount() {
            return fragmentLists.size();
        }

        // Pages are made again on each notify, so a new category list gets new pages.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
