/*
 * Shows monthly and quarterly package prices fetched from the server and opens the payment screen
 * with the price the user picks. getData posts a request, stores bao_yue and bao_ji, and writes
 * them into the two labels. Tapping a label starts Pay_Way_Activity with pay_code 4 or 5 and the
 * stored price. A tap does nothing while that price is still empty.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvavan.R;
import com.lorvavan.alipay.AlipayConstants;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.PreloadingHttp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 包季包月
 *
 * */
public class Get_SignSetActivity extends BaseActivity implements View.OnClickListener {

	private Get_SignSetActivity instance;

	private TextView tx_baoyue_page;
	private TextView tx_baoji_page;
	private String bao_ji;
	private String bao_yue;
	private UserConfig userConfig;

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.signset_lay);
		instance = this;
		userConfig = UserConfig.instance();
	}

	@Override
	public void loadData() {
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		tx_baoyue_page = (TextView) findViewById(R.id.tx_baoyue_page);
		tx_baoji_page = (TextView) findViewById(R.id.tx_baoji_page);
		tx_baoyue_page.setOnClickListener(this);
		tx_baoji_page.setOnClickListener(this);

		TextView tx_log = (TextView) findViewById(R.id.tx_log);
		tx_log.setOnClickListener(this);

		// PreloadingHttp is constructed only when the PARTNER constant is empty, before the price
		// request is sent.
		if (TextUtils.isEmpty(AlipayConstants.PARTNER)) {
			new PreloadingHttp(instance);
		}
		getData();
	}

	private void getData(){
		OkHttpUtils.post()
				.url("http://api.shop.example/api/Agent/get_SignSet")
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {

					}

					@Override
					public void onResponse(String response) {
						// Any exception, such as a body that is not JSON, is swallowed and the
						// prices stay null. Example: data {"bao_yue":"30"} sets the label to "包月套餐
						// 30元" and leaves bao_ji null.
						try {
							JSONObject object = new JSONObject(response);
							int code = object.getInt("code");
							if(code == 1){
								JSONObject object1 = object.getJSONObject("data");
								if(object1.has("bao_yue")){
									bao_yue = object1.getString("bao_yue");
									if(!TextUtils.isEmpty(bao_yue)){
										tx_baoyue_page.setText("包月套餐 "+bao_yue+"元");
									}
								}

								if(object1.has("bao_ji")){
									bao_ji = object1.getString("bao_ji");
									if(!TextUtils.isEmpty(bao_ji)){
										tx_baoji_page.setText("包季套餐 "+bao_ji+"元");
									}
								}
							}else{
								Toast.makeText(instance,object.getString("msg"),Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {

						}

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 返回 */
		case R.id.img_back:
			finish();
			break;
		/** 记录 */
		case R.id.tx_log:
			startActivity(new Intent(instance, Oem_Sign_LogAvtivity.class));
			break;
		/** 包月 */
		case R.id.tx_baoyue_page:
			// The monthly option sends 4 and the quarterly option sends 5, each with the price
			// string exactly as the server returned it.
			if(!TextUtils.isEmpty(bao_yue)){
				startActivity(new Intent(instance, Pay_Way_Activity.class).putExtra("pay_code", 4).putExtra("pay_money", bao_yue));
			}
			break;
		/** 包季 */
		case R.id.tx_baoji_page:
			if(!TextUtils.isEmpty(bao_ji)){
				startActivity(new Intent(instance, Pay_Way_Activity.class).putExtra("pay_code", 5).putExtra("pay_money", bao_ji));
			}
			break;
		}
	}
}
