/*
 * Crops a Picasso image to its centered square, then rounds it into a circle by passing half the
 * side as the radius to PicassoRoundTrans.round.
 */
package com.lorvavan.tools;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * 描述:Picasso新闻图片，裁成正方形后切成圆形
 */
public class PicassoNewsRoundTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // For a 200x100 image the size is 100 and the crop starts at x 50, y 0.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        // createBitmap may hand back the source itself when nothing is cropped, and that bitmap is
        // still needed, so it is not recycled then.
        if (square != source) {
            source.recycle();
        }
        return PicassoRoundTrans.round(square, size / 2f);
    }

    @Override
    public String key() {
        return "newsCircle";
    }
}
