/*
 * Shows news items in a list with two row layouts. A row whose second thumbnail is present uses
 * news_item, with a title, author, date and a three-picture GridView; any other row uses
 * single_news_item with one picture. getItemViewType picks the layout from that second thumbnail,
 * and getViewTypeCount tells the list there are two. getView inflates or reuses a row of the
 * matching kind through a holder stored under a per-type tag key. clear and addList change the
 * data without calling notifyDataSetChanged, so the caller must do that.
 */
package com.lorvavan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lorvavan.R;
import com.lorvavan.entity.Newsbean;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Created with the adapter and only cleared or appended to, so it is never null.
     */
    private List<Newsbean.NewsData> allList= new ArrayList<>();

    /**
     * Each multi-image row makes its own ImageAdapter and URL list in getView, so binding one row
     * leaves the pictures of the others as they are.
     */
    public NewsAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        allList.clear();

    }

    public void addList(List<Newsbean.NewsData> list) {
        // Appends after the existing items; to replace the feed, call clear first.
        allList.addAll(list);
    }

    @Override
    public int getCount() {

        return allList.size();
    }

    @Override
    public Object getItem(int position) {
        return allList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public int getItemViewType(int position) {

        // Type 1 when getThumbnail_pic_s02 is non-empty, and type 0 when it is null or empty. For
        // example, an item with only getThumbnail_pic_s set gets the single-picture row.
        boolean isImg = TextUtils.isEmpty(allList.get(position).getThumbnail_pic_s02());
        return isImg ? 0 : 1;

    }


    @Override
    public int getViewTypeCount() {
        // Must match the values getItemViewType returns, 0 and 1. The list then keeps a
        // recycled-view pool for each type and only passes getView a convertView of the same type.
        int size = 2;
        return size;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int currentType = getItemViewType(position);
        ViewHolder holder = null;
        ViewHolderSingle holderSin = null;
        if (convertView == null) {
            if (currentType == 1) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.news_item, null);
                holder.news_title = (TextView) convertView.findViewById(R.id.news_title);
                holder.list = (GridView) convertView.findViewById(R.id.my_news_list);
                // Turning off focus, press, enabled and click state on the inner grid keeps it
                // from taking touches and focus away from the news row.
                holder.list.setFocusable(false);
                holder.list.setPressed(false);
                holder.list.setEnabled(false);
                holder.list.setClickable(false);
                holder.news_author = (TextView) convertView.findViewById(R.id.news_author);
                holder.news_date = (TextView) convertView.findViewById(R.id.news_date);
                holder.imgAdapter = new ImageAdapter(context);

                holder.imgListUrl=new ArrayList<>();
                // setTag with a key needs an id resource. Each type stores its holder under its
                // own key, and the lookup below reads the key for the current type.
                convertView.setTag(R.id.tag_first, holder);
            } else {
                holderSin= new ViewHolderSingle();
                convertView = LayoutInflater.from(context).inflate(R.layout.single_news_item, null);
                holderSin.tx_single_news = (TextView) convertView.findViewById(R.id.tx_single_news);
                holderSin.tx_author = (TextView) convertView.findViewById(R.id.tx_author);
                holderSin.tx_date = (TextView) convertView.findViewById(R.id.tx_date);
                holderSin.img_single_news= (ImageView) convertView.findViewById(R.id.img_single_news);
                convertView.setTag(R.id.tag_second,holderSin);

            }


        } else {
            if (currentType == 1) {
                // This lookup relies on the list reusing views per type; a convertView of the
                // other type has no holder under this key.
                holder = (ViewHolder) convertView.getTag(R.id.tag_first);
            } else {
                holderSin= (ViewHolderSingle) convertView.getTag(R.id.tag_second);
            }
        }

        Newsbean.NewsData data = allList.get(position);
        if (data != null) {
            if (currentType ==1) {
                holder.news_title.setText(data.getTitle());
                holder.news_author.setText(data.getAuthor_name());
                holder.news_date.setText(data.getDate());



              // The row's list is emptied before exactly three thumbnail URLs (s, s02, s03) are
              // added, so it never grows past three entries.
              if(holder.imgListUrl.size()>0){
                  holder.imgListUrl.clear();
              }

                holder.imgListUrl.add(data.getThumbnail_pic_s());
                holder.imgListUrl.add(data.getThumbnail_pic_s02());
                holder.imgListUrl.add(data.getThumbnail_pic_s03());
                // Setting the adapter on the grid again makes it rebuild its cells from this row's
                // ImageAdapter after the new URLs are handed over.
                holder.imgAdapter.addList(holder.imgListUrl);
                holder.list.setAdapter(holder.imgAdapter);
            }else{
                holderSin.tx_single_news.setText(data.getTitle());
                holderSin.tx_author.setText(data.getAuthor_name());
                holderSin.tx_date.setText(data.getDate());

                // An empty URL loads nothing, as in PicPagerAdapter. fit() sizes the image to
                // the ImageView, and RGB_565 halves memory per pixel.
                Picasso.with(context).load(TextUtils.isEmpty(data.getThumbnail_pic_s()) ? null : data.getThumbnail_pic_s()).fit().config(Bitmap.Config.RGB_565).into(holderSin.img_single_news);


            }
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView news_title;
        public GridView list;
        public ImageAdapter imgAdapter;
        public TextView news_author;
        public TextView news_date;
        public List<String> imgListUrl;
    }
    public class ViewHolderSingle{
        public  TextView tx_single_news;
        public  TextView tx_author;
        public  TextView tx_date;
        public ImageView img_single_news;

    }
}
