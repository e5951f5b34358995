/*
 * Lets a user recover a password by phone number. One button checks the number, requests a
 * verification code and starts a two-minute countdown that keeps the button disabled. Another
 * button sends the number and the typed code, then shows the password the server returns in a
 * short message. The countdown timer and sendVCode both write to the login_code view, and
 * onDestroy cancels the timer so its ticks stop once the screen is gone.
 */
package com.lorvavan.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.R;
import com.lorvavan.net.AppAction;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.IcallUtils;
import com.lorvavan.tools.TUtils;
import com.lorvavan.tools.ViewUtils;
import com.lorvavan.ui.DialogManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码界面
 * 
 */
public class ForgetActivity extends BaseActivity {
	private Context mContext;

	private EditText edit_phone;
	private EditText edit_code;
	private TextView login_code;

	private VarCodeCountDownTimer mVarCodeCountDownTimer;

	public final static int SEND_O = 0;
	public final static int SEND_E = 1;

	
	private DialogManager dm;
	private String phone;
	private Dialog dialog;

	/**
	 * Drives the label on the code button. onTick shows whole seconds left, because integer
	 * division truncates: 119500 ms left shows 119. onFinish restores the label and makes the
	 * button clickable again after sendVCode disabled it.
	 */
	class VarCodeCountDownTimer extends CountDownTimer {
		public VarCodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {

			login_code.setText("倒计时("+millisUntilFinished/1000+")");
		}

		@Override
		public void onFinish() {

			login_code.setText("获取验证码");
			login_code.setClickable(true);
		}

	}

	@Override
	public void initVariables() {
		super.initVariables();

		mContext = ForgetActivity.this;
		dm = new DialogManager(this);
		// 2 * 60 * 1000 = 120000 ms in total with a tick every 1000 ms, so the label counts down
		// for two minutes. This one instance is reused for every code request.
		mVarCodeCountDownTimer = new VarCodeCountDownTimer(2 * 60 * 1000,
				1000);
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.forget);
		edit_phone = getView(R.id.edit_phone);
		edit_code = getView(R.id.edit_code);

	}

	@Override
	public void loadData() {

	}

	@Override
	public void initListener() {
		super.initListener();

		// login_code is looked up here rather than in initViews, and both the timer and sendVCode
		// write to it, so this lookup must happen before either of them runs.
		login_code = getView(R.id.login_code);
		ViewUtils.getViewUtils(this).setOnclick(R.id.login_code, new ViewUtils.OnViewUtilsClick() {
			@Override
			public void onClick(View v) {
				sendVCode();
			}
		});
		ViewUtils.getViewUtils(this).setOnclick(R.id.back, new ViewUtils.OnViewUtilsClick() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ViewUtils.getViewUtils(this).setOnclick(R.id.login_new, new ViewUtils.OnViewUtilsClick() {
			@Override
			public void onClick(View v) {
				reSetPsw();
			}
		});

	}

	/**
	 * Checks that the number is not empty, then checks its format. Each failure shows a toast and
	 * returns without any network call. Only a valid number disables the button, starts the
	 * countdown and sends the request. The trimmed number is kept in the phone field.
	 */
	private void sendVCode() {
		phone = edit_phone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_LONG).show();
		} else {
			if (!IcallUtils.isPhone(phone)) {
				Toast.makeText(mContext, "手机号码格式不正确", Toast.LENGTH_LONG).show();
			} else {
				// 倒计时结束前禁止再次获取
				login_code.setClickable(false);
				// The countdown starts before the request is sent, so the button stays disabled
				// for the full two minutes whatever the server answers.
				mVarCodeCountDownTimer.start();
				AppAction app = new AppActionImpl(this);
				app.VerifyCode(phone, "", new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// The default text stays if parsing fails. The code value is not compared
						// here; reading it makes a missing or non-numeric code throw before msg is
						// read.
						String err_msg = "请求失败，请稍后再试";
						try {
							response.getInt("code");
							err_msg = response.getString("msg");
						} catch (JSONException e) {
							e.printStackTrace();
						}catch (Exception e){

						}
						TUtils.showShort(getApplicationContext(), err_msg);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});

			}
		}
	}

	/**
	 * 重置密码
	 * */
	private void reSetPsw() {
		// Runs the same two phone checks as sendVCode and then requires a non-empty code. It reads
		// the number into a local variable, separate from the phone field.
		String phone = edit_phone.getText().toString().trim();
		String vercode = edit_code.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_LONG).show();
		} else {
			if (!IcallUtils.isPhone(phone)) {
				Toast.makeText(mContext, "手机号码格式不正确", Toast.LENGTH_LONG).show();
			} else {
				if (IcallUtils.isNull(vercode)) {
					Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_LONG).show();
					return;
				} else {

					AppAction app = new AppActionImpl(this);
					app.BackPwd(phone, vercode, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							// If code cannot be read, ret stays -1 and pwd keeps the default error
							// text, so the else branch shows that text.
							int ret = -1;
							String pwd = "请求失败，请稍后再试";
							try {
								ret = response.getInt("code");
								JSONObject jsonObject = response.getJSONObject("data");
								pwd = jsonObject.getString("pwd");
							} catch (JSONException e) {
								e.printStackTrace();
							}catch (Exception e){

							}
							// When ret is 1, the returned password is shown after a label.
							// Otherwise whatever pwd holds is shown on its own.
							if (ret == 1) {
								TUtils.showShort(getApplicationContext(), "你的密码是：" + pwd);
							} else {
								TUtils.showShort(getApplicationContext(), pwd);
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});

				}

			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks from writing to login_code after the activity is
		// destroyed.
		if (mVarCodeCountDownTimer != null) {
			mVarCodeCountDownTimer.cancel();
		}
		super.onDestroy();
	}

}
