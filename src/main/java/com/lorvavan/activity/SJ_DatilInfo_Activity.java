/*
 * Shows one merchant's detail page for the id passed in the "SjId" intent extra. loadData binds
 * the views and, when the id is non-empty, getSJInfo requests the record. setData then fills the
 * header, address, hours, description, coupon row and photo grid from the reply. setData also
 * stores the phone number, coordinates and the dh_sm/dh_ts texts that onClick reads later. The
 * phone icon and the coupon link can open a shared confirm dialog, and the isShow flag set just
 * before it opens tells the dialog's OK button whether to claim the coupon or dial. Photo taps
 * open MyImage_showActivity on the same list the grid shows.
 */
package com.lorvavan.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.lorvavan.R;
import com.lorvavan.custom.MyGridview;
import com.lorvavan.entity.SJ_Info_bean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.CallManager;
import com.lorvavan.tools.PicassoRoundTrans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SJ_DatilInfo_Activity extends BaseActivity implements View.OnClickListener{

    /**
     * Holds this activity so anonymous listeners and the adapter can use it as a Context; it is
     * set in initViews before anything else uses it.
     */
    private SJ_DatilInfo_Activity instance;
    private ImageView img_back;
    private ImageView icon;
    private TextView tx_nick_name;
    private TextView tx_host;
    private TextView tx_locat_long;
    private TextView tx_locat_info;
    private TextView tx_phone;
    private TextView tx_time;
    private RelativeLayout lin_call; //拨打电话

    private MyGridview grid_view;
    private MyGridViewAdapter adapter;

    /**
     * Merchant id from the launching intent; when it is empty or missing, no request is made and
     * the page keeps its layout defaults.
     */
    private String sjId;
    //私有数据库封装的对象
    private UserConfig userconfig;
    private AppActionImpl app;
    private LinearLayout coupon_isShow; //优惠券整体栏目
    private TextView  coupon_title;// 优惠券标题
    private TextView  coupon_get;// 领取优惠券

    private String tel_phone;
    /**
     * Photo URL list from the last reply; the same list object is handed to the adapter and to the
     * image viewer.
     */
    private ArrayList<String> imgList;
    private Dialog dialog;
    private Button dialog_cancel,dialog_ok;
    /**
     * Extra message line for the coupon dialog, taken from the reply in setData.
     */
    private String dh_ts;

    /**
     * Tells the shared dialog what OK does: true claims the coupon, false dials the merchant; it
     * must be set before showMyDialog is called.
     */
    private boolean isShow = false;
    /**
     * Coupon confirmation text from the reply; when it is non-empty, the coupon link asks first,
     * and when it is empty the coupon is claimed at once.
     */
    private String dh_sm;
    private TextView tx_sj_about;  //商家的详情描述

    /**
     * Merchant coordinates; 0 means setData stored no location, and either one still being 0
     * blocks opening the map.
     */
    private float lnt = 0;
    private float lat = 0;
    private LinearLayout lin_locat;
    private String nickName;

    @Override
    public void initVariables() {
        super.initVariables();
        this.mAllowFullScreen = false;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = this;
        //获取商家ID
        sjId = getIntent().getStringExtra("SjId");

        //获取私有数据库
        userconfig = UserConfig.instance();

        //获取网络请求的对象
        app = new AppActionImpl(instance);

        // The findViewById calls in loadData depend on this layout already being set.
        setContentView(R.layout.sj_newinfo_lay);
    }

    @Override
    public void loadData() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);


        //商家的头像图标
        icon = (ImageView) findViewById(R.id.icon);
        //商家的昵称
        tx_nick_name = (TextView) findViewById(R.id.tx_nick_name);
        //商家的人气
        tx_host = (TextView) findViewById(R.id.tx_host);
        //商家的距离
        tx_locat_long = (TextView) findViewById(R.id.tx_locat_long);
        //商家的定位地址
        tx_locat_info = (TextView) findViewById(R.id.tx_locat_info);
        tx_locat_info.setOnClickListener(this);
        //商家的电话号码
        tx_phone = (TextView) findViewById(R.id.tx_phone);
        //商家的营业时间
        tx_time = (TextView) findViewById(R.id.tx_time);
        //拨打电话的那个小电话图标
        ImageView img_phone=(ImageView) findViewById(R.id.img_phone);
        img_phone.setOnClickListener(this);

        //商家优惠券的标题
        coupon_title = (TextView) findViewById(R.id.coupon_title);
        //商家领取优惠券
        coupon_get = (TextView) findViewById(R.id.coupon_get);
        coupon_get.setOnClickListener(this);

        tx_sj_about = (TextView) findViewById(R.id.tx_sj_about);//商家的详情介绍

        grid_view = (MyGridview) findViewById(R.id.grid_view);
        grid_view.setFocusable(false);// 点击焦点不能落在这里
        adapter = new MyGridViewAdapter(instance);
        grid_view.setAdapter(adapter);

        // Taps can only happen after setData has filled imgList, because the adapter starts with
        // no items.
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                startActivity(new Intent(instance, MyImage_showActivity.class)
                        .putStringArrayListExtra("imgList",imgList)
                        .putExtra("position",position)
                        .putExtra("isDeleter",false));
            }
        });

        //优惠券 隐藏的布局
        coupon_isShow = (LinearLayout) findViewById(R.id.coupon_isShow);


        //根据商家ID请求服务器 ，获取商家信息
        if(!TextUtils.isEmpty(sjId)){
            getSJInfo();
        }

    }

    private void getSJInfo() {
        // Sends the merchant id with the lnt, lat, sheng, shi and xian values cached in
        // UserConfig; only a reply whose code is 1 is parsed, and other codes or network errors
        // leave the page unchanged.
        app.getTrader(sjId,userconfig.lnt, userconfig.lat, userconfig.sheng, userconfig.shi, userconfig.xian, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                try {
                    int code = jsonObject.getInt("code");
                    if(code == 1){
                        //获取成功
                        SJ_Info_bean sj_info_bean = new Gson().fromJson(jsonObject.toString(),SJ_Info_bean.class);
                         setData(sj_info_bean);

                    }
                } catch (JSONException e) {
                    // A missing or non-integer code ends up here, and the page keeps its defaults.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    private void setData(SJ_Info_bean sj_info_bean) {
        //获取数据实体类
        SJ_Info_bean.DataBean data = sj_info_bean.getData();
        // A reply without data leaves every view and stored field untouched.
        if(data != null){
            //商家的头像
           String logoUrl = data.getLogo();
            String lnt2 = data.getLnt();
            String lat2 = data.getLat();
            // Coordinates are stored only when both strings are present, so if one is missing both
            // stay at 0 and the map stays blocked.
            if(!TextUtils.isEmpty(lnt2) && !TextUtils.isEmpty(lat2) ){
                 this.lnt = Float.valueOf(lnt2);
                 this.lat = Float.valueOf(lat2);
            }

            if(!TextUtils.isEmpty(logoUrl)){
                // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, and fit() scales to the
                // ImageView's size; an empty logo URL skips loading and keeps the layout's image.
                Picasso.with(instance).load(logoUrl).config(Bitmap.Config.RGB_565).fit().into(icon);
            }

            //商家的名字
             nickName = data.getNick_name();
            tx_nick_name.setText(nickName);
            //商家的人气
            tx_host.setText("人气: "+data.getHot());
            //商家的距离
            tx_locat_long.setText(data.getDistance());

            //商家的定位地址
            tx_locat_info.setText(data.getProvince()+data.getCity()+data.getAddress());
            //商家的电话号码
            tel_phone = data.getServicePhone();
            //商家的营业时间
            tx_time.setText(data.getOpeningTime());
            //商家的介绍
            tx_sj_about.setText(data.getDescription());
            //商家的优惠券
            String couponId = data.getCoupon_id();
            // An empty coupon id hides the whole coupon row, including the claim link.
            if(TextUtils.isEmpty(couponId)){
                // 隐藏优惠券
                coupon_isShow.setVisibility(View.GONE);
            }else{
                // 显示优惠券
                coupon_isShow.setVisibility(View.VISIBLE);
                coupon_title.setText(data.getCoupon_title());
            }

            //商家的照片
            imgList = data.getPic();
            // Photos reach the adapter only when there is at least one; addList keeps this same
            // list object, and notifyDataSetChanged redraws the grid.
            if(imgList.size()>0){
                adapter.addList(imgList);
                adapter.notifyDataSetChanged();
            }

            //发送领券 提示信息
            dh_sm = data.getDh_sm();
            dh_ts = data.getDh_ts();
        }


    }

    @Override
    public void onClick(View view) {
        // One listener handles the page's views and also the dialog's buttons, which showMyDialog
        // registers with this activity.
        switch (view.getId()){
            //点击返回
            case R.id.img_back:
                finish();
                break;
            //拨打电话
            case R.id.img_phone:
                // If setData stored no phone number, the icon does nothing.
                if(!TextUtils.isEmpty(tel_phone)){
                    isShow = false;
                    showMyDialog(isShow);
                }
                break;
            //领取优惠券
            case R.id.coupon_get:
                if(!TextUtils.isEmpty(dh_sm)){
                    isShow = true;
                    showMyDialog(isShow);
                }else {
                  get_coupon();
                }
                break;

            case R.id.tx_locat_info:
                //腾讯地图
                if(lnt == 0 || lat == 0){
                    Toast.makeText(instance,"定位异常",Toast.LENGTH_SHORT).show();
                }else{
                    startActivity(new Intent(instance, Tengxun_SJMapActivity.class)
                            .putExtra("lnt",lnt)
                            .putExtra("lat",lat)
                            .putExtra("locat",tx_locat_info.getText().toString()));
                }
                break;

            case R.id.dialog_cancel:
                if(dialog!=null){
                    dialog.dismiss();
                }
                break;
            // OK closes the dialog first, then performs the action chosen by isShow when the
            // dialog was opened.
            case R.id.dialog_ok:
                if(dialog!=null){
                    dialog.dismiss();
                }
                // 领券或拨打电话
                if(isShow){
                    get_coupon();
                }else {
                    CallManager call =new CallManager(instance);
                    // Dials using the merchant name and number that setData stored.
                    call.DialBack(nickName,tel_phone,true);
                }
                break;
        }
    }

    /**
     * Builds a new dialog on every call and replaces the dialog field, so Cancel and OK always
     * dismiss the most recent one; b chooses the coupon texts (true) or the call text (false).
     */
    private void showMyDialog(boolean b) {
        RelativeLayout dia_lay = (RelativeLayout) LayoutInflater.from(instance).inflate(R.layout.act_dialog,null);
         dialog = new AlertDialog.Builder(instance).create();
        // An AlertDialog builds its own window content when first shown, so show() must run before
        // setContentView, or the custom layout would be replaced.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(dia_lay);

        dialog_cancel = (Button) dia_lay.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);
        dialog_ok = (Button) dia_lay.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(this);
        TextView dialog_text_about = (TextView) dia_lay.findViewById(R.id.dialog_text_about);
        TextView dialog_text_msg = (TextView) dia_lay.findViewById(R.id.dialog_text_msg);
        TextView dialog_text = (TextView) dia_lay.findViewById(R.id.dialog_text);

        // For a coupon, the title becomes R.string.title and the extra line shows dh_ts; for a
        // call, the extra line is hidden and the title keeps the layout's text.
        if(b){
            dialog_text_msg.setVisibility(View.VISIBLE);
            dialog_text_msg.setText(dh_ts);//提示信息
            dialog_text_about.setText(dh_sm);
            dialog_text.setText(R.string.title);
        }else{
           dialog_text_msg.setVisibility(View.GONE);
           dialog_text_about.setText("是否拨打VIP热线？");
        }
    }

    private void get_coupon() {
        // Without a merchant id nothing is requested; the server's msg is toasted whatever the
        // result, and network errors produce no message.
        if(!TextUtils.isEmpty(sjId)){
            app.getCoupon(sjId, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(instance,msg,Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });

        }

    }

    /**
     * Caches a grid cell's ImageView in the view's tag so recycled cells skip findViewById.
     */
    public class ViewHolder{
        public ImageView img_pic;
    }

    public class MyGridViewAdapter extends BaseAdapter{
        private Context context;
        private List<String> imgList = new ArrayList<String>();
        /**
         * A single rounded-corner transform, built with 14, is shared by every cell.
         */
        private PicassoRoundTrans trans = new PicassoRoundTrans(14);
        public MyGridViewAdapter(Context context){
            this.context = context;
        }
        /**
         * Keeps a reference to the given list rather than a copy; callers must call
         * notifyDataSetChanged afterwards.
         */
        public void addList(List<String> imgList){
            this.imgList = imgList;
        }
        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object getItem(int i) {
            return imgList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder  holder = null;
            // Inflates only when no recycled view is offered; otherwise it reuses the holder
            // stored in the view's tag.
            if(view == null){
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.img_adapter_item,null);
                holder.img_pic = (ImageView) view.findViewById(R.id.img_pic);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }

            String imgUrl = imgList.get(position);

            // Empty URLs are skipped without a request.
            if(!TextUtils.isEmpty(imgUrl)){
                Picasso.with(context).load(imgUrl)
                        //高效解码
                        .config(Bitmap.Config.RGB_565).fit().transform(trans).into(holder.img_pic);
            }

            return view;
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing this list also empties the adapter's list, because both hold the same object.
        if(imgList!=null){
            imgList.clear();
        }
        setContentView(R.layout.empty_view);
        super.onDestroy();
    }
}
