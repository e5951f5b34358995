/*
 * Lets the user set an app name, a logo image and a welcome image, upload them, and then go on to
 * the payment screen. loadData first fetches any settings already saved on the server and shows
 * them. Tapping either image opens a gallery-or-camera choice, and the picked file lands in path1
 * (logo) or path2 (welcome) according to the type field. The submit tap either skips straight to
 * Pay_Way_Activity, when saved settings exist and nothing new was picked, or runs a chain of three
 * requests: upload the logo, upload the welcome image, then post both returned server paths with
 * the name. Each step starts only from the previous step's success callback, so their order is
 * fixed.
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
import android.widget.EditText;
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

/**
 * 推送信息
 *
 */

public class Post_Msg_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Same object as this; kept so the anonymous callbacks can pass the activity as a Context.
     */
    private Post_Msg_Activity instance;
    private UserConfig userConfig;
    /**
     * The payment code and amount are read from the launching intent and forwarded unchanged to
     * Pay_Way_Activity; pay_code falls back to 1 when the extra is absent.
     */
    private int pay_code;
    private String cash;
    private ImageView img_wel;
    private ImageView img_welcome;
    private EditText edit_name;
    /**
     * path1 and path2 are local files picked for the logo and the welcome image; logo_path and
     * welcome_path are the server-side paths returned by the two uploads and sent by post_msg.
     */
    private String path1, path2, app_name, logo_path, welcome_path;
    private String my_logo, my_start, my_title;
    /**
     * Set only when the server already holds a non-empty title, logo and start image, which lets
     * the submit tap skip uploading.
     */
    private boolean has_post = false;

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = this;
        userConfig = UserConfig.instance();
        pay_code = getIntent().getIntExtra("pay_code", 1);
        cash = getIntent().getStringExtra("pay_money");
        setContentView(R.layout.post_msg_lay);
    }

    @Override
    public void loadData() {
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_wel = (ImageView) findViewById(R.id.img_wel);
        img_wel.setOnClickListener(this);
        img_welcome = (ImageView) findViewById(R.id.img_welcome);
        img_welcome.setOnClickListener(this);
        TextView post_pic = (TextView) findViewById(R.id.post_pic);
        post_pic.setOnClickListener(this);

        edit_name = (EditText) findViewById(R.id.edit_name);
        // Fills the name and both image views with the settings already stored on the server, if
        // any.
        get_Pic();
    }


    /**
     * Fetches the saved app settings. On a network error or a code other than 1 nothing is shown
     * and has_post stays false, so the user must pick both images before submitting.
     */
    private void get_Pic() {
        // The sign parameter is the hash of the endpoint name, the login name and
        // Configure.sign_key, concatenated in that order; the other requests build theirs the same
        // way with their own endpoint names.
        final String sign = MD5.toMD5("getAgentAppDataServer" + userConfig.SJlogin_name + Configure.sign_key);
        OkHttpUtils.post()
                .url("http://shop.example/api/Agent/getAgentAppDataServer")
                .addParams("login_name", userConfig.SJlogin_name)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                my_title = data.getString("title");
                                edit_name.setText(my_title);

                                // Relative paths and full URLs are both accepted; an empty value
                                // leaves the view's current image in place.
                                my_logo = data.getString("logo");
                                if (!TextUtils.isEmpty(my_logo)) {
                                    init_logo(my_logo);
                                }
                                my_start = data.getString("start");
                                if (!TextUtils.isEmpty(my_start)) {
                                    init_wel(my_start);
                                }

                                if (!TextUtils.isEmpty(my_title) && !TextUtils.isEmpty(my_logo) && !TextUtils.isEmpty(my_start)) {
                                    has_post = true;
                                }

                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    private void init_logo(String logo) {
        String logo_url;
        if (logo.startsWith("http")) {
            logo_url = logo;
        } else {
            logo_url = "http://shop.example/" + logo;
        }
        // The logo is decoded at 250 by 250 in RGB_565, two bytes per pixel, so about 125,000
        // bytes instead of 250,000 with ARGB_8888.
        Picasso.with(instance)
                .load(logo_url)
                .resize(250, 250)
                .config(Bitmap.Config.RGB_565)
                .into(img_wel);
    }

    private void init_wel(String start) {
        String welcome_url;
        if (start.startsWith("http")) {
            welcome_url = start;
        } else {
            welcome_url = "http://shop.example/" + start;
        }
        // Same URL rule as init_logo; the welcome image uses a 300 by 450 portrait size, about
        // 270,000 bytes in RGB_565.
        Picasso.with(instance)
                .load(welcome_url)
                .resize(300, 450)
                .config(Bitmap.Config.RGB_565)
                .into(img_welcome);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // type records which image the next picker result replaces: 1 for the logo, 2 for the
            // welcome image.
            case R.id.img_wel:
                type = 1;
                selectImg();
                break;
            case R.id.img_welcome:
                type = 2;
                selectImg();
                break;
            case R.id.post_pic:
                // Uploading is skipped only when saved settings exist and neither image was
                // picked; once either image is picked, both must be present, since both go through
                // the upload chain.
                if (has_post && TextUtils.isEmpty(path1) && TextUtils.isEmpty(path2)) {
                    startActivity(new Intent(instance, Pay_Way_Activity.class)
                            .putExtra("pay_code", pay_code)
                            .putExtra("pay_money", cash)
                    );
                    finish();
                } else {
                    // The name is checked first, then the logo, then the welcome image, stopping
                    // with a toast at the first one missing.
                    app_name = edit_name.getText().toString().trim();
                    if (TextUtils.isEmpty(app_name)) {
                        Toast.makeText(instance, "App名字不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(path1)) {
                        Toast.makeText(instance, "上传的Logo图片路径为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(path2)) {
                        Toast.makeText(instance, "上传的启动页图片路径为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    hideSoftWorldInput(edit_name, true);
                    // Only the logo upload starts here; the welcome upload and the final post are
                    // started from its success callback.
                    post_pic(path1);
                }
                break;
        }
    }

    /**
     * Path of the file the camera is asked to write into; doChoose reads it back when the camera
     * result carries no URI.
     */
    private String fileName = "";

    private void selectImg() {
        String[] items = getResources().getStringArray(R.array.camer_item);
        MMAlert.showAlert(instance, "", items, null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                // Item 0 of R.array.camer_item opens the gallery and item 1 the camera; any other
                // index does nothing.
                switch (whichButton) {
                    case 0:
                        getImageFromGallery();
                        break;
                    case 1:
                        getImageFromCamera();
                        break;
                }
            }
        });
    }

    /**
     * Starts an ACTION_PICK for any image type; the result comes back to onActivityResult with
     * GETICON_LOCAL.
     */
    protected void getImageFromGallery() {
        try {
            Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
            openAlbumIntent.setType("image/*");
            startActivityForResult(openAlbumIntent, GETICON_LOCAL);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相册失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The two request codes must stay distinct, since onActivityResult tells the gallery result
     * from the camera result only by them.
     */
    private static final int GETICON_CAMERA = 1;
    private static final String FILE_NAME = "logo_pic.jpg";
    private int type;

    private void getImageFromCamera() {
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            fileName = PhotoBitmapUtils.getPhotoFileName(instance);
            File filedir = new File(fileName);
            // The empty file is created beforehand so the camera app has a target; a failure to
            // create it is only logged, and the capture is still started.
            if (!filedir.exists()) {
                try {
                    filedir.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Uri selectedPictureUri = Uri.fromFile(filedir);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, selectedPictureUri);
            startActivityForResult(openCameraIntent, GETICON_CAMERA);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相机失败", Toast.LENGTH_SHORT).show();
        }
    }

    private static final int GETICON_LOCAL = 3;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks leave path1, path2 and the image views unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GETICON_CAMERA:
                    doChoose(false, data);
                    break;
                case GETICON_LOCAL:
                    doChoose(true, data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Routes a picker result to originalImage when it carries a URI. For the camera, a result
     * without a URI means the photo was written to fileName, which then becomes path1 or path2.
     */
    private void doChoose(boolean fromGallery, Intent data) {
        if (fromGallery) {
            originalImage(data);
        } else {
            if (data != null && data.getData() != null) {
                originalImage(data);
            } else {
                if (!TextUtils.isEmpty(fileName)) {
                    // Any type other than 1 is treated as the welcome image.
                    if (type == 1) {
                        path1 = fileName;
                        Picasso.with(instance)
                                .load("file://" + path1)
                                .resize(250, 250)
                                .config(Bitmap.Config.RGB_565)
                                .into(img_wel);
                    } else {
                        path2 = fileName;
                        Picasso.with(instance)
                                .load("file://" + path2)
                                .resize(300, 450)
                                .config(Bitmap.Config.RGB_565)
                                .into(img_welcome);
                    }
                }
            }
        }
    }

    /**
     * Turns a result URI into a local file path, stores it in path1 or path2 according to type,
     * and shows it in the matching view at the same sizes used for the server images.
     */
    private void originalImage(Intent data) {
        Uri orginUri = data.getData();
        if (!TextUtils.isEmpty(orginUri.getAuthority())) {
            Cursor cursor = getContentResolver().query(orginUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // If the query returns no cursor, no path is stored and the previous pick is kept.
            if (null == cursor) {
                return;
            }
            cursor.moveToFirst();
            String pic_url = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
            if (type == 1) {
                path1 = pic_url;
                Picasso.with(instance)
                        .load("file://" + path1)
                        .resize(250, 250)
                        .config(Bitmap.Config.RGB_565)
                        .into(img_wel);
            } else {
                path2 = pic_url;
                Picasso.with(instance)
                        .load("file://" + path2)
                        .resize(300, 450)
                        .config(Bitmap.Config.RGB_565)
                        .into(img_welcome);
            }
        } else {
            String pic_url = orginUri.getPath();
            if (type == 1) {
                path1 = pic_url;
                Picasso.with(instance)
                        .load("file://" + path1)
                        .resize(250, 250)
                        .config(Bitmap.Config.RGB_565)
                        .into(img_wel);
            } else {
                path2 = pic_url;
                Picasso.with(instance)
                        .load("file://" + path2)
                        .resize(300, 450)
                        .config(Bitmap.Config.RGB_565)
                        .into(img_welcome);
            }
        }
    }


    /**
     * Uploads the logo file as a multipart field named file, under a progress dialog that stays
     * open through the welcome upload. Success stores the returned server path in logo_path and
     * hands over to postWelcome_pic.
     */
    public void post_pic(String url) {
        final String sign = MD5.toMD5("uploadFiled" + userConfig.SJlogin_name + Configure.sign_key);
        File file = new File(url);
        // A missing file ends the chain before any request is sent or dialog shown.
        if (!file.exists()) {
            Toast.makeText(instance, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        TUtils.showProgressDialog("上传中...", instance);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Disposition", "form-data;filename=enctype");
        OkHttpUtils.post()
                .url("http://shop.example/api/Agent/uploadFiled")
                .headers(headers)
                .addParams("login_name", userConfig.SJlogin_name)
                .addParams("sign", sign)
                .addFile("file", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        TUtils.cancelProgressDialog();
                        Toast.makeText(instance, "上传失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                JSONObject jsobject = jsonObject.getJSONObject("data");
                                logo_path = jsobject.getString("file");
                                if (!TextUtils.isEmpty(path2)) {
                                    postWelcome_pic(path2);
                                } else {
                                    TUtils.cancelProgressDialog();
                                    Toast.makeText(instance, "上传的启动页图片路径为空", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A code other than 1 ends the chain and shows the server's msg
                                // text.
                                TUtils.cancelProgressDialog();
                                Toast.makeText(instance, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Second step of the chain: uploads the welcome image the same way as post_pic and stores the
     * returned path in welcome_path.
     */
    public void postWelcome_pic(String url) {
        final String sign = MD5.toMD5("uploadFiled" + userConfig.SJlogin_name + Configure.sign_key);
        File file = new File(url);
        if (!file.exists()) {
            Toast.makeText(instance, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Disposition", "form-data;filename=enctype");
        OkHttpUtils.post()
                .url("http://shop.example/api/Agent/uploadFiled")
                .headers(headers)
                .addParams("login_name", userConfig.SJlogin_name)
                .addParams("sign", sign)
                .addFile("file", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        TUtils.cancelProgressDialog();
                        Toast.makeText(instance, "上传失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // The dialog opened in post_pic is closed as soon as this response
                            // arrives, whatever its content.
                            TUtils.cancelProgressDialog();
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                JSONObject jsobject = jsonObject.getJSONObject("data");
                                welcome_path = jsobject.getString("file");

                                // Both server paths must be non-empty before the final request.
                                // Otherwise a retry toast is shown, and the user has to submit
                                // again, which uploads both files anew.
                                if (TextUtils.isEmpty(logo_path) || TextUtils.isEmpty(welcome_path)) {
                                    Toast.makeText(instance, "返回异常，请重试...", Toast.LENGTH_SHORT).show();
                                } else {
                                    post_msg();//上传logo和wel
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Final step: sends the two server paths and the trimmed app name. Success opens
     * Pay_Way_Activity with the same payment extras as the skip path in onClick and closes this
     * screen.
     */
    private void post_msg() {
        final String sign = MD5.toMD5("agentFileAppDataServer" + userConfig.SJlogin_name + Configure.sign_key);
        OkHttpUtils
                .post()
                .url("http://shop.example/api/Agent/agentFileAppDataServer")
                .addParams("login_name", userConfig.SJlogin_name)
                .addParams("logo", logo_path)
                .addParams("start", welcome_path)
                .addParams("title", app_name)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    // Network errors are ignored here; the user stays on this screen and can
                    // submit again.
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The server's msg is shown before the code is checked, so it appears
                            // on success and failure alike.
                            String msg = jsonObject.getString("msg");
                            Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                startActivity(new Intent(instance, Pay_Way_Activity.class)
                                        .putExtra("pay_code", pay_code)
                                        .putExtra("pay_money", cash)
                                );
                                finish();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }
}
