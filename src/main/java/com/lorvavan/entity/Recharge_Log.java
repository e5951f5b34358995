/*
 * Lists line top-up records, each with package name, cost and time as Strings.
 */
package com.lorvavan.entity;

import java.util.List;

/**
 * 描述:线路充值记录（line_recharge_log）
 */
public class Recharge_Log {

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
        /**
         * Read from the key package_name, unlike the package key that Line_page maps through an
         * annotation.
         */
        private String package_name;
        private String cost;
        private String time;
    
        public String getPackage_name() {
            return package_name;
        }
    
        public String getCost() {
            return cost;
        }
    
        public String getTime() {
            return time;
        }
    }
}
