/*
 * Exercises the merchant and partner money screens: the earnings overview, withdrawal and payout
 * accounts, partner review of shop withdrawals, income and recharge records, and rebate claims.
 * The shared UserConfig singleton is state that outlives each test, so setUp resets the phone and
 * the merchant profile every time. partner() switches it to a partner login before a screen is
 * built, because the screens read it when they start. Each test seeds Backend tables or overrides
 * a route, builds the activity and waits with await for the asynchronous result. It then checks
 * both the views and the Backend rows. pending() opens the one pending withdrawal from the review
 * page and passes its bean on to the review tests.
 */
package com.lorvavan.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.entity.SJ_TiXian_Bean;
import com.lorvavan.entity.TbOrderInfo;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.fragment.MoneyDetailFourFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.Backend;

import static com.lorvavan.Backstage.await;
import static com.lorvavan.Backstage.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    private Backend backend;
    /**
     * Application context used to build explicit intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same singleton the screens read; its fields persist between tests unless setUp
     * overwrites them.
     */
    private UserConfig config;

    @Before
    public void setUp() throws Exception {
        backend = backend();
        config = UserConfig.instance();
        config.phone = "13800000000";
        merchant();
    }

    /**
     * Merchant profile; effective is the balance, held as a string, that the withdrawal screen
     * compares the amount against.
     */
    private void merchant() {
        config.IsDL = false;
        config.SJlogin_name = "shop501";
        config.effective = "120";
    }

    /**
     * Changes only IsDL and the login, so effective keeps the merchant value while partner screens
     * query as agent01.
     */
    private void partner() {
        config.IsDL = true;
        config.SJlogin_name = "agent01";
    }

    /**
     * The traders row with id 501; the balances checked after a withdrawal or a review are read
     * from here.
     */
    private Map<String, Object> shop() {
        return backend.find("traders", "id", "501");
    }

    private ListView list(FragmentActivity host, int id) {
        return (ListView) host.findViewById(id);
    }

    /** Rows in a list, not counting a loading footer. */
    private static int rows(ListView list) {
        // Returns -1 for a missing view as well as a missing adapter, so await keeps polling until
        // a lazily created page has its list.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void earningsOverviewCountsTodaysPaidOrders() throws Exception {
        partner();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("login", "agent01");
        order.put("goods_title", "蓝牙无线耳机降噪");
        order.put("pay_price", "89.00");
        order.put("gain_cost", "4.45");
        order.put("status", "1");
        // create_time is formatted from the current time so the order counts as today's in the
        // overview.
        order.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        backend.table("fx_orders").add(order);
        Balance_TX_Activity overview = Robolectric.buildActivity(Balance_TX_Activity.class).setup().get();
        TextView count = (TextView) overview.findViewById(R.id.pay_times);
        // With one seeded order the count becomes "1", and pay_total then shows that order's
        // pay_price.
        await(() -> "1".equals(count.getText().toString()));
        assertEquals("89.00", ((TextView) overview.findViewById(R.id.pay_total)).getText().toString());
    }

    @Test
    public void withdrawalWithinTheBalanceIsPendingAndAboveItIsRefused() throws Exception {
        Settle_Cash_activity centre = Robolectric.buildActivity(Settle_Cash_activity.class).setup().get();
        EditText cash = (EditText) centre.findViewById(R.id.edit_cash);
        // An empty amount must be refused before any balance check.
        cash.setText("");
        centre.findViewById(R.id.shangjia_settle).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // 150 is above the effective 120, so the withdrawal is refused.
        cash.setText("150");
        centre.findViewById(R.id.shangjia_settle).performClick();
        assertEquals("您的钱还不够哟...", ShadowToast.getTextOfLatestToast());
        // A two-decimal balance against 150.5 is still refused, which checks that both values are
        // compared as decimals.
        config.effective = "120.00";
        cash.setText("150.5");
        centre.findViewById(R.id.shangjia_settle).performClick();
        assertEquals("您的钱还不够哟...", ShadowToast.getTextOfLatestToast());
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("login", "shop501");
        card.put("type", "unionpay");
        card.put("account", "6222000011112222");
        card.put("realname", "张三");
        // A payout account for shop501 must exist before set_way can offer it in the dialog.
        backend.table("settle_accounts").add(card);
        centre.findViewById(R.id.set_way).performClick();
        // Picks the bank-card option, which is why the stored withdrawal type below is "unionpay".
        ShadowDialog.getLatestDialog().findViewById(R.id.yhk_sel).performClick();
        cash.setText("100");
        centre.findViewById(R.id.shangjia_settle).performClick();
        await(() -> "提现申请已提交，等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // Effective drops by 100 to 20.00 and auditing rises by 100 to 130.00, so the row already
        // held 30.00 under review.
        assertEquals("20.00", shop().get("effective"));
        assertEquals("130.00", shop().get("auditing"));
        // Status "0" marks the request as pending, and the bill is stored with two decimals.
        assertEquals("0", backend.table("withdrawals").get(0).get("status"));
        assertEquals("100.00", backend.table("withdrawals").get(0).get("bill"));
        assertEquals("unionpay", backend.table("withdrawals").get(0).get("type"));
        // The local balance in UserConfig is refreshed asynchronously after submitting, so it is
        // waited on.
        await(() -> "20.00".equals(config.effective));
    }

    @Test
    public void payoutAccountIsSavedAndListed() throws Exception {
        Add_ZFB_Activity add = Robolectric.buildActivity(Add_ZFB_Activity.class).setup().get();
        ((EditText) add.findViewById(R.id.edit_account)).setText("new@alipay.example");
        ((EditText) add.findViewById(R.id.edit_name)).setText("张三");
        // route replaces this path's handler; a business failure must be shown as a toast and must
        // keep the screen open.
        backend.route("/api/Trader/setSettleInfo", r -> Backend.fail(0, "账号已被使用"));
        add.findViewById(R.id.set_settle).performClick();
        await(() -> "账号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!add.isFinishing());
        // A thrown handler exception is reported with the network-error toast instead.
        backend.route("/api/Trader/setSettleInfo", r -> {
            throw new IllegalStateException("down");
        });
        add.findViewById(R.id.set_settle).performClick();
        await(() -> "网络异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // reset restores the default handlers, so the third click succeeds and the screen
        // finishes.
        backend.reset();
        add.findViewById(R.id.set_settle).performClick();
        await(add::isFinishing);
        Settle_Cash_activity centre = Robolectric.buildActivity(Settle_Cash_activity.class).setup().get();
        // A new centre is built so that it loads the saved account as one row.
        await(() -> rows(list(centre, R.id.card_listView)) == 1);
        // Renders row 0 through the adapter to read its account text.
        android.view.View row = list(centre, R.id.card_listView).getAdapter().getView(0, null, list(centre, R.id.card_listView));
        assertEquals("账号: new@alipay.example", ((TextView) row.findViewById(R.id.tx_account)).getText().toString());
    }

    @Test
    public void withdrawalHistoryListsTheMerchantsOwn() throws Exception {
        Settle_Cash_activity centre = Robolectric.buildActivity(Settle_Cash_activity.class).setup().get();
        ((android.support.v4.view.ViewPager) centre.findViewById(R.id.host_pager)).setCurrentItem(2);
        await(() -> rows(list(centre, R.id.history_listView)) == 1);
    }

    /**
     * As partner, opens review page index 3, clicks its single row and returns the bean handed to
     * the detail screen. It needs exactly one pending withdrawal in the list.
     */
    private SJ_TiXian_Bean.Tx_DataBean pending() throws Exception {
        partner();
        Settle_Cash_activity centre = Robolectric.buildActivity(Settle_Cash_activity.class).setup().get();
        ((android.support.v4.view.ViewPager) centre.findViewById(R.id.host_pager)).setCurrentItem(3);
        await(() -> {
            // The page fragment is created lazily, so each poll searches the fragments and clicks
            // only once the single row is present.
            for (Fragment page : centre.getSupportFragmentManager().getFragments()) {
                if (page instanceof Settle_Cash_activity.ReviewFrag && page.getView() != null && ((ListView) page.getView()).getCount() == 1) {
                    ((ListView) page.getView()).performItemClick(null, 0, 0);
                    return true;
                }
            }
            return false;
        });
        // The row click starts the detail activity with the withdrawal in the "bean" extra.
        return (SJ_TiXian_Bean.Tx_DataBean) shadowOf(centre).getNextStartedActivity().getSerializableExtra("bean");
    }

    @Test
    public void partnerRejectsAShopWithdrawalWithARemarkAndTheMoneyGoesBack() throws Exception {
        Intent intent = new Intent(app, Sj_ReView_detail.class).putExtra("bean", pending());
        Sj_ReView_detail review = Robolectric.buildActivity(Sj_ReView_detail.class, intent).setup().get();
        review.findViewById(R.id.tx_rejust).performClick();
        assertEquals("请填写审核拒绝的备注信息", ShadowToast.getTextOfLatestToast());
        ((EditText) review.findViewById(R.id.tx_money_msg)).setText("账户信息有误");
        review.findViewById(R.id.tx_rejust).performClick();
        await(() -> "已拒绝".equals(ShadowToast.getTextOfLatestToast()));
        // A rejection sets status "3". The amount under review goes back to effective, so auditing
        // ends at 0.00 and effective at 150.00.
        assertEquals("3", backend.find("withdrawals", "rec_id", "w1").get("status"));
        assertEquals("150.00", shop().get("effective"));
        assertEquals("0.00", shop().get("auditing"));
        assertEquals("账户信息有误", backend.find("withdrawals", "rec_id", "w1").get("audit_remark"));
    }

    @Test
    public void partnerPassesAShopWithdrawalOnce() throws Exception {
        Intent intent = new Intent(app, Sj_ReView_detail.class).putExtra("bean", pending());
        Sj_ReView_detail review = Robolectric.buildActivity(Sj_ReView_detail.class, intent).setup().get();
        review.findViewById(R.id.tx_agree).performClick();
        await(() -> "已通过".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", backend.find("withdrawals", "rec_id", "w1").get("status"));
        // Passing the request sets status "1" and the shop's settlement shows 180.00.
        assertEquals("180.00", shop().get("settlement"));
        // The same intent carries the same bean, so approving it again must be refused as already
        // reviewed.
        Sj_ReView_detail again = Robolectric.buildActivity(Sj_ReView_detail.class, intent).setup().get();
        again.findViewById(R.id.tx_agree).performClick();
        await(() -> "该申请已审核".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void partnerIncomeRecordsFollowTheDateRangeAndKeyword() throws Exception {
        partner();
        All_Recharge_Activity records = Robolectric.buildActivity(All_Recharge_Activity.class).setup().get();
        // Two income rows load at first, and row 1 shows +100.
        await(() -> rows(list(records, R.id.load_List_view)) == 2);
        View indirect = list(records, R.id.load_List_view).getAdapter().getView(1, null, null);
        assertEquals("+100", ((TextView) indirect.findViewById(R.id.tx_num)).getText().toString());
        ((TextView) records.findViewById(R.id.tx_start)).setText("2026-12-01");
        ((EditText) records.findViewById(R.id.edit_keyword)).setText("王强");
        records.findViewById(R.id.tx_search).performClick();
        await(() -> rows(list(records, R.id.load_List_view)) == 1);
        ((EditText) records.findViewById(R.id.edit_keyword)).setText("无此人");
        records.findViewById(R.id.tx_search).performClick();
        await(() -> rows(list(records, R.id.load_List_view)) == 0);

        // Fragment 0 of the records screen is the joins list, whose loading the failing route
        // below breaks.
        com.lorvavan.fragment.Recharge_Frag joins = (com.lorvavan.fragment.Recharge_Frag) records.getSupportFragmentManager().getFragments().get(0);
        backend.route("/api/Agent/rank_join_log", r -> {
            throw new IllegalStateException("down");
        });
        // onLoad fetches the next page; after a failure the page counter must still be 1, so a
        // retry asks for the same page.
        joins.onLoad();
        await(() -> "网络异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, (int) org.robolectric.util.ReflectionHelpers.getField(joins, "page"));
    }

    @Test
    public void lineRechargeRecordsAreListed() throws Exception {
        partner();
        Balance_Detail_Activity detail = Robolectric.buildActivity(Balance_Detail_Activity.class).setup().get();
        await(() -> rows(list(detail, R.id.load_List_view)) == 2);
    }

    @Test
    public void orderRebateIsClaimedOnce() throws Exception {
        partner();
        SJDL_list_Activity orders = Robolectric.buildActivity(SJDL_list_Activity.class).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.order_list);
        await(() -> rows(list) == 2);
        // Clicking the first order passes its TbOrderInfo in the "info" extra.
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals("TB20261201001", ((TbOrderInfo) intent.getSerializableExtra("info")).getOrder_sn());
        GetMoneyActivity claim = Robolectric.buildActivity(GetMoneyActivity.class, intent).setup().get();
        claim.findViewById(R.id.tx_state_code).performClick();
        // The claim button is disabled once the rebate is taken, and that is the sign to check the
        // rows.
        await(() -> !claim.findViewById(R.id.tx_state_code).isEnabled());
        // Claiming sets the order's sd to "0" and credits the user's balance to 29.95.
        assertEquals("0", backend.find("tb_orders", "order_sn", "TB20261201001").get("sd"));
        assertEquals("29.95", backend.find("users", "phone", "13800000000").get("balance"));
        // A fresh screen for the same order is refused with the already-claimed toast.
        Robolectric.buildActivity(GetMoneyActivity.class, intent).setup().get().findViewById(R.id.tx_state_code).performClick();
        await(() -> "返利已经领取过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void depositWithdrawalRecordsAreListed() throws Exception {
        Money_DetailActivity detail = Robolectric.buildActivity(Money_DetailActivity.class).setup().get();
        await(() -> rows(list(detail, R.id.list_view)) == 1);
    }
}
