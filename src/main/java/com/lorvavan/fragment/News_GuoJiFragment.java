/*
 * Loads one channel's news through GetNews using the "Code" argument, parses the reply with Gson,
 * and fills both the adapter and the news list from the same data. A click looks up the item in
 * news by position and opens its URL in NewWebActivity. The fragment must be created with
 * arguments holding "Code", because initVariables reads them without a check.
 */
package com.lorvavan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.activity.NewWebActivity;
import com.lorvavan.adapter.NewsAdapter;
import com.lorvavan.entity.Newsbean;
import com.lorvavan.net.AppActionImpl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个新闻频道（参数"Code"）：新闻列表，点开在网页里看
 */
public class News_GuoJiFragment extends BaseFragment {

    private String code;
    private ListView news_list;
    private NewsAdapter adapter;
    /**
     * Holds the same items in the same order as the adapter, so a clicked position indexes it
     * directly.
     */
    private final List<Newsbean.NewsData> news = new ArrayList<>();

    @Override
    public void initVariables() {
        code = getArguments().getString("Code");
    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_frag, container, false);
    }

    @Override
    public void loadData(View view) {
        // Looked up here rather than in initViews. initListener runs after loadData, so news_list
        // is set by the time it is used.
        news_list = (ListView) view.findViewById(R.id.news_list);
        adapter = new NewsAdapter(getActivity());
        news_list.setAdapter(adapter);
        new AppActionImpl(getActivity()).GetNews(code, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Newsbean bean = new Gson().fromJson(response.toString(), Newsbean.class);
                // A non-zero error_code or a missing result shows the server's reason and leaves
                // the list unchanged.
                if (bean.getError_code() != 0 || bean.getResult() == null) {
                    Toast.makeText(getActivity(), bean.getReason(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each response appends to both lists, which grow together so positions stay
                // aligned.
                news.addAll(bean.getResult().getData());
                adapter.addList(bean.getResult().getData());
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows a generic message, and items already loaded stay.
                Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initListener() {
        news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getActivity(), NewWebActivity.class).putExtra(NewWebActivity.LOAD_URL, news.get(position).getUrl()));
            }
        });
    }
}
