/*
 * Tops up a phone account with a recharge card number and password, either for the logged-in user
 * or right after registration. initVariables gets the shared UserConfig and a DialogManager.
 * initViews binds the views and reads an optional "bundle" extra holding phone, password and a
 * regis flag. loadData pre-fills the phone from that extra or from the stored config. The commit
 * button runs recharge, which validates the form and then sends the request through
 * AppActionImpl.AccountRecharge. The reply's msg appears in a confirm dialog; after a success,
 * closing it either logs in with the registration details or just closes the screen.
 */
package com.lorvavan.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.R;
import com.lorvavan.entity.ShareData;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.IcallUtils;
import com.lorvavan.tools.TUtils;
import com.lorvavan.ui.DialogManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity implements View.OnClickListener  {
    private TextView back_btn,main_title,recharge_commit,pay_money;
	private EditText recharge_num,recharge_pwd,recharge_phone;
	private UserConfig config;
	private Bundle bundle;
	private Dialog dialog2;
	private Button dialog_ok;
	private ShareData data;

	private AppActionImpl app;

	private Dialog dialog;
	private  DialogManager dm;

	private String phone,id,pwd;

	/**
	 * Set only from the launching bundle; regis stays false when no bundle was passed, which
	 * selects the normal logged-in flow.
	 */
	private String regis_phone,regis_password;
	private boolean regis;
	@Override
	public void initVariables() {
		super.initVariables();
		 config = UserConfig.instance();
		 dm=new DialogManager(this);
	}
	
	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.recharge);
		back_btn = getView(R.id.back_btn);
		main_title = getView(R.id.main_title);
		recharge_commit = getView(R.id.recharge_commit);
		back_btn.setOnClickListener(this);
		recharge_commit.setOnClickListener(this);
		
		recharge_num=getView(R.id.recharge_num);
		recharge_pwd=getView(R.id.recharge_pwd);
		recharge_phone=getView(R.id.recharge_phone);
		pay_money = getView(R.id.pay_money);
		pay_money.setText("充值记录");
		pay_money.setOnClickListener(this);
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			regis_phone = bundle.getString("phone");
			regis_password = bundle.getString("password");
			regis = bundle.getBoolean("regis", false);
		}
	}
	
	@Override
	public void loadData() {
		app = new AppActionImpl(this);
		main_title.setText("账号充值");
		// In registration mode the phone comes from the bundle and the recharge-history link is
		// hidden.
		if (regis) {
			recharge_phone.setText(regis_phone);
			pay_money.setVisibility(View.GONE);
		} else {
			recharge_phone.setText(config.phone);
			pay_money.setVisibility(View.VISIBLE);
		}
	}
	
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// These two IDs belong to the layout built in showMyDialog, so they only arrive here after
		// that dialog has been shown.
		case R.id.dialog_cancel:
			dialog2.dismiss();
			break;
		case R.id.dialog_ok:
			dialog2.dismiss();
			// showShare runs only when a ShareData has been assigned to data.
			if (data!=null) {
				showShare(data);
			}
			break;
		case R.id.back_btn:
			IcallUtils.hideSoftInput(this);
			finish();
			break;

		case R.id.pay_money:
			startActivity(new Intent(this, ChongzjActivity.class));
			break;
		case R.id.recharge_commit:
			recharge();
			break;
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	private void recharge(){
		IcallUtils.hideSoftInput(this);
		
		// The trimmed values go into fields because potRecharge reads phone, id and pwd from them
		// rather than taking them as arguments.
		phone=recharge_phone.getText().toString().trim();
		id=recharge_num.getText().toString().trim();
		pwd=recharge_pwd.getText().toString().trim();
		// Checks run in order and only the first failure is reported. For example, card number
		// "1234" has length 4, fails the minimum of 5, and shows the card-number toast even if the
		// password is also too short.
		if (!IcallUtils.isPhone(phone)) {
			Toast.makeText(getApplicationContext(),"请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		}else if (id.length()<5) {
			Toast.makeText(getApplicationContext(), "请输入正确的充值卡号", Toast.LENGTH_SHORT).show();
		}else if (pwd.length()<5) {
			Toast.makeText(getApplicationContext(), "请输入正确的充值卡密", Toast.LENGTH_SHORT).show();
		}else {
			// Empty ids and type are passed for a plain card top-up.
			potRecharge("","");
		}
	}
	
	private void potRecharge(String ids, String type) {
		app.AccountRecharge(phone, id, pwd, ids, type, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				
				// code stays -1 and msg stays empty if either key is missing or the reply can't be
				// read, which sends the reply to the default branch with a blank dialog.
				int code = -1;
				String msg = "";
				try {
					code = response.getInt("code");
					msg = response.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				switch (code) {
				// Only code 1 attaches the dismiss handler, so other codes just show the message
				// and leave the screen open.
				case 1:
					dialog = dm.createDialogForConfirm(msg);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							if (regis) {
								// Stores the registration credentials as the logged-in account
								// before opening MainActivity.
								config.phone = regis_phone;
								config.password = regis_password;
								config.isLogin = true;
								config.saveUserConfig(RechargeActivity.this);
								AppManager.getAppManager().startActivity(RechargeActivity.this, MainActivity.class, true);
							} else {
								finish();
							}
						}
					});
					dialog.show();

					break;
				default:
					dialog = dm.createDialogForConfirm(msg);
					dialog.show();
					break;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Volley transport errors show a toast and leave the form as it was.
				TUtils.showShort(getApplicationContext(),"请求失败，请稍后再试");
			}
			});
	}

	/**
	 * Builds a share prompt from act_dialog. Its OK and cancel buttons route back to onClick
	 * through this listener, and the single-button variant dialog_ok_one is hidden.
	 */
	private void showMyDialog() {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.act_dialog, null);
		dialog2 = new AlertDialog.Builder(this).create();
		dialog2.show();
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setContentView(layout);
		dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
		dialog_ok.setText("去分享");
		dialog_ok.setOnClickListener(this);
		Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
		dialog_cancel.setOnClickListener(this);
		Button dialog_ok_one = (Button) layout.findViewById(R.id.dialog_ok_one);
		dialog_ok_one.setVisibility(View.GONE);
		TextView dialog_text_about = (TextView) layout.findViewById(R.id.dialog_text_about);
		TextView dialog_text = (TextView) layout.findViewById(R.id.dialog_text);
		dialog_text.setText(R.string.title);
		dialog_text_about.setText("请分享后再充值");
	}

	
	private void showShare(ShareData da) {}
}
