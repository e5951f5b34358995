/*
 * Offers chained setters for text, image resources and click handlers on views looked up in an
 * activity. One shared instance is returned, and each getViewUtils call replaces the static
 * activity that every later lookup uses.
 */
package com.lorvavan.tools;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewUtils {
	private static Activity activity;

	private static final ViewUtils instance = new ViewUtils();

	public static ViewUtils getViewUtils(Activity activity) {
		setActivity(activity);
		return instance;
	}

	private <T extends View> T getView(int id) {
		// Unchecked cast: a view of another type throws ClassCastException at the caller's
		// assignment, and an id missing from the layout gives null.
		return (T) activity.findViewById(id);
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
		activity.findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onclick.onClick(v);

			}
		});
		return this;
	}

	private static void setActivity(Activity activity) {
		ViewUtils.activity = activity;
	}

	
}
