/*
 * Exercises the shopper's side of merchants: the merchant home with banners, category tabs and
 * sort buttons, merchant search paging, the merchant detail with its coupon, photos and map, the
 * photo viewer, and choosing a home region. setUp gives the shared UserConfig a phone and a
 * position before any screen reads them. The tests read list adapters and started intents; for
 * coupon claims they also read the claimed_coupons table the claims write to.
 */
package com.lorvavan.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.lorvavan.R;
import com.lorvavan.entity.AllNearSjBean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.ui.LoadListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lorvavan.Backstage.await;
import static com.lorvavan.Backstage.backend;
import static com.lorvavan.Backstage.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MerchantsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend();
        UserConfig config = UserConfig.instance();
        config.phone = "13800000000";
        // Longitude and latitude are set on the shared UserConfig before any screen reads them;
        // the region test later changes lnt.
        config.lnt = 116.48f;
        config.lat = 39.908f;
    }

    private String firstName(ListView list) {
        // Returns an empty string while the adapter is still empty, so the await conditions that
        // call it do not fail on getItem(0) before data arrives.
        return list.getAdapter().getCount() == 0 ? "" : ((AllNearSjBean.DataBean) list.getAdapter().getItem(0)).getNick_name();
    }

    @Test
    public void merchantHomeShowsBannersCategoriesAndSortedMerchants() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestFragment_new home = new TestFragment_new();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        TabLayout tabs = (TabLayout) home.getView().findViewById(R.id.Line_top_tag);
        ViewPager banners = (ViewPager) home.getView().findViewById(R.id.ad_viewpage);
        // Four tabs, a banner adapter and four listed merchants must all be present before the
        // test goes on; the list is looked up through the host because it is not reached through
        // the fragment's view here.
        await(() -> tabs.getTabCount() == 4 && banners.getAdapter() != null && host.findViewById(R.id.sj_listView) != null
                && ((ListView) host.findViewById(R.id.sj_listView)).getCount() == 4);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        ListView list = (ListView) host.findViewById(R.id.sj_listView);
        // Each sort button reorders the same list, which the first row's name shows; after the hot
        // sort, row 0 opens merchant 504.
        host.findViewById(R.id.tx_sj_locat).performClick();
        await(() -> "老北京炸酱面馆".equals(firstName(list)));
        host.findViewById(R.id.tx_sj_hot).performClick();
        await(() -> "川味小馆".equals(firstName(list)));
        list.performItemClick(null, 0, 0);
        assertEquals("504", shadowOf(host).getNextStartedActivity().getStringExtra("SjId"));

        // Removing one category and calling onRefresh drops the tab count from four to three.
        backend().table("trader_cates").remove(0);
        home.onRefresh();
        ViewPager pages = (ViewPager) home.getView().findViewById(R.id.sj_viewPage);
        await(() -> tabs.getTabCount() == 3);
        Fragment second = (Fragment) pages.getAdapter().instantiateItem(pages, 1);
        // Each pager page gets its category through the SJId argument, which must equal the text
        // of its tab.
        assertEquals(tabs.getTabAt(1).getText().toString(), second.getArguments().getString("SJId"));
        host.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        idle(2100);
    }

    @Test
    public void merchantSearchPagesUntilTheServerHasNoMore() throws Exception {
        Sj_Meua_ListActivity search = Robolectric.buildActivity(Sj_Meua_ListActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText("KTV");
        search.findViewById(R.id.tx_search_sj).performClick();
        LoadListView list = (LoadListView) search.findViewById(R.id.loadView);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The search first shows two results; the next onLoad finds nothing more and reports this
        // with a toast.
        search.onLoad();
        await(() -> "没有更多商家了".equals(ShadowToast.getTextOfLatestToast()));
    }

    private SJ_DatilInfo_Activity detail() throws Exception {
        Intent intent = new Intent(app, SJ_DatilInfo_Activity.class).putExtra("SjId", "501");
        SJ_DatilInfo_Activity detail = Robolectric.buildActivity(SJ_DatilInfo_Activity.class, intent).setup().get();
        GridView photos = (GridView) detail.findViewById(R.id.grid_view);
        // Waits for both photos of merchant 501 so the tests that follow can click photo 1.
        await(() -> photos.getAdapter() != null && photos.getCount() == 2);
        return detail;
    }

    private void claim(SJ_DatilInfo_Activity detail) {
        detail.findViewById(R.id.coupon_get).performClick();
        // The click on coupon_get opens a confirm dialog at once, which is why the latest dialog
        // can be confirmed right away.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
    }

    @Test
    public void merchantCouponIsClaimedOncePerUser() throws Exception {
        standin.Backend backend = backend();
        SJ_DatilInfo_Activity detail = detail();
        claim(detail);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("领取成功"));
        // A second claim by the same user is turned down and only one row is stored in
        // claimed_coupons.
        claim(detail);
        await(() -> "您已经领取过该优惠券了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.table("claimed_coupons").size());
        assertEquals("2027-03-31", backend.table("claimed_coupons").get(0).get("valid_time"));
    }

    @Test
    public void merchantDetailOpensItsPhotosAndItsPlace() throws Exception {
        SJ_DatilInfo_Activity detail = detail();
        ((GridView) detail.findViewById(R.id.grid_view)).performItemClick(null, 1, 1);
        Intent photos = shadowOf(detail).getNextStartedActivity();
        assertEquals(2, photos.getStringArrayListExtra("imgList").size());
        // Clicking photo 1 passes the whole list of two together with the clicked position.
        assertEquals(1, photos.getIntExtra("position", 0));
        detail.findViewById(R.id.tx_locat_info).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        // The map gets the merchant's own coordinates as float extras, compared within 0.0001.
        assertEquals(116.481f, map.getFloatExtra("lnt", 0), 0.0001f);
        assertEquals(39.908f, map.getFloatExtra("lat", 0), 0.0001f);
    }

    @Test
    public void photoViewerReturnsTheDeletedPhotosNumberCountedFromOne() {
        java.util.ArrayList<String> images = new java.util.ArrayList<>(java.util.Arrays.asList("http://img.example/a.png", "http://img.example/b.png"));
        Intent intent = new Intent(app, MyImage_showActivity.class).putStringArrayListExtra("imgList", images).putExtra("position", 1);
        MyImage_showActivity viewer = Robolectric.buildActivity(MyImage_showActivity.class, intent).setup().get();
        viewer.findViewById(R.id.img_delete).performClick();
        // Deleting the photo at index 1 returns 2, because the returned number counts from one.
        assertEquals(2, shadowOf(viewer).getResultIntent().getIntExtra("data", -1));
    }

    @Test
    public void homeRegionIsGeocodedAndAnEmptyChoiceIsCaught() throws Exception {
        Locat_Sel_Activity region = Robolectric.buildActivity(Locat_Sel_Activity.class).setup().get();
        region.findViewById(R.id.pay_money).performClick();
        // Confirming with no region chosen only shows a toast.
        assertEquals("请选择定位地址", ShadowToast.getTextOfLatestToast());
        region.findViewById(R.id.update_locat).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so the work posted by the dialog's positive button runs before the
        // second confirm.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        region.findViewById(R.id.pay_money).performClick();
        await(() -> region.isFinishing());
        // After a region is chosen, confirming finishes with result code 2 and stores the district
        // and its geocoded longitude on UserConfig.
        assertEquals(2, shadowOf(region).getResultCode());
        assertEquals("朝阳区", UserConfig.instance().xian);
        assertEquals(116.443f, UserConfig.instance().lnt, 0.0001f);
    }
}
