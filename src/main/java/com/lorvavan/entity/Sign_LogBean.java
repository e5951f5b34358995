/*
 * Wraps a reply code, a message and a list of record entries, each with six string fields read
 * through getters. Nothing here assigns a field, so values stay null, or 0 for code, until filled
 * reflectively.
 */
package com.lorvavan.entity;

import java.util.List;

/**
 * 描述:短信签名套餐购买记录（oem_sign_log）
 */
public class Sign_LogBean {

    /**
     * A primitive int, so it reads 0 when the source never set it.
     */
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
        private String id;
        private String link_man;
        private String cost;
        private String bao_type;
        private String time;
        private String status;
    
        public String getId() {
            return id;
        }
    
        public String getLink_man() {
            return link_man;
        }
    
        public String getCost() {
            return cost;
        }
    
        public String getBao_type() {
            return bao_type;
        }
    
        public String getTime() {
            return time;
        }
    
        public String getStatus() {
            return status;
        }
    }
}
