/*
 * Robolectric tests of the partner card screens: the card lists, the card-making form, the batch
 * export file, the invite link and the earning page's jump to it. Each test builds activities
 * against the backend from Backstage and drives their views with clicks and typed text. It then
 * uses await to wait until a screen or a backend table reaches the expected state. setUp puts
 * UserConfig into partner mode for "agent01" before any activity is built, because the activities
 * read it when they start.
 */
package com.lorvavan.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.entity.UserConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import standin.Backend;

import static com.lorvavan.Backstage.await;
import static com.lorvavan.Backstage.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Fetched for each test, so the assertions read the same backend the activities talk to.
        backend = backend();
        UserConfig config = UserConfig.instance();
        config.IsDL = true;
        config.SJlogin_name = "agent01";
        // Cleared, so inviteSharesThePartnersLink only passes once New_Share_Activity has stored a
        // link of its own.
        config.share_url = "";
    }

    /**
     * Counts the data rows of a list, leaving out footer views. For example, 3 adapter items with
     * one footer give 2. A missing list or adapter gives -1, which matches no expected count, so
     * an await on it keeps waiting.
     */
    private static int rows(ListView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void cardManagementListsAllAndUnrechargedCards() throws Exception {
        SJDL_Card_Manager_Activity manager = Robolectric.buildActivity(SJDL_Card_Manager_Activity.class).setup().get();
        ViewPager pager = (ViewPager) manager.findViewById(R.id.view_pager);
        // The first page must list two cards before another tab is chosen.
        await(() -> pager.getChildCount() > 0 && rows((ListView) pager.getChildAt(0)) == 2);
        // After moving to the page at index 2, every attached child is searched for the one-row
        // list, because a ViewPager's child order need not follow page positions.
        pager.setCurrentItem(2);
        await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (rows((ListView) pager.getChildAt(i)) == 1) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Fills and submits the card-making form with the first card type from the popup and the date
     * dialog's default date. It puts count in the start field, "30" in the end field (the tests
     * read this back as the card price) and 365 as the validity length in days.
     */
    private void makeCards(SJDL_KaMiList_Activity make, String count) {
        make.findViewById(R.id.sel_type).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView types = (ListView) popup.getContentView().findViewById(R.id.meua_list);
        types.performItemClick(null, 0, 0);
        make.findViewById(R.id.txt_date_time).performClick();
        AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the date dialog posted to the main looper, so the chosen date is in place
        // before the text fields are filled.
        ShadowLooper.idleMainLooper();
        ((EditText) make.findViewById(R.id.edit_start_cardnum)).setText(count);
        ((EditText) make.findViewById(R.id.edit_end_cardnum)).setText("30");
        ((EditText) make.findViewById(R.id.txt_time_long)).setText("365");
        make.findViewById(R.id.tx_chaxun).performClick();
    }

    @Test
    public void partnerMakesABatchOfRealCards() throws Exception {
        SJDL_KaMiList_Activity make = Robolectric.buildActivity(SJDL_KaMiList_Activity.class).setup().get();
        // Submitting before a card type is chosen must be refused at once with a toast, with
        // nothing awaited.
        make.findViewById(R.id.tx_chaxun).performClick();
        assertEquals("请先选择卡类型", ShadowToast.getTextOfLatestToast());
        makeCards(make, "3");
        // The activity finishing marks the batch as made.
        await(make::isFinishing);
        // Five rows in total are expected afterwards; index 4 is the last of them.
        assertEquals(5, backend.table("cards").size());
        Map<String, Object> card = backend.table("cards").get(4);
        assertEquals("30", card.get("price"));
        String activated = ((TextView) make.findViewById(R.id.txt_date_time)).getText().toString();
        // The validity end is the date shown in txt_date_time plus the 365 days typed by
        // makeCards. New cards are stored unactivated, with a six-digit numeric password.
        assertEquals(LocalDate.parse(activated).plusDays(365).toString(), card.get("valid_end_date"));
        assertEquals("0", card.get("is_actived"));
        assertTrue(String.valueOf(card.get("card_pwd")).matches("\\d{6}"));
        // All cards from one submission share a single batch row.
        assertEquals(1, backend.table("card_batches").size());
    }

    @Test
    public void batchFileIsDownloadedAndShown() throws Exception {
        makeCards(Robolectric.buildActivity(SJDL_KaMiList_Activity.class).setup().get(), "2");
        await(() -> backend.table("card_batches").size() == 1);
        SJDL_CardPutout_Activity export = Robolectric.buildActivity(SJDL_CardPutout_Activity.class).setup().get();
        ListView batches = (ListView) export.findViewById(R.id.loadView);
        await(() -> rows(batches) == 1);
        View row = batches.getAdapter().getView(0, null, batches);
        row.findViewById(R.id.tx_ok).performClick();
        // The file is opened by starting another activity, so the test waits for that intent and
        // builds File_ShowActivity from it itself.
        await(() -> shadowOf(export).peekNextStartedActivity() != null);
        Intent show = shadowOf(export).getNextStartedActivity();
        File_ShowActivity file = Robolectric.buildActivity(File_ShowActivity.class, show).setup().get();
        // The first cell of the grid holds the file text. It must begin with the batch file name
        // and include the password of a stored card.
        ViewGroup reader = (ViewGroup) ((ViewGroup) file.findViewById(R.id.tb_gridview)).getChildAt(0);
        String text = ((TextView) reader.getChildAt(0)).getText().toString();
        assertTrue(text.startsWith("File_1.xls"));
        assertTrue(text.contains(String.valueOf(backend.table("cards").get(2).get("card_pwd"))));
    }

    @Test
    public void inviteSharesThePartnersLink() throws Exception {
        New_Share_Activity share = Robolectric.buildActivity(New_Share_Activity.class).setup().get();
        await(() -> UserConfig.instance().share_url.length() > 0);
        share.findViewById(R.id.text_share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The share click starts a chooser whose EXTRA_INTENT carries the send intent, so the text
        // is read from that inner intent. It must hold the link with the login name set in setUp.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://share.example/reg?agent=agent01"));
    }

    @Test
    public void earningPageLeadsToTheInvitation() {
        FenX_Activity page = Robolectric.buildActivity(FenX_Activity.class).setup().get();
        page.findViewById(R.id.img_go_yaoq).performClick();
        // Checked at once, with no await: the click starts New_Share_Activity directly.
        assertEquals(New_Share_Activity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
