/*
 * Edits a trader's profile: on start it fetches the current record and a list of category names,
 * fills the form, and later sends the edited text fields back in one request. Images take a
 * separate path: a gallery pick or camera capture is rotated, passed to a crop screen, and the
 * cropped file is posted as a multipart upload, either as the logo or as the next gallery slot.
 * The field type records which target started the pick and is read when the crop result returns,
 * while imgList mirrors the pictures shown by the grid. Every request is keyed by trader_loginName
 * and trader_sjid, which loadData derives from the intent extras read in initViews, so initViews
 * must run first.
 */
package com.lorvavan.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.lorvavan.R;
import com.lorvavan.adapter.Img_GridviewAdapter;
import com.lorvavan.custom.MyGridview;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.SJ_MsgGetalBean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.MD5;
import com.lorvavan.tools.PhotoBitmapUtils;
import com.lorvavan.tools.PickerView;
import com.lorvavan.tools.TUtils;
import com.lorvavan.tools.UploadUtil;
import com.lorvavan.ui.MMAlert;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the UploadUtil progress listener; those callbacks are forwarded to handler at the
 * end of the class.
 */
public class SJ_MessageDetil_Activity extends BaseActivity implements View.OnClickListener,UploadUtil.OnUploadProcessListener {

    /**
     * Volley-backed API client used for the profile fetch, the profile update and picture
     * deletion.
     */
    private AppActionImpl app;
    private SJ_MessageDetil_Activity instance;
    private ImageView img_back;
    private TextView tx_post_icon,locat_msg,post_logo,sj_type,tx_cancle,tx_ok;
    private EditText edit_sj_account, edit_sj_pwd,edit_sj_pwd_ok,edit_cash_per,edit_sj_nick_name,edit_sj_about,wiork_time,edit_line_phone;
    private TextView tx_Post_allMsg;
    /**
     * Filled from the intent extra "Trader_ID" but used as a login name when an agent edits
     * another trader.
     */
    private String trader_name;
    private String trader_id;
    /**
     * trader_loginName and trader_sjid identify the trader in every request; the other fields hold
     * form values captured at load or just before submit.
     */
    private String trader_sjid,trader_loginName,nick_name,msg_about,new_pwd,new_pwd_ok,work_time,host_line;
    private Gson gson;
    private UserConfig userConfig;
    private ImageView img_sj_logo;
    private static final String FILE_NAME = "header.jpg";
    /**
     * Request codes share one switch in onActivityResult together with 101, 102 and DELETER_ICON,
     * so the codes actually launched must stay distinct from each other.
     */
    private static final int GETICON_CAMERA = 1;
    private static final int GETNAME = 2;
    private static final int GETICON_LOCAL = 3;
    private static final int DELETER_ICON = 999;
    private static final int CUT_PIC = 4;
    /**
     * Message codes for handler; only UPLOAD_FILE_DONE is acted on there.
     */
    protected static final int UPLOAD_FILE_DONE = 2;
    private static final int UPLOAD_INIT_PROCESS = 4;
    private static final int UPLOAD_IN_PROCESS = 5;
    private Dialog dialog;
    /**
     * sj_meua_sel follows the picker's current row while the dialog is open; sj_meus_code is the
     * committed category, copied from it only when OK is tapped.
     */
    private String sj_meua_sel,sj_meus_code;
    private ImageView img_sj_locat;
    /**
     * Pick target: -1 before any pick, 1 from tx_post_icon, 2 for the logo, 3 for a new gallery
     * picture. Only 2 and 3 have a branch when the crop result returns.
     */
    private int type=-1;
    /**
     * new_logo_url is the cropped file path from the crop screen; sj_url keeps that path for a
     * gallery upload so the success callback can append it to imgList.
     */
    private String new_logo_url,sj_url,icon_url="",logo_url="";
    private MyGridview img_gridview;
    private Img_GridviewAdapter adapter;
    /**
     * Gallery paths or URLs in display order; the grid tap handler offers the add action only
     * while fewer than 8 are held.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Category names from the server; an empty list disables the picker and the category check on
     * submit.
     */
    private List<String> meusList= new ArrayList<>();

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance=this;
        userConfig= UserConfig.instance();
        gson = new Gson();
        app = new AppActionImpl(instance);
        // Both extras may be absent; loadData then falls back to the logged-in trader from
        // UserConfig.
        trader_name = getIntent().getStringExtra("Trader_ID");
        trader_id = getIntent().getStringExtra("trader_id");
        setContentView(R.layout.sj_msg_act);
    }

    @Override
    public void loadData() {
        img_back = (ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        edit_sj_account= (EditText) findViewById(R.id.edit_sj_account);
        edit_sj_pwd= (EditText) findViewById(R.id.edit_sj_pwd);
        edit_sj_pwd_ok= (EditText) findViewById(R.id.edit_sj_pwd_ok);
        edit_cash_per= (EditText) findViewById(R.id.edit_cash_per);
        tx_post_icon= (TextView) findViewById(R.id.tx_post_icon);
        tx_post_icon.setOnClickListener(this);
        img_sj_logo= (ImageView) findViewById(R.id.img_sj_logo);
        post_logo= (TextView) findViewById(R.id.post_logo);
        post_logo.setOnClickListener(this);
        img_sj_locat= (ImageView) findViewById(R.id.img_sj_locat);
        img_sj_locat.setOnClickListener(this);
        edit_sj_nick_name= (EditText) findViewById(R.id.edit_sj_nick_name);
        edit_sj_about= (EditText) findViewById(R.id.edit_sj_about);
        locat_msg= (TextView) findViewById(R.id.locat_msg);
        img_gridview= (MyGridview) findViewById(R.id.img_gridview);
        adapter = new Img_GridviewAdapter(instance);
        img_gridview.setAdapter(adapter);
        img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell at index imgList.size() adds a picture while fewer than 8 are held;
                // e.g. with 3 pictures, index 3 starts a pick and indexes 0 to 2 open the viewer.
                // With 8 pictures every tap opens the viewer.
                if(imgList.size()<8&&position==imgList.size()){
                    type=3;
                    selectImg();
                }else{
                    // The viewer may return a position to delete under DELETER_ICON, handled in
                    // onActivityResult.
                    startActivityForResult(new Intent(instance,MyImage_showActivity.class)
                            .putStringArrayListExtra("imgList",imgList)
                            .putExtra("position",position),DELETER_ICON);
                }
            }
        });
        wiork_time= (EditText) findViewById(R.id.wiork_time);
        edit_line_phone= (EditText) findViewById(R.id.edit_line_phone);
        tx_Post_allMsg= (TextView) findViewById(R.id.tx_Post_allMsg);
        tx_Post_allMsg.setOnClickListener(this);
        // An agent session (IsDL) with a trader passed in edits that trader; otherwise the
        // logged-in trader's own login name and id are used.
        if(userConfig.IsDL&&!TextUtils.isEmpty(trader_name)){
            trader_loginName=trader_name;
            trader_sjid=trader_id;
        }else{
            trader_loginName=userConfig.SJlogin_name;
            trader_sjid=userConfig.SJtrader_id;
        }
        edit_sj_account.setText(trader_loginName);
        // The account is shown but locked, since the login name keys every request.
        edit_sj_account.setEnabled(false);
        sj_type= (TextView) findViewById(R.id.sj_type);
        sj_type.setOnClickListener(this);
        // Both requests are asynchronous; until the category reply arrives, meusList is empty and
        // tapping the category shows the no-category toast.
        getData();
        getSj_MeuaList();
    }

    /**
     * Collects each entry's name into meusList when code is 1; failures, other codes and parse
     * errors leave the list untouched, which keeps the category optional on submit.
     */
    private void getSj_MeuaList() {
        new AppActionImpl(instance).GetSj_MeuaList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if(jsonObject.getInt("code")==1){
                        JSONArray arr=jsonObject.getJSONArray("data");
                       if(arr.length()>0){
                           for(int i=0;i<arr.length();i++){
                               JSONObject jsObject=arr.getJSONObject(i);
                               meusList.add(jsObject.getString("name"));
                           }
                       }
                    }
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

    /**
     * Fetches the current profile; only a code of 1 is mapped, through Gson over the whole
     * response, into the form. Network errors are ignored and the fields stay empty.
     */
    private void getData() {
        app.geteditTrader(trader_loginName, trader_sjid, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if(jsonObject.getInt("code")==1){
                        SJ_MsgGetalBean bean=gson.fromJson(jsonObject.toString(), SJ_MsgGetalBean.class);
                        if(bean!=null){
                            initSjView(bean.getData());
                        }
                    }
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

    /**
     * Copies the record into the form; submit rereads the edit fields, so untouched fields go back
     * with their loaded values.
     */
    private void initSjView(SJ_MsgGetalBean.DataBean data) {
        if(data!=null){
            edit_sj_account.setText(data.getLogin_name());
            edit_sj_nick_name.setText(data.getNick_name());
            nick_name=data.getNick_name();
            edit_sj_about.setText(data.getDescription());
            msg_about=data.getDescription();
            // The category is carried by its display name: the text shown in sj_type is what
            // submit sends back.
            sj_meus_code=data.getCate_name();
            sj_type.setText(sj_meus_code);
            String locat_message=data.getProvince()+data.getCity()+data.getAddress();
            locat_msg.setText(locat_message);
            edit_cash_per.setText(data.getAvatar());
            // The logo URL is kept only when present, so an empty logo leaves the view's default
            // image.
            if(!TextUtils.isEmpty(data.getLogo())){
                logo_url=data.getLogo();
                Picasso.with(instance).load(data.getLogo()).config(Bitmap.Config.RGB_565).fit().into(img_sj_logo);
            }
            wiork_time.setText(data.getOpeningTime());
            work_time=data.getOpeningTime();
            edit_line_phone.setText(data.getServicePhone());
            host_line=data.getServicePhone();
            // Slots pic1 to pic8 are appended in order with empty slots skipped, so list indexes
            // close up gaps: with only pic1 and pic3 set, pic3 sits at index 1.
            if(!TextUtils.isEmpty(data.getPic1())){
                imgList.add(data.getPic1());
            }
            if(!TextUtils.isEmpty(data.getPic2())){
                imgList.add(data.getPic2());
            }
            if(!TextUtils.isEmpty(data.getPic3())){
                imgList.add(data.getPic3());
            }
            if(!TextUtils.isEmpty(data.getPic4())){
                imgList.add(data.getPic4());
            }
            if(!TextUtils.isEmpty(data.getPic5())){
                imgList.add(data.getPic5());
            }
            if(!TextUtils.isEmpty(data.getPic6())){
                imgList.add(data.getPic6());
            }
            if(!TextUtils.isEmpty(data.getPic7())){
                imgList.add(data.getPic7());
            }
            if(!TextUtils.isEmpty(data.getPic8())){
                imgList.add(data.getPic8());
            }
            // The adapter is handed imgList and refreshed; every later change to imgList repeats
            // this addList and notify pair.
            if(imgList.size()>0){
                adapter.addList(imgList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            // tx_cancle and tx_ok belong to the category dialog; showMyDialog points their clicks
            // at this method.
            case R.id.tx_cancle:
                if(dialog!=null){
                    dialog.dismiss();
                }
                break;
            case R.id.tx_ok:
                if(dialog!=null){
                    dialog.dismiss();
                }
                 // Commits the picker's current row as the category and shows it.
                 sj_meus_code=sj_meua_sel;
                sj_type.setText(sj_meua_sel);
                break;
            case R.id.sj_type:
                hideSoftWorldInput(edit_sj_pwd_ok, true);
               // Without categories the picker would have no rows, so a toast is shown instead.
               if(meusList.size()>0){
                   showMyDialog();
               }else{
                   Toast.makeText(instance,"暂无VIP分类", Toast.LENGTH_SHORT).show();
               }
                break;
            case R.id.img_sj_locat:
                // Request 101 returns the chosen address text under "locat"; only the label is
                // updated here.
                startActivityForResult(new Intent(instance,Tengxun_MapActivity.class).putExtra("login_name",trader_loginName).putExtra("trader_sjid",trader_sjid),101);
                break;
            case R.id.tx_Post_allMsg:
                nick_name= edit_sj_nick_name.getText().toString().trim();
                msg_about=edit_sj_about.getText().toString().trim();
                new_pwd= edit_sj_pwd.getText().toString().trim();
                new_pwd_ok= edit_sj_pwd_ok.getText().toString().trim();
                sj_meus_code=sj_type.getText().toString().trim();
                // Two blank fields compare equal, so the check passes and an empty new_pwd is
                // sent.
                if(!new_pwd.equals(new_pwd_ok)){
                    Toast.makeText(instance,"前后密码不一致", Toast.LENGTH_SHORT).show();
                }else{
                    // A category is required only when the server offered categories; both
                    // branches then read the hours and phone and submit.
                    if(meusList.size()>0){
                        if(TextUtils.isEmpty(sj_meus_code)){
                            Toast.makeText(instance, "请设置VIP类型", Toast.LENGTH_SHORT).show();
                        }else{
                            work_time=wiork_time.getText().toString().trim();
                            host_line=edit_line_phone.getText().toString().trim();
                            uploadMsgParams();
                        }
                    }else{
                        work_time=wiork_time.getText().toString().trim();
                        host_line=edit_line_phone.getText().toString().trim();
                        uploadMsgParams();
                    }
                }
                break;
            case R.id.tx_post_icon:
                // Type 1 goes through pick and crop, but no branch at the crop result handles it.
                type=1;
                selectImg();
                break;
            case R.id.post_logo:
                type=2;
                selectImg();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if(imgList!=null){
            imgList.clear();
        }
        // Empties the picture list and swaps in an empty layout before the base teardown runs.
        setContentView(R.layout.empty_view);
        super.onDestroy();
    }
    /**
     * Builds the bottom category picker. show runs before the window content is set, because
     * AlertDialog installs its own layout when first shown and would replace content set earlier.
     */
    private void showMyDialog() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(instance).inflate(R.layout.act_dialog_sel_num, null);//定义窗口布局
        dialog = new AlertDialog.Builder(instance).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(layout);//让对话框显示我们定义的布局
        tx_cancle = (TextView) layout.findViewById(R.id.tx_cancle);
        tx_ok = (TextView) layout.findViewById(R.id.tx_ok);
        tx_cancle.setOnClickListener(this);
        tx_ok.setOnClickListener(this);
        PickerView pickerView = (PickerView) layout.findViewById(R.id.picker);
        pickerView.setData(meusList);
        // sj_meua_sel changes only through this callback, so OK commits whatever row the picker
        // last reported.
        pickerView.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                sj_meua_sel=text;
            }
        });
        // Preselects the second row when there are at least two names, else the first; with three
        // names, row 1 starts highlighted.
        if(meusList.size()>1){
            pickerView.setSelected(1);
        }else{
            pickerView.setSelected(0);
        }
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Lifts the sheet 40 pixels above the bottom edge.
        lp.y = 40; //设置Y轴偏移量
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.DataSheetAnimation);//添加动画
    }

    /**
     * Sends all text fields in one call; the response's msg is toasted whatever its code, and
     * network errors are silent.
     */
    private void uploadMsgParams() {
        app.uploadTrader(trader_loginName, trader_sjid, nick_name, msg_about, new_pwd, work_time, host_line,
                sj_meus_code, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            String msg=jsonObject.getString("msg");
                            Toast.makeText(instance,msg, Toast.LENGTH_SHORT).show();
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
    /**
     * Posts the cropped logo as multipart part "logo". The argument is a local file path and
     * shadows the logo_url field. The progress dialog opened first is closed on each exit: missing
     * file, error or response.
     */
    private void upLoadParams(String logo_url) {
        TUtils.showProgressDialog("上传中...",instance);
        File file= new File(logo_url);
        if (!file.exists()) {
            TUtils.cancelProgressDialog();
            Toast.makeText(instance,"文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
            Map<String, String> param = new HashMap<>();
            param.put("login_name", trader_loginName);
            param.put("id", trader_sjid);
            // The signature is the MD5 of the method name, the login name and Configure.sign_key
            // joined in that order; uploadPic below uses the same scheme with its own method name.
            param.put("sign", MD5.toMD5("uploadTrader" + trader_loginName + Configure.sign_key));
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Disposition", "form-data;filename=enctype");
            OkHttpUtils.post().url("http://api.shop.example/api/Trader/uploadTrader")
                    .params(param)
                    .headers(headers)
                    .addFile("logo", file.getName(), file)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    TUtils.cancelProgressDialog();
                    Toast.makeText(instance,"上传失败", Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onResponse(String response) {
                    TUtils.cancelProgressDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg=jsonObject.getString("msg");
                        Toast.makeText(instance,msg, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
    }
    /**
     * Choice 0 picks from the gallery, 1 captures with the camera, anything else does nothing.
     * Callers set type beforehand, as it is read only when the crop result comes back.
     */
    private void selectImg() {
        MMAlert.showAlert(instance, "", getResources().getStringArray(R.array.camer_item),
                null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                getImageFromGallery();
                                break;
                            case 1:
                                getImageFromCamera();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }
    /***
     * 从相册中取图片
     */

    protected void getImageFromGallery() {
        try {
            // Any failure to launch the picker shows a toast instead of propagating.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent,GETICON_LOCAL);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相册失败", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Path the camera was told to write; doChoose falls back to it when the camera returns no data
     * Uri.
     */
    String fileName = "";
    /**
     * 从相机中取照片
     */
    private void getImageFromCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            fileName = PhotoBitmapUtils.getPhotoFileName(instance);
            File file = new File(fileName);
            // A failed createNewFile is only logged and the camera is still launched.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // EXTRA_OUTPUT makes the camera write the full image to that file, which is why the
            // result may carry no Uri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, GETICON_CAMERA);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相机失败", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request, but super still receives
        // them.
        if (resultCode == RESULT_OK){
            switch (requestCode) {
                case GETICON_LOCAL:
                    doChoose(true, data);// 从相册中获取头像
                    break;
                case GETICON_CAMERA:
                    doChoose(false,data);// 从相机中获取头像
                    break;
                // 101 is the map screen; 102 below is the crop screen, whose "logo_url" extra is
                // the cropped file path.
                case 101:
                    String locatStr=data.getStringExtra("locat");
                    if(!TextUtils.isEmpty(locatStr)){
                        locat_msg.setText(locatStr);
                    }
                    break;
                case 102:
                    new_logo_url=data.getStringExtra("logo_url");
                    if(!TextUtils.isEmpty(new_logo_url)){
                        // Logo: the cropped file is shown at once from local storage, then
                        // uploaded.
                        if(type==2){
                            Picasso.with(instance).load("file://"+new_logo_url).resize(200,200).config(Bitmap.Config.RGB_565).into(img_sj_logo);
                            upLoadParams(new_logo_url);
                        }else if(type==3){
                            // The slot key is one past the current count; with 3 pictures the
                            // upload goes to key pic4.
                            int size=imgList.size();
                            sj_url = new_logo_url;
                            upLoadSinglrPic("pic"+(size+1),sj_url);
                        }
                    }
                    break;
                case DELETER_ICON:
                    // The viewer's value is used as 1-based: 2 deletes server key pic2 and, after
                    // the reply, list index 1; -1 means nothing to delete.
                    int position=data.getIntExtra("data",-1);
                    if(position !=-1){
                        delPic(position,"pic"+position);
                    }
                    break;
            }
        }
    super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * After any reply that carries a msg, removes list index position-1 and refreshes the grid;
     * network errors change nothing.
     */
    private void delPic(final int position, String str) {
        app.delPic(trader_loginName, trader_sjid, str, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    jsonObject.getInt("code");
                    String msg=jsonObject.getString("msg");
                    Toast.makeText(instance,msg,Toast.LENGTH_SHORT).show();
                    imgList.remove(position-1);
                    adapter.addList(imgList);
                    adapter.notifyDataSetChanged();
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


    /**
     * Posts one gallery picture under the given slot key, with the same progress dialog handling
     * as the logo. On a reply carrying msg, sj_url is appended, so sj_url must still hold this
     * upload's path when the reply arrives.
     */
    private void upLoadSinglrPic(final String key, String pic_url) {
        TUtils.showProgressDialog("上传中...",instance);
        File file= new File(pic_url);
        if (!file.exists()) {
            TUtils.cancelProgressDialog();
            Toast.makeText(instance,"文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("login_name", trader_loginName);
        param.put("id", trader_sjid);
        param.put("sign", MD5.toMD5("uploadPic" + trader_loginName + Configure.sign_key));
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Disposition", "form-data;filename=enctype");
        OkHttpUtils.post().url("http://api.shop.example/api/Trader/uploadPic")
                .params(param)
                .headers(headers)
                .addFile(key, file.getName(),file).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                TUtils.cancelProgressDialog();
                Toast.makeText(instance, "上传失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                TUtils.cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                    imgList.add(sj_url);
                    if(adapter!=null){
                        adapter.addList(imgList);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Gallery results go straight to originalImage. A camera result uses its Uri when present;
     * otherwise the file saved in fileName is passed through amendRotatePhoto and sent to the crop
     * screen under request 102.
     */
    private void doChoose(boolean fromAlbum,Intent data) {
        if(fromAlbum){
            originalImage(data);
        }else{
            if(data!=null&&data.getData()!=null){
                originalImage(data);
            }else{
                if(!TextUtils.isEmpty(fileName)){
                    String filepath=	PhotoBitmapUtils.amendRotatePhoto(fileName,instance);
                    startActivityForResult(new Intent(instance,Cropper_Activity.class).putExtra("img_url",filepath), 102);
                }
            }
        }
    }
    /**
     * Resolves a picked Uri to a file path: Uris with an authority are queried for MediaStore's
     * DATA column, others use the Uri path directly. Either path goes through amendRotatePhoto and
     * then to the crop screen under request 102.
     */
    private void originalImage(Intent data) {
        Uri uri = data.getData();
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            // 查询选择图片
            Cursor cursor = getContentResolver().query(
                    uri,
                    new String[] {MediaStore.Images.Media.DATA},
                    null,
                    null,
                    null);
            // 返回 没找到选择图片
            if (null == cursor) {return;}
            // 光标移动至开头 获取图片路径
            cursor.moveToFirst();
            // An empty path stops here without opening the crop screen.
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
            if(!TextUtils.isEmpty(path)){
                String filepath=	PhotoBitmapUtils.amendRotatePhoto(path,instance);
                startActivityForResult(new Intent(instance,Cropper_Activity.class).putExtra("img_url",filepath), 102);
            }
        } else {
            // A Uri without an authority, such as a file Uri, already carries the path.
            String path=uri.getPath();
            if(!TextUtils.isEmpty(path)){
                String filepath=	PhotoBitmapUtils.amendRotatePhoto(path,instance);
                startActivityForResult(new Intent(instance,Cropper_Activity.class).putExtra("img_url",filepath), 102);
            }
        }
    }

    /**
     * Each UploadUtil callback becomes a Message for handler, so its handling runs on the looper
     * of the thread that built this activity, the main thread.
     */
    @Override
    public void onUploadDone(int responseCode, String message) {
        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }
    @Override
    public void onUploadProcess(int uploadSize) {
        Message msg = Message.obtain();
        msg.what = UPLOAD_IN_PROCESS;
        msg.arg1 = uploadSize;
        handler.sendMessage(msg);
    }
    @Override
    public void initUpload(int fileSize) {
        Message msg = Message.obtain();
        msg.what = UPLOAD_INIT_PROCESS;
        msg.arg1 = fileSize;
        handler.sendMessage(msg);
    }
    /**
     * Only UPLOAD_FILE_DONE is acted on; progress messages are dropped. A reply with code 1 toasts
     * and, for a gallery upload (type 3), appends sj_url; other codes only toast, and parse errors
     * are swallowed.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch (msg.what) {
                case UPLOAD_FILE_DONE:
                    TUtils.cancelProgressDialog();
                    String re = (String) msg.obj;
                    try {
                        JSONObject jo = new JSONObject(re);
                        int code =jo.getInt("code");
                        String err = jo.getString("msg");
                        if(code==1){
                            Toast.makeText(instance, err, Toast.LENGTH_SHORT).show();
                            if(type==3){
                                imgList.add(sj_url);
                                adapter.addList(imgList);
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            Toast.makeText(instance,err,Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };
}
