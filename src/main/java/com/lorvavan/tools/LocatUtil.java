/*
 * Geocodes an address by calling a map web service over HTTP, with the address URL-encoded and
 * Configure.map_key attached. It reads the whole reply and returns longitude and latitude. A
 * nonzero or missing status yields null. A network failure, or a reply that is not the expected
 * JSON, surfaces as an IOException.
 */
package com.lorvavan.tools;

import com.lorvavan.entity.Configure;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 描述:地址解析：地址文字换成经纬度（腾讯地图WebService地址解析）
 */
public class LocatUtil {

    /**
     * 返回{经度, 纬度}字符串，查不到时为null；网络不通时抛IOException。不能在主线程调用
     */
    public static Object[] getCoordinate(String address) throws IOException {
        URL url = new URL("http://apis.map.qq.com/ws/geocoder/v1/?address=" + URLEncoder.encode(address, "UTF-8")
                + "&key=" + Configure.map_key);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Each timeout is 5 seconds, so a stalled server fails the call instead of holding the
        // thread.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // Keeps reading until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        try {
            JSONObject answer = new JSONObject(body.toString("UTF-8"));
            if (answer.optInt("status", -1) != 0) {
                return null;
            }
            JSONObject location = answer.getJSONObject("result").getJSONObject("location");
            // Both values are returned as strings, not numbers, with longitude first.
            return new Object[]{location.getString("lng"), location.getString("lat")};
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
