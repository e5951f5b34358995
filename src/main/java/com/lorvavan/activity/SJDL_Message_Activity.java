/*
 * Shows the VIP info screen for the logged-in trader. initViews reads the isDL extra, creates the
 * request helper and sets the layout. loadData then binds the title, back button and info text
 * views and requests the trader record by the stored login name. The response handler reads only
 * the code field and does not write to the text views.
 */
package com.lorvavan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.R;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家基本信息
 */
public class SJDL_Message_Activity extends BaseActivity implements View.OnClickListener {

    private SJDL_Message_Activity instance;
    private TextView tx_email,tx_phone_num,tx_phone_account,tx_home_locat,tx_title;
    private ImageView img_back;
    private UserConfig userConfig;
    private TextView tx_phone_time;
    private boolean isDL;
    private AppActionImpl app;

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = this;
        // Defaults to false when the extra is absent.
        isDL = this.getIntent().getBooleanExtra("isDL",false);
        app = new AppActionImpl(instance);
        userConfig = UserConfig.instance();
        setContentView(R.layout.lay_dlsj_msg);
    }

    @Override
    public void loadData() {
        tx_title = (TextView) findViewById(R.id.tx_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        tx_phone_account = (TextView) findViewById(R.id.tx_phone_account);
        tx_phone_time = (TextView) findViewById(R.id.tx_phone_time);
        img_back.setOnClickListener(this);

        tx_title.setText("VIP信息");
        tx_phone_num = (TextView) findViewById(R.id.tx_phone_num);
        tx_email = (TextView) findViewById(R.id.tx_email);
        tx_home_locat = (TextView) findViewById(R.id.tx_home_locat);



        getSJInfo();
    }

    /**
     * Looks the trader up by login name. A body without code is only logged, and network errors
     * produce no feedback.
     */
    private void getSJInfo() {
        app.GetTrader(userConfig.SJlogin_name,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    jsonObject.getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * Only the back button is wired up, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
}
