/*
 * Base for these screens. onCreate fixes the order in which subclasses build themselves:
 * initVariables, then initViews, then loadData, then initListener. Window setup comes before
 * initViews, so it precedes setContentView. The class also locks portrait orientation, makes the
 * status bar translucent and tinted, keeps a main-thread Handler in mhandler, records the last
 * lifecycle state and offers a cast-free view lookup and a keyboard toggle.
 */
package com.lorvavan.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorvavan.R;
import com.lorvavan.tools.SystemBarTintManager;

@TargetApi(Build.VERSION_CODES.KITKAT)
public abstract class BaseActivity extends Activity {
    private final static String TAG = "BaseActivity";
    private static final int JETER_OK = 0;
    private static final int JETER_LOADING = 1;
    private static final int JETER_FAIL = 2;
    private static final int ACTIVITY_RESUME = 0;
    private static final int ACTIVITY_STOP = 1;
    private static final int ACTIVITY_PAUSE = 2;
    private static final int ACTIVITY_DESTROY = 3;
    /**
     * Read in onCreate after initVariables, so a subclass must change it there or in its
     * constructor for it to take effect.
     */
    public boolean mAllowFullScreen = true;
    /**
     * Holds one of the ACTIVITY_* values, set after each super call in the lifecycle methods. It
     * is also 0, equal to ACTIVITY_RESUME, before the first resume, because that is the int
     * default.
     */
    public int activityState;
    public Handler mhandler;
    /**
     * 初始化变量
     */
    public void initVariables() {

    }

    /**
     * 初始化监听
     */
    public void initListener() {

    }

    /**
     * 初始化视图
     *
     * @param savedInstanceState
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    public abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {// 程序入口加载监听、变量、视图、数据；
        super.onCreate(savedInstanceState);
        // Runs before setContentView so subclasses can create helpers that loadData needs, as
        // CallSetActivity does with its CallManager.
        initVariables();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏,不响应横竖屏的切换
        if (mAllowFullScreen) {
            // requestWindowFeature only works before content is set, which is why this step
            // precedes initViews.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            initSystemBar();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Created on the main thread, so it posts to the main looper. It exists before initViews
        // so subclasses can use it there.
        mhandler = new Handler();
        initViews(savedInstanceState);
        loadData();
        initListener();
    }
    private void initSystemBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.main_app_color);
        }
    }
    /**
     * With on true the translucent-status bit is ORed into the window flags; with false it is
     * cleared with AND NOT. The changed attributes must be written back with setAttributes to
     * apply.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    /**
     * The result is cast to the type of the caller's variable, so callers need no explicit cast. A
     * ClassCastException caught here is logged and rethrown.
     */
    public final <E extends View> E getView(int id) {
        try {
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            Log.e(TAG, "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityState = ACTIVITY_RESUME;
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityState = ACTIVITY_STOP;
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityState = ACTIVITY_PAUSE;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityState = ACTIVITY_DESTROY;
    }

    public void hideSoftWorldInput(EditText edit, boolean isHide) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // isHide false forces the keyboard up for edit. True hides it using edit's window token,
        // so edit must be attached to a window.
        if(!isHide){
            imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
        }else{
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);

        }
    }
}
