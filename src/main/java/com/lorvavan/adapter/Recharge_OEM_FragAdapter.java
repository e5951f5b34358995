/*
 * Lists partner commissions for purchases from Recharge_Daili.DataBean in racharge_frag_itrm rows.
 * Each row shows a title, a gain and a time from one bean. Whether the bean has a rank-one agent
 * id chooses the title and the gain.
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
import com.lorvavan.entity.Recharge_Daili;

import java.util.ArrayList;
import java.util.List;

public class Recharge_OEM_FragAdapter  extends BaseAdapter {
    private Context context;

    /**
     * getData replaces this by reference. It must stay non-null for getCount, getItem, addData and
     * clean.
     */
    private List<Recharge_Daili.DataBean> dataBeanList;

    public Recharge_OEM_FragAdapter(Context context) {
        this.context = context;
        dataBeanList=new ArrayList<>();
    }


    public void addData(List<Recharge_Daili.DataBean> dataBeanList){

        this.dataBeanList.addAll(dataBeanList);

    }

    public void getData(List<Recharge_Daili.DataBean> dataBeanList){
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
        // A new row is inflated once with its three TextViews cached in a ViewHolder tag; a
        // recycled row reads that holder back.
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

        Recharge_Daili.DataBean bean=dataBeanList.get(position);

        if (bean!=null){
            String id=bean.getRank1_agent_id();
            // An empty or null rank-one agent id gives the "recommended partner" title and the
            // rank-two gain; otherwise the "direct partner" title and the rank-one gain. The title
            // joins the login name, "购买贴牌", the cost and "元", so a cost of 500 reads
            // "...购买贴牌500元".
            if (TextUtils.isEmpty(id)){
                holder.tx_name.setText("推荐合伙人"+bean.getLogin_name()+"购买贴牌"+bean.getCost()+"元");
                holder.tx_num.setText("+"+bean.getRank2_gain_cost());
            }else{

                holder.tx_name.setText("直推合伙人"+bean.getLogin_name()+"购买贴牌"+bean.getCost()+"元");
                holder.tx_num.setText("+"+bean.getRank1_gain_cost());


            }

            // The time is shown exactly as getTime returns it, without formatting.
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
