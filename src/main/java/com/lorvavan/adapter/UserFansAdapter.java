/*
 * Lists a user's fans. addList replaces the backing list, addMoreList appends a further page, and
 * clean empties the list and refreshes the view at once. getView caches the row views in a holder
 * on the default tag and binds only the fan's name, masking part of long values.
 */
package com.lorvavan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.custom.CircleImageView;
import com.lorvavan.entity.MyFansBean;

import java.util.ArrayList;
import java.util.List;

public class UserFansAdapter extends BaseAdapter {
    /**
     * Starts empty, so no rows render until data arrives. After addList it is the caller's own
     * list, which addMoreList and clean then change.
     */
    private List<MyFansBean.DataBean> dataBeanList = new ArrayList<>();
    private Context context;
    public UserFansAdapter(Context context) {
        this.context=context;
    }

    public void addList(List<MyFansBean.DataBean> list){
        this.dataBeanList=list;
    }
    public void addMoreList(List<MyFansBean.DataBean> list){
        this.dataBeanList.addAll(list);
    }
    public void clean(){
        this.dataBeanList.clear();
        // Only clean notifies the view itself; after addList or addMoreList the caller must call
        // notifyDataSetChanged.
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return dataBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.lay_user_fans,null);
            holder.cricle_img=(CircleImageView)convertView.findViewById(R.id.cricle_img);
            holder.tx_fans_name=(TextView)convertView.findViewById(R.id.tx_fans_name);
            holder.tx_fans_time=(TextView)convertView.findViewById(R.id.tx_fans_time);
            holder.tx_rank=(TextView)convertView.findViewById(R.id.tx_rank);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        MyFansBean.DataBean dataBe=dataBeanList.get(i);
        if (dataBe !=null){
            String name= dataBe.getLink_man();
            // Mask the middle digits of phone-number names
            if (!TextUtils.isEmpty(name)&&name.length()>=11){
                // Keeps characters 0-2 and 7-10 with four asterisks between them, so "12345678901"
                // becomes "123****8901". Characters after index 10 are dropped, and a 10-character
                // value is shown unmasked.
                name=name.substring(0,3)+"****"+name.substring(7,11);
            }
            holder.tx_fans_name.setText(name);
        }
        return convertView;
    }
    public class ViewHolder{
        public CircleImageView cricle_img;
        public TextView tx_fans_name,tx_fans_time,tx_rank;
    }
}
