package com.dalsaria.calendar.util;

import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;

/**
 * Today's lunar date.
 */
public class LunarCalendar {

    /** e.g. "腊月初八"; a leap month reads "闰四月初一". */
    public String getLunarDate() {
        Solar solar = new Solar();
        solar.solarYear = DateUtils.getYear();
        solar.solarMonth = DateUtils.getMonth();
        solar.solarDay = DateUtils.getDay();
        Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
        return (lunar.isleap ? "闰" : "") + Lunar.getMonthOfNongli(lunar.lunarMonth) + Lunar.getChinaDayString(lunar.lunarDay);
    }
}
