/*
 * Renders goods as grid cells from a list the caller owns, which this adapter never changes. Each
 * cell's item_grid views are looked up once and kept in a ViewHolder tag. getView then loads the
 * picture and writes the title, price, sales count and discount. The isJd flag, fixed at
 * construction, chooses the store label and icon.
 */
package com.lorvavan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lorvavan.R;
import com.lorvavan.entity.JinDMeuaGoodsBean;

import java.util.List;

public class JDGridAdapterTj extends BaseAdapter {

    private Context context;
    private List<JinDMeuaGoodsBean.GoodsDataBean> list;
    /**
     * Set once in the constructor, so every cell of this adapter shows the same store label and
     * icon.
     */
    private boolean isJd;

    public JDGridAdapterTj(Context context, List<JinDMeuaGoodsBean.GoodsDataBean> list, boolean isJd) {
        this.context = context;
        this.list = list;
        this.isJd = isJd;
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

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            holder.tx_money = (TextView) convertView.findViewById(R.id.tx_money);
            holder.people = (TextView) convertView.findViewById(R.id.people);
            holder.quan_num = (TextView) convertView.findViewById(R.id.quan_num);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
            holder.tx_money_num = (TextView) convertView.findViewById(R.id.tx_money_num);
            holder.img_small_icon = (ImageView) convertView.findViewById(R.id.img_small_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JinDMeuaGoodsBean.GoodsDataBean data = list.get(position);

        if (data != null) {
            String url = data.getPicUrl();
            // Addresses that begin with "//" get "https:" in front and become full https
            // addresses. Ones beginning with "https" also pass the "http" test and are kept
            // unchanged.
            if (!url.startsWith("http")) {
                url = "https:" + url;
            }
            Picasso.with(context).load(url).resize(300, 300).config(Bitmap.Config.RGB_565).centerCrop().into(holder.img);
            holder.tx_title.setText(data.getSkuName());

            if (isJd) {
                holder.tx_money.setText("京东价 ");
                holder.img_small_icon.setImageResource(R.drawable.pptj_icon3);
            } else {
                holder.tx_money.setText("拼多多价 ");
                holder.img_small_icon.setImageResource(R.drawable.pddlogo);
            }

            holder.tx_money_num.setText("¥" + data.getWlPrice());

            // The sales value is followed by a bought-count label, so a sales value of 120 shows
            // as 120 with that label after it.
            holder.people.setText(data.getSales() + " 人已买");

            String num = data.getDiscount();
            // A null or empty discount hides the tag with GONE, so it takes no space. The VISIBLE
            // branch is needed because a recycled cell may still be hidden from an earlier item.
            // Unlike the list adapters, this text is not truncated, so "12.50" stays "12.50".
            if (num != null && !num.isEmpty()) {
                holder.quan_num.setVisibility(View.VISIBLE);
                holder.quan_num.setText("可抵扣 ¥" + data.getDiscount());
            } else {
                holder.quan_num.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView img;
        public TextView tx_title;
        public TextView tx_money;
        public TextView people;
        public TextView quan_num;
        public TextView tx_money_num;
        public ProgressBar progress;
        public ImageView img_small_icon;
    }
}
