/*
 * About screen that sets its title and shows the installed version name read from the package
 * manager. It then fills the body text from the server's about-info response.
 */
package com.lorvavan.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.R;
import com.lorvavan.net.AppAction;
import com.lorvavan.net.AppActionImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private TextView back_btn, about_version, about_text;
	private TextView main_title;

	@Override
	public void initVariables() {
		super.initVariables();
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.about_us);
		back_btn = getView(R.id.back_btn);
		main_title = getView(R.id.main_title);
		about_text = getView(R.id.about_text);
		about_version = getView(R.id.about_version);
		back_btn.setOnClickListener(this);
	}

	@Override
	public void loadData() {
		main_title.setText("关于我们");
		String vString = "";
		try {
			// If the package lookup throws, vString stays empty and the label shows only the V
			// prefix.
			vString = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		about_version.setText("版本：V" + vString);
		getAboutInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取关于信息
	 */
	private void getAboutInfo() {
		AppAction app = new AppActionImpl(this);
		app.GetAboutInfo(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// The text is replaced only when code equals 1. It is read from data.content,
					// and a missing key raises JSONException, which is printed and leaves the text
					// unchanged.
					if (response.getInt("code") == 1) {
						JSONObject dataObj = response.getJSONObject("data");
						String data = dataObj.getString("content");
						about_text.setText(data);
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
}
