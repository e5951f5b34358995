/*
 * Shows the back-office dashboard for a signed-in account, in one of two roles picked by
 * userConfig.IsDL: partner or VIP operator. The menu grid is built from parallel label and icon
 * arrays, so index i of a label array pairs with index i of its icon array. loadData sets up the
 * views and a default menu. onResume starts several asynchronous requests whose callbacks fill in
 * the balance, the commission and the avatar, and may swap the grid adapter for another menu. Grid
 * clicks go by position to other screens, and the target depends on the role and on typeCode.
 * logout clears the shared UserConfig and saves it.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.lorvavan.R;
import com.lorvavan.adapter.Meua_listAdapter;
import com.lorvavan.alipay.AlipayConstants;
import com.lorvavan.custom.CircleImageView;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.DLInfo_Bean;
import com.lorvavan.entity.DL_BalanceBean;
import com.lorvavan.entity.SJDLInfo;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.MD5;
import com.lorvavan.tools.PreloadingHttp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.json.JSONException;
import org.json.JSONObject;

/*********
 * 合伙人/VIP
 ************/
public class New_SjDl_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in initViews and used as the Context for adapters, intents, Picasso and toasts,
     * including inside network callbacks.
     */
    private static New_SjDl_Activity instance;
    private UserConfig userConfig;
    private ImageView img_back;
    private GridView meua_list;
    private Meua_listAdapter adapter;
    private CircleImageView img_circle;
    // ******公共******
    private Gson gson;
    // 当前是处于的升级临时合伙人
    private int typeCode;
    private TextView tx_dx_num;
    private TextView tx_balance;
    private TextView tx_dl_name, tx_lev, tx_title;
    // 合伙人图标
    private int[] imgDL1 = {R.drawable.agent_icon1, R.drawable.agent_icon2, R.drawable.agent_icon3,
            R.drawable.agent_icon4, R.drawable.cart_putout, R.drawable.agent_icon5,
            R.drawable.agent_icon6, R.drawable.agent_icon7, R.drawable.agent_icon8,
            R.drawable.agent_icon10, R.drawable.share_newicon, R.drawable.money_new,
            R.drawable.wechat, R.drawable.upgrade};
    /**
     * Icons for the 13-item partner menu, paired by index with strDLStr; the same as imgDL1 minus
     * the final upgrade icon.
     */
    private int[] imgDL = {R.drawable.agent_icon1, R.drawable.agent_icon2, R.drawable.agent_icon3,
            R.drawable.agent_icon4, R.drawable.cart_putout, R.drawable.agent_icon5,
            R.drawable.agent_icon6, R.drawable.agent_icon7, R.drawable.agent_icon8,
            R.drawable.agent_icon10, R.drawable.share_newicon, R.drawable.money_new,
            R.drawable.wechat};
    // 运营商图标
    private int[] imgSJ = {R.drawable.agent_icon1, R.drawable.agent_icon2, R.drawable.agent_icon3,
            R.drawable.agent_icon4, R.drawable.agent_icon5, R.drawable.agent_icon7,
            R.drawable.agent_icon6};
    // 过期临时合伙人图标
    private int[] imgDL2 = {R.drawable.upgrade};

    // 过期临时合伙人的菜单
    private String[] strDLStr2 = {"升级合伙人"};
    // 临时合伙人的14个菜单
    private String[] strDLStr1 = {"VIP管理", "用户管理", "订单管理", "卡密管理", "卡密导出", "广告管理",
            "财务管理", "线路管理", "分销管理", "费率设置", "邀请分享", "佣金管理", "联系方式","升级合伙人"};
    // 合伙人的13个菜单
    private String[] strDLStr = {"VIP管理", "用户管理", "订单管理", "卡密管理", "卡密导出", "广告管理",
            "财务管理", "线路管理", "分销管理", "费率设置", "邀请分享", "佣金管理", "联系方式"};
    // 运营商的7个菜单
    private String[] strSJStr = {"VIP信息", "用户管理", "订单管理", "卡密管理", "广告管理", "优惠券管理", "财务管理"};
    private LinearLayout lin_all;


    @Override
    public void initViews(Bundle savedInstanceState) {
        // loadData looks up views with findViewById, which finds nothing until this layout is set.
        setContentView(R.layout.new_sj_lay);
        instance = this;
        gson = new Gson();
        userConfig = UserConfig.instance();
    }

    public static New_SjDl_Activity instance() {
        return instance;
    }

    /**
     * Turns true once initViews has run; nothing in this class clears instance.
     */
    public static final boolean isInstanciated() {
        return instance != null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 获取信息
        if (userConfig.IsDL) {
            // Guards against this running before loadData has looked up the view. It shows the
            // count cached in userConfig right away; only loadData calls getMsg_num to refresh it.
            if (null != tx_dx_num) {
                tx_dx_num.setText(userConfig.dl_fenx_msg);
            }
            // getData, getMyMonay and the status request are sent one after another but finish
            // asynchronously, so their UI updates may land in any order.
            getData();
        }
        // 获取分销佣金的信息
        getMyMonay();
        // For partners, getDLSetState runs on every resume and may replace the default 13-item
        // menu that loadData set up.
        if (userConfig.IsDL) {
            // 获取全局开关设置
            getDLSetState();
        } else {
            // 获取运营商的开关
            getSJSetState();
        }
    }

    /******
     * 获取合伙人的设置情况
     ******/
    private void getDLSetState() {
        // Each signed request sends the MD5 of endpoint name + login name + Configure.sign_key.
        // For login "u1" this is MD5("getAgentStatusu1" + sign_key).
        String sign = "getAgentStatus" + userConfig.SJlogin_name + Configure.sign_key;
        String encode_sing = MD5.toMD5(sign);
        OkHttpUtils.post()
                .url("http://mall.example/api/Agent/getAgentStatus")
                .addParams("login_name", userConfig.SJlogin_name)
                .addParams("sign", encode_sing)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // Picks the menu by code. 4066 gives the 14-item temporary partner
                            // menu, 4064 gives the single upgrade item and records typeCode, and
                            // any other code gives the full partner menu. A response that fails to
                            // parse is caught, and the menu stays as it was.
                            if (code == 4066) {
                                // 临时合伙人
                                tx_lev.setText("临时合伙人");
                                adapter = new Meua_listAdapter(instance, strDLStr1, imgDL1);
                                meua_list.setAdapter(adapter);
                            } else if (code == 4064) {
                                typeCode = 4064;
                                // 过期的临时合伙人
                                tx_lev.setText("临时合伙人已过期");
                                adapter = new Meua_listAdapter(instance, strDLStr2, imgDL2);
                                meua_list.setAdapter(adapter);
                            } else {
                                // 合伙人
                                tx_lev.setText("合伙人");
                                adapter = new Meua_listAdapter(instance, strDLStr, imgDL);
                                meua_list.setAdapter(adapter);
                            }
                        } catch (Exception e) {

                        }
                    }
                });

    }


    /********
     * 获取运营商的设置情况
     ******/
    private void getSJSetState() {
        // The signed string starts with the endpoint name "t_joinSwitch", following the same
        // scheme as getDLSetState.
        String sign = "t_joinSwitch" + userConfig.SJlogin_name + Configure.sign_key;
        String encode_sing = MD5.toMD5(sign);
        OkHttpUtils.post()
                .url("http://mall.example/api/Trader/t_joinSwitch")
                .addParams("login_name", userConfig.SJlogin_name)
                .addParams("sign", encode_sing)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // getJSONObject throws if "data" is missing or is not an object; the
                            // catch below then leaves sj_isOpen as it was.
                            JSONObject data = object.getJSONObject("data");
                            if (data.has("status")) {
                                String status = data.getString("status");
                                // Only a present, non-empty status changes the flag: "1" sets it
                                // true and any other value sets it false. A missing or empty
                                // status leaves the previous value.
                                if (!TextUtils.isEmpty(status)) {
                                    if (status.equals("1")) {
                                        // 打开了
                                        userConfig.sj_isOpen = true;
                                    } else {
                                        // 关闭了
                                        userConfig.sj_isOpen = false;
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });

    }

    @Override
    public void loadData() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView dl_logout = (TextView) findViewById(R.id.dl_logout);
        dl_logout.setOnClickListener(this);
        tx_balance = (TextView) findViewById(R.id.tx_balance);
        tx_balance_num = (TextView) findViewById(R.id.tx_balance_num);
        tx_dl_name = (TextView) findViewById(R.id.tx_dl_name);
        // The header shows the login name stored in the shared config.
        tx_dl_name.setText(userConfig.SJlogin_name);
        tx_dx_num = (TextView) findViewById(R.id.tx_dx_num);
        img_circle = (CircleImageView) findViewById(R.id.img_circle);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rel_allmoney);
        RelativeLayout rel_msg_num = (RelativeLayout) findViewById(R.id.rel_msg_num);
        rel_msg_num.setOnClickListener(this);
        RelativeLayout rel_line_del = (RelativeLayout) findViewById(R.id.rel_line_del);
        rel_line_del.setOnClickListener(this);
        tx_lev = (TextView) findViewById(R.id.tx_lev);
        tx_title = (TextView) findViewById(R.id.tx_title);

        lin_all = (LinearLayout) findViewById(R.id.lin_all);
        // 先判断是否 是代理 ，代理模块要显示不同的菜单
        if (userConfig.IsDL) {
            // The first menu shown before any server reply. A partner may see it replaced once
            // getDLSetState returns; an operator keeps it.
            adapter = new Meua_listAdapter(instance, strDLStr, imgDL);
        } else {
            adapter = new Meua_listAdapter(instance, strSJStr, imgSJ);
        }
        meua_list = (GridView) findViewById(R.id.meua_list);
        meua_list.setAdapter(adapter);
        meua_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is an index into whichever label array the current adapter was
                // built from, so each case must match the order of those arrays.
                switch (position) {
                    case 0:
                        if (userConfig.IsDL) {
                            // In the expired menu the only item sits at position 0, so this check
                            // makes that position open the upgrade application instead of VIP
                            // management.
                            if (typeCode == 4064) {
                                startActivity(new Intent(instance, DaiLi_SJApplyActivity.class).putExtra("my_status", "2"));
                                return;
                            }
                            // 合伙人－VIP管理
                            startActivity(new Intent(instance, DL_Message_Activity.class));
                        } else {
                            // 运营商－VIP管理
                            startActivity(new Intent(instance, SJ_MessageDetil_Activity.class));
                        }
                        break;
                    case 1:
                        // 用户管理
                        startActivity(new Intent(instance, SJDL_UserManager_Activity.class));
                        break;
                    case 2:
                        // 订单管理
                        startActivity(new Intent(instance, SJDL_list_Activity.class));
                        break;
                    case 3:
                        // 卡密管理
                        startActivity(new Intent(instance, SJDL_Card_Manager_Activity.class));
                        break;
                    case 4:
                        // 卡密导出
                        if (userConfig.IsDL) {
                            //  合伙人界面
                            startActivity(new Intent(instance, SJDL_CardPutout_Activity.class));
                        } else {
                            // 运营商广告管理
                            startActivity(new Intent(instance, SJDL_AD_Manager_Activity.class));
                        }
                        break;
                    case 5:
                        // 广告管理
                        if (userConfig.IsDL) {
                            //  合伙人界面
                            startActivity(new Intent(instance, SJDL_AD_Manager_Activity.class));
                        } else {
                            // 运营商界面
                            startActivity(new Intent(instance, MyCoupon_ManagerActivity.class));
                        }
                        break;
                    case 6:
                        // 财务管理
                        startActivity(new Intent(instance, Balance_TX_Activity.class));
                        break;
                    case 7:
                        // 线路管理
                        startActivity(new Intent(instance, Line_Manager_Activity.class));/**会员线路管理列表*/

                        break;
                    case 8:
                        // 分销管理
                        startActivity(new Intent(instance, Fans_ManagerActivity.class));
                        break;
                    case 9:
                        // 费率设置
                        startActivity(new Intent(instance, Rate_Setting_Activity.class));
                        break;
                    case 10:
                        // 邀请分享
                        startActivity(new Intent(instance, New_Share_Activity.class));
                        break;
                    case 11:
                        // 佣金管理
                        startActivity(new Intent(instance, Monet_Setting_Activity.class));
                        break;
                    case 12:
                        // 联系方式
                        startActivity(new Intent(instance, DL_ContactActivity.class));
                        break;
                    // Reached only from the 14-item temporary partner menu; it starts the same
                    // upgrade screen as the expired case, with my_status "2".
                    case 13:
                        // 升级合伙人
                        startActivity(new Intent(instance, DaiLi_SJApplyActivity.class).putExtra("my_status", "2"));
                        break;
                }
            }
        });
        // PreloadingHttp is constructed only when AlipayConstants.PARTNER is empty; the object is
        // not kept in a field.
        if (TextUtils.isEmpty(AlipayConstants.PARTNER)) {
            // 为了加快支付的获取号码时间，进行预加载
            PreloadingHttp preHttp = new PreloadingHttp(instance);
        }

        if (userConfig.IsDL) {
            tx_lev.setText("合伙人");
            tx_title.setText("合伙人后台");
            // lin_all is shown only for partners; the header level text may later be replaced by
            // getDLSetState.
            lin_all.setVisibility(View.VISIBLE);
            // 合伙人
            getDLIcon();
            // 获取代理消息
            getMsg_num();
        } else {
            tx_lev.setText("VIP");
            tx_title.setText("VIP后台");
            lin_all.setVisibility(View.GONE);
            // 运营商
            getSJInfo();
        }
    }


    // 获取统计金额
    private void getMyMonay() {
        // Called on every resume for both roles. Only code 1 updates the four amounts in
        // userConfig, and only "effective" is shown, for example "12.50" becomes "12.50元". Other
        // codes, and network errors, leave the display unchanged.
        new AppActionImpl(instance).getCommission(userConfig.SJlogin_name,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            int code=jsonObject.getInt("code");
                            if (code == 1) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                userConfig.total = object.getString("total");
                                userConfig.effective = object.getString("effective");
                                userConfig.settlement = object.getString("settlement");
                                userConfig.auditing = object.getString("auditing");
                                tx_balance.setText(userConfig.effective + "元");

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

    /******
     * 获取运营商头像
     *********/
    private void getSJInfo() {
        new AppActionImpl(instance).GetTrader(userConfig.SJlogin_name, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            int code=jsonObject.getInt("code");
                            if (code == 1) {
                                // The whole response is re-serialised and mapped onto SJDLInfo.
                                SJDLInfo sjdlInfo = gson.fromJson(jsonObject.toString(), SJDLInfo.class);
                                SJDLInfo.DataBean dataBean = sjdlInfo.getData();
                                if (null != dataBean) {
                                    String path = dataBean.getLogo();
                                    // An empty logo path leaves the current image in place. If a
                                    // load fails, Picasso shows R.drawable.aa, decoded as RGB_565
                                    // and scaled to fit the view.
                                    if (!TextUtil.isEmpty(path)) {
                                        Picasso.with(instance).load(path).config(Bitmap.Config.RGB_565).fit().error(R.drawable.aa).into(img_circle);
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
                }
        );
    }

    /******
     * 获取代理头像
     *********/
    private void getDLIcon() {
        String sign = "getAgent" + userConfig.SJlogin_name + Configure.sign_key;
        String encode_sing = MD5.toMD5(sign);
        OkHttpUtils.post()
                .url("http://mall.example/api/Agent/getAgent")
                .addParams("login_name", userConfig.SJlogin_name)
                .addParams("sign", encode_sing)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Any exception is caught below, such as a malformed body or a null
                            // data object, and the avatar stays as it was.
                            DLInfo_Bean dlinfo = new Gson().fromJson(response, DLInfo_Bean.class);
                            if (dlinfo.getCode() == 1) {
                                String path = dlinfo.getData().getAvatar();
                                if (!TextUtils.isEmpty(path)) {
                                    if (!path.contains("http")) {
                                        path = "http://" + path;
                                    }
                                    Picasso.with(instance).load(path).config(Bitmap.Config.RGB_565).fit().error(R.drawable.aa).into(img_circle);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    // 获取代理消息数量
    private void getMsg_num() {
        String sign = "msg_account" + userConfig.SJlogin_name + Configure.sign_key;
        String encode_sing = MD5.toMD5(sign);
        OkHttpUtils.post()
                .url("http://mall.example/api/Agent/msg_account")
                .addParams("login_name", userConfig.SJlogin_name)
                .addParams("sign", encode_sing)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code=jsonObject.getInt("code");
                            if (code == 1) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                String total = object.getString("total");
                                if (!TextUtils.isEmpty(total)) {
                                    // JSONObject.getString returns the text "null" for a JSON
                                    // null, so that value is skipped and the old count kept.
                                    if (!total.equals("null")) {
                                        // Cached so onResume can show the count before any new
                                        // request.
                                        userConfig.dl_fenx_msg = total;
                                        tx_dx_num.setText(total);
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Shows the partner balance; looked up in loadData and filled by getData.
     */
    private TextView tx_balance_num;

    /******
     * 获取合伙人信息
     *******/
    private void getData() {
        // Called from onResume only for partners; the signed string uses the endpoint name
        // "balance".
        String sign = "balance" + userConfig.SJlogin_name + Configure.sign_key;
        String encode_sing = MD5.toMD5(sign);
        OkHttpUtils.post()
                .url("http://mall.example/api/Agent/balance")
                .addParams("login_name", userConfig.SJlogin_name)
                .addParams("sign", encode_sing)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.toString();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            DL_BalanceBean dl_balanceBean = new Gson().fromJson(response, DL_BalanceBean.class);

                            if (dl_balanceBean.getCode() == 1) {
                                DL_BalanceBean.DataBean dataList = dl_balanceBean.getData();
                                if (null != dataList) {
                                    // The balance is stored as text via string concatenation,
                                    // whatever numeric type DataBean holds.
                                    userConfig.dl_fenx_balance = "" + dataList.getBalance();
                                    tx_balance_num.setText(userConfig.dl_fenx_balance);
                                }

                            } else {
                                // Any code other than 1 shows the server's msg as a short toast; a
                                // body that fails to parse shows nothing.
                                Toast.makeText(instance, dl_balanceBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {

                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.rel_msg_num:
                // 查看账单
                startActivity(new Intent(instance, RechargeMsg_Activity.class));
                break;
            case R.id.rel_line_del:
                // 线路部署
                startActivity(new Intent(instance, Line_Manager_Activity.class));
                break;
            case R.id.dl_logout:
                logout();
                break;
        }

    }

    // 退出
    private void logout() {
        // Every role and login field is cleared, including dl_fenx_commission, which this class
        // never sets. This makes IsDL and SJisLogin false for the next screen.
        userConfig.IsDL = false;
        userConfig.SJisLogin = false;
        userConfig.SJlogin_name = "";
        userConfig.SJpwd = "";
        userConfig.total = "";
        userConfig.effective = "";
        userConfig.settlement = "";
        userConfig.auditing = "";
        userConfig.dl_fenx_balance = "";
        userConfig.dl_fenx_commission = "";
        userConfig.dl_fenx_msg = "";

        // Saved before finish so the cleared login persists beyond this activity.
        userConfig.saveSJConfig(instance);
        this.finish();
    }
}
