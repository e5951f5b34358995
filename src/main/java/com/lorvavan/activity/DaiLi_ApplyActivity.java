/*
 * Lets the user choose an agent or partner package to pay for. On load it shows or hides the
 * option rows from the "my_status" intent extra and constructs PreloadingHttp when
 * AlipayConstants.PARTNER is empty. It also fetches a QR code image, shown only when its URL is
 * longer than 6 characters. Every resume fetches prices again: flag "1" sets the formal partner
 * price and flag "2" the temporary one. Tapping a row opens the next screen with a pay_code and
 * the price, and refuses while that price has not loaded.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.lorvavan.R;
import com.lorvavan.alipay.AlipayConstants;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.NewDl_Bean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.MD5;
import com.lorvavan.tools.PreloadingHttp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DaiLi_ApplyActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout lin_pay_daili,lin_pay_oem,lin_pay_daili_ls;
    private DaiLi_ApplyActivity instance;
    private UserConfig userConfig;
    private Gson gson;
    private TextView tx_daili_num,tx_daili_num_ls;
    private LinearLayout lin_wechart;
    private ImageView img_post;
    /**
     * Prices as strings, filled by the getDLData response. They are null until it arrives, and
     * onClick refuses to go on while one is empty.
     */
    private String daili_num,oem_num,ls_daili_num;
    /**
     * Read from the launching intent and possibly null. "0" makes the formal row visible, "2" also
     * hides the temporary row, and any other value leaves the layout defaults.
     */
    private String my_status;
    private TextView tx_oem_num;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.daili_apply);
        instance=this;
        gson=new Gson();
        userConfig=UserConfig.instance();
        my_status=getIntent().getStringExtra("my_status");
    }

    @Override
    public void loadData() {
        lin_pay_daili=(LinearLayout)findViewById(R.id.lin_pay_daili);
        lin_pay_oem=(LinearLayout)findViewById(R.id.lin_pay_oem);
        lin_pay_daili.setOnClickListener(this);
        lin_pay_oem.setOnClickListener(this);

        lin_pay_daili_ls=(LinearLayout)findViewById(R.id.lin_pay_daili_ls);
        lin_pay_daili_ls.setOnClickListener(this);
        tx_daili_num_ls=(TextView)findViewById(R.id.tx_daili_num_ls);

        lin_wechart=(LinearLayout)findViewById(R.id.lin_wechart);
        img_post=(ImageView)findViewById(R.id.img_post);
        tx_daili_num=(TextView)findViewById(R.id.tx_daili_num);
        tx_oem_num=(TextView)findViewById(R.id.tx_oem_num);

        ImageView img_back=(ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        if (!TextUtils.isEmpty(my_status)){
            if (my_status.equals("0")){//正式代理和临时代理都可以
                lin_pay_daili.setVisibility(View.VISIBLE);
            }else if(my_status.equals("2")){//已经是临时代理了，只能是正式合伙人
                lin_pay_daili.setVisibility(View.VISIBLE);
                lin_pay_daili_ls.setVisibility(View.GONE);
            }
        }
        // Runs only while the Alipay partner constant is still empty; this screen keeps no
        // reference to the object.
        if (TextUtils.isEmpty(AlipayConstants.PARTNER)){
            new PreloadingHttp(instance);
        }
        getData_pic();
    }

    //从服务器拿自己的二维码
    private void getData_pic() {
        // Unlike the other requests, this sign appends Configure.agent_id after the key: action +
        // phone + key + agent_id.
        String md5= MD5.toMD5("getQrcodeData"+userConfig.phone+ Configure.sign_key+Configure.agent_id);
        OkHttpUtils.post()
                .url("http://shop.example/api/User/getQrcodeData")
                .addParams("phone",userConfig.phone)
                .addParams("sign",md5)
                .addParams("agent_id",Configure.agent_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.has("data")){
                                String pic_url=jsonObject.getString("data");
                                if (!TextUtils.isEmpty(pic_url)){
                                    // A URL of 6 characters or fewer is treated as absent, and
                                    // lin_wechart is made visible only here.
                                    if (pic_url.length()>6){
                                        lin_wechart.setVisibility(View.VISIBLE);
                                        Picasso.with(instance).
                                                load(pic_url).
                                                config(Bitmap.Config.RGB_565)
                                                .into(img_post);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Prices are fetched on every resume, including the first one, so returning from a payment
     * screen shows current values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDLData();
    }

    private void getDLData(){
        // Signed as action "joinSet2" + phone + key.
        String md5= MD5.toMD5("joinSet2"+userConfig.phone+Configure.sign_key);
        OkHttpUtils.post().url("http://shop.example/api/Agent/joinSet2")
                .addParams("phone",userConfig.phone)
                .addParams("sign",md5)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.toString();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Any exception here, such as a null flag reaching equals, is
                            // swallowed. Prices set before that item stay as they are, and later
                            // items are not read.
                            NewDl_Bean newDl_bean = gson.fromJson(response, NewDl_Bean.class);
                            List<NewDl_Bean.DataBean> data = newDl_bean.getData();
                            if (data!=null&&data.size()>0){
                                for (NewDl_Bean.DataBean dataBean : data) {
                                    // If several items share a flag, the last one's cost wins,
                                    // since each match overwrites the field and the label.
                                    if (dataBean.getFlag().equals("1")){
                                        daili_num=dataBean.getAgent_cost();
                                        tx_daili_num.setText("成为正式合伙人 ¥ " + daili_num);
                                    }else if (dataBean.getFlag().equals("2")){
                                        // With status "2" the temporary row stays hidden and
                                        // ls_daili_num is not set, so its click guard would refuse
                                        // even if a price exists.
                                        if ("2".equals(my_status)){//已经是临时代理了，只能是正式合伙人
                                            lin_pay_daili_ls.setVisibility(View.GONE);
                                        }else {
                                            lin_pay_daili_ls.setVisibility(View.VISIBLE);
                                            ls_daili_num=dataBean.getAgent_cost();
                                            tx_daili_num_ls.setText("成为临时合伙人 ¥ " + ls_daili_num);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.lin_pay_daili:
                // The price comes from the asynchronous getDLData call, so a tap before the
                // response arrives lands here.
                if (TextUtils.isEmpty(daili_num)){
                    Toast.makeText(instance,"未知错误",Toast.LENGTH_SHORT).show();
                    return;
                }
                // pay_code 1 marks the formal partner payment and 6 the temporary partner; both
                // screens receive the price as a string.
                startActivity(new Intent(instance, Pay_Way_Activity.class)
                        .putExtra("pay_code",1)//1代理付款
                        .putExtra("pay_money",daili_num));
                break;
            case R.id.lin_pay_oem:
                if (TextUtils.isEmpty(oem_num)){
                    Toast.makeText(instance,"未知错误",Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(instance,"请先设置相关资料",Toast.LENGTH_SHORT).show();
                startActivity(new Intent(instance, Post_Msg_Activity.class)
                        .putExtra("pay_code",2)//2OEM付款
                        .putExtra("pay_money",oem_num));
                break;
            case R.id.lin_pay_daili_ls:
                if (TextUtils.isEmpty(ls_daili_num)){
                    Toast.makeText(instance,"未知错误",Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(instance, Pay_Way_Activity.class)
                        .putExtra("pay_code",6)//6.临时合伙人
                        .putExtra("pay_money",ls_daili_num));
                break;
        }
    }
}
