/*
 * Drives a home screen with an ad carousel, a paged grid of menu entries, a featured merchant card
 * with three merchant icons, and a paged merchant list with three sort tabs, pull-to-refresh and
 * load-more on scroll. loadData binds the views and starts four chains: cached ads from storage,
 * network ads (compared with the cache and rewritten when they differ), merchant tags then
 * navigation entries then setMeuaData, and hot merchants then the first list page. The first list
 * page after a start or refresh also fills the featured card through setSjView, with hot merchants
 * ahead of list merchants in AlldataList. The carousel turns every 6000 ms through a self-posting
 * Runnable on the static handler, but only while the static isStart flag is set; visibility,
 * resume, pause and dragging flip that flag.
 */
package com.lorvavan.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.lorvavan.R;
import com.lorvavan.activity.Locat_Sel_Activity;
import com.lorvavan.activity.MainActivity;
import com.lorvavan.activity.SJ_DatilInfo_Activity;
import com.lorvavan.activity.Sj_Meua_ListActivity;
import com.lorvavan.activity.Watch_NewsActivity;
import com.lorvavan.activity.WebActivity;
import com.lorvavan.adapter.MyFragemtAdapter;
import com.lorvavan.adapter.SJ_ListAdapeter;
import com.lorvavan.adapter.ViewPage_Meua_Adapter;
import com.lorvavan.custom.MyList;
import com.lorvavan.custom.MyScrollView;
import com.lorvavan.custom.ViewpagerView;
import com.lorvavan.entity.AdBean;
import com.lorvavan.entity.AllNearSjBean;
import com.lorvavan.entity.AllNearSjBean.DataBean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.entity.newsMeuaList;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.FixedSpeedScroller;
import com.lorvavan.tools.InputUtil;
import com.lorvavan.tools.NetWorkUtils;
import com.lorvavan.tools.OutputUtil;
import com.lorvavan.tools.PicassoNewsRoundTransform;
import com.lorvavan.tools.PicassoRoundTrans;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the refresh, click and page-change callbacks itself, so the swipe layout, the
 * clickable header views and the ad pager all report back to this one instance.
 */
public class TestFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnClickListener, OnPageChangeListener {
	private MyList my_listview;// 身边商家列表
	private SwipeRefreshLayout swipeLayout;
	/**
	 * One-based and read by both gethostJData and getAllSJData; scroll paging raises it, an error
	 * on a later page lowers it again, and sort clicks and refresh put it back to 1.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Set while a pull-to-refresh is running and cleared 2000 ms later, or at once with no
	 * network, so repeated pulls in that window do nothing.
	 */
	private boolean isRefresh = false;
	private boolean isLoad = false;
	/**
	 * Rows behind the merchant list: replaced by a first page, appended to by later pages, and
	 * indexed by position on item clicks.
	 */
	private List<AllNearSjBean.DataBean> dataList = new ArrayList<AllNearSjBean.DataBean>();
	private SJ_ListAdapeter adapter;
	private MyScrollView scroll_view;// 外放的的scrollview
	private List<TextView> viewList = new ArrayList<TextView>();
	private List<TextView> viewList1 = new ArrayList<TextView>();
	/**
	 * Sort key sent with each list request: "near", "hot" or "coupon", set by the tab clicks and
	 * kept for scroll paging.
	 */
	private String type = "near";
	private ViewpagerView viewpagemeua;
	/**
	 * Seeded with two fixed entries whose ids are ChouJ and NewS, then merchant tags (id SJ_MEUA),
	 * then navigation entries; setMeuaData pages it into grids of 10.
	 */
	private List<newsMeuaList> newsDataList = new ArrayList<newsMeuaList>();// 导航菜单
	private List<newsMeuaList> sublist = new ArrayList<newsMeuaList>();
	private LinearLayout lin_yj_sj;// 一级商家
	private LinearLayout ll_tag;// 广告指示点
	/**
	 * One dot per ad, rebuilt by creatTag; onPageSelected marks the current one.
	 */
	private ImageView[] tags;
	private TextView tx_sj_hot;// 热门排序
	private TextView tx_sj_locat;// 附近排序
	private TextView tx_sj_coupon;// 打折排序
	private TextView tx_sj_hot1;// 热门排序
	private TextView tx_sj_locat1;// 附近排序
	private TextView tx_sj_coupon1;// 打折排序
	private ImageView img_icon1;
	private ImageView img_icon2;
	private ImageView img_icon3;
	private TextView tx_sjname1;
	private TextView tx_sjname2;
	private TextView tx_sjname3;
	private LinearLayout lin_sj_list;
	private TextView tx_sjtitle;// 一级商家名称
	private TextView tx_hot;// 一级商家热门
	private TextView locat_long;// 一级商家距离
	private ImageView img_1;// 商家图片1
	private ImageView img_2;// 商家图片2
	private ImageView img_3;// 商家图片3
	private LinearLayout lin_roll;// 一级商家
	private RelativeLayout rel_search;// 搜索按钮
	private LinearLayout lin_new_roll;
	private TextView tx_location;
	private RelativeLayout rel_location;// 定位
	private UserConfig userConfig;
	private AppActionImpl app;
	private Gson gson;
	/**
	 * Source of the featured card: hot merchants first, then the first list page; index 0 fills
	 * the card and indices 1 to 3 the three icons.
	 */
	private List<AllNearSjBean.DataBean> AlldataList = new ArrayList<AllNearSjBean.DataBean>();
	/**
	 * Whether viewpagerRunnable is currently posted; it stops onVisible from posting a second
	 * copy, which would turn pages twice as often.
	 */
	private boolean goRun = true;
	/**
	 * Lets setSjView draw the featured card once per start or refresh; onRefresh sets it back to
	 * true.
	 */
	private boolean isFrist = true;
	/**
	 * Ads read from the cache file at start, compared against by resetList; it is not reassigned
	 * after a rewrite, so later comparisons still use the list read at start.
	 */
	private List<AdBean> inputList;
	/**
	 * Ads parsed from the latest network response; onRefresh clears it before asking again so
	 * entries are not doubled.
	 */
	private List<AdBean> listAdbean = new ArrayList<AdBean>();
	/**
	 * Pages for the ad pager; setAd clears and refills this same list object, the one
	 * MyFragemtAdapter was built with.
	 */
	private List<Fragment> FragmentList = new ArrayList<>();
	private MyFragemtAdapter frag_adapter;
	/**
	 * Counts ads added during one setAd pass; reaching adNum marks the pass complete.
	 */
	private int num;
	/**
	 * Static so MyAdThread can read it: the page the thread asks the handler to show, and the page
	 * onPageSelected last reported.
	 */
	private static int pos = 0;
	private static MyAdThread adThread;
	/**
	 * Static gate for automatic turns; startRun and stopRun set it, and setAd holds it false until
	 * every ad page exists.
	 */
	private static boolean isStart;
	private int adNum;
	/**
	 * Static so the static handler and MyAdThread can reach the pager; each new view binding
	 * replaces it.
	 */
	private static ViewPager ad_viewpage;// 广告viewpager
	/**
	 * Built once by initRunnable; it reposts itself every 6000 ms until onInvisible removes it.
	 */
	private Runnable viewpagerRunnable;
	/**
	 * Static and shared by every instance; built without a Looper argument, it binds to the looper
	 * of the thread that first loads this class. what == 1 moves the ad pager to the page in
	 * msg.obj, as sent by MyAdThread.
	 */
	public static Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					int page = (int) msg.obj;
					ad_viewpage.setCurrentItem(page);
					break;
			}
		}
	};

	@Override
	public void initVariables() {

	}

	@Override
	public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.testfragment, null);
		app = new AppActionImpl(getActivity());
		gson = new Gson();
		userConfig = UserConfig.instance();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			onVisible();
		} else {
			onInvisible();
		}
	}

	/**
	 * Re-enables turns and, when onInvisible had removed the runnable (goRun false), posts it
	 * again with a full 6000 ms delay.
	 */
	protected void onVisible() {
		startRun();
		if (handler != null && viewpagerRunnable != null && !goRun) {
			goRun = true;
			handler.postDelayed(viewpagerRunnable, 6000);
		}
	}

	/**
	 * Stops turns and takes the pending runnable off the static handler, so nothing turns the
	 * pager while hidden.
	 */
	protected void onInvisible() {
		stopRun();
		goRun = false;
		if (handler != null && viewpagerRunnable != null) {
			handler.removeCallbacks(viewpagerRunnable);
		}
	}

	@Override
	public void loadData(View view) {
		my_listview = (MyList) view.findViewById(R.id.my_Listview);
		my_listview.setFocusable(false);
		adapter = new SJ_ListAdapeter(getActivity());
		my_listview.setAdapter(adapter);

		my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Guards the empty list left after a sort click or refresh clears dataList; an
				// out-of-range position still lands in the catch.
				if (dataList.size() > 0) {
					try {
						String SjId = dataList.get(position).getId();
						startActivity(new Intent(getActivity(), SJ_DatilInfo_Activity.class).putExtra("SjId", SjId));
					} catch (Exception e) {
						Toast.makeText(getActivity(), "跳转异常，请重试", Toast.LENGTH_SHORT).show();
					}

				}
			}
		});

		swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
		// The user must pull 300 px before a refresh starts.
		swipeLayout.setDistanceToTriggerSync(300);
		if (newsDataList == null) {
			newsDataList = new ArrayList<newsMeuaList>();
		}

		// Sj_MeuaAdapter gives the ChouJ and NewS entries local images, titles and actions, and
		// only at positions 0 and 1.
		for (int i = 0; i < 2; i++) {
			newsMeuaList item = new newsMeuaList();
			if (i == 0) {
				item.setId("ChouJ");
			} else {
				item.setId("NewS");
			}
			newsDataList.add(item);
		}

		viewpagemeua = (ViewpagerView) view.findViewById(R.id.viewpagemeua);

		scroll_view = (MyScrollView) view.findViewById(R.id.scroll_view);
		LinearLayout Line_top_tag = (LinearLayout) view.findViewById(R.id.Line_top_tag);
		scroll_view.setTabStrip(Line_top_tag);
		scroll_view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
						if (scroll_view.getScrollY() <= 0) {
						}
						// Bottom test compares content height with scroll offset plus visible
						// height: content 3000 px, view 1800 px and scrollY 1200 give 3000 <=
						// 3000, so the next page is asked for.
						int m1 = scroll_view.getChildAt(0).getMeasuredHeight();
						int m2 = scroll_view.getScrollY();
						int measuredHeight = scroll_view.getHeight();
						// 滑到底部时加载下一页
						if ((m1 <= (m2 + measuredHeight))) {
							// isLoad stops repeated MOVE events from requesting the same page many
							// times. It is cleared 1500 ms after a successful response, and at once
							// on error, which also takes the page back.
							if (!isLoad) {
								page++;
								isLoad = true;
								getAllSJData(type);
							}
						}
						break;
					default:
						break;
				}
				// Returning false leaves the touch to the ScrollView, so scrolling still works.
				return false;
			}
		});

		lin_yj_sj = (LinearLayout) view.findViewById(R.id.lin_yj_sj);
		ad_viewpage = (ViewPager) view.findViewById(R.id.ad_viewpage);
		ad_viewpage.setOnPageChangeListener(this);
		ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
		tx_sj_hot = (TextView) view.findViewById(R.id.tx_sj_hot);// 热门排序
		tx_sj_locat = (TextView) view.findViewById(R.id.tx_sj_locat);// 附近排序
		tx_sj_coupon = (TextView) view.findViewById(R.id.tx_sj_coupon);// 打折排序

		tx_sj_hot1 = (TextView) view.findViewById(R.id.tx_sj_hot1);// 热门排序
		tx_sj_locat1 = (TextView) view.findViewById(R.id.tx_sj_locat1);// 附近排序
		tx_sj_coupon1 = (TextView) view.findViewById(R.id.tx_sj_coupon1);// 打折排序

		img_icon1 = (ImageView) view.findViewById(R.id.img_icon1);// 头像图片
		img_icon2 = (ImageView) view.findViewById(R.id.img_icon2);// 头像图片
		img_icon3 = (ImageView) view.findViewById(R.id.img_icon3);// 头像图片

		tx_sjname1 = (TextView) view.findViewById(R.id.tx_sjname1);// 商家名称
		tx_sjname2 = (TextView) view.findViewById(R.id.tx_sjname2);// 商家名称
		tx_sjname3 = (TextView) view.findViewById(R.id.tx_sjname3);// 商家名称
		lin_sj_list = (LinearLayout) view.findViewById(R.id.lin_sj_list);

		tx_sj_hot1.setOnClickListener(this);
		tx_sj_locat1.setOnClickListener(this);
		tx_sj_coupon1.setOnClickListener(this);// 打折排序

		tx_sj_hot.setOnClickListener(this);
		tx_sj_locat.setOnClickListener(this);
		tx_sj_coupon.setOnClickListener(this);// 打折排序

		// viewList and viewList1 hold matching tabs in the same order, so a click on either row
		// highlights the same sort in both.
		viewList.add(tx_sj_hot);
		viewList.add(tx_sj_locat);
		viewList.add(tx_sj_coupon);

		viewList1.add(tx_sj_hot1);
		viewList1.add(tx_sj_locat1);
		viewList1.add(tx_sj_coupon1);

		tx_sjtitle = (TextView) view.findViewById(R.id.tx_Sjtitle);// 一级商家名称
		tx_hot = (TextView) view.findViewById(R.id.tx_hot);// 一级商家热门
		locat_long = (TextView) view.findViewById(R.id.locat_long);// 一级商家距离
		img_1 = (ImageView) view.findViewById(R.id.img_1);// 商家图片1
		img_2 = (ImageView) view.findViewById(R.id.img_2);// 商家图片2
		img_3 = (ImageView) view.findViewById(R.id.img_3);// 商家图片3
		lin_roll = (LinearLayout) view.findViewById(R.id.lin_roll);// 一级商家
		lin_new_roll = (LinearLayout) view.findViewById(R.id.lin_new_roll);// 一级商家
		tx_location = (TextView) view.findViewById(R.id.tx_location);// 定位小区名称
		// onActivityResult reads the street again after a new location is picked.
		tx_location.setText(userConfig.street);
		rel_location = (RelativeLayout) view.findViewById(R.id.rel_location);
		rel_location.setOnClickListener(this);
		rel_search = (RelativeLayout) view.findViewById(R.id.rel_search);
		rel_search.setOnClickListener(this);
		// The cached ads fill the carousel before the network answers; getAdFromService replaces
		// them only when they differ.
		readListFromSDcard();// 从sdCard读取广告
		getAdFromService();// 从网络获取广告
		// Both the menu and merchant chains make their second request from the first one's
		// callbacks, on success or error.
		getSj_MeuaList();// 获取商户标签
		gethostJData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 comes from the location tap in onClick; result 2 makes the header read the
		// street from UserConfig again.
		if (requestCode == 1) {
			if (resultCode == 2) {
				tx_location.setText(userConfig.street);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void writeListIntoSDcard(List<AdBean> list) {
		// Uses the file name readListFromSDcard reads, so the next start shows these ads at once.
		new OutputUtil<AdBean>().writeListIntoSDcard("TestADlist.out", list);
	}

	/** 从sdCard读取广告 */
	@SuppressWarnings("unchecked")
	private void readListFromSDcard() {
		// Null or empty when there is no cache; the carousel then waits for the network.
		inputList = new InputUtil<AdBean>().readListFromSdCard("TestADlist.out");
		if (inputList != null && inputList.size() > 0) {
			setAd(inputList);
		}
	}

	// 是否需要更新广告
	private void resetList(List<AdBean> list) {
		// With no cache the network ads are written and shown at once; otherwise only when the
		// count differs or any position differs in image or link. Cache [a,b] against network
		// [a,c] rewrites; the same two in the same order keep the cached pages.
		boolean isUpAd = false;
		if (inputList == null || inputList.size() == 0) {
			writeListIntoSDcard(list);
			setAd(list);
		} else {
			// 如果网络获取到的广告列表大小跟缓存的大小不一，则更新缓存
			if (list.size() == inputList.size()) {
				for (int i = 0; i < list.size(); i++) {
					if (!list.get(i).content.equals(inputList.get(i).content) // 图片不一致
							|| !list.get(i).link.equals(inputList.get(i).link)) { // 链接不一致
						// 更新广告
						isUpAd = true;
						break;
					}
				}
			} else {
				isUpAd = true;
			}
			if (isUpAd) {
				// Only called with listAdbean from getAdFromService, so the list written is the
				// one just compared.
				writeListIntoSDcard(listAdbean);
				setAd(list);
			}
		}
	}

	// 获取商家导航标签
	private void getSj_MeuaList() {
		// Merchant tags become menu entries with id SJ_MEUA, which Sj_MeuaAdapter opens as a
		// filtered merchant list; getMeuaList follows on both success and error, so the grid is
		// built even when this request fails.
		app.GetSj_MeuaList(new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				try {
					int code = jsonObject.getInt("code");
					if (code == 1) {
						JSONArray arr = jsonObject.getJSONArray("data");
						if (arr.length() > 0) {
							for (int i = 0; i < arr.length(); i++) {
								JSONObject jsObject = arr.getJSONObject(i);
								newsMeuaList meua = new newsMeuaList();
								meua.setNav_name(jsObject.getString("name"));
								meua.setNav_icon(jsObject.getString("icon"));
								meua.setId("SJ_MEUA");
								newsDataList.add(meua);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Placed after the catch so a malformed response still leads to the navigation
				// request.
				getMeuaList();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				getMeuaList();
			}
		});
	}

	private void getMeuaList() {
		// Navigation entries are parsed with Gson and appended after the tags; with the two seeded
		// entries the size check passes and the grid is built even if both requests fail.
		app.GetNavList(new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				try {
					int code = jsonObject.getInt("code");
					if (code == 1) {
						JSONArray arr = jsonObject.getJSONArray("data");
						for (int i = 0; i < arr.length(); i++) {
							JSONObject object = (JSONObject) arr.get(i);
							newsMeuaList meuaList = gson.fromJson(object.toString(), newsMeuaList.class);
							newsDataList.add(meuaList);
						}
					}
					if (newsDataList.size() > 0) {
						setMeuaData();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (newsDataList.size() > 0) {
					setMeuaData();
				}
			}
		});
	}

	/**
	 * Splits the menu into grid pages of 10. size = count / 10 using integer division, then
	 * floored. For 7 items, size is 0 and there is one page of 0–6. For 15 items, size is 1 and
	 * the pages are 0–9 and 10–14. For a whole multiple of 10 items, the last, empty page is
	 * skipped, so 10 items make one page and 25 items make three.
	 */
	protected void setMeuaData() {
		int size = (int) Math.floor(newsDataList.size() / 10);
		List<View> listView = new ArrayList<View>();
		// size is read on every pass, so setting it to 0 at an empty last page ends the loop.
		for (int i = 0; i <= size; i++) {
			if (size == 0) {
				// Each page gets a copy, so a later clear() or add on newsDataList leaves the grid
				// adapters' lists as they were.
				sublist = new ArrayList<newsMeuaList>(newsDataList);
			} else {
				if (i == size) {
					if (newsDataList.size() == size * 10) {
						size = 0;
						continue;
					}
				}
				sublist = new ArrayList<newsMeuaList>(newsDataList.subList(i * 10, Math.min(i * 10 + 10, newsDataList.size())));
			}

			View view = LayoutInflater.from(getActivity()).inflate(R.layout.gridelist_meua, null);
			GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
			// Each page has its own Sj_MeuaAdapter over its slice, so positions restart at 0 per
			// page and only the first page's positions 0 and 1 hold the fixed entries.
			Sj_MeuaAdapter adapter = new Sj_MeuaAdapter(getActivity(), sublist);
			gridview_meua.setAdapter(adapter);

			listView.add(view);
			// The pager adapter is set only once, after the last page has been built. The extra
			// clause covers a whole multiple of 10, where the loop exits early through continue.
			if ((i == size) || ((i + 1) * 10 == newsDataList.size())) {
				ViewPage_Meua_Adapter adapter_meua = new ViewPage_Meua_Adapter(getActivity(), listView, i);
				viewpagemeua.setAdapter(adapter_meua);
			}
		}
	}

	/**
	 * Asks the server for a link and opens it in WebActivity with isCJ set, adding phone, balance
	 * and agent_id from the response as url?phone=P&balance=B&agent_id=A. A code other than 1
	 * shows the server's msg; an empty url or a failed request does nothing visible.
	 */
	private void getAnmiyionLink() {
		app.GetChouJiangLink(new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				try {
					int code = jsonObject.getInt("code");
					String msg = jsonObject.getString("msg");
					if (code == 1) {
						JSONObject data = jsonObject.getJSONObject("data");
						String getUrl = data.getString("url");
						String getPhone = data.getString("phone");
						int getBalance = data.getInt("balance");
						String agent_id = data.getString("agent_id");
						if (!TextUtils.isEmpty(getUrl)) {
							String urlStr = getUrl + "?" + "phone=" + getPhone + "&balance=" + getBalance + "&agent_id=" + agent_id;
							startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", urlStr).putExtra("isCJ", true));
						}
					} else {
						Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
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

	// 获取一级商家
	private void gethostJData() {
		// Hot merchants are collected into AlldataList before the first list page is asked for, so
		// they come ahead of list merchants on the featured card; getAllSJData follows a success,
		// a JSONException or a network error alike.
		app.hotTrader(page, pageSize, userConfig.lnt, userConfig.lat, userConfig.sheng, userConfig.shi, userConfig.xian, new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject object) {
				try {
					int code = object.getInt("code");
					if (code == 1) {
						AllNearSjBean bean = gson.fromJson(object.toString(), AllNearSjBean.class);
						List<DataBean> data = bean.getData();
						if (data.size() > 0) {
							AlldataList.addAll(data);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				getAllSJData(type);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				getAllSJData(type);
			}
		});
	}

	// 显示一级商家
	private void setHotSjData(List<DataBean> data) {
		// Needs a non-empty list, which setSjView checks. With 2 hot merchants and a first page of
		// 10, the card shows hot merchant 1 and the icons show hot merchant 2 and list merchants 1
		// and 2.
		lin_yj_sj.setVisibility(View.VISIBLE);
		final DataBean bean = data.get(0);
		tx_sjtitle.setText(bean.getNick_name());
		tx_hot.setText("人气 " + bean.getHot());
		locat_long.setText("距离 " + bean.getDistance());
		List<String> img_List = bean.getPic();
		if (img_List.size() > 0) {
			int size = img_List.size();
			// Only the first three pictures are shown; fewer leave the remaining image views as
			// they were.
			for (int i = 0; i < size; i++) {
				if (i == 0) {
					Picasso.with(getActivity()).load(img_List.get(0)).fit().placeholder(R.drawable.err_img_card_bg).error(R.drawable.err_img_card_bg).config(Bitmap.Config.RGB_565)
							.into(img_1);
				} else if (i == 1) {
					Picasso.with(getActivity()).load(img_List.get(1)).fit().placeholder(R.drawable.err_img_card_bg).error(R.drawable.err_img_card_bg).config(Bitmap.Config.RGB_565)
							.into(img_2);
				} else if (i == 2) {
					Picasso.with(getActivity()).load(img_List.get(2)).fit().placeholder(R.drawable.err_img_card_bg).error(R.drawable.err_img_card_bg).config(Bitmap.Config.RGB_565)
							.into(img_3);
				}
			}
		}
		lin_roll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					String SjId = bean.getId();
					startActivity(new Intent(getActivity(), SJ_DatilInfo_Activity.class).putExtra("SjId", SjId));
				} catch (Exception e) {
					Toast.makeText(getActivity(), "跳转异常，请重试", Toast.LENGTH_SHORT).show();
				}

			}
		});

		// Icon slots past the list's end keep any name, image and listener from an earlier fill.
		int size = data.size();
		if (size >= 2) {// 显示商家集合
			lin_sj_list.setVisibility(View.VISIBLE);
			final DataBean bean1 = data.get(1);
			if (bean1 != null) {
				tx_sjname1.setText(bean1.getNick_name());
				String img_str = bean1.getLogo();
				if (TextUtils.isEmpty(img_str)) {
					// Picasso's load(String) throws on an empty path, so an empty logo becomes a
					// bare scheme and the failed load shows the error drawable.
					img_str = "http://";
				}
				Picasso.with(getActivity()).load(img_str).fit().placeholder(R.drawable.err_img_card_bg).error(R.drawable.err_img_card_bg).config(Bitmap.Config.RGB_565)
						.transform(new PicassoRoundTrans(10)).into(img_icon1);
				img_icon1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startAct(bean1.getId());
					}
				});
			}
		} else {
			lin_sj_list.setVisibility(View.GONE);
		}
		if (size >= 3) {
			final DataBean bean2 = data.get(2);
			if (bean2 != null) {
				tx_sjname2.setText(bean2.getNick_name());
				String img_str = bean2.getLogo();
				if (TextUtils.isEmpty(img_str)) {
					img_str = "http://";
				}
				Picasso.with(getActivity()).load(img_str).fit().placeholder(R.drawable.err_img_card_bg).error(R.drawable.err_img_card_bg).config(Bitmap.Config.RGB_565)
						.transform(new PicassoRoundTrans(10)).into(img_icon2);
				img_icon2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startAct(bean2.getId());
					}
				});
			}
		}
		if (size >= 4) {
			final DataBean bean3 = data.get(3);
			if (bean3 != null) {
				tx_sjname3.setText(bean3.getNick_name());
				String img_str = bean3.getLogo();
				if (TextUtils.isEmpty(img_str)) {
					img_str = "http://";
				}
				Picasso.with(getActivity()).load(img_str).fit().placeholder(R.drawable.err_img_card_bg).error(R.drawable.err_img_card_bg).config(Bitmap.Config.RGB_565)
						.transform(new PicassoRoundTrans(10)).into(img_icon3);
				img_icon3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startAct(bean3.getId());
					}
				});
			}
		}
	}

	private void getAllSJData(String type) {
		// isLoad is set here as well, so sort clicks and refresh also hold off scroll paging until
		// this request settles. An empty later page leaves page advanced, so the next scroll to
		// the bottom asks for the page after it.
		isLoad = true;
		app.nearTrader(page, pageSize, userConfig.lnt, userConfig.lat, userConfig.sheng, userConfig.shi, userConfig.xian, type, "", new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							int code = jsonObject.getInt("code");
							String msg = jsonObject.getString("msg");
							if (code == 1) {
								AllNearSjBean bean = gson.fromJson(jsonObject.toString(), AllNearSjBean.class);
								List<DataBean> data = bean.getData();
								if (data.size() > 0) {
									if (page == 1) {
										setSjView(data);
										// dataList now refers to the response's list, and later
										// pages are appended to this same object, the one passed
										// to setList.
										dataList = data;
										adapter.setList(dataList);
									} else {
										dataList.addAll(data);
									}
									adapter.notifyDataSetChanged();
								} else {
									// Page 1 still goes through setSjView, so the featured card
									// can be drawn from hot merchants alone when the list is empty
									// or refused.
									if (page == 1) {
										setSjView(data);
									}
								}
							} else {
								if (page == 1) {
									setSjView(null);
								}
								adapter.notifyDataSetChanged();
								Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Also runs after a caught JSONException, so a malformed response still
						// releases isLoad.
						handler.postDelayed(new Runnable() {
							public void run() {
								isLoad = false;
							}
						}, 1500);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// A failed later page takes page back so the next scroll asks for it
						// again; a failed page 1 still lets the card draw from hot merchants.
						if (page == 1) {
							setSjView(null);
						} else {
							page--;
						}
						isLoad = false;
						adapter.notifyDataSetChanged();
					}
				}
		);
	}

	/**
	 * Acts once per isFrist cycle: appends the first list page to the hot merchants already in
	 * AlldataList and draws the card when anything is there; null and an empty list just draw from
	 * what was collected.
	 */
	public void setSjView(List<DataBean> data) {
		if (isFrist) {
			isFrist = false;
			if (data != null) {
				AlldataList.addAll(data);
			}
			if (AlldataList.size() > 0) {
				setHotSjData(AlldataList);
			}
		}
	}

	// 显示商家图片和名字
	private void setSjData(List<DataBean> DataList) {
		lin_sj_list.setVisibility(View.VISIBLE);
		if (DataList.size() > 0) {
			int size = DataList.size();
			final DataBean bean1 = DataList.get(0);
			if (bean1 != null) {
				tx_sjname1.setText(bean1.getNick_name());
				String img_str = bean1.getLogo();
				if (TextUtils.isEmpty(img_str)) {
					img_str = "http://";
				}
				Picasso.with(getActivity()).load(img_str).fit().placeholder(R.drawable.err_img_card_bg).error(R.drawable.err_img_card_bg).config(Bitmap.Config.RGB_565)
						.transform(new PicassoRoundTrans(10)).into(img_icon1);
				img_icon1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startAct(bean1.getId());
					}
				});
			}
			if (size >= 2) {
				final DataBean bean2 = DataList.get(1);
				if (bean2 != null) {
					tx_sjname2.setText(bean2.getNick_name());
					String img_str = bean2.getLogo();
					if (TextUtils.isEmpty(img_str)) {
						img_str = "http://";
					}
					Picasso.with(getActivity()).load(img_str).fit().placeholder(R.drawable.err_img_card_bg).error(R.drawable.err_img_card_bg).config(Bitmap.Config.RGB_565)
							.transform(new PicassoRoundTrans(10)).into(img_icon2);
					img_icon2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							startAct(bean2.getId());
						}
					});
				}
			}
			if (size >= 3) {
				final DataBean bean3 = DataList.get(2);
				if (bean3 != null) {
					tx_sjname3.setText(bean3.getNick_name());
					String img_str = bean3.getLogo();
					if (TextUtils.isEmpty(img_str)) {
						img_str = "http://";
					}
					Picasso.with(getActivity()).load(img_str).fit().placeholder(R.drawable.err_img_card_bg).error(R.drawable.err_img_card_bg).config(Bitmap.Config.RGB_565)
							.transform(new PicassoRoundTrans(10)).into(img_icon3);
					img_icon3.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							startAct(bean3.getId());
						}
					});
				}
			}
		}
	}

	/**
	 * A failure to start the detail screen shows a retry toast instead of ending the app.
	 */
	private void startAct(String id) {
		try {
			startActivity(new Intent(getActivity(), SJ_DatilInfo_Activity.class).putExtra("SjId", id));
		} catch (Exception e) {
			Toast.makeText(getActivity(), "跳转异常，请重试", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void initListener() {

	}

	@Override
	public void onRefresh() {
		if (!isRefresh) {
			isRefresh = true;
			boolean isNetProblem = NetWorkUtils.isNetWorkAvailable(getActivity());
			if (!isNetProblem) { // 当前没有网络就不刷新广告
				swipeLayout.setRefreshing(false);
				isRefresh = false;
			} else {
				//刷新广告
				listAdbean.clear();
				getAdFromService();
				// 刷新一级商家
				isFrist = true;
				AlldataList.clear();
				// 刷新二级商家列表
				if (adapter != null) {
					dataList.clear();
					adapter.clean();
					adapter.notifyDataSetChanged();
					// page must be 1 before gethostJData, since both the hot and list requests
					// read it.
					page = 1;
				}
				gethostJData();
				//刷新菜单列表
				newsDataList.clear();
				for (int i = 0; i < 2; i++) {
					newsMeuaList item = new newsMeuaList();
					if (i == 0) {
						item.setId("ChouJ");
					} else {
						item.setId("NewS");
					}
					newsDataList.add(item);
				}
				getSj_MeuaList();// 获取商户标签

				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						swipeLayout.setRefreshing(false);
						isRefresh = false;
					}
				}, 2000);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rel_search:// 点击跳转商户搜索页面
				startActivity(new Intent(getActivity(), Sj_Meua_ListActivity.class));
				break;
			case R.id.tx_sj_hot:// 热门排序
			case R.id.tx_sj_hot1:
				initView(tx_sj_hot);
				initViewTag(tx_sj_hot1);
				// Clearing rows and resetting page make the first response replace the list; type
				// is stored so scroll paging keeps the chosen sort.
				dataList.clear();
				adapter.clean();
				page = 1;
				type = "hot";
				getAllSJData(type);
				break;
			case R.id.tx_sj_locat:
			case R.id.tx_sj_locat1:// 附近排序
				initView(tx_sj_locat);
				initViewTag(tx_sj_locat1);
				dataList.clear();
				adapter.clean();
				page = 1;
				type = "near";
				getAllSJData(type);
				break;
			case R.id.tx_sj_coupon:
			case R.id.tx_sj_coupon1:
				// 打折排序
				initView(tx_sj_coupon);
				initViewTag(tx_sj_coupon1);
				dataList.clear();
				adapter.clean();
				page = 1;
				type = "coupon";
				getAllSJData(type);
				break;
			case R.id.rel_location:// 重新定位
				// Request code 1 is matched in onActivityResult.
				startActivityForResult(new Intent(getActivity(), Locat_Sel_Activity.class), 1);
				break;
		}
	}

	// 点击排序后
	private void initView(TextView txView) {
		// Colours the matching tab orange and the rest gray; initViewTag does the same for
		// viewList1.
		for (TextView view : viewList) {
			if (txView.equals(view)) {
				view.setTextColor(getResources().getColor(R.color.oriange_));
			} else {
				view.setTextColor(getResources().getColor(R.color.gray_del));
			}
		}

	}

	private void initViewTag(TextView txView) {
		for (TextView view : viewList1) {
			if (txView.equals(view)) {
				view.setTextColor(getResources().getColor(R.color.oriange_));
			} else {
				view.setTextColor(getResources().getColor(R.color.gray_del));
			}
		}

	}

	/**
	 * Builds one AdBean per pic5 entry, with the link at the same index of pic5_url; when that
	 * array is missing or shorter, the lookup throws and the link falls back to a bare scheme.
	 * resetList runs only when at least one ad was parsed.
	 */
	private void getAdFromService() {
		app.AccountInfo(new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							AdBean bean;
							int code = response.getInt("code");
							if (code == 1) {
								JSONObject jsonObject = response.getJSONObject("data");
								if (jsonObject.has("pic5")) {
									JSONArray pic5 = jsonObject.getJSONArray("pic5");
									JSONArray url = null;
									if (jsonObject.has("pic5_url")) {
										url = jsonObject.getJSONArray("pic5_url");
									}
									if (pic5 != null && pic5.length() > 0) {
										for (int i = 0; i < pic5.length(); i++) {
											bean = new AdBean();
											bean.content = pic5.getString(i);
											try {
												bean.link = url.getString(i);
											} catch (Exception e) {
												bean.link = "http://";
											}
											listAdbean.add(bean);
										}
									}
									if (listAdbean.size() > 0) {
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
				}
		);
	}

	/* 设置广告的 */
	private void setAd(List<AdBean> listAdbean) {
		// Starts a fresh pass: num restarts for getImageView's count, old pages and dots are
		// dropped, and turning stays off until the last page is added.
		num = 0;
		FragmentList.clear();
		ll_tag.removeAllViews();
		isStart = false;
		for (int i = 0; i < listAdbean.size(); i++) {
			getImageView(listAdbean.get(i).content, listAdbean, listAdbean.get(i).link);
		}

	}

	private void getImageView(String content, List<AdBean> listAdbean, String link) {
		// On the last call of a pass (num == adNum) the pager adapter is built the first time or
		// told to refresh later, dots are rebuilt, turning is enabled, and the runnable starts
		// when there are two or more ads; with 3 ads the third call sees 3 == 3.
		adNum = listAdbean.size();
		num++;
		ImageFragment fragment = new ImageFragment(true);
		if (!FragmentList.contains(fragment)) {
			Bundle bundle = new Bundle();
			bundle.putString("img_url", content);
			bundle.putString("link_url", link);
			fragment.setArguments(bundle);
			FragmentList.add(fragment);
		}
		if (num == adNum) {
			if (frag_adapter == null) {
				frag_adapter = new MyFragemtAdapter(getChildFragmentManager(), FragmentList);
				ad_viewpage.setAdapter(frag_adapter);
			} else {
				frag_adapter.notifyDataSetChanged();
			}
			creatTag(adNum);
			isStart = true;
			if (adNum > 1) {
				initRunnable();
			}
		}
	}

	protected void initRunnable() {
		// Builds the Runnable only once, so later passes reuse the one already posted; the first
		// post sets goRun to match the onVisible and onInvisible bookkeeping.
		if (viewpagerRunnable == null) {
			viewpagerRunnable = new Runnable() {
				private FixedSpeedScroller scroller;

				@SuppressWarnings("rawtypes")
				public void run() {
					// When isStart is false, no page is turned, but the next run is still posted,
					// so the carousel turns again once isStart is set.
					if (isStart) {
						try {
							// 通过反射替换滚动器以控制翻页速度
							Class cls = ViewPager.class;
							Field field = cls.getDeclaredField("mScroller");
							field.setAccessible(true);
							if (scroller == null) {
								scroller = new FixedSpeedScroller(ad_viewpage.getContext(), new AccelerateInterpolator());
							}
							// The swapped-in scroller makes each automatic turn take 800 ms; if
							// the field lookup fails, the exception is dropped and the pager's own
							// scroller stays.
							field.set(ad_viewpage, scroller);
							scroller.setmDuration(800);
						} catch (Exception e) {
						}
						int nowIndex = ad_viewpage.getCurrentItem();
						int count = ad_viewpage.getAdapter().getCount();

						// Wraps after the last page: with 4 pages, index 3 goes to 0 and index 1
						// to 2.
						if (nowIndex + 1 >= count) {
							ad_viewpage.setCurrentItem(0);
						} else {
							ad_viewpage.setCurrentItem(nowIndex + 1);
						}
					}
					if (handler != null) {
						handler.postDelayed(viewpagerRunnable, 6000);
					}
				}
			};
			if (handler != null && viewpagerRunnable != null) {
				goRun = true;
				handler.postDelayed(viewpagerRunnable, 6000);
			}
		}
	}

	private void creatTag(int size) {
		// Adds one 40 x 40 px dot with 10 px padding per ad, the first marked selected; setAd
		// empties ll_tag first so dots do not pile up.
		tags = new ImageView[size];
		for (int i = 0; i < size; i++) {
			ImageView view = new ImageView(getActivity());
			if (i == 0) {
				view.setImageResource(R.drawable.page_point_selected);
			} else {
				view.setImageResource(R.drawable.page_point_normal);
			}
			view.setPadding(10, 10, 10, 10);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(40, 40);
			view.setLayoutParams(params);
			tags[i] = view;
			ll_tag.addView(view);
		}
	}

	/**
	 * Sends what == 1 messages carrying pos to the static handler every 6000 ms while isStart is
	 * set and there are two or more ads, else waits in onThreadWait; it stops when exit is set or
	 * MainActivity's instance has been collected.
	 */
	public static class MyAdThread extends Thread {

		/**
		 * volatile so a write from another thread ends the loop at its next check.
		 */
		public volatile boolean exit = false;
		private int size;

		WeakReference<MainActivity> mThreadActivityRef;

		public MyAdThread(int num) {
			size = num;
			mThreadActivityRef = new WeakReference<>(MainActivity.instance());
		}

		@Override
		public void run() {
			super.run();
			while (!exit) {
				Activity activity = mThreadActivityRef.get();
				if (activity == null) {
					break;
				} else {
					if (isStart && size > 1) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = pos;
						handler.sendMessage(msg);
						try {
							sleep(6000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						pos++;
					} else {
						onThreadWait();
					}
				}
			}
		}
	}

	/**
	 * Waits up to 6000 ms on adThread's monitor, so the loop rechecks isStart at most every 6
	 * seconds; a notify on adThread ends the wait sooner, and failures are printed while the loop
	 * goes on.
	 */
	private static void onThreadWait() {
		try {
			synchronized (adThread) {
				try {
					adThread.wait(6000);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		startRun();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopRun();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (tags == null || listAdbean == null) {
			return;
		}
		pos = position;
		if (listAdbean.size() != 0) {
			int currentIndex = position % listAdbean.size();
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
		if (adNum == 1) {
			return;
		}
		if (adNum > 1) {
			switch (state) {
				case 0: // 没有滑动的时候是0
					startRun();
					break;
				case 1:// 正在拖动的时候是1
					stopRun();
					break;
				case 2: // 松手后自动滑向目标页
					stopRun();
					break;
			}
		}
	}

	private void startRun() {
		isStart = true;
	}

	private void stopRun() {
		isStart = false;
	}

	/**
	 * Inner rather than static so its click handlers can call the fragment's startActivity and
	 * getAnmiyionLink; each instance shows one page slice from setMeuaData.
	 */
	public class Sj_MeuaAdapter extends BaseAdapter {
		private Context context;
		private List<newsMeuaList> list;
		private TextView tx_title;

		public Sj_MeuaAdapter(Context con, List<newsMeuaList> list) {
			this.context = con;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Holder keeps the two views in the row's tag so recycled rows skip findViewById.
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.meua_item_page, null);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			final newsMeuaList bean = list.get(position);
			// The fixed entries need both their id and their position, and positions restart on
			// every page, so only the first page can match them.
			if (position == 0 && bean.getId().equals("ChouJ")) {
				holder.img.setImageResource(R.drawable.choujiang);
				holder.tx_title.setText("抽大奖");
			} else if (position == 1 && bean.getId().equals("NewS")) {
				holder.img.setImageResource(R.drawable.watch_news);
				holder.tx_title.setText("看新闻");
			} else {
				if (bean != null) {
					String icon = bean.getNav_icon();
					// An empty icon loads nothing, so a recycled row keeps the image from its
					// earlier use.
					if (!TextUtils.isEmpty(icon)) {
						Picasso.with(context).load(icon).fit().transform(new PicassoNewsRoundTransform()).into(holder.img);
					}
					holder.tx_title.setText(bean.getNav_name());
				}
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Taps do nothing without a network; SJ_MEUA entries open the merchant list
					// filtered by the entry's name, others open nav_link in WebActivity, and an
					// empty link does nothing.
					if (NetWorkUtils.isNetWorkAvailable(context)) {
						if (position == 0 && bean.getId().equals("ChouJ")) {
							getAnmiyionLink();
						} else if (position == 1 && bean.getId().equals("NewS")) {
							startActivity(new Intent(context, Watch_NewsActivity.class));
						} else if (bean.getId().equals("SJ_MEUA")) {
							context.startActivity(new Intent(context, Sj_Meua_ListActivity.class).putExtra("SJ_CODE", bean.getNav_name()));
						} else {
							try {
								String link = bean.getNav_link();
								if (!TextUtils.isEmpty(link)) {
									startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", link));
								}
							} catch (Exception e) {

							}
						}
					}
				}
			});

			return convertView;
		}

		public class Holder {
			public ImageView img;
			public TextView tx_title;
		}
	}
}
