/*
 * Holds a product detail reply: code, msg and one Data object with titles, pictures, prices,
 * coupon info, sales, description text and the Yedh pair. Every field except Yedh is a String or a
 * String list, so numeric use needs parsing and null checks.
 */
package com.lorvavan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:淘宝天猫商品详情（getGoodsDetail）
 */
public class Commody_dital implements Serializable {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String ID;
        private String GoodsID;
        /**
         * Title and D_title are two separate titles; the list classes carry only D_title.
         */
        private String Title;
        private String D_title;
        private String Pic;
        /**
         * Full picture list, separate from the single Pic; it stays null when absent, so check
         * before iterating.
         */
        private List<String> Pic_all;
        /**
         * Price, Org_Price and Quan_price are three independent Strings; nothing here keeps them
         * consistent with each other.
         */
        private String Price;
        private String Org_Price;
        private String Quan_price;
        /**
         * Coupon time as raw text; any date handling must parse it.
         */
        private String Quan_time;
        private String Sales_num;
        private String IsTmall;
        private String Introduce;
        private String Detail;
        /**
         * Dh_sm and Dh_ts are plain Strings kept as delivered; SJ_Info_bean has fields of the same
         * names.
         */
        private String Dh_sm;
        private String Dh_ts;
        /**
         * Yedh is the one int field, so it reads 0 when never assigned, which cannot be told apart
         * from an explicit 0.
         */
        private int Yedh;
        /**
         * Yedh_price is text even though Yedh is numeric.
         */
        private String Yedh_price;
    
        public String getID() {
            return ID;
        }
    
        public String getGoodsID() {
            return GoodsID;
        }
    
        public String getTitle() {
            return Title;
        }
    
        public String getD_title() {
            return D_title;
        }
    
        public String getPic() {
            return Pic;
        }
    
        public List<String> getPic_all() {
            return Pic_all;
        }
    
        public String getPrice() {
            return Price;
        }
    
        public String getOrg_Price() {
            return Org_Price;
        }
    
        public String getQuan_price() {
            return Quan_price;
        }
    
        public String getQuan_time() {
            return Quan_time;
        }
    
        public String getSales_num() {
            return Sales_num;
        }
    
        public String getIsTmall() {
            return IsTmall;
        }
    
        public String getIntroduce() {
            return Introduce;
        }
    
        public String getDetail() {
            return Detail;
        }
    
        public String getDh_sm() {
            return Dh_sm;
        }
    
        public String getDh_ts() {
            return Dh_ts;
        }
    
        public int getYedh() {
            return Yedh;
        }
    
        public String getYedh_price() {
            return Yedh_price;
        }
    }
}
