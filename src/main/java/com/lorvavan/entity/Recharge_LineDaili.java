/*
 * Lists line top-up commission records, each with the first-level agent id, contact, cost, both
 * level shares and time, all as Strings.
 */
package com.lorvavan.entity;

import java.util.List;

/**
 * 描述:线路充值分成记录（rank_line_recharge_log）
 */
public class Recharge_LineDaili {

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
         * Only the first-level agent id is present; there is no matching id for the second level.
         */
        private String rank1_agent_id;
        private String link_man;
        private String cost;
        /**
         * Both level shares are Strings; totals need parsing, and nothing here checks that they
         * add up to cost.
         */
        private String rank1_gain_cost;
        private String rank2_gain_cost;
        private String time;
    
        public String getRank1_agent_id() {
            return rank1_agent_id;
        }
    
        public String getLink_man() {
            return link_man;
        }
    
        public String getCost() {
            return cost;
        }
    
        public String getRank1_gain_cost() {
            return rank1_gain_cost;
        }
    
        public String getRank2_gain_cost() {
            return rank2_gain_cost;
        }
    
        public String getTime() {
            return time;
        }
    }
}
