/*
 * Draws a plain grid with no map data, unlike Tencent's MapView, which renders map tiles. The
 * paired TencentMap holds the centre and marker and invalidates this view on each change, so
 * onDraw shows the marker, or a cross when no marker is set.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.Locale;

/**
 * Stand-in for Tencent's MapView (not served by any registry; a map renderer is not rebuilt): a
 * plain grid, the marker at the centre with its title, and the centre's coordinates. Dragging pans
 * the centre, about 0.0001 degree a pixel.
 */
public class MapView extends View {

    private final TencentMap map = new TencentMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentMap getMap() {
        return map;
    }

    private float lastX, lastY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && map.center != null) {
            map.setCenter(new LatLng(map.center.latitude + (event.getY() - lastY) * 0.0001,
                    map.center.longitude - (event.getX() - lastX) * 0.0001));
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
        paint.setColor(Color.rgb(0xC8, 0xD4, 0xC0));
        float step = 40 * getResources().getDisplayMetrics().density;
        for (float x = 0; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = 0; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        if (map.marker != null) {
            paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
            canvas.drawCircle(cx, cy, 10 * getResources().getDisplayMetrics().density, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(map.marker.title, cx, cy - paint.getTextSize() * 1.5f, paint);
        }
        if (map.marker == null && map.center != null) {
            paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
            canvas.drawLine(cx - 20, cy, cx + 20, cy, paint);
            canvas.drawLine(cx, cy - 20, cx, cy + 20, paint);
        }
        if (map.center != null) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText(String.format(Locale.US, "%.5f, %.5f", map.center.latitude, map.center.longitude),
                    cx, getHeight() - paint.getTextSize(), paint);
        }
    }
}
