/*
 * Shows saved goods as favourites or as browsing history, chosen once from the "CollectCode"
 * extra. The list is rebuilt from local preferences on every onResume, so changes made on other
 * screens appear when the user comes back. Each row holds one of four goods types. A tap sends the
 * item, by its runtime type, to the matching detail screen.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.adapter.MyCollectAdapter;
import com.lorvavan.entity.Commody_dital;
import com.lorvavan.entity.DDQiangBean;
import com.lorvavan.entity.JDGoodsDital;
import com.lorvavan.entity.new_allGoodsBean;
import com.lorvavan.tools.ListDataSaveUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏（CollectCode 1）和浏览记录（CollectCode 2），点开商品详情
 */
public class MyCollectedActivity extends BaseActivity {

    private ListView collect_list;
    private TextView main_title;
    /**
     * The click handler reads this list by row position, so it must hold the same items, in the
     * same order, as the adapter shows.
     */
    private final List<Object> goods = new ArrayList<>();
    private MyCollectAdapter adapter;
    private boolean history;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing extra defaults to 1, which means favourites; only the exact value 2 selects
        // history.
        history = getIntent().getIntExtra("CollectCode", 1) == 2;
        setContentView(R.layout.mycollect_act);
        main_title = getView(R.id.main_title);
        collect_list = getView(R.id.collect_list);
        // The empty view takes the list's place whenever the adapter reports no rows.
        collect_list.setEmptyView(getView(R.id.collect_empty));
        adapter = new MyCollectAdapter(this);
        adapter.addList(goods);
        collect_list.setAdapter(adapter);
        getView(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        collect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(goods.get(position));
            }
        });
    }

    @Override
    public void loadData() {
        main_title.setText(history ? "浏览记录" : "我的收藏");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first stops each resume from adding a second copy of the saved items.
        goods.clear();
        List<Map<String, Object>> saved = history
                ? new ListDataSaveUtil(this, "MyHistorySharedPre").getDataList("listMapHistory")
                : new ListDataSaveUtil(this, "MySharedPre").getDataList("listMap");
        // Each stored map may hold several goods, and all of its values are added in the map's
        // iteration order while the keys are dropped. For example, two maps of one entry each give
        // two rows.
        for (Map<String, Object> map : saved) {
            goods.addAll(map.values());
        }
        // The adapter must be told after the refill, or it keeps showing the old row count.
        adapter.notifyDataSetChanged();
    }

    /**
     * Items of any other type are ignored, so tapping them does nothing. Commody_dital and
     * JDGoodsDital pass only an id, while the other two pass the whole object.
     */
    private void open(Object item) {
        if (item instanceof Commody_dital) {
            startActivity(new Intent(this, CommodyDitalActivity.class).putExtra("goodIds", ((Commody_dital) item).getData().getID()));
        } else if (item instanceof new_allGoodsBean) {
            startActivity(new Intent(this, AllCommodyDitalActivity.class).putExtra("bean", (new_allGoodsBean) item));
        } else if (item instanceof DDQiangBean) {
            startActivity(new Intent(this, AllCommodyDitalActivity.class).putExtra("ddQbean", (DDQiangBean) item));
        } else if (item instanceof JDGoodsDital) {
            startActivity(new Intent(this, CommodyJDDitalActivity.class).putExtra("goodIds", ((JDGoodsDital) item).getData().getSkuId()));
        }
    }
}
