/*
 * Lists partner packages, each with a flag and its agent_cost, as Strings.
 */
package com.lorvavan.entity;

import java.util.List;

/**
 * 描述:合伙人套餐（joinSet2、t_joinSet）：flag为"1"正式、"2"临时
 */
public class NewDl_Bean {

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
         * A String, so test it with equals rather than ==.
         */
        private String flag;
        private String agent_cost;
    
        public String getFlag() {
            return flag;
        }
    
        public String getAgent_cost() {
            return agent_cost;
        }
    }
}
