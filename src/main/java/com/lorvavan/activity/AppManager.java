/*
 * Process-wide singleton that wraps Activity.startActivity in three forms: a plain start, a start
 * with an option to clear the task, and a start with a Bundle of extras.
 */
package com.lorvavan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 描述:界面跳转管理
 */
public class AppManager {

    private static AppManager instance;

    private AppManager() {
    }

    /**
     * Creates the single instance lazily; the method is synchronized so concurrent first calls
     * cannot create two.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * clearTop为true时，关闭其他界面，只留下新打开的界面
     */
    public void startActivity(Activity activity, Class<?> cls, boolean clearTop) {
        Intent intent = new Intent(activity, cls);
        if (clearTop) {
            // NEW_TASK together with CLEAR_TASK removes every activity of the existing task before
            // the new one starts, leaving it as the only screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
        if (clearTop) {
            // The calling activity is finished as well, so it does not linger after the task is
            // cleared.
            activity.finish();
        }
    }

    public void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        activity.startActivity(new Intent(activity, cls).putExtras(bundle));
    }
}
