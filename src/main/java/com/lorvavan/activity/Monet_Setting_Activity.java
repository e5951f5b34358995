/*
 * Reads and updates a merchant's commission ratio on the server. On load, getSJData posts a signed
 * request for the current ratios and shows the merchant ratio in edit_per and both ratios in
 * tx_msg. Tapping edit_per opens a bottom dialog with a picker; the picked text is held in
 * per_text and copied into edit_per only when OK is pressed. Tapping racharge posts edit_per's
 * text to the set endpoint and closes the screen 600 ms after a success code.
 */
package com.lorvavan.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.MD5;
import com.lorvavan.tools.PickerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class Monet_Setting_Activity extends BaseActivity implements
		View.OnClickListener {

	private Monet_Setting_Activity instance;
	private TextView edit_per, racharge, tx_cancle, tx_ok;
	private Gson gson;
	/**
	 * List shown in the picker; when null or empty, showMyDialog builds the default list of 0% to
	 * 100%.
	 */
	private ArrayList<String> gradeAlldata;
	private UserConfig userConfig;// 配置文件
	private Dialog dialog;
	/**
	 * per_text holds the picker's latest pick until OK copies it; commission and trader_commission
	 * hold the ratios read from the server.
	 */
	private String per_text, commission, trader_commission;
	private TextView tx_msg;

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.money_set);
		instance = this;
		gson = new Gson();
		userConfig = UserConfig.instance();
	}

	@Override
	public void loadData() {
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		edit_per = (TextView) findViewById(R.id.edit_per);
		edit_per.setOnClickListener(this);
		racharge = (TextView) findViewById(R.id.racharge);
		racharge.setOnClickListener(this);
		tx_msg = (TextView) findViewById(R.id.tx_msg);
		getSJData();
	}

	/**
	 * 获取商家佣金比例
	 */
	private void getSJData() {
		String method = "getTraderCommissionBl";
		String siteid = userConfig.SJlogin_name;
		String sign = Configure.sign_key;
		// The signature is the MD5 of method name, login name and sign key, joined in that order,
		// so it has to match the method name of the endpoint being called.
		final String result = method + siteid + sign;
		final String sign_text = MD5.toMD5(result);
		final String url = "http://api.shop.example/api/Agent/getTraderCommissionBl";
		OkHttpUtils.post().url(url).addParams("login_name", userConfig.SJlogin_name)
				.addParams("sign", sign_text).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
					}

					@Override
					public void onResponse(String response) {
						try {
							JSONObject json = new JSONObject(response);
							String msg = json.getString("msg");
							int code = json.getInt("code");
							if (code == 1) {
								JSONObject info = json.getJSONObject("data");
								if (info != null) {
									if (info.has("commission")) {
										commission = info
												.getString("commission");
										// JSON null read through getString comes back as the text
										// "null", so both that and an empty value count as 0.
										if (TextUtils.isEmpty(commission)
												|| commission.equals("null")) {
											commission = "0";
										}
									}
									if (info.has("trader_commission")) {
										trader_commission = info
												.getString("trader_commission");
										if (TextUtils
												.isEmpty(trader_commission)
												|| trader_commission.equals("null")) {
											trader_commission = "0";
										} else {
											// The server value is shown with a % appended, for
											// example "5" becomes "5%"; this text is what racharge
											// later sends.
											edit_per.setText(trader_commission + "%");
										}
									}
									// The message is hidden only when neither key is present in
									// data, since keys that are present are set to at least "0".
									if (TextUtils.isEmpty(commission)&&TextUtils.isEmpty(trader_commission)) {
										tx_msg.setVisibility(View.GONE);
									} else {
										tx_msg.setVisibility(View.VISIBLE);
										tx_msg.setText("当前合伙人获取的佣金比例为"
												+ commission
												+ "%, 下级VIP获取的佣金比例为"
												+ trader_commission + "%");
									}
								}
							} else {
								// Any code other than 1 shows the server's msg.
								Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.tx_cancle:
			if (dialog != null) {
				dialog.dismiss();
			}
			break;
		case R.id.tx_ok:
			if (dialog != null) {
				dialog.dismiss();
			}
			// Only OK copies the pick into edit_per; cancel and tapping outside leave the shown
			// ratio unchanged.
			edit_per.setText(per_text);
			break;
		case R.id.edit_per:
			showMyDialog(gradeAlldata);
			break;
		case R.id.racharge:
			// 佣金设置
			String code = edit_per.getText().toString();
			if (!TextUtils.isEmpty(code)) {
				getdata(code);
			} else {
				Toast.makeText(instance, "请先设置商家的佣金比例", Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

	/**
	 * 商家佣金设置申请
	 */
	private void getdata(String code) {
		String method = "setTraderCommissionBl";
		String siteid = userConfig.SJlogin_name;
		String sign = Configure.sign_key;
		final String result = method + siteid + sign;
		final String sign_text = MD5.toMD5(result);
		final String url = "http://api.shop.example/api/Agent/setTraderCommissionBl";
		OkHttpUtils.post().url(url).addParams("login_name", userConfig.SJlogin_name)
				.addParams("trader_commission_bl", code)
				.addParams("sign", sign_text).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
					}

					@Override
					public void onResponse(String response) {
						try {
							JSONObject json = new JSONObject(response);
							String msg = json.getString("msg");
							int code = json.getInt("code");
							// The server's msg is shown whatever the code; only code 1 closes the
							// screen.
							Toast.makeText(instance, msg, Toast.LENGTH_SHORT)
									.show();
							if (code == 1) {
								// The 600 ms delay leaves the toast on screen briefly before the
								// activity finishes.
								mhandler.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										Monet_Setting_Activity.this.finish();
									}
								}, 600);
								
							}
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * 佣金比例选择对话框
	 */
	private void showMyDialog(List<String> grade_data) {
		RelativeLayout lay_ad = (RelativeLayout) LayoutInflater.from(instance)
				.inflate(R.layout.act_dialog_sel_num, null);
		dialog = new AlertDialog.Builder(instance).create();
		// show() comes before setting the window's content so the dialog's own layout is already
		// installed and the custom layout replaces it.
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setContentView(lay_ad);
		tx_cancle = (TextView) lay_ad.findViewById(R.id.tx_cancle);
		tx_ok = (TextView) lay_ad.findViewById(R.id.tx_ok);

		tx_cancle.setOnClickListener(this);
		tx_ok.setOnClickListener(this);
		PickerView pickerView = (PickerView) lay_ad.findViewById(R.id.picker);
		// The default list has 101 entries, from "0%" to "100%".
		if (grade_data == null || grade_data.size() == 0) {
			grade_data = new ArrayList<String>();
			for (int i = 0; i <= 100; i++) {
				grade_data.add(i + "%");
			}
		}
		pickerView.setData(grade_data);
		pickerView.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				per_text = text;
			}
		});
		// With two or more entries the second one is preselected, "1%" in the default list; a
		// one-entry list selects its only entry.
		if (grade_data.size() > 1) {
			pickerView.setSelected(1);
		} else {
			pickerView.setSelected(0);
		}
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog sits at the bottom of the screen, raised by 40 pixels.
		lp.y = 40;
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.DataSheetAnimation);
	}

}
