/*
 * Lists partner commissions for line recharges from Recharge_LineDaili.DataBean, using the
 * racharge_frag_itrm row layout with a cached ViewHolder. addData appends, getData replaces the
 * held list by reference, and clean empties it. None of these notifies the list, so the caller
 * calls notifyDataSetChanged.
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
import com.lorvavan.entity.Recharge_LineDaili;

import java.util.ArrayList;
import java.util.List;

public class Recharge_Line_FragAdapter  extends BaseAdapter {
    private Context context;
    private List<Recharge_LineDaili.DataBean> dataBeanList;

    public Recharge_Line_FragAdapter(Context context) {
        this.context = context;

        // Starting with an empty list lets getCount return 0 before any data arrives.
        dataBeanList=new ArrayList<>();
    }


    public void addData(List<Recharge_LineDaili.DataBean> dataBeanList){

        this.dataBeanList.addAll(dataBeanList);

    }

    public void getData(List<Recharge_LineDaili.DataBean> dataBeanList){
        this.dataBeanList=dataBeanList;
    }

    public void clean(){
        this.dataBeanList.clear();
    }
    @Override
    public int getCount() {
        return dataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

           ViewHolder holder=null;
        // Each row view is inflated once and its three TextViews cached in a ViewHolder tag;
        // recycled rows read the tag back instead of searching again.
        if (convertView==null){
            holder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.racharge_frag_itrm,null);
            holder.tx_name= (TextView) convertView.findViewById(R.id.tx_name);
            holder.tx_num= (TextView) convertView.findViewById(R.id.tx_num);
            holder.tx_time= (TextView) convertView.findViewById(R.id.tx_time);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        Recharge_LineDaili.DataBean bean=dataBeanList.get(position);

        if (bean!=null){
            String id=bean.getRank1_agent_id();
            // With no rank-one agent id, the title starts "recommended partner" and shows the
            // rank-two gain; otherwise it starts "direct partner" and shows the rank-one gain. The
            // title adds getLink_man and the cost in yuan, so a cost of 100 ends in "充值线路100元".
            if (TextUtils.isEmpty(id)){
                holder.tx_name.setText("推荐合伙人"+bean.getLink_man()+"充值线路"+bean.getCost()+"元");
                holder.tx_num.setText("+"+bean.getRank2_gain_cost());
            }else{

                holder.tx_name.setText("直推合伙人"+bean.getLink_man()+"充值线路"+bean.getCost()+"元");
                holder.tx_num.setText("+"+bean.getRank1_gain_cost());


            }

            holder.tx_time.setText(bean.getTime());
        }

        return convertView;
    }


    public class ViewHolder{

        public TextView tx_name;
        public TextView tx_num;
        public TextView tx_time;


    }
}
