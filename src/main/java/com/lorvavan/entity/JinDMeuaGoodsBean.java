/*
 * Holds a product list reply: code, msg and a list of GoodsDataBean entries, all Serializable so
 * the list can go through Java serialization.
 */
package com.lorvavan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:京东、拼多多商品列表（getCateGoods、getGoods）
 */
public class JinDMeuaGoodsBean implements Serializable {

    private int code;
    private String msg;
    /**
     * Stays null when the reply has no data key, so check before iterating.
     */
    private List<GoodsDataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<GoodsDataBean> getData() {
        return data;
    }

    /**
     * One product with sku id, name, picture, price, discount and sales, all as Strings.
     */
    public static class GoodsDataBean implements Serializable {
        private String skuId;
        private String skuName;
        private String picUrl;
        private String wlPrice;
        private String discount;
        private String sales;
    
        public String getSkuId() {
            return skuId;
        }
    
        public String getSkuName() {
            return skuName;
        }
    
        public String getPicUrl() {
            return picUrl;
        }
    
        public String getWlPrice() {
            return wlPrice;
        }
    
        public String getDiscount() {
            return discount;
        }
    
        public String getSales() {
            return sales;
        }
    }
}
