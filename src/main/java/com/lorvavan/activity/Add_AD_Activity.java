/*
 * Lets a merchant set one image ad slot. Tapping the image opens the gallery picker, and
 * onActivityResult turns the chosen Uri into a file path and previews it. The confirm button
 * uploads the file, then saves the returned file address and the typed link into the slot. The
 * field path links these steps: confirm is refused with a toast until a pick has set it. The two
 * server calls run in sequence, and the second runs only after the first returns code 1 with a
 * data object.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.R;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.MD5;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import java.io.File;

import okhttp3.Call;

/**
 * 设置一个图片广告位：extra "add_pic"为图片位（如pic1），"add_pic_url"为其链接位（如pic1_url）。
 * 从相册选图上传（Agent/uploadFiled），再把图片地址和链接存到广告位（editAd）
 */
public class Add_AD_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the gallery pick, checked in onActivityResult.
     */
    private static final int PICK = 1;
    private ImageView ad_img;
    private EditText ad_link;
    /**
     * Local file path of the picked image; it stays null until a pick succeeds, which is what the
     * confirm check tests.
     */
    private String path;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.add_ad_act);
        ((TextView) getView(R.id.main_title)).setText("图片广告");
        ad_img = getView(R.id.ad_img);
        ad_link = getView(R.id.ad_link);
        ad_img.setOnClickListener(this);
        getView(R.id.back_btn).setOnClickListener(this);
        getView(R.id.ad_ok).setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.ad_img:
                // ACTION_PICK with an image MIME type lets the chosen gallery app return a Uri in
                // the result data.
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK);
                break;
            case R.id.ad_ok:
                if (TextUtils.isEmpty(path)) {
                    Toast.makeText(this, "请选择广告图片", Toast.LENGTH_SHORT).show();
                } else {
                    upload();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a Uri leave the previous path
        // and preview unchanged.
        if (requestCode != PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // Starts from the raw Uri path, which serves file Uris; a Uri with an authority is then
        // resolved through the content resolver.
        path = uri.getPath();
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            // Queries the DATA column to get the on-disk path of a content Uri; if the cursor is
            // null or empty, path keeps the Uri's own path.
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
                cursor.close();
            }
        }
        // fit plus centerCrop scales the image to the ImageView's bounds and crops the overflow.
        Picasso.with(this).load(new File(path)).fit().centerCrop().into(ad_img);
    }

    /**
     * Uploads the picked file as multipart form data along with the login name and a signature,
     * and on success passes the returned file address to editAd.
     */
    private void upload() {
        final UserConfig config = UserConfig.instance();
        File file = new File(path);
        OkHttpUtils.post().url("http://shop.example/api/Agent/uploadFiled")
                .addParams("login_name", config.SJlogin_name)
                .addParams("sign", MD5.toMD5("uploadFiled" + config.SJlogin_name + Configure.sign_key))
                .addFile("file", file.getName(), file).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(Add_AD_Activity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                JSONObject answer;
                try {
                    answer = new JSONObject(response);
                } catch (Exception e) {
                    // A body that is not valid JSON is dropped with no message to the user.
                    return;
                }
                JSONObject data = answer.optJSONObject("data");
                // Any code other than 1, or a missing data object, shows the server's msg and
                // stops before editAd.
                if (answer.optInt("code") != 1 || data == null) {
                    Toast.makeText(Add_AD_Activity.this, answer.optString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Pairs the picture slot name from extra "add_pic" with the uploaded file address,
                // and the link slot name from "add_pic_url" with the trimmed link text, which may
                // be empty.
                new AppActionImpl(Add_AD_Activity.this).editAd(config.SJlogin_name, config.SJtrader_id,
                        getIntent().getStringExtra("add_pic"), data.optString("file"),
                        getIntent().getStringExtra("add_pic_url"), ad_link.getText().toString().trim(),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Toast.makeText(Add_AD_Activity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                                // The screen closes only when the ad was saved; on other codes the
                                // user stays here and can try again.
                                if (response.optInt("code") == 1) {
                                    finish();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(Add_AD_Activity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }
}
