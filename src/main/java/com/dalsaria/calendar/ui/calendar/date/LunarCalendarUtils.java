package com.dalsaria.calendar.ui.calendar.date;

import com.dalsaria.calendar.bean.CalendarDate;
import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;
import com.dalsaria.calendar.util.LunarSolarConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LunarCalendarUtils {

    /**
     * The month's grid, seven cells a row from Sunday: the month's days, led and followed by the
     * days of the neighbouring months that fill its first and last rows.
     */
    public static List<CalendarDate> getMonthDates(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int lead = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int cells = (lead + calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        calendar.add(Calendar.DAY_OF_MONTH, -lead);
        List<CalendarDate> dates = new ArrayList<>(cells);
        for (int i = 0; i < cells; i++) {
            Solar solar = new Solar();
            solar.solarYear = calendar.get(Calendar.YEAR);
            solar.solarMonth = calendar.get(Calendar.MONTH) + 1;
            solar.solarDay = calendar.get(Calendar.DAY_OF_MONTH);
            Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
            dates.add(new CalendarDate(solar.solarMonth == month, solar, lunar));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }
}
