/*
 * Loads the logged-in agent's details through AppActionImpl.getAgent when the screen opens and
 * fills five text views from them; the back image closes the screen. The JSON reply is mapped to
 * DLInfo with Gson, and the views change only when its "code" is 1.
 */
package com.lorvavan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.entity.DLInfo;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;

import org.json.JSONException;
import org.json.JSONObject;

//代理消息界面
public class DL_Msg_Activity extends BaseActivity {
    /**
     * Used as the Context for AppActionImpl.
     */
    private DL_Msg_Activity instance;
    private AppActionImpl app;
    private UserConfig userConfig;
    private TextView tx_email;
    private TextView tx_phone_account;
    private TextView tx_phone_time;
    private TextView tx_phone_num;
    private TextView tx_home_locat;

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance=this;
        setContentView(R.layout.dl_message);
        userConfig=UserConfig.instance();
        app=new AppActionImpl(instance);
    }

    @Override
    public void loadData() {
        tx_phone_account=(TextView)findViewById(R.id.tx_phone_account);
        tx_phone_time=(TextView)findViewById(R.id.tx_phone_time);
        tx_phone_num=(TextView)findViewById(R.id.tx_phone_num);
        tx_email=(TextView)findViewById(R.id.tx_email);
        tx_home_locat=(TextView)findViewById(R.id.tx_home_locat);
        ImageView img_back=(ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getAgent();
    }

    private void getAgent() {
        app.getAgent(userConfig.SJlogin_name, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A missing "code" throws JSONException, which is caught and printed. Any code
                    // other than 1 leaves the views with their layout text.
                    int code=jsonObject.getInt("code");
                    if (code==1){
                        // The whole reply is serialized back to a string and parsed by Gson, so
                        // DLInfo's fields must match the JSON names.
                        DLInfo dlInfo = new Gson().fromJson(jsonObject.toString(), DLInfo.class);
                        DLInfo.DataBean data = dlInfo.getData();
                        tx_phone_num.setText(data.getPhone());
                        tx_email.setText(data.getPid());
                        tx_phone_account.setText(data.getCkey());
                        // Province, city and address are joined with no separator between them.
                        tx_home_locat.setText(data.getProvince()+data.getCity()+data.getAddress());
                        // Only the part before the first space is shown, so a value like "day
                        // time" displays as "day"; a value without a space is shown whole.
                        if (data.getCreate_time().contains(" ")){
                            tx_phone_time.setText(data.getCreate_time().split(" ")[0]);
                        }else {
                            tx_phone_time.setText(data.getCreate_time());
                        }
                    }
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
}
