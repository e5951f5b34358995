/*
 * Opens the share tool with the share link from userConfig when text_share is tapped, and shows a
 * toast instead when the link is null or empty.
 */
package com.lorvavan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvavan.R;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.Share_Tool;

public class Share_Fra_txt extends BaseFragment implements View.OnClickListener {

    private TextView text_share;
    private UserConfig userConfig;


    @Override
    public void initVariables() {

    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_txt, null);
        userConfig=UserConfig.instance();
        return view;
    }

    @Override
    public void loadData(View view) {
        text_share= (TextView) view.findViewById(R.id.text_share);
        text_share.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_share:
                // TextUtils.isEmpty covers both null and "", so showShare never receives a missing
                // link.
                if (!TextUtils.isEmpty(userConfig.share_url)) {
                    showShare(userConfig.share_url);
                }else {
                    Toast.makeText(getActivity(),"分享链接为空",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void showShare(String url) {
        // relative share links are resolved against the share host
        if (!url.startsWith("http")){
            // The prefix test also accepts "https", so only links with neither scheme get
            // prefixed, e.g. "a/7" becomes the share host plus "a/7".
            url="http://share.example/"+url;
        }
        Share_Tool.showShare(getActivity(),url);
    }

}
