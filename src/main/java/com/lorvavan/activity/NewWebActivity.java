/*
 * Shows a web page in a WebView, with an optional header WebView above it, both set up from the
 * launching Intent. initVariables reads the page URL and the header's image URL and height.
 * initViews then sizes and loads the header, configures the main WebView in initWebView, and loads
 * the page if its URL starts with http. Client callbacks on the main WebView drive the title and
 * progress, and a file-chooser request parks its callback in mUploadMessage until onActivityResult
 * answers it. Touch points are recorded for a popup shown on an image long-press, and the more
 * button offers to open the page externally, reload it or return to the starting page.
 */
package com.lorvavan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvavan.R;
import com.lorvavan.custom.NoAdWebViewClient;
import com.lorvavan.ui.MMAlert;

/**
 * 新网页加载界面
 * 
 *
 */
public class NewWebActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key for the page URL read in initVariables; initWebView reads the same "url"
	 * key directly.
	 */
	public static final String LOAD_URL = "url";
	private TextView web_back,web_more,main_title;
	private WebView mWebView, webview_head;
	private ProgressBar web_pg;
	private WebSettings settings;
	/**
	 * Pending single-file upload callback: set when a chooser is launched and cleared once
	 * onActivityResult has delivered a result.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Request code that lets onActivityResult tell the file-chooser result apart from any other
	 * result.
	 */
	private static final int FILECHOOSER_RESULTCODE = 1;
	private int height;
	private String imgUrl;
	private String main_url = "";

	@Override
	public void initVariables() {
		super.initVariables();
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			main_url = bundle.getString(LOAD_URL);
		}
		
		// Optional nested bundle describing the header: its pixel height and the URL loaded into
		// webview_head.
		Bundle bundleUrl = getIntent().getBundleExtra("bundle");
		if(bundleUrl != null)	{
			height = bundleUrl.getInt("height");
			imgUrl = bundleUrl.getString("imgUrl");
		}
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.new_web_view);
		web_back = getView(R.id.web_back);
		main_title = getView(R.id.web_title);
		web_back.setOnClickListener(this);
		web_pg = getView(R.id.web_pg);
		mWebView = getView(R.id.webview);
		web_more = getView(R.id.web_more);
		web_more.setOnClickListener(this);
		webview_head = getView(R.id.webview_head);

		webview_head.getSettings().setJavaScriptEnabled(true);
		// Every link tapped in the header opens in WebActivity, and returning true stops the
		// header itself from navigating, even when the URL is empty.
		webview_head.setWebViewClient(new WebViewClient(){			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!TextUtils.isEmpty(url)) {
					startActivity(new Intent(NewWebActivity.this, WebActivity.class)
							.putExtra("url", url));
				}

				return true;
			}
			
		});




		// The header is shown only when an image URL was passed; otherwise it is removed from the
		// layout.
		if(!TextUtils.isEmpty(imgUrl)){
			getPMWidth();
			webview_head.setVisibility(View.VISIBLE);
			webview_head.loadUrl(imgUrl);
		}else{
			webview_head.setVisibility(View.GONE);
		}


		initWebView();

		// Only URLs beginning with http are loaded, which includes https; anything else, including
		// a missing extra, shows a toast instead.
		if (!TextUtils.isEmpty(main_url) && main_url.startsWith("http")) {
			mWebView.loadUrl(main_url);
		}else{
			Toast.makeText(NewWebActivity.this, "无效网址", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("NewApi")
	private void initWebView(){
		settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);       //支持js
		settings.setDefaultTextEncodingName("utf-8");   //设置文本编码
		settings.setBuiltInZoomControls(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSavePassword(true);
		settings.setSaveFormData(true);
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setMediaPlaybackRequiresUserGesture(false);
		// The raw URL serves as the title until onReceivedTitle replaces it with the page's own
		// title.
		String url = getIntent().getStringExtra("url");
		main_title.setText(url);
		mWebView.loadUrl(url);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				main_title.setText(title);
			}

			@Override
			public void onProgressChanged(WebView view, int progress) {
				// WebView reports progress from 0 to 100, while the Activity window progress scale
				// runs to 10000, so 50 becomes 5000.
				setProgress(progress*100);
				super.onProgressChanged(view, progress);
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				super.onShowCustomView(view, callback);
			}

			@Override
			public void onHideCustomView() {
				super.onHideCustomView();
			}

			@Override
			public View getVideoLoadingProgressView() {
				return super.getVideoLoadingProgressView();
			}

			@Override
			public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
				super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
			}

			@Override
			public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
				super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
			}

			// 旧系统调用此方法，新系统调用 onShowFileChooser
			public void openFileChooser(ValueCallback<Uri> uploadMsg,String acceptType, String capture) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				NewWebActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"),FILECHOOSER_RESULTCODE);
			}

			@Override
			public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				// Adapts the array callback to the single-Uri path: one chosen file becomes a
				// one-element array and a cancel passes null. Returning true tells WebView the
				// chooser is handled here, so the callback must be invoked.
				openFileChooser(new ValueCallback<Uri>() {
					@Override
					public void onReceiveValue(Uri value) {
						filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
					}
				}, "image/*", "");
				return true;
			}
		});
		mWebView.setWebViewClient(new NoAdWebViewClient(NewWebActivity.this, main_url));


		// These settings run after the ones above and override them: zoom ends up disabled, and
		// single-column layout replaces narrow columns.
		mWebView.getSettings().setSupportZoom(false);//缩放功能
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//优先使用单列显示
		mWebView.getSettings().setLoadWithOverviewMode(true);


		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stores the touch point that showPop later uses to place the popup. Returning
				// false leaves the event unconsumed, so scrolling and long-press detection still
				// work.
				pointX = (int) event.getX();
				pointY = (int) event.getY();
				return false;
			}
		});

		//触摸到界面
		mWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The hit test describes what lay under the long-press. A link or an image stores
				// its URL in selected, and only an image opens the popup.
				WebView.HitTestResult result = mWebView.getHitTestResult();
				int type = result.getType();
				switch (type){
					case WebView.HitTestResult.ANCHOR_TYPE:
						//长按为超链接
						selected = result.getExtra();
						Log.i("TAG", selected);
						break;
					case WebView.HitTestResult.IMAGE_TYPE:
						//长按为图片
						selected = result.getExtra();
						Log.i("TAG", selected);
						showPop();
						break;
				}
				// Returning false leaves the long-press unconsumed, so WebView's default handling
				// still runs.
				return false;
			}
		});
	}

	private void getPMWidth() {
		WindowManager manager = getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);

		// Only the height from the bundle is applied. The cast requires webview_head's parent to
		// be a LinearLayout, and a bundle without a height key gives 0.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webview_head.getLayoutParams();
		params.height = this.height;
		webview_head.setLayoutParams(params);
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.web_back:
			finish();
			break;
		case R.id.web_more:
			// The more menu needs the currently loaded URL; if none has loaded yet, a toast is
			// shown instead.
			if(mWebView.getUrl()!=null && !mWebView.getUrl().equals("")){
				showPromptDialog(this, mWebView.getUrl());
			}else{
				Toast.makeText(getApplicationContext(), "暂无链接数据", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	public void showPromptDialog(Context context,final String url){
		 MMAlert.showAlert(context, "", context.getResources().getStringArray(R.array.dial_item), null,  
				 new MMAlert.OnAlertSelectId() {  

	                @Override  
                    public void onClick(int whichButton) {  
						// The choice index follows the order of the dial_item string array: 0
						// opens the URL in an external viewer, 1 reloads it here, and 2 returns to
						// the starting page.
						switch (whichButton) {
							case 0:
								Intent intent = new Intent(); 
						        intent.setAction("android.intent.action.VIEW");    
						        Uri content_url = Uri.parse(url);   
						        intent.setData(content_url);  
						        startActivity(intent);
								break;
							case 1:
								mWebView.loadUrl(url);
								break;
							case 2:
								mWebView.loadUrl(main_url);
								break;
						}
                    }
                });
	}

	private String selected = "";
	private int pointX = 0, pointY = 0;
	private PopupWindow popwindow;
	private RelativeLayout webtop;
	public void showPop(){
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int width = popwindow.getWidth();
		int height = popwindow.getHeight();
		int x = 10;
		int x1 = width-screenWidth+x;
		// The popup is centred horizontally. Its vertical offset is the touch Y plus the top bar
		// height plus the popup's own height, e.g. 300 + 120 + 80 = 500 px from the top.
		popwindow.showAtLocation(mWebView, Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, pointY+webtop.getHeight()+height);   

		// Focus and outside-touch changes made after showing take effect only through the update
		// call that follows.
		popwindow.setFocusable(true);
		popwindow.setOutsideTouchable(true);
		popwindow.update();
		if(popwindow.isShowing()){
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage)
				return;
			// A cancelled pick or a missing intent yields null, which still answers the WebView.
			// Clearing the field afterwards keeps a later result from reusing the callback.
			Uri result = intent == null || resultCode != RESULT_OK ? null
					: intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
	}
}
