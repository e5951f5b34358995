package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Tencent's TBS file reader (not served by any registry; a document engine is not
 * rebuilt): a plain view that shows the file's name and its text.
 */
public class TbsReaderView extends ScrollView {

    private final TextView text;

    public TbsReaderView(Context context) {
        super(context);
        text = new TextView(context);
        text.setPadding(24, 24, 24, 24);
        addView(text);
    }

    /** The bundle's "filePath" is the file to show. */
    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath"));
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = in.read(bytes);
            // A PDF or Office file shows as raw bytes, where TBS renders the document.
            text.setText(file.getName() + "\n\n" + new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8));
        } catch (IOException e) {
            text.setText(file.getName() + "\n\n无法打开文件");
        }
    }

    /** Whether the reader can show files of this extension; the stand-in shows any as text. */
    public boolean preOpen(String extension, boolean download) {
        return true;
    }

    public void onStop() {
        text.setText("");
    }
}
