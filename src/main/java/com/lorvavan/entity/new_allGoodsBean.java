/*
 * Carries one goods record as plain String fields plus a list of image addresses, with a getter
 * and setter for each and no other logic. Prices, coupon amounts, sales counts, commission figures
 * and times are all stored as text, so any arithmetic or comparison must parse them first. The
 * class implements Serializable, so instances can be put into an Intent or Bundle. Every field is
 * a String or a List of them, and that List must be a serializable implementation when the object
 * is serialized.
 */
package com.lorvavan.entity;

import java.io.Serializable;
import java.util.List;

public class new_allGoodsBean implements Serializable{

    /**
     * goodsid is a separate field from id below, each with its own getter, so setting one does not
     * change the other.
     */
    private String goodsid;
    //商品名称
    private String d_title;
    /**
     * d_title, D_title and D_Title differ only in letter case and are three independent fields, so
     * setting one leaves the other two unchanged.
     */
    private String D_title;
    private String D_Title;

    //商品图片
    private String pic;
    //优惠券额度
    private String quan_jine;
    //人气
    private String renqi;
    //商品的ID
    private String id;
    //商品卖价(折扣后价格)
    private String jiage;
    //商品原价
    private String yuanjia;
    //是否天猫/是否京东
    private String istmall;
    //更新时间
    private String updatetime;
    //平台来源
    private String from;
    //销量
    private String  xiaoliang;
    //优惠券链接
    private String quan_url;

    //导航说明
    private String dh_sm;
    //导航图片
    private String dh_ts;
    //佣金比例
    private String  commission_rate;
    //最终折扣价格
    private String zk_final_price;
    //商品销量
    private String volume;
    //优惠券开始领取时间
    private String quan_start;
    //优惠券结束时间
    private String quan_end;
    //商品轮播图
    private List<String> Pic_all;
    //额度优惠券
    private String yedh;
    /**
     * Stored as text like the fields above; agent_user_commission_bl and user_commission_bl are
     * independent, and setting one does not touch the other.
     */
    private String yedh_price;
    private String agent_user_commission_bl;
    private String user_commission_bl;
    //自购佣金
    private String yg_commission;
    //推广佣金
    private String share_commission;



    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    /**
     * The accessor for the lower-case d_title uses the lower-case prefix getd_ so that it does not
     * clash with getD_title, which reads D_title.
     */
    public String getd_title() {
        return d_title;
    }

    public void setd_title(String d_title) {
        this.d_title = d_title;
    }

    /**
     * Reads D_title, not d_title; each of the three title getters returns only its own field.
     */
    public String getD_title() {
        return D_title;
    }

    public void setD_title(String D_title) {
        this.D_title = D_title;
    }

    public String getD_Title() {
        return D_Title;
    }

    public void setD_Title(String D_Title) {
        this.D_Title = D_Title;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * jiage and zk_final_price are separate fields; neither setter updates the other, so setting
     * one price leaves the other as it was.
     */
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

    public String getCommission_rate() {
        return commission_rate;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public void setZk_final_price(String zk_final_price) {
        this.zk_final_price = zk_final_price;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getQuan_start() {
        return quan_start;
    }

    public void setQuan_start(String quan_start) {
        this.quan_start = quan_start;
    }

    public String getQuan_end() {
        return quan_end;
    }

    public void setQuan_end(String quan_end) {
        this.quan_end = quan_end;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this object.
     */
    public List<String> getPic_all() {
        return Pic_all;
    }

    /**
     * The parameter name differs from Pic_all only in case, so the field is assigned without this;
     * the list reference is kept as given, not copied.
     */
    public void setPic_all(List<String> pic_all) {
        Pic_all = pic_all;
    }

    public String getYedh() {
        return yedh;
    }

    public void setYedh(String yedh) {
        this.yedh = yedh;
    }

    public String getYedh_price() {
        return yedh_price;
    }

    public void setYedh_price(String yedh_price) {
        this.yedh_price = yedh_price;
    }

    public String getAgent_user_commission_bl() {
        return agent_user_commission_bl;
    }

    public void setAgent_user_commission_bl(String agent_user_commission_bl) {
        this.agent_user_commission_bl = agent_user_commission_bl;
    }

    public String getUser_commission_bl() {
        return user_commission_bl;
    }

    public void setUser_commission_bl(String user_commission_bl) {
        this.user_commission_bl = user_commission_bl;
    }

    /**
     * yg_commission and share_commission are set independently; nothing here derives either one
     * from commission_rate or the prices.
     */
    public String getYg_commission() {
        return yg_commission;
    }

    public void setYg_commission(String yg_commission) {
        this.yg_commission = yg_commission;
    }

    public String getShare_commission() {
        return share_commission;
    }

    public void setShare_commission(String share_commission) {
        this.share_commission = share_commission;
    }
}
