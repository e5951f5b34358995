/*
 * Builds timestamped photo file paths and straightens photos whose EXIF tag says they are rotated.
 * amendRotatePhoto decodes the image, rotates it by the tagged angle, and saves the result as a
 * new JPEG at a path from getPhotoFileName. When there is no rotation, or any step fails, it
 * returns the input path unchanged.
 */
package com.lorvavan.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述:拍照文件名，按照片的EXIF方向摆正照片
 */
public class PhotoBitmapUtils {

    /** 应用图片目录下以时间命名的jpg文件路径 */
    public static String getPhotoFileName(Context context) {
        File dir = context.getExternalFilesDir("photo");
        if (dir == null) {
            // getExternalFilesDir returns null when external storage is unavailable, so the folder
            // falls back to internal storage.
            dir = new File(context.getFilesDir(), "photo");
        }
        dir.mkdirs();
        // Names come from the millisecond clock, so two calls in the same millisecond give the
        // same path.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /** 照片需要旋转时写出摆正后的新文件并返回它的路径，否则返回原路径 */
    public static String amendRotatePhoto(String path, Context context) {
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            return path;
        }
        // Decoding is skipped when no rotation is needed; a failed decode also returns the
        // original path.
        Bitmap bitmap = degree == 0 ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        String out = getPhotoFileName(context);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // Only the rotated copy is written, at JPEG quality 90; the original file stays
            // untouched.
            rotated.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return out;
        } catch (IOException e) {
            return path;
        }
    }
}
