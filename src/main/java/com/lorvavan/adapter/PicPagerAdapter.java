/*
 * Pages through a list of picture URLs without end. It reports a huge page count and maps each
 * page to a picture by taking the position modulo the list size. instantiateItem makes a fresh
 * ImageView for each page, and destroyItem removes it again.
 */
package com.lorvavan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lorvavan.R;

import java.util.List;

public class PicPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> pic_List;

    public PicPagerAdapter(Context context, List<String> pic_List) {
        this.context = context;
        this.pic_List = pic_List;
    }

    @Override
    public int getCount() {
        // A non-empty list gives an effectively endless count. An empty list gives no pages, so
        // the modulo in instantiateItem never divides by zero.
        return pic_List != null && !pic_List.isEmpty() ? Integer.MAX_VALUE : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With three pictures, page 7 maps to 7 % 3 = 1, the second picture.
        final int realPosition = position % pic_List.size();

        ImageView imageView = new ImageView(container.getContext());
        final String pic = pic_List.get(realPosition);

        // An empty URL leaves the page as a blank ImageView; otherwise img_loading shows while the
        // picture loads and if it fails.
        if (!TextUtils.isEmpty(pic)) {
            Picasso.with(context)
                    .load(pic)
                    .fit()
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_loading)
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
        }


        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    public void setDataAll(List<String> pic_url, List<String> link_url) {
        this.pic_List = pic_url;
    }


    /**
     * Gives the actual number of pictures, or 0 for a null list, since getCount reports
     * Integer.MAX_VALUE.
     */
    public int getDataRealSize(){
        return pic_List!=null? pic_List.size():0;
    }
}
