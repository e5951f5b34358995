/*
 * Lets the user pay a fee through Alipay, where the pay_code, amount and gid passed in the Intent
 * decide which server order endpoint and Alipay callback path are used. A tap on either payment
 * row creates an order number, and GetPackage posts a signed order request to the server. When the
 * server answers with a success code, alipay signs the order string and runs the Alipay SDK on a
 * worker thread. The result comes back through mHandler on the main thread, which finishes with
 * RESULT_OK when payment succeeds. GetPackage must run before alipay because it sets the body
 * field that alipay writes into the order.
 */
package com.lorvavan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.alipay.AlipayConstants;
import com.lorvavan.alipay.AlipayMain;
import com.lorvavan.alipay.PayResult;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.MD5;
import com.lorvavan.tools.PreloadingHttp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class Pay_Way_Activity extends BaseActivity implements View.OnClickListener{

    /**
     * Base URL: GetPackage appends a category and method name to it for order creation, and the
     * Alipay callback URLs are built from it as well.
     */
    private static final String API_HEAD = "http://shop.example/api/";

    private TextView back_btn,main_title;
    private RelativeLayout wx_pay,zfb_pay;
    private Pay_Way_Activity instance;
    private Gson gson;
    private UserConfig userConfig;
    private AlipayMain alipayMain;
    /**
     * GetPackage also handles codes 6 to 9, and a missing extra defaults to 1.
     */
    private int pay_code; //支付前缀，1：合伙人申请缴费；2：OEM缴费；3：线路缴费；4：签名包月；5：签名包季
    /**
     * GetPackage sets body, and alipay then uses it as both the subject and the body of the Alipay
     * order; cate_name is the URL path segment, either Agent/ or Trader/.
     */
    private String body,cate_name;
    private String gid;
    /**
     * cash is the amount string from the Intent, sent unchanged as cost to the server and as the
     * amount to Alipay.
     */
    private String cash;
    /**
     * Message codes that mHandler handles alongside 1, 2 and 100.
     */
    public static final int SERVER_PAY_SUCCESS =101;
    public static final int SERVER_PAY_FAIL =102;

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = this;
        gson = new Gson();
        userConfig = UserConfig.instance();
        pay_code = getIntent().getIntExtra("pay_code",1);
        cash = getIntent().getStringExtra("pay_money");
        gid = getIntent().getStringExtra("gid");
        alipayMain = new AlipayMain();
        // The layout is set here, so the findViewById calls in loadData only find their views once
        // this has run.
        this.setContentView(R.layout.pay_way_sel);

    }

    private void getDate() {

    }

    @Override
    public void loadData() {
        wx_pay = (RelativeLayout) findViewById(R.id.wx_pay);
        wx_pay.setOnClickListener(this);
        zfb_pay = (RelativeLayout) findViewById(R.id.zfb_pay);
        zfb_pay.setOnClickListener(this);
        back_btn = (TextView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        main_title = (TextView) findViewById(R.id.main_title);
        main_title.setText("充值方式");
    }

    @Override
    public void onClick(View v) {
        // Both payment rows take the same path, and each tap makes a new order number, so tapping
        // twice posts two different orders.
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.wx_pay:
                GetPackage(instance,orderid());
                break;
            case R.id.zfb_pay:
                GetPackage(instance,orderid());
                break;

        }
    }

    /**
     * Builds the order request for pay_code and posts it. The sign is the MD5 of the method name,
     * then the user's identity, then the shared key. The identity is the phone for codes 1 and 6
     * and SJlogin_name for the rest. Example: code 3 signs "line_alipay" + login_name + key and
     * sends login_name, phone, order_no, cost and sign.
     */
    private void GetPackage(final Pay_Way_Activity instance, final String orderid) {
        String method_name = "";
        Map<String, String> map = new HashMap<>();
                if (pay_code==1){
                    cate_name = "Agent/";
                    method_name="join_alipay";
                    body = "申请合伙人费用";
                    String md5 = MD5.toMD5(method_name + userConfig.phone + Configure.sign_key);
                    map.put("phone", userConfig.phone);
                    map.put("order_no",orderid);
                    map.put("cost", cash);
                    map.put("sign", md5);
                }else if (pay_code==2){
                    cate_name = "Agent/";
                    method_name="oem_alipay";
                    body = "开通OEM费用";
                    String md5 = MD5.toMD5(method_name + userConfig.SJlogin_name + Configure.sign_key);
                    map.put("login_name", userConfig.SJlogin_name);
                    map.put("phone", userConfig.phone);
                    map.put("order_no",orderid);
                    map.put("cost", cash);
                    map.put("sign", md5);
                }else if (pay_code==3){
                    cate_name = "Agent/";
                    method_name="line_alipay";
                    body = "线路充值";
                    String md5 = MD5.toMD5(method_name + userConfig.SJlogin_name + Configure.sign_key);
                    map.put("login_name", userConfig.SJlogin_name);
                    map.put("phone", userConfig.phone);
                    map.put("order_no",orderid);
                    map.put("cost", cash);
                    map.put("sign", md5);
                }else if (pay_code==4){
                    cate_name = "Agent/";
                    method_name="sign_alipay";
                    body = "签名包月费用";
                    String md5 = MD5.toMD5(method_name + userConfig.SJlogin_name + Configure.sign_key);
                    map.put("login_name", userConfig.SJlogin_name);
                    map.put("order_no",orderid);
                    map.put("cost", cash);
                    map.put("sign", md5);
                }else if (pay_code==5){
                    cate_name = "Agent/";
                    method_name="sign_alipay";
                    body = "签名包季费用";
                    String md5 = MD5.toMD5(method_name + userConfig.SJlogin_name + Configure.sign_key);
                    map.put("login_name", userConfig.SJlogin_name);
                    map.put("order_no",orderid);
                    map.put("cost", cash);
                    map.put("sign", md5);
                }else if (pay_code==6){
                    cate_name = "Agent/";
                    method_name="join_alipay";
                    body = "申请临时合伙人费用";
                    String md5 = MD5.toMD5(method_name + userConfig.phone + Configure.sign_key);
                    map.put("phone", userConfig.phone);
                    map.put("order_no",orderid);
                    map.put("cost", cash);
                    map.put("sign", md5);
                }else if (pay_code==7){
                    cate_name = "Trader/";
                    method_name="t_join_alipay";
                    body = "商家申请合伙人费用";
                    String md5 = MD5.toMD5(method_name + userConfig.SJlogin_name + Configure.sign_key);
                    map.put("login_name", userConfig.SJlogin_name);
                    map.put("order_no",orderid);
                    map.put("cost", cash);
                    map.put("sign", md5);
                }else if (pay_code==8) {
                    cate_name = "Trader/";
                    method_name = "t_join_alipay";
                    body = "商家申请临时合伙人费用";
                    String md5 = MD5.toMD5(method_name + userConfig.SJlogin_name + Configure.sign_key);
                    map.put("login_name", userConfig.SJlogin_name);
                    map.put("order_no", orderid);
                    map.put("cost", cash);
                    map.put("sign", md5);
                }else if (pay_code==9) {
                    cate_name = "Agent/";
                    method_name="temp_join_alipay";
                    body = "申请正式合伙人费用";
                    String md5 = MD5.toMD5(method_name + userConfig.SJlogin_name + Configure.sign_key);
                    map.put("login_name", userConfig.SJlogin_name);
                    map.put("order_no",orderid);
                    map.put("cost", cash);
                    map.put("sign", md5);
                }
        // The request is asynchronous, so the callback runs after GetPackage returns and reads
        // pay_code and body at that later time.
        OkHttpUtils.post().url(API_HEAD+cate_name+method_name).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Only a code of 1 from the server starts Alipay. It passes the same orderid,
                    // so the server order and the Alipay trade carry one number. Any other code
                    // shows the server's msg text.
                    if (code==1){

                        if (pay_code == 1) {
                            //合伙人申请缴费；
                            alipay(orderid,API_HEAD+"AgentAliPayBack/joinBack");
                        } else if (pay_code == 2) {
                            //OEM缴费；
                            alipay(orderid,API_HEAD+"AgentAliPayBack/oemBack");
                        } else if (pay_code == 3) {
                            //线路缴费；
                            alipay(orderid,API_HEAD+"AgentAliPayBack/lineBack");
                        } else if (pay_code == 4 || pay_code == 5) {
                            //签名包月,签名包季
                            alipay(orderid,API_HEAD+"AgentAliPayBack/signBack");
                        } else if (pay_code == 6){
                            //临时合伙人
                            alipay(orderid,API_HEAD+"AgentAliPayBack/joinBack2");
                        } else if (pay_code == 7){
                            //申请合伙人
                            alipay(orderid,API_HEAD+"AgentAliPayBack/t_joinBack");
                        } else if (pay_code == 8){
                            //临时合伙人
                            alipay(orderid,API_HEAD+"AgentAliPayBack/t_joinBack2");
                        } else if (pay_code == 9){
                            //正式合伙人
                            alipay(orderid,API_HEAD+"AgentAliPayBack/joinBack3");
                        }

                    }else {
                        Toast.makeText(instance, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * bachcall is the notify URL that goes into the order string built by AlipayMain.
     */
    private void alipay(String orderid,String bachcall){
        // 检查是否配置了PARTNER | RSA_PRIVATE| SELLER

        if (TextUtils.isEmpty(AlipayConstants.PARTNER) ||
                TextUtils.isEmpty(AlipayConstants.RSA_PRIVATE)
                || TextUtils.isEmpty(AlipayConstants.SELLER)) {
            // If any of the three Alipay settings is empty, no order is signed; the dialog's
            // button creates a PreloadingHttp and closes the activity.
            new AlertDialog.Builder(Pay_Way_Activity.this)
                    .setTitle("警告").setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialoginterface, int i) {
                                    new PreloadingHttp(instance);
                                    finish();
                                }
                            }).show();
            return;
        }

        // 获取订单参数
        String tradeOrderInfo = alipayMain.getOrderInfo(body, body,cash,orderid,bachcall);
        // sign
        String sign = alipayMain.sign(tradeOrderInfo);
        try {
            // The sign is URL-encoded because it is placed inside the quoted parameter string. If
            // encoding throws, sign keeps its raw value and the order is still sent.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "支付失败，请稍候再试",Toast.LENGTH_SHORT).show();
        }
        // 完整的符合支付宝参数规范的订单信息
        final String info = tradeOrderInfo + "&sign=\"" + sign + "\"&"
                + alipayMain.getSignType();

        // PayTask.pay blocks until the Alipay flow ends, so it runs off the main thread. The
        // result string goes back as message 1 to mHandler, which handles it on the thread that
        // created the handler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(Pay_Way_Activity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(info);
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 动态生成订单号
     * @return
     */
    public String orderid(){
        /** 使用当前日期动态生成订单号 **/
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The pattern yyyyMMddHHmmss gives 14 digits, so with the D prefix and five random digits
        // the id is 20 characters.
        String str = format.format(new Date());
        String date = "D"+str;
        String random;
        try {
            // Takes the five digits after "0." in Math.random(); for example, 0.8372615 gives
            // "83726". A value printed in exponent form, such as 4.2E-5, is shorter than seven
            // characters, so substring throws and the catch draws a new number.
            random = String.valueOf(Math.random())
                    .substring(2, 7);

        } catch (Exception e) {
            random = String.valueOf(Math.random()).substring(2, 7);
        }
        return date+random;
    }


    /**
     * The handler is created with the activity on the main thread, so the toasts and finish calls
     * below run there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1: {
                    // PayResult parses the SDK result string, and its resultStatus alone decides
                    // which branch runs.
                    PayResult payResult = new PayResult((String) msg.obj);

                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {


                        // On success a PreloadingHttp is created, and RESULT_OK tells an activity
                        // that started this one for a result that payment went through.
                        new PreloadingHttp(instance);
                        setResult(RESULT_OK);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // For 8000 only a pending notice is shown. Every other status shows a
                        // failure toast. In both cases the activity stays open so the user can try
                        // again.
                        Toast.makeText(instance, "支付结果确认中",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(instance, "支付失败",Toast.LENGTH_SHORT).show();
                    }
                } break;

                case 2: {
                    Toast.makeText(instance, "检查结果为：" + msg.obj,Toast.LENGTH_SHORT).show();
                } break;

                case SERVER_PAY_SUCCESS:
                    Toast.makeText(instance,"支付成功",Toast.LENGTH_SHORT).show();

                    break;
                case SERVER_PAY_FAIL:
                    Toast.makeText(instance,"支付失败，请联系VIP",Toast.LENGTH_SHORT).show();
                    break;


                case 100:
                    // msg.obj must be a String here, or the cast throws.
                    String isno = (String)msg.obj;
                    Toast.makeText(instance,isno,Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        };
    };
}
