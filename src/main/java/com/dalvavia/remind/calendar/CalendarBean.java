package com.dalvavia.remind.calendar;

/**
 * One day cell of a month grid, filled by CalendarFactory.
 */
public class CalendarBean {
	public int year;
	/**
	 * Month is 1..12, as CalendarUtil takes it; CalendarDateView compares it with Calendar.MONTH +
	 * 1.
	 */
	public int moth;
	public int day;
	/** Day of the week, 1 = Sunday ... 7 = Saturday. */
	public int week;
	/** -1 a day of the month before, 0 this month, 1 the month after. */
	public int mothFlag;
	/** The lunar month and day, e.g. "正月" and "初一". */
	public String chinaMonth;
	public String chinaDay;
	/** The solar holiday of the day, or "". */
	public String jr;
	/** The lunar holiday of the day, or "". */
	public String yljr;

	/**
	 * Only the date is set here; the week, flag, lunar and holiday fields stay at their defaults
	 * until set.
	 */
	public CalendarBean(int year, int moth, int day) {
		this.year = year;
		this.moth = moth;
		this.day = day;
	}
}
