package com.lorvavan.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.lorvavan.R;
import com.lorvavan.activity.AppManager;
import com.lorvavan.activity.CommodyDitalActivity;
import com.lorvavan.activity.WebActivity;
import com.lorvavan.tools.NetWorkUtils;
import com.lorvavan.tools.PicassoRoundTrans;

public class ImageFragment extends Fragment {
    /**
     * Fixed at construction. It decides both whether trans is built and whether the rounded load
     * path, which uses trans, is taken, so the two always agree.
     */
    private final boolean  isRadiu;
    private PicassoRoundTrans trans;
    public ImageFragment(boolean radiu) {
        isRadiu = radiu;
    }
    // 系统恢复页面时使用；应用里的广告页都是圆角
    public ImageFragment() {
        this(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.img_fragment,container,false);
        // trans is a field and outlives view recreation, so the null check avoids building a new
        // transformation each time onCreateView runs.
        if (trans==null&&isRadiu){
            trans = new PicassoRoundTrans(22);
        }
        if (view!=null){
            initView(view);
        }
        return view;
    }
    private ImageView img_view;
    private void initView(View view) {
        img_view = (ImageView) view.findViewById(R.id.img_view);
        // Arguments must be set before the view is created, because bundle is dereferenced without
        // a null check.
        Bundle bundle = getArguments();
        String img_url = bundle.getString("img_url");
        final String link_url = bundle.getString("link_url");
        if (!TextUtils.isEmpty(img_url)){
            if (img_view!=null){
                if (isRadiu){
                    // fit() sizes the image to the ImageView's measured bounds, and the rounding
                    // transform is applied after that.
                    Picasso.with(getActivity()).load(img_url).fit().transform(trans).into(img_view);
                }else{
                    Picasso.with(getActivity()).load(img_url).fit().into(img_view);
                }
            }
        }
        if (img_view!=null){
            img_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(link_url)){
                        Toast.makeText(getActivity(), "链接为空，跳转失败", Toast.LENGTH_SHORT).show();
                    }else{
                        if (NetWorkUtils.isNetWorkAvailable(getActivity())){
                            // The "http" prefix check also matches "https" links.
                            if (link_url.startsWith("http")){
                                Bundle bundle = new Bundle();
                                bundle.putString("url",link_url);
                                AppManager.getAppManager().startActivity(getActivity(),WebActivity.class,bundle);
                            }else if(link_url.startsWith("shop://")){
                                String str = link_url.replace("shop://","");
                                startActivity(new Intent(getActivity(), CommodyDitalActivity.class).putExtra("goodIds",str));
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Recycling makes the bitmap unusable, so call this only once the ImageView will no longer
     * draw it. Drawables that are not BitmapDrawable, and already recycled bitmaps, are left
     * alone.
     */
    public static void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDra = (BitmapDrawable) drawable;
            Bitmap bmp = bmpDra.getBitmap();
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }
}
