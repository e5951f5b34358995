/*
 * Shows one product's detail screen. initViews reads a goods ID and an optional recommendation
 * list from the launching Intent, and setDatatoView fills the views from the fetched detail and
 * adds the item to a saved browsing history. A picture pager advances by itself through
 * mLooperTask while it is not touched, and onPageSelected keeps the dot indicators in step. The
 * favourite toggle keeps isCollect, its icon and the list saved under "listMap" in agreement. The
 * coupon button opens a confirm dialog whose OK button fetches a link and opens it in the external
 * store app or in QuanLinkActivity; tapping a recommended item reloads this same screen.
 */
package com.lorvavan.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.animation.Interpolator;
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
import com.lorvavan.R;
import com.lorvavan.adapter.GridAdapterTj;
import com.lorvavan.adapter.PicPagerAdapter;
import com.lorvavan.custom.MyAd_ViewPager;
import com.lorvavan.custom.MyGridview;
import com.lorvavan.custom.TranslucentScrollView;
import com.lorvavan.entity.CommodyListTj;
import com.lorvavan.entity.Commody_dital;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.FixedSpeedScroller;
import com.lorvavan.tools.JeterUnitUtils;
import com.lorvavan.tools.ListDataSaveUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CommodyDitalActivity extends BaseActivity implements
		View.OnClickListener, TranslucentScrollView.OnScrollChangedListener,
		ViewPager.OnPageChangeListener,
		MyAd_ViewPager.OnViewPagerTouchListener {
	private MyAd_ViewPager my_ad_viewpage;
	private ImageView img_big_icon;// 大图标
	private ImageView img_small_icon;// 小图标
	private TranslucentScrollView scrollview;
	private ImageView img_back;
	private TextView tx_title;
	private TextView tx_more_picture;
	private LinearLayout lin_listview;
	private WebView webView;
	private MyGridview myGridview;
	private TextView tx_go_TB;
	private TextView tx_tb;
	private TextView tx_after_quan;
	private LinearLayout ll_tag;
	private TextView tx_pay_money;
	private TextView tx_msg_about;
	private TextView tx_pople_pay;
	private TextView tx_money;
	private RelativeLayout img_collect;
	private ImageView img_iscollect;
	private TextView tx_collect;
	/**
	 * ID of the shown item. It comes first from the Intent extra, is then replaced by the server's
	 * ID in setDatatoView, and is the key used in both the favourites and history lists.
	 */
	private String goodIds;
	private AppActionImpl app;
	private CommodyDitalActivity instance;
	private Gson gson;
	private Commody_dital commody_dital;
	private ImageView img_small;
	private RelativeLayout rel_tikey;
	/**
	 * Dialog texts copied from the detail's Dh_sm and Dh_ts fields and displayed by showMyDialog.
	 */
	private String dg_sm, dh_ts;
	private RelativeLayout rel_go_tb;
	private TextView quan_number;
	private TextView expiry_date;
	/**
	 * Whether the detail web area is expanded; each tap on tx_more_picture flips it.
	 */
	private boolean isShow;
	/**
	 * True until the detail page has been loaded into the WebView, so the first expand loads it.
	 * Choosing a recommended item sets it again so the new item's page loads.
	 */
	private boolean isFrist = true;
	private int order;
	private String detailList;// 商品详情页地址
	/**
	 * Dot indicators, one per picture, rebuilt by creatTag. Stays null until an item with more
	 * than one picture is shown.
	 */
	private ImageView[] tags;
	private UserConfig config;
	private TextView tx_quan_num;// 优惠券数字
	private String price;
	private List<Integer> list = new ArrayList<Integer>();
	private TextView tx_ord_price, tx_quan_price;
	private boolean isCollect = false;
	private ListDataSaveUtil dataSave;
	/**
	 * Favourites read from the "listMap" store: a list of maps, each keyed by goods ID with the
	 * detail object as its value.
	 */
	private List<Map<String, Object>> listBeanMap;
	private List<String> newList;
	private RelativeLayout rel_rool;
	private Dialog dialog;
	private CommodyListTj commodyListTj;// 推荐商品列表
	/**
	 * Tracks whether the back-to-top button is visible, so scrolling past the threshold does not
	 * set visibility again on every scroll event.
	 */
	private boolean img_small_isShow = false;

	/**
	 * Binds views and listeners, then starts loading. The detail request runs only when a goodIds
	 * extra is present. The grid is built from the passed list when its code is 1, otherwise the
	 * list is fetched.
	 */
	@Override
	public void initViews(Bundle savedInstanceState) {
		instance = this;
		setContentView(R.layout.commodital);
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
		tx_tb = (TextView) findViewById(R.id.tx_TB);
		tx_tb.setOnClickListener(this);
		tx_after_quan = (TextView) findViewById(R.id.tx_after_quan);
		ll_tag = (LinearLayout) findViewById(R.id.ll_tag);
		my_ad_viewpage = (MyAd_ViewPager) findViewById(R.id.my_ad_viewpage);
		my_ad_viewpage.setOnViewPagerTouchListener(this);
		my_ad_viewpage.addOnPageChangeListener(this);
		img_big_icon = (ImageView) findViewById(R.id.img_big_icon);
		tx_title = (TextView) findViewById(R.id.tx_title);
		tx_pay_money = (TextView) findViewById(R.id.tx_pay_money);
		tx_msg_about = (TextView) findViewById(R.id.tx_msg_about);
		tx_money = (TextView) findViewById(R.id.tx_money);
		tx_quan_num = (TextView) findViewById(R.id.tx_quan_num);
		tx_pople_pay = (TextView) findViewById(R.id.tx_pople_pay);
		img_small_icon = (ImageView) findViewById(R.id.img_small_icon);
		img_collect = (RelativeLayout) findViewById(R.id.img_collect);
		img_collect.setOnClickListener(this);
		img_iscollect = (ImageView) findViewById(R.id.img_iscollect);
		tx_collect = (TextView) findViewById(R.id.tx_collect);
		img_small = (ImageView) findViewById(R.id.img_small);
		img_small.setOnClickListener(this);
		rel_tikey = (RelativeLayout) findViewById(R.id.rel_tikey);
		rel_tikey.setOnClickListener(this);
		rel_go_tb = (RelativeLayout) findViewById(R.id.rel_go_TB);
		rel_go_tb.setOnClickListener(this);
		quan_number = (TextView) findViewById(R.id.quan_number);
		expiry_date = (TextView) findViewById(R.id.expiry_date);
		tx_ord_price = (TextView) findViewById(R.id.tx_ord_price);
		tx_quan_price = (TextView) findViewById(R.id.tx_quan_price);
		app = new AppActionImpl(instance);// 获得连接网络对象
		gson = new Gson();
		dataSave = new ListDataSaveUtil(instance, "MySharedPre");
		if (dataSave != null) {
			listBeanMap = dataSave.getDataList("listMap");
		}
		goodIds = getIntent().getStringExtra("goodIds");
		commodyListTj = (CommodyListTj) getIntent().getSerializableExtra("list");
		if (goodIds != null) {
			getDataFromService(goodIds);
		}
		if (commodyListTj != null && commodyListTj.getCode() == 1) {// 传递数据不为空,初始化
			initGridview(commodyListTj);
		} else {
			getTJDataFromSer();
		}

	}

	/**
	 * Requests the recommendation list. A response is parsed with Gson and shown only when its
	 * code is 1; errors are ignored, so the grid stays empty.
	 */
	private void getTJDataFromSer() {// 推荐
		app.GetTBRecomment(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {// 获得推荐商品列表,然后进行显示
				commodyListTj = gson.fromJson(response.toString(),
						CommodyListTj.class);
				if (commodyListTj.getCode() == 1) {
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
	 * Sets the favourite state by gathering every key of every saved map and checking for goodIds.
	 * Example: saved maps {A:…} and {B:…} give the keys [A, B], so goodIds B shows the collected
	 * icon. Nothing changes when goodIds is empty or no list was loaded.
	 */
	private void getStateFromSer() {
		if (!TextUtils.isEmpty(goodIds)) {
			if (listBeanMap != null) {
				List<String> strList = new ArrayList<String>();
				for (Map<String, Object> map : listBeanMap) {
					for (String key : map.keySet()) {
						strList.add(key);
					}
				}
				if (strList.contains(goodIds)) {
					isCollect = true;
					img_iscollect.setImageResource(R.drawable.collexted);
					tx_collect.setText("已收藏");
				} else {
					isCollect = false;
					img_iscollect.setImageResource(R.drawable.collext);
					tx_collect.setText("收藏");
				}
			}
		}
	}

	// 通过ID获得数据
	private void getDataFromService(String goodIds) {
		// Only a response with code 1 is parsed and shown. Other codes and network errors leave
		// the screen as it was, and a response without a code field is only logged.
		app.GetTBCommodyDital(goodIds, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					int code = response.getInt("code");
					if (code == 1) {
						commody_dital = gson.fromJson(response.toString(),
								Commody_dital.class);
						setDatatoView(commody_dital);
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

	private List<String> allPics_all = new ArrayList<String>();

	@SuppressLint("NewApi")
	protected void setDatatoView(Commody_dital commody_dital) {
		// A new list, so pictures from a previously shown item are not mixed in when another item
		// is loaded from the recommended grid, and that item's own list is left as it was.
		allPics_all = new ArrayList<String>();
		Commody_dital.Data data = commody_dital.getData();
		// A response with no data object stops here, so neither the views nor the history change.
		if (data == null) {
			return;
		}
		List<String> pic_all = data.getPic_all();
		if (pic_all != null && pic_all.size() > 0) {
			// The server list is used as it is, replacing the field's earlier list.
			allPics_all = pic_all;
		} else {
			String url = data.getPic();
			if (!TextUtils.isEmpty(url)) {
				allPics_all.add(url);
			}
		}
		// The pager is rebuilt only when at least one picture exists; otherwise the previous
		// adapter stays in place.
		if (allPics_all.size() > 0) {
			init_pic(allPics_all);
		}
		tx_title.setText(data.getD_title());
		tx_pay_money.setText(data.getPrice() + " ");
		if (!TextUtils.isEmpty(data.getQuan_price())) {
			tx_money.setText("可抵扣 ¥" + data.getQuan_price());
			quan_number.setText(data.getQuan_price() + " 元抵扣券");
		}
		// From here goodIds follows the server's ID, so favourites and history use it as the key
		// rather than the Intent extra.
		goodIds = data.getID();
		price = data.getYedh_price();
		dg_sm = data.getDh_sm();
		dh_ts = data.getDh_ts();
		tx_quan_num.setText("¥" + data.getQuan_price() + "优惠券");
		order = data.getYedh();
		expiry_date.setText("有效期至:" + data.getQuan_time());
		tx_pople_pay.setText(data.getSales_num() + " 人已购买");
		// Runs after goodIds is updated so that the favourite icon reflects this item.
		getStateFromSer();
		// An IsTmall value of "1" selects the go_Tm label and tm icon; any other value selects the
		// go_Tb ones.
		if (data.getIsTmall().equals("1")) {
			tx_go_TB.setText(R.string.go_Tm);
			img_small_icon.setImageResource(R.drawable.tm);
			tx_after_quan.setText("天猫价: ¥ " + data.getOrg_Price());
		} else {
			tx_go_TB.setText(R.string.go_Tb);
			img_small_icon.setImageResource(R.drawable.tb);
			tx_after_quan.setText("淘宝价: ¥ " + data.getOrg_Price());
		}
		tx_ord_price.setText("¥ " + data.getOrg_Price());
		tx_quan_price.setText("¥ " + data.getPrice());
		tx_msg_about.setText(data.getIntroduce());
		detailList = data.getDetail();
		scrollview.smoothScrollTo(0, 0);// 滑动于顶部

		// 将商品添加道历史记录中
		ListDataSaveUtil historyDataSave = new ListDataSaveUtil(instance,
				"MyHistorySharedPre");
		// History uses the same layout as favourites: one single-entry map per item, keyed by ID.
		// An item whose key is already present is not added again, so its older entry is kept.
		List<Map<String, Object>> historyBeanMap = historyDataSave
				.getDataList("listMapHistory");
		List<String> strList = new ArrayList<String>();
		for (Map<String, Object> map : historyBeanMap) {
			for (String key : map.keySet()) {
				strList.add(key);
			}
		}
		if (!strList.contains(goodIds)) {
			if (commody_dital != null) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put(goodIds, commody_dital);
				historyBeanMap.add(map);
				historyDataSave.setDataList("listMapHistory", historyBeanMap);
			}
		}
	}

	/**
	 * Starts the pager at the adapter's real size times 100. With a real size of 3 it starts at
	 * item 300, and onPageSelected maps 300 % 3 to dot 0, the dot creatTag marks as selected. Dots
	 * and the auto-loop are created only for more than one picture.
	 */
	private void init_pic(List<String> pic_url_List) {// 初始化适配器图片列表
		PicPagerAdapter mLooperPagerAdapter = new PicPagerAdapter(instance,
				pic_url_List);
		my_ad_viewpage.setAdapter(mLooperPagerAdapter);
		my_ad_viewpage.setCurrentItem(
				((mLooperPagerAdapter.getDataRealSize() * 100)), false);
		ll_tag.removeAllViews();
		if (pic_url_List.size() > 1) {
			creatTag(pic_url_List.size());
			mhandler.postDelayed(mLooperTask, 6000);
		}
	}

	/**
	 * Builds one 40×40 px dot per picture, with the first selected to match the starting page. The
	 * array is replaced each time, so onPageSelected always indexes the current set.
	 */
	private void creatTag(int size) {
		tags = new ImageView[size];
		for (int i = 0; i < size; i++) {
			ImageView view = new ImageView(instance);
			if (i == 0) {
				view.setImageResource(R.drawable.page_point_selected); // 第一个页面需要设置为选中状态，这点很重要
			} else {
				view.setImageResource(R.drawable.page_point_normal);
			}
			view.setPadding(10, 10, 10, 10);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(40, 40);
			view.setLayoutParams(layoutParams);
			tags[i] = view;
			ll_tag.addView(view);
		}

	}

	/**
	 * Shows toasts for the coupon request on the main looper. A what of 1 shows the no_link text;
	 * a what of 2 shows the server's msg string carried in obj.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(CommodyDitalActivity.this, R.string.no_link, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(CommodyDitalActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void loadData() {

	}

	/**
	 * Handles every click on this screen, including the dialog's buttons, which showMyDialog
	 * registers with this same listener. dialog_ok closes the dialog before it requests the coupon
	 * link.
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
			getLinkFromService(goodIds);
			break;
		case R.id.tx_TB:
		case R.id.rel_tikey:
			showMyDialog();
			break;
		case R.id.tx_more_picture:
			// The web area loads its page only on the first expand; later toggles change
			// visibility alone until isFrist is set again.
			isShow = !isShow;
			if (isShow) {
				lin_listview.setVisibility(View.VISIBLE);
				if (isFrist) {
					initListView();
				}
			} else {
				lin_listview.setVisibility(View.GONE);
			}
			break;
		case R.id.img_small:
			if (scrollview != null) {
				scrollview.scrollTo(0, 0);
			}
			break;
		case R.id.rel_go_TB:
			goTb();
			break;
		case R.id.img_collect:
			collection();
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles the favourite. Removing deletes the goodIds key from every saved map (the emptied
	 * maps stay in the list) and saves. Adding appends a new single-entry map and saves, but only
	 * after the detail has loaded. Nothing happens while goodIds is empty.
	 */
	private void collection() {
		if (!TextUtils.isEmpty(goodIds)) {
			if (isCollect) {
				isCollect = false;
				img_iscollect.setImageResource(R.drawable.collext);
				tx_collect.setText("收藏");
				for (Map<String, Object> map : listBeanMap) {
					map.remove(goodIds);
				}
				dataSave.setDataList("listMap", listBeanMap);
				Toast.makeText(instance, "已取消收藏", Toast.LENGTH_SHORT).show();
			} else {
				if (commody_dital != null) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put(goodIds, commody_dital);
					listBeanMap.add(map);
					dataSave.setDataList("listMap", listBeanMap);
					isCollect = true;
					img_iscollect.setImageResource(R.drawable.collexted);
					tx_collect.setText("已收藏");
					Toast.makeText(instance, "收藏成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(instance, "收藏出现异常，请重试", Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	/**
	 * Builds the product link from the detail's GoodsID rather than goodIds, and shows a toast
	 * when no detail has loaded yet.
	 */
	private void goTb() {
		if (commody_dital != null && commody_dital.getData().getGoodsID() != null) {
			String string = commody_dital.getData().getGoodsID();
			startToGoods(string);
		} else {
			Toast.makeText(this, "链接为空", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Opens the product page in the installed store app through goLink, or in QuanLinkActivity
	 * with the same URL when that package is absent.
	 */
	private void startToGoods(String string) {
		if (string != null && string != "" && !TextUtils.isEmpty(string)) {
			boolean taobao = checkPackage(this, "com.taobao.taobao");
			String url="https://item.taobao.com/item.htm?id=" + string;
			if (taobao) {//安装了淘宝
				goLink(url);
			}else{
				Toast.makeText(this, R.string.open_link_onWeb, Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, QuanLinkActivity.class).putExtra("goodsid", url)
						.putExtra("title", "商品详情"));
			}
		}
	}

	/**
	 * Sends a VIEW intent to an explicit activity class inside the store app; callers run
	 * checkPackage first so that the package exists.
	 */
	private void goLink(String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri uri = Uri.parse(url);
		intent.setData(uri);
		intent.setClassName("com.taobao.taobao",
				"com.taobao.tao.detail.activity.DetailActivity");
		startActivity(intent);
	}

	/**
	 * show() is called before the content view is set because AlertDialog installs its own layout
	 * when first shown, which would replace content set earlier. A dh_ts that is empty or is the
	 * literal text "null" shows as blank.
	 */
	private void showMyDialog() {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.act_dialog, null);
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setContentView(layout);
		Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
		dialog_cancel.setOnClickListener(this);
		Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
		dialog_ok.setOnClickListener(this);
		TextView dialog_text_msg = (TextView) layout
				.findViewById(R.id.dialog_text_msg);
		dialog_text_msg.setVisibility(View.VISIBLE);
		TextView dialog_text_about = (TextView) layout
				.findViewById(R.id.dialog_text_about);
		TextView dialog_text = (TextView) layout.findViewById(R.id.dialog_text);
		dialog_text.setText(R.string.title);
		dialog_text_about.setText(dg_sm);
		if (!TextUtils.isEmpty(dh_ts) && !dh_ts.equals("null")) {
			dialog_text_msg.setText(dh_ts);
		} else {
			dialog_text_msg.setText("");
		}
	}

	/**
	 * Fetches the coupon link. With code 1, data is first parsed with JSONTokener so that only an
	 * object is read, not a string or array. A non-empty url goes to loadDataFromService and an
	 * empty one posts what 1. Any other code posts what 2 with the server's msg; a data object
	 * without url and network errors do nothing.
	 */
	private void getLinkFromService(String goodIds) {

		app.GetTBCoupon(goodIds, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					int code = response.getInt("code");
					if (code == 1) {
						Object obj = new JSONTokener(response.getString("data"))
								.nextValue();
						if (obj instanceof JSONObject) {
							JSONObject object = response.getJSONObject("data");
							if (object.has("url")) {
								String url = object.getString("url");
								if (!TextUtils.isEmpty(url)) {
									loadDataFromService(url);
								} else {
									handler.sendEmptyMessage(1);
								}
							}

						}
					} else {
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
	 * Returns true when the package manager knows the package; a null or empty name returns false
	 * without a lookup.
	 */
	public static boolean checkPackage(Context context,String packageName) {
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
		boolean taobao = checkPackage(this, "com.taobao.taobao");
		if (taobao) {
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				if (url.contains(":")) {
					String[] str = url.split(":");
					try {
						String url1 = "taobao:" + str[1];
						Uri uri = Uri.parse(url1);
						intent.setData(uri);
						startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(this, R.string.open_link_erro, Toast.LENGTH_SHORT).show();
					}

				}
			} catch (Exception e) {
				Toast.makeText(this, R.string.open_link_erro, Toast.LENGTH_SHORT).show();
				
				if (url.contains(":")) {
					String[] str = url.split(":");
					if (str.length>1) {
						url = "https:" + str[1];
					}
					// Web fallback used when launching the store app throws; without a second part
					// the original link is passed through unchanged.
					startActivity(new Intent(this, QuanLinkActivity.class).putExtra("goodsid", url));
				}
			}
			
		}else {
			Toast.makeText(this, R.string.open_link_onWeb, Toast.LENGTH_SHORT).show();
			if (url.contains(":")) {
				String[] str = url.split(":");
				if (str.length>1) {
					url = "https:" + str[1];
				}
				startActivity(new Intent(this, QuanLinkActivity.class).putExtra("goodsid", url));
			}
		}
	}

	/**
	 * Loads the detail URL with JavaScript on, and the client returns false so that links stay
	 * inside this WebView. isFrist is cleared even when no detail URL exists.
	 */
	private void initListView() {
		if (detailList != null) {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return false;
				}
			});
			webView.loadUrl(detailList);
		}
		isFrist = false;
	}

	/**
	 * Tapping a recommendation reloads this screen's content for that ID instead of starting a new
	 * activity. The web area is collapsed and isFrist set so the next expand loads the new detail
	 * page.
	 */
	private void initGridview(final CommodyListTj commodyListTj) {
		GridAdapterTj adapter = new GridAdapterTj(this, commodyListTj.getList());
		myGridview.setAdapter(adapter);
		myGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String goodsId = ((CommodyListTj.Data) commodyListTj.getList().get(position)).getID();
				if (goodsId != null) {
					isFrist = true;
					lin_listview.setVisibility(View.GONE);
					getDataFromService(goodsId);
				}
			}
		});
	}

	/**
	 * Clears the in-memory favourites, which were already saved at each change, and swaps in an
	 * empty layout before the base teardown.
	 */
	@Override
	protected void onDestroy() {
		if (listBeanMap != null) {
			listBeanMap.clear();
		}
		setContentView(R.layout.empty_view);
		super.onDestroy();
	}

	/**
	 * Shows the back-to-top button once the vertical offset, converted from pixels to dp, reaches
	 * 340, so the threshold is the same on any screen density. Below that the button is hidden
	 * again.
	 */
	@Override
	public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
		int px2dip = JeterUnitUtils.px2dip(instance, t);
		if (px2dip >= 340) {
			if (!img_small_isShow) {
				img_small_isShow = true;
				img_small.setVisibility(View.VISIBLE);
			}
		} else {
			img_small_isShow = false;
			img_small.setVisibility(View.GONE);
		}
	}

	/**
	 * Created on the first auto-advance and reused by later ones, so each automatic page change
	 * animates over 600 ms.
	 */
	private FixedSpeedScroller scroller;

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	/**
	 * Maps the pager position onto the dots by taking it modulo the picture count; for example,
	 * position 301 with 3 pictures lights dot 1.
	 */
	@Override
	public void onPageSelected(int position) {
		if (tags != null && allPics_all != null) {
			int index = position % allPics_all.size();
			for (int i = 0; i < tags.length; i++) {
				if (i == index) {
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

	/**
	 * Set by onPagerTouch. While it is true the loop skips advancing but keeps rescheduling
	 * itself.
	 */
	private boolean mIsTouch = false;
	// 自动轮播：未被触摸时每 6 秒以固定速度切到下一张
	private Runnable mLooperTask = new Runnable() {
		@Override
		public void run() {
			if (!mIsTouch) {
				try {
					Field field = ViewPager.class.getDeclaredField("mScroller");
					field.setAccessible(true);
					if (scroller == null) {
						Interpolator sInterpolator = new AccelerateInterpolator();
						scroller = new FixedSpeedScroller(my_ad_viewpage.getContext(),
								sInterpolator);
					}
					field.set(my_ad_viewpage, scroller);
					scroller.setmDuration(600);
				} catch (Exception e) {
				}
				my_ad_viewpage.setCurrentItem(
						my_ad_viewpage.getCurrentItem() + 1, true);
			}
			mhandler.removeCallbacks(this);
			mhandler.postDelayed(this, 6000);
		}
	};

	@Override
	public void onPagerTouch(boolean isTouch) {
		this.mIsTouch = isTouch;

	}
}
