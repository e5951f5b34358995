/*
 * Pairs a display name with a number; ContactDB.search fills it with the cleaned number used as
 * the map key.
 */
package com.lorvavan.tools;

/**
 * 描述:通讯录里的一个号码
 */
public class Contact {
    public String name;
    public String number;

    public Contact(String name, String number) {
        this.name = name;
        this.number = number;
    }
}
