/*
 * Formats the current time, and the time ten years ahead, as yyyy-MM-dd HH:mm strings in the
 * device's default time zone.
 */
package com.lorvavan.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 描述:时间选择器的起止时间，格式 yyyy-MM-dd HH:mm
 */
public class DateUtil {

    private static String format(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(calendar.getTime());
    }

    /** 现在 */
    public static String get_new_StartTime() {
        return format(Calendar.getInstance());
    }

    /** 十年后 */
    public static String getEndTime() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add moves a Feb 29 start to Feb 28 when the target year has no leap day.
        calendar.add(Calendar.YEAR, 10);
        return format(calendar);
    }
}
