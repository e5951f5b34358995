/*
 * Lists card batches with their number range and creation time, each row carrying one action
 * button. getView labels the button download, or preview when pathList holds the file named for
 * that batch. It stores the row position in the button's tag. Every button click goes through this
 * adapter to the caller's Post_CallBack, which receives the clicked view.
 */
package com.lorvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.entity.Card_PutBean;

import java.util.ArrayList;
import java.util.List;

public class Load_Adapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<Card_PutBean.DataBean> allData = new ArrayList<>();
    private Post_CallBack callBack;
    /**
     * Names of files already present, supplied by the caller. The adapter only reads this list, so
     * a row changes its label only when it is redrawn after the caller updates the list.
     */
    private List<String> pathList = new ArrayList<>();

    public Load_Adapter(Context context, Post_CallBack callBack, List<String> pathList) {
        this.context = context;
        this.callBack = callBack;
        this.pathList = pathList;
    }

    /**
     * Appends without notifying the view; notifyDataSetChanged must follow for the new batches to
     * appear.
     */
    public void addData(List<Card_PutBean.DataBean> allData) {
        this.allData.addAll(allData);
    }

    @Override
    public int getCount() {
        return allData.size();
    }

    @Override
    public Object getItem(int position) {
        return allData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Viewholder holder;

        if (convertView == null) {
            holder = new Viewholder();
            convertView = LayoutInflater.from(context).inflate(R.layout.card_put_item, null);
            holder.tx_num = (TextView) convertView.findViewById(R.id.tx_num);
            holder.tx_num_start = (TextView) convertView.findViewById(R.id.tx_num_start);
            holder.tx_num_end = (TextView) convertView.findViewById(R.id.tx_num_end);
            holder.tx_time = (TextView) convertView.findViewById(R.id.tx_time);
            holder.tx_ok = (TextView) convertView.findViewById(R.id.tx_ok);
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }

        Card_PutBean.DataBean bean = allData.get(position);
        if (bean != null) {
            holder.tx_num.setText(bean.getBatch());
            holder.tx_num_start.setText(bean.getStart_num());
            holder.tx_num_end.setText(bean.getEnd_num());
            holder.tx_time.setText(bean.getCreate_time());
            holder.tx_time.setText(bean.getCreate_time());

            // Reset on every bind because the row may be recycled from a batch that showed
            // preview.
            holder.tx_ok.setText("下载");

            // A batch that already has a local file can be previewed instead of downloaded
            if (pathList != null && pathList.size() > 0) {
                // The loop keeps going after a match; a duplicate name only sets the same label
                // again.
                for (String path : pathList) {
                    // The whole file name that the download gives this batch, so batch "1" does not
                    // match the file of batch "12".
                    if (path.equals("File_" + bean.getBatch() + ".xls")) {
                        holder.tx_ok.setText("预览");
                    }
                }
            }

            // The tag carries the position, so the callback can call getTag on the clicked view to
            // find which batch was tapped. It must be set again on each bind because recycled rows
            // move to new positions.
            holder.tx_ok.setOnClickListener(this);
            holder.tx_ok.setTag(position);
        }
        return convertView;
    }

    public class Viewholder {
        public TextView tx_num;
        public TextView tx_num_start;
        public TextView tx_num_end;
        public TextView tx_time;
        public TextView tx_ok;
    }

    @Override
    public void onClick(View v) {
        if (callBack != null) {
            callBack.postData(v);
        }
    }

    public interface Post_CallBack {
        void postData(View view);
    }
}
