/*
 * Lists deposit withdrawal requests, each with amount, status and creation time as Strings.
 */
package com.lorvavan.entity;

import java.util.List;

/**
 * 描述:存款提现申请记录（Union/getShenQinLog）
 */
public class DepositTXBean {

    private List<TXdata> data;

    public List<TXdata> getData() {
        return data;
    }

    public static class TXdata {
        private String price;
        /**
         * Status is text, so compare it with equals and expect null when the key is absent.
         */
        private String status;
        private String create_time;
    
        public String getPrice() {
            return price;
        }
    
        public String getStatus() {
            return status;
        }
    
        public String getCreate_time() {
            return create_time;
        }
    }
}
