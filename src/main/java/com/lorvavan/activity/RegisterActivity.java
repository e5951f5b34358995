/*
 * Phone-number registration in three steps. sendVCode checks the number, starts a 120-second
 * countdown on the code button, saves the number with a locally generated code in SPUtils, and
 * asks the server to send that code. initNext checks that a number and code were entered, then
 * reveals the password inputs. register validates everything, shows a progress dialog and calls
 * AppAction.Register. Code 1 saves the login to UserConfig and opens MainActivity, while code 4063
 * sends the number and password on to RechargeActivity. The countdown timer is shared by
 * sendVCode, onStop and its own callbacks, which restore the button.
 */
package com.lorvavan.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.R;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppAction;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.IcallUtils;
import com.lorvavan.tools.SPUtils;
import com.lorvavan.tools.TUtils;
import com.lorvavan.tools.ViewUtils;
import com.lorvavan.ui.smothbox;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

	private EditText edit_phone, edit_passworld, edit_key, edit_repassworld;
	private String password;
	private TextView register_key;
	private Context mContext;
	private UserConfig config;
	private VarCodeCountDownTimer mVarCodeCountDownTimer;
	private LinearLayout relative_input1;
	private LinearLayout relative_input2;
    private String phone;
    private String key;
	private ProgressDialog dialog;
	private smothbox cb_pro;
	@Override
	public void initVariables() {
		super.initVariables();
		mContext = this;
		config = UserConfig.instance();
		// Runs 120 × 1000 ms with a tick every 1000 ms, so the button counts down from about 120
		// seconds to 0.
		mVarCodeCountDownTimer = new VarCodeCountDownTimer(120 * 1000, 1 * 1000);
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.register);
		edit_phone = getView(R.id.edit_phone);
		edit_passworld = getView(R.id.edit_passworld);
		edit_repassworld = getView(R.id.edit_repassworld);
		edit_key = getView(R.id.edit_key);
		register_key = getView(R.id.register_key);
		relative_input1 = getView(R.id.relative_input1);
		relative_input2 = getView(R.id.relative_input2);
		cb_pro= (smothbox) findViewById(R.id.cb_pro);
		// Tapping the agreement row opens the agreement page in WebActivity and also flips the
		// checkbox state.
		findViewById(R.id.ll_pro).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(RegisterActivity.this,WebActivity.class);
				intent.putExtra("url", "http://203.0.113.10/Public/admin/reg_protocol/1.html");
				startActivity(intent);
				cb_pro.setChecked(!cb_pro.isChecked());
			}
		});
	}
	
	@Override
	public void initListener() {
		super.initListener();
		// 返回
		ViewUtils.getViewUtils(this).setOnclick(R.id.back, new ViewUtils.OnViewUtilsClick() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
		
		ViewUtils.getViewUtils(this).setOnclick(R.id.register_key, new ViewUtils.OnViewUtilsClick() {
			
			@Override
			public void onClick(View v) {
				sendVCode();
			}
		});
		
		ViewUtils.getViewUtils(this).setOnclick(R.id.register_commit, new ViewUtils.OnViewUtilsClick() {
			
			@Override
			public void onClick(View v) {
				register();
			}
		});
		
		ViewUtils.getViewUtils(this).setOnclick(R.id.login_next, new ViewUtils.OnViewUtilsClick() {
			
			@Override
			public void onClick(View v) {
				initNext();
			}
		});
	
		
	}

	@Override
	public void loadData() {
	}

	/**
	 * Only checks that the fields are filled, not the phone format or the code's correctness,
	 * before showing both password layouts. The local key hides the key field.
	 */
	private void initNext() {
		IcallUtils.hideSoftInput(this);
		phone = edit_phone.getText().toString().trim();
		String key = edit_key.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			TUtils.showShort(mContext, "手机号码不能为空");
			return;
		}
		if (IcallUtils.isNull(key)) {
			TUtils.showShort(mContext, "验证码不能为空");
			return;
		}
		relative_input1.setVisibility(View.VISIBLE);
		relative_input2.setVisibility(View.VISIBLE);
	}

	private void sendVCode() {
		phone = edit_phone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			TUtils.showShort(mContext, "手机号码不能为空");
			return;
		}
		if (!IcallUtils.isPhone(phone)) {
			TUtils.showShort(mContext, "手机号码格式不正确");
			return;
		}
		// 倒计时结束前禁止再次获取
		register_key.setClickable(false);
		mVarCodeCountDownTimer.start();
		String vcode = IcallUtils.getVCodeStr();
		// Stored as the number immediately followed by the code with no separator; number P and
		// code C give P followed by C.
		SPUtils.put(getApplicationContext(), "vcode",phone + vcode);
		AppAction app = new AppActionImpl(this);
		app.VerifyCode(phone, vcode, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// This default stays if parsing fails. Because getInt("code") runs first and
				// throws when code is missing, msg is read only when code exists, and its value is
				// never compared.
				String msg = "请求失败，请稍后再试";
				try {
					response.getInt("code");
					msg = response.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
				}
				TUtils.showShort(getApplicationContext(), msg);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				TUtils.showShort(getApplicationContext(), "请求失败，请稍后再试");
			}
		});

	}

	@Override
	protected void onStop() {
		if (mVarCodeCountDownTimer != null) {
			// Stops the countdown when the screen is no longer visible.
			mVarCodeCountDownTimer.cancel();
		}
		super.onStop();
	}
	
	public void register() {
        phone = edit_phone.getText().toString().trim();

        key = edit_key.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			TUtils.showShort(mContext, "手机号码不能为空");
        } else if (!(phone.length() == 11)) {
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		} else if (IcallUtils.isNull(key)) {
			TUtils.showShort(mContext, "验证码不能为空");
		} else {

			password = edit_passworld.getText().toString();
			String repass = edit_repassworld.getText().toString();
			// Length must be 6 to 15 and IcallUtils.isPwd must accept it. For example, "abc12"
			// fails on length alone.
			if (!(password.length() >= 6 && password.length() <= 15)
                    || !IcallUtils.isPwd(password)) {
				Toast.makeText(this, "请输入6-15位数字或者字母的密码", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (!repass.equals(password)) {
					Toast.makeText(this, "密码必须一致", Toast.LENGTH_SHORT).show();
				} else {
					dialog=ProgressDialog.show(this,"提示","正在注册");
					AppAction app = new AppActionImpl(this);
					app.Register(phone, password, key,
							new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(JSONObject response) {
                                    // Stays empty when the response lacks data or data lacks uid,
                                    // and is then saved as the uid on success.
                                    String uid = "";
									try {

										int code = response.getInt("code");
                                        String str = response.getString("msg");
										TUtils.showShort(RegisterActivity.this,str);
										if(response.has("data")){
//											用户uid
											JSONObject data = response.getJSONObject("data");
											if(data.has("uid")){
												uid=data.getString("uid");
											}
										}
										// 4063 does not log in. It passes phone, password and
										// regis=true in a Bundle under the "bundle" extra to
										// RechargeActivity, after the server message has already
										// been shown.
										if (code == 4063) {
											Bundle bundle = new Bundle();
											bundle.putString("phone", phone);
											bundle.putString("password",
													password);
											bundle.putBoolean("regis", true);
											startActivity(new Intent(RegisterActivity.this, RechargeActivity.class).putExtra("bundle", bundle));
										} else {
											// On code 1 the credentials, uid and logged-in flag
											// are saved before any navigation. An existing
											// LoginActivity is finished so Back does not return to
											// it.
											if (code == 1) {
												config.phone = phone;
												config.password = password;
												config.uid = uid;
												config.isLogin = true;
												config.saveUserConfig(RegisterActivity.this);
												if(LoginActivity.isInstanciated()){
												    LoginActivity.instance().finish();
												}
												// 跳转到主界面
												AppManager.getAppManager().startActivity(RegisterActivity.this, MainActivity.class, true);
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// Placed after the try/catch so the progress dialog also
									// closes when a JSONException is caught; the error listener
									// closes it separately.
									dialog.dismiss();
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									TUtils.showShort(RegisterActivity.this,"请求失败，请稍后再试");
									dialog.dismiss();
								}
							});
				}
			}

		}
	}
	
	
	class VarCodeCountDownTimer extends CountDownTimer {
		public VarCodeCountDownTimer(long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division gives whole seconds; 119500 ms remaining shows as 119.
			register_key.setText("倒计时(" + millisUntilFinished / 1000 + ")");
		}
		@Override
		public void onFinish() {
			register_key.setText("获取验证码");
			// Only here is the code button re-enabled, so another code can be requested only after
			// the full countdown.
			register_key.setClickable(true);
		}
	}
}
