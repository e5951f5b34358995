/*
 * Fills a grid of goods cells from New_GoodsBean.DataBean items. addData appends results and
 * getData replaces the list reference. getView then binds the picture, title, price label and
 * icon, price, sales count and coupon amount to a holder cached on each recycled cell. Pictures
 * load asynchronously through Picasso, and the caller calls notifyDataSetChanged after either
 * mutator.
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
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lorvavan.R;
import com.lorvavan.custom.MyImageView;
import com.lorvavan.entity.New_GoodsBean;

import java.util.ArrayList;
import java.util.List;

public class SuperSearch_Adapter extends BaseAdapter {

    private Context context;
    private List<New_GoodsBean.DataBean> list = new ArrayList<>();

   public SuperSearch_Adapter(Context context) {
        this.context = context;
    }
    public void addData(List<New_GoodsBean.DataBean> messages){
        this.list.addAll(messages);
    }
    /**
     * Despite its name this method sets the data: the adapter reads the given list directly, so
     * later addData calls append into that same list.
     */
    public void getData(List<New_GoodsBean.DataBean> data){
        this.list = data;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // The item_grid layout is inflated and its views looked up only for a fresh cell; recycled
        // cells return their holder from the default tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid,null);
            holder.img = (MyImageView) convertView.findViewById(R.id.img);
            holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            holder.tx_money = (TextView) convertView.findViewById(R.id.tx_money);
            holder.people = (TextView) convertView.findViewById(R.id.people);
            holder.quan_num = (TextView) convertView.findViewById(R.id.quan_num);
            holder.news = (TextView) convertView.findViewById(R.id.news);
            holder.tx_money_num = (TextView) convertView.findViewById(R.id.tx_money_num);
            holder.img_small_icon= (ImageView) convertView.findViewById(R.id.img_small_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        New_GoodsBean.DataBean item = list.get(i);
        if (item != null) {
            String url = item.getPic();
            if (!TextUtils.isEmpty(url)){
                if (!url.startsWith("http")){
                    url = "https:"+url;
                }
                // The picture is decoded at 300 by 300 pixels and centre-cropped to fill that
                // square. RGB_565 halves the bytes per pixel compared with ARGB_8888.
                Picasso.with(context)
                        .load(url)
                        .resize(300, 300)
                        .centerCrop()
                        .config(Bitmap.Config.RGB_565)
                        .into(holder.img);
            }

            holder.tx_title.setText(item.getD_title());
            String isTmall=item.getIstmall();
            // Flag "1" selects the first price label with the tm icon, and any other non-empty
            // value selects the second label with the tb icon. An empty or null flag changes
            // neither view.
            if (!TextUtils.isEmpty(isTmall)){
                if (isTmall.equals("1")){
                    holder.tx_money.setText("天猫价 ");
                    holder.img_small_icon.setImageResource(R.drawable.tm);
                }else {
                    holder.tx_money.setText("淘宝价 ");
                    holder.img_small_icon.setImageResource(R.drawable.tb);
                }
            }
            // The value from getYuanjia gets a ¥ prefix and the sales count a fixed text suffix,
            // both joined as strings without number formatting.
            holder.tx_money_num.setText("¥"+item.getYuanjia());
            holder.people.setText(item.getXiaoliang()+" 人已买");
            String quan=item.getQuan_jine();
            // A null or empty coupon amount hides the view. Any other string, including "0", shows
            // it with a ¥ prefix.
            if (quan!=null&&!quan.isEmpty()){
                holder.quan_num.setVisibility(View.VISIBLE);
                holder.quan_num.setText("可抵扣 ¥"+item.getQuan_jine());
            }else {
                holder.quan_num.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    public class ViewHolder{
        public MyImageView img;
        public ImageView img_small_icon;
        public TextView tx_title,tx_money,news,people,quan_num,tx_money_num;
    }
}
