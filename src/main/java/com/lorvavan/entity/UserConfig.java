/*
 * Keeps the app's current user and merchant session as public fields on one lazily created shared
 * object, and copies chosen fields to and from the default SharedPreferences. getUserConfig and
 * saveUserConfig handle user keys named by string resources, getSJConfig and saveSJConfig handle
 * merchant keys named by literal strings, and exit clears both sets and writes the cleared values.
 * Every caller of instance() reads and changes the same fields, so the load methods must run
 * before persisted values are read, and changed fields live only in memory until a save method
 * runs.
 */
package com.lorvavan.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorvavan.R;

public class UserConfig {

    /**
     * Created on the first instance() call and then reused, so every caller shares one set of
     * fields.
     */
    private static UserConfig instance;
    public String uid;
    public String nickname;
    public String icon;
    public String phone;
    public String password;
    public float lnt;
    public float lat;
    public boolean isLogin=false;
    public boolean isFirst=true;
    public boolean isloaded=false;
    public boolean isLive=false;
    public boolean isOpen=true;
    public String balance="";//余额
    public String validate="";//有效期
    public boolean IS_FIRST_LAUNCH=true;
    public boolean isupdate=false;
    public String update_url="";
    public String packages_time;//套餐
    public String packages;
    public String hotline = "";//客服电话
    public String sound="";//提示音
    public String title="";
    public String found_url="www.baidu.com";
    public   String shop_token="";//登录令牌
    public String user_icon_l="";//用户图标
    public String nickname_l="";//用户昵称
    public boolean SJisLogin=false;
    public String SJnick_name="";
    public String SJcommission="0.0";
    public String SJtrader_id="";
    public String SJlogin_name="";
    public boolean sj_isOpen=false;
    public String share_url="";
    public String SJpwd="";
    /**
     * Starts true and getSJConfig also defaults to true, but exit writes false, so after a logout
     * a later getSJConfig reads false.
     */
    public boolean IsDL=true;
    ////营销中心
    public String total="";
    /**
     * These fields and the dl_fenx_* fields are held only in memory: no method here saves or loads
     * them, and exit resets them to empty strings.
     */
    public String effective="";
    public String settlement="";
    public String auditing="";


    /**
     * Saved under the key "SJAgent_id" and restored by getSJConfig; exit does not clear it but
     * writes its current value back, so it survives logout.
     */
    public String agent_id="";
    public String dl_fenx_balance = "";
    public String dl_fenx_commission = "";
    /**
     * Starts as "0" but exit sets it to "" and it is never persisted, so after logout it reads ""
     * until assigned again.
     */
    public String dl_fenx_msg="0";

    public String sheng="";
    public String shi="";
    public String xian="";
    public String zhen="";
    public String street="";

    public boolean isJD=false;



    private SharedPreferences share;

    private UserConfig() {
    }

    /**
     * Returns the single shared object, creating it on first use; its fields are not filled from
     * storage until getUserConfig or getSJConfig is called with a Context.
     */
    public static UserConfig instance() {
        if (instance == null) {
            instance = new UserConfig();
        }
        return instance;
    }

    //获取用户配置信息
    public void getUserConfig(Context context) {
        // With a null Context nothing is read and every field keeps its in-memory value.
        if (context != null) {
            SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(context);
            // Keys come from string resources, so changing a resource value moves the data to a
            // new key and the old stored value is no longer found.
            isLogin=share.getBoolean(context.getString(R.string.icallstorage_login),false);
            isFirst=share.getBoolean(context.getString(R.string.icallstorage_first),true);
            phone=share.getString(context.getString(R.string.icallstorage_pho),"");
            password=share.getString(context.getString(R.string.icallstorage_pwd),"");
            uid=share.getString(context.getString(R.string.icallstorage_uid),"");
            sound=share.getString(context.getString(R.string.icallstorage_sound_url),"");
            // Reads true only until the first saveUserConfig, which always writes false for this
            // key: on a fresh install it loads true, and after one save the next load gives false.
            IS_FIRST_LAUNCH =share.getBoolean(context.getString(R.string.first),true);
            shop_token=share.getString(context.getString(R.string.icallstorage_shop_token),"");
            user_icon_l=share.getString(context.getString(R.string.icallstorage_shop_icon),"");
            nickname_l=share.getString(context.getString(R.string.icallstorage_shop_name),"");
        }
    }

    //保存用户配置信息
    public void saveUserConfig(Context context) {
        if (context != null) {
            SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = share.edit();
            editor.putBoolean(context.getString(R.string.icallstorage_login), isLogin);
            editor.putString(context.getString(R.string.icallstorage_pho),phone);
            editor.putBoolean(context.getString(R.string.icallstorage_first), isFirst);
            editor.putString(context.getString(R.string.icallstorage_pwd), password);
            editor.putString(context.getString(R.string.icallstorage_uid),uid);
            // icon and nickname are written here, but getUserConfig does not read those two keys
            // back.
            editor.putString(context.getString(R.string.icallstorage_icon),icon);
            editor.putString(context.getString(R.string.icallstorage_nickname), nickname);
            editor.putString(context.getString(R.string.icallstorage_sound_url), sound);
            editor.putBoolean(context.getString(R.string.first), false);
            editor.putString(context.getString(R.string.icallstorage_shop_token),shop_token);
            editor.putString(context.getString(R.string.icallstorage_shop_icon),user_icon_l);
            editor.putString(context.getString(R.string.icallstorage_shop_name),nickname_l);
            // commit writes to storage synchronously on the calling thread before returning.
            editor.commit();
        }
    }
    //保存商家配置信息
    public void saveSJConfig(Context context) {
        if (context != null) {
            SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = share.edit();
            // Merchant keys are literal strings, unlike the resource-based user keys, so they do
            // not depend on resources.
            editor.putBoolean("SJisLogin", SJisLogin);
            editor.putString("SJnick_name",SJnick_name);
            editor.putString("SJcommission", SJcommission);
            editor.putString("SJtrader_id", SJtrader_id);
            editor.putString("SJlogin_name", SJlogin_name);
            editor.putString("SJAgent_id", agent_id);
            editor.putString("SJpwd",SJpwd);
            editor.putBoolean("IsDL", IsDL);
            editor.commit();
        }
    }
    //获取商家配置信息
    public void getSJConfig(Context context) {
        if (context != null) {
            SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(context);
            SJisLogin=share.getBoolean("SJisLogin",false);
            SJnick_name=share.getString("SJnick_name","");
            SJcommission=share.getString("SJcommission","0.0");
            SJtrader_id=share.getString("SJtrader_id","");
            SJlogin_name=share.getString("SJlogin_name","");
            agent_id=share.getString("SJAgent_id","");
            SJpwd=share.getString("SJpwd","");
            IsDL= share.getBoolean("IsDL",true);
        }
    }

    //退出登录
    public void exit(Context context) {
        // With a null Context neither the in-memory fields nor storage change, since the resets
        // sit inside this check.
        if (context != null) {
            SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = share.edit();
             isLogin=false;
             isLive=false;
             isloaded=false;
             uid="";
             phone="";
             password="";
             user_icon_l="";
             nickname_l="";
             shop_token="";
             IsDL=false;


            SJisLogin=false;
             SJlogin_name="";
            SJpwd="";
            SJnick_name="";
            total="";
            effective="";
            settlement="";
            auditing="";
            dl_fenx_balance = "";
            dl_fenx_commission = "";
            dl_fenx_msg= "";


            // Only keys that the save methods write are updated here; isFirst, sound, SJcommission
            // and SJtrader_id keep their stored values, and the memory-only fields cleared above
            // are not written at all.
            editor.putBoolean(context.getString(R.string.icallstorage_login), isLogin);
            editor.putString(context.getString(R.string.icallstorage_pho),phone);
            editor.putString(context.getString(R.string.icallstorage_pwd),password);
            editor.putString(context.getString(R.string.icallstorage_uid),uid);
            editor.putString(context.getString(R.string.icallstorage_icon),"");
            editor.putString(context.getString(R.string.icallstorage_nickname), "");
            editor.putString(context.getString(R.string.icallstorage_shop_icon),user_icon_l);
            editor.putString(context.getString(R.string.icallstorage_shop_name),nickname_l);
            editor.putString(context.getString(R.string.icallstorage_shop_token),shop_token);

            editor.putBoolean("SJisLogin", SJisLogin);
            editor.putString("SJnick_name",SJnick_name);
            editor.putString("SJlogin_name", SJlogin_name);
            editor.putString("SJAgent_id", agent_id);
            editor.putString("SJpwd",SJpwd);
            editor.putBoolean("IsDL",IsDL );


            editor.commit();
        }
    }
}
