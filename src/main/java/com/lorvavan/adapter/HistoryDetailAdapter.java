/*
 * Lists the calls with one number. Each row shows the date formatted as yyyy-MM-dd HH:mm, a label
 * for the call type, and the duration split into minutes and seconds.
 */
package com.lorvavan.adapter;

import android.content.Context;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.tools.ContactBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 描述:与一个号码的每次通话：时间、类型、时长
 */
public class HistoryDetailAdapter extends BaseAdapter {

    private Context context;
    private List<ContactBean.Call> list;

    public HistoryDetailAdapter(Context context, List<ContactBean.Call> list) {
        this.context = context;
        this.list = list;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.call_history_item, parent, false);
        }
        // date is taken as epoch milliseconds by the Date constructor; duration is integer
        // seconds, e.g. 125 displays as "2分5秒".
        ContactBean.Call call = list.get(position);
        // Only the incoming and missed types get their own labels; any other type value is
        // labelled outgoing.
        String type = call.type == CallLog.Calls.INCOMING_TYPE ? "呼入" : call.type == CallLog.Calls.MISSED_TYPE ? "未接" : "呼出";
        ((TextView) convertView.findViewById(R.id.history_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(call.date)));
        ((TextView) convertView.findViewById(R.id.history_type)).setText(type);
        ((TextView) convertView.findViewById(R.id.history_length)).setText(call.duration / 60 + "分" + call.duration % 60 + "秒");
        return convertView;
    }
}
