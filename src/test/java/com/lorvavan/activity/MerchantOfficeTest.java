/*
 * Covers the merchant back office: profile editing, logo and photo upload, map address, cropping,
 * password change, and partner screens that add or edit shops and list claimed coupons. setUp logs
 * in as merchant 501 (not a partner) on the shared UserConfig, and the tests check results by
 * reading that merchant's record in the traders table through shop. NATIVE graphics mode lets the
 * bitmaps written by photo be read back with real pixel sizes, which the cropper test depends on.
 * Some rules are checked by the screen itself and asserted right after the click; others come back
 * from the backend, so the test waits on a toast or a stored field.
 */
package com.lorvavan.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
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
import org.robolectric.annotation.GraphicsMode;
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
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantOfficeTest {

    /**
     * A new backend is taken in setUp; tests seed it through table and route and read results back
     * through find, uploads and log.
     */
    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();
    private UserConfig config;

    @Before
    public void setUp() throws Exception {
        backend = backend();
        config = UserConfig.instance();
        // Logged in as merchant 501 and not as a partner; the partner tests set IsDL and a partner
        // login name themselves.
        config.SJisLogin = true;
        config.IsDL = false;
        config.SJlogin_name = "shop501";
        config.SJtrader_id = "501";
    }

    /**
     * Reads the traders record with the given id; the screens write to the same record, so changes
     * to it are what the tests assert on.
     */
    private Map<String, Object> shop(String id) {
        return backend.find("traders", "id", id);
    }

    /**
     * Writes a blank ARGB bitmap of the given size as a JPEG temp file and returns its path, which
     * the tests pass in the logo_url or img_url extra.
     */
    private String photo(int width, int height) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    private SJ_MessageDetil_Activity profile() throws Exception {
        SJ_MessageDetil_Activity profile = Robolectric.buildActivity(SJ_MessageDetil_Activity.class).setup().get();
        EditText name = (EditText) profile.findViewById(R.id.edit_sj_nick_name);
        // The nick-name field fills only after the profile has loaded, so edits made after this
        // wait are not replaced by the loaded values.
        await(() -> name.getText().length() > 0);
        return profile;
    }

    @Test
    public void merchantSavesTheProfileAndATakenNameIsRefused() throws Exception {
        SJ_MessageDetil_Activity profile = profile();
        // Three photo slots are shown; the upload test clicks slot 2 to fill pic3 and slot 0 to
        // reach pic1.
        assertEquals(3, ((GridView) profile.findViewById(R.id.img_gridview)).getAdapter().getCount());
        ((EditText) profile.findViewById(R.id.edit_sj_about)).setText("新装修，欢迎光临");
        profile.findViewById(R.id.tx_Post_allMsg).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新装修，欢迎光临", shop("501").get("description"));
        // The save sends the unchanged nick name along with the new description, so the name stays
        // the same.
        assertEquals("老北京炸酱面馆", shop("501").get("nick_name"));

        ((EditText) profile.findViewById(R.id.edit_sj_nick_name)).setText("川味小馆");
        profile.findViewById(R.id.tx_Post_allMsg).performClick();
        // Renaming to a name another shop already has is turned down with a toast.
        await(() -> "商家名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) profile.findViewById(R.id.edit_sj_pwd)).setText("abcdef");
        profile.findViewById(R.id.tx_Post_allMsg).performClick();
        // No await here: a password field that does not match its confirmation is caught on the
        // click itself.
        assertEquals("前后密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoAndPhotosAreUploadedAndAPhotoIsDeleted() throws Exception {
        SJ_MessageDetil_Activity profile = profile();
        // Clicking post_logo before the result decides which field request code 102 updates; here
        // it is the logo.
        profile.findViewById(R.id.post_logo).performClick();
        profile.onActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("logo_url", photo(40, 40)));
        await(() -> String.valueOf(shop("501").get("logo")).startsWith("http://img.example/uploads/"));

        GridView photos = (GridView) profile.findViewById(R.id.img_gridview);
        // Clicking slot 2 and then giving the same 102 result uploads into pic3, so the target is
        // set by the slot clicked last, and uploads then holds two files.
        photos.performItemClick(null, 2, 2);
        profile.onActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("logo_url", photo(40, 40)));
        await(() -> String.valueOf(shop("501").get("pic3")).startsWith("http://img.example/uploads/"));
        assertTrue(backend.uploads.size() == 2);

        photos.performItemClick(null, 0, 0);
        Intent viewer = shadowOf(profile).getNextStartedActivity();
        // The viewer returns 1 for the first photo, numbered from one, and that clears pic1.
        shadowOf(profile).receiveResult(viewer, Activity.RESULT_OK, new Intent().putExtra("data", 1));
        await(() -> "".equals(shop("501").get("pic1")));
    }

    @Test
    public void shopPlaceIsPickedOnTheMapAndSaved() throws Exception {
        // Province and city come from UserConfig; the address is built as province + city +
        // detail, here 北京市 + 北京市 + 朝阳区建国路99号.
        config.sheng = "北京市";
        config.shi = "北京市";
        Intent intent = new Intent(app, Tengxun_MapActivity.class).putExtra("login_name", "shop501").putExtra("trader_sjid", "501");
        Tengxun_MapActivity map = Robolectric.buildActivity(Tengxun_MapActivity.class, intent).setup().get();
        map.findViewById(R.id.map_ok).performClick();
        // An empty detail address is caught on the click with a toast and nothing is saved.
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) map.findViewById(R.id.map_address)).setText("朝阳区建国路99号");
        map.findViewById(R.id.map_ok).performClick();
        await(map::isFinishing);
        assertEquals("北京市北京市朝阳区建国路99号", shadowOf(map).getResultIntent().getStringExtra("locat"));
        // The shop record keeps only the detail part, while the returned locat holds the whole
        // address.
        assertEquals("朝阳区建国路99号", shop("501").get("address"));
    }

    @Test
    public void cropperReturnsASquareCopy() throws Exception {
        // An 80×40 source must give a 40×40 result: the square's side is the smaller of the two
        // sides.
        Intent intent = new Intent(app, Cropper_Activity.class).putExtra("img_url", photo(80, 40));
        Cropper_Activity cropper = Robolectric.buildActivity(Cropper_Activity.class, intent).setup().get();
        cropper.findViewById(R.id.crop_ok).performClick();
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(cropper).getResultIntent().getStringExtra("logo_url"));
        assertEquals(40, cropped.getWidth());
        assertEquals(40, cropped.getHeight());
    }

    @Test
    public void merchantChangesThePassword() throws Exception {
        SJ_RePwd_Activity repwd = Robolectric.buildActivity(SJ_RePwd_Activity.class).setup().get();
        repwd.findViewById(R.id.shangjia_repwd).performClick();
        // An empty new password gets a toast on the click itself; the short password case is
        // awaited instead.
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        ((EditText) repwd.findViewById(R.id.edit_pwd)).setText("123");
        repwd.findViewById(R.id.shangjia_repwd).performClick();
        await(() -> "密码至少6位".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) repwd.findViewById(R.id.edit_pwd)).setText("999999");
        repwd.findViewById(R.id.shangjia_repwd).performClick();
        // The new password lands both in config.SJpwd and in the shop's pwd field.
        await(() -> "999999".equals(config.SJpwd));
        assertEquals("999999", shop("501").get("pwd"));
    }

    @Test
    public void partnerAddsAShopAndATakenPhoneIsRefused() throws Exception {
        // Partner mode with a partner login; the shop is added under that account.
        config.IsDL = true;
        config.SJlogin_name = "agent01";
        Add_NewSJ_Activity add = Robolectric.buildActivity(Add_NewSJ_Activity.class).setup().get();
        ((EditText) add.findViewById(R.id.edit_sj_name)).setText("新开水果店");
        ((EditText) add.findViewById(R.id.edit_phone)).setText("01065001234");
        ((TextView) add.findViewById(R.id.sj_type)).setText("美食");
        add.findViewById(R.id.ok).performClick();
        // A phone that already belongs to a shop is turned down, and the form stays open for a
        // retry.
        await(() -> "手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.edit_phone)).setText("13711112222");
        add.findViewById(R.id.ok).performClick();
        await(add::isFinishing);
        // On success the activity finishes with result code 2, and the new shop can be found by
        // its phone.
        assertEquals(2, shadowOf(add).getResultCode());
        assertEquals("新开水果店", backend.find("traders", "phone", "13711112222").get("nick_name"));
    }

    @Test
    public void partnerEditsAShopsPhoneAndCategory() throws Exception {
        config.IsDL = true;
        config.SJlogin_name = "agent01";
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("id", "502");
        fields.put("login_name", "shop502");
        fields.put("phone", "01065005678");
        fields.put("cate_name", "酒店");
        fields.put("commission", "0.05");
        // The bean is made by sending the map through Gson to JSON and back, so each map key fills
        // the DataBean field of the same JSON name.
        DL_SJListBean.DataBean bean = new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(fields), DL_SJListBean.DataBean.class);
        Intent intent = new Intent(app, Edit_SJMsg_Activty.class).putExtra("DataBean", bean);
        Edit_SJMsg_Activty edit = Robolectric.buildActivity(Edit_SJMsg_Activty.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.edit_phone)).setText("13722223333");
        edit.findViewById(R.id.ok).performClick();
        await(() -> "13722223333".equals(shop("502").get("phone")));
        // Only the phone was edited, yet the commission the bean came with is still stored, so the
        // edit sends along the fields it did not change.
        assertEquals("0.05", shop("502").get("commission"));
    }

    @Test
    public void shopInformationIsAskedOfTheStandIn() throws Exception {
        Robolectric.buildActivity(SJDL_Message_Activity.class).setup();
        // The only check is that the request log holds a call to /api/Trader/getTrader.
        await(() -> backend.log.stream().anyMatch(line -> line.contains("/api/Trader/getTrader")));
    }

    @Test
    public void merchantSeesTheCouponsItsUsersClaimed() throws Exception {
        // One claimed coupon for the user's phone and shop 501, still not used, so the merchant's
        // first coupon tab has a row to show.
        Map<String, Object> claimed = new LinkedHashMap<>();
        claimed.put("phone", "13800000000");
        claimed.put("trader_id", "501");
        claimed.put("number", "123456");
        claimed.put("price", "10");
        claimed.put("consume", "0");
        claimed.put("consume_time", "");
        claimed.put("valid_time", "2026-12-31");
        backend.table("claimed_coupons").add(claimed);
        MyCoupon_ManagerActivity coupons = Robolectric.buildActivity(MyCoupon_ManagerActivity.class).setup().get();
        await(() -> {
            ViewPager pager = (ViewPager) coupons.findViewById(R.id.coupon_pager);
            // The pager may not have built its first page yet, so a missing child gives null and
            // the condition stays false instead of throwing.
            ListView list = pager.getChildCount() == 0 ? null : (ListView) pager.getChildAt(0).findViewById(R.id.my_Listview);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() >= 1;
        });
        com.lorvavan.fragment.Coupon_get_Fragment taken = (com.lorvavan.fragment.Coupon_get_Fragment)
                coupons.getSupportFragmentManager().getFragments().get(0);
        // After the first page has loaded, every later coupon-list request fails.
        backend.route("/api/Trader/couponList", r -> {
            throw new IllegalStateException("down");
        });
        taken.onLoad();
        await(() -> "网络异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // A failed load shows the network-error toast and leaves the fragment's page counter at 1.
        assertEquals(1, (int) org.robolectric.util.ReflectionHelpers.getField(taken, "page"));
    }
}
