/*
 * Holds one order and its rebate as nine strings. Amounts, counts, time and the settlement and
 * claim flags are all text, so callers compare them with string literals or parse them themselves.
 * Being Serializable, it can be passed whole through Intent extras or a Bundle.
 */
package com.lorvavan.entity;

import java.io.Serializable;

/**
 * 描述:淘宝订单及其返利：jies为"1"时已结算，sd为"0"时返利已领
 */
public class TbOrderInfo implements Serializable {
    private String order_sn;
    private String goods_title;
    private String pay_price;
    private String goods_num;
    private String create_time;
    private String order_status;
    private String jies;
    private String sd;
    private String sd_price;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getJies() {
        return jies;
    }

    public String getSd() {
        return sd;
    }

    public String getSd_price() {
        return sd_price;
    }
}
