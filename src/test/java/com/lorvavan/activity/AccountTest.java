/*
 * Drives the account screens end to end against the test backend. It covers welcome routing, the
 * guide, login, registration with an SMS code, card activation and recharge, forgotten and changed
 * passwords, logout, and the main screen's tabs, update prompt, copied-code prompt and pushed
 * messages. Each test resets the shared UserConfig, clicks real views, and waits on the main
 * looper through Backstage.await. It then checks toasts, dialogs, the config fields, the backend's
 * stored records and the next started activity.
 */
package com.lorvavan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavan.GuideActivity;
import com.lorvavan.R;
import com.lorvavan.WelcomeActivity;
import com.lorvavan.entity.UserConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import standin.Backend;

import static com.lorvavan.Backstage.await;
import static com.lorvavan.Backstage.backend;
import static com.lorvavan.Backstage.idle;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs inside a Robolectric application, so activities are built and moved through their
 * lifecycle by controllers.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Set from backend() in setUp, which resets the data and drops Volley's static queue and
     * cache, so no earlier answer is reused.
     */
    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same instance is read by the screens, so fields set in a test are what the app sees;
     * setUp resets it before each test.
     */
    private final UserConfig config = UserConfig.instance();

    @Before
    public void setUp() throws Exception {
        // This must run first, so that the backend is reset and the queue dropped before any
        // screen sends a request.
        backend = backend();
        config.exit(app);
        // With isFirst set, the first welcomeLeadsTo call is expected to reach the guide.
        config.isFirst = true;
    }

    /**
     * Sets the text directly, so no key events or input method are involved.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Saves the config before building the welcome screen, then lets 2.1 s of looper time pass (42
     * steps of 50 ms in idle), so that a start scheduled within that time is seen. Returns the
     * class that welcome started, and throws NullPointerException if it started nothing.
     */
    private Class<?> welcomeLeadsTo() throws Exception {
        config.saveUserConfig(app);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(2100);
        return Class.forName(shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welcomeOpensTheGuideThenLoginThenTheMainScreen() throws Exception {
        // The first run goes to the guide and the second, with no phone or password yet, to login.
        // With both set, the third run goes to the main screen.
        assertEquals(GuideActivity.class, welcomeLeadsTo());
        assertEquals(LoginActivity.class, welcomeLeadsTo());
        config.phone = "13800000000";
        config.password = "123456";
        assertEquals(MainActivity.class, welcomeLeadsTo());
    }

    @Test
    public void theGuideEndsAtLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Three clicks on the start button end on page index 2 and leave login as the next started
        // activity.
        for (int i = 0; i < 3; i++) {
            guide.findViewById(R.id.guide_start).performClick();
        }
        assertEquals(2, ((ViewPager) guide.findViewById(R.id.guide_pager)).getCurrentItem());
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesAWrongPasswordAndSavesTheAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_phone, "13800000000");
        type(login, R.id.edit_pwd, "000000");
        login.findViewById(R.id.login_commit).performClick();
        // await idles the looper in 25 ms steps until the toast appears, failing after 400 steps
        // (10 s).
        await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.edit_pwd, "123456");
        login.findViewById(R.id.login_commit).performClick();
        // Finishing is the sign that login succeeded; the uid and isLogin checks then read what
        // the response stored.
        await(login::isFinishing);
        assertEquals("1000", config.uid);
        assertTrue(config.isLogin);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Runs the whole registration form: ask for a code, wait until the backend has recorded one
     * for this phone, enter it, move on, and submit matching passwords. It returns without waiting
     * for the submit's answer, so callers await their own result.
     */
    private RegisterActivity register(String phone) throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edit_phone, phone);
        register.findViewById(R.id.register_key).performClick();
        // The code is read from the backend's record, as a user would read it from the SMS.
        await(() -> backend.smsCodes.containsKey(phone));
        type(register, R.id.edit_key, backend.smsCodes.get(phone));
        register.findViewById(R.id.login_next).performClick();
        type(register, R.id.edit_passworld, "abc123");
        type(register, R.id.edit_repassworld, "abc123");
        register.findViewById(R.id.register_commit).performClick();
        return register;
    }

    @Test
    public void registrationWithTheSmsCodeLogsInWithNoNicknameYet() throws Exception {
        RegisterActivity register = register("13700000001");
        await(() -> "13700000001".equals(config.phone));
        // The backend's user record holds the password exactly as typed.
        assertEquals("abc123", backend.find("users", "phone", "13700000001").get("pwd"));
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // A freshly built MainActivity plays the started screen; the mine tab (menu_bottom_4)
        // shows the default nickname for an account that has none.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_bottom_4).performClick();
        // nick_name stays null until the tab's layout is inflated, hence the null check inside
        // await.
        await(() -> main.findViewById(R.id.nick_name) != null
                && "未设置".equals(((TextView) main.findViewById(R.id.nick_name)).getText().toString()));
    }

    @Test
    public void anAccountThatNeedsACardIsSentToActivateItUntilItIs() throws Exception {
        // Turning on the reg_card switch makes each newly registered account need activation
        // before it can log in.
        backend.record("switches").put("reg_card", "1");
        RegisterActivity register = register("13700000002");
        // Peeking leaves the intent queued so the next line can take it.
        await(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent activation = shadowOf(register).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), activation.getComponent().getClassName());
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, activation).setup().get();
        assertEquals("13700000002", ((TextView) recharge.findViewById(R.id.recharge_phone)).getText().toString());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_phone, "13700000002");
        type(login, R.id.edit_pwd, "abc123");
        login.findViewById(R.id.login_commit).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent again = shadowOf(login).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), again.getComponent().getClassName());
        // The bundle extra carries regis = true, and isLogin stays false while the account is not
        // activated.
        assertTrue(again.getBundleExtra("bundle").getBoolean("regis"));
        assertTrue(!config.isLogin);

        // Marking the user activated on the backend is enough for the same login click to go
        // through to the main screen.
        backend.find("users", "phone", "13700000002").put("activated", "1");
        login.findViewById(R.id.login_commit).performClick();
        await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds a fresh recharge screen, fills in the card number and password, and submits without
     * waiting for the answer.
     */
    private RechargeActivity recharge(String card, String pwd) {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        type(recharge, R.id.recharge_num, card);
        type(recharge, R.id.recharge_pwd, pwd);
        recharge.findViewById(R.id.recharge_commit).performClick();
        return recharge;
    }

    @Test
    public void aCardRechargesTheBalanceOnce() throws Exception {
        config.phone = "13800000000";
        RechargeActivity recharge = recharge("8800000001", "512345");
        // The account starts at 25.50, so a 50 card gives 25.50 + 50 = 75.50.
        await(() -> "充值成功，到账50元".equals(dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Lets the dismiss handling run before isFinishing is checked.
        idle(100);
        assertTrue(recharge.isFinishing());
        assertEquals("75.50", backend.find("users", "phone", "13800000000").get("balance"));
        // Submitting the same card a second time is refused with the used-card message.
        recharge("8800000001", "512345");
        await(() -> "该卡已被使用".equals(dialogMessage()));
    }

    /**
     * Returns null while no alert dialog has been shown; String.valueOf turns the CharSequence
     * message into a comparable String.
     */
    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void forgottenPasswordIsShownWithTheRightCodeOnly() throws Exception {
        ActivityController<ForgetActivity> controller = Robolectric.buildActivity(ForgetActivity.class).setup();
        ForgetActivity forget = controller.get();
        type(forget, R.id.edit_phone, "13800000000");
        forget.findViewById(R.id.login_code).performClick();
        await(() -> backend.smsCodes.containsKey("13800000000"));
        // The activity is cycled through stop and restart while the code request is pending. Then
        // 121 s of looper time lets the code button return to its initial label.
        controller.pause().stop().restart().start().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals("获取验证码", ((TextView) forget.findViewById(R.id.login_code)).getText().toString());
        // A wrong code only gets the generic failure toast; the password is revealed only for the
        // code the backend sent.
        type(forget, R.id.edit_code, "x");
        forget.findViewById(R.id.login_new).performClick();
        await(() -> "请求失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.edit_code, backend.smsCodes.get("13800000000"));
        forget.findViewById(R.id.login_new).performClick();
        await(() -> "你的密码是：123456".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordAndTheCode() throws Exception {
        config.phone = "13800000000";
        config.password = "123456";
        RetakePwdActivity retake = Robolectric.buildActivity(RetakePwdActivity.class).setup().get();
        // The old password is checked before any request, since the toast is asserted straight
        // after the click without waiting.
        type(retake, R.id.et_old_pwd, "654321");
        type(retake, R.id.et_new_pwd, "newpass1");
        retake.findViewById(R.id.retake_commit).performClick();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        type(retake, R.id.et_old_pwd, "123456");
        retake.findViewById(R.id.get_yzm_key).performClick();
        await(() -> backend.smsCodes.containsKey("13800000000"));
        // Waits until the code button is clickable again before submitting the new password with
        // the code.
        await(() -> retake.findViewById(R.id.get_yzm_key).isClickable());
        type(retake, R.id.et_new_yzm, backend.smsCodes.get("13800000000"));
        retake.findViewById(R.id.retake_commit).performClick();
        // Success updates both config.password and the backend's stored password.
        await(() -> "newpass1".equals(config.password));
        assertEquals("newpass1", backend.find("users", "phone", "13800000000").get("pwd"));
    }

    @Test
    public void logoutGoesBackToLoginThroughTheMainScreen() throws Exception {
        config.phone = "13800000000";
        config.password = "123456";
        config.shop_token = "token";
        // Saved first so the logout can be seen clearing the stored copy as well, which is checked
        // by reloading with getUserConfig.
        config.saveUserConfig(app);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_pwd).performClick();
        assertEquals(RetakePwdActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Logout clears config.phone at once, and the saved shop_token with it. The intent it
        // starts is then handed to MainActivity as a new intent.
        setting.findViewById(R.id.setting_exit).performClick();
        assertEquals("", config.phone);
        config.getUserConfig(app);
        assertEquals("", config.shop_token);
        Intent exit = shadowOf(setting).getNextStartedActivity();
        // Receiving the exit intent through onNewIntent makes MainActivity start login and finish
        // itself.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().newIntent(exit).get();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainScreenSwitchesTabsAndOffersTheUpdateAndTheCopiedCode() throws Exception {
        config.phone = "13800000000";
        // A newer version on the backend makes the main screen offer the update dialog.
        backend.record("app_version").put("version", "9.9");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_fragment);
        // The main screen opens on tab index 2, and menu_bottom_4 selects index 3 and marks its
        // button selected.
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.menu_bottom_4).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.menu_bottom_4).isSelected());
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(update).getTitle().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        // The positive button opens the download address taken from the backend's version record.
        assertEquals("http://shop.example/download/app.apk", shadowOf(main).getNextStartedActivity().getDataString());
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("code", "针织开衫"));
        // The clipboard is read again on resume. About a second later a dialog offers the copied
        // text, and its OK button opens SearchActivity with the text as the code extra.
        main.onPause();
        main.onResume();
        idle(1100);
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("针织开衫", search.getStringExtra("code"));
    }

    @Test
    public void shopTabShowsItsAdsAndCategoriesEachTimeItIsEntered() throws Exception {
        config.phone = "13800000000";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three visits check that every entry into the shop tab asks for categories again: the
        // backend log must hold exactly one getCate call per visit.
        for (int visit = 1; visit <= 3; visit++) {
            // Copied to a local variable because the lambda needs an effectively final value.
            long asked = visit;
            main.findViewById(R.id.menu_bottom_5).performClick();
            await(() -> backend.log.stream().filter(line -> line.contains("Trader/getCate")).count() == asked
                    && ((ViewPager) main.findViewById(R.id.ad_viewpage)).getAdapter() != null);
            // Half a second more lets the category pages fill their lists.
            idle(500);
            ViewPager categories = (ViewPager) main.findViewById(R.id.sj_viewPage);
            // One ad and four category pages come from the backend's data.
            assertEquals(1, ((ViewPager) main.findViewById(R.id.ad_viewpage)).getAdapter().getCount());
            assertEquals(4, categories.getAdapter().getCount());
            assertTrue(((android.widget.ListView) categories.findViewById(R.id.sj_listView)).getCount() > 0);
            // Switching to tab 1 makes the next click on the shop tab a fresh entry.
            main.findViewById(R.id.menu_bottom_1).performClick();
        }
    }

    @Test
    public void aPushedMessageShowsOnTheMainScreenAndInMyMessages() throws Exception {
        config.phone = "13800000000";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Delivers a push into the running app; the main screen shows it in a dialog whose OK
        // button opens the message list.
        standin.Push.deliver(app, "系统通知", "话费已到账");
        idle(100);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("话费已到账", ((TextView) dialog.findViewById(R.id.dialog_text_about)).getText().toString());
        dialog.findViewById(R.id.dialog_ok).performClick();
        Intent messages = shadowOf(main).getNextStartedActivity();
        // The message list is built from the intent that was started and shows the pushed title
        // and text.
        MyMessageActivity list = Robolectric.buildActivity(MyMessageActivity.class, messages).setup().get();
        assertEquals("系统通知", ((TextView) list.findViewById(R.id.message_title)).getText().toString());
        assertEquals("话费已到账", ((TextView) list.findViewById(R.id.message_text)).getText().toString());
    }

    @Test
    public void mineTabShowsTheBalanceAndOpensItsScreens() throws Exception {
        config.phone = "13800000000";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_bottom_4).performClick();
        // Tab content is inflated on demand, so the view may be null at first; the balance comes
        // from the backend's record for this phone.
        await(() -> main.findViewById(R.id.tx_money) != null
                && "25.50元".equals(((TextView) main.findViewById(R.id.tx_money)).getText().toString()));
        await(() -> "试用用户".equals(((TextView) main.findViewById(R.id.nick_name)).getText().toString()));
        // Entries and screens pair by index, and each click must start the matching screen.
        int[] entries = {R.id.rel_yecz, R.id.rel_question, R.id.rel_online, R.id.tx_setting};
        Class<?>[] screens = {RechargeActivity.class, HelpActivity.class, YiJianActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
