/*
 * Lists daily interest records, each with id, interest and time kept as Strings.
 */
package com.lorvavan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:每日利息记录（Union/getLiXiLog）
 */
public class AllLiXiLog implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Must stay Serializable because the outer class is Serializable and its list holds these
     * entries.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String interest;
        private String time;
    
        public String getId() {
            return id;
        }
    
        public String getInterest() {
            return interest;
        }
    
        public String getTime() {
            return time;
        }
    }
}
