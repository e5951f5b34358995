/*
 * Shows one withdrawal request, passed in as the serializable "bean" extra, and lets the user
 * approve or reject it while it is pending. loadData fills the fields and, based on the status,
 * hides the audit buttons and locks the remark for status "1" or "3". A button click sets
 * state_type to 1 or 3, and postData sends it with rec_id and the remark to auditTraderSettle. On
 * code 1 the screen closes after a short delay.
 */
package com.lorvavan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.R;
import com.lorvavan.entity.SJ_TiXian_Bean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class Sj_ReView_detail extends BaseActivity implements View.OnClickListener {

    private Sj_ReView_detail instance;

    private ImageView img_back;

    //商家姓名
    private TextView sj_name,
     tx_money_num,//提现金额
    tx_money_account,//提现账户
    tx_money_time,//提现时间
    tx_money_state,//提现状态
    tx_agree,//通过
    tx_rejust; //拒绝

    private EditText tx_money_msg;//备注

    private RelativeLayout rel_shenh;

    private UserConfig config;

    private AppActionImpl app;

    /**
     * Audit result sent by postData, 1 to approve and 3 to reject; it must be set before postData
     * runs because postData reads this field, not a parameter.
     */
    private int state_type;

    private SJ_TiXian_Bean.Tx_DataBean bean;


    /**
     * Id of the record being audited; it stays null when no bean was passed, and then both buttons
     * only show the VIP信息错误 toast.
     */
    private String rec_id ;

    @Override
    public void initViews(Bundle savedInstanceState) {

        instance = this;

        setContentView(R.layout.sj_tx_detail);

        config = UserConfig.instance();

        app = new AppActionImpl(instance);


        // Null when the extra is missing; loadData then leaves every field at its layout default.
        bean = (SJ_TiXian_Bean.Tx_DataBean) getIntent().getSerializableExtra("bean");


    }

    @Override
    public void loadData() {

        rel_shenh = (RelativeLayout) findViewById(R.id.rel_shenh);


        sj_name = (TextView) findViewById(R.id.sj_name);
        tx_money_num = (TextView) findViewById(R.id.tx_money_num);

        tx_money_account = (TextView) findViewById(R.id.tx_money_account);
        tx_money_time = (TextView) findViewById(R.id.tx_money_time);
        tx_money_state = (TextView) findViewById(R.id.tx_money_state);

        tx_money_msg = (EditText)findViewById(R.id.tx_money_msg);

        tx_agree = (TextView) findViewById(R.id.tx_agree);
        tx_rejust = (TextView) findViewById(R.id.tx_rejust);

        img_back = (ImageView) findViewById(R.id.img_back);

        tx_agree.setOnClickListener(this);
        tx_rejust.setOnClickListener(this);
        img_back.setOnClickListener(this);


        //如果不为空则使用填充数据

        if(bean !=null){

            rec_id = bean.getRec_id();

            //商家信息
              sj_name.setText(bean.getTrader_name()+" / "+bean.getTrader_nickname());
            //提现金额
            tx_money_num.setText(bean.getBill()+"元");
            //提现账户
            tx_money_account.setText("支付宝  "+bean.getTo_account()+"  "+bean.getTo_realname());
            //提现时间
            tx_money_time.setText(bean.getCreate_time());

            tx_money_msg.setText(bean.getAudit_remark());


            // Status "1" or "3" means the request was already audited, so rel_shenh is hidden and
            // the remark is read-only; any other value, such as "0", leaves the request pending
            // with both open.
            String state = bean.getStatus();


            //1通过  3拒绝  其他为待审核

            if(state.equals("1")){


                tx_money_state.setText("审核通过");
                rel_shenh.setVisibility(View.GONE);
                tx_money_msg.setEnabled(false);


            }else if(state.equals("3")){

                tx_money_state.setText("审核拒绝");
                rel_shenh.setVisibility(View.GONE);
                tx_money_msg.setEnabled(false);

            }else{

                tx_money_state.setText("待审核");
                rel_shenh.setVisibility(View.VISIBLE);
                tx_money_msg.setEnabled(true);
            }

        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.img_back:

                finish();

                break;

            //通过
            case R.id.tx_agree:

              // Approval sends the remark as typed, and it may be empty.
              String msgtxt =   tx_money_msg.getText().toString();


              //id 为空返回 提示
              if(TextUtils.isEmpty(rec_id)){

                   Toast.makeText(instance, "VIP信息错误", Toast.LENGTH_SHORT).show();

                   return;
              }else {
                  state_type =1;



                  postData(msgtxt);
              }


                break;

            case R.id.tx_rejust:

                //拒绝
                String msgStr =   tx_money_msg.getText().toString();

                // Rejection requires a remark; this check runs before the rec_id check, so an
                // empty remark is reported first.
                if(TextUtils.isEmpty(msgStr)){

                    Toast.makeText(instance, "请填写审核拒绝的备注信息", Toast.LENGTH_SHORT).show();
                    return;

                }

                if(TextUtils.isEmpty(rec_id)){

                    Toast.makeText(instance, "VIP信息错误", Toast.LENGTH_SHORT).show();
                    return;
                }else{

                    state_type = 3;

                    postData(msgStr);

                }
                break;
        }

    }

    private void postData(String msgStr) {
        // Sends SJlogin_name, rec_id, state_type and the remark; the server's msg is shown for
        // both success and failure codes.
        app.auditTraderSettle(config.SJlogin_name, rec_id, state_type, msgStr, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {


                try {

                    int code = jsonObject.getInt("code");

                    String msg = jsonObject.getString("msg");

                    if(code==1){


                          Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                        // Closes the screen 600 ms after a successful audit, posted through
                        // mhandler.
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                instance.finish();
                            }
                        },600);
                    }else{
                        Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // A network or server failure keeps the screen open so the user can try again.
                Toast.makeText(instance, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
