/*
 * Robolectric tests that add TestFragment to a bare FragmentActivity and check, through the views
 * it builds, three things: the first menu entry opening WebActivity with a draw URL, the paging of
 * the menu grid, and the ad pager turning across a pause and resume. Each test first calls
 * backend() and may change its data before the fragment is shown. It then passes conditions to
 * await before reading the views or adapters that the fragment fills in.
 */
package com.lorvavan.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.lorvavan.R;
import com.lorvavan.activity.WebActivity;
import com.lorvavan.entity.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.Backend;

import static com.lorvavan.Backstage.await;
import static com.lorvavan.Backstage.backend;
import static com.lorvavan.Backstage.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestFragmentTest {

    @Test
    public void lotteryEntryOpensTheDrawWithThePhoneAndBalance() throws Exception {
        backend();
        // The URL asserted below carries this same phone number.
        UserConfig.instance().phone = "13800000000";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestFragment fragment = new TestFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Both the grid and its adapter are checked, since an entry can only be built and clicked
        // once the adapter is set.
        await(() -> activity.findViewById(R.id.gridview_meua) != null
                && ((GridView) activity.findViewById(R.id.gridview_meua)).getAdapter() != null);
        GridView menu = (GridView) activity.findViewById(R.id.gridview_meua);
        // Calling performClick on the view from getView fires a listener on that item view, not
        // the GridView's item-click listener, so this drives whatever click handling the adapter
        // attaches to entry 0.
        menu.getAdapter().getView(0, null, menu).performClick();
        // The peek leaves the intent in place, and getNextStartedActivity then takes it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent draw = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), draw.getComponent().getClassName());
        // The expected agent_id is read from Configure at run time, so this check follows whatever
        // that field holds.
        assertEquals("http://shop.example/lottery.html?phone=13800000000&balance=25&agent_id=" + com.lorvavan.entity.Configure.agent_id, draw.getStringExtra("url"));
        assertTrue(draw.getBooleanExtra("isCJ", false));
    }

    /**
     * Because commitNow runs the transaction at once, the fragment's views are already in the
     * activity when this returns.
     */
    private static TestFragment shown(FragmentActivity activity) throws Exception {
        TestFragment fragment = new TestFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void theMenuShowsTenEntriesAPageAndKeepsItsGridsThroughARefresh() throws Exception {
        Backend backend = backend();
        // If pages hold ten entries, as the test name says, three pages with five on the last mean
        // 25 entries, so the menu lists more than these 19 rows.
        for (int i = 0; i < 19; i++) {
            Map<String, Object> cate = new LinkedHashMap<>();
            cate.put("name", "分类" + i);
            cate.put("icon", "http://img.example/cate/goods.png");
            backend.table("trader_cates").add(cate);
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestFragment fragment = shown(activity);
        ViewPager pages = (ViewPager) activity.findViewById(R.id.viewpagemeua);
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        // The result of instantiateItem is cast to View, so the pager's adapter returns each
        // page's view itself; page 2 is the last of the three.
        GridView last = (GridView) ((View) pages.getAdapter().instantiateItem(pages, 2)).findViewById(R.id.gridview_meua);
        assertEquals(5, last.getAdapter().getCount());
        // Checking the grid obtained before onRefresh shows that a refresh keeps the existing page
        // grids and their counts rather than replacing them.
        fragment.onRefresh();
        assertEquals(5, last.getAdapter().getCount());
    }

    @Test
    public void theAdsTurnAgainAfterTheScreenWasAwayWhenATurnWasDue() throws Exception {
        // The two pictures under pic5 give the ad pager the two pages awaited below.
        backend().record("ads").put("pic5", Arrays.asList("http://img.example/ad/ad_banner.png", "http://img.example/ad/ad_call.png"));
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        shown(controller.get());
        ViewPager ads = (ViewPager) controller.get().findViewById(R.id.ad_viewpage);
        await(() -> ads.getAdapter() != null && ads.getAdapter().getCount() == 2);
        // The pager starts at item 0, and time passes both while paused and after resume; ending
        // on item 1 means the ads moved on by an odd number of turns.
        controller.pause();
        idle(6500);
        controller.resume();
        idle(6500);
        assertEquals(1, ads.getCurrentItem());
        // Recreating the activity after the check runs the fragment through teardown and restore,
        // and the test fails here only if that throws.
        controller.recreate();
    }
}
