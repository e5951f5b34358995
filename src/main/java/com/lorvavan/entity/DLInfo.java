/*
 * Holds a partner's profile reply: code, msg and one DataBean with phone, the pid and ckey values,
 * province, city, address, creation time and avatar, all as Strings.
 */
package com.lorvavan.entity;

/**
 * 描述:合伙人资料（Agent/getAgent）
 */
public class DLInfo {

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

    public static class DataBean {
        private String phone;
        /**
         * pid and ckey are kept as delivered text; nothing here checks their format.
         */
        private String pid;
        private String ckey;
        private String province;
        private String city;
        private String address;
        private String create_time;
        /**
         * DLInfo_Bean reads only this avatar field, so keep the two classes in step if the reply
         * changes.
         */
        private String avatar;
    
        public String getPhone() {
            return phone;
        }
    
        public String getPid() {
            return pid;
        }
    
        public String getCkey() {
            return ckey;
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
    
        public String getCreate_time() {
            return create_time;
        }
    
        public String getAvatar() {
            return avatar;
        }
    }
}
