/*
 * A product search screen: the user types a keyword or taps one from a saved history grid, and
 * results are fetched page by page from a remote getGoods endpoint and shown in a grid. The sort
 * tabs (popularity, sales, price, offer) reset paging to page 1 and refetch with a different order
 * string; the price and offer tabs switch between two orders on each tap. Scroll and touch
 * callbacks together decide when to ask for the next page. The isLoading flag, cleared on error or
 * 1.5 s after a response, lets only one paging request run at a time. Search history is kept
 * newest first in default SharedPreferences under TBTM_CODE_LIST.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.lorvavan.R;
import com.lorvavan.adapter.GridAppSearchAdapter;
import com.lorvavan.adapter.MySearchGridviewAdapter;
import com.lorvavan.entity.CommodyList;
import com.lorvavan.entity.Configure;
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

public class TbTmSearch_Activity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
		View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener {
	private ImageView img_clean, img1, img2, img1_offer, img2_offer;
	private LinearLayout view2, view1;
	private GridView gridview_app, commody_grid;
	private GridAppSearchAdapter his_adapter;
	private SharedPreferences.Editor editor;
	/**
	 * Item count last reported by onScroll; onScrollStateChanged compares it with lastVisibleItem
	 * to tell that the grid's end is on screen.
	 */
	int totalItemCount;
	/**
	 * Set when a next-page or refresh fetch starts and cleared on error or 1.5 s after a response;
	 * while true, scrolling to the bottom fetches nothing.
	 */
	boolean isLoading;
	/**
	 * One past the index of the last visible item, so it equals totalItemCount exactly when the
	 * bottom row is showing.
	 */
	private int lastVisibleItem;
	private TbTmSearch_Activity instance;
	private EditText edit;
	private TextView tx_pople, tx_newest, tx_top, tx_price, back_btn, tx_search_start;
	private View view_1, view_2, view_3, view_4;
	private RelativeLayout rel_offer, rel_price;
	private List<TextView> tx_list;
	private List<View> list;
	private AppActionImpl app;
	private Gson gson;
	/**
	 * Tag given to Picasso pauseTag/resumeTag while scrolling; only image requests carrying this
	 * same object are paused.
	 */
	private Object tag;
	private UserConfig userConfig;
	private ImageView deleter;
	private String str_search_code;
	private CommodyList commodyList;
	/**
	 * Page numbers start at 1; each new search or sort sets page back to 1, and paging increments
	 * it before fetching.
	 */
	private int page = 1, page_size = 14;// 默认一页14条
	/**
	 * isCheap and isOffer choose which of the two orders the next price or offer tap sends; both
	 * start true, so the first tap sends price1 or offer.
	 */
	private boolean isCheap = true, isFrist = true, isOffer = true;
	private int type_sel = 0;// 0为人气/销量，1为价格，2为优惠
	private List<String> myList = new ArrayList<String>();
	private String str = null;

	private String order;
	/**
	 * Click lookup list, kept in step with the adapter's data so that a grid position maps to the
	 * same item's ID.
	 */
	private List<CommodyList.Data> dataListt = new ArrayList<CommodyList.Data>();
	private MySearchGridviewAdapter adapter;
	/**
	 * Set by onTouch: true while the current drag has moved more than 30 px upward from the
	 * touch-down point.
	 */
	private boolean isup;
	private float x1;// 按下时的X坐标
	private float y1;// 按下时的Y坐标
	/**
	 * Value of the launching intent's "str" extra, sent unchanged as the request's type parameter.
	 */
	private String tBorTM;

	private SwipeRefreshLayout swipeRefre;
	/**
	 * Guards pull-to-refresh so that a second pull is ignored while a delayed refresh is still
	 * pending.
	 */
	private boolean isRefresh = false;

	/**
	 * instance is set before initView because the adapters and listeners created there capture it.
	 */
	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.tbtm_search_list);
		instance = this;
		app = new AppActionImpl(instance);
		tag = new Object();
		gson = new Gson();
		userConfig = UserConfig.instance();
		initView();

	}

	/**
	 * Wires views and listeners and sets the default popular order; no request is sent here, so
	 * results first appear after a history tap or a search tap.
	 */
	private void initView() {
		back_btn = (TextView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		edit = (EditText) findViewById(R.id.edit);
		deleter = (ImageView) findViewById(R.id.deleter);
		tx_search_start = (TextView) findViewById(R.id.tx_search_start);
		tx_search_start.setOnClickListener(this);
		deleter.setOnClickListener(this);
		edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 如果et输入框中的字数不为0则显示图标，反之隐藏
				if (!TextUtils.isEmpty(s)) {
					deleter.setVisibility(View.VISIBLE);
				} else {
					deleter.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		gridview_app = (GridView) findViewById(R.id.gridview_app);
		img_clean = (ImageView) findViewById(R.id.img_clean);
		img_clean.setOnClickListener(this);
		view2 = (LinearLayout) findViewById(R.id.view2);
		view1 = (LinearLayout) findViewById(R.id.view1);
		tx_pople = (TextView) findViewById(R.id.tx_pople);
		tx_pople.setOnClickListener(this);
		tx_newest = (TextView) findViewById(R.id.tx_newest);
		rel_offer = (RelativeLayout) findViewById(R.id.rel_offer);
		tx_top = (TextView) findViewById(R.id.tx_top);
		tx_top.setOnClickListener(this);
		tx_price = (TextView) findViewById(R.id.tx_price);
		rel_price = (RelativeLayout) findViewById(R.id.rel_price);
		rel_price.setOnClickListener(this);
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		img1.setImageResource(R.drawable.j_1);
		img2.setImageResource(R.drawable.j_2);
		// tx_list and list hold the tab texts and their underline views in matching order; setView
		// picks the active entries by identity.
		tx_list = new ArrayList<TextView>();
		img1_offer = (ImageView) findViewById(R.id.img1_offer);
		img2_offer = (ImageView) findViewById(R.id.img2_offer);
		img1_offer.setImageResource(R.drawable.j_1);
		img2_offer.setImageResource(R.drawable.j_2);
		tx_list.add(tx_pople);
		tx_list.add(tx_newest);
		tx_list.add(tx_top);
		tx_list.add(tx_price);

		view_1 = findViewById(R.id.view_1);
		view_2 = findViewById(R.id.view_2);
		view_3 = findViewById(R.id.view_3);
		view_4 = findViewById(R.id.view_4);
		list = new ArrayList<View>();
		list.add(view_1);
		list.add(view_2);
		list.add(view_3);
		list.add(view_4);
		rel_offer.setOnClickListener(this);
		commody_grid = (GridView) findViewById(R.id.commody_grid);
		commody_grid.setOnScrollListener(this);
		commody_grid.setOnTouchListener(this);

		swipeRefre = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefre.setOnRefreshListener(this);
		// The spinner cycles through the gray_del color, then green and blue; a pull of 300 is
		// needed to trigger a refresh.
		swipeRefre.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
		swipeRefre.setDistanceToTriggerSync(300);

		str = getIntent().getStringExtra("str");
		order = "popular";
		tBorTM = str;

		adapter = new MySearchGridviewAdapter(instance);
		commody_grid.setAdapter(adapter);
		// Offline, the tap only posts message 1 (network error toast); otherwise the item ID at
		// the same position in dataListt opens the detail screen.
		commody_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				if (!NetWorkUtils.isNetWorkAvailable(instance)) {// 连接网络
					handle.sendEmptyMessage(1);
				} else {
					// 得到商品ID
					startActivity(new Intent(instance, CommodyDitalActivity.class).putExtra("goodIds",
							dataListt.get(position).getID()));
				}
			}
		});

	}

	/**
	 * If decoding the saved string fails, myList stays empty; a longer history is cut to its first
	 * 10 entries, which are the newest.
	 */
	@Override
	public void loadData() {
		SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(instance);
		editor = share.edit();
		String liststr = share.getString("TBTM_CODE_LIST", "");
		if (!TextUtils.isEmpty(liststr)) {
			try {
				myList = Util.String2SceneList(liststr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (myList.size() > 10) {
			myList = myList.subList(0, 10);
		}

		his_adapter = new GridAppSearchAdapter(instance, myList);
		gridview_app.setAdapter(his_adapter);
		gridview_app.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				str_search_code = myList.get(position);
				view1.setVisibility(View.VISIBLE);
				view2.setVisibility(View.GONE);
				edit.setText(str_search_code);
				getTB0rTMData(order);

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		// Empty input is ignored. A new keyword is put at the front of the history and the whole
		// list is saved again as one string; a keyword already present keeps its place. A failure
		// while saving is swallowed.
		case R.id.tx_search_start:
			str_search_code = edit.getText().toString();
			if (!TextUtils.isEmpty(str_search_code)) {
				hideSoftWorldInput(edit, true);
				view1.setVisibility(View.VISIBLE);
				view2.setVisibility(View.GONE);
				page = 1;
				getTB0rTMData(order);
				if (!myList.contains(str_search_code)) {
					try {
						myList.add(0, str_search_code);
						List<String> allList = new ArrayList<String>();
						allList.addAll(myList);
						String strList = Util.SceneList2String(allList);
						editor.putString("TBTM_CODE_LIST", strList);
						editor.commit();
					} catch (Exception e) {
					}

				}

			}

			break;
		case R.id.deleter:
			edit.setText("");
			break;
		// Saving an empty string makes loadData treat the history as absent on the next start.
		case R.id.img_clean:
			if (myList.size() > 0) {
				editor.putString("TBTM_CODE_LIST", "");
				editor.commit();
				if (his_adapter != null) {
					myList.clear();
					his_adapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.tx_pople:
			isFrist = false;
			type_sel = 0;
			setView(view_1, tx_pople);
			order = "popular";
			page = 1;
			getTB0rTMData(order);
			break;
		case R.id.tx_top:// 销量
			isFrist = false;
			type_sel = 0;
			setView(view_3, tx_top);
			order = "sales";
			page = 1;
			getTB0rTMData(order);
			break;
		// Example: the first tap sends price1 and sets isCheap to false; the second tap sends
		// price2 and sets it back. setView runs before the flip, so the arrows show the order
		// being sent now.
		case R.id.rel_price:
			isFrist = false;
			type_sel = 1;
			setView(view_4, tx_price);
			page = 1;
			if (isCheap) {
				order = "price1";
				getTB0rTMData(order);
				isCheap = isCheap ? false : true;

			} else {
				order = "price2";
				getTB0rTMData(order);
				isCheap = isCheap ? false : true;

			}
			break;
		// Works like the price tab, but with isOffer and the orders offer and offer2; tx_newest
		// and view_2 mark this tab.
		case R.id.rel_offer:
			isFrist = false;
			type_sel = 2;
			setView(view_2, tx_newest);
			page = 1;
			if (isOffer) {
				order = "offer";
				getTB0rTMData(order);
				isOffer = isOffer ? false : true;

			} else {
				order = "offer2";
				getTB0rTMData(order);
				isOffer = isOffer ? false : true;

			}
			break;
		}
	}

	/**
	 * Shows only underline v and colours only tx. For price or offer, that tab's arrow pair
	 * follows its flag, and the other pair is reset to j_1/j_2. For popularity or sales, all four
	 * arrows are reset.
	 */
	private void setView(View v, TextView tx) {
		if (list != null && list.size() != 0 && tx_list != null && tx_list.size() != 0) {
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

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// All three must hold: the bottom is visible, a new finger drag is starting, and onTouch
		// saw an upward move. Example: 14 items with 6 visible from index 8 gives 8 + 6 = 14,
		// which equals totalItemCount.
		if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_TOUCH_SCROLL && isup) {
			if (!isLoading) {
				isLoading = true;
				page++;
				// 获取更多数据
				getTB0rTMData(order);
			}
		}
		// Image loading pauses while the grid moves and resumes once it is idle.
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			Picasso.with(instance).resumeTag(tag);
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			Picasso.with(instance).pauseTag(tag);
			break;
		case SCROLL_STATE_FLING:
			Picasso.with(instance).pauseTag(tag);
			break;
		}
	}

	/**
	 * Reads str_search_code, tBorTM and page from fields, so callers set page first. The sign is
	 * the MD5 of "getGoods", the phone and sign_key joined together.
	 */
	private void getTB0rTMData(String order) {
		String sign = "getGoods" + userConfig.phone + Configure.sign_key;
		String md5 = MD5.toMD5(sign);
		OkHttpUtils.post().url("http://api.shop.example/api/Datk/getGoods").addParams("phone", userConfig.phone)
				.addParams("agent_id", Configure.agent_id).addParams("sign", md5).addParams("search", str_search_code)
				.addParams("type", tBorTM).addParams("page", "" + page).addParams("order", order)
				.addParams("page_size", page_size + "").build().execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e) {
						// Undoes the paging increment so the next attempt asks for the same page;
						// page 1 is never decremented.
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
							// Code 1 means success; any other code is reported through the
							// server's msg.
							if (commodyList.getCode() == 1) {
								// 第一页为空时也替换，旧的结果不再显示
								if (page == 1 || commodyList.getList().size() > 0) {
									if (page == 1) {
										// 点击用的列表与适配器的列表分开，各追加一次
										dataListt = new ArrayList<CommodyList.Data>(commodyList.getList());
										adapter.setData(commodyList.getList());
										adapter.notifyDataSetChanged();
									} else {
										adapter.addData(commodyList.getList());
										adapter.notifyDataSetChanged();
										dataListt.addAll(commodyList.getList());
									}

								}
							} else {
								// A failure on page 1 empties both the grid and the click list,
								// while a failure on a later page keeps the items already shown.
								if (page == 1) {
									dataListt.clear();
									adapter.setData(new ArrayList<CommodyList.Data>());
									adapter.notifyDataSetChanged();
								}
								Toast.makeText(instance, commodyList.getMsg(), Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
						}
						// Also reached when parsing throws, so isLoading is cleared 1.5 s after
						// every response, which spaces out paging requests.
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
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	/**
	 * Message 1 shows the network-error toast; it is sent from a grid tap while offline and from
	 * onError.
	 */
	public Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(instance, R.string.net_error, Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Records the touch-down point and checks on each move. Example: y1 = 500 and y2 = 460 gives
	 * 40 > 30, so isup is true. Returning false lets the grid still scroll and receive clicks.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			x1 = event.getX();
			y1 = event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float x2 = event.getX();
			float y2 = event.getY();
			// 向上滑
			if (y1 - y2 > 30) {
				isup = true;
			} else {
				isup = false;
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Clears the click list and swaps in an empty layout before super.onDestroy.
		if (dataListt != null) {
			dataListt.clear();
		}
		setContentView(R.layout.empty_view);
		super.onDestroy();
	}

	/**
	 * After 1.5 s the spinner stops and page 1 is fetched again with the current order. isLoading
	 * is set to true so that scroll paging waits until the response clears it.
	 */
	@Override
	public void onRefresh() {
		if (!isRefresh) {
			isRefresh = true;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					swipeRefre.setRefreshing(false);
					isRefresh = false;
					isFrist = false;
					isLoading = true;
					page = 1;
					getTB0rTMData(order);
				}
			}, 1500);
		}
	}
}
