/*
 * Shows the sign-in result in a dialog over an optional advert picture carousel. initViews sets
 * the layout, and loadData finds the views, fills the carousel from App.imgAdUrl when it is set
 * and asks the server for the sign-in state. The response text goes into a dialog whose image and
 * caption open App.imgAdlink. The carousel steps forward every six seconds, pauses while touched,
 * and keeps the dot indicators in line with the current page.
 */
package com.lorvavan.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.lorvavan.App;
import com.lorvavan.R;
import com.lorvavan.adapter.PicPagerAdapter;
import com.lorvavan.custom.MyAd_ViewPager;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到
 * 
 *
 */
public class New_SignActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener {
	private New_SignActivity instance;
	private ImageView back_btn;
	private MyAd_ViewPager my_ad_viewpage;
	private LinearLayout ll_tag;
	private FixedSpeedScroller scroller;
	/**
	 * Carousel picture URLs; their count also maps pager positions back to dots.
	 */
	private List<String> allPics_all = new ArrayList<String>();
	private AppActionImpl app;
	private Dialog dialog;
	@Override
	public void initViews(Bundle savedInstanceState) {
		instance=this;
		setContentView(R.layout.new_sign_lay);
	}
	@Override
	public void loadData() {
		app = new AppActionImpl(instance);
		back_btn = (ImageView)findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		my_ad_viewpage = (MyAd_ViewPager) findViewById(R.id.my_ad_viewpage);
		ll_tag = (LinearLayout) findViewById(R.id.ll_tag);
			// The carousel is filled only when an advert image URL is set; otherwise the pager
			// gets no adapter.
			if (!TextUtils.isEmpty(App.imgAdUrl)) {
				allPics_all.add(App.imgAdUrl);
				init_pic(allPics_all);
			}
		getSignInState();
	}
	
	private void getSignInState(){
		app.GetSignIn(
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							int code = response.getInt("code");
							String msg = response.getString("msg");
							// Code 1 shows the remark from data, or an empty string if data is
							// absent; any other code shows the server's msg. Network errors show
							// nothing.
							if(code == 1){
								String remark = "";
								if(response.has("data")){
									remark = response.getJSONObject("data").getString("remark");
								}
								showMyDialog(remark);
							}else{
								showMyDialog(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
	}
	
	protected void showMyDialog(String str) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(instance)
				.inflate(R.layout.myimagedialog, null);// 得到加载view
		// One dialog is reused across calls, but a fresh layout is inflated each time and set as
		// its content.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(instance).create();
		}
		// show comes before setting the window content, because AlertDialog installs its own
		// content on first show and would replace a view set earlier.
		dialog.show();
		dialog.setCanceledOnTouchOutside(false); 
		dialog.getWindow().setContentView(layout);
		ImageView lin_bt = (ImageView) layout.findViewById(R.id.imageView);// 按钮
		ImageView deleter = (ImageView) layout.findViewById(R.id.deleter);
		TextView tx_sign_in = (TextView) layout.findViewById(R.id.tx_sign_in);
		tx_sign_in.setText(str);
		TextView tx_about = (TextView) layout.findViewById(R.id.tx_about);

		// RGB_565 halves bitmap memory compared with ARGB_8888, and fit scales the image to the
		// ImageView.
		Picasso.with(instance).load(App.imgAdUrl).fit().config(Bitmap.Config.RGB_565).into(lin_bt);
		lin_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The image and the caption each open the advert link only when it is non-empty,
				// and close the dialog in either case.
				if(!TextUtils.isEmpty(App.imgAdlink) && App.imgAdlink != ""){
					startActivity(new Intent(instance, WebActivity.class)
					.putExtra("url",App.imgAdlink));
				}
				if (dialog!=null) {
					dialog.dismiss();
				}
			}
		});
		tx_about.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(App.imgAdlink) && App.imgAdlink != ""){
					startActivity(new Intent(instance, WebActivity.class)
					.putExtra("url",App.imgAdlink));
				}
				if (dialog!=null) {
					dialog.dismiss();
				}
			}
		});
		deleter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog!=null) {
					dialog.dismiss();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}
	}

	private void init_pic(List<String> pic_url_List) {
		PicPagerAdapter mLooperPagerAdapter = new PicPagerAdapter(instance, pic_url_List);
		my_ad_viewpage.setAdapter(mLooperPagerAdapter);
		// The start position is the real picture count times 100. For example, 3 pictures give
		// position 300, which onPageSelected maps to 300 % 3 = 0, the first dot.
		my_ad_viewpage.setCurrentItem(mLooperPagerAdapter.getDataRealSize()*100,false);
		ll_tag.removeAllViews();
		// Dots and auto-scroll are set up only for more than one picture; a single picture stays
		// still with no indicator.
		if (pic_url_List.size()>1) {
			creatTag(pic_url_List.size());
			mhandler.postDelayed(mLooperTask, 6000);
		}
	}
	private ImageView[] tags;
	private void creatTag(int size) {
		tags = new ImageView[size];
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(instance);
			if (i == 0) {
				imageView.setImageResource(R.drawable.page_point_selected);
			} else {
				imageView.setImageResource(R.drawable.page_point_normal);
			}
			imageView.setPadding(10, 10, 10, 10);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(40, 40);
			imageView.setLayoutParams(layoutParams);
			tags[i] = imageView;
			ll_tag.addView(imageView);
		}
	}

	private Runnable mLooperTask = new Runnable() {
			@Override
			public void run() {
				// While the pager is being touched, the tick skips advancing but still reschedules
				// itself.
				if (!mIsTouch) {
					try {
						// Replaces ViewPager's private scroller by reflection so that animated
						// page changes take 600 ms; if reflection fails, the page still advances
						// at the default speed.
						Field mField = ViewPager.class.getDeclaredField("mScroller");
						mField.setAccessible(true);
						if (scroller == null) {
							scroller = new FixedSpeedScroller(my_ad_viewpage.getContext(), new AccelerateInterpolator());
						}
						mField.set(my_ad_viewpage, scroller);
						scroller.setmDuration(600);
					} catch (Exception e) {
					}
					my_ad_viewpage.setCurrentItem(my_ad_viewpage.getCurrentItem() + 1, true);
				}
				// Removing before reposting leaves a single pending tick, so repeated runs don't
				// stack into faster scrolling.
				mhandler.removeCallbacks(this);
				mhandler.postDelayed(this, 6000);
			}
	};
	private boolean mIsTouch = false;
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		if(tags!=null&&allPics_all!=null){
			// Maps the virtual position back to a real picture; for example, 301 with 3 pictures
			// selects the second dot. tags is built only when the list holds at least two
			// pictures.
			int currentIndex = position % allPics_all.size();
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
	public void onPagerTouch(boolean istouch) {
		// Set from the pager's touch callback; the looper task reads this flag to pause
		// auto-scroll during a touch.
		mIsTouch = istouch;
	}
}
