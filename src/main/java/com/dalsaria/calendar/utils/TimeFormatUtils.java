package com.dalsaria.calendar.utils;

import com.dalsaria.calendar.util.DateUtils;

/**
 * The home screen clock's texts.
 */
public class TimeFormatUtils {

    /** e.g. "05月20日". */
    public static String formatDate(long time) {
        return DateUtils.format(time, "MM月dd日");
    }

    public static String formatTime(long time, boolean is24Hour) {
        return DateUtils.formatTime(time, is24Hour);
    }

    /** e.g. "星期日". */
    public static String formatWeek(long time) {
        return DateUtils.format(time, "EEEE");
    }
}
