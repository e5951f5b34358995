/*
 * Drives the account-tab screens under Robolectric and checks what each shows or stores against
 * the Backend returned by backend(). setUp fetches that Backend and sets the phone on the shared
 * UserConfig singleton. The seeded cards, coupons and claimed rows all carry that same number, as
 * does the users row read back. Tests seed or edit Backend tables before building an activity,
 * because the screens load when set up. Results that arrive asynchronously are waited on with
 * await instead of being asserted at once.
 */
package com.lorvavan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.entity.UserConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.Backend;

import static com.lorvavan.Backstage.await;
import static com.lorvavan.Backstage.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Tests seed rows into this Backend and read back the rows the screens wrote.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = backend();
        // The seeded rows and the users lookup below all use this number, so changing it means
        // changing them too.
        UserConfig.instance().phone = "13800000000";
    }

    /**
     * Counts data rows as adapter count minus footers, so a loading footer is left out: 2 entries
     * plus 1 footer gives 3 - 1 = 2. It returns -1 when no adapter is set yet, which keeps "not
     * loaded" apart from an empty list.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void helpListsTheQuestionsAndOpensAnAnswer() throws Exception {
        ExpandableListView help = (ExpandableListView) Robolectric.buildActivity(HelpActivity.class).setup().get().findViewById(R.id.help_center);
        // The help list fills asynchronously, so this waits for both an adapter and exactly three
        // groups before expanding one.
        await(() -> help.getExpandableListAdapter() != null && help.getExpandableListAdapter().getGroupCount() == 3);
        help.expandGroup(0);
        assertEquals(1, help.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void feedbackIsRefusedEmptyAndStoredOtherwise() throws Exception {
        YiJianActivity feedback = Robolectric.buildActivity(YiJianActivity.class).setup().get();
        // The edit box is still empty here, so the click must be refused with a toast.
        feedback.findViewById(R.id.set_msg_ok).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.set_msg_edit)).setText("拨号 太慢 & 掉线#2");
        feedback.findViewById(R.id.set_msg_ok).performClick();
        // The activity finishing is the sign that the submit completed, so the stored row is read
        // only after it.
        await(feedback::isFinishing);
        // The text mixes spaces, an ampersand and a hash, so this checks it reaches the table
        // unchanged.
        assertEquals("拨号 太慢 & 掉线#2", backend.table("feedback").get(0).get("contents"));
    }

    @Test
    public void rechargeHistoryShowsTheCardsThisPhoneUsed() throws Exception {
        // The card row is edited in the map from find before the activity is built, so the list
        // can reach one item only if that map is the stored row.
        Map<String, Object> card = backend.find("cards", "card_num", "8800000001");
        card.put("is_actived", "1");
        card.put("phone", "13800000000");
        card.put("recharge_time", "2026-12-01 09:00");
        RecyclerView list = (RecyclerView) Robolectric.buildActivity(ChongzjActivity.class).setup().get().findViewById(R.id.list_view);
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void nicknameAndChosenPictureAreSavedAndShownOnTheMineTab() throws Exception {
        // A 7x5 picture has a size that can later be recognised on the mine tab.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity select = Robolectric.buildActivity(SelectIconActivity.class).setup().get();
        select.findViewById(R.id.select_icon).performClick();
        // Answers the picker launch that the icon click started, with RESULT_OK and the file URI,
        // as a gallery would.
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        ((EditText) select.findViewById(R.id.select_name)).setText("小李");
        select.findViewById(R.id.select_ok).performClick();
        await(select::isFinishing);
        // On save the select screen returns result code 2, not RESULT_OK.
        assertEquals(2, shadowOf(select).getResultCode());
        assertEquals("小李", backend.find("users", "phone", "13800000000").get("nickname"));
        assertEquals("小李", UserConfig.instance().nickname_l);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_bottom_4).performClick();
        ImageView icon = (ImageView) main.findViewById(R.id.img_circle);
        // Waits until the avatar is a bitmap 7 wide; a height of 5 then confirms it is the picked
        // picture and not a default icon.
        await(() -> icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 7);
        assertEquals(5, ((BitmapDrawable) icon.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void couponsListTheOnesThisPhoneTook() throws Exception {
        ListView empty = (ListView) Robolectric.buildActivity(MyCouponActivity.class).setup().get().findViewById(R.id.order_list);
        await(() -> "暂无优惠券".equals(ShadowToast.getTextOfLatestToast()));
        // With no coupon rows yet, the list has either no adapter (-1) or zero rows, and <= 0
        // accepts both.
        assertTrue(rows(empty) <= 0);
        Map<String, Object> taken = new LinkedHashMap<>();
        taken.put("phone", "13800000000");
        taken.put("title", "春秋女士针织开衫");
        taken.put("quan_jine", "20");
        // The row is added after the first screen has loaded, so a second activity is built to
        // load it.
        backend.table("tb_coupons").add(taken);
        ListView list = (ListView) Robolectric.buildActivity(MyCouponActivity.class).setup().get().findViewById(R.id.order_list);
        await(() -> rows(list) == 1);
    }

    @Test
    public void cardsListTheMerchantCouponsThisPhoneClaimed() throws Exception {
        Map<String, Object> claimed = new LinkedHashMap<>();
        claimed.put("phone", "13800000000");
        claimed.put("trader_id", "501");
        claimed.put("number", "123456");
        backend.table("claimed_coupons").add(claimed);
        ListView list = (ListView) Robolectric.buildActivity(MY_Card_Page_Activity.class).setup().get().findViewById(R.id.order_list);
        await(() -> rows(list) == 1);
    }

    @Test
    public void messagesShowWhatWasStored() {
        // commit writes synchronously, so the activity built next already reads these values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("title", "系统通知").putString("msg", "话费已到账").commit();
        Activity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        assertEquals("系统通知", ((TextView) messages.findViewById(R.id.message_title)).getText().toString());
    }

    @Test
    public void recommendSendsTheInvitationBySms() {
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        // The first commit reveals the recommend_2 panel that holds the phone field.
        recommend.findViewById(R.id.recommend_commit).performClick();
        assertEquals(View.VISIBLE, recommend.findViewById(R.id.recommend_2).getVisibility());
        ((EditText) recommend.findViewById(R.id.recommend_phone)).setText("13900000001");
        recommend.findViewById(R.id.recommend_commit2).performClick();
        // The SMS intent carries the typed number in "address" and a body that ends with the
        // download link.
        Intent sms = shadowOf(recommend).getNextStartedActivity();
        assertEquals("13900000001", sms.getStringExtra("address"));
        assertTrue(sms.getStringExtra("sms_body").endsWith("http://app.vendor.example/"));
    }
}
