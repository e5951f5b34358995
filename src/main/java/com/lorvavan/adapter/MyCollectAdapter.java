/*
 * Shows a mixed list of collected goods of five different classes in one row layout.
 * getItemViewType maps each element's class to a type from 0 to 4. getView casts the element back
 * by that type and reads its picture, title and price through that class's own getters. Every type
 * inflates mycollect_item, so one ViewHolder fits all rows. addList replaces the whole list, while
 * addItem and addZyItem append to it, and none of the three notifies the view.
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
import com.lorvavan.entity.new_allGoodsBean;
import com.lorvavan.entity.Commody_dital;
import com.lorvavan.entity.DDQiangBean;
import com.lorvavan.entity.JDGoodsDital;
import com.lorvavan.entity.ZYCommody_dital;

import java.util.ArrayList;
import java.util.List;

public class MyCollectAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw, untyped list: any object can be stored, and only the element's class decides how it is
     * drawn.
     */
    public List AllList = new ArrayList();

    public MyCollectAdapter(Context context) {
        this.context = context;
    }

    public void addList(List list) {
        // Keeps the caller's list itself rather than copying it, so later addItem or addZyItem
        // calls append into that same list.
        this.AllList = list;
    }

    public void addItem(Commody_dital item) {
        this.AllList.add(item);
    }

    public void addZyItem(ZYCommody_dital zyItem) {
        this.AllList.add(zyItem);
    }


    @Override
    public int getCount() {
        return AllList.size();
    }

    @Override
    public Object getItem(int position) {
        return AllList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof checks run in order, so a subclass of one of these classes takes the type
        // of the first match. Anything else gets -1, which AdapterView treats as a type whose
        // views are not recycled.
        Object item = AllList.get(position);
        if (item instanceof Commody_dital) {
            return 0;
        } else if (item instanceof ZYCommody_dital) {
            return 1;
        } else if (item instanceof new_allGoodsBean) {
            return 2;
        } else if (item instanceof JDGoodsDital) {
            return 3;
        } else if (item instanceof DDQiangBean) {
            return 4;
        } else {
            return -1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must stay greater than the highest type returned above, here 4. Adding a class means a
        // new instanceof branch, a new case in getView and a higher count.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mycollect_item, null);
            holder.img_goods_icon = (ImageView) convertView.findViewById(R.id.img_goods_icon);
            holder.tx_goods_title = (TextView) convertView.findViewById(R.id.tx_goods_title);
            holder.tx_goods_msg = (TextView) convertView.findViewById(R.id.tx_goods_msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The element is fetched and typed by the same position, so the cast in each case matches
        // the instanceof test that chose it.
        Object o = getItem(position);
        int type = getItemViewType(position);

        switch (type) {
            case 0:
                Commody_dital commody_dital = (Commody_dital) o;
                Commody_dital.Data data = commody_dital.getData();
                if (data != null) {
                    String url = data.getPic();
                    // An empty URL loads nothing; the other cases prefix only a URL they have.
                    if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                        url = "https:" + url;
                    }
                    // Picasso rejects an empty path but accepts null, which starts no request, so
                    // an empty address is turned into null.
                    Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url).resize(300, 300).centerCrop().config(Bitmap.Config.RGB_565).into(holder.img_goods_icon);
                    holder.tx_goods_title.setText(data.getD_title());
                    // The price is shown with "¥ " in front. Each type reads its price from a
                    // different getter: getPrice, getGoods_price, getJiage or getWlPrice.
                    holder.tx_goods_msg.setText("¥ " + data.getPrice());
                }
                break;
            case 1:
                ZYCommody_dital zycommody_dital = (ZYCommody_dital) o;
                ZYCommody_dital.ZYData zydata = zycommody_dital.getData();
                if (zydata != null) {
                    String imhUrl = zydata.getGoods_pic();
                    if (imhUrl != null && !imhUrl.startsWith("http")) {
                        imhUrl = "https:" + imhUrl;
                    }
                    Picasso.with(context).load(imhUrl).resize(300, 300).centerCrop().config(Bitmap.Config.RGB_565).into(holder.img_goods_icon);
                    holder.tx_goods_title.setText(zydata.getGoods_title());
                    holder.tx_goods_msg.setText("¥ " + zydata.getGoods_price());
                }
                break;
            case 2:
                new_allGoodsBean allGoodsBean = (new_allGoodsBean) o;
                // Cases 2 and 4 read fields straight off the list element. Cases 0, 1 and 3 go
                // through its getData() wrapper and leave the row unfilled when that wrapper is
                // null.
                if (allGoodsBean != null) {
                    String picUrl = allGoodsBean.getPic();
                    if (picUrl != null && !picUrl.startsWith("http")) {
                        picUrl = "https:" + picUrl;
                    }
                    Picasso.with(context).load(picUrl).resize(300, 300).centerCrop().config(Bitmap.Config.RGB_565).into(holder.img_goods_icon);
                    holder.tx_goods_title.setText(allGoodsBean.getD_title());
                    holder.tx_goods_msg.setText("¥ " + allGoodsBean.getJiage());
                }
                break;
            case 3:
                JDGoodsDital jd_dital = (JDGoodsDital) o;
                JDGoodsDital.DataBean jd_data = jd_dital.getData();
                if (jd_data != null) {
                    String imhUrl = jd_data.getPicUrl();
                    if (imhUrl != null && !imhUrl.startsWith("http")) {
                        imhUrl = "https:" + imhUrl;
                    }
                    Picasso.with(context).load(imhUrl).resize(300, 300).centerCrop().config(Bitmap.Config.RGB_565).into(holder.img_goods_icon);
                    holder.tx_goods_title.setText(jd_data.getSkuName());
                    holder.tx_goods_msg.setText("¥ " + jd_data.getWlPrice());
                }
                break;
            case 4:
                DDQiangBean ddqGoodsBean = (DDQiangBean) o;
                if (ddqGoodsBean != null) {
                    String picUrl = ddqGoodsBean.getPic();
                    if (picUrl != null && !picUrl.startsWith("http")) {
                        picUrl = "https:" + picUrl;
                    }
                    Picasso.with(context).load(picUrl).resize(300, 300).centerCrop().config(Bitmap.Config.RGB_565).into(holder.img_goods_icon);
                    holder.tx_goods_title.setText(ddqGoodsBean.getD_title());
                    holder.tx_goods_msg.setText("¥ " + ddqGoodsBean.getJiage());
                }
                break;

        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView img_goods_icon;
        public TextView tx_goods_title;
        public TextView tx_goods_msg;
    }
}
