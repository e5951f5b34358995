/*
 * Holds one record in eight public strings, filled field by field or all at once.
 */
package com.lorvavan.entity;

/**
 * 呼叫记录实体
 */
public class HuJiaobean {
    public String called;
    public String caller;
    public String calltime;
    public String calltype;
    public String endtime;
    public String prefixprice;
    public String price;
    public String starttime;

    /**
     * Leaves every field null.
     */
    public HuJiaobean() {
    }

    /**
     * Arguments are assigned in the listed order, so swapping two of them still compiles but
     * stores them in the wrong fields.
     */
    public HuJiaobean(String called, String caller, String calltime, String calltype, String endtime, String prefixprice, String price, String starttime) {
        this.called = called;
        this.caller = caller;
        this.calltime = calltime;
        this.calltype = calltype;
        this.endtime = endtime;
        this.prefixprice = prefixprice;
        this.price = price;
        this.starttime = starttime;
    }
}
