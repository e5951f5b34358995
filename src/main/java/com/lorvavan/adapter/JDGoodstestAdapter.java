/*
 * Backs a list of goods rows with its own list, which starts empty and grows only through addList.
 * getView reuses the jd_goods_item layout, caches four of its views in a ViewHolder tag, and fills
 * in the picture, title, price and a whole-number discount. The store badge and label in that
 * layout are never set here, so they keep what the layout defines.
 */
package com.lorvavan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lorvavan.R;
import com.lorvavan.entity.JinDMeuaGoodsBean;

import java.util.ArrayList;
import java.util.List;

public class JDGoodstestAdapter extends BaseAdapter {

    private List<JinDMeuaGoodsBean.GoodsDataBean> jdBean = new ArrayList<>();
    private Context context;

    public JDGoodstestAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends without notifying the view; call notifyDataSetChanged afterwards, and after clear as
     * well, for the list to redraw.
     */
    public void addList(List<JinDMeuaGoodsBean.GoodsDataBean> jdBean) {
        this.jdBean.addAll(jdBean);
    }

    public void clear() {
        jdBean.clear();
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
        // Ids equal positions, so they shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.jd_goods_item, null);
            holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            holder.all_money = (TextView) convertView.findViewById(R.id.all_money);
            holder.tx_quan_money = (TextView) convertView.findViewById(R.id.tx_quan_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JinDMeuaGoodsBean.GoodsDataBean bean = jdBean.get(position);

        if (bean != null) {
            // The picture URL goes to Picasso as it is, with no empty check and no scheme prefix,
            // and is decoded at RGB_565 and cropped to 300 by 300 pixels.
            Picasso.with(context).load(bean.getPicUrl()).config(Bitmap.Config.RGB_565).resize(300, 300).centerCrop().into(holder.img_icon);
            holder.tx_title.setText(bean.getSkuName());
            holder.all_money.setText("¥" + bean.getWlPrice());
            String num = bean.getDiscount();

            // Keeps only the part before the first dot, so "5.99" displays as 5.
            if (num.contains(".")) {
                num = num.substring(0, num.indexOf("."));
            }

            holder.tx_quan_money.setText("可抵扣 ¥" + num);
        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView img_icon;
        public TextView tx_title;
        public TextView all_money;
        public TextView tx_quan_money;
    }
}
