/*
 * Holds an int code, the msg and recommend_agent strings, four int counters and a list of DataBean
 * entries, each with plain getters and setters.
 */
package com.lorvavan.entity;

import java.util.List;

public class MyFansBean {

    private int code;
    private String msg;
    private String recommend_agent;
    /**
     * The four int counters default to 0 when never set, so a 0 cannot be told apart from a
     * missing value.
     */
    private int rank1_total;
    private int rank2_total;
    private int todayTotal;
    private int yesterdayTotal;
    /**
     * Null until setData runs; getData returns the same list object, not a copy.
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

    public String getRecommend_agent() {
        return recommend_agent;
    }

    public void setRecommend_agent(String recommend_agent) {
        this.recommend_agent = recommend_agent;
    }

    public int getRank1_total() {
        return rank1_total;
    }

    public void setRank1_total(int rank1_total) {
        this.rank1_total = rank1_total;
    }

    public int getRank2_total() {
        return rank2_total;
    }

    public void setRank2_total(int rank2_total) {
        this.rank2_total = rank2_total;
    }

    public int getTodayTotal() {
        return todayTotal;
    }

    public void setTodayTotal(int todayTotal) {
        this.todayTotal = todayTotal;
    }

    public int getYesterdayTotal() {
        return yesterdayTotal;
    }

    public void setYesterdayTotal(int yesterdayTotal) {
        this.yesterdayTotal = yesterdayTotal;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Holds two strings per entry. enable_flag is a string, and this class does not read it as a
     * boolean.
     */
    public static class DataBean {

        private String link_man;
        private String enable_flag;

        public String getLink_man() {
            return link_man;
        }

        public void setLink_man(String link_man) {
            this.link_man = link_man;
        }

        public String getEnable_flag() {
            return enable_flag;
        }

        /**
         * Stores the value as given, null included.
         */
        public void setEnable_flag(String enable_flag) {
            this.enable_flag = enable_flag;
        }
    }
}
