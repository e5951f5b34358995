/*
 * Builds the account centre for a logged-in user and switches between two menu sets by
 * userConfig.IsDL: the 合伙人 set of six entries or the VIP set of seven. initViews gets the shared
 * UserConfig and calls getSJConfig on it. loadData binds the header, the menu grid and the
 * buttons, then sends Volley requests keyed by userConfig.SJlogin_name: getMyMonay for the
 * commission amounts, and either getDLInfo or getSJInfo for the header image. The amounts are
 * written back into the shared UserConfig, which onResume reads to redisplay the balance and
 * logout clears and saves.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.lorvavan.R;
import com.lorvavan.adapter.Meua_listAdapter;
import com.lorvavan.entity.DLInfo_Bean;
import com.lorvavan.entity.SJDLInfo;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class SjDl_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept so the anonymous listeners and request callbacks can pass this activity as their
     * Context.
     */
    private SjDl_Activity instance;
    private ImageView img_back;
    private TextView tx_user_niname,logout,tx_num,tx_user_liv,get_money;
    private RelativeLayout rel_about;
    private ImageView img_icon;
    private Gson gson;
    /**
     * Shared singleton, so amounts and login fields written here are seen by any other code that
     * calls UserConfig.instance().
     */
    private UserConfig userConfig;
    private GridView  meua_list;
    /**
     * Built once in loadData from one of the two label/icon array pairs chosen by IsDL.
     */
    private  Meua_listAdapter adapter;

     //商家图片
    private int[] imgSJ = new int[]{
              R.drawable.sjxx, //商家信息
            R.drawable.dlxx, //代理信息
            R.drawable.ddlb, //订单管理
            R.drawable.yhgl, //会员管理
            R.drawable.kmgl, //卡密管理
            R.drawable.gglb, //广告管理
            R.drawable.czjl ,//充值记录

    };
     //代理图片
    private int[] imgDL = new int[]{
            R.drawable.sjxx, //VIP管理
            R.drawable.dlxx, //代理信息
            R.drawable.ddlb, //订单管理
            R.drawable.yhgl, //会员管理
            R.drawable.kmgl, //卡密管理
            R.drawable.gglb, //广告管理
    };
    //代理文字
    private String[] strDLStr = new String[]{
            "VIP管理",
            "用户管理",
            "订单管理",
            "卡密管理",
            "广告管理",
            "财务管理",

    };
    //商家文字
    private String[] StrSJStr = new String[]{

            "VIP信息",
            "用户管理",
            "订单管理",
            "卡密管理",
            "广告管理",
            "财务管理",
            "优惠券管理",
    };


    @Override
    public void initViews(Bundle savedInstanceState) {
        instance =this;
        gson = new Gson();
        userConfig = UserConfig.instance();
        // getSJConfig is called on the shared config here; loadData and the request methods then
        // read IsDL, SJnick_name and SJlogin_name from it.
        userConfig.getSJConfig(instance);

        setContentView(R.layout.lay_sjdl_center);
    }

    @Override
    public void loadData() {
        TextView tx_title = (TextView) findViewById(R.id.tx_title);
        rel_about = (RelativeLayout) findViewById(R.id.rel_about);
        get_money = (TextView) findViewById(R.id.get_money);
        get_money.setOnClickListener(this);
        tx_user_niname = (TextView) findViewById(R.id.tx_user_niname);
                tx_user_niname.setText(userConfig.SJnick_name);
        tx_num = (TextView) findViewById(R.id.tx_num);

        tx_user_liv = (TextView) findViewById(R.id.tx_user_liv);

        // IsDL decides the title, the level label, the grid data and whether rel_about gets a
        // listener; the VIP branch never sets one, so the rel_about case in onClick is reached
        // only in IsDL mode.
        if(userConfig.IsDL){
            tx_user_liv.setText("合伙人");
            tx_title.setText("合伙人中心");
            rel_about.setOnClickListener(this);
            // Six labels with six icons; the other branch passes seven of each, and labels and
            // icons are matched by position, so the arrays in each pair must stay the same length
            // and order.
            adapter = new Meua_listAdapter(instance,strDLStr,imgDL);
        }else{
            tx_user_liv.setText("VIP");
            tx_title.setText("VIP中心");
            adapter = new Meua_listAdapter(instance,StrSJStr,imgSJ);
        }


        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        logout = (TextView) findViewById(R.id.logout);
        logout.setOnClickListener(this);

        meua_list = (GridView) findViewById(R.id.meua_list);
        meua_list.setAdapter(adapter);
        meua_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Positions follow the array order shared by both modes; only position 0 opens a
                // different screen per mode, and position 6 (优惠券管理) has an entry only in the
                // seven-item VIP arrays.
                switch (i) {
                    case 0:
                        if (userConfig.IsDL) {
                            //代理商家信息

                            startActivity(new Intent(instance, DL_Message_Activity.class));
                        } else {
                            //商家信息
                            startActivity(new Intent(instance, SJ_MessageDetil_Activity.class));
                        }

                        break;
                    case 1:
                        //代理用户管理
                        startActivity(new Intent(instance, SJDL_UserManager_Activity.class));
                        break;

                    case 2:
                        //订单列表
                            startActivity(new Intent(instance, SJDL_list_Activity.class));
                        break;

                    case 3:
                        //代理卡密管理
                        startActivity(new Intent(instance, SJDL_Card_Manager_Activity.class));
                        break;
                    case 4:
                        //广告管理
                        startActivity(new Intent(instance, SJDL_AD_Manager_Activity.class));
                        break;

                    case 5:
                        //提现信息
                        startActivity(new Intent(instance, Balance_TX_Activity.class));
                        break;


                    case 6:
                        //优惠券管理
                        startActivity(new Intent(instance, MyCoupon_ManagerActivity.class));
                        break;


                }
            }
        });

        // The requests are sent without waiting on each other, and each callback updates only its
        // own views, so the order in which they complete does not matter.
        getMyMonay();

        if(userConfig.IsDL){
            getDLInfo();
        }else{
            getSJInfo();
        }


    }


    @Override
    protected void onResume() {
        super.onResume();

        // Redisplays the amount cached in userConfig on each return to the foreground; for
        // example, after getMyMonay stores "12.50" in effective, the label reads "12.50元".
        tx_num.setText(userConfig.effective+"元");
    }

    /**
     * Fetches the commission totals for SJlogin_name; only a response with code 1 changes
     * anything, so any other code or a network error leaves both userConfig and the label as they
     * were.
     */
    private void getMyMonay(){


        new AppActionImpl(instance).getCommission(userConfig.SJlogin_name, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                try {
                    int code = jsonObject.getInt("code");

                    if(code==1){

                        JSONObject dataO = jsonObject.getJSONObject("data");

                        // All four values are read before any is stored, so a missing key throws
                        // JSONException into the catch and leaves userConfig untouched rather than
                        // half updated.
                        String total = dataO.getString("total");
                        String effective = dataO.getString("effective");
                        String settlement = dataO.getString("settlement");
                        String auditing = dataO.getString("auditing");

                        userConfig.total = total;
                        userConfig.effective = effective;
                        userConfig.settlement = settlement;
                        userConfig.auditing = auditing;


                        tx_num.setText(userConfig.effective+"元");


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

    @Override
    public void onClick(View view) {

        // Each case is keyed by the id of the view that was clicked; rel_about only has this
        // listener in IsDL mode.
        switch (view.getId()) {

            case R.id.img_back:

                finish();

                break;


            case R.id.get_money:

                //结算中心
                startActivity(new Intent(instance,Settle_Cash_activity.class));

                break;

            case R.id.rel_about:
                //合伙人信息

                startActivity(new Intent(instance, DL_Msg_Activity.class));

                break;

            case R.id.logout:
                //退出登陆

                logout();
                break;


        }


    }

    /**
     * Clears the mode and login flags, the credentials and the four cached amounts, then saves
     * them with saveSJConfig before finish, so the cleared values are what gets stored when the
     * screen closes.
     */
    private void logout(){

        userConfig.IsDL = false;
        userConfig.SJisLogin = false;
        userConfig.SJlogin_name="";
        userConfig.SJpwd = "";

        //总金额
        userConfig.total="";
        //有效金额
        userConfig.effective="";
        //可结算
        userConfig.settlement="";
        //结算中
        userConfig.auditing="";

        userConfig.saveSJConfig(instance);

        finish();

    }


    //合伙人信息
    private void getDLInfo() {

        // On code 1 the whole response is mapped onto DLInfo_Bean with Gson and only the avatar is
        // used; other codes and errors leave the icon unchanged.
        new AppActionImpl(instance).getAgent(userConfig.SJlogin_name, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                try {

                    int code = jsonObject.getInt("code");
                    if (code == 1) {

                        DLInfo_Bean info = gson.fromJson(jsonObject.toString(), DLInfo_Bean.class);

                        if (info != null) {

                            String logo = info.getData().getAvatar();


                            if (!TextUtils.isEmpty(logo)) {
                                if (!logo.contains("http")) {
                                    logo = "http://" + logo;
                                }


                                // RGB_565 uses two bytes per pixel instead of ARGB_8888's four,
                                // fit() scales the image to the ImageView's size, and a failed
                                // load shows R.drawable.aa.
                                Picasso.with(instance).load(logo).config(Bitmap.Config.RGB_565).fit().error(R.drawable.aa).into(img_icon);

                            }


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


    private void getSJInfo(){

        // Same flow as getDLInfo but with GetTrader and SJDLInfo; the logo address is used exactly
        // as returned, with no http prefix step.
        new AppActionImpl(instance).GetTrader(userConfig.SJlogin_name, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                try {

                    int code = jsonObject.getInt("code");

                    if(code==1){

                            SJDLInfo info = gson.fromJson(jsonObject.toString(),SJDLInfo.class);
                        SJDLInfo.DataBean bean =  info.getData();

                        // A response with code 1 but no data object skips the image load and keeps
                        // the current icon.
                        if(bean!=null){


                            String logo = bean.getLogo();

                            if(!TextUtil.isEmpty(logo)){

                                Picasso.with(instance).load(logo).config(Bitmap.Config.RGB_565).fit().error(R.drawable.aa).into(img_icon);
                            }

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
