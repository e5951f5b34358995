package com.lorvavan.entity;

/**
 * 描述:充值分享信息（User/getRechargeShara）
 */
public class ShareData {
}
