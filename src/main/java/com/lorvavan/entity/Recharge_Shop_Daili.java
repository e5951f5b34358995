/*
 * Lists product order commission records, each with title, paid amount, share, status and time as
 * Strings.
 */
package com.lorvavan.entity;

import java.util.List;

/**
 * 描述:商品订单分成记录（RankFxOrder）
 */
public class Recharge_Shop_Daili {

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
        private String goods_title;
        private String pay_price;
        /**
         * gain_cost and pay_price are separate text values; parse both before any comparison.
         */
        private String gain_cost;
        /**
         * Status is text, so compare it with equals.
         */
        private String status;
        private String create_time;
    
        public String getGoods_title() {
            return goods_title;
        }
    
        public String getPay_price() {
            return pay_price;
        }
    
        public String getGain_cost() {
            return gain_cost;
        }
    
        public String getStatus() {
            return status;
        }
    
        public String getCreate_time() {
            return create_time;
        }
    }
}
