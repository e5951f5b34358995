/*
 * Robolectric tests of the partner console: login, the menu chosen by partner status, and the
 * screens for VIP shops, users, ad text, contact QR code, fans, call rate, SMS packages, line
 * recharge with its charts, commission and profile. setUp marks the config as a logged-in partner
 * named "agent01". Some tests change the login name before building an activity, to reach other
 * backend records. Each test drives the views, then awaits the view text or the backend row (read
 * through agent()) that the action should change.
 */
package com.lorvavan.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.entity.DL_SJListBean;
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
import java.time.LocalDate;
import java.util.Map;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;
import standin.Backend;

import static com.lorvavan.Backstage.await;
import static com.lorvavan.Backstage.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsoleTest {

    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();
    private UserConfig config;

    @Before
    public void setUp() throws Exception {
        backend = backend();
        config = UserConfig.instance();
        config.SJisLogin = true;
        config.IsDL = true;
        config.SJlogin_name = "agent01";
    }

    /**
     * Reads the current agents row for agent01 on every call, so each check sees the latest values
     * the activities wrote.
     */
    private Map<String, Object> agent() {
        return backend.find("agents", "login_name", "agent01");
    }

    /**
     * The same footer-excluding row count as in CardsTest, giving -1 when the list or adapter is
     * missing.
     */
    private static int rows(ListView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void partnerLogsInAndTheConsoleOpens() throws Exception {
        // Logged out first, so the later assertion shows that the login itself set the flag.
        config.SJisLogin = false;
        Shangjia_LoginActivity login = Robolectric.buildActivity(Shangjia_LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText("");
        login.findViewById(R.id.login_ok).performClick();
        // A blank account is refused with a toast at once, before anything is awaited.
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_account)).setText("agent01");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("wrong");
        // login_agent is clicked before the wrong-password attempt; the success check later
        // expects both SJisLogin and IsDL to be set.
        login.findViewById(R.id.login_agent).performClick();
        login.findViewById(R.id.login_ok).performClick();
        // The wrong password is turned down by the backend, so the toast is awaited rather than
        // read at once.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.login_pwd)).setText("666666");
        login.findViewById(R.id.login_ok).performClick();
        await(login::isFinishing);
        assertTrue(config.SJisLogin && config.IsDL);
        // A good login stores the trader id from the answer, finishes the login screen and starts
        // New_SjDl_Activity.
        assertEquals("9001", config.SJtrader_id);
        assertEquals(New_SjDl_Activity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The login name is set before the activity is built, because the console reads it when it
     * starts. The menu grid is returned for counting.
     */
    private GridView console(String login) throws Exception {
        config.SJlogin_name = login;
        New_SjDl_Activity console = Robolectric.buildActivity(New_SjDl_Activity.class).setup().get();
        return (GridView) console.findViewById(R.id.meua_list);
    }

    @Test
    public void partnerStatusDecidesTheConsoleMenu() throws Exception {
        // The partner's menu is shown at once; the menu for the status comes with the answer.
        GridView partner = console("agent01");
        // Menu size by status: 13 items for agent01, 14 for agent02 and 1 for agent03.
        await(() -> partner.getAdapter().getCount() == 13);
        GridView temporary = console("agent02");
        await(() -> temporary.getAdapter().getCount() == 14);
        GridView expired = console("agent03");
        await(() -> expired.getAdapter().getCount() == 1);
        // The single item left for agent03 opens DaiLi_SJApplyActivity. The grid's context is its
        // console activity, whose started intents are read.
        expired.performItemClick(null, 0, 0);
        Intent upgrade = shadowOf((Activity) expired.getContext()).getNextStartedActivity();
        assertEquals(DaiLi_SJApplyActivity.class.getName(), upgrade.getComponent().getClassName());
    }

    @Test
    public void vipListOpensTheShopForEditing() throws Exception {
        DL_Message_Activity vips = Robolectric.buildActivity(DL_Message_Activity.class).setup().get();
        ListView list = (ListView) vips.findViewById(R.id.vip_list);
        await(() -> rows(list) == 4);
        // Clicking position 1 passes that row's shop as the serializable "DataBean" extra, whose
        // id must be 502.
        list.performItemClick(null, 1, 1);
        Intent edit = shadowOf(vips).getNextStartedActivity();
        assertEquals("502", ((DL_SJListBean.DataBean) edit.getSerializableExtra("DataBean")).getId());
    }

    @Test
    public void usersOfThePartnerAreListed() throws Exception {
        SJDL_UserManager_Activity users = Robolectric.buildActivity(SJDL_UserManager_Activity.class).setup().get();
        ListView list = (ListView) users.findViewById(R.id.order_list);
        await(() -> rows(list) == 1);
        // The string form of the first adapter item must begin with the user's phone number.
        assertTrue(String.valueOf(list.getAdapter().getItem(0)).startsWith("13800000000"));
    }

    @Test
    public void adTextIsSavedAndAnEmptyOneIsCaught() throws Exception {
        // The isText extra makes SetMsgActivity edit the ad text.
        Intent intent = new Intent(app, SetMsgActivity.class).putExtra("isText", true);
        SetMsgActivity text = Robolectric.buildActivity(SetMsgActivity.class, intent).setup().get();
        text.findViewById(R.id.set_msg_ok).performClick();
        // An empty text is refused with a toast before anything is awaited.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) text.findViewById(R.id.set_msg_edit)).setText("新店开业八折");
        text.findViewById(R.id.set_msg_ok).performClick();
        await(text::isFinishing);
        // The saved text lands in the ad_slots record under the login name, in field txt1.
        assertEquals("新店开业八折", ((Map<?, ?>) backend.record("ad_slots").get("agent01")).get("txt1"));
    }

    @Test
    public void contactQrCodeIsUploadedAndSaved() throws Exception {
        // An 8×8 PNG written to a temporary file serves as the picked image.
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DL_ContactActivity contact = Robolectric.buildActivity(DL_ContactActivity.class).setup().get();
        // Calling onActivityResult directly with request code 102 and a logo_url extra hands the
        // activity the file without going through a picker screen.
        contact.onActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("logo_url", file.getAbsolutePath()));
        contact.findViewById(R.id.tx_postimg).performClick();
        // The upload counts as done once the agent's qrcode field holds a URL under the image
        // host's upload path.
        await(() -> String.valueOf(agent().get("qrcode")).startsWith("http://img.example/uploads/"));
    }

    @Test
    public void fansAreCountedAndListedByRank() throws Exception {
        Fans_ManagerActivity fans = Robolectric.buildActivity(Fans_ManagerActivity.class).setup().get();
        ListView list = (ListView) fans.findViewById(R.id.my_listview);
        // The direct-fans count and two rows must show together. Then lin_erji switches to the
        // second level, which lists one row.
        await(() -> "2人".equals(((TextView) fans.findViewById(R.id.tx_zhijie_num)).getText().toString()) && rows(list) == 2);
        fans.findViewById(R.id.lin_erji).performClick();
        await(() -> rows(list) == 1);
        View join = fans.findViewById(R.id.img_type_sel);
        // img_type_sel becomes selected once the fans screen has loaded.
        await(join::isSelected);
        // With an unknown login name the change fails, and after the failure toast the toggle must
        // still be selected.
        config.SJlogin_name = "nobody";
        join.performClick();
        await(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(join.isSelected());
    }

    @Test
    public void callRateBelowTheFloorIsRefused() throws Exception {
        Rate_Setting_Activity rate = Robolectric.buildActivity(Rate_Setting_Activity.class).setup().get();
        EditText fee = (EditText) rate.findViewById(R.id.edit);
        // The current fee is loaded into the field first; only then are new values typed.
        await(() -> fee.getText().length() > 0);
        fee.setText("0.05");
        rate.findViewById(R.id.racharge).performClick();
        // 0.05 is refused with a toast that names 0.08. 0.10 is then accepted and stored as the
        // string "0.10".
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("0.08"));
        fee.setText("0.10");
        rate.findViewById(R.id.racharge).performClick();
        await(() -> "0.10".equals(agent().get("unit_fee")));
    }

    @Test
    public void smsPackageIsBoughtFromTheLineBalance() throws Exception {
        RechargeMsg_Activity sms = Robolectric.buildActivity(RechargeMsg_Activity.class).setup().get();
        GridView packages = (GridView) sms.findViewById(R.id.gridView);
        await(() -> packages.getAdapter() != null && packages.getAdapter().getCount() == 2);
        // The first package is chosen by clicking position 0 with its row view, then the purchase
        // is confirmed in the dialog.
        packages.performItemClick(packages.getAdapter().getView(0, null, packages), 0, 0);
        sms.findViewById(R.id.racharge_money).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Buying the first package sets sms to 600 and leaves the line balance at 290.00.
        await(() -> "600".equals(agent().get("sms")));
        assertEquals("290.00", agent().get("line_balance"));
    }

    @Test
    public void lineIsRechargedThroughPayment() throws Exception {
        Line_Manager_Activity line = Robolectric.buildActivity(Line_Manager_Activity.class).setup().get();
        // tx_line_rate showing 0.12 marks the line data as loaded.
        await(() -> "0.12".equals(((TextView) line.findViewById(R.id.tx_line_rate)).getText().toString()));
        line.findViewById(R.id.tx_recharge).performClick();
        Intent recharge = shadowOf(line).getNextStartedActivity();
        RechargeLine_Activity packages = Robolectric.buildActivity(RechargeLine_Activity.class, recharge).setup().get();
        GridView grid = (GridView) packages.findViewById(R.id.gridView);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // The second package is chosen. Paying for it starts an activity with pay_code 3, the
        // amount "500" as a string and a gid naming the package.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        packages.findViewById(R.id.racharge_money).performClick();
        Intent pay = shadowOf(packages).getNextStartedActivity();
        assertEquals(3, pay.getIntExtra("pay_code", 0));
        assertEquals("500", pay.getStringExtra("pay_money"));
        assertEquals("线路套餐500元", pay.getStringExtra("gid"));
    }

    @Test
    public void lineChartShowsTheCallsOfThePeriodAsked() throws Exception {
        // Moves the first call to today and the second to seven days ago, both in yyyy-MM-dd
        // HH:mm:ss form, so each period holds one call.
        backend.table("calls").get(0).put("starttime", LocalDate.now() + " 10:00:00");
        backend.table("calls").get(1).put("starttime", LocalDate.now().minusDays(7) + " 09:00:00");
        Line_Manager_Activity line = Robolectric.buildActivity(Line_Manager_Activity.class).setup().get();
        TextView spent = (TextView) line.findViewById(R.id.tx_pay_money);
        // The current period's spend, 0.20, comes from today's call. lng_last_week switches to the
        // call from seven days back, shown as 0.10.
        await(() -> "0.20".equals(spent.getText().toString()));
        LineChartView chart = (LineChartView) line.findViewById(R.id.line_chart);
        // 0xFF999999 is the opaque grey ARGB colour of the bottom axis text.
        assertEquals(0xFF999999, chart.getLineChartData().getAxisXBottom().getTextColor());
        line.findViewById(R.id.lng_last_week).performClick();
        await(() -> "0.10".equals(spent.getText().toString()));
        // With every call removed, the seven-day view must leave both the line chart's first line
        // and the column chart without values.
        backend.table("calls").clear();
        line.findViewById(R.id.lin_sevent_days).performClick();
        await(() -> chart.getLineChartData().getLines().get(0).getValues().isEmpty()
                && ((ColumnChartView) line.findViewById(R.id.chart)).getColumnChartData().getColumns().isEmpty());
    }

    @Test
    public void vipCommissionIsShownAndStoredAsANumber() throws Exception {
        Monet_Setting_Activity commission = Robolectric.buildActivity(Monet_Setting_Activity.class).setup().get();
        TextView share = (TextView) commission.findViewById(R.id.edit_per);
        // The stored commission is shown with a percent sign added.
        await(() -> "30%".equals(share.getText().toString()));
        share.setText("6%");
        commission.findViewById(R.id.racharge).performClick();
        // The typed "6%" is stored as the bare number "6".
        await(() -> "6".equals(agent().get("trader_commission")));
    }

    @Test
    public void partnerProfileIsShown() throws Exception {
        DL_Msg_Activity profile = Robolectric.buildActivity(DL_Msg_Activity.class).setup().get();
        TextView phone = (TextView) profile.findViewById(R.id.tx_phone_num);
        // Only checks that tx_phone_num contains the phone number, not its whole text.
        await(() -> phone.getText().toString().contains("13900009000"));
    }
}
