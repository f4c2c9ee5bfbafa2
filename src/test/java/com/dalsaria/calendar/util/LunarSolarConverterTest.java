package com.dalsaria.calendar.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalsaria.calendar.bean.CalendarDate;
import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;
import com.dalsaria.calendar.ui.calendar.date.LunarCalendarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LunarSolarConverterTest {

    private static Solar solar(int year, int month, int day) {
        Solar solar = new Solar();
        solar.solarYear = year;
        solar.solarMonth = month;
        solar.solarDay = day;
        return solar;
    }

    @Test
    public void knownSolarDatesGiveTheirLunarDates() {
        Solar solar = solar(2018, 2, 16);
        Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
        assertEquals(2018, lunar.lunarYear);
        assertEquals("正月初一", Lunar.getMonthOfNongli(lunar.lunarMonth) + Lunar.getChinaDayString(lunar.lunarDay));
        assertEquals("春节", lunar.lunarFestivalName);
        assertEquals("除夕", LunarSolarConverter.SolarToLunar(solar(2018, 2, 15)).lunarFestivalName);

        Lunar leap = LunarSolarConverter.SolarToLunar(solar(2023, 3, 22));
        assertTrue(leap.isleap);
        assertEquals(2, leap.lunarMonth);
        assertEquals(1, leap.lunarDay);
        assertEquals("廿九", Lunar.getChinaDayString(LunarSolarConverter.SolarToLunar(solar(2018, 3, 16)).lunarDay));

        Solar summer = solar(2018, 6, 21);
        LunarSolarConverter.SolarToLunar(summer);
        assertEquals("夏至", summer.solar24Term);
        Solar dayAfter = solar(2018, 6, 22);
        LunarSolarConverter.SolarToLunar(dayAfter);
        assertNull(dayAfter.solar24Term);
        Solar national = solar(2018, 10, 1);
        LunarSolarConverter.SolarToLunar(national);
        assertEquals("国庆节", national.solarFestivalName);
    }

    @Test
    public void monthGridFillsWholeWeeksFromSunday() {
        // May 2018 starts on a Tuesday: 29 and 30 April lead, 1 and 2 June close the fifth row.
        List<CalendarDate> dates = LunarCalendarUtils.getMonthDates(2018, 5);
        assertEquals(35, dates.size());
        assertFalse(dates.get(1).isInThisMonth());
        assertEquals(30, dates.get(1).getSolar().solarDay);
        assertTrue(dates.get(2).isInThisMonth());
        assertEquals(1, dates.get(2).getSolar().solarDay);
        assertEquals(2, dates.get(34).getSolar().solarDay);
        assertFalse(dates.get(34).isInThisMonth());
    }
}
