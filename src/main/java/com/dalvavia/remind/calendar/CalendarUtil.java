package com.dalvavia.remind.calendar;

import java.util.Calendar;

/**
 * Plain Gregorian arithmetic for the month grid; months are 1..12.
 */
public class CalendarUtil {

	/** Day of the week, 1 = Sunday ... 7 = Saturday. */
	public static int getDayOfWeek(int year, int month, int day) {
		Calendar ca = Calendar.getInstance();
		// clear() drops the time fields Calendar.getInstance() filled in, so only the given date
		// counts.
		ca.clear();
		ca.set(year, month - 1, day);
		return ca.get(Calendar.DAY_OF_WEEK);
	}

	/** The number of days of the month. */
	public static int getDayOfMaonth(int year, int month) {
		Calendar ca = Calendar.getInstance();
		ca.clear();
		ca.set(year, month - 1, 1);
		// The length follows leap years; February 2024 gives 29.
		return ca.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
