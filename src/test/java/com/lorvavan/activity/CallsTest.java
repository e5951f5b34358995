/*
 * Exercises the call screens against the test backend: placing a call-back, playing the downloaded
 * ring tone, failures that play nothing, a refused number, paging of the call bill, the dial mode
 * from call settings, the call detail list, and preloading of the hotline, tone and ad. Each test
 * starts from a reset backend with the caller's phone set in the shared UserConfig. It drives
 * activities and waits on the main looper until the screen's state text or a toast shows the
 * result.
 */
package com.lorvavan.activity;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavan.App;
import com.lorvavan.R;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.PreLoading;
import com.lorvavan.tools.CallManager;
import com.lorvavan.tools.ContactBean;
import com.lorvavan.ui.LoadListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.Backend;

import static com.lorvavan.Backstage.await;
import static com.lorvavan.Backstage.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = backend();
        // This is the caller for every call and bill request; the unknown-user bill test overrides
        // it.
        UserConfig.instance().phone = "13800000000";
    }

    /**
     * Opens the call screen with name and phone extras, built through setup so the call request is
     * sent without any further click.
     */
    private OutCallActivity call(String phone) {
        Intent intent = new Intent(app, OutCallActivity.class).putExtra("name", "张三").putExtra("phone", phone);
        return Robolectric.buildActivity(OutCallActivity.class, intent).setup().get();
    }

    @Test
    public void callBackIsPlacedAndRecordedForTheCaller() throws Exception {
        // The typed number has a dash and a space, and the backend's record holds digits only, so
        // the screen sends the number stripped.
        TextView state = (TextView) call("139-0000 0001").findViewById(R.id.call_state);
        await(() -> state.getText().toString().startsWith("呼叫成功"));
        // The first row of the backend's calls table is this call.
        Map<String, Object> placed = backend.table("calls").get(0);
        assertEquals("13900000001", placed.get("called"));
        assertEquals("13800000000", placed.get("caller"));
    }

    @Test
    public void callAfterTheToneIsFetchedPlaysIt() throws Exception {
        // The tone is written to the path the player is expected to use, on external storage under
        // data/, with the same file name as the sound URL.
        File tone = new File(Environment.getExternalStorageDirectory() + "/data/ring.mp3");
        tone.getParentFile().mkdirs();
        try (InputStream in = Backend.class.getResourceAsStream("/img/ring.mp3")) {
            Files.copy(in, tone.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        UserConfig.instance().sound = "http://img.example/sound/ring.mp3";
        OutCallActivity activity = call("13900000001");
        TextView state = (TextView) activity.findViewById(R.id.call_state);
        await(() -> state.getText().toString().startsWith("呼叫成功"));
        // player is a private field, so it is read by reflection.
        MediaPlayer player = ReflectionHelpers.getField(activity, "player");
        // Backstage makes the media player treat any file as 600 ms long with no preparation
        // delay, so the tone prepares and starts.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(DataSource.toDataSource(tone.getPath()), shadowOf(player).getDataSource());
    }

    @Test
    public void aToneThatCannotBePreparedOrAHungUpCallPlaysNothing() throws Exception {
        File tone = new File(Environment.getExternalStorageDirectory() + "/data/ring.mp3");
        tone.getParentFile().mkdirs();
        // Three bytes, plus an IOException registered for that path, make setDataSource throw.
        Files.write(tone.toPath(), new byte[]{1, 2, 3});
        UserConfig.instance().sound = "http://img.example/sound/ring.mp3";
        ShadowMediaPlayer.addException(DataSource.toDataSource(tone.getPath()), new IOException("unsupported"));
        OutCallActivity broken = call("13900000001");
        await(() -> ((TextView) broken.findViewById(R.id.call_state)).getText().toString().startsWith("呼叫成功"));
        // The failed tone leaves player null while the call itself still reports success.
        assertNull(ReflectionHelpers.getField(broken, "player"));
        Files.write(new File(tone.getParentFile(), "ring2.mp3").toPath(), new byte[]{1, 2, 3});
        UserConfig.instance().sound = "http://img.example/sound/ring2.mp3";

        Intent intent = new Intent(app, OutCallActivity.class).putExtra("name", "张三").putExtra("phone", "13900000002");
        // Holds the backend's answer until the call screen has been hung up and destroyed, so the
        // answer arrives on a finished screen.
        CountDownLatch hangUpFirst = new CountDownLatch(1);
        // Replaces the call route with a success that waits on the latch for at most 5 s.
        backend.route("/api/Voip/call", r -> {
            try {
                hangUpFirst.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            Map<String, Object> placed = Backend.ok("");
            placed.put("msg", "呼叫成功，请注意接听来电");
            return placed;
        });
        ActivityController<OutCallActivity> hungUp = Robolectric.buildActivity(OutCallActivity.class, intent).setup();
        hungUp.get().findViewById(R.id.outcall_hangup).performClick();
        // Destroy runs before countDown, so the late success must neither start a player nor leave
        // the audio mode changed.
        hungUp.pause().stop().destroy();
        hangUpFirst.countDown();
        await(() -> ((TextView) hungUp.get().findViewById(R.id.call_state)).getText().toString().startsWith("呼叫成功"));
        // After hang-up the audio mode is back to MODE_NORMAL.
        assertEquals(AudioManager.MODE_NORMAL, ((AudioManager) ReflectionHelpers.getField(hungUp.get(), "audio")).getMode());
        assertNull(ReflectionHelpers.getField(hungUp.get(), "player"));
    }

    @Test
    public void refusedCallShowsTheServersMessage() throws Exception {
        // The backend refuses the number abc, and its message is shown on a second line below the
        // failure text.
        TextView state = (TextView) call("abc").findViewById(R.id.call_state);
        await(() -> state.getText().toString().startsWith("呼叫失败"));
        assertEquals("呼叫失败\n被叫号码不正确", state.getText().toString());
    }

    @Test
    public void callBillPagesUntilNoMoreData() throws Exception {
        CallRecordActivity activity = Robolectric.buildActivity(CallRecordActivity.class).setup().get();
        LoadListView list = (LoadListView) activity.findViewById(R.id.list_view);
        // The first page holds three records.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // From here every bill request throws on the backend side, which the screen reports as a
        // network error.
        backend.route("/api/Voip/callLog", r -> {
            throw new IllegalStateException("down");
        });
        activity.onLoad();
        await(() -> "网络异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // The failed request must leave page at 1, so the same page is asked for again.
        assertEquals(1, (int) ReflectionHelpers.getField(activity, "page"));
        // reset restores the normal routes; the next page is empty and ends paging with the
        // no-data toast.
        backend.reset();
        activity.onLoad();
        await(() -> "暂无数据!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void callBillOfAnUnknownUserIsRefused() throws Exception {
        // A phone with no account on the backend gets the user-error toast.
        UserConfig.instance().phone = "13811112222";
        Robolectric.buildActivity(CallRecordActivity.class).setup();
        await(() -> "用户信息错误!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void dialModeChosenInCallSetDecidesHowACallIsPlaced() {
        CallSetActivity activity = Robolectric.buildActivity(CallSetActivity.class).setup().get();
        // checked_2 selects mode 2, which opens the dialer with ACTION_DIAL. After checked_1 the
        // same manager opens the call-back screen, so the choice is read again on each DialBack.
        activity.findViewById(R.id.checked_2).performClick();
        CallManager manager = new CallManager(activity);
        assertEquals(2, manager.getCallSet());
        manager.DialBack("张三", "13900000001", false);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        activity.findViewById(R.id.checked_1).performClick();
        // The last argument becomes the isSJ extra on the call-back intent.
        manager.DialBack("店铺", "13900000001", true);
        Intent callBack = shadowOf(app).getNextStartedActivity();
        assertEquals(OutCallActivity.class.getName(), callBack.getComponent().getClassName());
        assertTrue(callBack.getBooleanExtra("isSJ", false));
    }

    @Test
    public void callDetailListsTheCallsAndCallsBack() {
        ContactBean bean = new ContactBean();
        bean.contactName = "张三";
        bean.contactNumber = "13900000001";
        // Two call entries give two rows, and the empty view stays hidden.
        bean.list.add(new ContactBean.Call());
        bean.list.add(new ContactBean.Call());
        Intent intent = new Intent(app, HistoryDetailActivity.class).putExtra("mContactBean", bean);
        HistoryDetailActivity activity = Robolectric.buildActivity(HistoryDetailActivity.class, intent).setup().get();
        assertEquals(2, ((ListView) activity.findViewById(R.id.detailList)).getAdapter().getCount());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.no_contact).getVisibility());
        // The call button starts a call with the contact's number as the phone extra.
        activity.findViewById(R.id.detail_call).performClick();
        assertEquals("13900000001", shadowOf(activity).getNextStartedActivity().getStringExtra("phone"));
    }

    @Test
    public void preloadingFillsHotlineSoundAndTheCallScreensAdAndFetchesTheTone() throws Exception {
        File tone = new File(Environment.getExternalStorageDirectory() + "/data/ring.mp3");
        // The tone is deleted so preloading must download it; hotline and imgAdUrl are cleared so
        // their refill can be seen.
        tone.delete();
        UserConfig.instance().hotline = App.imgAdUrl = "";
        // PreLoading starts its requests from the constructor, given any built activity.
        new PreLoading(Robolectric.buildActivity(AboutActivity.class).setup().get());
        await(() -> "4008001234".equals(UserConfig.instance().hotline) && App.imgAdUrl.endsWith("ad_call.png"));
        assertEquals("http://img.example/sound/ring.mp3", UserConfig.instance().sound);
        assertEquals("http://shop.example/ad/call", App.imgAdlink);
        // Waits until the file on disk has the byte length of the served resource, which means the
        // download has completed.
        long served = Backend.class.getResource("/img/ring.mp3").openConnection().getContentLength();
        await(() -> tone.length() == served);
    }
}
