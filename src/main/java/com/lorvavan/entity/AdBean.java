/*
 * Holds three public strings that start empty rather than null.
 */
package com.lorvavan.entity;

import java.io.Serializable;

/**
 * 描述:广告实体
 */
public class AdBean implements Serializable {
    public String title = "";//标题
    public String content = "";//内容
    public String link = "";//相关链接
}
