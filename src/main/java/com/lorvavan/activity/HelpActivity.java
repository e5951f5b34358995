/*
 * Loads question-and-answer pairs from the server into an expandable list. getHelpInfo requests
 * them and appends each entry of data to list as an AdBean with a title and content. initAdapter
 * then shows that list. The adapter holds the same list object, so items appended later appear
 * after notifyDataSetChanged.
 */
package com.lorvavan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.R;
import com.lorvavan.adapter.HelpAdapter;
import com.lorvavan.entity.AdBean;
import com.lorvavan.net.AppAction;
import com.lorvavan.net.AppActionImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常见问题
 * 
 */
public class HelpActivity extends BaseActivity implements
		ExpandableListView.OnGroupClickListener, View.OnClickListener {
	private TextView back_btn, main_title;
	private ExpandableListView help_center; // 折叠列表控件
	private HelpAdapter hadapter;
	private List<AdBean> list;

	@Override
	public void initVariables() {
		super.initVariables();
		list = new ArrayList<AdBean>();
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.help);
		back_btn = getView(R.id.back_btn);
		main_title = getView(R.id.main_title);

		help_center = getView(R.id.help_center);
		help_center.setGroupIndicator(null); // 去掉默认的右侧树形图标
		help_center.setOnGroupClickListener(this);

		// 设置监听
		back_btn.setOnClickListener(this);

	}

	@Override
	public void loadData() {
		main_title.setText("常见问题");
		getHelpInfo();
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning false lets the list handle the click itself, so groups expand and collapse in
		// the default way.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}
	}

	/**
	 * 获取常见信息
	 * */
	private void getHelpInfo() {
		AppAction app = new AppActionImpl(this);
		app.GetHelpInfo(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					int ret = response.getInt("code");
					if (ret == 1) {
						JSONArray jsonArray = response.getJSONArray("data");
						// An entry missing title or content throws and ends the loop. Items added
						// before it stay, and initAdapter still runs after the catch, so a partial
						// list is shown. A code other than 1 shows an empty list.
						for (int i = 0; i < jsonArray.length(); i++) {
							AdBean ab = new AdBean();
							JSONObject jo = jsonArray.getJSONObject(i);
							ab.title = jo.getString("title");
							ab.content = jo.getString("content");
							list.add(ab);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				initAdapter();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
	}

	private void initAdapter() {
		// The first call creates the adapter on the shared list. Later calls only notify it,
		// because it already holds that list.
		if (hadapter == null) {
			hadapter = new HelpAdapter(list, this);
			help_center.setAdapter(hadapter);
		} else {
			hadapter.notifyDataSetChanged();
		}

	}

}
