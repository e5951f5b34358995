/*
 * Builds the parameter string for a mobile payment order and produces an RSA signature over it,
 * using the merchant values held in AlipayConstants. getOrderInfo yields the text to be signed,
 * sign turns that text into a Base64 signature, and getSignType supplies the sign_type parameter
 * that matches the algorithm used in sign.
 */
package com.lorvavan.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 描述:支付宝移动支付的订单串和RSA签名
 */
public class AlipayMain {

    /** 订单串：参数值带引号，以&连接 */
    public String getOrderInfo(String subject, String body, String price, String outTradeNo, String notifyUrl) {
        // Values are inserted between double quotes exactly as passed. The fixed fields set the
        // service name, payment type 1, the UTF-8 charset and a 30-minute payment window.
        return "partner=\"" + AlipayConstants.PARTNER + "\""
                + "&seller_id=\"" + AlipayConstants.SELLER + "\""
                + "&out_trade_no=\"" + outTradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }

    /** 用商户私钥对订单串做SHA1withRSA签名，Base64编码；私钥不可用时为null */
    public String sign(String content) {
        try {
            // On every call the stored key text is Base64-decoded into PKCS#8 bytes and rebuilt
            // into an RSA private key.
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(AlipayConstants.RSA_PRIVATE, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key);
            // The content is signed as UTF-8 bytes, which matches the _input_charset declared in
            // the order string.
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as key text that cannot be decoded, yields null, so callers must
            // check for null before using the signature.
            return null;
        }
    }

    public String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
