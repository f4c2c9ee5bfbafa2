package com.dalsaria.tvlauncher.util;

import com.dalsaria.calendar.util.LunarSolarConverter;

/**
 * 公历转农历, 算法在 calendar 的 LunarSolarConverter.
 */
public class LunarCalendarUtils {

    public static class Solar {
        public int solarYear;
        public int solarMonth;
        public int solarDay;

        public Solar(int solarYear, int solarMonth, int solarDay) {
            this.solarYear = solarYear;
            this.solarMonth = solarMonth;
            this.solarDay = solarDay;
        }
    }

    public static class Lunar {
        public int lunarYear;
        public int lunarMonth;
        public int lunarDay;
        public boolean isLeap;
    }

    public static Lunar solarToLunar(Solar solar) {
        com.dalsaria.calendar.bean.date.Solar s = new com.dalsaria.calendar.bean.date.Solar();
        s.solarYear = solar.solarYear;
        s.solarMonth = solar.solarMonth;
        s.solarDay = solar.solarDay;
        com.dalsaria.calendar.bean.date.Lunar l = LunarSolarConverter.SolarToLunar(s);
        Lunar lunar = new Lunar();
        lunar.lunarYear = l.lunarYear;
        lunar.lunarMonth = l.lunarMonth;
        lunar.lunarDay = l.lunarDay;
        lunar.isLeap = l.isleap;
        return lunar;
    }

    /** 1 -> 正月, 12 -> 腊月 */
    public static String getLunarMonthString(int lunarMonth) {
        return com.dalsaria.calendar.bean.date.Lunar.getMonthOfNongli(lunarMonth);
    }

    /** 1 -> 初一, 21 -> 廿一 */
    public static String getLunarDayString(int lunarDay) {
        return com.dalsaria.calendar.bean.date.Lunar.getChinaDayString(lunarDay);
    }
}
