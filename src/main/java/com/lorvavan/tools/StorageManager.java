/*
 * Caches lists of ImageLink entries in the default shared preferences, one list per integer
 * position, and reads them back. cacheImage stores a count key plus icon, link and title keys per
 * item, getCacheImage rebuilds the list from those keys, and clear only zeroes the count.
 */
package com.lorvavan.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorvavan.entity.ImageLink;

import java.util.ArrayList;
import java.util.List;

public class StorageManager {

    private SharedPreferences sp;
    public String sddir = "/mnt/sdcard/data/";
    /**
     * One editor made in the constructor is reused by every write and committed after each one.
     */
    private SharedPreferences.Editor editor;

    public static final String DIALER = "dialer";
    public static final String MORE = "more";
    public static final String HOME = "home";

    public StorageManager(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sp.edit();
    }

    /**
     * 记录缓存数据信息
     */
    public void cacheImage(List<ImageLink> list, int link_position) {
        int size = list.size();
        editor.putInt("size" + link_position, size);
        for (int i = 0; i < size; i++) {
            // Keys join field name, position and index as text: position 2, item 0 gives icon20,
            // link20 and title20.
            editor.putString("icon" + link_position + i, list.get(i).icon);
            editor.putString("link" + link_position + i, list.get(i).link);
            editor.putString("title" + link_position + i, list.get(i).title);
        }
        // commit writes synchronously before returning.
        editor.commit();
    }

    /**
     * 读取缓存数据，无缓存时返回null
     */
    public List<ImageLink> getCacheImage(int link_position) {
        // A missing or zero count means no cache, so null is returned rather than an empty list.
        int size = sp.getInt("size" + link_position, 0);
        List<ImageLink> list = null;
        if (size > 0) {
            list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                ImageLink ilink = new ImageLink();
                ilink.icon = sp.getString("icon" + link_position + i, "");
                ilink.link = sp.getString("link" + link_position + i, "");
                ilink.title = sp.getString("title" + link_position + i, "");
                list.add(ilink);
            }
        }
        return list;
    }

    /**
     * 清除
     */
    public void clear(int link_position) {
        // Item keys stay stored, but with a zero count getCacheImage no longer reads them and
        // returns null.
        editor.putInt("size" + link_position, 0);
        editor.commit();
    }

}
