/*
 * Plain holder with no logic: an int code, a msg string, three summary values kept as strings, and
 * a list of DataBean rows. Each getter returns its field as stored, and each setter overwrites it
 * with no checks or conversion.
 */
package com.lorvavan.entity;

import java.util.List;

/**
 * 用户中心相关
 */
public class AccountLogBean {

    /**
     * Starts at 0, and the String and List fields stay null until their setters run.
     */
    private int code;
    private String msg;
    private String consume_total;
    private String call_success;
    private String call_rate;
    /**
     * getData returns this same list object, so any change a caller makes to it shows up in the
     * bean.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getConsume_total() {
        return consume_total;
    }

    public void setConsume_total(String consume_total) {
        this.consume_total = consume_total;
    }

    public String getCall_success() {
        return call_success;
    }

    public void setCall_success(String call_success) {
        this.call_success = call_success;
    }

    public String getCall_rate() {
        return call_rate;
    }

    public void setCall_rate(String call_rate) {
        this.call_rate = call_rate;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the reference it is given, null included; no copy is made.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row of the data list. All six fields are strings, so the caller must parse any numbers
     * in them.
     */
    public static class DataBean {

        private String consume;
        private String addtime;
        private String call_success;
        private String call_total;
        private String call_rate;
        private String recharge_money;

        public String getConsume() {
            return consume;
        }

        public void setConsume(String consume) {
            this.consume = consume;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getCall_success() {
            return call_success;
        }

        public void setCall_success(String call_success) {
            this.call_success = call_success;
        }

        public String getCall_total() {
            return call_total;
        }

        public void setCall_total(String call_total) {
            this.call_total = call_total;
        }

        public String getCall_rate() {
            return call_rate;
        }

        public void setCall_rate(String call_rate) {
            this.call_rate = call_rate;
        }

        public String getRecharge_money() {
            return recharge_money;
        }

        public void setRecharge_money(String recharge_money) {
            this.recharge_money = recharge_money;
        }
    }
}
