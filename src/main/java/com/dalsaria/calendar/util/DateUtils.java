package com.dalsaria.calendar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for the calendar and weather views. "Now" follows the network time last given to setTime;
 * until then it is the device clock.
 */
public class DateUtils {
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static volatile long offset;

    /** Sets "now" to the given (network) time; the device clock keeps it running. */
    public static void setTime(Date date) {
        offset = date.getTime() - System.currentTimeMillis();
    }

    public static long now() {
        return System.currentTimeMillis() + offset;
    }

    private static Calendar calendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now());
        return calendar;
    }

    public static int getYear() {
        return calendar().get(Calendar.YEAR);
    }

    /** 1-12. */
    public static int getMonth() {
        return calendar().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return calendar().get(Calendar.DAY_OF_MONTH);
    }

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** Today as "yyyy-MM-dd". */
    public static String getNowDateShort() {
        return format(now(), "yyyy-MM-dd");
    }

    /** "yyyy-MM-dd" to a date, or null if it does not parse. */
    public static Date formatDateToDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getDayOfMonth(Date date) {
        return format(date.getTime(), "M月d日");
    }

    /** Today's weekday, e.g. "星期一". */
    public static String getWeekday() {
        return WEEKDAYS[calendar().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The weekday of a "yyyy-MM-dd" date, e.g. "星期一". */
    public static String getWeekday(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(formatDateToDate(date));
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** e.g. "2018年5月20日". */
    public static String formatCalendarDate(Date date) {
        return format(date.getTime(), "yyyy年M月d日");
    }

    /** e.g. "2018年05月20日 星期日", or "05月20日 星期日" without the year. */
    public static String formatFullDate(long time, boolean withYear) {
        return format(time, withYear ? "yyyy年MM月dd日 EEEE" : "MM月dd日 EEEE");
    }

    public static String formatDate(Date date, boolean withYear) {
        return format(date.getTime(), withYear ? "yyyy-MM-dd" : "MM-dd");
    }

    /** e.g. "05/20". */
    public static String formatShortDate(long time) {
        return format(time, "MM/dd");
    }

    /** "HH:mm" on the 24-hour clock, else "hh:mm". */
    public static String formatTime(long time, boolean is24Hour) {
        return format(time, is24Hour ? "HH:mm" : "hh:mm");
    }
}
