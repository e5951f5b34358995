/*
 * Full-screen image viewer that swipes through the paths or URLs in the "imgList" extra, starting
 * at "position". Each page is a plain ImageView, created when needed, loaded by Picasso and
 * removed when no longer needed. A counter shows the one-based index over the total, and it is
 * updated on every page change. The delete button returns RESULT_OK with the current one-based
 * index and closes; imgList itself is never changed here.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavan.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 看大图：extra "imgList"从"position"张开始左右翻看；"isDeleter"（默认true）时可删除当前图，
 * 返回RESULT_OK和从1数起的序号"data"
 */
public class MyImage_showActivity extends BaseActivity {

    private List<String> imgList;
    private ViewPager img_pager;
    private TextView img_index;

    @Override
    public void initViews(Bundle savedInstanceState) {
        imgList = getIntent().getStringArrayListExtra("imgList");
        setContentView(R.layout.img_show_act);
        img_pager = getView(R.id.img_pager);
        img_index = getView(R.id.img_index);
        View img_delete = getView(R.id.img_delete);
        // The button is shown unless the caller passes false.
        img_delete.setVisibility(getIntent().getBooleanExtra("isDeleter", true) ? View.VISIBLE : View.GONE);
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is one-based: deleting the first image returns 1, not 0.
                setResult(RESULT_OK, new Intent().putExtra("data", img_pager.getCurrentItem() + 1));
                finish();
            }
        });
        img_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key object for each page is the ImageView itself, so comparing identity is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(MyImage_showActivity.this);
                String url = imgList.get(position);
                Picasso.with(MyImage_showActivity.this).load(url.startsWith("/") ? "file://" + url : url)
                        .placeholder(R.drawable.img_loading).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object is the same view that instantiateItem added, so removing it is
                // enough.
                container.removeView((View) object);
            }
        });
        img_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // For the second of five images, position 1 shows "2/5".
                img_index.setText((position + 1) + "/" + imgList.size());
            }
        });
    }

    @Override
    public void loadData() {
        int position = getIntent().getIntExtra("position", 0);
        // The counter is also set directly below, so it is right even if no page-change event
        // follows this call.
        img_pager.setCurrentItem(position);
        img_index.setText((position + 1) + "/" + imgList.size());
    }
}
