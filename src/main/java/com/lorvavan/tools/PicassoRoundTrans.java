/*
 * Picasso transformation that redraws an image onto a new ARGB_8888 bitmap with rounded corners,
 * filling the shape with a shader of the source clamped at its edges.
 */
package com.lorvavan.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * 描述:Picasso圆角图片，radius为圆角半径（像素）
 */
public class PicassoRoundTrans implements Transformation {

    private final int radius;

    public PicassoRoundTrans(int radius) {
        this.radius = radius;
    }

    /**
     * Also used by PicassoNewsRoundTransform, which passes a fractional radius.
     */
    static Bitmap round(Bitmap source, float radius) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // output is a separate bitmap, so the source is no longer needed once it has been drawn.
        if (output != source) {
            source.recycle();
        }
        return output;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return round(source, radius);
    }

    @Override
    public String key() {
        // The key includes the radius, so Picasso caches images with different radii separately.
        return "round" + radius;
    }
}
