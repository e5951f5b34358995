/*
 * Holds a product detail reply whose data is one DataBean with sku id, name, picture, price,
 * discount and sales.
 */
package com.lorvavan.entity;

import java.io.Serializable;

/**
 * 描述:京东、拼多多商品详情（getGoodsDetail）
 */
public class JDGoodsDital implements Serializable {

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

    /**
     * Same field set as JinDMeuaGoodsBean.GoodsDataBean but a distinct type, so a detail cannot be
     * passed where a list entry is expected without copying.
     */
    public static class DataBean implements Serializable {
        private String skuId;
        private String skuName;
        private String picUrl;
        /**
         * wlPrice and discount are Strings; a final price must be computed by parsing both.
         */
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
