/*
 * Reads a List back by Java deserialization from a file of the given name in the root of external
 * storage.
 */
package com.lorvavan.tools;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;

/**
 * 描述:读回OutputUtil写到SD卡上的列表，没有或读不出时为null
 */
public class InputUtil<T> {

    @SuppressWarnings("unchecked")
    public List<T> readListFromSdCard(String fileName) {
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The cast is unchecked: element types are not verified here, so a wrong T shows up
            // only when an element is used.
            return (List<T>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
