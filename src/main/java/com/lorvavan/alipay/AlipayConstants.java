package com.lorvavan.alipay;

/**
 * 描述:支付宝支付参数，由PreloadingHttp从服务器取得
 */
public class AlipayConstants {
    /** 合作身份者ID */
    public static String PARTNER = "";
    /** 收款支付宝账号 */
    public static String SELLER = "";
    /** 商户私钥，PKCS8格式，Base64编码 */
    public static String RSA_PRIVATE = "";
}
