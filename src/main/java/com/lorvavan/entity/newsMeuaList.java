/*
 * Holds one menu item's id, name, icon and link strings, and is Serializable for Intent extras.
 * Callers can set id, name and icon. The link has only a getter, so it stays null unless filled
 * reflectively.
 */
package com.lorvavan.entity;

import java.io.Serializable;

/**
 * 描述:首页菜单项（App/navlist、商家分类）
 */
public class newsMeuaList implements Serializable {
    private String id;
    private String nav_name;
    private String nav_icon;
    private String nav_link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNav_name() {
        return nav_name;
    }

    public void setNav_name(String nav_name) {
        this.nav_name = nav_name;
    }

    public String getNav_icon() {
        return nav_icon;
    }

    public void setNav_icon(String nav_icon) {
        this.nav_icon = nav_icon;
    }

    public String getNav_link() {
        return nav_link;
    }
}
