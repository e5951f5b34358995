/*
 * Grid of plain search terms, used for both search history and hot tags; addList swaps in a new
 * list and refreshes the grid.
 */
package com.lorvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvavan.R;

import java.util.List;

/**
 * 搜索词格子：搜索记录、热门标签
 */
public class GridAppSearchAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;

    public GridAppSearchAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void addList(List<String> list) {
        // Replaces the whole list rather than appending; later changes the caller makes to the
        // passed list also appear after the next notify.
        this.list = list;
        notifyDataSetChanged();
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
            // The root of search_tag_item is cast straight to TextView below, so that layout must
            // stay a single TextView.
            convertView = LayoutInflater.from(context).inflate(R.layout.search_tag_item, parent, false);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }
}
