/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lowercase hex digits.
 */
package com.lorvavan.tools;

import java.security.MessageDigest;

/**
 * 描述:MD5签名
 */
public class MD5 {

    /**
     * 返回字符串UTF-8字节的MD5摘要，32位小写十六进制
     */
    public static String toMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns a negative byte such as -1 into 255, printed as ff, and %02x pads
                // 10 to 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
