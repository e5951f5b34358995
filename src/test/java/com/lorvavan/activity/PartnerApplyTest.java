/*
 * Covers partner applications and payments: the package prices shown, handing code and amount to
 * Pay_Way_Activity, the Alipay pre-order and result, order signing, and the OEM branding upload
 * and signature packages. setUp logs in as partner agent01 and empties AlipayConstants.PARTNER.
 * pay() then waits for PreloadingHttp to fill PARTNER before a payment starts. unpaid() resets
 * PayTask's test answer after every test, so a paid answer does not carry over. Payment tests call
 * pay(), then check the toast, the result code or the pre_orders table.
 */
package com.lorvavan.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lorvavan.R;
import com.lorvavan.alipay.AlipayConstants;
import com.lorvavan.alipay.AlipayMain;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.PreloadingHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Map;

import standin.Backend;

import static com.lorvavan.Backstage.await;
import static com.lorvavan.Backstage.backend;
import static com.lorvavan.Backstage.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartnerApplyTest {

    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = backend();
        UserConfig config = UserConfig.instance();
        config.phone = "13800000000";
        config.IsDL = true;
        config.SJlogin_name = "agent01";
        // Emptied so that pay() can wait until the preload has set it again.
        AlipayConstants.PARTNER = "";
    }

    @After
    public void unpaid() {
        // Turns the paid answer off again after the one test that turns it on.
        PayTask.answerPaidInTests(false);
    }

    @Test
    public void applicationShowsThePackagesAndGoesToPay() throws Exception {
        Intent intent = new Intent(app, DaiLi_ApplyActivity.class).putExtra("my_status", "0");
        DaiLi_ApplyActivity apply = Robolectric.buildActivity(DaiLi_ApplyActivity.class, intent).setup().get();
        TextView formal = (TextView) apply.findViewById(R.id.tx_daili_num);
        // Prices come from the server asynchronously, so the test waits on the formal price before
        // reading the labels.
        await(() -> formal.getText().toString().endsWith("998"));
        assertEquals("成为临时合伙人 ¥ 198", ((TextView) apply.findViewById(R.id.tx_daili_num_ls)).getText().toString());
        apply.findViewById(R.id.lin_pay_daili).performClick();
        Intent pay = shadowOf(apply).getNextStartedActivity();
        // The formal application pays with code 1 at 998.
        assertEquals(1, pay.getIntExtra("pay_code", 0));
        assertEquals("998", pay.getStringExtra("pay_money"));
    }

    private Pay_Way_Activity pay(int code, String money) throws Exception {
        new PreloadingHttp(app);
        // PARTNER is emptied before each test; the key of an earlier test may still stand.
        await(() -> AlipayConstants.PARTNER.length() > 0);
        Intent intent = new Intent(app, Pay_Way_Activity.class).putExtra("pay_code", code).putExtra("pay_money", money);
        Pay_Way_Activity pay = Robolectric.buildActivity(Pay_Way_Activity.class, intent).setup().get();
        // The Alipay button creates a pre-order with the Backend and then asks PayTask for the
        // result.
        pay.findViewById(R.id.zfb_pay).performClick();
        return pay;
    }

    @Test
    public void billingAnswersUnpaidSoThePaymentFails() throws Exception {
        pay(1, "998");
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The pre-order records the cost and the payer, which is the phone here.
        Map<String, Object> order = backend.table("pre_orders").get(0);
        assertEquals("998", order.get("cost"));
        assertEquals("13800000000", order.get("payer"));
    }

    @Test
    public void temporaryPartnerPaysTheUpgradeAtTheShownPrice() throws Exception {
        // The upgrade path records the login as payer, so a distinct login shows which value was
        // used.
        UserConfig.instance().SJlogin_name = "agent02";
        Intent intent = new Intent(app, DaiLi_SJApplyActivity.class).putExtra("my_status", "2");
        DaiLi_SJApplyActivity upgrade = Robolectric.buildActivity(DaiLi_SJApplyActivity.class, intent).setup().get();
        await(() -> ((TextView) upgrade.findViewById(R.id.tx_daili_num)).getText().toString().endsWith("1280"));
        upgrade.findViewById(R.id.lin_pay_daili).performClick();
        // The upgrade screen starts payment for a result, so the intent is taken from the
        // for-result queue.
        Intent paying = shadowOf(upgrade).getNextStartedActivityForResult().intent;
        pay(paying.getIntExtra("pay_code", 0), paying.getStringExtra("pay_money"));
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("agent02", backend.table("pre_orders").get(0).get("payer"));
    }

    @Test
    public void applicationShowsTheQrCodeThatThePartnerStored() throws Exception {
        Intent intent = new Intent(app, DaiLi_ApplyActivity.class).putExtra("my_status", "0");
        View none = Robolectric.buildActivity(DaiLi_ApplyActivity.class, intent).setup().get().findViewById(R.id.lin_wechart);
        // Waits until the QR request reached the Backend, then lets its response be handled before
        // checking that the section stays hidden.
        await(() -> backend.log.stream().anyMatch(line -> line.contains("User/getQrcodeData")));
        idle(300);
        assertEquals(View.GONE, none.getVisibility());
        // Once a qrcode is stored for agent01, a new screen shows the lin_wechart section.
        backend.find("agents", "login_name", "agent01").put("qrcode", "http://img.example/qrcode/qrcode.png");
        View stored = Robolectric.buildActivity(DaiLi_ApplyActivity.class, intent).setup().get().findViewById(R.id.lin_wechart);
        await(() -> stored.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPaymentATestSetsPaidRunsThePaidPath() throws Exception {
        PayTask.answerPaidInTests(true);
        // Code 4 at 99 matches the signature package, and with the paid answer the screen finishes
        // with RESULT_OK.
        Pay_Way_Activity pay = pay(4, "99");
        await(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void aPreOrderWhoseCostIsNotThePackagesIsRefused() throws Exception {
        // An amount of 1 does not match the 998 package for code 1, so it is refused and no
        // pre-order is stored.
        pay(1, "1");
        await(() -> "金额与套餐不符".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.table("pre_orders").isEmpty());
    }

    @Test
    public void orderIsSignedWithTheMerchantKey() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The private key in PKCS#8 form, Base64 without line breaks, becomes the merchant key.
        AlipayConstants.RSA_PRIVATE = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP);
        AlipayMain main = new AlipayMain();
        String order = main.getOrderInfo("申请合伙人费用", "申请合伙人费用", "998", "D1", "http://shop.example/notify");
        // Verifying with SHA1withRSA over the UTF-8 order text against the public half proves that
        // sign used this key and algorithm.
        Signature verify = Signature.getInstance("SHA1withRSA");
        verify.initVerify(pair.getPublic());
        verify.update(order.getBytes("UTF-8"));
        assertTrue(verify.verify(Base64.decode(main.sign(order), Base64.DEFAULT)));
        // A key that cannot be parsed makes sign return null instead of throwing.
        AlipayConstants.RSA_PRIVATE = "not a key";
        assertEquals(null, main.sign(order));
    }

    private String photo() throws Exception {
        // Writes an 8x8 PNG to a temp file and returns its path for the picker answer.
        File file = File.createTempFile("brand", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Clicks an image slot, chooses the first dialog option and answers the resulting picker
     * launch with a photo URI.
     */
    private void pick(Post_Msg_Activity brand, int view) throws Exception {
        brand.findViewById(view).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent gallery = shadowOf(brand).getNextStartedActivityForResult().intent;
        // The same launch also sits in the plain started queue and is dropped here, so a later
        // getNextStartedActivity sees the pay intent.
        shadowOf(brand).getNextStartedActivity();
        shadowOf(brand).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo()))));
    }

    @Test
    public void oemBrandingIsUploadedThenPaid() throws Exception {
        OEM_Apply_Activity oem = Robolectric.buildActivity(OEM_Apply_Activity.class).setup().get();
        TextView cost = (TextView) oem.findViewById(R.id.tx_oem_num);
        await(() -> cost.getText().toString().endsWith("2980"));
        oem.findViewById(R.id.lin_pay_oem).performClick();
        Intent branding = shadowOf(oem).getNextStartedActivity();
        Post_Msg_Activity brand = Robolectric.buildActivity(Post_Msg_Activity.class, branding).setup().get();
        brand.findViewById(R.id.post_pic).performClick();
        // The name is still empty, so posting is refused before any upload.
        assertEquals("App名字不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) brand.findViewById(R.id.edit_name)).setText("我的省钱通");
        pick(brand, R.id.img_wel);
        pick(brand, R.id.img_welcome);
        backend.route("/api/Agent/uploadFiled", r -> Backend.fail(0, "文件格式不正确"));
        brand.findViewById(R.id.post_pic).performClick();
        await(() -> "文件格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed upload the progress dialog must be dismissed, not left showing.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        backend.reset();
        brand.findViewById(R.id.post_pic).performClick();
        // A successful upload ends by starting payment, which happens asynchronously.
        await(() -> shadowOf(brand).peekNextStartedActivity() != null);
        Intent pay = shadowOf(brand).getNextStartedActivity();
        assertEquals(2, pay.getIntExtra("pay_code", 0));
        assertEquals("2980", pay.getStringExtra("pay_money"));
        @SuppressWarnings("unchecked")
        Map<String, Object> saved = (Map<String, Object>) backend.record("branding").get("agent01");
        assertEquals("我的省钱通", saved.get("title"));
        // One upload for each of the two picked images.
        assertEquals(2, backend.uploads.size());
    }

    @Test
    public void signaturePackagesGoToPayAndTheirLogIsListed() throws Exception {
        Get_SignSetActivity packages = Robolectric.buildActivity(Get_SignSetActivity.class).setup().get();
        // The monthly package price loads asynchronously; clicking it starts payment with code 4
        // at 99.
        await(() -> ((TextView) packages.findViewById(R.id.tx_baoyue_page)).getText().toString().endsWith("99元"));
        packages.findViewById(R.id.tx_baoyue_page).performClick();
        Intent pay = shadowOf(packages).getNextStartedActivity();
        assertEquals(4, pay.getIntExtra("pay_code", 0));
        assertEquals("99", pay.getStringExtra("pay_money"));
        Oem_Sign_LogAvtivity log = Robolectric.buildActivity(Oem_Sign_LogAvtivity.class).setup().get();
        ListView list = (ListView) log.findViewById(R.id.loadView);
        // One log row once the adapter is set, with footers left out.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
    }
}
