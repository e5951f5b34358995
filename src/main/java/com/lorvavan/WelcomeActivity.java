/*
 * Splash screen that loads the saved user configuration and shows the welcome layout. After two
 * seconds it routes the user to the guide, login or main screen, then finishes so it does not stay
 * on the back stack.
 */
package com.lorvavan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorvavan.activity.BaseActivity;
import com.lorvavan.activity.LoginActivity;
import com.lorvavan.activity.MainActivity;
import com.lorvavan.entity.UserConfig;

/**
 * 欢迎界面
 */

public class WelcomeActivity extends BaseActivity {

	private UserConfig config;

	private WelcomeActivity instance;

	@Override
	public void initVariables() {
		super.initVariables();
		mAllowFullScreen = false;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		instance = this;
		config = UserConfig.instance();
		config.getUserConfig(this);
		setContentView(R.layout.welcome);
	}

	@Override
	public void loadData() {
		mhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent;
				// On first launch the flag is cleared and saved before routing, so the guide is
				// offered only once. A user with neither a stored phone nor a password goes to the
				// guide the first time and to login after that. Anyone else goes straight to the
				// main screen.
				if (config.isFirst) {
					config.isFirst = false;
					config.saveUserConfig(instance);
					if (TextUtils.isEmpty(config.phone)
							&& TextUtils.isEmpty(config.password)) {
						intent = new Intent(WelcomeActivity.this,
								GuideActivity.class);
						startActivity(intent);
						// 进入引导页
					} else {
						intent = new Intent(WelcomeActivity.this,
								MainActivity.class);
						startActivity(intent);
					}
				} else {
					if (TextUtils.isEmpty(config.phone)
							&& TextUtils.isEmpty(config.password)) {
						intent = new Intent(WelcomeActivity.this,
								LoginActivity.class);
						startActivity(intent);
					} else {
						intent = new Intent(WelcomeActivity.this,
								MainActivity.class);
						startActivity(intent);
					}
				}
				finish();
			}
		}, 2000);
	}
}
