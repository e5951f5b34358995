/*
 * Shows the partner-earnings share screen with a title, an invite-code label and a button that
 * opens New_Share_Activity. onClick routes taps to finish the screen, open the share screen, or
 * write to the clipboard. getTextMsg posts a signed request and puts the returned content into the
 * msg view.
 */
package com.lorvavan.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvavan.R;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.MD5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:分享
 */
public class FenX_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed as the url extra when the share screen opens.
     */
    private  String shareUrl ;
    private TextView msg;
    private ImageView img_go_yaoq;
    private UserConfig config;
    private TextView copy_uid;
    private TextView main_title;
    /**头部返回*/
    private TextView back_btn;
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.fenx_lay);
        config= UserConfig.instance();
    }
    @Override
    public void loadData() {
        img_go_yaoq= (ImageView) findViewById(R.id.img_go_yaoq);
        img_go_yaoq.setOnClickListener(this);
        copy_uid= (TextView) findViewById(R.id.copy_uid);
        copy_uid.setText("我的邀请码 ");
        copy_uid.setOnClickListener(this);
        main_title= (TextView) findViewById(R.id.main_title);
        main_title.setText("合伙人赚钱");
        back_btn= (TextView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        msg= (TextView) findViewById(R.id.msg);
        if (!TextUtils.isEmpty(config.uid)){
        }
    }

    /**
     * 获取说明文字
     */
    private void getTextMsg() {
        // Unlike the fans requests, this signature also covers the agent id; the uid is sent but
        // is not part of the signature.
        String str="getAgentCon"+config.phone+Configure.sign_key+Configure.agent_id;
        String md5 = MD5.toMD5(str);
        OkHttpUtils.post()
                .url("http://api.example/api/User/getAgentCon")
                .addParams("phone",config.phone)
                .addParams("agent_id",Configure.agent_id)
                .addParams("sign",md5)
                .addParams("uid",config.uid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.toString();
                    }
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // getInt and getJSONObject throw JSONException when a key is missing
                            // or has the wrong type, and the catch below only logs it.
                            int code = jsonObject.getInt("code");
                            if (code==1){
                                JSONObject  datObject=jsonObject.getJSONObject("data");
                                if (datObject!=null){
                                    String content = datObject.getString("content");
                                    // Empty content leaves the layout's default text in place.
                                    if (!TextUtils.isEmpty(content)){
                                        msg.setText(content);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    @Override
    public void onClick(View v) {
        // Taps on any other view fall through the switch and do nothing.
        switch (v.getId()){
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.img_go_yaoq://分享连接
                go_yaoq();
                break;
            case R.id.copy_uid://复制邀请码
                copy_code();
                break;
        }
    }
    /**
     * Uses the older text-only setText of ClipboardManager and shows the toast straight away,
     * without checking the result.
     */
    private void copy_code() {
        // 将内容复制到粘贴板中
        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setText("");
        Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
    }

    /**
     * Starts New_Share_Activity with the share link in the url extra.
     */
    private void go_yaoq() {
        Intent intent=new Intent(this,New_Share_Activity.class);
        intent.putExtra("url",shareUrl);
        startActivity(intent);
    }

}
