package com.zhy.http.okhttp.callback;

import android.os.Handler;

import okhttp3.Response;

/**
 * Replacement for okhttputils' StringCallback (the library is not served by any registry): the
 * response body as text.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, Handler mainThread) throws Exception {
        return response.body().string();
    }
}
