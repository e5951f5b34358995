/*
 * Shows the invitation link from UserConfig and shares it when the share button is pressed. The
 * link text is refreshed on every resume, and the share action reads config again at click time,
 * so both follow changes made elsewhere.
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

/**
 * 分享海报图：应用图标和邀请链接组成的海报，分享时带上图标图片
 */
public class Share_Fra_pic extends BaseFragment implements View.OnClickListener {

    private TextView poster_link;

    @Override
    public void initVariables() {
    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.share_pic, container, false);
    }

    @Override
    public void loadData(View view) {
        // Views are bound here; onResume reads poster_link and always runs after onCreateView.
        poster_link = (TextView) view.findViewById(R.id.poster_link);
        view.findViewById(R.id.poster_share).setOnClickListener(this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        poster_link.setText(UserConfig.instance().share_url);
    }

    @Override
    public void onClick(View v) {
        String url = UserConfig.instance().share_url;
        // Null and empty values both stop here with a message.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(getActivity(), "分享链接为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Values starting with "http" are shared as they are. Anything else is treated as a path
        // and prefixed with a fixed base.
        Share_Tool.showShare(getActivity(), url.startsWith("http") ? url : "http://share.example/" + url);
    }
}
