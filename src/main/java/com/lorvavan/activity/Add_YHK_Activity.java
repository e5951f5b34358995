/*
 * Form for binding a bank card as the settlement account. The user enters the card number, the
 * account holder name and the opening bank. Submit checks that each field is non-empty, then sends
 * them with the stored login name and the fixed pay type "unionpay". The server's msg is shown as
 * a long toast, and a Volley error shows the net_error string.
 */
package com.lorvavan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.R;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class Add_YHK_Activity extends BaseActivity implements
		View.OnClickListener {

	private Add_YHK_Activity instance;

	private ImageView img_back;
	private EditText edit_account, edit_account_name,edit_name;
	private TextView shangjia_setting;

	private UserConfig userconfig;

	/**
	 * This type is sent with every submission from this screen. The Alipay screen makes the same
	 * request with "alipay".
	 */
	private String pay_type="unionpay";
	@Override
	public void initViews(Bundle savedInstanceState) {
		instance = this;
		userconfig = UserConfig.instance();
		setContentView(R.layout.add_yhk);

	}

	@Override
	public void loadData() {
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		
		edit_account = (EditText) findViewById(R.id.edit_account);
		edit_account_name = (EditText) findViewById(R.id.edit_account_name);
		edit_name = (EditText) findViewById(R.id.edit_name);

		shangjia_setting = (TextView) findViewById(R.id.shangjia_setting);
		shangjia_setting.setOnClickListener(this);//增加银行卡绑定
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.shangjia_setting:// 提交银行卡
			String account = edit_account.getText().toString().trim();
			String account_name = edit_account_name.getText().toString().trim();
			String name = edit_name.getText().toString().trim();
			
			// The checks run in field order and return at the first empty field, so only one toast
			// shows and nothing is sent.
			if (TextUtils.isEmpty(account)) {
				Toast.makeText(instance, "请输入银行卡账号", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (TextUtils.isEmpty(account_name)) {
				Toast.makeText(instance, "请输入户名", Toast.LENGTH_SHORT).show();
				return;
			}
			
			
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(instance, "请输入开户行", Toast.LENGTH_SHORT).show();
				return;
			}
			
			postSettlt(account,account_name,name);
			
			break;
		default:
			break;
		}

	}

	/**
	 * 提交结算账号
	 */
	private void postSettlt(String account, String account_name, String name) {
		// Arguments go in the order login name, pay type, card number, holder name, bank name; the
		// Alipay screen passes an empty string in the last slot.
		new AppActionImpl(instance).setSettleInfo(userconfig.SJlogin_name,
				pay_type, account, account_name, name, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {

						try {
							int code = jsonObject.getInt("code");
							String msg = jsonObject.getString("msg");
							Toast.makeText(instance, msg, Toast.LENGTH_LONG).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Toast.makeText(instance, R.string.net_error, Toast.LENGTH_SHORT).show();
					}
				});
		
	}
	
}
