/*
 * Serializable holder for one item: nineteen string fields, an int yedh and an Object yedh_price.
 * Each has a getter and a setter that store and return the value as given.
 */
package com.lorvavan.entity;

import java.io.Serializable;

/**
 * Serializing an instance needs the value in yedh_price to be serializable at runtime; every other
 * field is a String or an int.
 */
public class DDQiangBean implements Serializable{

    /**
     * id is a string here, unlike the double id in AllGoodsBean, so the two values cannot be
     * swapped without conversion.
     */
    private String id;
    private String pic;
    private String d_title;
    private String title;
    private String miaoshu;
    /**
     * yuanjia, quan_jine and jiage are strings, so any arithmetic on them needs parsing first.
     */
    private String yuanjia;
    private String quan_jine;
    /**
     * xiaoliang and quan_num are also strings, stored exactly as set.
     */
    private String xiaoliang;
    private String huodong_type;
    private String quan_time;
    private String quan_num;
    private String jiage;
    private String detail;
    private String quan_url;
    private String dh_sm;
    private String new_words;
    private String paiqi;
    private String tubiao;
    private String dh_ts;
    /**
     * yedh is 0 when never set, while the string fields default to null.
     */
    private int yedh;
    /**
     * Typed Object, so callers must check its runtime type before casting.
     */
    private Object yedh_price;

    /**
     * The accessors for paiqi, new_words and tubiao come first, but they work like the rest: plain
     * reads and writes.
     */
    public String getPaiqi() {
        return paiqi;
    }

    public void setPaiqi(String paiqi) {
        this.paiqi = paiqi;
    }

    public String getNew_words() {
        return new_words;
    }

    public void setNew_words(String new_words) {
        this.new_words = new_words;
    }

    public String getTubiao() {
        return tubiao;
    }

    public void setTubiao(String tubiao) {
        this.tubiao = tubiao;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getD_title() {
        return d_title;
    }

    public void setD_title(String d_title) {
        this.d_title = d_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    public String getYuanjia() {
        return yuanjia;
    }

    public void setYuanjia(String yuanjia) {
        this.yuanjia = yuanjia;
    }

    public String getQuan_jine() {
        return quan_jine;
    }

    public void setQuan_jine(String quan_jine) {
        this.quan_jine = quan_jine;
    }

    public String getXiaoliang() {
        return xiaoliang;
    }

    public void setXiaoliang(String xiaoliang) {
        this.xiaoliang = xiaoliang;
    }

    public String getHuodong_type() {
        return huodong_type;
    }

    public void setHuodong_type(String huodong_type) {
        this.huodong_type = huodong_type;
    }

    public String getQuan_time() {
        return quan_time;
    }

    public void setQuan_time(String quan_time) {
        this.quan_time = quan_time;
    }

    public String getQuan_num() {
        return quan_num;
    }

    public void setQuan_num(String quan_num) {
        this.quan_num = quan_num;
    }

    public String getJiage() {
        return jiage;
    }

    public void setJiage(String jiage) {
        this.jiage = jiage;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getQuan_url() {
        return quan_url;
    }

    public void setQuan_url(String quan_url) {
        this.quan_url = quan_url;
    }

    public String getDh_sm() {
        return dh_sm;
    }

    public void setDh_sm(String dh_sm) {
        this.dh_sm = dh_sm;
    }

    public String getDh_ts() {
        return dh_ts;
    }

    public void setDh_ts(String dh_ts) {
        this.dh_ts = dh_ts;
    }

    /**
     * Returns the primitive, so an unset value reads as 0, not null.
     */
    public int getYedh() {
        return yedh;
    }

    public void setYedh(int yedh) {
        this.yedh = yedh;
    }

    public Object getYedh_price() {
        return yedh_price;
    }

    /**
     * Accepts any object; the serialization requirement above applies to it.
     */
    public void setYedh_price(Object yedh_price) {
        this.yedh_price = yedh_price;
    }
}
