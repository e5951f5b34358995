/*
 * Same card list as the base class, requesting type 0 instead.
 */
package com.lorvavan.fragment;

/**
 * 卡密管理：未充值的卡密
 */
public class SJDL_WCZCard_ManagerFrag extends SJDL_Card_ManagerFrag {

    @Override
    protected int cardType() {
        return 0;
    }
}
