/*
 * Decodes the image at the path in extra "img_url", cuts the largest centred square from it,
 * scales the square down when its side exceeds MAX_SIDE, and previews it. Confirm writes that
 * bitmap as a JPEG at quality 90 to a new path from PhotoBitmapUtils and returns the path. Back,
 * or confirm before a bitmap exists, just closes the screen.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvavan.R;
import com.lorvavan.tools.PhotoBitmapUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片：把extra "img_url"的图片裁成居中的正方形（边长不超过600像素），确定后存成新文件，
 * 返回RESULT_OK和它的路径"logo_url"
 */
public class Cropper_Activity extends BaseActivity implements View.OnClickListener {

    private static final int MAX_SIDE = 600;
    private Bitmap cropped;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.cropper_act);
        ((TextView) getView(R.id.main_title)).setText("裁剪图片");
        getView(R.id.back_btn).setOnClickListener(this);
        getView(R.id.crop_ok).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        Bitmap source = BitmapFactory.decodeFile(getIntent().getStringExtra("img_url"));
        // decodeFile gives null when the file cannot be decoded, and the screen then closes with a
        // toast instead of cropping.
        if (source == null) {
            Toast.makeText(this, "图片无法打开", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        // The offsets centre the square on the long axis; for example, a 1000x800 image gives side
        // 800 and origin (100, 0).
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        // A square of side 800 becomes 600x600, while a square of side 500 is kept unscaled.
        cropped = side > MAX_SIDE ? Bitmap.createScaledBitmap(square, MAX_SIDE, MAX_SIDE, true) : square;
        ((ImageView) getView(R.id.crop_img)).setImageBitmap(cropped);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop_ok && cropped != null) {
            String path = PhotoBitmapUtils.getPhotoFileName(this);
            try (FileOutputStream out = new FileOutputStream(path)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                // The result is set only after compress has run inside the try. On IOException the
                // method returns before finish, so the screen stays open.
                setResult(RESULT_OK, new Intent().putExtra("logo_url", path));
            } catch (IOException e) {
                Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Reached on back and on a successful save; back sets no result, so the caller receives
        // RESULT_CANCELED.
        finish();
    }
}
