/*
 * Writes a copy of a list by Java serialization to a file of the given name in the root of
 * external storage, replacing any existing file. InputUtil reads the same path back.
 */
package com.lorvavan.tools;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:把列表序列化写到SD卡上的文件
 */
public class OutputUtil<T> {

    public boolean writeListIntoSDcard(String fileName, List<T> list) {
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // Copying into an ArrayList makes the outer object serializable whatever List type was
            // passed; each element still must be serializable.
            out.writeObject(new ArrayList<>(list));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
