/*
 * Loads a bitmap from a URL or a local file path and serves repeat requests from a process-wide
 * cache. On a miss, each call starts its own thread, which opens and decodes the stream, caches
 * the bitmap if decoding worked, and posts the callback to the main looper. The callback runs once
 * per call: synchronously on the caller's thread for a cache hit, and later on the main thread for
 * a miss.
 */
package com.lorvavan.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 描述:后台线程下载图片(没有协议的是本地文件路径)，在主线程回调；下载过的图片留在内存中
 */
public class AsyncBitmapLoader {

    /**
     * Static, so every loader instance shares it. The default sizeOf counts each entry as 1, so 32
     * is a number of bitmaps, not bytes.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<>(32);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ImageCallBack {
        void imageLoad(ImageView imageView, Bitmap bitmap);
    }

    /**
     * key为缓存名，为空时用url；已缓存的图片直接返回，否则返回null，下载完再回调
     */
    public Bitmap loadBitmap(String key, Context context, final ImageView imageView, final String url, final ImageCallBack callBack) {
        final String name = key == null || key.isEmpty() ? url : key;
        Bitmap cached = cache.get(name);
        if (cached != null) {
            callBack.imageLoad(imageView, cached);
            return cached;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // A string with no scheme, such as /sdcard/a.jpg, is opened as a file; anything
                // with a scheme goes through URL.openStream.
                try (InputStream in = Uri.parse(url).getScheme() == null ? new FileInputStream(url) : new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    cache.put(name, bitmap);
                }
                final Bitmap loaded = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // loaded is null when the stream failed or could not be decoded, so the
                        // callback must cope with a null bitmap.
                        callBack.imageLoad(imageView, loaded);
                    }
                });
            }
        }).start();
        return null;
    }
}
