package com.lorvavan.tools;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述:手机通讯录缓存，号码到姓名
 */
public class ContactDB {

    private static ContactDB instance;
    private Context context;
    private final Map<String, String> contacts = new LinkedHashMap<>();

    private ContactDB() {
    }

    public static synchronized ContactDB Instance() {
        if (instance == null) {
            instance = new ContactDB();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 读取手机通讯录（需要读取联系人权限）
     */
    public void setContact() {
        Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME);
        if (cursor == null) {
            return;
        }
        synchronized (contacts) {
            contacts.clear();
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (number != null) {
                    contacts.put(number.replaceAll("[^0-9+]", ""), cursor.getString(0));
                }
            }
        }
        cursor.close();
    }
}
