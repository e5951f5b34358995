/*
 * Reads the branding fee reply, with the amount in data.agent_cost as a String.
 */
package com.lorvavan.entity;

/**
 * 描述:贴牌费用（oemSet）
 */
public class Join_DailiBean {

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
        private String agent_cost;
    
        public String getAgent_cost() {
            return agent_cost;
        }
    }
}
