package com.dalsaria.tvlauncher.ui;

import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;
import com.dalsaria.calendar.util.LunarSolarConverter;

/**
 * 农历: the lunar date of a solar one.
 */
public class Lauar {

    /** The lunar date of year/month/day (as in "2016", "02", "08"), e.g. "正月初一"; a leap month reads "闰四月初一". */
    public static String getLunar(String year, String month, String day) {
        Solar solar = new Solar();
        solar.solarYear = Integer.parseInt(year);
        solar.solarMonth = Integer.parseInt(month);
        solar.solarDay = Integer.parseInt(day);
        Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
        return (lunar.isleap ? "闰" : "") + Lunar.getMonthOfNongli(lunar.lunarMonth) + Lunar.getChinaDayString(lunar.lunarDay);
    }
}
