/*
 * Shows goods search results in a grid. A search_all broadcast carrying strCode clears earlier
 * results, requests page 1 and swaps the search panel for the results panel. initData posts the
 * signed query with OkHttpUtils, and setAdapter turns each entry of the response's data object
 * into a bean appended to beamList. Paging relies on three listeners sharing fields: onTouch
 * records whether the finger moved up, onScroll records how far the grid is scrolled, and
 * onScrollStateChanged requests the next page when both show the end was reached and isLoading is
 * false. The receiver is registered only between onResume and onPause.
 */
package com.lorvavan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.activity.AllCommodyDitalActivity;
import com.lorvavan.adapter.AllGoodsAdapter;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.entity.new_allGoodsBean;
import com.lorvavan.tools.MD5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Search_allFragment extends BaseFragment implements View.OnClickListener , AbsListView.OnScrollListener, View.OnTouchListener {

	private Breocast breocast;
	private LinearLayout lin_all_sear, lin_all_data;
	private GridView all_commody_grid;
	private AllGoodsAdapter adapter;
	/**
	 * Set by onTouch when the latest move is more than 30 pixels above the touch-down point.
	 */
	private boolean isup;
	//用户配置
	private UserConfig config;
	private Handler handler;
	private Gson gson;
	/**
	 * Blocks a new page request while one is pending or was just applied.
	 */
	private boolean isLoading;
	private JSONObject alldata;
	private List<new_allGoodsBean> beamList = new ArrayList<>();
	private int page = 1;
	private int pageSize = 16;
	/**
	 * lastVisibleItem is one past the last visible index, so it equals totalItemCount when the
	 * final item is on screen.
	 */
	private int lastVisibleItem,totalItemCount;
	private String search_code;
	private float x1,y1;
	private boolean mReceiverTag = false; // 广播接受者标识
	
	@Override
	public void initVariables() {
		
	}

	@Override
	public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_all, null);
		gson = new Gson();
		handler = new Handler();
		config = UserConfig.instance();
		return view;
	}

	@Override
	public void loadData(View view) {
		lin_all_sear = (LinearLayout) view.findViewById(R.id.lin_all_sear);
		lin_all_data = (LinearLayout) view.findViewById(R.id.lin_all_data);
		all_commody_grid = (GridView) view.findViewById(R.id.all_commody_grid);
		
		adapter = new AllGoodsAdapter(getActivity());
		all_commody_grid.setAdapter(adapter);
		
		all_commody_grid.setOnScrollListener(this);
		all_commody_grid.setOnTouchListener(this);
		all_commody_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try{
					new_allGoodsBean bean = beamList.get(position);
					startActivity(new Intent(getActivity(), AllCommodyDitalActivity.class).putExtra("bean",bean));
				}catch (Exception e){
					Toast.makeText(getActivity(),"跳转异常",Toast.LENGTH_SHORT).show();
				}
			}
		});

		
		
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// The flag stops repeated onResume calls from registering a second receiver. onPause
		// clears it, so searches broadcast while the fragment is paused are not received.
		if (!mReceiverTag) {
			mReceiverTag = true;
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("search_all");
			breocast = new Breocast();
			getActivity().registerReceiver(breocast, intentFilter);
		}
	}
	
	
	
	@Override
	public void onPause() {
		super.onPause();
		onUnBindReceiver();
	}

	private void onUnBindReceiver() {
		if (mReceiverTag && breocast != null) {
			try {
				mReceiverTag = false;
				getActivity().unregisterReceiver(breocast);
			} catch (IllegalArgumentException ex) {

			}
		}
	}

	public class Breocast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("search_all")){
				if(adapter != null) {
					adapter.clear();
					adapter.notifyDataSetChanged();
				}
				// The query is kept so that later pages repeat it.
				search_code = intent.getStringExtra("strCode");
				beamList.clear();
				page = 1;
				initData(search_code);
				// The results panel is shown at once, before the response arrives.
				lin_all_sear.setVisibility(View.GONE);
				lin_all_data.setVisibility(View.VISIBLE);
			}

		}
		
	}

	private void initData(String code) {
		// The sign is the MD5 of getAllGoods followed by phone, sign_key and agent_id, sent along
		// with the same phone and agent_id.
		String md5 = MD5.toMD5("getAllGoods" + (config.phone  + Configure.sign_key +  Configure.agent_id));
		OkHttpUtils.post().url("http://mall.example/api/Datk/getAllGoods")
		.addParams("phone", config.phone)
		.addParams("sign", md5)
		.addParams("search", code)
		.addParams("page", page + "")
		.addParams("pageSize", pageSize + "")
		.addParams("agent_id", Configure.agent_id)
		.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				// Rolling back page lets the next scroll retry the page that failed; page 1 is
				// never decremented.
				if (page > 1) {
					page--;
				}
				isLoading = false;
				Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(String response) {
				try{
					JSONObject jsonObject = new JSONObject(response);
					// Only code 1 is applied; other codes and parse errors are dropped without
					// notice.
					if(jsonObject.getInt("code") == 1){
						alldata = jsonObject.getJSONObject("data");
						
						setAdapter();
					}
				}catch (Exception e){
				}
			}
		});
	}

	private void setAdapter() {
		
		// isLoading stays true while rows are added and for one second after. This stops scroll
		// events fired by the growing grid from requesting another page at once.
		isLoading = true;
		
		try {
			Iterator<String> iterator = alldata.keys();
			while(iterator.hasNext()){
				String key = iterator.next();
				// Every key of data except detail is read as one goods object; for example, three
				// goods entries plus a detail entry yield three beans.
				if(!TextUtils.isEmpty(key) && !key.equals("detail")){
					
					JSONObject keyJSON = alldata.getJSONObject(key);
					new_allGoodsBean bean = gson.fromJson(keyJSON.toString(),new_allGoodsBean.class);
					if(bean != null)
						beamList.add(bean);
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Page 1 hands beamList to the adapter; later pages only append to beamList and rely on
		// notifyDataSetChanged.
		if(page == 1)
			adapter.setList(beamList);
		
		adapter.notifyDataSetChanged();
		
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isLoading = false;
			}
		}, 1000);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when a drag starts with the last item visible and the finger moving up. For
		// example, 16 items with first visible 12 and 4 visible gives 16 == 16.
		if(totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_TOUCH_SCROLL){
			if(isup){
				if(!isLoading){
					page ++;
					isLoading = true;
					initData(search_code);
				}
			}
		}
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			x1 = event.getX();
			y1 = event.getY();
		}
		if(event.getAction() == MotionEvent.ACTION_UP){
		}
		if(event.getAction() == MotionEvent.ACTION_MOVE){
			event.getX();
			float y2 = event.getY();
			// Screen y grows downward, so a touch-down at 500 and a move to 460 gives 40 > 30 and
			// marks an upward swipe.
			if(y1 - y2 > 30){
				isup = true;
			}else{
				isup = false;
			}
		}
		// Returning false lets the grid handle the same event, so scrolling and item clicks still
		// work.
		return false;
	}
}
