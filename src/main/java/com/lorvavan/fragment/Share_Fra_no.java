/*
 * Shows a promotional message built from the app name and the share link in userConfig, and copies
 * it to the clipboard when text_share is tapped.
 */
package com.lorvavan.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvavan.R;
import com.lorvavan.entity.UserConfig;

public class Share_Fra_no extends BaseFragment implements View.OnClickListener {

    private TextView text_share;
    private UserConfig userConfig;
    private TextView tx_txt;


    @Override
    public void initVariables() {

    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_no, null);
        userConfig=UserConfig.instance();
        return view;
    }

    @Override
    public void loadData(View view) {
        tx_txt= (TextView) view.findViewById(R.id.tx_txt);
        text_share= (TextView) view.findViewById(R.id.text_share);
        text_share.setOnClickListener(this);
        String appname = getActivity().getResources().getString(R.string.app_name);
        // The share link is appended on its own line, so the copied text carries the link after
        // the message.
        tx_txt.setText("发现一个让淘宝购物超省钱的"+appname+"APP，淘宝90%商品都可以在"+appname+"APP领取独家大额优惠券，淘宝价一百多的在这里领券后只要几元钱包邮！注册后还可以领取现金红包哦！快来下载吧！\n"+userConfig.share_url);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.text_share:
                copyTxt();
                break;
        }
    }

    private void copyTxt() {
        ClipboardManager cm= (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The TextView's current text is what gets copied, so the clipboard always matches what is
        // displayed.
        cm.setText(tx_txt.getText());
        Toast.makeText(getActivity(),"复制成功，可以发给朋友们了。",Toast.LENGTH_LONG).show();
    }

}
