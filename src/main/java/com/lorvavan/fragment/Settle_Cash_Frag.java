/*
 * Shows the merchant's withdrawable balance, lets the user pick a payout method in a popup dialog,
 * checks the typed amount and submits a withdrawal request. The balance and the figures behind it
 * live in the UserConfig object that initViews fetches and loadData reads. A successful submit
 * triggers getMyMonay, which reloads the figures and rewrites the balance label. One onClick
 * handles the fragment's own buttons and the dialog's three method entries, telling them apart by
 * view id.
 */
package com.lorvavan.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.R;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class Settle_Cash_Frag extends BaseFragment implements View.OnClickListener {
    private Context instance;
    private EditText edit_cash;
    private TextView user_cash;
    private TextView set_way;
    private UserConfig userConfig;
    private TextView shangjia_settle;
    private Dialog dialog;
    private TextView zfb_sel;
    private TextView wx_sel;
    private TextView yhk_sel;
    private LayoutInflater inflater;
    /**
     * The payout code sent by getSubmitSettle; it stays at its default until the user taps a
     * dialog entry.
     */
    private String pay_type="alipay";

    @Override
    public void initVariables() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept as the Context for every toast and request in this fragment,
        // so those calls need the fragment attached.
        instance=getActivity();
    }
    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater=inflater;
        // Must be set here, before loadData reads userConfig.effective for the balance label.
        userConfig=UserConfig.instance();
        View view = inflater.inflate(R.layout.settle_cash_frag, null);
        return view;
    }

    @Override
    public void loadData(View view) {
        user_cash = (TextView) view.findViewById(R.id.user_cash);
        // The stored balance string is shown as is with the currency suffix, e.g. "30.00" becomes
        // "30.00元".
        user_cash.setText(userConfig.effective+"元");
        edit_cash = (EditText) view.findViewById(R.id.edit_cash);
        set_way= (TextView) view.findViewById(R.id.set_way);
        shangjia_settle= (TextView) view.findViewById(R.id.shangjia_settle);
        // The same listener later receives the dialog entries wired in showMyDialog.
        shangjia_settle.setOnClickListener(this);
        set_way.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.set_way:
                showMyDialog();
                break;
            case R.id.zfb_sel:
                set_way.setText("支付宝");
                // Each dialog entry sets both the visible label and the matching code, then closes
                // the dialog.
                pay_type="alipay";
                // Checked because the dialog field exists only after showMyDialog has run once.
                if (dialog!=null){
                    dialog.dismiss();
                }
                break;
            case R.id.wx_sel:
                set_way.setText("微信");
                pay_type="wepay";
                if (dialog!=null){
                    dialog.dismiss();
                }
                break;
            case R.id.yhk_sel:
                set_way.setText("银行卡");
                pay_type="unionpay";
                if (dialog!=null){
                    dialog.dismiss();
                }
                break;
            case R.id.shangjia_settle:
                // Trimmed, so " 12 " is accepted and sent as "12".
                String cash_num = edit_cash.getText().toString().trim();
                if (TextUtils.isEmpty(cash_num)){
                    Toast.makeText(instance,"请输入提现金额",Toast.LENGTH_SHORT).show();
                }else {
                    try {
                        // Both values must parse as numbers for the range check, e.g. "12.5"; a
                        // blank balance or other text throws and falls through to the catch.
                        double allMoney=Double.valueOf(userConfig.effective);
                        double tx_cash_num = Double.valueOf(cash_num);
                        // Zero and negative amounts are refused, so only up to allMoney is submitted,
                        // e.g. 50 against a balance of 30 is refused as too much.
                        if (tx_cash_num<=0){
                            Toast.makeText(instance,"提现金额不能小于0元",Toast.LENGTH_SHORT).show();
                        }else if (tx_cash_num>allMoney){
                            Toast.makeText(instance,"您的钱还不够哟...",Toast.LENGTH_SHORT).show();
                        }else {
                            // The trimmed text is sent, not the parsed double, so "12.50" reaches
                            // the server exactly as typed.
                            getSubmitSettle(cash_num,pay_type);
                            // The request is asynchronous, so the keyboard closes right after
                            // sending, before any reply.
                            hideSoftWorldInput(edit_cash,true);
                        }
                    }catch (Exception e){
                        // an amount or balance that is not a number is refused, as it cannot be checked
                        Toast.makeText(instance,"请输入正确的提现金额",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private void getSubmitSettle(String cash_num,String pay_way) {
        new AppActionImpl(instance).submitSettle(userConfig.SJlogin_name, pay_way, cash_num, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // If "code" or "msg" is missing, the JSONException is printed at the catch and
                    // no toast appears.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    Toast.makeText(instance,msg,Toast.LENGTH_LONG).show();
                    // Only code 1 refreshes the balance; for any other code only the server's
                    // message is shown.
                    if (code==1){
                        getMyMonay();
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

    private void getMyMonay() {

        new AppActionImpl(instance).getCommission(userConfig.SJlogin_name, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("code");
                    if (code==1){
                        // All four figures come from the "data" object, and any missing key aborts
                        // the update before the label changes.
                        JSONObject data = jsonObject.getJSONObject("data");
                        userConfig.total=data.getString("total");
                        userConfig.effective=data.getString("effective");
                        userConfig.settlement=data.getString("settlement");
                        userConfig.auditing=data.getString("auditing");

                        // Only the effective balance is displayed; the other three figures are
                        // only stored in userConfig.
                        user_cash.setText(userConfig.effective+"元");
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

    private void showMyDialog() {

        RelativeLayout ll = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.card_dialog, null);
        // A fresh dialog replaces the field on every tap of set_way, so later dismiss calls act on
        // the latest one.
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        // The custom layout is set after show(), because AlertDialog installs its own content when
        // first shown and would overwrite it.
        dialog.getWindow().setContentView(ll);

        zfb_sel= (TextView) ll.findViewById(R.id.zfb_sel);
        wx_sel= (TextView) ll.findViewById(R.id.wx_sel);
        yhk_sel= (TextView) ll.findViewById(R.id.yhk_sel);
        // The entries report to this fragment's onClick, where their ids select the payout code.
        zfb_sel.setOnClickListener(this);
        wx_sel.setOnClickListener(this);
        yhk_sel.setOnClickListener(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Closes the keyboard whenever the fragment leaves the foreground.
        hideSoftWorldInput(edit_cash,true);
    }

    /**
     * isHide false forces the keyboard open for edit; isHide true hides it using the field's window token.
     */
    public void hideSoftWorldInput(EditText edit , boolean isHide){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (!isHide){
            imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
        }else {
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

}
