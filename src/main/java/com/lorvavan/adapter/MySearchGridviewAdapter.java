/*
 * Binds product search results, held as CommodyList.Data items, into rows that use the
 * commodylistitem layout. Child views are looked up once per new row and cached in a Holder stored
 * as the view's tag. Callers fill the data with setData, addData or clean; none of these calls
 * notifyDataSetChanged, so the grid redraws only when the caller does. getView then binds each
 * row's Picasso picture, title, price label and icon, original price, coupon line and sales count.
 */
package com.lorvavan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lorvavan.R;
import com.lorvavan.custom.MyImageView;
import com.lorvavan.entity.CommodyList;

import java.util.ArrayList;
import java.util.List;

public class MySearchGridviewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null, since getCount, getItem, addData and clean all call it directly.
     */
    private List<CommodyList.Data> list;

    public MySearchGridviewAdapter(Context con) {
        this.list = new ArrayList<>();
        context = con;
    }

    public MySearchGridviewAdapter(Context con, List<CommodyList.Data> list) {
        this.list = new ArrayList<>();
        context = con;
        this.list = list;

    }

    /**
     * Keeps the given list by reference, so later addData and clean calls change the caller's list
     * too.
     */
    public void setData(List<CommodyList.Data> list) {
        this.list = list;

    }

    public void addData(List<CommodyList.Data> list) {

        this.list.addAll(list);
    }

    public void clean() {
        this.list.clear();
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

        Holder holder = null;
        // A new view is inflated and its children found once. A recycled view brings its Holder
        // back through getTag, which works because every view this adapter makes carries one.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.commodylistitem, null);
            holder.img = (MyImageView) convertView.findViewById(R.id.img);
            holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            holder.tx_money = (TextView) convertView.findViewById(R.id.tx_money);
            holder.quan = (TextView) convertView.findViewById(R.id.quan);
            holder.tx_people_num = (TextView) convertView.findViewById(R.id.tx_people_num);

            holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);

            holder.tx_money_num = (TextView) convertView.findViewById(R.id.tx_money_num);
            holder.img_small_icon= (ImageView) convertView.findViewById(R.id.img_small_icon);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        CommodyList.Data data = list.get(position);

        if (data != null) {

            // Hidden on every bind; nothing in this adapter shows it again.
            holder.progress.setVisibility(View.GONE);
            String url = data.getPic();
            if (!TextUtils.isEmpty(url)) {
                if (!url.startsWith("http")) {
                    url = "https:" + url;
                }
                // Decoding at 300 by 300 with centerCrop fills the square without distortion, and
                // RGB_565 uses two bytes per pixel instead of four.
                Picasso.with(context)
                        .load(url)
                        .resize(300, 300)
                        .centerCrop()
                      .config(Bitmap.Config.RGB_565)
                        .into(holder.img);
            }


            holder.tx_title.setText(data.getD_title());

            String isTmall = data.getIsTmall();
            // "1", "0" and "3" each pick their own price label and icon. Any other value, such as
            // "2", falls to the last branch with the pddlogo icon.
            if (isTmall.equals("1")) {
                holder.tx_money.setText("天猫价 ");
                holder.img_small_icon.setImageResource(R.drawable.tm);
            } else if (isTmall.equals("0")) {
                holder.img_small_icon.setImageResource(R.drawable.tb);
                holder.tx_money.setText("淘宝价 ");
            } else if (isTmall.equals("3")) {
                holder.img_small_icon.setImageResource(R.drawable.pptj_icon3);
                holder.tx_money.setText("京东价 ");
            } else {
                holder.img_small_icon.setImageResource(R.drawable.pddlogo);
                holder.tx_money.setText("拼多多价 ");
            }

            // The original price follows a yen sign, e.g. 59.9 shows as "¥59.9".
            holder.tx_money_num.setText("¥" + data.getOrg_Price());
            String num = data.getQuan_price();
            // When there is no coupon the view is hidden, and shown again for a reused cell whose
            // item has one.
            if (num != null && !num.equals("")) {
                holder.quan.setVisibility(View.VISIBLE);
                holder.quan.setText("可抵扣 ¥" + data.getQuan_price());
            } else {

                holder.quan.setVisibility(View.GONE);
            }
            // The sales count is followed by a "people bought" suffix, e.g. 120 becomes "120 人已买".
            holder.tx_people_num.setText(data.getSales_num() + " 人已买");
        }
        return convertView;
    }

    public class Holder {
        public MyImageView img;
        public TextView tx_title;
        public TextView tx_money;
        public TextView quan;
        public TextView tx_people_num;

        public TextView tx_money_num;
        public ProgressBar progress;
        public ImageView img_small_icon;

    }
}
