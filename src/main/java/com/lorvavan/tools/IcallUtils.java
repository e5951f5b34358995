/*
 * Static helpers that hide the soft keyboard, check input text, and make a random six-digit code.
 */
package com.lorvavan.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Random;

/**
 * 描述:输入校验和软键盘
 */
public class IcallUtils {

    public static void hideSoftInput(Activity activity) {
        // With nothing focused there is no window token to pass, so the keyboard is left as it is.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean isNull(String text) {
        // Whitespace-only text, such as three spaces, counts as empty.
        return text == null || text.trim().length() == 0;
    }

    /** 11位手机号，1开头 */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 密码为6-15位字母或数字 */
    public static boolean isPwd(String pwd) {
        return pwd != null && pwd.matches("[A-Za-z0-9]{6,15}");
    }

    /** 6位随机数字验证码 */
    public static String getVCodeStr() {
        // nextInt(1000000) gives 0 to 999999 and %06d pads it to six digits, so 42 becomes 000042.
        return String.format("%06d", new Random().nextInt(1000000));
    }
}
