/*
 * Vertical wheel picker that draws its string list with the selected item in the middle and its
 * neighbours one row apart, a row being a fifth of the view height. Dragging adds to a pixel
 * offset, and each half row of drag moves the selection one step. Releasing resets the offset and
 * reports the selected text to the listener. setData resets the selection to the middle item.
 */
package com.lorvavan.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:上下拖动选择的滚轮，中间一项为选中项，松手时回调
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private List<String> data = new ArrayList<>();
    private int selected;
    private float offset, lastY;
    private onSelectListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        this.data = data;
        // For five items this picks index 2; for an empty list it is 0.
        selected = data.size() / 2;
        invalidate();
    }

    public void setSelected(int index) {
        // Clamped to the list bounds; with an empty list the selection ends as 0.
        selected = Math.max(0, Math.min(index, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // Five rows fit the view height; the minimum of 1 keeps sizes positive before layout, when
        // the height is 0.
        return Math.max(1, getHeight() / 5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        for (int i = 0; i < data.size(); i++) {
            float y = getHeight() / 2f + (i - selected) * h + offset;
            // Items more than one row outside the view are not drawn.
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            boolean centre = i == selected;
            paint.setTextSize(h * (centre ? 0.6f : 0.45f));
            paint.setColor(centre ? Color.rgb(0xE8, 0x45, 0x3C) : Color.GRAY);
            canvas.drawText(data.get(i), getWidth() / 2f, y + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                // With a row height of 40, a drag of 50 downward moves the selection up one item
                // and leaves an offset of 10, so the text keeps following the finger; at either
                // end of the list the offset simply keeps growing.
                while (offset > h / 2 && selected > 0) {
                    selected--;
                    offset -= h;
                }
                while (offset < -h / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += h;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing snaps straight to the current selection, with no animation.
                offset = 0;
                invalidate();
                if (listener != null && !data.isEmpty()) {
                    listener.onSelect(data.get(selected));
                }
                break;
        }
        return true;
    }
}
