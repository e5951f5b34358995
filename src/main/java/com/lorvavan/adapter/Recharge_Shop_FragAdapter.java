/*
 * Reuses Goods_ListAda's cell rendering for order share records and adds only an addData entry
 * point, which passes the list unchanged to the inherited addList.
 */
package com.lorvavan.adapter;

import android.content.Context;

import com.lorvavan.entity.Recharge_Shop_Daili;

import java.util.List;

/**
 * 描述:商品订单分成记录（同Goods_ListAda）
 */
public class Recharge_Shop_FragAdapter extends Goods_ListAda {

    public Recharge_Shop_FragAdapter(Context context) {
        super(context);
    }

    public void addData(List<Recharge_Shop_Daili.DataBean> list) {
        addList(list);
    }
}
