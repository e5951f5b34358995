/*
 * Filters WebView requests by host name and routes link clicks. Each resource request goes through
 * isAd, which blocks hosts matching the pattern list unless the host equals the host of the main
 * URL. Clicked http and https links reload in the same WebView, while links with other schemes are
 * handed to the system as an ACTION_VIEW intent.
 */
package com.lorvavan.custom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;

/**
 * 描述:去广告的WebViewClient：主网址以外的广告服务器请求不加载；网页里的链接在本页打开，
 * 电话、短信等其他链接交给系统
 */
public class NoAdWebViewClient extends WebViewClient {

    private static final String[] AD_HOSTS = {"ad.", "ads.", "adx.", "adservice", "doubleclick", "pos.baidu", "cpro.baidu"};
    private Context context;
    private String mainHost;

    public NoAdWebViewClient(Context context, String mainUrl) {
        this.context = context;
        // A null main URL leaves mainHost null, so no host is exempt from the pattern check.
        this.mainHost = mainUrl == null ? null : Uri.parse(mainUrl).getHost();
    }

    boolean isAd(Uri uri) {
        String host = uri.getHost();
        if (host == null || host.equals(mainHost)) {
            return false;
        }
        for (String ad : AD_HOSTS) {
            // A pattern matches as a prefix of the host, after a dot, or before a dot; for
            // example, img.ads.example.com matches because it contains .ads.
            if (host.startsWith(ad) || host.contains("." + ad) || host.contains(ad + ".")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (isAd(request.getUrl())) {
            // An empty body answers the request without any network access.
            return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any URL starting with http, https included, is loaded here. Returning true tells the
        // WebView the load has been handled.
        if (url.startsWith("http")) {
            view.loadUrl(url);
        } else {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                // If no activity can handle the scheme, the link is swallowed and the page stays
                // where it is.
                return true;
            }
        }
        return true;
    }
}
