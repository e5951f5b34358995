/*
 * Runs the app's main screen: five fragments in a pager, switched by five bottom tabs, plus work
 * done once at startup. onCreate builds the fragment list and wires the tabs. It also starts
 * ContacterSyncService, tells the dialer fragment whether the network is up, asks the server for a
 * newer version and, if the shared UserConfig has no sheng and shi yet, requests one location fix.
 * Two seconds later it saves the logo to external storage for sharing and checks the user's status
 * on the server. While resumed, it listens for the "action_xiaoxi" broadcast and, one second after
 * each resume, offers new clipboard text as a search. mHandler carries the messages: update ready
 * (100), network state (901/902) and the back-key timer (EXIT_INFO).
 */
package com.lorvavan.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.lorvavan.App;
import com.lorvavan.R;
import com.lorvavan.adapter.GetRecordsPagerAdapter;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.fragment.ContactFragment_new;
import com.lorvavan.fragment.DialerFragment;
import com.lorvavan.fragment.FoundFragment;
import com.lorvavan.fragment.MoreFragment;
import com.lorvavan.net.AppAction;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.net.PreLoading;
import com.lorvavan.service.ContacterSyncService;
import com.lorvavan.tools.NetWorkUtils;
import com.lorvavan.tools.SPUtils;
import com.lorvavan.tools.SystemBarTintManager;
import com.lorvavan.custom.CustomViewPager;
import com.lorvavan.ui.UpdateManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements TencentLocationListener {
	
    /**
     * Sent to mHandler 2000 ms after the first back press to clear isExit, so only a second press
     * inside that window exits.
     */
    public static final int EXIT_INFO = 1010;//退出
    /**
     * Assigned in initVariables and read by callbacks such as flush and getUserState; this class
     * never sets it back to null.
     */
    private static MainActivity instance;
    private UserConfig config;
	private SharedPreferences sp;
	private static LinearLayout menu_bottom;
	private RelativeLayout menu_bottom_1,menu_bottom_2,menu_bottom_3,menu_bottom_4,menu_bottom_5;
	private CustomViewPager main_fragment;

	private GetRecordsPagerAdapter fadapter; 
	/**
	 * Order matters: index 0 is cast to DialerFragment by mHandler and ChangeFragment, and indices
	 * 0 to 4 match tabs BOTTOM_1 to BOTTOM_5.
	 */
	private List<Fragment> list_fragment = new ArrayList<Fragment>();	
	private TencentLocationManager locationManager;
	
	Message m = null;
	private Intent serviceIntent;
	private ImageView image_1;
	
	 //退出程序
    private boolean isExit = false;
    
    /**
     * Built on the main thread, so every case runs on the UI thread; codes 901 and 902 are only
     * passed on to the dialer fragment's own handler.
     */
    public Handler mHandler = new Handler() {
 		public void handleMessage(android.os.Message msg) {
 			switch (msg.what) {
 			case 100:		
 				// getUpdateInfo sets isupdate and update_url before it sends 100; an empty URL
 				// skips the update check.
 				if (config.isupdate && config.update_url.length() > 0) {
 					String vString = "";
 					try {
 						// If the lookup fails, vString stays "" and is still handed to
 						// UpdateManager.
 						vString = getPackageManager().getPackageInfo(
 								getPackageName(), 0).versionName;
 					} catch (PackageManager.NameNotFoundException e) {
 					}
 					UpdateManager updateManager = new UpdateManager(
 							MainActivity.this, config.update_url, vString);
 					updateManager.checkUpdate();
 				}
 				break;
 			case 901:
 				try {
 					// Any exception from the index-0 cast or from the fragment's handler is
 					// swallowed, so the network signal is simply dropped.
 					DialerFragment dialer = (DialerFragment) list_fragment.get(0);
 					dialer.handler.sendEmptyMessage(901);		
 				} catch (Exception e) {
 					
 				}
 				break;
 			case 902:
 				try {
 					DialerFragment dialer = (DialerFragment) list_fragment.get(0);
 					dialer.handler.sendEmptyMessage(902);		
 				} catch (Exception e) {
 					
 				}
 				break;	
			case EXIT_INFO:
 					isExit=false;
 				break;
 			default:
 				break;
 			}
 		};
 	};

	/**
	 * Returns the last activity that ran initVariables, or null before any has.
	 */
	public static MainActivity instance(){
		return instance;
	}
	public static final boolean isInstanciated(){
		return instance!=null;
	}
	
	private void initSystemBar(){
		// FLAG_TRANSLUCENT_STATUS exists only from KITKAT, so older devices keep the default
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			//这里自定义颜色。
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.main_app_color);
		} 
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bit = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if(on){
			// ORing sets the bit and AND-NOT clears it, leaving other window flags alone;
			// setAttributes is needed for the window to apply the change.
			winParams.flags |= bit;
		}else{
			winParams.flags &= ~bit;
		}
		win.setAttributes(winParams);
	}
	public void initVariables() {
		instance = this;
		
		try{
			if (this.list_fragment == null)
				this.list_fragment = new ArrayList<Fragment>();
			// Clearing before refilling keeps a repeat call at five fragments. An exception is
			// only printed and may leave the list part-filled.
			this.list_fragment.clear();
			Fragment f1 = new DialerFragment();
			Fragment f2 = new ContactFragment_new();
			Fragment f3 = new FoundFragment();
			Fragment f4 = new MoreFragment();
			Fragment f5 = new TestFragment_new();
			
			list_fragment.add(f1);
			list_fragment.add(f2);
			list_fragment.add(f3);
			list_fragment.add(f4);
			list_fragment.add(f5);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent!=null){
			// A reused instance given "EXIST" true goes to LoginActivity and closes itself; any
			// other intent is ignored.
			boolean isExist = intent.getBooleanExtra("EXIST", false);
			if(isExist){
				startActivity(new Intent(instance, LoginActivity.class));
				finish();
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 boolean result;  
	        if (keyCode == KeyEvent.KEYCODE_BACK) {  
	            // Example: a press at 0 ms sets isExit and schedules EXIT_INFO for 2000 ms. A
	            // press at 1500 ms finds isExit true and exits; a press at 2500 ms finds it reset
	            // and starts over.
	            if (!isExit) {  
	                isExit = true;  
	                Toast.makeText(getApplicationContext(), "再按一次退出程序",  Toast.LENGTH_SHORT).show();  
	                // 利用handler延迟发送更改状态信息  
	                Message msg = new Message();
					msg.what = EXIT_INFO;
					mHandler.sendMessageDelayed(msg, 2000);
	            } else {  
	            	// Marks config as not loaded and stops the sync service before the process is
	            	// killed.
	            	if(config!=null)
		        	{
		        		config.isloaded = false;
		        	}
		        	if(serviceIntent!=null){
						try {
							stopService(serviceIntent);
						} catch (Exception e) {
						}
					}
	            	finish();  
	                System.exit(0);  
	            }  
	            // super.onKeyDown is skipped for back, so the default back action never runs;
	            // false is returned in both branches.
	            result = false;  
	        } else {  
	            result = super.onKeyDown(keyCode, event);  
	        }  
	        return result; 
	}
	@Override
	protected void onDestroy() {
    	if(config!=null)
    	{
    		config.isloaded = false;
    	}
    	// Failures here are only printed, so the service stop and super.onDestroy below still run.
    	try{
    	if (list_fragment != null)
			list_fragment.clear();
		setContentView(R.layout.empty_view);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	if(serviceIntent!=null){
			try {
				stopService(serviceIntent);
			} catch (Exception e) {
			}
		}
		super.onDestroy();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: views must exist before findViewById, list_fragment must be filled before
		// loadData hands it to the adapter, and config must be set before the sheng/shi check.
		setContentView(R.layout.activity_main);
		initSystemBar();
		initVariables();
		config = UserConfig.instance();
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		menu_bottom_1 = (RelativeLayout)findViewById(R.id.menu_bottom_1);
		menu_bottom_2 = (RelativeLayout)findViewById(R.id.menu_bottom_2);
		menu_bottom_3 = (RelativeLayout)findViewById(R.id.menu_bottom_3);
		menu_bottom_4 = (RelativeLayout)findViewById(R.id.menu_bottom_4);
		menu_bottom_5 = (RelativeLayout)findViewById(R.id.menu_bottom_5);
		main_fragment = (CustomViewPager)findViewById(R.id.main_fragment);
		image_1=(ImageView)findViewById(R.id.image_1);
		menu_bottom = (LinearLayout)findViewById(R.id.menu_bottom);

		if(serviceIntent==null){
			serviceIntent = new Intent(this, ContacterSyncService.class);
		}
		// The same intent is reused, and stopService in onKeyDown and onDestroy uses it.
		startService(serviceIntent);
		initListener();
        loadData();
        // Runs after loadData so the dialer fragment is in the list when mHandler later handles
        // 901/902.
        flush();
        // Posting defers PreLoading until after onCreate returns and the first layout pass can
        // run.
        mHandler.post(new Runnable(){
			@Override
			public void run() {
		        new PreLoading(MainActivity.this);//数据预加载
			}
        });
        getUpdateInfo();//获取更新信息   
        // A location is requested only when both sheng and shi are empty; onLocationChanged fills
        // them.
        if (config!=null&&TextUtils.isEmpty(config.sheng)&&TextUtils.isEmpty(config.shi)) {
            getLocat();//获取地理位置
        }
        
        mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// run() is called directly rather than started on a thread, so the logo is decoded
				// and written on the main thread.
				new MyImage_Run().run();//分享数据准备
				getUserState();//获取用户登录状态				
			}
		}, 2000);  
	}
	
/**
 * Writes the bitmap as a JPEG at quality 80 to a fixed file in the "Boohee" folder, replacing any
 * earlier copy. The path is returned whether or not the write succeeded.
 */
private String down_image(Bitmap mbitmap) {
		
		File appDir = new File(Environment.getExternalStorageDirectory(),
				"Boohee");
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		String fileName = "myshare_icon.jpg";
		File file = new File(appDir, fileName);
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file);
			mbitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file.getAbsolutePath();
		

	}

private void getUserState() {
	// Posts with no parameters; network errors are ignored and nothing changes.
	OkHttpUtils.post().url("http://shop.example/api/User/getUser").build().execute(new StringCallback() {
		@Override
		public void onError(Call call, Exception e) {
			
		}
		@Override
		public void onResponse(String response) {
			try {
				JSONObject mJson = new JSONObject(response);
				// getJSONObject throws if "data" is missing or not an object; that JSONException
				// is caught and only printed.
				JSONObject data = mJson.getJSONObject("data");
				if (data.has("uid")) {
					config.uid = data.getString("uid");
				}
				if (data.has("user_status")) {
					String user_status = data.getString("user_status");
					// Only a status of exactly "3" logs the user out: UserConfig.exit, then
					// LoginActivity, then finish. Any other value leaves the session alone.
					if (!TextUtils.isEmpty(user_status)&&user_status.equals("3")) {
		                UserConfig.instance().exit(instance);
						startActivity(new Intent(instance, LoginActivity.class));
				        finish();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	});
}
	public class MyImage_Run implements Runnable {
		public void run() {

			BitmapFactory.Options opts = new BitmapFactory.Options();
			// False means the whole bitmap is decoded, not just its size.
			opts.inJustDecodeBounds = false;

			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.logo, opts);
			if (bmp != null) {
				App.share_icon = down_image(bmp);
			}
			
		}
	};
	/**
	 * Sends the current versionName. Only a response with code 1 marks an update as available,
	 * taking its URL from data.path, and then hands off to mHandler case 100; other codes and
	 * Volley errors are ignored.
	 */
	private void getUpdateInfo() {
		String vString = "";
		try {
			vString = getPackageManager()
					.getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
		}
		AppAction app = new AppActionImpl(instance);
		app.UpdateVersion(vString, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					int code = response.getInt("code");
					if (code == 1) {
						JSONObject data = response.getJSONObject("data");
						config.isupdate = true;
						config.update_url = data.getString("path");
						if (mHandler != null) {
							mHandler.sendEmptyMessage(100);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}
	
	 
		/**
		 * The receiver is registered on each resume and unregistered in onPause. The clipboard
		 * check waits 1000 ms after resume.
		 */
		protected void onResume() {
			super.onResume();
			registerBoardCast();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					registerClipEvents();
				}
			}, 1000);
		};
		protected void onPause() {
			super.onPause();
			onUnBindReceiver();
		};
		private ClipboardManager manager;
		/**
		 * Last clipboard text already offered, seeded from SPUtils key "SEARCH_CODE", so the same
		 * text is not offered again across launches.
		 */
		private String clipboard_content = "";
		private void registerClipEvents()
		{
			// Example: stored "ABC", clipboard "ABC" shows nothing. Clipboard "XYZ" stores "XYZ"
			// and shows the dialog. A later resume with "XYZ" still on the clipboard shows
			// nothing.
			if(TextUtils.isEmpty(clipboard_content)){
				clipboard_content=(String)SPUtils.get(instance, "SEARCH_CODE", "");
			}
			if(manager==null){
				manager=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);  
			}
			ClipData data = manager.getPrimaryClip(); 
			if(data!=null){
				ClipData.Item item = data.getItemAt(0);
				if(item!=null&&!TextUtils.isEmpty(item.getText())){
					String content = item.getText().toString();
					if(!TextUtils.isEmpty(content)){
						if(!clipboard_content.equals(content)){
							clipboard_content = content;
							SPUtils.put(instance, "SEARCH_CODE", content);
							showDialog(content);
						}
					}
				}
			}
		}
		/**
		 * Tracks whether mReceiver is registered, so repeated onResume or onPause calls neither
		 * register nor unregister twice.
		 */
		private boolean mReceiverTag = false;   //广播接受者标识
	    private void registerBoardCast() {
	        if(!mReceiverTag){
	            mReceiverTag = true;
	            IntentFilter filter=new IntentFilter();
                filter.addAction("action_xiaoxi");
	            registerReceiver(mReceiver, filter);
	        }
	    }
	    
	    private void onUnBindReceiver(){
	        if(mReceiverTag){
	            if(mReceiver!=null){
	                try{
	                    // The flag is cleared before unregistering, so an IllegalArgumentException
	                    // still leaves it false.
	                    mReceiverTag = false;
	                    unregisterReceiver(mReceiver);
	                }catch(IllegalArgumentException e){
	                }
	            }
	        }
	    }   
	    BroadcastReceiver mReceiver = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            if(intent==null){
	                return;
	            }
	            if(intent.getAction().equals("action_xiaoxi")){
	            	showXiaoXi();
	            }
	        }
	    };

	    
		/**
		 * Shows title and msg from the default preferences if at least one is non-empty; the OK
		 * button opens MyMessageActivity. The values are not cleared here, so each later broadcast
		 * shows them again.
		 */
		protected void showXiaoXi() {
			String title=sp.getString("title", "");
			String msg=sp.getString("msg", "");
			if(!title.equals("")||!msg.equals("")){
			final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
					this).inflate(R.layout.act_dialog, null);
			final Dialog dialog = new AlertDialog.Builder(this).create();
			// show() comes first because AlertDialog installs its own content when first shown,
			// which would replace a layout set earlier.
			dialog.show();
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().setContentView(layout);
			Button dialog_cancel = (Button) layout
					.findViewById(R.id.dialog_cancel);
			Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
			dialog_cancel.setText("关闭");
			dialog_ok.setText("查看");
			dialog_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent Intent1=new Intent(MainActivity.this, MyMessageActivity.class);
	            	startActivity(Intent1);
					dialog.dismiss();
				}
			});
			TextView dialog_text_about = (TextView) layout
					.findViewById(R.id.dialog_text_about);
			TextView dialog_text=(TextView)layout
					.findViewById(R.id.dialog_text);
			dialog_text.setText(title);
			dialog_text_about.setText(msg);
			}
		}
	    
		/**
		 * Offers the clipboard text as a search; the OK button passes it to SearchActivity as the
		 * "code" extra.
		 */
		protected void showDialog(final String text) {
			final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
					MainActivity.this).inflate(R.layout.act_sup_search, null);
			final Dialog dialog = new AlertDialog.Builder(MainActivity.this).create();
			dialog.show();
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().setContentView(layout);
			Button dialog_cancel = (Button) layout
					.findViewById(R.id.dialog_cancel);
			Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
			dialog_cancel.setText("关闭");
			dialog_ok.setText("去看看");
			dialog_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MainActivity.instance, SearchActivity.class).putExtra("code", text));
					dialog.dismiss();
				}
			});
			TextView dialog_text_about = (TextView) layout
					.findViewById(R.id.dialog_text_about);
			dialog_text_about.setText(text);
		}
			/**
			 * Every tab routes through ChangeFragment, which both highlights the tab and moves the
			 * pager.
			 */
			public void initListener() {
				menu_bottom_1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ChangeFragment(FragmentsAvailable.BOTTOM_1);
					}
				});
				menu_bottom_2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ChangeFragment(FragmentsAvailable.BOTTOM_2);

					}
				});
				menu_bottom_3.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ChangeFragment(FragmentsAvailable.BOTTOM_3);

					}
				});
				menu_bottom_4.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ChangeFragment(FragmentsAvailable.BOTTOM_4);

					}
				});	
				menu_bottom_5.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ChangeFragment(FragmentsAvailable.BOTTOM_5);

					}
				});	
			}
			
	
		/**
		 * The screen opens on page 2 with the BOTTOM_3 tab highlighted, though fragments 0 and 1
		 * were built first.
		 */
		public void loadData() {
			fadapter = new GetRecordsPagerAdapter(getSupportFragmentManager(), list_fragment);
			
			main_fragment.setAdapter(fadapter);
			main_fragment.setOffscreenPageLimit(0);
			main_fragment.setCurrentItem(2);
			selectMenu(FragmentsAvailable.BOTTOM_3);
		}
		
		/**
		 * selectMenu runs first and resets image_1, so the BOTTOM_1 branch below can then set its
		 * own background.
		 */
		public void ChangeFragment(FragmentsAvailable menuToSelect) {
			
			selectMenu(menuToSelect);
			
			// Index 0 is cast on every tab press, so the list must hold a DialerFragment there
			// whichever tab is chosen.
			DialerFragment fragment1 = (DialerFragment)list_fragment.get(0);
			
			switch (menuToSelect){
				case BOTTOM_1:
					// Tapping BOTTOM_1 while already on page 0 toggles the dialer. If dialer_num
					// is visible, it sends 998 and shows bottom_over_1; otherwise it sends 999 and
					// shows bottom_bg_1. From any other page it jumps to page 0 and sends 999.
					if(main_fragment.getCurrentItem()==0){
						if(fragment1 != null && fragment1.dialer_num != null){
							if(fragment1.dialer_num.getVisibility() == View.VISIBLE){
								fragment1.handler.sendEmptyMessage(998);
								
								image_1.setBackgroundResource(R.drawable.bottom_over_1);
							}else{
								fragment1.handler.sendEmptyMessage(999);
								image_1.setBackgroundResource(R.drawable.bottom_bg_1);
								menu_bottom_1.setSelected(true);
							}
						}
					}else{
						main_fragment.setCurrentItem(0, false);
						if(fragment1==null && fragment1.dialer_num != null){
							fragment1.handler.sendEmptyMessage(999);
							image_1.setBackgroundResource(R.drawable.bottom_bg_1);
						}else{
							fragment1.handler.sendEmptyMessage(999);
							image_1.setBackgroundResource(R.drawable.bottom_bg_1);
						}
					}
					break;
				case BOTTOM_2:
					// false switches pages without the scroll animation.
					main_fragment.setCurrentItem(1, false);
					break;
					
				case BOTTOM_3:
					main_fragment.setCurrentItem(2, false);
					break;
					
				case BOTTOM_4:
					main_fragment.setCurrentItem(3, false);
					break;
				case BOTTOM_5:
					main_fragment.setCurrentItem(4, false);
					break;
				default:
					break;
			}
		}
			
		/**
		 * Exactly one tab ends up selected, because resetSelection clears all five first.
		 */
		public void selectMenu(FragmentsAvailable menuToSelect) {
			resetSelection();
			
			switch (menuToSelect) {
				case BOTTOM_1:
					menu_bottom_1.setSelected(true);
					break;
				case BOTTOM_2:
					menu_bottom_2.setSelected(true);
					break;
				case BOTTOM_3:
					menu_bottom_3.setSelected(true);
					break;
				case BOTTOM_4:
					menu_bottom_4.setSelected(true);
					break;
				case BOTTOM_5:
					menu_bottom_5.setSelected(true);
					break;
				default:
					break;
			}
			
		}
		private void resetSelection() {
			
			menu_bottom_1.setSelected(false);
			menu_bottom_2.setSelected(false);
			menu_bottom_3.setSelected(false);
			menu_bottom_4.setSelected(false);
			menu_bottom_5.setSelected(false);
			
			// Restores the default first-tab image; ChangeFragment may replace it right after.
			image_1.setBackgroundResource(R.drawable.bottom_bg_1);
			
		}
	/**
	 * Sends 901 when no network is available and 902 otherwise; mHandler passes either code on to
	 * the dialer fragment.
	 */
	private void flush() {
		if(!NetWorkUtils.isNetWorkAvailable(instance)){
			instance().mHandler.sendEmptyMessage(901);
		}else{
			instance().mHandler.sendEmptyMessage(902);
		}
	}
	/**
	 * Asks for admin-area accuracy, allows a cached fix and a 10 s interval. Any exception removes
	 * the listener again, so a failed request leaves no updates registered.
	 */
	private void getLocat() {
		try{
			if (instance != null) {
				if (locationManager == null) {
					locationManager = TencentLocationManager
							.getInstance(instance);
				}
				if (locationManager != null) {
					try {
						TencentLocationRequest request = TencentLocationRequest
								.create();
						if (request != null) {
							request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
							request.setAllowCache(true);
							request.setInterval(10 * 1000);
							request.setAllowDirection(true);
							try {
								locationManager.requestLocationUpdates(request,
										this);
							} catch (Exception e) {
								if (locationManager != null) {
									locationManager.removeUpdates(this);
								}
							}
						}
					} catch (Exception e) {
						if (locationManager != null) {
							locationManager.removeUpdates(this);
						}
					}
				}
			}
		}catch(Exception e){
			if (locationManager != null) {
				locationManager.removeUpdates(this);
			}
		}
	}
	@Override
	public void onLocationChanged(TencentLocation location, int error, String reason) {
		// Updates are removed after the first callback, success or error, so the request acts as a
		// one-time fix. Latitude and longitude are narrowed to float when stored in config.
		if (error == TencentLocation.ERROR_OK) {
			try{
			      if(location!=null&&config!=null){
			                config.sheng = location.getProvince();
			                config.shi = location.getCity();
			                config.xian = location.getDistrict();
                            config.zhen = location.getTown();
                            location.getVillage();
                            config.street = location.getStreet();
			                config.lat = (float) location.getLatitude();
			                config.lnt = (float) location.getLongitude();
					}
			}catch(Exception e){
				
			}
			if (locationManager != null) {
				locationManager.removeUpdates(this);
			}
		} else {
			if (locationManager != null) {
				locationManager.removeUpdates(this);
			}
		}
	}
	/**
	 * Status changes are ignored; only onLocationChanged affects state.
	 */
	@Override
	public void onStatusUpdate(String name, int status, String desc) {
		
	}

}
