/*
 * Shows sign-log records as list rows. The constructor receives the initial list, setData swaps it
 * and addData appends to it. getView binds each record's contact name, cost, type, time and review
 * status into a cached holder. The caller must call notifyDataSetChanged after changing the data.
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
import com.lorvavan.entity.Sign_LogBean;

import java.util.List;

public class Sign_Log_Adapter extends BaseAdapter {
    private Context context;
    /**
     * The list is used as given, not copied, so addData appends into the caller's list. It must be
     * non-null before the widget first calls getCount.
     */
    private List<Sign_LogBean.DataBean> list;

    public Sign_Log_Adapter(Context context, List<Sign_LogBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }
    public void setData(List<Sign_LogBean.DataBean> message){
        this.list=message;
    }
    public void addData(List<Sign_LogBean.DataBean> message){
        this.list.addAll(message);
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

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewH viewH;
        if (convertView==null){
            viewH=new ViewH();
            convertView= LayoutInflater.from(context).inflate(R.layout.sign_log_item,null);
            viewH.tx_name=(TextView)convertView.findViewById(R.id.tx_name);
            viewH.tx_cash=(TextView)convertView.findViewById(R.id.tx_cash);
            viewH.tx_type=(TextView) convertView.findViewById(R.id.tx_type);
            viewH.tx_time=(TextView) convertView.findViewById(R.id.tx_time);
            viewH.tx_state=(TextView) convertView.findViewById(R.id.tx_state);
            // The holder is kept on the view's default tag and read back unchanged when the row is
            // recycled.
            convertView.setTag(viewH);
        }else {
            viewH= (ViewH) convertView.getTag();
        }
        Sign_LogBean.DataBean dataBean=list.get(i);
        if (dataBean!=null){
            viewH.tx_name.setText(dataBean.getLink_man());
            // The cost is shown with a fixed currency-unit suffix appended as plain text.
            viewH.tx_cash.setText(dataBean.getCost()+"元");
            viewH.tx_type.setText(dataBean.getBao_type());
            viewH.tx_time.setText(dataBean.getTime());
            String state=dataBean.getStatus();
            // Status "0" maps to the in-review label, and any other non-empty value, for example
            // "1" or "2", maps to the reviewed label. An empty or null status sets no text at all.
            if (!TextUtils.isEmpty(state)){
                if (state.equals("0")){
                    viewH.tx_state.setText("审核中");
                }else {
                    viewH.tx_state.setText("已审核");
                }
            }
        }
        return convertView;
    }
    public class ViewH{
        public TextView tx_name,tx_cash,tx_type,tx_time,tx_state;
    }
}
