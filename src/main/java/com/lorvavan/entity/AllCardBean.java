/*
 * Holds the payout accounts from the getSettleInfo reply as a list of DataBean entries, read
 * through getters only.
 */
package com.lorvavan.entity;

import java.util.List;

/**
 * 描述:提现账户（getSettleInfo）
 */
public class AllCardBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One account with id, type, account number and real name; nothing in this class assigns the
     * fields.
     */
    public static class DataBean {
        private String id;
        private String type;
        private String account;
        private String realname;
    
        public String getId() {
            return id;
        }
    
        public String getType() {
            return type;
        }
    
        public String getAccount() {
            return account;
        }
    
        public String getRealname() {
            return realname;
        }
    }
}
