/*
 * Lists recharge records kept in ArrayAdapter's item list. Each row shows the package name, the
 * amount prefixed with ¥, and the time text as it arrives.
 */
package com.lorvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.entity.Recharge_Log;

import java.util.List;

/**
 * 描述:线路充值记录
 */
public class Recharge_DetailAdapter extends ArrayAdapter<Recharge_Log.DataBean> {

    public Recharge_DetailAdapter(Context context) {
        super(context, R.layout.record_item);
    }

    /**
     * Appends rather than replaces, so successive pages of records pile up in arrival order; to
     * start over, the caller must call clear first.
     */
    public void addData(List<Recharge_Log.DataBean> list) {
        addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // record_item must contain record_title, record_money and record_time, since each one
            // is cast to TextView and filled on every call.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.record_item, parent, false);
        }
        Recharge_Log.DataBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.record_title)).setText(item.getPackage_name());
        ((TextView) convertView.findViewById(R.id.record_money)).setText("¥" + item.getCost());
        ((TextView) convertView.findViewById(R.id.record_time)).setText(item.getTime());
        return convertView;
    }
}
