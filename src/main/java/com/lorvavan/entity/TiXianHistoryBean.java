/*
 * Holds a list of history entries, each keeping account, amount, status and creation time as
 * strings. Without setters or constructors, the list stays null until filled reflectively, so
 * callers should expect null.
 */
package com.lorvavan.entity;

import java.util.List;

/**
 * 描述:提现记录（getWithdraw）
 */
public class TiXianHistoryBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String account;
        private String bill;
        private String status;
        private String create_time;
    
        public String getAccount() {
            return account;
        }
    
        public String getBill() {
            return bill;
        }
    
        public String getStatus() {
            return status;
        }
    
        public String getCreate_time() {
            return create_time;
        }
    }
}
