/*
 * Backs a photo grid of up to MAX entries that mixes remote URLs and absolute local file paths,
 * followed by one extra add cell while there is room. getCount and getItem agree on that extra
 * slot, and getView decides by position whether to load a photo or show the add icon.
 */
package com.lorvavan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvavan.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:商家照片格子：最多8张（网址或本地路径），不满8张时最后一格是“添加”
 */
public class Img_GridviewAdapter extends BaseAdapter {

    private static final int MAX = 8;
    private Context context;
    private List<String> list = new ArrayList<>();

    public Img_GridviewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Nothing here notifies the grid, so the caller has to call notifyDataSetChanged afterwards
     * for the new list to appear.
     */
    public void addList(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Example: 3 photos give 4 cells, the last being the add cell; 8 or more give exactly 8
        // cells with no add cell; an empty list gives a single add cell.
        return list.size() < MAX ? list.size() + 1 : MAX;
    }

    @Override
    public Object getItem(int position) {
        // Null marks the trailing add cell.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.img_adapter_item, parent, false);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.img_pic);
        if (position < list.size()) {
            String path = list.get(position);
            Picasso.with(context).load(path.startsWith("/") ? "file://" + path : path).resize(200, 200).centerCrop()
                    .config(Bitmap.Config.RGB_565).into(img);
        } else {
            img.setImageResource(R.drawable.ic_add_pic);
        }
        return convertView;
    }
}
