package com.dalsaria.calendar.bean.date;

/**
 * A Gregorian date (month 1-12) with the solar term and festival that fall on it, if any.
 */
public class Solar {
    public int solarYear;
    public int solarMonth;
    public int solarDay;
    /** 二十四节气 of this day, or null. */
    public String solar24Term;
    /** 公历节日 of this day, or null. */
    public String solarFestivalName;
}
