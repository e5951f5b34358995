/*
 * Serializable holder for one goods entry, with most fields public and also reachable through
 * getters and setters. Numeric values are doubles, two fields are private, and yedh_price is typed
 * Object.
 */
package com.lorvavan.entity;

import java.io.Serializable;
import java.util.List;

public class AllGoodsBean implements Serializable {

    /**
     * dh_ts and Pic_all are private, so unlike the public fields they can only be reached through
     * their accessors.
     */
    private String dh_ts;
    /**
     * The double fields can hold fractions when assigned directly, but their setters take int. A
     * value stored through a setter is therefore whole, e.g. setJiage(9) stores 9.0.
     */
    public double id;
    public String goodsid;
    public String d_title;
    public String pic;
    public double quan_jine;
    public double yuanjia;
    public double jiage;
    public double renqi;
    public double istmall;
    public String updatetime;
    public String from;
    public double xiaoliang;
    public String quan_url;
    public double yedh;
    /**
     * Declared as Object, so callers must check its runtime type before using it.
     */
    public Object yedh_price;
    public String dh_sm;
    private List<String> Pic_all;

    public String getDh_ts() {
        return dh_ts;
    }

    public void setDh_ts(String dh_ts) {
        this.dh_ts = dh_ts;
    }

    public double getYuanjia() {
        return yuanjia;
    }

    /**
     * Widens the int argument to double, so a fractional value must be written to the public field
     * instead.
     */
    public void setYuanjia(int yuanjia) {
        this.yuanjia = yuanjia;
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public double getQuan_jine() {
        return quan_jine;
    }

    public void setQuan_jine(int quan_jine) {
        this.quan_jine = quan_jine;
    }

    public double getRenqi() {
        return renqi;
    }

    public void setRenqi(int renqi) {
        this.renqi = renqi;
    }

    public double getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getJiage() {
        return jiage;
    }

    public void setJiage(int jiage) {
        this.jiage = jiage;
    }

    public double getIstmall() {
        return istmall;
    }

    public void setIstmall(int istmall) {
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

    public double getXiaoliang() {
        return xiaoliang;
    }

    public void setXiaoliang(int xiaoliang) {
        this.xiaoliang = xiaoliang;
    }

    public String getQuan_url() {
        return quan_url;
    }

    public void setQuan_url(String quan_url) {
        this.quan_url = quan_url;
    }

    public double getYedh() {
        return yedh;
    }

    public void setYedh(int yedh) {
        this.yedh = yedh;
    }

    public Object getYedh_price() {
        return yedh_price;
    }

    public void setYedh_price(Object yedh_price) {
        this.yedh_price = yedh_price;
    }

    public String getDh_sm() {
        return dh_sm;
    }

    public void setDh_sm(String dh_sm) {
        this.dh_sm = dh_sm;
    }

    /**
     * Returns the stored list itself, which is null until setPic_all runs.
     */
    public List<String> getPic_all() {
        return Pic_all;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are visible here.
     */
    public void setPic_all(List<String> Pic_all) {
        this.Pic_all = Pic_all;
    }
}
