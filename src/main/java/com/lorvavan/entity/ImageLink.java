/*
 * Holds three public strings, null until assigned.
 */
package com.lorvavan.entity;

/**
 * 描述:图片及相关链接
 */
public class ImageLink {
    public String title;
    public String icon;
    public String link;
}
