/*
 * Binds merchant records to more_item_sj rows. Data is held in one list that addList appends to
 * and clean empties. getView reuses a MoreViewHolder from the view's default tag, then fills the
 * name, popularity, distance, description, coupon strip and logo. Logos load asynchronously
 * through Picasso, and relative paths are expanded to a full address first.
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

/*适配商家列表的*/
public class SjListAdapter extends BaseAdapter{
    private Context context;
    /**
     * Empty by default for the one-argument constructor. The two-argument constructor instead
     * adopts the caller's list, which addList and clean then modify directly.
     */
    private List<AllNearSjBean.DataBean> data = new ArrayList<>();
    public SjListAdapter(Context context) {
        this.context=context;
    }
    public SjListAdapter(Context context, List<AllNearSjBean.DataBean> sj_data) {
        this.context=context;
        this.data=sj_data;
    }
    public void addList(List<AllNearSjBean.DataBean> list){
        data.addAll(list);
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
        MoreViewHolder moreHolder ;
        // Inflation and view lookup run only when no recycled row is passed in; otherwise the
        // holder comes back from the default tag.
        if (convertView==null){
            moreHolder=new MoreViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.more_item_sj, null);
            moreHolder.img_icon= (ImageView) convertView.findViewById(R.id.img_icon);
            moreHolder.tx_sj_name= (TextView) convertView.findViewById(R.id.tx_sj_name);
            moreHolder.sj_locat= (TextView) convertView.findViewById(R.id.sj_locat);
            moreHolder.tx_sj_host= (TextView) convertView.findViewById(R.id.tx_sj_host);
            moreHolder.tx_sj_msg= (TextView) convertView.findViewById(R.id.tx_sj_msg);
            moreHolder.tx_sj_time= (TextView) convertView.findViewById(R.id.tx_sj_time);
            moreHolder.coupon_msg= (LinearLayout) convertView.findViewById(R.id.coupon_msg);
            moreHolder.coupon_title= (TextView) convertView.findViewById(R.id.coupon_title);
            convertView.setTag(moreHolder);
        }else {
            moreHolder= (MoreViewHolder) convertView.getTag();
        }
        AllNearSjBean.DataBean sjbean=data.get(position);
        if (sjbean!=null){
            moreHolder.tx_sj_name.setText(sjbean.getNick_name());
            String num=sjbean.getHot()+"";
            // Popularity is written only when its text is neither empty nor the "null" produced by
            // concatenating a null value. Otherwise the setText call is skipped and the view's
            // text is left as it was.
            if(!TextUtils.isEmpty(num)&&!num.equals("null")){
                moreHolder.tx_sj_host.setText(num);
            }
            moreHolder.sj_locat.setText(sjbean.getDistance());
            moreHolder.tx_sj_msg.setText(sjbean.getDescription());
            String id=sjbean.getCoupon_id()+"";
            // Both branches set the coupon strip's visibility, so whether it shows depends only on
            // the current item's coupon id and title.
            if (!TextUtils.isEmpty(id)&&!id.equals("null")&&!TextUtil.isEmpty(sjbean.getCoupon_title())){
                moreHolder.coupon_msg.setVisibility(View.VISIBLE);
                moreHolder.coupon_title.setText(sjbean.getCoupon_title());
            }else {
                moreHolder.coupon_msg.setVisibility(View.GONE);
            }
            String img_str = sjbean.getLogo();
            if (!TextUtils.isEmpty(img_str)){
                // Any value beginning with "http", which includes "https", is used as-is. Anything
                // else, such as "logo/a.png", is treated as a path and gets the fixed base address
                // prepended.
                if (!img_str.startsWith("http")){
                    img_str = "http://img.example/"+img_str;
                }
                // The same drawable serves as the placeholder while loading and as the fallback on
                // failure. The image is decoded as RGB_565 and passed through PicassoRoundTrans
                // with argument 10.
                Picasso.with(context)
                        .load(img_str)
                        .fit()
                        .placeholder(R.drawable.err_img_card_bg)
                        .error(R.drawable.err_img_card_bg)
                        .config(Bitmap.Config.RGB_565)
                        .transform(new PicassoRoundTrans(10))
                        .into(moreHolder.img_icon);//每次适配的时候自己加载图片 //加载网络图片
            }
            }
        return convertView;
    }
    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    public  class MoreViewHolder{
        public ImageView img_icon;
        public TextView tx_sj_name,tx_sj_msg,sj_locat,tx_sj_host,tx_sj_time,coupon_title;
        public LinearLayout coupon_msg;
    }

}
