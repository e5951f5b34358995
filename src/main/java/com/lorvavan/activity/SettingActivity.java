/*
 * Settings menu that opens the password and call-setting screens, or logs the user out.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.entity.UserConfig;

/**
 * 设置：修改密码、拨打设置、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.setting);
        ((TextView) getView(R.id.main_title)).setText("设置");
        getView(R.id.back_btn).setOnClickListener(this);
        getView(R.id.setting_pwd).setOnClickListener(this);
        getView(R.id.setting_call).setOnClickListener(this);
        getView(R.id.setting_exit).setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.setting_pwd:
                startActivity(new Intent(this, RetakePwdActivity.class));
                break;
            case R.id.setting_call:
                startActivity(new Intent(this, CallSetActivity.class));
                break;
            case R.id.setting_exit:
                // UserConfig.exit runs before navigating. CLEAR_TOP with SINGLE_TOP closes the
                // activities above an existing MainActivity and hands it this intent, with "EXIST"
                // set to true, instead of creating a new one.
                UserConfig.instance().exit(this);
                startActivity(new Intent(this, MainActivity.class).putExtra("EXIST", true)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                // This screen is closed too, so back does not return to it after logout.
                finish();
                break;
        }
    }
}
