/*
 * Holds a merchant's editable profile reply: login and display names, description, category,
 * address parts, avatar, logo, hours, phone and up to eight pictures, all as Strings with getters
 * only.
 */
package com.lorvavan.entity;

/**
 * 描述:商家资料（Trader/editTrader读取）
 */
public class SJ_MsgGetalBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String login_name;
        private String nick_name;
        private String description;
        private String cate_name;
        private String province;
        private String city;
        private String address;
        /**
         * avatar and logo are two separate images.
         */
        private String avatar;
        private String logo;
        private String openingTime;
        private String servicePhone;
        /**
         * Pictures come as eight numbered fields, pic1 to pic8, not a list; code that collects
         * them must read each getter and skip nulls, and a ninth picture has no field.
         */
        private String pic1;
        private String pic2;
        private String pic3;
        private String pic4;
        private String pic5;
        private String pic6;
        private String pic7;
        private String pic8;
    
        /**
         * login_name is separate from nick_name; only nick_name appears in SJ_Info_bean.
         */
        public String getLogin_name() {
            return login_name;
        }
    
        public String getNick_name() {
            return nick_name;
        }
    
        public String getDescription() {
            return description;
        }
    
        public String getCate_name() {
            return cate_name;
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
    
        public String getAvatar() {
            return avatar;
        }
    
        public String getLogo() {
            return logo;
        }
    
        public String getOpeningTime() {
            return openingTime;
        }
    
        public String getServicePhone() {
            return servicePhone;
        }
    
        public String getPic1() {
            return pic1;
        }
    
        public String getPic2() {
            return pic2;
        }
    
        public String getPic3() {
            return pic3;
        }
    
        public String getPic4() {
            return pic4;
        }
    
        public String getPic5() {
            return pic5;
        }
    
        public String getPic6() {
            return pic6;
        }
    
        public String getPic7() {
            return pic7;
        }
    
        public String getPic8() {
            return pic8;
        }
    }
}
