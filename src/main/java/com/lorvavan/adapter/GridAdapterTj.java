/*
 * Feeds recommended products into item_grid cells, the same cell layout the all-goods grid uses.
 * Each cell gets a Picasso-loaded image, a Tmall or Taobao label and icon, the original price, the
 * sales count and a coupon line. Unlike AllGoodsAdapter, image URLs are loaded exactly as given,
 * with no scheme added. The caller's list is kept by reference and cannot be replaced afterwards.
 */
package com.lorvavan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.entity.CommodyListTj;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 详情页下方的淘宝天猫推荐商品（item_grid）
 */
public class GridAdapterTj extends BaseAdapter {

    private Context context;
    private List<CommodyListTj.Data> list;

    public GridAdapterTj(Context context, List<CommodyListTj.Data> list) {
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
            // Cells are recycled, so every text and visibility value below is set again on each
            // call.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);
        }
        CommodyListTj.Data item = list.get(position);
        if (!TextUtils.isEmpty(item.getPic())) {
            // A 300×300 RGB_565 bitmap takes 300×300×2 = 180,000 bytes, half of what ARGB_8888
            // would need.
            Picasso.with(context).load(item.getPic()).resize(300, 300).centerCrop()
                    .config(Bitmap.Config.RGB_565).into((ImageView) convertView.findViewById(R.id.img));
        }
        // Only "1" counts as Tmall; null or any other value shows the Taobao label and icon.
        boolean tmall = "1".equals(item.getIsTmall());
        ((TextView) convertView.findViewById(R.id.tx_title)).setText(item.getD_title());
        ((TextView) convertView.findViewById(R.id.tx_money)).setText(tmall ? "天猫价 " : "淘宝价 ");
        ((ImageView) convertView.findViewById(R.id.img_small_icon)).setImageResource(tmall ? R.drawable.tm : R.drawable.tb);
        ((TextView) convertView.findViewById(R.id.tx_money_num)).setText("¥" + item.getOrg_Price());
        ((TextView) convertView.findViewById(R.id.people)).setText(item.getSales_num() + " 人已买");
        TextView quan = (TextView) convertView.findViewById(R.id.quan_num);
        // The coupon line is hidden when the coupon amount is null or empty.
        quan.setVisibility(TextUtils.isEmpty(item.getQuan_price()) ? View.GONE : View.VISIBLE);
        quan.setText("可抵扣 ¥" + item.getQuan_price());
        return convertView;
    }
}
