/*
 * Reads only the avatar from a partner-profile reply; DLInfo reads the same reply with every
 * field.
 */
package com.lorvavan.entity;

/**
 * 描述:合伙人头像（Agent/getAgent）
 */
public class DLInfo_Bean {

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
        private String avatar;
    
        public String getAvatar() {
            return avatar;
        }
    }
}
