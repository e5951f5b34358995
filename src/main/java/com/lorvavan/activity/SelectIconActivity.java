/*
 * Lets the user pick a new avatar from the gallery, edit the nickname, and upload both. A picked
 * image is turned into a file path and previewed. On save, that path is sent with the nickname; if
 * no image was picked, the stored avatar path is sent instead. On success, UserConfig is updated
 * and result code 2 is set before the screen closes; on failure the screen stays open.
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
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.io.File;

/**
 * 修改头像和昵称（Fx/uploadUserInfo），成功后返回结果2让“我的”页刷新
 */
public class SelectIconActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that ties the gallery result back to this screen.
     */
    private static final int PICK = 1;
    private ImageView select_icon;
    private EditText select_name;
    /**
     * Stays null until an image is picked.
     */
    private String path;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.select_icon_act);
        ((TextView) getView(R.id.main_title)).setText("个人资料");
        select_icon = getView(R.id.select_icon);
        select_name = getView(R.id.select_name);
        select_icon.setOnClickListener(this);
        getView(R.id.back_btn).setOnClickListener(this);
        getView(R.id.select_ok).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        select_name.setText(UserConfig.instance().nickname_l);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.select_icon:
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK);
                break;
            case R.id.select_ok:
                save();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other requests are ignored, and any earlier path is kept.
        if (requestCode != PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // The URI path is the fallback; for a file URI it is already the file's path.
        path = uri.getPath();
        // A URI with an authority, such as a content URI, is looked up in MediaStore for its DATA
        // column. If no row comes back, the raw URI path stays.
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
                cursor.close();
            }
        }
        // fit with centerCrop scales the file to the view's size.
        Picasso.with(this).load(new File(path)).fit().centerCrop().into(select_icon);
    }

    private void save() {
        final String nickname = select_name.getText().toString().trim();
        // The nickname is trimmed, so whitespace alone is rejected.
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no new pick, the current avatar path is sent again.
        File icon = new File(TextUtils.isEmpty(path) ? UserConfig.instance().user_icon_l : path);
        new AppActionImpl(this).UploadFile(nickname, icon, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Toast.makeText(SelectIconActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                // The server's msg is shown for every reply, but only code 1 updates the stored
                // profile and closes the screen.
                if (response.optInt("code") == 1) {
                    // 我的页面在结果2时显示这里的昵称和头像
                    UserConfig.instance().nickname_l = nickname;
                    UserConfig.instance().user_icon_l = icon.getPath();
                    setResult(2);
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the entries stay in place, so the user can try again.
                Toast.makeText(SelectIconActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
