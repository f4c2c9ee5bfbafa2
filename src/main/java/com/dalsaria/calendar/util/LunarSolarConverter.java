package com.dalsaria.calendar.util;

import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;

import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;

/**
 * Gregorian to Chinese lunar dates, computed by the platform's ChineseCalendar (China time),
 * with the day's solar term from the sun's apparent longitude and the fixed festivals.
 */
public class LunarSolarConverter {
    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+8");
    private static final long DAY = 86400000L;
    /** Terms by the sun's longitude / 15 degrees, 0 degrees being 春分. */
    private static final String[] TERMS = {"春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋",
            "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒", "立春", "雨水", "惊蛰"};
    private static final String[][] SOLAR_FESTIVALS = {{"1-1", "元旦"}, {"2-14", "情人节"}, {"3-8", "妇女节"},
            {"3-12", "植树节"}, {"5-1", "劳动节"}, {"5-4", "青年节"}, {"6-1", "儿童节"}, {"7-1", "建党节"},
            {"8-1", "建军节"}, {"9-10", "教师节"}, {"10-1", "国庆节"}, {"12-25", "圣诞节"}};
    private static final String[][] LUNAR_FESTIVALS = {{"1-1", "春节"}, {"1-15", "元宵节"}, {"5-5", "端午节"},
            {"7-7", "七夕"}, {"7-15", "中元节"}, {"8-15", "中秋节"}, {"9-9", "重阳节"}, {"12-8", "腊八节"}, {"12-23", "小年"}};

    /**
     * Fills in the solar's term and festival and returns its lunar date.
     */
    public static Lunar SolarToLunar(Solar solar) {
        long dayStart = dayStart(solar.solarYear, solar.solarMonth, solar.solarDay);
        ChineseCalendar chinese = new ChineseCalendar(CHINA);
        chinese.setTimeInMillis(dayStart + DAY / 2);
        Lunar lunar = new Lunar();
        lunar.lunarYear = chinese.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        lunar.lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        lunar.lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        lunar.isleap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        if (!lunar.isleap) {
            lunar.lunarFestivalName = find(LUNAR_FESTIVALS, lunar.lunarMonth + "-" + lunar.lunarDay);
            chinese.add(ChineseCalendar.DAY_OF_MONTH, 1);
            if (chinese.get(ChineseCalendar.MONTH) == 0 && chinese.get(ChineseCalendar.DAY_OF_MONTH) == 1) {
                lunar.lunarFestivalName = "除夕";
            }
        }
        solar.solarFestivalName = find(SOLAR_FESTIVALS, solar.solarMonth + "-" + solar.solarDay);
        int termStart = (int) Math.floor(sunLongitude(dayStart) / 15);
        int termEnd = (int) Math.floor(sunLongitude(dayStart + DAY) / 15);
        solar.solar24Term = termStart != termEnd ? TERMS[termEnd % 24] : null;
        return lunar;
    }

    private static String find(String[][] table, String key) {
        for (String[] row : table) {
            if (row[0].equals(key)) {
                return row[1];
            }
        }
        return null;
    }

    /** Midnight of the given day in China time, in epoch milliseconds. */
    static long dayStart(int year, int month, int day) {
        java.util.Calendar calendar = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+8"));
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    /** The sun's apparent longitude in degrees [0, 360) at the instant (low-precision solar theory). */
    private static double sunLongitude(long millis) {
        double t = (millis / (double) DAY + 2440587.5 - 2451545.0) / 36525;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        double longitude = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        return ((longitude % 360) + 360) % 360;
    }
}
