/*
 * Same card list as the base class, requesting type 1 instead.
 */
package com.lorvavan.fragment;

/**
 * 卡密管理：已充值的卡密
 */
public class SJDL_YCZCard_ManagerFrag extends SJDL_Card_ManagerFrag {

    @Override
    protected int cardType() {
        return 1;
    }
}
