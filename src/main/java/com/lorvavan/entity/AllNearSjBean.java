/*
 * Lists nearby or popular merchants as DataBean entries. Both classes are Serializable, so a whole
 * list can go through Java serialization, which works only while every field type stays
 * serializable.
 */
package com.lorvavan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:附近商家列表（User/listTrader、hotTrader）
 */
public class AllNearSjBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One merchant card: name, popularity, distance, description, opening hours, a single coupon,
     * a logo and a list of pictures.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String nick_name;
        private String hot;
        /**
         * hot and distance are Strings, so sorting or arithmetic needs parsing first.
         */
        private String distance;
        private String description;
        private String openingTime;
        private String coupon_id;
        private String coupon_title;
        private String logo;
        /**
         * Picture list; when the key is absent this stays null, not empty, so check before
         * iterating.
         */
        private List<String> pic;
    
        public String getId() {
            return id;
        }
    
        public String getNick_name() {
            return nick_name;
        }
    
        public String getHot() {
            return hot;
        }
    
        public String getDistance() {
            return distance;
        }
    
        public String getDescription() {
            return description;
        }
    
        public String getOpeningTime() {
            return openingTime;
        }
    
        public String getCoupon_id() {
            return coupon_id;
        }
    
        public String getCoupon_title() {
            return coupon_title;
        }
    
        public String getLogo() {
            return logo;
        }
    
        public List<String> getPic() {
            return pic;
        }
    }
}
