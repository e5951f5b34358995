/*
 * List adapter for call bills, showing the called number, start time, call length in seconds and
 * charge in yuan for each row. onDataChange swaps in a new list and refreshes the view.
 */
package com.lorvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.entity.HuJiaobean;

import java.util.List;

/**
 * 描述:话单列表
 */
public class HuJiAdapter extends BaseAdapter {

    private Context context;
    private List<HuJiaobean> list;

    public HuJiAdapter(Context context, List<HuJiaobean> list) {
        this.context = context;
        this.list = list;
    }

    public void onDataChange(List<HuJiaobean> list) {
        // Replaces the reference rather than copying, so later edits to the passed list also
        // appear after a notify.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.huji_item, parent, false);
        }
        // Fields are shown raw without conversion, e.g. a calltime of 65 reads "通话 65 秒" rather
        // than being split into minutes.
        HuJiaobean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.huji_called)).setText(bean.called);
        ((TextView) convertView.findViewById(R.id.huji_time)).setText(bean.starttime);
        ((TextView) convertView.findViewById(R.id.huji_length)).setText("通话 " + bean.calltime + " 秒");
        ((TextView) convertView.findViewById(R.id.huji_price)).setText("扣费 " + bean.price + " 元");
        return convertView;
    }
}
