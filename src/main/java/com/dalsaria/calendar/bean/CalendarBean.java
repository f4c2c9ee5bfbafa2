package com.dalsaria.calendar.bean;

import java.util.List;

/**
 * One month of the calendar list: its year, month (1-12) and grid of dates.
 */
public class CalendarBean {
    public int year;
    public int month;
    public List<CalendarDate> mDateList;
}
