/*
 * Holds an int code and total, a msg string and a list of DataBean records. Both types are plain
 * fields with matching getters and setters that store and return values unchanged, with no
 * validation.
 */
package com.lorvavan.entity;

import java.util.List;

public class CardSearchBean {

    private int code;
    /**
     * total is stored apart from data, and nothing here ties it to the list's size.
     */
    private int total;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the same list object that was set, or null if setData was never called.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record of the data list: nineteen fields are strings and three are typed Object.
     */
    public static class DataBean {

        private String card_id;
        private String card_num;
        private String card_pwd;
        /**
         * price is a string, so the caller must parse it before doing any arithmetic.
         */
        private String price;
        private String agent_id;
        private String trader_id;
        private String batch;
        private String create_time;
        /**
         * active_time, to_user_name and order_id are typed Object, so their runtime type depends
         * on whoever sets them and must be checked before casting.
         */
        private Object active_time;
        /**
         * valid_end_date and exp_date are both kept as strings, so comparing them as dates needs
         * parsing first.
         */
        private String valid_end_date;
        private String exp_date;
        /**
         * is_actived and is_valid are strings rather than booleans, and this class does not
         * interpret their values.
         */
        private String is_actived;
        private String is_valid;
        private Object to_user_name;
        private Object order_id;
        private String card_desc;
        private String baoyue;
        /**
         * baoyue and baoyue_type are separate strings, and nothing here enforces any link between
         * them.
         */
        private String baoyue_type;
        private String isca;
        private String ca_minute;
        private String ca_month;
        private String cash;

        public String getCard_id() {
            return card_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public String getCard_num() {
            return card_num;
        }

        public void setCard_num(String card_num) {
            this.card_num = card_num;
        }

        /**
         * Returns the stored value unchanged; nothing here masks or transforms it.
         */
        public String getCard_pwd() {
            return card_pwd;
        }

        public void setCard_pwd(String card_pwd) {
            this.card_pwd = card_pwd;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAgent_id() {
            return agent_id;
        }

        public void setAgent_id(String agent_id) {
            this.agent_id = agent_id;
        }

        public String getTrader_id() {
            return trader_id;
        }

        public void setTrader_id(String trader_id) {
            this.trader_id = trader_id;
        }

        public String getBatch() {
            return batch;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * Returns whatever object was set, which may be null.
         */
        public Object getActive_time() {
            return active_time;
        }

        /**
         * Accepts any object, and the field's type is not checked here.
         */
        public void setActive_time(Object active_time) {
            this.active_time = active_time;
        }

        public String getValid_end_date() {
            return valid_end_date;
        }

        public void setValid_end_date(String valid_end_date) {
            this.valid_end_date = valid_end_date;
        }

        public String getExp_date() {
            return exp_date;
        }

        public void setExp_date(String exp_date) {
            this.exp_date = exp_date;
        }

        public String getIs_actived() {
            return is_actived;
        }

        public void setIs_actived(String is_actived) {
            this.is_actived = is_actived;
        }

        public String getIs_valid() {
            return is_valid;
        }

        public void setIs_valid(String is_valid) {
            this.is_valid = is_valid;
        }

        /**
         * Like the other Object getters, the caller must check the type before casting.
         */
        public Object getTo_user_name() {
            return to_user_name;
        }

        public void setTo_user_name(Object to_user_name) {
            this.to_user_name = to_user_name;
        }

        public Object getOrder_id() {
            return order_id;
        }

        public void setOrder_id(Object order_id) {
            this.order_id = order_id;
        }

        public String getCard_desc() {
            return card_desc;
        }

        public void setCard_desc(String card_desc) {
            this.card_desc = card_desc;
        }

        public String getBaoyue() {
            return baoyue;
        }

        public void setBaoyue(String baoyue) {
            this.baoyue = baoyue;
        }

        public String getBaoyue_type() {
            return baoyue_type;
        }

        public void setBaoyue_type(String baoyue_type) {
            this.baoyue_type = baoyue_type;
        }

        /**
         * isca, ca_minute and ca_month are strings held as given, so the caller must parse any
         * numbers in them.
         */
        public String getIsca() {
            return isca;
        }

        public void setIsca(String isca) {
            this.isca = isca;
        }

        public String getCa_minute() {
            return ca_minute;
        }

        public void setCa_minute(String ca_minute) {
            this.ca_minute = ca_minute;
        }

        public String getCa_month() {
            return ca_month;
        }

        public void setCa_month(String ca_month) {
            this.ca_month = ca_month;
        }

        public String getCash() {
            return cash;
        }

        /**
         * Stores the argument as it is, null included.
         */
        public void setCash(String cash) {
            this.cash = cash;
        }
    }
}
