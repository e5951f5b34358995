/*
 * Drives the shopping-list screens end to end under Robolectric: the found page, the Tmall list,
 * keyword search, the news channel, the category pager, the Pinduoduo and JD goods grids, and
 * daily check-in. Each test builds its activity or fragment, uses await until the list the screen
 * fills from the backend has the expected count, then clicks rows or buttons and reads the extras
 * of the next started activity. Tests change backend records or routes before a screen starts to
 * produce empty coupons, failed pages or rows without pictures. UserConfig is one shared instance,
 * so each test sets the flags it relies on itself.
 */
package com.lorvavan.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.entity.CommodyList;
import com.lorvavan.entity.JinDMeuaGoodsBean;
import com.lorvavan.entity.TBbean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.fragment.FoundFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Backend;

import static com.lorvavan.Backstage.await;
import static com.lorvavan.Backstage.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = backend();
        // UserConfig.instance() is shared by every test in the run, so the phone is set again
        // before each test rather than left to whatever an earlier test wrote.
        UserConfig.instance().phone = "13800000000";
    }

    /**
     * Reads the application's shadow rather than one activity's, so it picks up an activity
     * started by any screen the test built.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void foundTabShowsTheFoundPageAndLeadsToTheShopLists() throws Exception {
        // A bare FragmentActivity hosts the fragment; commitNow attaches it at once, so getView()
        // is not null on the next lines.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FoundFragment found = new FoundFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, found).commitNow();
        WebView web = (WebView) found.getView().findViewById(R.id.found_web);
        GridView cates = (GridView) found.getView().findViewById(R.id.found_cates);
        // The condition holds only once the web view has loaded the found page and the category
        // grid holds three entries, so the click below always lands on loaded data.
        await(() -> "http://shop.example/found.html".equals(shadowOf(web).getLastLoadedUrl()) && cates.getCount() == 3);

        // Clicking position 1 must start the category pager with page 1 and the whole category
        // list, whose element 1 is the category that was clicked.
        cates.performItemClick(null, 1, 1);
        Intent meua = shadowOf(host).getNextStartedActivity();
        assertEquals(1, meua.getIntExtra("page", 0));
        ArrayList<TBbean> listTb = meua.getParcelableArrayListExtra("listTb");
        assertEquals("美食", listTb.get(1).getCate_name());

        // The Tmall button opens the list with str "1", the same extra the next test uses to build
        // CommodyMoreListActivity directly.
        found.getView().findViewById(R.id.found_tm).performClick();
        assertEquals("1", shadowOf(host).getNextStartedActivity().getStringExtra("str"));
        // The JD button sets isJD on the shared UserConfig before starting JDSearchActivity, so
        // the flag is checked first and the started class second.
        found.getView().findViewById(R.id.found_jd).performClick();
        assertTrue(UserConfig.instance().isJD);
        assertEquals(JDSearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tmallListSortsByTheChosenOrderAndOpensTheGoods() throws Exception {
        // str "1" selects the Tmall list; the keyword search helper below uses "0" instead.
        Intent intent = new Intent(app, CommodyMoreListActivity.class).putExtra("str", "1");
        CommodyMoreListActivity list = Robolectric.buildActivity(CommodyMoreListActivity.class, intent).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.commody_grid);
        await(() -> grid.getCount() == 4);
        assertEquals("101", ((CommodyList.Data) grid.getItemAtPosition(0)).getID());
        // tx_top changes the sort order: the first row goes from id 101 to 301, and clicking row 0
        // then passes 301 as goodIds.
        list.findViewById(R.id.tx_top).performClick();
        await(() -> "301".equals(((CommodyList.Data) grid.getItemAtPosition(0)).getID()));
        grid.performItemClick(null, 0, 0);
        assertEquals("301", next().getStringExtra("goodIds"));
    }

    /**
     * Types the keyword and presses search in a new TbTmSearch_Activity with str "0", then returns
     * at once without waiting for results; each caller does its own await.
     */
    private TbTmSearch_Activity keywordSearch(String keyword) {
        Intent intent = new Intent(app, TbTmSearch_Activity.class).putExtra("str", "0");
        TbTmSearch_Activity search = Robolectric.buildActivity(TbTmSearch_Activity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.edit)).setText(keyword);
        search.findViewById(R.id.tx_search_start).performClick();
        return search;
    }

    @Test
    public void keywordSearchKeepsItsHistoryAndFiltersThePlatform() throws Exception {
        TbTmSearch_Activity search = keywordSearch("纯棉");
        GridView grid = (GridView) search.findViewById(R.id.commody_grid);
        // The adapter check comes first because the grid has no adapter until the first result
        // arrives.
        await(() -> grid.getAdapter() != null && grid.getCount() == 1);
        assertEquals("102", ((CommodyList.Data) grid.getItemAtPosition(0)).getID());
        ((EditText) search.findViewById(R.id.edit)).setText("没有这种商品");
        search.findViewById(R.id.tx_search_start).performClick();
        // A keyword that matches nothing has to empty the grid rather than leave the earlier
        // results in it.
        await(() -> grid.getCount() == 0);

        // A second, newly built activity still shows the first keyword at position 1 of its
        // history grid, so the history outlives the activity that recorded it.
        TbTmSearch_Activity again = Robolectric.buildActivity(TbTmSearch_Activity.class, new Intent(app, TbTmSearch_Activity.class).putExtra("str", "0")).setup().get();
        assertEquals("纯棉", ((GridView) again.findViewById(R.id.gridview_app)).getItemAtPosition(1));
    }

    @Test
    public void keywordResultsShowEachCouponAndPageOnAfterAFailedPage() throws Exception {
        // Clearing quan_jine on goods 102 and adding the keyword to the title of goods 201 gives
        // two results for the same search, exactly one of them without a coupon.
        backend.find("goods", "id", "102").put("quan_jine", "");
        backend.find("goods", "id", "201").put("title", "纯棉袋装坚果");
        TbTmSearch_Activity search = keywordSearch("纯棉");
        GridView grid = (GridView) search.findViewById(R.id.commody_grid);
        await(() -> grid.getAdapter() != null && grid.getCount() == 2);
        int without = -1, with = -1;
        // The backend order of the two rows is not fixed, so the loop finds the index of each case
        // by its coupon price instead of assuming one.
        for (int i = 0; i < 2; i++) {
            if ("".equals(((CommodyList.Data) grid.getItemAtPosition(i)).getQuan_price())) {
                without = i;
            } else {
                with = i;
            }
        }
        // The cell built for the coupon-less row is passed back as convertView for the row with a
        // coupon, so the assertion checks that a reused cell shows its coupon view again.
        View cell = grid.getAdapter().getView(with, grid.getAdapter().getView(without, null, grid), grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.quan).getVisibility());

        // From here on every goods request fails, so the next page load takes the failure path.
        backend.route("/api/Datk/getGoods", r -> {
            throw new IllegalStateException("down");
        });
        // isup is set directly because the scroll calls below do not set it; the values passed to
        // onScroll (first 0, visible 2, total 2) put the last row on screen.
        ReflectionHelpers.setField(search, "isup", true);
        search.onScroll(grid, 0, 2, 2);
        search.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // isLoading turns false once the failed request is finished, which is when the page count
        // can be read.
        await(() -> !(Boolean) ReflectionHelpers.getField(search, "isLoading"));
        // The page counter stays at 1, so a failed page does not advance to the next page number.
        assertEquals(1, (int) ReflectionHelpers.getField(search, "page"));
    }

    @Test
    public void newsRowsShowTheirOwnPicturesAndARowWithoutOne() throws Exception {
        // The news fixture is changed before the activity starts: a copy of row 0 with its own
        // picture is appended and row 1's picture is cleared, giving three rows.
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> top = (List<Map<String, Object>>) backend.record("news").get("top");
        Map<String, Object> other = new LinkedHashMap<>(top.get(0));
        other.put("thumbnail_pic_s", "http://img.example/news/other.png");
        top.add(other);
        top.get(1).put("thumbnail_pic_s", "");
        Watch_NewsActivity news = Robolectric.buildActivity(Watch_NewsActivity.class).setup().get();
        await(() -> news.findViewById(R.id.news_list) != null && ((ListView) news.findViewById(R.id.news_list)).getCount() == 3);
        ListView list = (ListView) news.findViewById(R.id.news_list);
        // All three rows are built with a null convertView, in order, so building later rows
        // cannot change the first one; its picture grid must still hold its own picture URL.
        View first = list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(1, null, list);
        list.getAdapter().getView(2, null, list);
        assertEquals("http://img.example/news/goods.png", ((GridView) first.findViewById(R.id.my_news_list)).getAdapter().getItem(0));
    }

    @Test
    public void categoryPagerListsTheGoodsOfEachCategory() throws Exception {
        ArrayList<TBbean> cates = new ArrayList<>();
        // The category is built from a Parcel holding two strings; setDataPosition(0) rewinds it
        // so createFromParcel reads from the start instead of after the last write.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeString("3");
        parcel.writeString("数码");
        parcel.setDataPosition(0);
        cates.add(TBbean.CREATOR.createFromParcel(parcel));
        Intent intent = new Intent(app, MeuaGoods_Activity.class).putExtra("page", 0).putParcelableArrayListExtra("listTb", cates);
        MeuaGoods_Activity pager = Robolectric.buildActivity(MeuaGoods_Activity.class, intent).setup().get();
        // Two goods for the single category given on page 0 means the pager loaded that category's
        // goods.
        await(() -> pager.findViewById(R.id.tb_gridview) != null && ((GridView) pager.findViewById(R.id.tb_gridview)).getCount() == 2);
    }

    @Test
    public void pinduoduoSearchFindsItsOwnGoods() throws Exception {
        // isJD false makes JDSearchActivity search Pinduoduo goods, so the result's sku carries
        // the pdd prefix.
        UserConfig.instance().isJD = false;
        JDSearchActivity search = Robolectric.buildActivity(JDSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edit)).setText("鼠标");
        search.findViewById(R.id.tx_search_start).performClick();
        GridView grid = (GridView) search.findViewById(R.id.jd_goods_grid);
        await(() -> grid.getCount() == 1);
        assertEquals("pdd7002", ((JinDMeuaGoodsBean.GoodsDataBean) grid.getItemAtPosition(0)).getSkuId());
        grid.performItemClick(null, 0, 0);
        assertEquals("pdd7002", next().getStringExtra("goodIds"));
    }

    @Test
    public void jdCategoryPageListsItsGoods() throws Exception {
        // isJD true and the JDId argument "1" make the fragment load JD goods for that category, a
        // single jd9002 row.
        UserConfig.instance().isJD = true;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.lorvavan.fragment.JD_AllFragment page = new com.lorvavan.fragment.JD_AllFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("JDId", "1");
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        GridView grid = (GridView) page.getView().findViewById(R.id.gridview);
        await(() -> grid.getCount() == 1);
        assertEquals("jd9002", ((JinDMeuaGoodsBean.GoodsDataBean) grid.getItemAtPosition(0)).getSkuId());
    }

    /**
     * Builds the check-in activity, waits for its dialog to show and returns the dialog's message.
     */
    private String signIn() throws Exception {
        Robolectric.buildActivity(New_SignActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tx_sign_in);
        // The dialog is dismissed so a later call cannot match this same showing dialog in its
        // await.
        ShadowDialog.getLatestDialog().dismiss();
        return text.getText().toString();
    }

    @Test
    public void checkInOncePerDay() throws Exception {
        assertEquals("签到成功，获得10积分，共130积分", signIn());
        // Calling a second time on the same day returns the already-checked-in message instead of
        // more points.
        assertEquals("今天已经签到过了，明天再来吧", signIn());
    }

    @Test
    public void newsChannelListsItsNewsAndOpensTheArticle() throws Exception {
        Watch_NewsActivity news = Robolectric.buildActivity(Watch_NewsActivity.class).setup().get();
        await(() -> news.findViewById(R.id.news_list) != null && ((ListView) news.findViewById(R.id.news_list)).getCount() == 2);
        ((ListView) news.findViewById(R.id.news_list)).performItemClick(null, 0, 0);
        Intent article = shadowOf(news).getNextStartedActivity();
        // Clicking row 0 must pass that article's URL, which NewWebActivity then loads into its
        // web view.
        assertEquals("http://news.example/top/1.html", article.getStringExtra("url"));
        NewWebActivity web = Robolectric.buildActivity(NewWebActivity.class, article).setup().get();
        WebView page = (WebView) web.findViewById(R.id.webview);
        assertEquals("http://news.example/top/1.html", shadowOf(page).getLastLoadedUrl());
        // A one-element array holds the chosen URIs because the lambda can only write through an
        // effectively final reference.
        android.net.Uri[][] chosen = new android.net.Uri[1][];
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> chosen[0] = uris, null);
        android.net.Uri picture = android.net.Uri.parse("content://media/external/images/1");
        // The chooser the web view started gets a RESULT_OK reply carrying a picture URI, which
        // must reach the file-chooser callback as its first element.
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture, chosen[0][0]);
    }
}
