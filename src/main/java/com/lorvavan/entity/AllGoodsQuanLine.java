/*
 * Reads a coupon-link reply, where code and msg carry the status and data.url holds the link;
 * AllGoodsQuanLinerr covers failure replies whose data is not an object.
 */
package com.lorvavan.entity;

/**
 * 描述:领券链接（getQuanLink）
 */
public class AllGoodsQuanLine {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;
    
        public String getUrl() {
            return url;
        }
    }
}
