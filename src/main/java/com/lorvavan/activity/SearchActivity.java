/*
 * Search screen with two tabs, whole-web and Taobao/Tmall. On creation it sends two requests, one
 * for the category menu and one for recommended goods. A counter that counts successes and
 * failures alike builds the tabs only after both have answered, and it hands whatever data arrived
 * to the second tab. A search is never passed to the tabs directly: it is broadcast as
 * "search_all" and "search_zn" with "strCode". The search can come from the button, from the
 * "code" extra, or from the second tab calling process.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvavan.R;
import com.lorvavan.adapter.GetRecordsPagerAdapter;
import com.lorvavan.entity.CommodyListTj;
import com.lorvavan.entity.TBbean;
import com.lorvavan.fragment.Search_allFragment;
import com.lorvavan.fragment.Search_appFragment;
import com.lorvavan.net.AppActionImpl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索：全网（Search_allFragment）和淘宝天猫（Search_appFragment）两个标签，由广播"search_all"和
 * "search_zn"（extra "strCode"）开始搜索；MainActivity打开时extra "code"为剪贴板里的搜索词
 */
public class SearchActivity extends FragmentActivity implements Search_appFragment.FragmentInteraction {

    private EditText search_edit;
    /**
     * This stays null if the menu request fails or its code is not 1, and the tab then receives
     * null.
     */
    private ArrayList<TBbean> listTb;
    /**
     * This stays null if the recommendation request fails.
     */
    private CommodyListTj commodyTj;
    /**
     * Counts how many of the two startup requests have answered. Volley delivers replies on the
     * main thread, so the counter needs no locking.
     */
    private int answers;
    private final Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_act);
        search_edit = (EditText) findViewById(R.id.search_edit);
        // A missing extra leaves the box empty, so no search starts automatically.
        search_edit.setText(getIntent().getStringExtra("code"));
        findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.search_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                process(search_edit.getText().toString());
            }
        });
        AppActionImpl app = new AppActionImpl(this);
        // The shared error listener counts a failure as an answer, so the tabs are still built
        // when a request fails.
        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                answered();
            }
        };
        app.GetTBMenu(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("code") == 1) {
                    listTb = gson.fromJson(response.optJSONArray("data").toString(), new TypeToken<ArrayList<TBbean>>() {}.getType());
                }
                answered();
            }
        }, error);
        app.GetTBRecomment(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                commodyTj = gson.fromJson(response.toString(), CommodyListTj.class);
                answered();
            }
        }, error);
    }

    /** 分类和推荐商品都有了回复，再建两个标签页 */
    private void answered() {
        // The first answer raises the counter to 1 and returns; the second raises it to 2 and goes
        // on to build the tabs.
        if (++answers < 2) {
            return;
        }
        Search_appFragment app = new Search_appFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listTb", listTb);
        args.putSerializable("commodyTj", commodyTj);
        app.setArguments(args);
        app.setFragmentInteraction(this);
        List<Fragment> pages = Arrays.<Fragment>asList(new Search_allFragment(), app);
        ViewPager pager = (ViewPager) findViewById(R.id.search_pager);
        pager.setAdapter(new GetRecordsPagerAdapter(getSupportFragmentManager(), pages));
        TabLayout tabs = (TabLayout) findViewById(R.id.search_tabs);
        tabs.setupWithViewPager(pager);
        tabs.getTabAt(0).setText("全网搜索");
        tabs.getTabAt(1).setText("淘宝天猫");
        // The term is read once the tabs exist, so a preset "code" value starts a search straight
        // away.
        final String code = search_edit.getText().toString();
        if (!TextUtils.isEmpty(code)) {
            // The search is posted to the pager's queue, so it runs after this method returns and
            // the tabs are set up.
            pager.post(new Runnable() {
                @Override
                public void run() {
                    process(code);
                }
            });
        }
    }

    /** 把搜索词发给两个标签页 */
    @Override
    public void process(String code) {
        // Empty text shows a toast and broadcasts nothing.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Setting the box keeps it in step when the search comes from the tab rather than from
        // typing.
        search_edit.setText(code);
        // Both tabs receive the same term, the whole-web tab first.
        sendBroadcast(new Intent("search_all").putExtra("strCode", code));
        sendBroadcast(new Intent("search_zn").putExtra("strCode", code));
    }
}
