/*
 * Backs a list of nearby merchant rows. The caller fills the adapter's list through addList,
 * setList or clean, and the list widget then calls getCount and getView to build each row. getView
 * inflates more_item_sj only when no recycled view is passed in, and caches the child views in a
 * ViewHolder kept under the R.id.tag_second tag. It then rebinds the fields from the DataBean at
 * that position and loads the logo asynchronously through Picasso. None of the mutators call
 * notifyDataSetChanged, so the caller must call it after changing the data.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lorvavan.R;
import com.lorvavan.entity.AllNearSjBean;
import com.lorvavan.tools.PicassoRoundTrans;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class SJ_ListAdapeter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list, so getCount returns 0 before any data arrives. setList replaces the
     * reference, after which addList and clean act on the caller's own list.
     */
    private List<AllNearSjBean.DataBean> data = new ArrayList<>();
    public SJ_ListAdapeter(Context context) {
        this.context=context;
    }

    public void addList(List<AllNearSjBean.DataBean> list){
        data.addAll(list);
    }
    public void setList(List<AllNearSjBean.DataBean> list){
        data=list;
    }
    public void clean(){
        data.clear();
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
        ViewHolder holder ;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up here; later calls reuse them through the tag.
        if (convertView==null){
            holder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.more_item_sj, null);
            holder.img_icon= (ImageView) convertView.findViewById(R.id.img_icon);
            holder.tx_sj_name= (TextView) convertView.findViewById(R.id.tx_sj_name);
            holder.sj_locat= (TextView) convertView.findViewById(R.id.sj_locat);
            holder.tx_sj_host= (TextView) convertView.findViewById(R.id.tx_sj_host);
            holder.tx_sj_msg= (TextView) convertView.findViewById(R.id.tx_sj_msg);
            holder.tx_sj_time= (TextView) convertView.findViewById(R.id.tx_sj_time);
            holder.coupon_msg= (LinearLayout) convertView.findViewById(R.id.coupon_msg);
            holder.coupon_title= (TextView) convertView.findViewById(R.id.coupon_title);
            // The holder is stored under the key R.id.tag_second, and the recycle branch must read
            // it back with the same key. Otherwise getTag returns null and the first field access
            // throws.
            convertView.setTag(R.id.tag_second,holder);
        }else {
            holder= (ViewHolder) convertView.getTag(R.id.tag_second);
        }
        AllNearSjBean.DataBean sjbean=data.get(position);
        if (sjbean!=null){
            holder.tx_sj_name.setText(sjbean.getNick_name());
            // String concatenation turns a null object into the text "null", which is why the
            // check compares against that literal as well as the empty string. Either case shows a
            // count of 0.
            String num=sjbean.getHot()+"";
            if(!TextUtils.isEmpty(num)&&!num.equals("null")){
                holder.tx_sj_host.setText("人气: "+num);
            }else {
                holder.tx_sj_host.setText("人气: 0");
            }
            holder.sj_locat.setText(sjbean.getDistance());
            holder.tx_sj_msg.setText(sjbean.getDescription());
            String time=sjbean.getOpeningTime();
            // Both branches set visibility, so a recycled row that showed opening hours hides them
            // when this item has none.
            if (!TextUtils.isEmpty(time)){
                holder.tx_sj_time.setVisibility(View.VISIBLE);
                holder.tx_sj_time.setText("营业时间: "+time);
            }else {
                holder.tx_sj_time.setVisibility(View.GONE);
            }
            String id=sjbean.getCoupon_id()+"";
            // The coupon strip appears only when the coupon id is present (not empty and not
            // "null" after concatenation) and the title passes TextUtil.isEmpty; otherwise it is
            // hidden.
            if (!TextUtils.isEmpty(id)&&!id.equals("null")&&!TextUtil.isEmpty(sjbean.getCoupon_title())){
                holder.coupon_msg.setVisibility(View.VISIBLE);
                holder.coupon_title.setText(sjbean.getCoupon_title());
            }else {
                holder.coupon_msg.setVisibility(View.GONE);
            }
            String img_str = sjbean.getLogo();
            // When the logo is empty no load is started; a recycled row's pending load is
            // cancelled and it shows the placeholder instead of the previous item's logo.
            if (!TextUtils.isEmpty(img_str)){
                // fit() waits until the icon is measured and scales the image to its bounds.
                // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
                Picasso.with(context)
                        .load(img_str)
                        .fit()
                        .placeholder(R.drawable.err_img_card_bg)
                        .error(R.drawable.err_img_card_bg)
                        .config(Bitmap.Config.RGB_565)
                        .transform(new PicassoRoundTrans(10))
                        .into(holder.img_icon);//每次适配的时候自己加载图片 //加载网络图片
            } else {
                Picasso.with(context).cancelRequest(holder.img_icon);
                holder.img_icon.setImageResource(R.drawable.err_img_card_bg);
            }
            }
        return convertView;
    }
    public  class ViewHolder{
        public ImageView img_icon;
        public TextView tx_sj_name,tx_sj_msg,sj_locat,tx_sj_host,tx_sj_time,coupon_title;
        public LinearLayout coupon_msg;
    }
    public  class MoreViewHolder{
        public ImageView img_1,img_2,img_3;
        public TextView tx_Sjtitle,tx_hot,locat_long;
        public LinearLayout coupon_msg;
        public TextView coupon_title;
    }
}
