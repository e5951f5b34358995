/*
 * Form for adding a VIP merchant. On load it fetches VIP category names from the server, and the
 * user can pick a category or a commission percentage from a picker dialog shown at the bottom of
 * the screen. On OK it checks the name, phone and category, then posts a signed add request. Both
 * pickers share one dialog, and idSj_meua records which one is open so the shared OK handler
 * writes the picked value to the matching field. On a success code the activity sets result 2 and
 * closes shortly after.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.entity.msgBean;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.MD5;
import com.lorvavan.tools.PickerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Add_NewSJ_Activity extends BaseActivity implements
		View.OnClickListener {
	
	private Add_NewSJ_Activity instance;
	private TextView ok,sj_type;
	private ImageView img_back;
	private EditText edit_sj_name,edit_tb_appId,edit_tb_appKey,edit_tb_pid,edit_phone;
	private UserConfig userConfig;

	/**
	 * This list is passed to the commission picker; when it is null or empty the picker builds its
	 * own 0% to 100% list.
	 */
	private ArrayList<String> gradeAlldata;
	private TextView edit_per;
	/**
	 * Last value chosen in the commission picker. It is copied into edit_per only when the
	 * dialog's OK is pressed.
	 */
	private String per_text="";
	
	private AppActionImpl app;
	
	private Gson gson;
	
	private List<String> meusList=new ArrayList<String>();
	
	private TextView tx_cancle,tx_ok;
	
	private Dialog dialog;
	/**
	 * True while the category picker is open and false for the commission picker. It is set before
	 * showMyDialog and read by the tx_ok case.
	 */
	private boolean idSj_meua;
	/**
	 * Last value chosen in the category picker. It is copied into sj_type only on OK.
	 */
	private String sj_meua_code;
	

	@Override
	public void initViews(Bundle savedInstanceState) {
		instance = this;
		app=new AppActionImpl(instance);
		userConfig = UserConfig.instance();
		gson=new Gson();
		setContentView(R.layout.add_sj_lay);
	}

	@Override
	public void loadData() {
		
		ok = (TextView) findViewById(R.id.ok);
		ok.setOnClickListener(this);
		img_back=(ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		
		edit_sj_name=(EditText) findViewById(R.id.edit_sj_name);
		edit_tb_appId=(EditText) findViewById(R.id.edit_tb_appId);
		edit_tb_appKey=(EditText) findViewById(R.id.edit_tb_appKey);
		edit_tb_pid=(EditText) findViewById(R.id.edit_tb_pid);
		edit_phone=(EditText) findViewById(R.id.edit_phone);
		edit_per=(TextView) findViewById(R.id.edit_per);
		sj_type=(TextView) findViewById(R.id.sj_type);
		sj_type.setOnClickListener(this);
		edit_per.setOnClickListener(this);
		getSj_MeuaList();
		
	}

	private void getSj_MeuaList() {
		
		app.GetSj_MeuaList(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				
				try {
					int code = jsonObject.getInt("code");
				if(code==1){	
					// Only when code is 1 is each entry's name appended. Entries are added to what
					// meusList already holds rather than replacing it.
					JSONArray arr = jsonObject.getJSONArray("data");
					if (arr.length() > 0) {
						for (int i = 0; i < arr.length(); i++) {
							JSONObject jsObject=arr.getJSONObject(i);
							meusList.add(jsObject.getString("name"));
						}
					}
				}}catch (JSONException e) {
				e.printStackTrace();
			}
				
			}
		},  new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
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
			if(idSj_meua){
				// A picked value is applied only here, so Cancel leaves the target field as it
				// was.
				sj_type.setText(sj_meua_code);
			}else{
				edit_per.setText(per_text);
			}
			break;
		case R.id.edit_per:
			hideSoftWorldInput(edit_phone, true);
			idSj_meua=false;
			showMyDialog(gradeAlldata,idSj_meua);
			
			break;
		case R.id.sj_type:
			hideSoftWorldInput(edit_phone, true);
			// The category picker opens only when the server returned at least one category;
			// otherwise a toast is shown instead.
			if(meusList.size()>0){
				idSj_meua=true;
				showMyDialog(meusList,idSj_meua);
			}else{
				Toast.makeText(instance, "暂无VIP分类", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.ok:
			String name=edit_sj_name.getText().toString().trim();
			edit_tb_appId.getText().toString().trim();
			edit_tb_appKey.getText().toString().trim();
			
			String phone=edit_phone.getText().toString().trim();
			edit_per.getText().toString().trim();
			String sj_typeStr=sj_type.getText().toString().trim();
			
			if(TextUtils.isEmpty(name)){
				Toast.makeText(instance, "请设置VIP名", Toast.LENGTH_SHORT).show();
				break;
			}else if(TextUtils.isEmpty(phone)){
				Toast.makeText(instance, "请设置VIP的联系方式", Toast.LENGTH_SHORT).show();
				break;
			}else if(meusList.size()>0&&TextUtils.isEmpty(sj_typeStr)){
				Toast.makeText(instance, "请设置VIP类型", Toast.LENGTH_SHORT).show();
				break;
			}
			
			// 淘宝 appId、appKey、PID 与返佣比例不随请求提交
			newSJData(name,"","","",phone,"",sj_typeStr);
			
			break;
		
		default:
			break;
		}
		
	}

	/**
	 * 添加VIP商家
	 */
	private void newSJData(String name, String appid, String appkey, String pid,
			String phone, String per, String sj_typeStr) {

		// sign is the MD5 of the string "addTrader", then the stored login name, then
		// Configure.sign_key, joined in that order.
		String md5 = MD5.toMD5("addTrader" + userConfig.SJlogin_name +Configure.sign_key);
		
		OkHttpUtils
		.post()
		.url("http://shop.example/api/Agent/addTrader")
		.addParams("phone", phone)
		.addParams("login_name", userConfig.SJlogin_name)
		.addParams("trader_name", name)
		.addParams("commission", per)
		.addParams("appId", appid)
		.addParams("appKey", appkey)
		.addParams("cat_name", sj_typeStr)
		.addParams("agent_id", Configure.agent_id)
		.addParams("sign", md5)
		.build()
		.execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				e.toString();
			}

			@Override
			public void onResponse(String response) {
				try {
					
					// The response is parsed into code and msg inside the network callback, and
					// the result, toast and close are posted to the UI thread. If the response
					// fails to parse, the exception is swallowed and no toast appears.
					msgBean bean = new Gson().fromJson(response, msgBean.class);
					final  int code = bean.getCode();
					final String msg = bean.getMsg();
					
					instance.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(code==1){
								setResult(2);
								// Result 2 is returned to the caller, and the activity finishes
								// 600 ms later, after the toast below has been shown.
								mhandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										instance.finish();
									}}, 600);
							
							
							}
				           Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
						}
					});

				} catch (Exception e) {
					
				}
			}
		});
		
	}
	
	
	/**
	 * 弹出窗设置
	 */
	private void showMyDialog(List<String> list, final boolean state) {

		final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
				instance).inflate(R.layout.act_dialog_sel_num, null);

		dialog = new AlertDialog.Builder(instance).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = dialog.getWindow();
		dialog.getWindow().setContentView(layout);
		tx_cancle = (TextView) layout.findViewById(R.id.tx_cancle);
		tx_ok = (TextView) layout.findViewById(R.id.tx_ok);
		tx_cancle.setOnClickListener(this);
		tx_ok.setOnClickListener(this);

		PickerView pickerView = (PickerView) layout.findViewById(R.id.picker);
		if (!state) {
			// When there is no list for the commission picker, it gets 101 entries, from "0%" to
			// "100%".
			if (list == null || list.size() == 0) { // 默认返佣比例 0%~100%
				list = new ArrayList<String>();
				for (int i = 0; i <= 100; i++) {
					String age_str = i + "%";
					list.add(age_str);
				}
			}

		}
		pickerView.setData(list);
		pickerView.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				if (state) {
					sj_meua_code = text;
				} else {
					per_text = text;
				}
			}
		});
		// With at least two entries the picker starts on index 1, for example "1%" in the default
		// commission list; with fewer entries it starts on index 0.
		if (list.size() > 1) {
			pickerView.setSelected(1);
		} else {
			pickerView.setSelected(0);
		}

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog is anchored to the bottom of the screen, raised by 40 pixels, and animated
		// with the DataSheetAnimation style.
		dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		lp.y = 40; // 新位置Y坐标
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.DataSheetAnimation);
	}

	
}
