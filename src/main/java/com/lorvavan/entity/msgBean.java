/*
 * Holds only a reply's int code and message string, both read-only.
 */
package com.lorvavan.entity;

/**
 * 描述:只有结果码和提示的回复
 */
public class msgBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
