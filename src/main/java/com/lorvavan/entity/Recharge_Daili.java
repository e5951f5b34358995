/*
 * Carries a response envelope of code, message and a list of records, where each DataBean row
 * holds nine String fields with one getter and setter each. No conversion happens here: every
 * value is stored and returned as text exactly as set.
 */
package com.lorvavan.entity;

import java.util.List;

public class Recharge_Daili {

    /**
     * Reads 0 when never set, because it is a primitive int.
     */
    private int code;
    private String msg;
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class whose fields all start null, so a caller parsing cost or rebate_cost,
     * for example with new BigDecimal(text), gets an exception on a row where that value was never
     * set.
     */
    public static class DataBean {

        private String agent_id;
        private String login_name;
        private String cost;
        private String rebate_cost;
        /**
         * The rank1 and rank2 fields form two parallel pairs of a gain value and an agent id;
         * nothing ties a pair together, so each setter must be called separately to keep a pair
         * consistent.
         */
        private String rank1_gain_cost;
        private String rank1_agent_id;
        private String rank2_gain_cost;
        private String rank2_agent_id;
        private String time;

        public String getAgent_id() {
            return agent_id;
        }

        public void setAgent_id(String agent_id) {
            this.agent_id = agent_id;
        }

        public String getLogin_name() {
            return login_name;
        }

        public void setLogin_name(String login_name) {
            this.login_name = login_name;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getRebate_cost() {
            return rebate_cost;
        }

        public void setRebate_cost(String rebate_cost) {
            this.rebate_cost = rebate_cost;
        }

        public String getRank1_gain_cost() {
            return rank1_gain_cost;
        }

        public void setRank1_gain_cost(String rank1_gain_cost) {
            this.rank1_gain_cost = rank1_gain_cost;
        }

        public String getRank1_agent_id() {
            return rank1_agent_id;
        }

        public void setRank1_agent_id(String rank1_agent_id) {
            this.rank1_agent_id = rank1_agent_id;
        }

        public String getRank2_gain_cost() {
            return rank2_gain_cost;
        }

        public void setRank2_gain_cost(String rank2_gain_cost) {
            this.rank2_gain_cost = rank2_gain_cost;
        }

        public String getRank2_agent_id() {
            return rank2_agent_id;
        }

        public void setRank2_agent_id(String rank2_agent_id) {
            this.rank2_agent_id = rank2_agent_id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
