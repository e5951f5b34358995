package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for Tencent's X5 web kernel SDK (not served by any registry; a browser engine is not
 * rebuilt here). Initialising it loads no kernel: the callback, if any, hears that X5 is not in
 * use, so pages open in Android's own WebView.
 */
public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean x5Loaded);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
