/*
 * Keeps only code and msg, so a reply whose data is not an object can still be read.
 */
package com.lorvavan.entity;

/**
 * 描述:领券失败时的回复，data不是对象
 */
public class AllGoodsQuanLinerr {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
