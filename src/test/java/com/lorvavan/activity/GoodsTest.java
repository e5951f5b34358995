/*
 * Robolectric tests of the goods screens: search, goods details with their coupon links,
 * favourites, the in-app web page, the search tab fragment and the copied-code search. A search
 * starts through SuperSearch_Activity with a code extra. A detail page is then built from the
 * intent the search grid started, which is what searchedDetail chains together. Started activities
 * are read back through next(), and the backend's tables and request log show what the screens
 * saved or asked for.
 */
package com.lorvavan.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.entity.new_allGoodsBean;
import com.lorvavan.fragment.ContactFragment_new;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

import static com.lorvavan.Backstage.await;
import static com.lorvavan.Backstage.backend;
import static com.lorvavan.Backstage.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = backend();
        UserConfig.instance().phone = "13800000000";
    }

    /**
     * Pops the oldest intent the application recorded as started, so each call consumes one start
     * and the next call sees the one after it.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The query goes in the code extra, which the screen searches at start without a click.
     */
    private SuperSearch_Activity search(String code) {
        return Robolectric.buildActivity(SuperSearch_Activity.class, new Intent(app, SuperSearch_Activity.class).putExtra("code", code)).setup().get();
    }

    @Test
    public void searchAllGoodsOverHttpsOpensTheFoundGoods() throws Exception {
        GridView grid = (GridView) search("耳机").findViewById(R.id.all_commody_grid);
        // A single hit is expected. Clicking it must open AllCommodyDitalActivity with the found
        // goods as the serializable "bean" extra.
        await(() -> grid.getCount() == 1);
        grid.performItemClick(null, 0, 0);
        Intent detail = next();
        assertEquals(AllCommodyDitalActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("蓝牙无线耳机降噪", ((new_allGoodsBean) detail.getSerializableExtra("bean")).getD_title());
    }

    @Test
    public void anEmptySearchIsCaught() {
        SuperSearch_Activity activity = search("");
        // With an empty query, the search button is refused at once with a toast.
        activity.findViewById(R.id.tx_search_start).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Searches a term with exactly one hit, clicks it and builds the detail screen from the
     * started intent, so tests begin on a detail reached as a user would reach it.
     */
    private AllCommodyDitalActivity searchedDetail() throws Exception {
        GridView grid = (GridView) search("坚果").findViewById(R.id.all_commody_grid);
        await(() -> grid.getCount() == 1);
        grid.performItemClick(null, 0, 0);
        return Robolectric.buildActivity(AllCommodyDitalActivity.class, next()).setup().get();
    }

    @Test
    public void searchedGoodsDetailIsSavedRecommendsAndLeadsToItsCoupon() throws Exception {
        AllCommodyDitalActivity detail = searchedDetail();
        GridView recommended = (GridView) detail.findViewById(R.id.myGridview);
        // Six recommended goods load into myGridview, and opening the detail records goods 201 in
        // the viewed table.
        await(() -> recommended.getAdapter() != null && recommended.getCount() == 6);
        await(() -> !backend.table("viewed").isEmpty());
        assertEquals("201", backend.table("viewed").get(0).get("id"));

        detail.findViewById(R.id.tx_TB).performClick();
        // The coupon button asks for confirmation first. Confirming starts QuanLinkActivity with
        // the coupon URL for goods 201 in the goodsid extra.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent coupon = next();
        assertEquals(QuanLinkActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals("https://uland.taobao.com/coupon/edetail?e=201", coupon.getStringExtra("goodsid"));
    }

    @Test
    public void collectedGoodsShowInFavouritesAndOpenAgain() throws Exception {
        AllCommodyDitalActivity detail = searchedDetail();
        detail.findViewById(R.id.rel_collect).performClick();
        // The collect click answers at once with a toast, with no await.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        Intent intent = new Intent(app, MyCollectedActivity.class).putExtra("CollectCode", 1);
        MyCollectedActivity favourites = Robolectric.buildActivity(MyCollectedActivity.class, intent).setup().get();
        ListView list = (ListView) favourites.findViewById(R.id.collect_list);
        // Read straight after setup with no await, so the favourites list for CollectCode 1 must
        // already hold the collected goods when the screen is built.
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("坚果大礼包每日坚果", ((TextView) row.findViewById(R.id.tx_goods_title)).getText().toString());
        list.performItemClick(null, 0, 0);
        // Tapping a favourite opens the detail screen again.
        assertEquals(AllCommodyDitalActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void taobaoGoodsDetailShowsTheGoodsAndItsCoupon() throws Exception {
        Intent intent = new Intent(app, CommodyDitalActivity.class).putExtra("goodIds", "101");
        CommodyDitalActivity detail = Robolectric.buildActivity(CommodyDitalActivity.class, intent).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.tx_title);
        // goodIds selects the goods the detail loads; a non-empty title marks the load as done.
        await(() -> title.getText().length() > 0);
        assertEquals("春秋女士针织开衫", title.getText().toString());
        // The price text keeps a trailing space, so the comparison includes it.
        assertEquals("59.00 ", ((TextView) detail.findViewById(R.id.tx_pay_money)).getText().toString());
        detail.findViewById(R.id.tx_TB).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("https://uland.taobao.com/coupon/edetail?e=101", next().getStringExtra("goodsid"));
    }

    @Test
    public void jdGoodsDetailFollowsThePlatformAndRefusesAnotherOne() throws Exception {
        // isJD must be on for these goods to load. With it off, the same intent is refused with a
        // not-found toast.
        UserConfig.instance().isJD = true;
        Intent intent = new Intent(app, CommodyJDDitalActivity.class).putExtra("goodIds", "jd9001");
        CommodyJDDitalActivity detail = Robolectric.buildActivity(CommodyJDDitalActivity.class, intent).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.jd_title);
        await(() -> title.getText().length() > 0);
        assertEquals("京东自营移动电源", title.getText().toString());
        detail.findViewById(R.id.jd_quan).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The coupon click starts a page whose goodsid extra is the coupon URL for jd9001.
        assertEquals("https://u.jd.com/coupon/9001", next().getStringExtra("goodsid"));

        UserConfig.instance().isJD = false;
        // A second activity is built from the same intent, this time with the flag off.
        Robolectric.buildActivity(CommodyJDDitalActivity.class, intent).setup();
        await(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pagesInTheAppLoadTheirUrl() {
        Intent intent = new Intent(app, QuanLinkActivity.class).putExtra("goodsid", "https://uland.taobao.com/x").putExtra("title", "商品详情");
        QuanLinkActivity page = Robolectric.buildActivity(QuanLinkActivity.class, intent).setup().get();
        // The WebView shadow records the last URL loaded, which must equal the goodsid extra; the
        // header title comes from the title extra.
        assertEquals("https://uland.taobao.com/x", shadowOf((android.webkit.WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        assertEquals("商品详情", ((TextView) page.findViewById(R.id.main_title)).getText().toString());
    }

    @Test
    public void searchTabShowsHotTagsAndTheGoodsTheUserLookedAt() throws Exception {
        // Opening a detail first puts one goods in viewed for the tab to show.
        searchedDetail();
        await(() -> !backend.table("viewed").isEmpty());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactFragment_new tab = new ContactFragment_new();
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        GridView hot = (GridView) tab.getView().findViewById(R.id.gridview_hot);
        GridView looked = (GridView) tab.getView().findViewById(R.id.myGrid_view_all);
        // Six hot tags and one viewed goods must load. A hot tag starts a search with its word as
        // code, and a viewed goods starts a detail with its id as goodIds.
        await(() -> hot.getAdapter() != null && hot.getCount() == 6 && looked.getCount() == 1);
        hot.performItemClick(null, 0, 0);
        assertEquals("耳机", shadowOf(host).getNextStartedActivity().getStringExtra("code"));
        looked.performItemClick(null, 0, 0);
        assertEquals("201", shadowOf(host).getNextStartedActivity().getStringExtra("goodIds"));
    }

    @Test
    public void searchTabWithoutHotTagsStillShowsWhatTheUserLookedAt() throws Exception {
        // The hot-tag route now answers ok with a null payload.
        backend.route("/api/App/hottagList", r -> Backend.ok(null));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ContactFragment_new()).commitNow();
        // Waits until the hot-tag request shows in the log, then idle(300) gives its answer time
        // to be handled. After that the hot grid must still have no adapter.
        await(() -> backend.log.stream().anyMatch(line -> line.contains("hottagList")));
        idle(300);
        assertEquals(null, ((GridView) host.findViewById(R.id.gridview_hot)).getAdapter());
    }

    @Test
    public void copiedCodeSearchesBothTabsAndASearchWithNoGoodsEmptiesThem() throws Exception {
        Intent intent = new Intent(app, SearchActivity.class).putExtra("code", "数据线");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        await(() -> search.findViewById(R.id.all_commody_grid) != null && ((GridView) search.findViewById(R.id.all_commody_grid)).getCount() == 1);
        GridView all = (GridView) search.findViewById(R.id.all_commody_grid);
        // commody_grid holds the second tab's results.
        GridView app = (GridView) search.findViewById(R.id.commody_grid);
        await(() -> app.getCount() == 1);
        assertTrue(app.getItemAtPosition(0) != null);
        // The log size before the new search is the baseline; one request per tab means two new
        // log lines.
        int asked = backend.log.size();
        search.process("不存在的商品");
        await(() -> backend.log.size() == asked + 2);
        // Once both requests are logged, idle(300) gives the empty answers time to reach the
        // grids, which must then be empty.
        idle(300);
        assertEquals(0, all.getCount());
        assertEquals(0, app.getCount());
    }
}
