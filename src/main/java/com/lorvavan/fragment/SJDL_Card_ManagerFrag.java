/*
 * Lists cards page by page in a LoadListView, 20 per request, starting at page 1. Subclasses
 * change only cardType(), which is sent as the type filter, so all three tabs share the loading,
 * paging and row code. Each reply is appended to the adapter. The list calls onLoad through the
 * ILoadListener registered in initListener, which moves to the next page and requests again. Every
 * reply and every failure calls loadComplete on the list.
 */
package com.lorvavan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.entity.SJCardBean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.ui.LoadListView;

import org.json.JSONObject;

/**
 * 卡密管理：全部卡密，分页（GetCard）；已充值、未充值两页只换查询的类型
 */
public class SJDL_Card_ManagerFrag extends BaseFragment implements LoadListView.ILoadListener {

    private LoadListView card_list;
    private ArrayAdapter<SJCardBean.DataBean> adapter;
    /**
     * A 1-based page number sent with each request. onLoad raises it before fetching, so the first
     * extra load asks for page 2.
     */
    private int page = 1;

    /** GetCard的is_actived：-1全部，1已充值，0未充值 */
    protected int cardType() {
        // Read on every request, so a subclass override also applies to every later page.
        return -1;
    }

    @Override
    public void initVariables() {
    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is the LoadListView itself, and it is returned as the fragment's view.
        card_list = (LoadListView) inflater.inflate(R.layout.card_list_frag, container, false);
        adapter = new ArrayAdapter<SJCardBean.DataBean>(getActivity(), R.layout.record_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when one is given and inflates only when none exists.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.record_item, parent, false);
                }
                // An is_actived of "1" shows the phone the card was used with. Any other value,
                // including null, counts as not recharged.
                SJCardBean.DataBean card = getItem(position);
                ((TextView) convertView.findViewById(R.id.record_title)).setText("卡号 " + card.getCard_num() + "  密码 " + card.getCard_pwd());
                ((TextView) convertView.findViewById(R.id.record_money)).setText("¥" + card.getPrice());
                ((TextView) convertView.findViewById(R.id.record_time)).setText(("1".equals(card.getIs_actived())
                        ? "已充值 " + card.getPhone() : "未充值") + "  有效期至 " + card.getValid_end_date());
                return convertView;
            }
        };
        card_list.setAdapter(adapter);
        return card_list;
    }

    @Override
    public void loadData(View view) {
        UserConfig config = UserConfig.instance();
        // Sends config.SJlogin_name, the current page, a page size of 20 and cardType(); the empty
        // last argument is passed as is.
        new AppActionImpl(getActivity()).GetCard(config.SJlogin_name, page, 20, cardType(), "", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Called before the code is checked, so the loading state ends on every reply,
                // good or bad.
                card_list.loadComplete();
                if (response.optInt("code") != 1) {
                    // The fragment may already be detached when the reply arrives. Without an
                    // activity, the message is skipped.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), response.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Appends this page. ArrayAdapter notifies the list by default, so no explicit
                // refresh is needed.
                adapter.addAll(new Gson().fromJson(response.toString(), SJCardBean.class).getData());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                card_list.loadComplete();
            }
        });
    }

    @Override
    public void initListener() {
        card_list.setInterface(this);
    }

    @Override
    public void onLoad() {
        // After the first load, page is 1, so the first onLoad requests page 2 and appends it
        // below page 1.
        page++;
        loadData(card_list);
    }
}
