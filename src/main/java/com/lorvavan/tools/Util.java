/*
 * Turns a list of strings into one Base64 text through Java serialization, and turns that text
 * back into the list. Also lists the plain file names in a directory.
 */
package com.lorvavan.tools;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:搜索记录列表与字符串互转，目录文件列表
 */
public class Util {

    public static String SceneList2String(List<String> list) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // Copying into an ArrayList means the written object is serializable whatever List
        // implementation is passed in.
        out.writeObject(new ArrayList<>(list));
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    @SuppressWarnings("unchecked")
    public static List<String> String2SceneList(String text) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
        try {
            // The cast is unchecked. An object that is not a List fails here, but the element
            // types are never checked.
            return (List<String>) in.readObject();
        } finally {
            in.close();
        }
    }

    /** 目录下所有文件名，目录不存在时为空列表 */
    public static List<String> getFilesAllName(String path) {
        List<String> names = new ArrayList<>();
        File[] files = new File(path).listFiles();
        // listFiles returns null for a missing path or for a plain file, which gives the empty
        // list.
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }
}
