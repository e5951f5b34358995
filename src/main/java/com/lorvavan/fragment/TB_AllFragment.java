/*
 * Shows a pull-to-refresh grid of goods for the category id TBId taken from the fragment
 * arguments, fetching 14 items per page through GetTBListCommody and opening CommodyDitalActivity
 * when an item is tapped. Pull-down, pull-up and a broadcast whose action equals TBId all set page
 * and isLoadMore and then call getJinDMeuaGoods. That method's response callback either replaces
 * or appends to dataListt, then posts a numbered message to mHandler, which ends the refresh or
 * load-more animation. The receiver is registered in onResume and removed in onPause, with
 * mReceiverTag guarding both steps.
 */
package com.lorvavan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.activity.CommodyDitalActivity;
import com.lorvavan.adapter.MySearchGridviewAdapter;
import com.lorvavan.custom.PullToRefreshLayout;
import com.lorvavan.custom.PullableGridView;
import com.lorvavan.entity.CommodyList;
import com.lorvavan.net.AppActionImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TB_AllFragment extends BaseFragment {
	private AppActionImpl app;
	private Gson gson;
	private PullableGridView gridview;
	private LinearLayout ll_tag;
	private PullToRefreshLayout shop_refresh_view;
	/**
	 * 1-based page sent with each request; pull-up raises it and a refresh or broadcast resets it
	 * to 1.
	 */
	private int page = 1;
	private int size = 14;
	/**
	 * Sent as the order argument; it starts as "popular" and is replaced by the "data" extra of a
	 * matching broadcast.
	 */
	private String JDCode = "popular";
	private MySearchGridviewAdapter adapter;
	private CommodyList commodyList;
	/**
	 * Backing list for the grid; item clicks index into it by position, so it must stay in the
	 * same order the adapter shows.
	 */
	private List<CommodyList.Data> dataListt = new ArrayList<CommodyList.Data>();
	/**
	 * Chooses append (true) or replace (false) when a response arrives. It starts true, so the
	 * first load from loadData appends to the empty list and ends with message 2.
	 */
	private boolean isLoadMore = true;
	private String TBId;
	private LoadDataBrocast loadBrocast;
	/**
	 * True while loadBrocast is registered, so repeated onResume calls don't register twice and
	 * onPause doesn't unregister twice.
	 */
	private boolean mReceiverTag = false;

	@Override
	public void initVariables() {

	}

	@Override
	public View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		app = new AppActionImpl(getActivity());
		gson = new Gson();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without a TBId no request is ever sent, because every load path checks it first.
			TBId = bundle.getString("TBId");
		}
		return inflater.inflate(R.layout.tb_all_frag, null);
	}

	@Override
	public void loadData(View view) {
		ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
		gridview = (PullableGridView) view.findViewById(R.id.tb_gridview);
		adapter = new MySearchGridviewAdapter(getActivity(), dataListt);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// Any exception from this lookup or from starting the activity is caught and
					// ignored.
					CommodyList.Data bean = dataListt.get(position);
					if (bean != null) {
						String goodsId = bean.getID();
						if (!TextUtils.isEmpty(goodsId)) {
							startActivity(new Intent(getActivity(),
									CommodyDitalActivity.class).putExtra(
									"goodIds", goodsId));
						}
					}
				} catch (Exception e) {
				}
			}
		});
		shop_refresh_view = (PullToRefreshLayout) view
				.findViewById(R.id.shop_refresh_view);
		shop_refresh_view.setCanPullUp(true);
		shop_refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				loadAccountList();// 下拉刷新
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				loadMoreAccountList();// 加载更多
			}
		});
		// Initial load; it uses the default page 1 and order "popular".
		if (!TextUtils.isEmpty(TBId)) {
			getJinDMeuaGoods(JDCode);
		}
	}

	@Override
	public void initListener() {

	}

	@Override
	public void onResume() {
		super.onResume();
		regieBrocast();
	}

	@Override
	public void onPause() {
		super.onPause();
		onUnBindReceiver();
	}

	private void regieBrocast() {
		if (!mReceiverTag) {
			mReceiverTag = true;
			IntentFilter inten = new IntentFilter();
			// The broadcast action is the category id itself, so each fragment instance only hears
			// broadcasts for its own category.
			inten.addAction(TBId);
			loadBrocast = new LoadDataBrocast();
			getActivity().registerReceiver(loadBrocast, inten);
		}
	}

	private void onUnBindReceiver() {
		if (mReceiverTag && loadBrocast != null) {
			try {
				mReceiverTag = false;
				getActivity().unregisterReceiver(loadBrocast);
			} catch (IllegalArgumentException e) {
			}
		}
	}

	/** 接受广播通知加载数据 */
	public class LoadDataBrocast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String act = intent.getAction();
			// The action is checked again against TBId before the extra is used, and only then is
			// the list reloaded from page 1 in replace mode.
			if (!TextUtils.isEmpty(act) && act.equals(TBId)) {
				String strCode = intent.getStringExtra("data");
				if (!TextUtils.isEmpty(TBId)) {
					page = 1;
					isLoadMore = false;
					JDCode = strCode;
					getJinDMeuaGoods(JDCode);
				}
			}
		}
	}

	/** 下拉完成进行对数据处理 */
	public void loadAccountList() {
		// Going back to page 1 in replace mode makes the response overwrite dataListt instead of
		// extending it.
		page = 1;
		isLoadMore = false;
		if (!TextUtils.isEmpty(TBId)) {
			getJinDMeuaGoods(JDCode);
		}
	}

	/** 加载更多数据 */
	public void loadMoreAccountList() {
		// The page is raised before the request; if the network call fails, the error callback
		// lowers it again. For example, page 2 becomes 3, a failure sets it back to 2, and the
		// next pull-up asks for 3 again.
		page = page + 1;
		isLoadMore = true;
		if (!TextUtils.isEmpty(TBId)) {
			getJinDMeuaGoods(JDCode);
		}
	}

	// 刷新数据
	private Handler mHandler = new Handler() {
		// Message codes: 1 follows a refresh that succeeded or was empty (scroll to top), 2 an
		// append, 3 a refresh with a bad code or a network error, 4 a load-more network error, and
		// 5 a load-more with no items or a bad code.
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 1:
					// The scroll is posted so it runs later on the UI thread, after the adapter
					// has been told the data changed.
					gridview.post(new Runnable() {
						@Override
						public void run() {
							gridview.requestFocusFromTouch();
							gridview.setSelection(0);
						}
					});
					shop_refresh_view.refreshFinish(0);
					break;
				case 2:
					shop_refresh_view.loadmoreFinish(0);
					break;
				case 3:
					shop_refresh_view.refreshFinish(1);
					break;
				case 4:
					shop_refresh_view.loadmoreFinish(1);
					break;
				case 5:
					shop_refresh_view.loadmoreFinish(6);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * 淘宝列表商品
	 */
	private void getJinDMeuaGoods(String order) {
		app.GetTBListCommody(TBId, page, size, order,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						commodyList = gson.fromJson(response.toString(),
								CommodyList.class);
						// Only code 1 is treated as success; any other code ends the pending
						// animation without touching the list.
						if (commodyList.getCode() == 1) {
							List<CommodyList.Data> dataList = commodyList.getList();
							if (dataList != null && dataList.size() > 0) {
								if (isLoadMore) {
									dataListt.addAll(dataList);
									mHandler.sendEmptyMessage(2);
								} else {
									// The reference is replaced rather than cleared and refilled,
									// so setData hands the new list to the adapter, which was
									// built with the previous one.
									dataListt = dataList;
									adapter.setData(dataListt);
									mHandler.sendEmptyMessage(1);
								}
								adapter.notifyDataSetChanged();
							} else {
								// 没有更多商品，结束加载或刷新
								mHandler.sendEmptyMessage(isLoadMore ? 5 : 1);
							}
						} else {
							if (isLoadMore) {
								mHandler.sendEmptyMessage(5);
							} else {
								mHandler.sendEmptyMessage(3);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (isLoadMore) {
							// Only the network-error path undoes the page increment; a bad code or
							// an empty page keeps the raised page number.
							page--;
							mHandler.sendEmptyMessage(4);
						} else {
							mHandler.sendEmptyMessage(3);
						}
					}
				});
	}

	@Override
	public void onDestroy() {
		if (dataListt != null) {
			dataListt.clear();
		}
		if (mHandler != null) {
			// Drops pending messages so handleMessage doesn't reach the views after the fragment
			// is destroyed.
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
}
