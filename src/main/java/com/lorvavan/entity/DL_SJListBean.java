/*
 * Lists the merchants under a partner. The entries are Serializable but the wrapper is not, so
 * single DataBean objects can go through Java serialization while the wrapper itself cannot.
 */
package com.lorvavan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:合伙人名下的商家
 */
public class DL_SJListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One merchant: ids, names, phone, category, commission and the cms_appid, cms_appkey and pid
     * values.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String login_name;
        private String nick_name;
        private String phone;
        private String cate_name;
        /**
         * commission is a String; parse it before using it as a number.
         */
        private String commission;
        /**
         * cms_appid and cms_appkey are stored as given, with no format check here.
         */
        private String cms_appid;
        private String cms_appkey;
        private String pid;
    
        public String getId() {
            return id;
        }
    
        public String getLogin_name() {
            return login_name;
        }
    
        public String getNick_name() {
            return nick_name;
        }
    
        public String getPhone() {
            return phone;
        }
    
        public String getCate_name() {
            return cate_name;
        }
    
        public String getCommission() {
            return commission;
        }
    
        public String getCms_appid() {
            return cms_appid;
        }
    
        public String getCms_appkey() {
            return cms_appkey;
        }
    
        public String getPid() {
            return pid;
        }
    }
}
