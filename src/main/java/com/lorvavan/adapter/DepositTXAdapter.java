/*
 * ArrayAdapter of withdrawal records drawn into record_item rows showing status text, amount with
 * a ¥ prefix, and creation time. addList appends through ArrayAdapter.addAll, which notifies the
 * list by default.
 */
package com.lorvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.entity.DepositTXBean;

import java.util.List;

/**
 * 描述:存款提现申请记录
 */
public class DepositTXAdapter extends ArrayAdapter<DepositTXBean.TXdata> {

    public DepositTXAdapter(Context context) {
        super(context, R.layout.record_item);
    }

    public void addList(List<DepositTXBean.TXdata> list) {
        addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.record_item, parent, false);
        }
        // Status "1" reads as success and "2" as failure; any other value, including null, reads
        // as under review.
        DepositTXBean.TXdata item = getItem(position);
        ((TextView) convertView.findViewById(R.id.record_title)).setText("1".equals(item.getStatus()) ? "提现成功" : "2".equals(item.getStatus()) ? "提现失败" : "审核中");
        ((TextView) convertView.findViewById(R.id.record_money)).setText("¥" + item.getPrice());
        ((TextView) convertView.findViewById(R.id.record_time)).setText(item.getCreate_time());
        return convertView;
    }
}
