/*
 * Sells SMS packages paid from the line balance. loadData wires the views and calls getData, which
 * fetches the package list, stores it in pageBeenList and hands it to the grid adapter. Tapping a
 * grid cell copies that package's cost, total and id into the activity's fields. Pressing
 * racharge_money requires a selected package and opens a confirmation dialog whose buttons also
 * route to this activity's onClick. Confirming calls pay_msg_page, and a successful purchase
 * refreshes the balance and the SMS count in the shared UserConfig singleton.
 */
package com.lorvavan.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.adapter.MsgPageAdapter;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.DL_BalanceBean;
import com.lorvavan.entity.Msg_page;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.MD5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
* 线路短信充值
*/
public class RechargeMsg_Activity extends BaseActivity implements View.OnClickListener {

    private RechargeMsg_Activity instance;

    //套餐适配器
    private MsgPageAdapter adapter;
    private GridView gridView;
    /**
     * Replaced wholesale by the server list in getData; the item click indexes it by grid
     * position, so it must hold the same entries in the same order as the adapter.
     */
    private List<Msg_page.DataBean> pageBeenList=new ArrayList<>();

    private UserConfig userConfig;
    private Gson gson;

    //价格、套餐id
    private String price,total,page_id;

    private Dialog dialog;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.recharge_line_lay);

        instance=this;
        gson=new Gson();
        userConfig=UserConfig.instance();
    }

    @Override
    public void loadData() {
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        TextView racharge_money = (TextView) findViewById(R.id.racharge_money);
        racharge_money.setOnClickListener(this);

        TextView tx_title = (TextView) findViewById(R.id.tx_title);
        tx_title.setText("短信充值");

        gridView=(GridView)findViewById(R.id.gridView);
        adapter=new MsgPageAdapter(instance);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setPressed(true);

                // The position comes from the grid, so this lookup relies on pageBeenList having
                // been set by getData before any cell can be tapped.
                Msg_page.DataBean bean= pageBeenList.get(position);
                if (bean!=null) {
                    price = bean.getCost();
                    total= bean.getTotal();
                    page_id=bean.getPackageX();
                }
            }
        });
        getData();
    }

    //短信套餐数据
    private void getData() {
        OkHttpUtils.post().url("http://api.vendor.example/api/Agent/msgSet").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    Msg_page msg_page=gson.fromJson(response,Msg_page.class);
                    // Only code 1 is treated as success; any other code or any parse exception
                    // leaves the grid and pageBeenList unchanged.
                    if (msg_page.getCode()==1){
                        List<Msg_page.DataBean> beenList=msg_page.getData();
                        // A null or empty list is ignored, so an empty server reply never clears
                        // entries already shown.
                        if (beenList!=null&&beenList.size()>0){
                            pageBeenList=beenList;
                            adapter.addData(beenList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // This one listener also serves the dialog buttons, because showMyDialog registers this
        // activity on dialog_cancel and dialog_ok.
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.dialog_cancel:
                if (dialog!=null){
                    dialog.dismiss();
                }
                break;
            // The dialog is dismissed before the purchase request is sent, and page_id still holds
            // the selection made in the grid.
            case R.id.dialog_ok:  //确认购买
                if (dialog!=null){
                    dialog.dismiss();
                }

                pay_msg_page();
                break;
            case R.id.racharge_money:
                // TextUtils.isEmpty is true for null too, so this stops the purchase when no cell
                // has been tapped yet.
                if (TextUtils.isEmpty(page_id)){
                    Toast.makeText(instance,"请选择短信充值套餐",Toast.LENGTH_SHORT).show();
                    return;
                }
                showMyDialog();
                break;
        }
    }

    //购买套餐
    private void pay_msg_page(){
        // The sign is the MD5 of the action name followed by the login name and
        // Configure.sign_key. getMsg_num and getBalanceData build theirs the same way with their
        // own action names.
        String md5 = MD5.toMD5("msg_recharge"+userConfig.SJlogin_name+ Configure.sign_key);
        OkHttpUtils.post().url("http://api.vendor.example/api/Agent/msg_recharge")
                .addParams("login_name",userConfig.SJlogin_name)
                .addParams("package",page_id)
                .addParams("sign",md5)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // The server's msg is shown whatever the code, so failure messages reach the
                    // user too.
                    Toast.makeText(instance,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();

                    // Both refreshes are started together and run independently, so their
                    // responses may arrive in either order.
                    if (jsonObject.getInt("code")==1){
                        getBalanceData(); //重新获取余额（购买成功扣费）
                        getMsg_num();  //重新获取分享剩余条数
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    //充值前信息确认框
    private void showMyDialog(){
        // Every call inflates a new layout and creates a new dialog, overwriting the dialog field,
        // so dismissing it in onClick acts on the most recent one.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.act_dialog,null);
        dialog=new AlertDialog.Builder(instance).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        // The content view is set after show(), replacing the alert's built-in layout with the
        // inflated one.
        dialog.getWindow().setContentView(layout);

        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);
        Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(this);
        TextView dialog_text_about = (TextView) layout.findViewById(R.id.dialog_text_about);   //dialog信息
        TextView dialog_text= (TextView) layout.findViewById(R.id.dialog_text);
        dialog_text.setText(R.string.title);
        // For example, a selected package with cost "10" produces "是否确认使用10元线路余额购买此短信套餐".
        dialog_text_about.setText("是否确认使用"+price+"元线路余额购买此短信套餐");
    }

    //重现获取短信条数
    private void getMsg_num(){
        String md5 = MD5.toMD5("msg_account"+userConfig.SJlogin_name+Configure.sign_key);
        OkHttpUtils.post().url("http://api.vendor.example/api/Agent/msg_account")
                .addParams("login_name",userConfig.SJlogin_name)
                .addParams("sign",md5)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 1) {
                        JSONObject object2 = object.getJSONObject("data");

                        // The comparison with "null" below rejects the text that a JSON null
                        // becomes when it is read as a string, so a missing count never overwrites
                        // the stored one.
                        String balance = object2.getString("total");

                        if (!TextUtils.isEmpty(balance)&&!balance.equals("null")) {
                            userConfig.dl_fenx_msg = balance;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    //重新获取分销商和直属用户余额
    private void getBalanceData(){
        String md5 = MD5.toMD5("balance"+userConfig.SJlogin_name+Configure.sign_key);
        OkHttpUtils.post().url("http://api.vendor.example/api/Agent/balance")
                .addParams("login_name",userConfig.SJlogin_name)
                .addParams("sign",md5)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    DL_BalanceBean bean = new Gson().fromJson(response, DL_BalanceBean.class);

                    if (bean.getCode() == 1) {
                        DL_BalanceBean.DataBean dataList = bean.getData();
                        if (dataList != null) {
                            // Concatenating with "" turns whatever getBalance returns into its
                            // string form before storing it in the shared config.
                            userConfig.dl_fenx_balance = "" + dataList.getBalance();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
