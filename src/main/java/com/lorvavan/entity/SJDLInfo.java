/*
 * Reads a VIP merchant profile reply, keeping only the logo in data.logo.
 */
package com.lorvavan.entity;

/**
 * 描述:VIP商家资料（Trader/getTrader）
 */
public class SJDLInfo {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String logo;
    
        public String getLogo() {
            return logo;
        }
    }
}
