/*
 * Singleton cache that maps each phone number, cleaned down to digits and plus signs, to its
 * contact display name. setContext must be called before setContact, which queries the contacts
 * provider and replaces the whole map. getName looks a number up after the same cleaning, and
 * search reports each entry whose number contains the typed digits. All map access is synchronized
 * on the map itself, so a reload can run while other threads read.
 */
package com.lorvavan.tools;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.lorvavan.listener.ContactSearchListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
            // The map is cleared only after the query has returned a cursor, so a null cursor
            // keeps the old entries.
            contacts.clear();
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (number != null) {
                    // When a number appears twice, the name read last wins; rows arrive sorted by
                    // display name, so that is the alphabetically later one.
                    contacts.put(clean(number), cursor.getString(0));
                }
            }
        }
        cursor.close();
    }

    private static String clean(String number) {
        // For example, +86 138-0000 0000 becomes +8613800000000.
        return number.replaceAll("[^0-9+]", "");
    }

    /** 号码在通讯录里的名字，不在通讯录时为null */
    public String getName(String number) {
        synchronized (contacts) {
            return contacts.get(clean(number));
        }
    }

    /** 号码里含有所输数字的联系人 */
    public void search(String digits, ContactSearchListener listener) {
        List<Contact> found = new ArrayList<>();
        synchronized (contacts) {
            for (Map.Entry<String, String> entry : contacts.entrySet()) {
                // An empty input matches nothing; without this check, contains("") would match
                // every contact.
                if (!digits.isEmpty() && entry.getKey().contains(digits)) {
                    found.add(new Contact(entry.getValue(), entry.getKey()));
                }
            }
        }
        // The listener is called synchronously on the caller's thread, after the lock is released.
        listener.search(found);
    }
}
