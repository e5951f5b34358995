/*
 * Shows the user's coupons from a list that starts empty, is filled through addList and is emptied
 * through clean, neither of which notifies the view. getView binds a number, a price and one date
 * per row. It caches the three coupon_item text views in a MyHolder tag for recycled rows.
 */
package com.lorvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.entity.CouponListBean;

import java.util.ArrayList;
import java.util.List;

public class MyCouponAdapter extends BaseAdapter {

    private Context context;
    private List<CouponListBean.DataBean> data = new ArrayList<>();

    public MyCouponAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends after the rows already held; to replace them, call clean first and call
     * notifyDataSetChanged after both.
     */
    public void addList(List<CouponListBean.DataBean> data) {
        this.data.addAll(data);
    }

    public void clean() {
        this.data.clear();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyHolder holder;

        if (convertView == null) {
            holder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.coupon_item, null);
            holder.tx_coupon_num = (TextView) convertView.findViewById(R.id.tx_coupon_num);
            holder.tx_coupon_price = (TextView) convertView.findViewById(R.id.tx_coupon_price);
            holder.tx_coupon_time = (TextView) convertView.findViewById(R.id.tx_coupon_time);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }

        CouponListBean.DataBean bean = data.get(position);
        if (bean != null) {
            holder.tx_coupon_num.setText(bean.getNumber());
            holder.tx_coupon_price.setText(bean.getPrice());
            // Used coupons show when they were consumed, the others how long they are valid
            if (bean.getConsume().equals("1")) {
                holder.tx_coupon_time.setText(bean.getConsume_time());
            } else {
                holder.tx_coupon_time.setText(bean.getValid_time());
            }

        }

        return convertView;
    }

    public class MyHolder {
        public TextView tx_coupon_num;
        public TextView tx_coupon_price;
        public TextView tx_coupon_time;
    }
}
