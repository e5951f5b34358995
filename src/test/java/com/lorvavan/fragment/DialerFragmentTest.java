/*
 * Tests DialerFragment hosted in a bare FragmentActivity, using contacts and calls set up by
 * PhoneBook.register() and synced once by ContacterSyncService into ContactDB. setUp registers
 * first, then syncs, then adds the fragment with commitNow, so the data exists before the
 * fragment's view is built. The tests cover the grouped recent-call list and its detail screen,
 * digit search through the on-screen keys, and the handler messages that hide and show the keypad
 * and the offline notice.
 */
package com.lorvavan.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.activity.HistoryDetailActivity;
import com.lorvavan.service.ContacterSyncService;
import com.lorvavan.tools.ContactBean;
import com.lorvavan.tools.ContactDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PhoneBook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialerFragmentTest {

    private FragmentActivity activity;
    private DialerFragment dialer;

    @Before
    public void setUp() {
        PhoneBook.register();
        // Delivers one start to the service so that ContactDB holds the names checked below.
        Robolectric.buildService(ContacterSyncService.class, new Intent()).create().startCommand(0, 1);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialer = new DialerFragment();
        // commitNow attaches the fragment synchronously, so getView is not null in the tests.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, dialer).commitNow();
    }

    private ListView list() {
        return (ListView) dialer.getView().findViewById(R.id.dialer_list);
    }

    /**
     * Presses each digit by finding the direct TextView child of dialer_keys whose text equals it.
     * A digit with no matching key is skipped without error.
     */
    private void type(String digits) {
        View keys = dialer.getView().findViewById(R.id.dialer_keys);
        for (char digit : digits.toCharArray()) {
            for (int i = 0; i < ((android.view.ViewGroup) keys).getChildCount(); i++) {
                TextView key = (TextView) ((android.view.ViewGroup) keys).getChildAt(i);
                if (key.getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                }
            }
        }
    }

    @Test
    public void recentCallsAreGroupedByNumberAndOpenTheirDetail() {
        assertEquals("李四", ContactDB.Instance().getName("13900000002"));
        // Recent calls are grouped by number into two rows.
        assertEquals(2, list().getCount());
        assertEquals("02088886666", list().getItemAtPosition(0));
        // The detail bean for row 1 carries both calls made to that contact's number.
        list().performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        ContactBean bean = (ContactBean) detail.getSerializableExtra("mContactBean");
        assertEquals("张三", bean.contactName);
        assertEquals(2, bean.list.size());
    }

    @Test
    public void typedDigitsSearchTheContactsAndDialTheChosenOne() {
        type("1390");
        // The prefix 1390 matches two contacts; the extra digits narrow the list to one, shown as
        // name, two spaces and number.
        assertEquals(2, list().getCount());
        type("0000002");
        assertEquals(1, list().getCount());
        assertEquals("李四  13900000002", list().getItemAtPosition(0));
        list().performItemClick(null, 0, 0);
        // The dial is started from the application context, so it is read from the application's
        // shadow.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("13900000002", call.getStringExtra("phone"));
    }

    @Test
    public void handlerShowsAndHidesTheKeypadAndTheOfflineNotice() {
        // Messages are only queued until idleMainLooper runs them: 998 hides the keypad and 901
        // shows dialer_state, while 999 below shows the keypad again.
        dialer.handler.sendEmptyMessage(998);
        dialer.handler.sendEmptyMessage(901);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, dialer.dialer_num.getVisibility());
        assertEquals(View.VISIBLE, dialer.getView().findViewById(R.id.dialer_state).getVisibility());
        dialer.handler.sendEmptyMessage(999);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, dialer.dialer_num.getVisibility());
    }
}
