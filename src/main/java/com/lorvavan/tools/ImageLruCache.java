/*
 * Byte-sized memory cache for Volley's ImageLoader, keyed by the string ImageLoader passes in.
 */
package com.lorvavan.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 描述:Volley图片内存缓存，占应用可用内存的八分之一
 */
public class ImageLruCache implements ImageLoader.ImageCache {

    private LruCache<String, Bitmap> cache;

    public ImageLruCache(Context context) {
        int memoryMB = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // getMemoryClass is in megabytes. For a 128 MB class the limit is 128*1024*1024/8 =
        // 16777216 bytes, about 16 MB.
        cache = new LruCache<String, Bitmap>(memoryMB * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counting bytes here is what turns the limit above into a byte budget rather than
                // an entry count.
                return value.getByteCount();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
