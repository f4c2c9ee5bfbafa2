package com.dalsaria.tvlauncher.util;

/**
 * 农历的月和日, 参数是公历的年月日 (如 "2016", "02", "08").
 */
public class CalendarUtil {

    /** 如 "腊月", 闰月为 "闰四月" */
    public static String getChineseMonth(String year, String month, String day) {
        LunarCalendarUtils.Lunar lunar = lunar(year, month, day);
        return (lunar.isLeap ? "闰" : "") + LunarCalendarUtils.getLunarMonthString(lunar.lunarMonth);
    }

    /** 如 "初八" */
    public static String getChineseDay(String year, String month, String day) {
        return LunarCalendarUtils.getLunarDayString(lunar(year, month, day).lunarDay);
    }

    private static LunarCalendarUtils.Lunar lunar(String year, String month, String day) {
        return LunarCalendarUtils.solarToLunar(new LunarCalendarUtils.Solar(
                Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day)));
    }
}
