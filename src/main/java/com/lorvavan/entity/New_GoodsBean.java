/*
 * Holds one response envelope made of a numeric code, a message and a list of goods records, each
 * record being a DataBean with String and Object fields and one plain getter and setter per field.
 * Nothing here validates, parses or converts: values go in through the setters and come out
 * unchanged through the getters. The outer object and each record are independent mutable holders
 * with no shared state, so the order of set calls does not matter.
 */
package com.lorvavan.entity;

import java.util.List;

public class New_GoodsBean {

    /**
     * Primitive int, so an envelope whose code is never set reads as 0 rather than null, and
     * callers cannot tell a missing code from an explicit 0.
     */
    private int code;
    private String msg;
    /**
     * Null until set; getData hands back this same list reference, so adding to or removing from
     * the returned list changes what this bean holds.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so records can be created without an outer New_GoodsBean instance.
     * Every field is a String or an Object and starts null; values stay as text, so any arithmetic
     * needs an explicit parse such as Double.parseDouble, which throws on null or non-numeric
     * text.
     */
    public static class DataBean {

        private String istmall;
        private String d_title;
        private String quan_url;
        private String jiage;
        private String yuanjia;
        private String uid;
        private String quan_jine;
        /**
         * goods_id and goodsid are two separate fields with separate accessors; setting one leaves
         * the other untouched, so code reading one must not assume the other was filled.
         */
        private String goods_id;
        private String createtime;
        private String pic;
        private String renqi;
        private String updatetime;
        private String id;
        /**
         * Object-typed fields such as this one accept any value, so a reader has to check the
         * runtime type before casting; String.valueOf on an unset field yields the text "null",
         * not an empty string.
         */
        private Object quan_start;
        /**
         * D_Title2, D_title1 and d_title differ only by suffix and letter case, and their accessor
         * names keep that casing (getD_Title2 against getD_title1), so renaming one changes the
         * property name any name-based mapping sees.
         */
        private String D_Title2;
        private String from;
        private String xiaoliang;
        private Object zk_final_price;
        private Object yedh;
        private Object yedh_price;
        private Object user_commission_bl;
        private Object yg_commission;
        private Object share_commission;
        private Object quan_end;
        private String goodsid;
        private String D_title1;
        private Object agent_user_commission_bl;
        private Object dh_ts;
        private Object dh_sm;
        private Object commission_rate;
        private Object volume;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Declared between accessors rather than with the other fields; its position has no effect
         * and it behaves like every other String field here.
         */
        private String num;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getD_title() {
            return d_title;
        }

        public void setD_title(String d_title) {
            this.d_title = d_title;
        }

        public String getD_title1() {
            return D_title1;
        }

        public void setD_title1(String D_title1) {
            this.D_title1 = D_title1;
        }

        public String getD_Title2() {
            return D_Title2;
        }

        public void setD_Title2(String D_Title2) {
            this.D_Title2 = D_Title2;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getQuan_jine() {
            return quan_jine;
        }

        public void setQuan_jine(String quan_jine) {
            this.quan_jine = quan_jine;
        }

        public String getRenqi() {
            return renqi;
        }

        public void setRenqi(String renqi) {
            this.renqi = renqi;
        }



        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getJiage() {
            return jiage;
        }

        public void setJiage(String jiage) {
            this.jiage = jiage;
        }

        public String getYuanjia() {
            return yuanjia;
        }

        public void setYuanjia(String yuanjia) {
            this.yuanjia = yuanjia;
        }

        public String getIstmall() {
            return istmall;
        }

        public void setIstmall(String istmall) {
            this.istmall = istmall;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getXiaoliang() {
            return xiaoliang;
        }

        public void setXiaoliang(String xiaoliang) {
            this.xiaoliang = xiaoliang;
        }

        public String getQuan_url() {
            return quan_url;
        }

        public void setQuan_url(String quan_url) {
            this.quan_url = quan_url;
        }

        public Object getDh_sm() {
            return dh_sm;
        }

        public void setDh_sm(Object dh_sm) {
            this.dh_sm = dh_sm;
        }

        public Object getDh_ts() {
            return dh_ts;
        }

        public void setDh_ts(Object dh_ts) {
            this.dh_ts = dh_ts;
        }

        public Object getCommission_rate() {
            return commission_rate;
        }

        public void setCommission_rate(Object commission_rate) {
            this.commission_rate = commission_rate;
        }

        public Object getZk_final_price() {
            return zk_final_price;
        }

        public void setZk_final_price(Object zk_final_price) {
            this.zk_final_price = zk_final_price;
        }

        public Object getVolume() {
            return volume;
        }

        public void setVolume(Object volume) {
            this.volume = volume;
        }

        public Object getYedh() {
            return yedh;
        }

        public void setYedh(Object yedh) {
            this.yedh = yedh;
        }

        public Object getYedh_price() {
            return yedh_price;
        }

        public void setYedh_price(Object yedh_price) {
            this.yedh_price = yedh_price;
        }

        public Object getAgent_user_commission_bl() {
            return agent_user_commission_bl;
        }

        public void setAgent_user_commission_bl(Object agent_user_commission_bl) {
            this.agent_user_commission_bl = agent_user_commission_bl;
        }

        public Object getUser_commission_bl() {
            return user_commission_bl;
        }

        public void setUser_commission_bl(Object user_commission_bl) {
            this.user_commission_bl = user_commission_bl;
        }

        public Object getYg_commission() {
            return yg_commission;
        }

        public void setYg_commission(Object yg_commission) {
            this.yg_commission = yg_commission;
        }

        public Object getShare_commission() {
            return share_commission;
        }

        public void setShare_commission(Object share_commission) {
            this.share_commission = share_commission;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public Object getQuan_end() {
            return quan_end;
        }

        public void setQuan_end(Object quan_end) {
            this.quan_end = quan_end;
        }

        public Object getQuan_start() {
            return quan_start;
        }

        public void setQuan_start(Object quan_start) {
            this.quan_start = quan_start;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
