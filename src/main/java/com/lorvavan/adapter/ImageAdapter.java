/*
 * Feeds a list of image URLs to a list or grid, one item per URL, where each item's inflated
 * layout is itself used as the ImageView. addList swaps in a new list and triggers a redraw.
 * getView then has Picasso load each non-empty URL, fitted to the view size, center-cropped and
 * decoded as RGB_565.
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

import com.lorvavan.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:新闻的三张缩略图
 */
public class ImageAdapter extends BaseAdapter {

    private Context context;
    private List<String> urls = new ArrayList<>();

    public ImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list show up on the next
     * redraw; a null list would make getCount throw.
     */
    public void addList(List<String> urls) {
        this.urls = urls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cast in the load call below needs the root of news_img_item to be an ImageView.
            convertView = LayoutInflater.from(context).inflate(R.layout.news_img_item, parent, false);
        }
        String url = urls.get(position);
        // Null or empty URLs start no load at all.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(url).fit().centerCrop().config(Bitmap.Config.RGB_565).into((ImageView) convertView);
        }
        return convertView;
    }
}
