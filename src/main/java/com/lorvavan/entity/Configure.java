package com.lorvavan.entity;

/**
 * 描述:配置文件
 */
public class Configure {

    //签名用的key
    public static String sign_key = "YOUR_SIGN_KEY";
    //代理商id
    public static String agent_id = "1";
    //验证码有效时长
    public static String vcode_time = "1800";
    //新闻接口的key
    public static String news_app_key = "YOUR_NEWS_APP_KEY";
    //地址解析（腾讯地图WebService）的key
    public static String map_key = "YOUR_MAP_KEY";
}
