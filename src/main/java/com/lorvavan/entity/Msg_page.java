/*
 * Lists SMS packages, each with id, package name, cost and total as Strings.
 */
package com.lorvavan.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述:短信套餐（Agent/msgSet）
 */
public class Msg_page {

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
        /**
         * The JSON key package is a Java keyword, so Gson fills package_ through this annotation;
         * removing it leaves the field null.
         */
        @SerializedName("package")
        private String package_;
        private String cost;
        /**
         * total is text; parse it before any counting.
         */
        private String total;
    
        public String getId() {
            return id;
        }
    
        public String getPackageX() {
            return package_;
        }
    
        public String getCost() {
            return cost;
        }
    
        public String getTotal() {
            return total;
        }
    }
}
