package com.lorvavan.tools;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewUtils {
	private static Activity activity;

	/**
	 * One shared instance: every getViewUtils call swaps the activity for all callers, so a chain
	 * must finish before another activity calls in.
	 */
	private static final ViewUtils ViewUtils = new ViewUtils();

	public static ViewUtils getViewUtils(Activity activitys) {
		ViewUtils.setActivity(activitys);
		return ViewUtils;
	}

	/**
	 * Unchecked cast; asking for a view type that does not match the id throws ClassCastException
	 * at the assignment in the caller.
	 */
	private <T extends View> T getView(int id) {
		View mview = activity.findViewById(id);
		return (T) mview;
	}

	public ViewUtils settext(int id, String txt) {
		TextView textView = getView(id);
		textView.setText(txt);
		return this;
	}

	public interface OnViewUtilsClick {
		void onClick(View v);
	}

	public ViewUtils setImg(int id, int img) {
		ImageView imgs = getView(id);
		imgs.setImageResource(img);
		return this;
	}

	public ViewUtils setOnclick(int id, final OnViewUtilsClick onclick) {
		View mview = activity.findViewById(id);
		mview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wrapper just forwards the clicked view to the supplied callback.
				onclick.onClick(v);

			}
		});
		return this;
	}

	private static void setActivity(Activity activity) {
		ViewUtils.activity = activity;
	}

	
}
