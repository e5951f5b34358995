package com.lorvavan.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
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

public class SJRoundImageFragment extends Fragment {
	private ImageView img_view;
	private PicassoRoundTrans trans;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sj_img_frag, container,false);
		if(view != null){
			if(trans == null){
				// Built once per fragment instance and reused when the view is recreated, so later
				// onCreateView calls skip it.
				trans = new PicassoRoundTrans(40);
			}
			initView(view);
		}
		return view;
	}

	private void initView(View view) {
		img_view = (ImageView) view.findViewById(R.id.img_view);
		Bundle bundle = getArguments();
		// Arguments are read without a null check, so the fragment must be created with a bundle
		// holding img_url and, for taps to work, link_url.
		String img_url = bundle.getString("img_url");
		final String link_url = bundle.getString("link_url");
		if(!TextUtils.isEmpty(img_url)){
			// RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha. fit() resizes the
			// image to the view's laid-out size. With an empty or null URL no load is started.
			Picasso.with(getActivity()).load(img_url).transform(trans).config(Bitmap.Config.RGB_565).fit().into(img_view);
		}
		if(img_view != null){
			img_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(TextUtils.isEmpty(link_url)){
						Toast.makeText(getActivity(), "链接为空，跳转失败", Toast.LENGTH_SHORT).show();
					}else{
						// 检查网络
						boolean netWorkAvailable = NetWorkUtils.isNetWorkAvailable(getActivity());
						if(netWorkAvailable){
							// This also matches https. A link with neither prefix is ignored
							// without feedback, as is any tap while the network is unavailable.
							if(link_url.startsWith("http")){
								//跳转到网页
								Bundle bundle = new Bundle();
								bundle.putString("url", link_url);
								AppManager.getAppManager()
								.startActivity(getActivity(), WebActivity.class,bundle);
							}else if(link_url.startsWith("shop://")){
								String str = link_url.replace("shop://", "");
								//跳转到商品详情
								startActivity(new Intent(getActivity(), CommodyDitalActivity.class).putExtra("goodIds", str));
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
	
	
}
