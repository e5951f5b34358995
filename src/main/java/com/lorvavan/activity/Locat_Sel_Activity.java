/*
 * Lets the user pick a province, city and district with a city picker, then saves them and their
 * looked-up coordinates into the shared UserConfig. sel_locat opens the picker and keeps the
 * chosen parts plus a combined address string. The pay_money button runs updataLocat, which stores
 * the names and then, on a background thread, resolves coordinates through LocatUtil, stores them,
 * sets result code 2 and closes the screen. Lookup failures are reported with toasts posted back
 * to the UI thread.
 */
package com.lorvavan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.lorvavan.R;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.LocatUtil;

import java.io.IOException;

/**
 * 设置 常处地址
 */
public class Locat_Sel_Activity extends BaseActivity implements View.OnClickListener {

    private TextView tx_locat_sel, update_locat, pay_money, back_btn;
    private UserConfig userConfig;
    /**
     * locatStr stays null until a picker choice is made, which updataLocat checks before saving.
     */
    private String province, city, district, locatStr;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.locat_lay);
        userConfig = UserConfig.instance();
    }

    @Override
    public void loadData() {
        tx_locat_sel = (TextView) findViewById(R.id.tx_locat_sel);
        update_locat = (TextView) findViewById(R.id.update_locat);
        update_locat.setOnClickListener(this);
        pay_money = (TextView) findViewById(R.id.pay_money);
        pay_money.setOnClickListener(this);
        back_btn = (TextView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        // A saved location is shown as "province-city-district" only when a province is already
        // stored.
        if (!TextUtils.isEmpty(userConfig.sheng)) {
            tx_locat_sel.setText(userConfig.sheng + "-" + userConfig.shi + "-" + userConfig.xian);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.pay_money:
                updataLocat();
                break;
            case R.id.update_locat:
                sel_locat();
                break;
        }
    }

    private void updataLocat() {
        // Without a picker choice nothing is saved and only a toast is shown.
        if (TextUtils.isEmpty(locatStr)) {
            Toast.makeText(this, "请选择定位地址", Toast.LENGTH_SHORT).show();
        } else {
            // The names are stored before the lookup, so they stay saved even if the coordinate
            // lookup fails.
            userConfig.sheng = province;
            userConfig.shi = city;
            userConfig.xian = district;
            userConfig.street = district;
            // The lookup runs off the UI thread; getCoordinate can throw IOException, which is
            // caught below.
            new Thread() {
                @Override
                public void run() {
                    try {
                        Object[] coordinate = LocatUtil.getCoordinate(locatStr);
                        if (coordinate != null) {
                            // The result holds longitude text at index 0 and latitude text at
                            // index 1, both parsed to floats.
                            String ln = (String) coordinate[0];
                            String la = (String) coordinate[1];
                            userConfig.lnt = Float.valueOf(ln);
                            userConfig.lat = Float.valueOf(la);
                            // Result code 2 tells the calling screen that a new location was
                            // saved.
                            setResult(2);
                            finish();
                        } else {
                            showToast("定位地址失败，换个地方试试？");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast("定位地址失败");
                    }
                }
            }.start();
        }
    }

    // Toasts must be shown on the UI thread
    private void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Locat_Sel_Activity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sel_locat() {
        // The picker starts on a fixed default province, city and district; the title shows the
        // district currently stored in userConfig.
        final CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(14)
                .title("当前: " + userConfig.xian)
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#696969")
                .cancelTextColor("#696969")
                .province("北京市")
                .city("北京市")
                .district("朝阳区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(9)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                province = citySelected[0];
                //城市
                city = citySelected[1];
                //地区
                district = citySelected[2];
                //邮编
                String code = citySelected[3];
                // The parts are joined without separators for the coordinate lookup, while the
                // label shows the trimmed parts joined by dashes.
                locatStr = province + city + district;
                tx_locat_sel.setText(province.trim() + "-" + city.trim() + "-" + district.trim());
            }
        });
    }

}
