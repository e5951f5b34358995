/*
 * Holds a merchant detail reply whose data has name, logo, coordinates, popularity, distance,
 * address parts, phone, hours, description, one coupon, pictures and the dh_sm and dh_ts texts.
 * Every value is text, so map, distance or date use needs parsing and null checks.
 */
package com.lorvavan.entity;

import java.util.ArrayList;

/**
 * 描述:商家详情（User/getTrader）
 */
public class SJ_Info_bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nick_name;
        private String logo;
        /**
         * lnt and lat are Strings; parse both to double before placing a marker, and expect null
         * when absent.
         */
        private String lnt;
        private String lat;
        private String hot;
        /**
         * distance is text as delivered, not computed here from lnt and lat.
         */
        private String distance;
        private String province;
        private String city;
        private String address;
        private String servicePhone;
        private String openingTime;
        private String description;
        /**
         * A single coupon id and title pair, not a list.
         */
        private String coupon_id;
        private String coupon_title;
        /**
         * Declared as ArrayList rather than List, so its getter returns that concrete type.
         */
        private ArrayList<String> pic;
        /**
         * dh_sm and dh_ts are plain text fields with the same names as in Commody_dital.
         */
        private String dh_sm;
        private String dh_ts;
    
        public String getNick_name() {
            return nick_name;
        }
    
        public String getLogo() {
            return logo;
        }
    
        public String getLnt() {
            return lnt;
        }
    
        public String getLat() {
            return lat;
        }
    
        public String getHot() {
            return hot;
        }
    
        public String getDistance() {
            return distance;
        }
    
        public String getProvince() {
            return province;
        }
    
        public String getCity() {
            return city;
        }
    
        public String getAddress() {
            return address;
        }
    
        public String getServicePhone() {
            return servicePhone;
        }
    
        public String getOpeningTime() {
            return openingTime;
        }
    
        public String getDescription() {
            return description;
        }
    
        public String getCoupon_id() {
            return coupon_id;
        }
    
        public String getCoupon_title() {
            return coupon_title;
        }
    
        public ArrayList<String> getPic() {
            return pic;
        }
    
        public String getDh_sm() {
            return dh_sm;
        }
    
        public String getDh_ts() {
            return dh_ts;
        }
    }
}
