package com.zhy.http.okhttp.callback;

import android.os.Handler;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Replacement for okhttputils' callback base (the library is not served by any registry): turns
 * the response into T on the network thread; onResponse and onError run on the main thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, Handler mainThread) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);

    /** Download progress from 0 to 1, on the main thread. */
    public void inProgress(float progress, long total) {
    }
}
