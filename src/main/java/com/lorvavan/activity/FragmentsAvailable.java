/*
 * Lists UNKNOW plus five BOTTOM_ constants and nothing else.
 */
package com.lorvavan.activity;

public enum FragmentsAvailable {
    UNKNOW,
    BOTTOM_1,
    BOTTOM_2,
    BOTTOM_3,
    BOTTOM_4,
    BOTTOM_5
}
