/*
 * Lists a merchant's coupons, each with number, face price, use status, use time and validity, all
 * as Strings.
 */
package com.lorvavan.entity;

import java.util.List;

/**
 * 描述:商家的优惠券（Trader/couponList）
 */
public class CouponListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String number;
        private String price;
        /**
         * consume is text, so a status check must compare strings with equals.
         */
        private String consume;
        /**
         * consume_time and valid_time are raw text; date logic must parse them.
         */
        private String consume_time;
        private String valid_time;
    
        public String getNumber() {
            return number;
        }
    
        public String getPrice() {
            return price;
        }
    
        public String getConsume() {
            return consume;
        }
    
        public String getConsume_time() {
            return consume_time;
        }
    
        public String getValid_time() {
            return valid_time;
        }
    }
}
