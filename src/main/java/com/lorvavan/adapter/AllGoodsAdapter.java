/*
 * Feeds product cells to the all-goods search grid. The adapter holds a reference to a list, and
 * setList swaps in the caller's own list, so items the caller appends later show up after the next
 * notify. Each cell loads the image with Picasso and picks the Tmall or Taobao label and icon from
 * istmall. It then fills in price, sales count and coupon amount.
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
import com.lorvavan.entity.new_allGoodsBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 全网搜索结果的商品格子（item_grid）
 */
public class AllGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<new_allGoodsBean> list = new ArrayList<>();

    public AllGoodsAdapter(Context context) {
        this.context = context;
    }

    /** 改用调用者的列表，之后调用者往里追加的商品也会显示 */
    public void setList(List<new_allGoodsBean> list) {
        this.list = list;
    }

    public void clear() {
        // A fresh list is assigned rather than clearing the current one, so a list handed in
        // through setList is left unchanged; the grid shows the change only after
        // notifyDataSetChanged.
        list = new ArrayList<>();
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
        // Cells are recycled, so the text and visibility below are set again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);
        }
        new_allGoodsBean item = list.get(position);
        String url = item.getPic();
        if (!TextUtils.isEmpty(url)) {
            // A protocol-relative URL such as "//host/a.jpg" gets "https:" prepended, while one
            // starting with "http" passes unchanged; images are cropped to 300×300 and decoded as
            // RGB_565, which uses 2 bytes per pixel instead of 4.
            Picasso.with(context).load(url.startsWith("http") ? url : "https:" + url).resize(300, 300).centerCrop()
                    .config(Bitmap.Config.RGB_565).into((ImageView) convertView.findViewById(R.id.img));
        }
        // Only the string "1" marks a Tmall item; null or any other value shows the Taobao label
        // and icon.
        boolean tmall = "1".equals(item.getIstmall());
        ((TextView) convertView.findViewById(R.id.tx_title)).setText(item.getD_title());
        ((TextView) convertView.findViewById(R.id.tx_money)).setText(tmall ? "天猫价 " : "淘宝价 ");
        ((ImageView) convertView.findViewById(R.id.img_small_icon)).setImageResource(tmall ? R.drawable.tm : R.drawable.tb);
        ((TextView) convertView.findViewById(R.id.tx_money_num)).setText("¥" + item.getJiage());
        ((TextView) convertView.findViewById(R.id.people)).setText(item.getXiaoliang() + " 人已买");
        TextView quan = (TextView) convertView.findViewById(R.id.quan_num);
        // The coupon line is hidden when the amount is null or empty.
        quan.setVisibility(TextUtils.isEmpty(item.getQuan_jine()) ? View.GONE : View.VISIBLE);
        quan.setText("可抵扣 ¥" + item.getQuan_jine());
        return convertView;
    }
}
