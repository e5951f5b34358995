/*
 * Application subclass that sets up shared state when the process starts. It stores the
 * application context in a static field, loads the saved user configuration, and starts two
 * background threads: one configures the image loader and the other fills the contact database. It
 * then initializes the X5 web engine and records the device manufacturer in SYS. The static
 * getters lazily build a single Volley request queue and a single image LRU cache, locking on that
 * stored context.
 */
package com.lorvavan;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.smtt.sdk.QbSdk;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.ContactDB;
import com.lorvavan.tools.ImageLruCache;

import java.util.List;

public class App extends Application {
	private static Context context;
	private static ImageLruCache lruCache = null;
	public static RequestQueue requestQueue;
	private Handler			  handler;
	public static String share_icon;
	public static String title="";
	
	public static String imgAdUrl="http://";
	
	public static String imgAdlink="";
	
	public static String SYS="";
	UserConfig config;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// This must be set before getRequestQueue or getLruCache runs, because both lock on this
		// context and build from it; called earlier, they would lock on null.
		context = this;
		handler = new Handler();
		initData();
		initImageLoad();
		loadData();
		// 初始化腾讯 X5 内核
		QbSdk.initX5Environment(this, null);
		
		phone_type();
		
	}
	
	public void phone_type() {
		
		// SYS becomes one of two lowercase manufacturer names when Build.MANUFACTURER matches it
		// regardless of case, and an empty string for every other device.
		String  manufacturer= Build.MANUFACTURER;
		if ("xiaomi".equalsIgnoreCase(manufacturer)) {
			SYS="xiaomi";
		} else if ("huawei".equalsIgnoreCase(manufacturer)) {
			SYS="huawei";
		} else {
			SYS="";
		} 
		
		
	}
	
	/**
	 * 判断当前进程是否是主进程
	 */
	private boolean shouldInit() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = android.os.Process.myPid();
		// The result is true only when an entry has this process's pid and its name equals the
		// package name, which is the default main process.
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	public static RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			// This is double-checked locking. The outer test skips the lock once the queue exists,
			// and the inner test stops two threads that both passed the outer test from each
			// creating a queue.
			synchronized (context) {
				if (requestQueue == null) {
					requestQueue = Volley.newRequestQueue(context);
				}
			}
		}
		return requestQueue;
	}

	public static ImageLruCache getLruCache() {
		if (lruCache == null) {
			synchronized (context) {
				if (lruCache == null) {
					lruCache = new ImageLruCache(context);
				}
			}
		}
		return lruCache;
	}
	
	
	private void loadData(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					
				
					// This runs off the main thread, so filling the contact database does not
					// delay startup. Any exception it throws is swallowed.
					ContactDB mContactDB =ContactDB.Instance();
					mContactDB.setContext(context);
					mContactDB.setContact();
				} catch (Exception e) {
				}
				
				
			}
		}).start();
		
	}

	private void initData() {
		config= UserConfig.instance();
		config.getUserConfig(this);
	}
	
	
	private void initImageLoad() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 配置imageloader

				DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
						.cacheInMemory().cacheOnDisc().build();
				// Images are cached in memory and on disc, and disc file names are MD5 hashes.
				// Only one size per image is kept in memory, loader threads run two steps below
				// normal priority, and queued tasks run newest first.
				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
						context).defaultDisplayImageOptions(defaultOptions)
						.threadPriority(Thread.NORM_PRIORITY - 2)
						.denyCacheImageMultipleSizesInMemory()
						.discCacheFileNameGenerator(
								new Md5FileNameGenerator())
						.tasksProcessingOrder(QueueProcessingType.LIFO)
						.build();

				ImageLoader.getInstance().init(config);
			}
		}).start();

	}
	
	
	
}
