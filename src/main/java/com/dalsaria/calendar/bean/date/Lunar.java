package com.dalsaria.calendar.bean.date;

/**
 * A Chinese lunar date (month 1-12, isleap for a leap month) with its festival, if any.
 */
public class Lunar {
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    public boolean isleap;
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
    /** 阴历节日 of this day, or null. */
    public String lunarFestivalName;

    /** 1 -> 初一, 10 -> 初十, 20 -> 二十, 21 -> 廿一, 30 -> 三十. */
    public static String getChinaDayString(int day) {
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return DAY_TENS[(day - 1) / 10] + NUMBERS[(day - 1) % 10];
    }

    /** 1 -> 正月, 11 -> 冬月, 12 -> 腊月. */
    public static String getMonthOfNongli(int month) {
        return MONTHS[month - 1] + "月";
    }
}
