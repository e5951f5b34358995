/*
 * Grid adapter that shows each TBbean's category name in a search_tag_item cell; it keeps the
 * caller's list by reference and offers no way to replace it.
 */
package com.lorvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.entity.TBbean;

import java.util.List;

/**
 * 淘宝商品分类格子
 */
public class Grid2Adapter extends BaseAdapter {

    private Context context;
    private List<TBbean> list;

    public Grid2Adapter(Context context, List<TBbean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cast below works only while search_tag_item's root view is a TextView.
            convertView = LayoutInflater.from(context).inflate(R.layout.search_tag_item, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getCate_name());
        return convertView;
    }
}
