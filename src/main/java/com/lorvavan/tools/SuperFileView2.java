/*
 * Frame layout that shows a document in an embedded TbsReaderView. show asks the registered
 * listener for a file, and the listener answers by calling displayFile. displayFile adds the
 * reader view on first use and opens the file if the reader accepts its extension. onStopDisplay
 * stops the reader when one exists.
 */
package com.lorvavan.tools;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * 描述:文件预览：把文件交给腾讯文件阅读器显示
 */
public class SuperFileView2 extends FrameLayout {

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 view);
    }

    private OnGetFilePathListener listener;
    private TbsReaderView reader;

    public SuperFileView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        this.listener = listener;
    }

    /** 向监听者要文件路径，由它调用displayFile */
    public void show() {
        if (listener != null) {
            listener.onGetFilePath(this);
        }
    }

    public void displayFile(File file) {
        if (reader == null) {
            // Created once and reused for later files.
            reader = new TbsReaderView(getContext());
            addView(reader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        String name = file.getName();
        // The extension is the text after the last dot; a name with no dot passes the whole name,
        // since lastIndexOf returns -1.
        if (reader.preOpen(name.substring(name.lastIndexOf('.') + 1), false)) {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", file.getAbsolutePath());
            reader.openFile(bundle);
        }
    }

    public void onStopDisplay() {
        if (reader != null) {
            reader.onStop();
        }
    }
}
