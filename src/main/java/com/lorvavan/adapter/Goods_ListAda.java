/*
 * ArrayAdapter of order commission records drawn into record_item rows. Each row shows the product
 * title, the earned amount with a "+" prefix, and the creation time followed by the amount
 * actually paid; addList appends through addAll.
 */
package com.lorvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.entity.Recharge_Shop_Daili;

import java.util.List;

/**
 * 描述:商品订单分成记录
 */
public class Goods_ListAda extends ArrayAdapter<Recharge_Shop_Daili.DataBean> {

    public Goods_ListAda(Context context) {
        super(context, R.layout.record_item);
    }

    public void addList(List<Recharge_Shop_Daili.DataBean> list) {
        addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.record_item, parent, false);
        }
        // The time line reads "<create_time>  实付¥<pay_price>", two spaces before the paid amount.
        Recharge_Shop_Daili.DataBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.record_title)).setText(item.getGoods_title());
        ((TextView) convertView.findViewById(R.id.record_money)).setText("+" + item.getGain_cost());
        ((TextView) convertView.findViewById(R.id.record_time)).setText(item.getCreate_time() + "  实付¥" + item.getPay_price());
        return convertView;
    }
}
