/*
 * Presents three sharing methods as tabs over a ViewPager and, meanwhile, asks the server for the
 * user's share domain. onCreate tints the status bar, starts the signed POST in getdata, then
 * builds the tabs in loadData and iniView. The request is asynchronous, so the share URL is stored
 * on the shared UserConfig and in contentString some time after the tabs already exist.
 */
package com.lorvavan.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.fragment.Share_Fra_no;
import com.lorvavan.fragment.Share_Fra_pic;
import com.lorvavan.fragment.Share_Fra_txt;
import com.lorvavan.tools.MD5;
import com.lorvavan.tools.SystemBarTintManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 邀请好友
 * 
 *
 */
public class New_Share_Activity extends FragmentActivity implements View.OnClickListener{

    private New_Share_Activity instance;
	private TextView back_btn;
	private TextView main_title;
	private TabLayout get_record_tab;
	private  ViewPager viewPage;
	
	private List<String> strList;
	private List<Fragment> fragList = new ArrayList<Fragment>();
	private UserConfig userConfig;
	/**
	 * Share domain from the last successful response; it stays null until one arrives.
	 */
	private String contentString;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        initSystemBar();

        instance = this;
		setContentView(R.layout.new_act_share);
		iniDate();
		loadData();
	}
	private void iniDate() {
		userConfig = UserConfig.instance();
		getdata();
	}
	
	private void getdata(){
    	// The signature is the MD5 of "share", the login name and the configured sign key,
    	// concatenated in that order, and it is sent alongside the login name.
    	String key = "share" + userConfig.SJlogin_name + Configure.sign_key;
		String sign = MD5.toMD5(key);
		OkHttpUtils
		.post()
		.url("http://shop.example/api/Agent/share")
		.addParams("login_name",userConfig.SJlogin_name)
		.addParams("sign",sign)
		.build()
		.execute(new StringCallback() {
			// Network failures are ignored, leaving any earlier share URL in place.
			@Override
			public void onError(Call call, Exception e) {
			}
			@Override
			public void onResponse(String response) {
				try {
					// Any parse failure, or a response without a data object, throws into the
					// empty catch below and changes nothing.
					JSONObject LogN_Object = new JSONObject(response);
					if (LogN_Object != null) {
						JSONObject data =LogN_Object.getJSONObject("data");
						if (data!=null) {
							if (data.has("domain_url")) {
								String domain_url=data.getString("domain_url");
								// An empty domain_url is skipped, so an existing share URL is
								// never overwritten with nothing.
								if (!TextUtils.isEmpty(domain_url)) {
										contentString = domain_url;
										userConfig.share_url = domain_url;
								}
							}
						}
					}
				} catch (Exception e) {
				}

			}
		});
	}

    private void initSystemBar(){
        // The translucent status bar and tint apply only from KitKat on; older systems keep the
        // default bar.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.main_app_color);
        }

    }
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Toggles only the translucent-status bit in the window flags and leaves every other flag
        // as it was.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
	private void loadData() {
		back_btn = (TextView)findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		main_title = (TextView)findViewById(R.id.main_title);
		main_title.setText("邀请好友");
		get_record_tab = (TabLayout) findViewById(R.id.get_record_tab);
		get_record_tab.setTabMode(TabLayout.MODE_FIXED);  //就起到了一个固定的tab 此属性处理tabLayout的一种滑动模式，默认为MODE_FIXED，
		// tabLayout 包含的 tab 会宽度均分自己的区域，虽不会滑动，但是显示区域限制了tab数量，，而 MODE_SCROLLABLE 则回视tab所占宽度自动分配，显示更多，
		viewPage = (ViewPager)findViewById(R.id.viewPage);
		// getPageTitle matches tab titles to fragments by index, so this list must stay at least
		// as long as fragList.
		strList = new ArrayList<String>();
		strList.add("方式一\n分享注册");
		strList.add("方式二\n分享海报图");
		strList.add("方式三\n分享文字");
		iniView();
	}
	
	private void iniView() {
		Share_Fra_txt share_Fra_txt = new Share_Fra_txt();
		Share_Fra_pic share_Fra_pic = new Share_Fra_pic();
		Share_Fra_no share_Fra_no = new Share_Fra_no();

		fragList.add(share_Fra_txt);
		fragList.add(share_Fra_pic);
		fragList.add(share_Fra_no);

		if (fragList.size()>0) {
			// Binding the pager to the tab layout makes the tabs take their labels from
			// getPageTitle and keeps tab and page selection in step.
			GetRecordsPagerAdapter  getRecordsPagerAdapter = new GetRecordsPagerAdapter(getSupportFragmentManager(),fragList);
			viewPage.setAdapter(getRecordsPagerAdapter);
			//tabLayout 和viewPager 合二为一
			get_record_tab.setupWithViewPager(viewPage);
		}
		
		
	}

	@Override
	public void onClick(View v) {
     switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}
	}
    
    /**
     * Serves the fragments in list order; the page count comes from the fragment list alone.
     */
    public class GetRecordsPagerAdapter extends FragmentPagerAdapter{
	private List<Fragment> fragmentLists = new ArrayList<Fragment>();
	public GetRecordsPagerAdapter (FragmentManager fm,List<Fragment> fragmentLists1){
		super(fm);
		this.fragmentLists = fragmentLists1;
	}
		@Override
		public CharSequence getPageTitle(int position) {
		
		return strList.get(position);
	}
		@Override
		public Fragment getItem(int position) {	
			return fragmentLists.get(position);
		}
		@Override
		public int getCount() {
			return fragmentLists.size();
		}  
  }
}
