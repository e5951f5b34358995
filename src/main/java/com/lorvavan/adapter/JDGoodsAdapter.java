/*
 * Feeds a list or grid with goods rows from a list of GoodsDataBean, inflating jd_goods_item once
 * per recycled row and caching its six views in a ViewHolder stored as the row's tag. getView
 * fills in the picture, title, price and a whole-number discount. It then picks the badge image
 * and price label from the shared UserConfig flag. The list passed to the constructor is the one
 * the adapter reads and appends to, so the caller and the adapter share it.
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

import com.squareup.picasso.Picasso;
import com.lorvavan.R;
import com.lorvavan.entity.JinDMeuaGoodsBean;
import com.lorvavan.entity.UserConfig;

import java.util.ArrayList;
import java.util.List;

public class JDGoodsAdapter extends BaseAdapter {

    private List<JinDMeuaGoodsBean.GoodsDataBean> jdBean = new ArrayList<>();
    private Context context;
    /**
     * This flag is read on every getView call. Rows drawn after it changes use the new badge,
     * while rows already on screen keep theirs until they are redrawn.
     */
    private final UserConfig userConfig = UserConfig.instance();

    public JDGoodsAdapter(Context context, List<JinDMeuaGoodsBean.GoodsDataBean> jdBean) {
        this.context = context;
        this.jdBean = jdBean;
    }

    /**
     * Appends into the list given to the constructor without notifying the view, so callers must
     * call notifyDataSetChanged afterwards for the new rows to show.
     */
    public void addList(List<JinDMeuaGoodsBean.GoodsDataBean> jdBean) {
        this.jdBean.addAll(jdBean);
    }

    public void clear() {
        jdBean.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return jdBean.size();
    }

    @Override
    public Object getItem(int position) {
        return jdBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the order of the list rather than the goods
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.jd_goods_item, null);
            holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.img_jd_pdd = (ImageView) convertView.findViewById(R.id.img_jd_pdd);
            holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            holder.tx_jd_pdd = (TextView) convertView.findViewById(R.id.tx_jd_pdd);
            holder.all_money = (TextView) convertView.findViewById(R.id.all_money);
            holder.tx_quan_money = (TextView) convertView.findViewById(R.id.tx_quan_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JinDMeuaGoodsBean.GoodsDataBean bean = jdBean.get(position);

        if (bean != null) {
            String icon_url = bean.getPicUrl();
            if (!TextUtils.isEmpty(icon_url)) {
                Picasso.with(context).load(icon_url).config(Bitmap.Config.RGB_565).resize(300, 300).centerCrop().into(holder.img_icon);
            }
            holder.tx_title.setText(bean.getSkuName());
            holder.all_money.setText("¥" + bean.getWlPrice());
            String num = bean.getDiscount();

            // Drops everything from the first dot on, so a discount of "12.50" shows as 12 and "8"
            // stays 8; nothing is rounded.
            if (num.contains(".")) {
                num = num.substring(0, num.indexOf("."));
            }

            holder.tx_quan_money.setText("可抵扣 ¥" + num);
            if (userConfig.isJD) {
                holder.img_jd_pdd.setImageResource(R.drawable.pptj_icon3);
                holder.tx_jd_pdd.setText("京东价 ");
            } else {
                holder.img_jd_pdd.setImageResource(R.drawable.pddlogo);
                holder.tx_jd_pdd.setText("拼多多价 ");
            }

        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView img_icon;
        public ImageView img_jd_pdd;
        public TextView tx_title;
        public TextView tx_jd_pdd;
        public TextView all_money;
        public TextView tx_quan_money;
    }
}
