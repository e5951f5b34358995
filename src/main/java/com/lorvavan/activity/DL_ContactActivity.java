/*
 * Shows the agent's QR code image, fetched from the server when the screen loads, and lets the
 * user replace it. Tapping the image offers gallery or camera. The chosen photo's path is passed
 * through PhotoBitmapUtils.amendRotatePhoto and then to Cropper_Activity under request code 102,
 * and the cropped path that comes back is kept in new_logo_url and previewed. Tapping tx_postimg
 * uploads that file. Only when the reply carries a non-empty data.file value is a second request
 * sent to bind that URL as the QR code, and one progress dialog stays open across both requests.
 * fileName carries the camera's output path through the round trip to the camera app.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.lorvavan.R;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.MD5;
import com.lorvavan.tools.PhotoBitmapUtils;
import com.lorvavan.tools.TUtils;
import com.lorvavan.ui.MMAlert;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//联系我
public class DL_ContactActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Kept so the anonymous callbacks below can pass the activity as a Context, since inside them
     * `this` is the callback object.
     */
    private DL_ContactActivity instance;
    private ImageView img_post;
    /**
     * Local path of the cropped image from Cropper_Activity's "logo_url" extra. It is null until a
     * crop result arrives, and the upload click refuses to run while it is empty.
     */
    private String new_logo_url;
    private UserConfig userConfig;
    /**
     * Request codes that startActivityForResult sends and onActivityResult matches; the crop
     * result uses the literal 102 rather than a constant.
     */
    private static final int GETICON_CAMERA = 1;//相机获取图片
    private static final int GETNAME = 2;
    private static final int GETICON_LOCAL = 3;      //本地获取图片
    /**
     * Set just before the camera intent starts and read back in doChoose when the camera returns
     * no data Uri, so it must already hold the path of the file the camera wrote.
     */
    private String fileName = "";//相机获取图片路径
    private ImageView img_back;
    private TextView tx_postimg;

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance=this;
        userConfig=UserConfig.instance();
        setContentView(R.layout.dl_contact_lay);
    }

    @Override
    public void loadData() {
        img_back=(ImageView)findViewById(R.id.img_back);
        img_post=(ImageView)findViewById(R.id.img_post);
        tx_postimg=(TextView)findViewById(R.id.tx_postimg);
        img_back.setOnClickListener(this);
        img_post.setOnClickListener(this);
        tx_postimg.setOnClickListener(this);
        // Called only after img_post is bound, because the response callback loads the image
        // straight into that view.
        getData_pic();
    }

    //从服务器拿自己的二维码
    private void getData_pic() {
        // The sign is MD5.toMD5 over the action name, then the login name, then
        // Configure.sign_key, joined in that order; for login "a1" the input is "getQrcodeData" +
        // "a1" + key.
        String md5= MD5.toMD5("getQrcodeData"+userConfig.SJlogin_name+ Configure.sign_key);
        OkHttpUtils.post()
                .url("http://shop.example/api/Agent/getQrcodeData")
                .addParams("login_name",userConfig.SJlogin_name)
                .addParams("sign",md5)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The body is expected to be JSON whose "data" string is the image
                            // URL. If the field is missing or empty the view keeps its layout
                            // image, and a body that is not JSON is caught and only printed.
                            if (jsonObject.has("data")){
                                String pic_url=jsonObject.getString("data");
                                if (!TextUtils.isEmpty(pic_url)){
                                    // RGB_565 stores 2 bytes per pixel instead of the 4 used by
                                    // ARGB_8888, halving bitmap memory and dropping transparency.
                                    Picasso.with(instance).
                                            load(pic_url).
                                            config(Bitmap.Config.RGB_565)
                                            .into(img_post);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_postimg:
                // Uploading needs a finished crop. Before the first crop result, new_logo_url is
                // null and only a toast is shown.
                if (!TextUtils.isEmpty(new_logo_url)){
                    upLoadParams(new_logo_url);
                }else {
                    Toast.makeText(instance,"图片路径为空",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_post:
                selectImg();
                break;
        }
    }

    private void selectImg(){
        // The labels come from R.array.camer_item. Index 0 opens the gallery and 1 the camera; any
        // other index does nothing.
        MMAlert.showAlert(instance, "",
                getResources().getStringArray(R.array.camer_item), null,
                new MMAlert.OnAlertSelectId() {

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

    // 从相册选择照片
    protected void getImageFromGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, GETICON_LOCAL);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相册失败",
                    Toast.LENGTH_SHORT).show();
        }
    }

    // 照相获取图片
    private void getImageFromCamera() {
        try {
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // 临时文件
            fileName = PhotoBitmapUtils.getPhotoFileName(instance);
            // The file is created empty up front so the camera can write into it through
            // EXTRA_OUTPUT. A createNewFile failure is only printed, and the camera is still
            // launched.
            File file = new File(fileName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // When EXTRA_OUTPUT is given, the camera writes the image to this file and the
            // returned Intent may carry no data Uri, which is why doChoose falls back to fileName.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, GETICON_CAMERA);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相机失败", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip all handling and only reach super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GETICON_CAMERA:
                    doChoose(false, data);
                    break;
                case GETICON_LOCAL:
                    doChoose(true, data);
                    break;
                case 102://裁剪后的结果
                    new_logo_url=data.getStringExtra("logo_url");
                    if (!TextUtils.isEmpty(new_logo_url)){
                        Picasso.with(instance)
                                .load("file://"+new_logo_url)
                                .resize(300,300)
                                .config(Bitmap.Config.RGB_565)
                                .into(img_post);
                    }
                    break;
            }
        }
        // Runs for every result, whatever its code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //上传文件
    private void upLoadParams(String logo_url){
        // The dialog opens before the existence check, so the early return below must close it
        // itself.
        TUtils.showProgressDialog("上传中...",instance);
        File file = new File(logo_url);
        if (!file.exists()) {
            TUtils.cancelProgressDialog();
            Toast.makeText(instance,"文件不存在，请修改文件路径",Toast.LENGTH_SHORT).show();
            return;
        }
        // The sign covers action "uploadQrcodeData" plus login name and key. The file is sent as
        // multipart part "file", named after the file's own name.
        Map<String,String> param = new HashMap<>();
        param.put("login_name",userConfig.SJlogin_name);
        param.put("sign", MD5.toMD5("uploadQrcodeData"+userConfig.SJlogin_name+Configure.sign_key));
        Map<String,String> headers=new HashMap<>();
        headers.put("Content-Disposition","form-data;filename=enctype");
        OkHttpUtils.post().url("http://shop.example/api/Agent/uploadQrcodeData")
                .params(param)
                .headers(headers)
                .addFile("file",file.getName(),file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        TUtils.cancelProgressDialog();
                        Toast.makeText(instance,"上传失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Success means a "data" object with a non-empty "file" string. A
                            // missing "data" object throws JSONException and, like an empty
                            // "file", falls through to the failure toast.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("file")){
                                String file_url=data.getString("file");
                                if (!TextUtils.isEmpty(file_url)){
                                    // Returning here skips the failure handling below and leaves
                                    // the progress dialog open; post_toServer closes it when its
                                    // own request ends.
                                    post_toServer(file_url);
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        TUtils.cancelProgressDialog();
                        Toast.makeText(instance,"上传失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Second step of an upload: it sends the URL returned by the upload as the "qrcode" parameter,
     * signed with action "qrcodeDataToServer".
     */
    private void post_toServer(String url) {
        String md5=MD5.toMD5("qrcodeDataToServer"+userConfig.SJlogin_name+Configure.sign_key);
        OkHttpUtils.post()
                .url("http://shop.example/api/Agent/qrcodeDataToServer")
                .addParams("login_name",userConfig.SJlogin_name)
                .addParams("qrcode",url)
                .addParams("sign",md5)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        TUtils.cancelProgressDialog();
                        Toast.makeText(instance,"上传失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        // The dialog is closed before parsing, so it goes away even when the reply
                        // is not JSON. Whatever "msg" the server returns is shown, with no check
                        // of a success code.
                        TUtils.cancelProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String msg=jsonObject.getString("msg");
                            Toast.makeText(instance,msg,Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 获取图片
    private void doChoose(boolean isGallery, Intent data) {
        // Gallery results always go through originalImage. Camera results use the returned data
        // Uri when there is one, and otherwise the file saved at fileName.
        if (isGallery) {
            originalImage(data);
        } else {
            if (data != null && data.getData() != null) {
                originalImage(data);
            } else {
                if (!TextUtils.isEmpty(fileName)) {
                    // The path returned here, not fileName itself, is what goes to
                    // Cropper_Activity for cropping.
                    String filepath = PhotoBitmapUtils.amendRotatePhoto(fileName, instance);
                    //开启切图功能
                    startActivityForResult(new Intent(instance,Cropper_Activity.class)
                            .putExtra("img_url",filepath),102);
                }
            }
        }
    }

    private void originalImage(Intent data) {
        Uri selectedImage = data.getData();
        if (!TextUtils.isEmpty(selectedImage.getAuthority())) {
            Cursor cursor = getContentResolver().query(selectedImage,
                    new String[] { MediaStore.Images.Media.DATA }, null, null,
                    null);
            // If the resolver returns no cursor, the selection is dropped without any message.
            if (null == cursor) {
                return;
            }
            cursor.moveToFirst();
            String filepath = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            // The cursor is closed as soon as the path is read, before the slower rotation and
            // crop steps.
            cursor.close();
            // 判断拍照后相片是否有旋转角度，有旋转角度将其旋转过来
            if (!TextUtils.isEmpty(filepath)) {
                String filepath1 = PhotoBitmapUtils.amendRotatePhoto(filepath, instance);
                //开启切图功能
                startActivityForResult(new Intent(instance,Cropper_Activity.class)
                        .putExtra("img_url",filepath1),102);
            }
        } else {
            // With no authority the Uri already names a file path, so no resolver query is needed.
            String filepath2 = selectedImage.getPath();
            if (!TextUtils.isEmpty(filepath2)) {
                String filepath3 = PhotoBitmapUtils.amendRotatePhoto(filepath2, instance);
                //开启切图功能
                startActivityForResult(new Intent(instance,Cropper_Activity.class)
                        .putExtra("img_url",filepath3),102);
            }
        }
    }

}
