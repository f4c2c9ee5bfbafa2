package com.dalsaria.calendar.bean;

import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;

/**
 * One cell of a month grid; cells of the neighbouring months that fill the first and last rows
 * are not in this month.
 */
public class CalendarDate {
    private final boolean inThisMonth;
    private final Solar solar;
    private final Lunar lunar;

    public CalendarDate(boolean inThisMonth, Solar solar, Lunar lunar) {
        this.inThisMonth = inThisMonth;
        this.solar = solar;
        this.lunar = lunar;
    }

    public boolean isInThisMonth() {
        return inThisMonth;
    }

    public Solar getSolar() {
        return solar;
    }

    public Lunar getLunar() {
        return lunar;
    }
}
