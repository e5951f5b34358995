/*
 * Shows a paged list of merchants for the category id passed in the SJId argument, ordered by one
 * of three tabs sent to the server as near, hot or coupon. initViews reads the id and registers a
 * receiver for two actions: the id itself, which loads the next page, and All_Update, which
 * reloads from page 1. loadData binds the list and tabs, then getAllSj fetches the first page
 * through nearTrader using the user's stored location. Each successful response appends to
 * dataList, which the adapter is built over. Tab clicks and All_Update clear the list and reset
 * page before refetching, and the receiver is removed in onDestroy.
 */
package com.lorvavan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.activity.SJ_DatilInfo_Activity;
import com.lorvavan.adapter.SjListAdapter;
import com.lorvavan.custom.MyList;
import com.lorvavan.entity.AllNearSjBean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SJ_List_Fragment extends BaseFragment implements  View.OnClickListener{

	private String sjId;
	private LoadBrocast loadBrocast;
	private TextView tx_sj_hot,tx_sj_locat,tx_sj_coupon;
	private SjListAdapter adapter;
	private MyList sj_listView;
	/**
	 * Starts as near to match the location tab, which loadData marks as selected.
	 */
	private String state = "near";
	/**
	 * The 1-based page number sent with each request; only the broadcast whose action is sjId
	 * advances it.
	 */
	private int page = 1;
	private int page_size = 10;
	private List<AllNearSjBean.DataBean> dataList = new ArrayList<>();
	//商家API
	private AppActionImpl app;
	//用户配置
	private UserConfig userConfig;
	private List<TextView> viewList = new ArrayList<>();
	/**
	 * True while loadBrocast is registered, so registration and unregistration each happen at most
	 * once per pairing.
	 */
	private boolean mReceiverTag = false; // 广播接受者标识

	@Override
	public void initVariables() {
		
	}

	@Override
	public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sj_list_frag, null);
		app = new AppActionImpl(getActivity());
		userConfig = UserConfig.instance();
		
		Bundle bundle = getArguments();
		if(bundle != null){
			sjId = bundle.getString("SJId");
			// Without arguments no receiver is registered and no data is requested at startup.
			regisBrocast(sjId);
		}
		return view;
	}

	private void regisBrocast(String sjName) {
		if (!mReceiverTag) {
			mReceiverTag = true;
			IntentFilter inten = new IntentFilter();
			inten.addAction(sjName);
			inten.addAction("All_Update");
			loadBrocast = new LoadBrocast();
			// Registered on the host activity, so it keeps receiving until onDestroy unregisters
			// it.
			getActivity().registerReceiver(loadBrocast, inten);
		}
	
	}

	@Override
	public void loadData(View view) {
		sj_listView = (MyList) view.findViewById(R.id.sj_listView);
		sj_listView.setFocusable(false);
		adapter = new SjListAdapter(getActivity(), dataList);
		sj_listView.setAdapter(adapter);
		tx_sj_hot = (TextView) view.findViewById(R.id.tx_sj_hot);
		tx_sj_locat = (TextView) view.findViewById(R.id.tx_sj_locat);
		tx_sj_coupon = (TextView) view.findViewById(R.id.tx_sj_coupon);
		
		tx_sj_hot.setOnClickListener(this);
		tx_sj_locat.setOnClickListener(this);
		tx_sj_coupon.setOnClickListener(this);
		tx_sj_locat.setSelected(true);
		viewList.add(tx_sj_hot);
		viewList.add(tx_sj_locat);
		viewList.add(tx_sj_coupon);
		
		// The first page is fetched only when an id was supplied.
		if(!TextUtils.isEmpty(sjId)){
			
			getAllSj(state, sjId);
		}
	
		sj_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try{
					// position indexes dataList directly, and the catch turns a stale or
					// out-of-range position into a toast.
					AllNearSjBean.DataBean bean = dataList.get(position);
					if(bean != null){
						String SjId = bean.getId();
						startActivity(new Intent(getActivity(), SJ_DatilInfo_Activity.class).putExtra("SjId", SjId));
					}
				}catch (Exception e){
					Toast.makeText(getActivity(),"跳转异常，请重试",Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}

	@Override
	public void initListener() {
		
	}
	
	

	private void getAllSj(String state,String sj_code) {
		
		// The literal 全部 is sent as an empty code; any other id is passed through unchanged.
		String code = sj_code.equals("全部") ? "" : sj_code;
		
		app.nearTrader(page, page_size, userConfig.lnt, userConfig.lat, userConfig.sheng, userConfig.shi, userConfig.xian, state, code, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				try {
					int code = jsonObject.getInt("code");
					if (code == 1){
						AllNearSjBean bean = new Gson().fromJson(jsonObject.toString(),AllNearSjBean.class);
						List<AllNearSjBean.DataBean> data = bean.getData();
						// A successful page with no items leaves the list untouched. page is not
						// decremented, so a later paging broadcast asks for the page after it.
						if(data.size() > 0){
							dataList.addAll(data);
							adapter.notifyDataSetChanged();
						}
					}else{
						// Non-success codes and network errors only refresh the adapter; the
						// current rows stay.
						if(adapter != null)
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if(adapter != null)
				adapter.notifyDataSetChanged();
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab follows the same order: highlight it, empty the rows, reset to page 1, set the
		// sort key, then fetch. This keeps results of the new sort from mixing with old rows.
		case R.id.tx_sj_hot:
			initView(tx_sj_hot);
			dataList.clear();
			if(adapter != null)
			adapter.clean();
			page = 1;
			state = "hot";
			//热销
			getAllSj(state, sjId);
			break;

		case R.id.tx_sj_locat:
			initView(tx_sj_locat);
			dataList.clear();
			if(adapter != null)
			adapter.clean();
			page = 1;
			state = "near";
			//距离
			getAllSj(state, sjId);
			break;

		case R.id.tx_sj_coupon:
			initView(tx_sj_coupon);
			dataList.clear();
			if(adapter != null)
			adapter.clean();
			page = 1;
			state = "coupon";
			//有券
			getAllSj(state, sjId);
			break;
		}
	}

	/**
	 * The chosen tab gets white text and the selected state, and every other tab in viewList is
	 * reset to the app colour, so exactly one appears active.
	 */
	private void initView(TextView txView) {
		for(TextView view : viewList){
			if(txView.equals(view)){
				view.setTextColor(getResources().getColor(R.color.white));
				view.setSelected(true);
			}else{
				view.setTextColor(getResources().getColor(R.color.main_app_color));
				view.setSelected(false);
			}
		}
	}

	private void onUnBindReceiver() {
		if(mReceiverTag && loadBrocast != null){
			try{
				// The flag is cleared first, and an IllegalArgumentException from a receiver that
				// is no longer registered is swallowed.
				mReceiverTag = false;
				getActivity().unregisterReceiver(loadBrocast);
			}catch(IllegalArgumentException ex){

			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		onUnBindReceiver();
	}

	public class LoadBrocast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String act = intent.getAction();
			// A broadcast whose action equals the category id appends the next page with the
			// current sort; for example, page 1 becomes 2.
			if(!TextUtils.isEmpty(act) && act.equals(sjId)){
				page ++;
				getAllSj(state, sjId);
			}
			if(!TextUtils.isEmpty(act) && act.equals("All_Update")){
				page = 1;
				dataList.clear();
				if(adapter != null)
					adapter.clean();
				getAllSj(state, sjId);
			}

		}
	}
	
	
}
