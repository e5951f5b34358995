/*
 * Wraps a reply code, a message and a single data object with id, title, picture and price
 * strings. Both levels implement Serializable, which the nested object needs to be written along
 * with the outer one.
 */
package com.lorvavan.entity;

import java.io.Serializable;

/**
 * 描述:自营商品详情（getZyGoodsDetail）
 */
public class ZYCommody_dital implements Serializable {

    private int code;
    private String msg;
    private ZYData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ZYData getData() {
        return data;
    }

    public static class ZYData implements Serializable {
        private String id;
        private String goods_title;
        private String goods_pic;
        private String goods_price;
    
        public String getId() {
            return id;
        }
    
        public String getGoods_title() {
            return goods_title;
        }
    
        public String getGoods_pic() {
            return goods_pic;
        }
    
        public String getGoods_price() {
            return goods_price;
        }
    }
}
