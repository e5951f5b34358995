/*
 * Reads a partner's line balance reply, with the amount in data.balance.
 */
package com.lorvavan.entity;

/**
 * 描述:合伙人线路余额（Agent/balance）
 */
public class DL_BalanceBean {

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
        /**
         * String, so arithmetic or comparisons need parsing and a null check.
         */
        private String balance;
    
        public String getBalance() {
            return balance;
        }
    }
}
