/*
 * Shows line recharge packages in the same package_item cell used for SMS packages, but the price
 * line carries only the cost.
 */
package com.lorvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.entity.Line_page;

import java.util.List;

/**
 * 描述:线路充值套餐格子
 */
public class NewPageAdapter extends ArrayAdapter<Line_page.DataBean> {

    public NewPageAdapter(Context context) {
        super(context, R.layout.package_item);
    }

    /**
     * Replaces the current items; an empty list simply empties the grid, and ArrayAdapter notifies
     * after both clear and addAll by default.
     */
    public void addData(List<Line_page.DataBean> list) {
        clear();
        addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.package_item, parent, false);
        }
        Line_page.DataBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.package_name)).setText(item.getPackageX());
        ((TextView) convertView.findViewById(R.id.package_cost)).setText("¥" + item.getCost());
        return convertView;
    }
}
