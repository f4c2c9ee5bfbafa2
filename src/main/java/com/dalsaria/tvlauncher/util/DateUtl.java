package com.dalsaria.tvlauncher.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtl {
	
	/**
	 * Returns the weekday name in the default locale for a yyyy-MM-dd string. Unparseable input
	 * falls back to today.
	 */
	public static String formatDateToWeek(String forecastDate) {
		String week = "";
		try {
			Date date = formatDateToDate(forecastDate);
			SimpleDateFormat sdf = new SimpleDateFormat("E");
			week = sdf.format(date);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return week;
	}
	
	/**
	 * A null date throws inside format, and "" is returned.
	 */
	public static String formatDateToMonthDay(Date date) {
		String monthDay = "";
		try {
			monthDay = new SimpleDateFormat("MM/dd").format(date);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return monthDay;
	}
	
	public static String formatDateToMonthDay2(Date date) {
		String monthDay = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
			monthDay = sdf.format(date);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return monthDay;
	}
	
	/**
	 * On parse failure, including null input, this returns the current time instead of null.
	 */
	public static Date formatDateToDate(String date) {
		Date d = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			d = sdf.parse(date);
		} catch(Exception e) {
			e.printStackTrace();
			d = new Date(System.currentTimeMillis());
		}
		
		return d;
	}
}
