/*
 * Reads and writes one value at a time in the private share_data preferences file, choosing the
 * typed getter or setter from the runtime class of the value. put stores Integer, Boolean, Float
 * and Long natively and anything else as its String.valueOf text. get picks the type from
 * defaultValue, so the default must match the type the key was stored with.
 */
package com.lorvavan.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述:SharedPreferences存取，按默认值的类型读写
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value is stored as the text null.
            editor.putString(key, String.valueOf(value));
        }
        editor.commit();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A default that is not one of the four types above must be a String or null.
        return sp.getString(key, (String) defaultValue);
    }
}
