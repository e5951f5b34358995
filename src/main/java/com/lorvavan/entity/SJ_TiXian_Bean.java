/*
 * Holds a list of entries, each keeping ten values as strings and exposing them only through
 * getters. Neither class has setters or constructors, so every field stays null until it is filled
 * reflectively, for example by JSON mapping.
 */
package com.lorvavan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:商家提现申请（getTraderSettleInfo）
 */
public class SJ_TiXian_Bean implements Serializable {

    private List<Tx_DataBean> data;

    public List<Tx_DataBean> getData() {
        return data;
    }

    /**
     * Must stay Serializable along with the outer class. Otherwise serializing a bean whose list
     * holds entries throws NotSerializableException.
     */
    public static class Tx_DataBean implements Serializable {
        private String id;
        private String rec_id;
        private String trader_name;
        private String trader_nickname;
        private String bill;
        private String to_account;
        private String to_realname;
        private String create_time;
        private String audit_remark;
        private String status;
    
        public String getId() {
            return id;
        }
    
        public String getRec_id() {
            return rec_id;
        }
    
        public String getTrader_name() {
            return trader_name;
        }
    
        public String getTrader_nickname() {
            return trader_nickname;
        }
    
        public String getBill() {
            return bill;
        }
    
        public String getTo_account() {
            return to_account;
        }
    
        public String getTo_realname() {
            return to_realname;
        }
    
        public String getCreate_time() {
            return create_time;
        }
    
        public String getAudit_remark() {
            return audit_remark;
        }
    
        public String getStatus() {
            return status;
        }
    }
}
