/*
 * Shows one order passed in the intent extra "info" and lets the user request its reward. loadData
 * binds the views, sets the reward button's text, background and enabled state from the order's
 * jies and sd flags, then fills in the order fields. Tapping the button sends the order number
 * through GetTBListReward. On success the button turns grey and disabled. Any other code passes
 * msg through handler to a toast.
 */
package com.lorvavan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.R;
import com.lorvavan.entity.TbOrderInfo;
import com.lorvavan.net.AppActionImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMoneyActivity extends BaseActivity implements View.OnClickListener {

	private TextView tx_goodsTitle;
	private TextView tx_listcode;
	private TextView tx_pay_money;
	private TextView tx_goodsnum;
	private TextView tx_time;
	private TextView tx_monoy_num;
	private TextView tx_state_code;
	private TextView tx_state;

	private TextView main_title;
	private TextView back_btn;

	private TbOrderInfo info;
	private AppActionImpl app;

	private GetMoneyActivity instance;

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.getmoney_dital);
		instance = this;
		app = new AppActionImpl(this);
		// Null when the extra is missing. loadData then skips setting the button state and calling
		// setData, so the fields keep their layout defaults.
		info = (TbOrderInfo) getIntent().getSerializableExtra("info");

	}

	@Override
	public void loadData() {
		main_title = (TextView) findViewById(R.id.main_title);
		main_title.setText(R.string.order_search);
		back_btn = (TextView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		tx_monoy_num = (TextView) findViewById(R.id.tx_monoy_num);
		tx_listcode = (TextView) findViewById(R.id.tx_listcode);
		tx_goodsTitle = (TextView) findViewById(R.id.tx_goodsTitle);
		tx_pay_money = (TextView) findViewById(R.id.tx_pay_money);
		tx_goodsnum = (TextView) findViewById(R.id.tx_goodsnum);
		tx_time = (TextView) findViewById(R.id.tx_time);
		tx_state = (TextView) findViewById(R.id.tx_state);
		tx_state_code = (TextView) findViewById(R.id.tx_state_code);

		tx_state_code.setOnClickListener(this);

		if (info != null) {
			String js = info.getJies();
			String sd = info.getSd();
			// Example: jies "1" with sd "2", empty or missing gives a red, enabled button. jies
			// "1" with sd "0" gives a grey, disabled button with the claimed label. jies "0" gives
			// a grey, disabled button. Any other jies leaves the button as laid out.
			if (!TextUtils.isEmpty(js) && js.equals("1")) {
				if (TextUtils.isEmpty(sd) || !sd.equals("0")) {
					// 返利状态
					tx_state_code.setText(getString(R.string.back_money));
					tx_state_code.setBackgroundResource(R.drawable.radio_red);
					tx_state_code.setEnabled(true);
				} else {
					// 领取状态
					tx_state_code.setText(getString(R.string.back_money_get));
					tx_state_code.setBackgroundResource(R.drawable.radio_gray);
					tx_state_code.setEnabled(false);
				}
			} else if (!TextUtils.isEmpty(js) && js.equals("0")) {
				// 结算状态
				tx_state_code.setText(getString(R.string.back_money_no));
				tx_state_code.setBackgroundResource(R.drawable.radio_gray);
				tx_state_code.setEnabled(false);
			}
			setData();
		}

	}

	/**
	 * Copies the order's strings into views bound earlier in loadData, and needs info to be
	 * non-null, which loadData checks before calling it.
	 */
	private void setData() {
		tx_monoy_num.setText(info.getSd_price());
		tx_listcode.setText(info.getOrder_sn());
		tx_goodsTitle.setText(info.getGoods_title());
		tx_pay_money.setText(info.getPay_price());
		tx_goodsnum.setText(info.getGoods_num());
		tx_time.setText(info.getCreate_time());
		tx_state.setText(info.getOrder_status());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.back_btn:
			finish();
			break;
		// 领取
		case R.id.tx_state_code:
			// A disabled view gets no clicks, so this branch only runs while the button is in the
			// red, enabled state.
			String order_sn = info.getOrder_sn();
			getDataFromService(order_sn);
			break;
		}
	}

	private void getDataFromService(String order_sn) {
		app.GetTBListReward(order_sn, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				// Code 1 puts the button in the same grey, disabled state as sd "0", which blocks
				// a second request. Other codes send msg to the handler as what 1. A missing code
				// or msg is only printed, so the user sees nothing.
				int code;
				try {
					code = response.getInt("code");
					if (code == 1) {
						tx_state_code.setText(getString(R.string.back_money_get));
						tx_state_code.setBackgroundResource(R.drawable.radio_gray);
						tx_state_code.setEnabled(false);
					} else {
						String str = response.getString("msg");
						Message message = new Message();
						message.what = 1;
						message.obj = str;
						handler.sendMessage(message);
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

	/**
	 * Created as a field initializer without a Looper, so it binds to the thread that builds the
	 * activity. It handles only what 1 and shows msg.obj as a short toast.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String str = (String) msg.obj;
				Toast.makeText(instance, str, Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};

}
