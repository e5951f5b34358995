/*
 * Shows a web page in an in-app WebView with JavaScript enabled. url() supplies the address and
 * title() the initial heading; both are protected, so a subclass can override them. Once a page
 * reports its own title, that title replaces the heading.
 */
package com.lorvavan.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorvavan.R;

/**
 * 应用内网页：extra "url"；"isCJ"为抽奖页
 */
public class WebActivity extends BaseActivity {

    protected WebView web;
    private TextView main_title;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.web_act);
        main_title = getView(R.id.main_title);
        web = getView(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, link navigation stays inside this WebView and is not
        // handed to an external browser.
        web.setWebViewClient(new WebViewClient());
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Runs whenever a loaded page reports a title, overwriting the initial heading
                // from title().
                main_title.setText(title);
            }
        });
        getView(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back moves through the page history first and closes the screen only when no
                // earlier page remains.
                if (web.canGoBack()) {
                    web.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void loadData() {
        main_title.setText(title());
        web.loadUrl(url());
    }

    protected String url() {
        return getIntent().getStringExtra("url");
    }

    protected String title() {
        // Returns the lottery heading only when "isCJ" is true; otherwise the heading stays empty
        // until the page reports its own title.
        return getIntent().getBooleanExtra("isCJ", false) ? "抽大奖" : "";
    }
}
