/*
 * Keeps the shared ContactDB number-to-name cache in step with the phone's contacts. Every start
 * command reloads it, and a content observer registered in onCreate reloads it again whenever the
 * contacts provider reports a change. onDestroy unregisters that observer. Both paths go through
 * sync, which swallows a SecurityException, so a missing contacts permission leaves the cache as
 * it was.
 */
package com.lorvavan.service;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;

import com.lorvavan.tools.ContactDB;

/**
 * 描述:通讯录同步：启动时读一遍通讯录，之后通讯录有变化就重新读
 */
public class ContacterSyncService extends Service {

    private ContentObserver observer;

    @Override
    public void onCreate() {
        super.onCreate();
        // The Handler binds to the thread running onCreate, so onChange and therefore sync run on
        // that thread, not on a background one.
        observer = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                sync();
            }
        };
        // Passing true also reports changes to descendant URIs, so an edit to a single contact
        // triggers a reload.
        getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, observer);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sync();
        return START_STICKY;
    }

    private void sync() {
        try {
            ContactDB db = ContactDB.Instance();
            db.setContext(getApplicationContext());
            db.setContact();
        } catch (SecurityException e) {
            // 没有读取联系人权限
        }
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(observer);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
