package com.dalsaria.calendar.bean.date;

import com.dalsaria.calendar.bean.CalendarBean;

import java.util.List;

/**
 * The months that the calendar dialog lists.
 */
public class DBcalendarBean {
    public List<CalendarBean> mCalendarBeanList;

    public DBcalendarBean(List<CalendarBean> calendarBeanList) {
        mCalendarBeanList = calendarBeanList;
    }
}
