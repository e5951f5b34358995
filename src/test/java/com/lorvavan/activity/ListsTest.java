package com.lorvavan.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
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

import java.util.ArrayList;

import static com.lorvavan.Backstage.await;
import static com.lorvavan.Backstage.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend();
        UserConfig.instance().phone = "13800000000";
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void foundTabShowsTheFoundPageAndLeadsToTheShopLists() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FoundFragment found = new FoundFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, found).commitNow();
        WebView web = (WebView) found.getView().findViewById(R.id.found_web);
        GridView cates = (GridView) found.getView().findViewById(R.id.found_cates);
        await(() -> "http://shop.example/found.html".equals(shadowOf(web).getLastLoadedUrl()) && cates.getCount() == 3);

        cates.performItemClick(null, 1, 1);
        Intent meua = shadowOf(host).getNextStartedActivity();
        assertEquals(1, meua.getIntExtra("page", 0));
        ArrayList<TBbean> listTb = meua.getParcelableArrayListExtra("listTb");
        assertEquals("美食", listTb.get(1).getCate_name());

        found.getView().findViewById(R.id.found_tm).performClick();
        assertEquals("1", shadowOf(host).getNextStartedActivity().getStringExtra("str"));
        found.getView().findViewById(R.id.found_jd).performClick();
        assertTrue(UserConfig.instance().isJD);
        assertEquals(JDSearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tmallListSortsByTheChosenOrderAndOpensTheGoods() throws Exception {
        Intent intent = new Intent(app, CommodyMoreListActivity.class).putExtra("str", "1");
        CommodyMoreListActivity list = Robolectric.buildActivity(CommodyMoreListActivity.class, intent).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.commody_grid);
        await(() -> grid.getCount() == 4);
        assertEquals("101", ((CommodyList.Data) grid.getItemAtPosition(0)).getID());
        list.findViewById(R.id.tx_top).performClick();
        await(() -> "301".equals(((CommodyList.Data) grid.getItemAtPosition(0)).getID()));
        grid.performItemClick(null, 0, 0);
        assertEquals("301", next().getStringExtra("goodIds"));
    }

    @Test
    public void keywordSearchKeepsItsHistoryAndFiltersThePlatform() throws Exception {
        Intent intent = new Intent(app, TbTmSearch_Activity.class).putExtra("str", "0");
        TbTmSearch_Activity search = Robolectric.buildActivity(TbTmSearch_Activity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.edit)).setText("纯棉");
        search.findViewById(R.id.tx_search_start).performClick();
        GridView grid = (GridView) search.findViewById(R.id.commody_grid);
        await(() -> grid.getAdapter() != null && grid.getCount() == 1);
        assertEquals("102", ((CommodyList.Data) grid.getItemAtPosition(0)).getID());

        TbTmSearch_Activity again = Robolectric.buildActivity(TbTmSearch_Activity.class, intent).setup().get();
        assertEquals("纯棉", ((GridView) again.findViewById(R.id.gridview_app)).getItemAtPosition(0));
    }

    @Test
    public void categoryPagerListsTheGoodsOfEachCategory() throws Exception {
        ArrayList<TBbean> cates = new ArrayList<>();
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeString("3");
        parcel.writeString("数码");
        parcel.setDataPosition(0);
        cates.add(TBbean.CREATOR.createFromParcel(parcel));
        Intent intent = new Intent(app, MeuaGoods_Activity.class).putExtra("page", 0).putParcelableArrayListExtra("listTb", cates);
        MeuaGoods_Activity pager = Robolectric.buildActivity(MeuaGoods_Activity.class, intent).setup().get();
        await(() -> pager.findViewById(R.id.tb_gridview) != null && ((GridView) pager.findViewById(R.id.tb_gridview)).getCount() == 2);
    }

    @Test
    public void pinduoduoSearchFindsItsOwnGoods() throws Exception {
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

    private String signIn() throws Exception {
        Robolectric.buildActivity(New_SignActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tx_sign_in);
        ShadowDialog.getLatestDialog().dismiss();
        return text.getText().toString();
    }

    @Test
    public void checkInOncePerDay() throws Exception {
        assertEquals("签到成功，获得10积分，共130积分", signIn());
        assertEquals("今天已经签到过了，明天再来吧", signIn());
    }

    @Test
    public void newsChannelListsItsNewsAndOpensTheArticle() throws Exception {
        Watch_NewsActivity news = Robolectric.buildActivity(Watch_NewsActivity.class).setup().get();
        await(() -> news.findViewById(R.id.news_list) != null && ((ListView) news.findViewById(R.id.news_list)).getCount() == 2);
        ((ListView) news.findViewById(R.id.news_list)).performItemClick(null, 0, 0);
        Intent article = shadowOf(news).getNextStartedActivity();
        assertEquals("http://news.example/top/1.html", article.getStringExtra("url"));
        NewWebActivity web = Robolectric.buildActivity(NewWebActivity.class, article).setup().get();
        assertEquals("http://news.example/top/1.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
