/*
 * Shows goods in one swipeable page per category, with a shared sort bar above the pages. The
 * categories, the starting page and a CommodyListTj arrive in the launching Intent, and each page
 * is a TB_AllFragment that gets its category id. Tapping a sort label, or changing page, restyles
 * the bar through setView and sends the chosen sort code as a broadcast whose action is the
 * current category's id. code_type, isCheap, isOffer, type_sel and selectedTab hold the bar's
 * state between taps.
 */
package com.lorvavan.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.custom.MotionViewPager;
import com.lorvavan.custom.PagerSlidingTabStrip;
import com.lorvavan.entity.CommodyListTj;
import com.lorvavan.entity.TBbean;
import com.lorvavan.fragment.TB_AllFragment;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class MeuaGoods_Activity extends FragmentActivity implements
		View.OnClickListener {
	private MotionViewPager motion_page;
	private ImageView img_back;
	private PagerSlidingTabStrip get_record_tab;
	private MeuaGoods_Activity instance;
	private DisplayMetrics dm;
	/**
	 * Categories from the Intent extra "listTb"; when null or empty no adapter or tab strip is set
	 * up and sendCodeBrocast sends nothing.
	 */
	private ArrayList<TBbean> tBbeanList;
	private AppActionImpl app;
	private CommodyListTj commodyTj;
	private Gson gson;
	private TextView tx_top, tx_price, tx_newest, tx_pople;
	private View view1, view2, view3, view4;
	/**
	 * Index of the page to open first, from the Intent extra "page" with 0 as default.
	 */
	private int page;
	private List<TextView> tx_list = new ArrayList<TextView>();
	private List<View> list = new ArrayList<View>();
	private boolean isCheap = true;// 价格从低到高
	/**
	 * Position of the page on screen, kept by onPageSelected and used by sendCodeBrocast to pick
	 * the category whose id becomes the broadcast action.
	 */
	private int selectedTab;
	/**
	 * Last sort code sent: "popular", "sales", "price1", "price2", "offer" or "offer2"; the
	 * popular and sales labels compare against it so a repeated tap sends nothing.
	 */
	private String code_type = "popular";//默认综合
	private ImageView img1, img2;
	/**
	 * Which arrow pair setView updates: 0 for popular or sales, 1 for price (img1/img2), 2 for
	 * coupon (img1_offer/img2_offer).
	 */
	private int type_sel=0;

	private RelativeLayout rel_offer;
	private ImageView img1_offer, img2_offer;
	/**
	 * Flips on every coupon tap, so taps alternate between "offer" and "offer2", starting with
	 * "offer".
	 */
	private boolean isOffer = true;// 优惠券

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so the window flags and status bar tint are in place when the
		// layout is attached.
		initSystemBar();
		instance = this;
		app = new AppActionImpl(this.instance);
		gson = new Gson();
		setContentView(R.layout.meua_lay);
		page = getIntent().getIntExtra("page", 0);
		tBbeanList = getIntent().getParcelableArrayListExtra("listTb");
		commodyTj = (CommodyListTj) getIntent()
				.getSerializableExtra("commodyTj");
		loadData();
	}

	/**
	 * 沉侵式状态栏
	 */
	private void initSystemBar() {
		// Translucent status bars need API 19, so older devices keep the default bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.main_app_color);
		}
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Sets or clears only the translucent-status bit, leaving the window's other flags as they
		// are.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	private void loadData() {
		dm = this.getResources().getDisplayMetrics();
		get_record_tab = (PagerSlidingTabStrip) findViewById(R.id.get_record_tab);
		img_back = (ImageView) this.findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		motion_page = (MotionViewPager) this.findViewById(R.id.motion_page);
		if (tBbeanList != null && tBbeanList.size() > 0) {
			GetRecordsPagerAdapter adaptersss = new GetRecordsPagerAdapter(
					getSupportFragmentManager(), tBbeanList);
			motion_page.setAdapter(adaptersss);
			// ViewPager treats a limit below 1 as 1, so one page on each side of the current one
			// is still kept.
			motion_page.setOffscreenPageLimit(0);
			get_record_tab.setViewPager(motion_page);
			get_record_tab
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						}

						@Override
						public void onPageScrollStateChanged(int state) {
						}

						@Override
						public void onPageSelected(int position) {
							// A new page always restarts at the popular sort: the label is
							// restyled and "popular" is sent to the new page's category id.
							selectedTab = position;
							code_type="popular";
							setView(view1, tx_pople);
							sendCodeBrocast(code_type);
							motion_page.scrollTo(0, 0);
						}	
					});
			// page comes from the caller and is not checked against the number of categories; any
			// exception from the jump is ignored and the pager stays on its first page.
			try {
				motion_page.setCurrentItem(page);
			} catch (Exception e) {
			}
			setTabsValue();
		}

		// These views are looked up even when there are no categories, so the sort bar's clicks
		// still work.
		tx_pople = (TextView) findViewById(R.id.tx_pople);
		tx_newest = (TextView) findViewById(R.id.tx_newest);
		tx_top = (TextView) findViewById(R.id.tx_top);
		tx_price = (TextView) findViewById(R.id.tx_price);
		
		rel_offer=(RelativeLayout)findViewById(R.id.rel_offer);
		img1_offer=(ImageView)findViewById(R.id.img1_offer);
		img2_offer=(ImageView)findViewById(R.id.img2_offer);
		
		rel_offer.setOnClickListener(this);
		tx_pople.setOnClickListener(this);
		tx_top.setOnClickListener(this);
		tx_price.setOnClickListener(this);
		view1 = findViewById(R.id.view_1);
		view2 = findViewById(R.id.view_2);
		view3 = findViewById(R.id.view_3);
		view4 = findViewById(R.id.view_4);
		// tx_list and list are filled in the same order (popular, newest, top, price) so setView
		// can match a label with its indicator line.
		tx_list.add(tx_pople);
		tx_list.add(tx_newest);
		tx_list.add(tx_top);
		tx_list.add(tx_price);
		list.add(view1);
		list.add(view2);
		list.add(view3);
		list.add(view4);
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.tx_pople:
			// Popular and sales send only when the sort really changes, so a repeated tap does
			// nothing.
			type_sel=0;
			if(!code_type.equals("popular")){
				setView(view1, tx_pople);
				code_type = "popular";
				sendCodeBrocast(code_type);
			}
			break;
		case R.id.tx_top:
			type_sel=0;
			if(!code_type.equals("sales")){
				setView(view3, tx_top);
				code_type = "sales";
				sendCodeBrocast(code_type);
			}
			break;
		case R.id.tx_price:
			type_sel=1;
			// setView runs before isCheap flips, so the arrows show the direction being sent: the
			// first tap shows j_1/j_2_1 and sends "price1", the second shows j_1_1/j_2 and sends
			// "price2", and so on.
			setView(view4, tx_price);
			if (isCheap) {
				code_type = "price1";
				sendCodeBrocast(code_type);
				isCheap = isCheap ? false : true;
			} else {
				code_type = "price2";
				sendCodeBrocast(code_type);
				isCheap = isCheap ? false : true;
			}
			break;
		case R.id.rel_offer:
			type_sel=2;
			// The coupon row highlights the "newest" label and its indicator line; as with price,
			// the arrows follow isOffer before it flips.
			setView(view2, tx_newest);
			if (isOffer) {
				code_type = "offer";
				sendCodeBrocast(code_type);
				isOffer = isOffer ? false : true;
			} else {
				code_type = "offer2";
				sendCodeBrocast(code_type);
				isOffer = isOffer ? false : true;
			}
			break;
		}
	}

	/**
	 * The extra "data" carries the sort code, and only receivers whose filter matches the current
	 * category's id as action get it.
	 */
	private void sendCodeBrocast(String code_type) {
		if (tBbeanList != null && tBbeanList.size() > 0) {
			Intent intent = new Intent();
			intent.setAction(tBbeanList.get(selectedTab).getId());
			intent.putExtra("data", code_type);
			sendBroadcast(intent);
		}
	}

	/**
	 * 切换选中的排序标签，并更新排序箭头图标
	 */
	private void setView(View v, TextView tx) {
		// Shows only the indicator line v and colours only label tx with the app colour. For the
		// chosen label it sets the arrow pair picked by type_sel. For each other label it resets
		// arrows to the neutral j_1/j_2: the coupon pair when price is chosen, the price pair when
		// coupon is chosen, and both pairs for popular or sales.
		if (list == null || list.size() == 0 || tx_list == null
				|| tx_list.size() == 0)
			return;
		for (View view : list) {
			if (view ==v) {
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
				} else if(type_sel==2){
					if(isOffer){
						img1_offer.setImageResource(R.drawable.j_1);
						img2_offer.setImageResource(R.drawable.j_2_1);
					} else{
						img1_offer.setImageResource(R.drawable.j_1_1);
						img2_offer.setImageResource(R.drawable.j_2);
					}
				}
			} else {
				if (type_sel == 1) {
					img1_offer.setImageResource(R.drawable.j_1);
					img2_offer.setImageResource(R.drawable.j_2);
				}else if(type_sel==2){
					img1.setImageResource(R.drawable.j_1);
					img2.setImageResource(R.drawable.j_2);
				}else{
					img1_offer.setImageResource(R.drawable.j_1);
					img2_offer.setImageResource(R.drawable.j_2);
					img1.setImageResource(R.drawable.j_1);
					img2.setImageResource(R.drawable.j_2);
				}
			}
		}
	}

	/**
	 * Builds a new TB_AllFragment for each category on request, passing the category's id under
	 * "TBId"; tab titles come from each category's cate_name, or are empty when the entry is null.
	 */
	public class GetRecordsPagerAdapter extends FragmentStatePagerAdapter {
		private List<TBbean> fragmentLists;

		@Override
		public CharSequence getPageTitle(int position) {
			return (fragmentLists.get(position) != null) ? fragmentLists
					.get(position).getCate_name() : "";
		}

		public GetRecordsPagerAdapter(FragmentManager fm, List<TBbean> list) {
			super(fm);
			this.fragmentLists = list;

		}

		@Override
		public Fragment getItem(int i) {
			TB_AllFragment my_hual;
			my_hual = new TB_AllFragment();
			Bundle bundle = new Bundle();
			bundle.putString("TBId", fragmentLists.get(i).getId());
			my_hual.setArguments(bundle);
			return my_hual;
		}

		@Override
		public int getCount() {
			return fragmentLists.size();
		}
	}

	/**
	 * Sizes are given in dp and sp and converted to pixels with the screen metrics read in
	 * loadData, so the strip looks the same across screen densities.
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		get_record_tab.setShouldExpand(true);
		// 设置Tab的分割线是透明的
		get_record_tab.setDividerColor(Color.TRANSPARENT);
		// 设置Tab底部线的高度
		get_record_tab.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Tab Indicator的高度
		get_record_tab.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		// 设置Tab标题文字的大小
		get_record_tab.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 15, dm));
		// 设置Tab文字的颜色
		get_record_tab.setTextColor(getResources().getColor(R.color.black));
		get_record_tab.setSelectedTextColor(getResources().getColor(
				R.color.main_app_color));
		get_record_tab.setUnderlineColor(getResources().getColor(R.color.white));
		get_record_tab.setIndicatorColor(getResources().getColor(R.color.black));
	}

	@Override
	protected void onDestroy() {

		if (tBbeanList != null) {
			tBbeanList.clear();
		}
		// The empty layout replaces the content view before the base class tears the activity
		// down.
		setContentView(R.layout.empty_view);
		super.onDestroy();
	}

}
