package org.feezu.liuli.timeselector.Utils;

/**
 * Replacement for the timeselector library's TextUtil (the library is not served by any
 * registry): only the member the app calls.
 */
public class TextUtil {

    /** True for null, empty or blank text. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
