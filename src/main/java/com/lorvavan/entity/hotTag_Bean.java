/*
 * Wraps a reply code, a message and a list of tag entries, each holding only a name string read
 * through its getter.
 */
package com.lorvavan.entity;

import java.util.List;

/**
 * 描述:热门搜索标签（App/hottagList）
 */
public class hotTag_Bean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String hottag_name;
    
        public String getHottag_name() {
            return hottag_name;
        }
    }
}
