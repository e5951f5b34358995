/*
 * Form for setting an Alipay settlement account. It can be opened with "account" and
 * "account_name" extras, which prefill its two fields. Submit checks that both fields are
 * non-empty, calls hideSoftWorldInput, and sends the values through the same settlement request as
 * the bank card screen, with pay type "alipay" and an empty bank name. The server's msg is always
 * toasted, and on code 1 the activity returns result 2 to its caller and closes.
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

public class Add_ZFB_Activity extends BaseActivity implements
		View.OnClickListener {
	private TextView tx_title, set_settle;

	private EditText edit_account, edit_name;

	private Add_ZFB_Activity instance;

	/**
	 * These values come from the launching intent. Either may be null, and then the matching field
	 * starts blank.
	 */
	private String account, account_name;

	private UserConfig userconfig;

	private String pay_type = "alipay";

	@Override
	public void initViews(Bundle savedInstanceState) {
		instance = this;
		account = getIntent().getStringExtra("account");
		account_name = getIntent().getStringExtra("account_name");
		userconfig = UserConfig.instance();
		setContentView(R.layout.add_zfb_wx);
	}

	@Override
	public void loadData() {

		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);

		tx_title = (TextView) findViewById(R.id.tx_title);
		tx_title.setText("设置支付宝");

		edit_account = (EditText) findViewById(R.id.edit_account);

		edit_name = (EditText) findViewById(R.id.edit_name);

		set_settle = (TextView) findViewById(R.id.set_settle);
		set_settle.setOnClickListener(this);

		// Prefilling happens here in loadData because the fields only exist after initViews has
		// set the layout.
		if (!TextUtils.isEmpty(account)) {
			edit_account.setText(account);
		}
		if (!TextUtils.isEmpty(account_name)) {
			edit_name.setText(account_name);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.set_settle:
			// These locals shadow the intent fields, so the request always uses what is typed at
			// that moment.
			String account = edit_account.getText().toString().trim();
			String name = edit_name.getText().toString().trim();

			if (TextUtils.isEmpty(account)) {
				Toast.makeText(instance, "请输入账号", Toast.LENGTH_SHORT).show();
				break;
			}

			if (TextUtils.isEmpty(name)) {
				Toast.makeText(instance, "请输入绑定姓名", Toast.LENGTH_SHORT).show();
				break;
			}
			hideSoftWorldInput(edit_name, true);
			postSettlt(account, name);
			break;

		default:
			break;
		}
	}

	/**
	 * 提交结算账号
	 */
	private void postSettlt(String account, String name) {
		new AppActionImpl(instance).setSettleInfo(userconfig.SJlogin_name,
				pay_type, account, name, "", new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {

						try {
							int code = jsonObject.getInt("code");
							String msg = jsonObject.getString("msg");
							Toast.makeText(instance, msg, Toast.LENGTH_LONG)
									.show();
							// Only code 1 closes the screen. Any other code shows msg and leaves
							// the form open so the input can be changed and sent again.
							if (code == 1) {
								setResult(2);
								finish();
							}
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
