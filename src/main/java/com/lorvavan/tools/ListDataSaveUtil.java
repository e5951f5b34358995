/*
 * Saves lists of string-keyed maps as one JSON string per tag in a named private SharedPreferences
 * file, and rebuilds them with their original value types. setDataList wraps each value in an
 * object that holds its class name and its Gson tree. getDataList reads that name back and asks
 * Gson to decode the value into that class. LinkedHashMap on both sides keeps the key order.
 */
package com.lorvavan.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:收藏、浏览记录的保存。每个值连同它的类名一起存，读回时还是原来的类型
 */
public class ListDataSaveUtil {

    private SharedPreferences preferences;
    private Gson gson = new Gson();

    public ListDataSaveUtil(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public void setDataList(String tag, List<Map<String, Object>> list) {
        List<Map<String, JsonObject>> stored = new ArrayList<>();
        for (Map<String, Object> map : list) {
            Map<String, JsonObject> entry = new LinkedHashMap<>();
            for (Map.Entry<String, Object> item : map.entrySet()) {
                JsonObject typed = new JsonObject();
                // Each value must be non-null, since its class name is read here.
                typed.addProperty("type", item.getValue().getClass().getName());
                typed.add("value", gson.toJsonTree(item.getValue()));
                entry.put(item.getKey(), typed);
            }
            stored.add(entry);
        }
        // commit replaces the whole list stored under this tag.
        preferences.edit().putString(tag, gson.toJson(stored)).commit();
    }

    /** 没有保存过时为空列表 */
    public List<Map<String, Object>> getDataList(String tag) {
        List<Map<String, Object>> list = new ArrayList<>();
        String json = preferences.getString(tag, null);
        if (json == null) {
            return list;
        }
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> item : element.getAsJsonObject().entrySet()) {
                JsonObject typed = item.getValue().getAsJsonObject();
                try {
                    // For example, an Integer 5 is stored as type java.lang.Integer with value 5
                    // and comes back as an Integer, not as Gson's default Double.
                    map.put(item.getKey(), gson.fromJson(typed.get("value"), Class.forName(typed.get("type").getAsString())));
                } catch (ClassNotFoundException e) {
                    // An entry whose class cannot be loaded is dropped from its map; the rest of
                    // that map is kept.
                    continue;
                }
            }
            list.add(map);
        }
        return list;
    }
}
