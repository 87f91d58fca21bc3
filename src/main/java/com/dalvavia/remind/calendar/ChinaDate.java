/*
 * Turns a Gregorian date into Chinese-calendar text and holiday names. lunar builds an ICU
 * ChineseCalendar for the day, monthName and dayName render its month and day from the character
 * tables, and find looks up a zero-padded month-day key in a holiday table. getChinaDate returns
 * the month and day separately; solarToLunar joins them and adds the year and a lunar holiday.
 */
package com.dalvavia.remind.calendar;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * The lunar date and the holidays of a Gregorian day; the lunar date is computed by ICU's
 * ChineseCalendar. Months are 1..12.
 */
public class ChinaDate {
	private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
	private static final String[] TENS = {"初", "十", "廿", "三"};
	private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
	private static final String[][] SOLAR_HOLIDAYS = {{"0101", "元旦"}, {"0214", "情人节"}, {"0308", "妇女节"},
			{"0312", "植树节"}, {"0401", "愚人节"}, {"0501", "劳动节"}, {"0504", "青年节"}, {"0601", "儿童节"},
			{"0701", "建党节"}, {"0801", "建军节"}, {"0910", "教师节"}, {"1001", "国庆节"}, {"1225", "圣诞节"}};
	private static final String[][] LUNAR_HOLIDAYS = {{"0101", "春节"}, {"0115", "元宵节"}, {"0505", "端午节"},
			{"0707", "七夕"}, {"0715", "中元节"}, {"0815", "中秋节"}, {"0909", "重阳节"}, {"1208", "腊八节"},
			{"1223", "小年"}};

	private static ChineseCalendar lunar(int year, int month, int day) {
		// GregorianCalendar takes a 0-based month, hence month - 1.
		return new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
	}

	private static String monthName(ChineseCalendar c) {
		// ChineseCalendar's MONTH is 0-based, so it indexes MONTHS directly; a leap month gets a
		// prefix.
		return (c.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTHS[c.get(ChineseCalendar.MONTH)] + "月";
	}

	private static String dayName(int day) {
		if (day == 10) return "初十";
		if (day == 20) return "二十";
		if (day == 30) return "三十";
		// Day 21 gives TENS[2] + DIGITS[0]; days 10, 20 and 30 are handled above, because this
		// formula would give TENS[1] + DIGITS[9] for day 10.
		return TENS[day / 10] + DIGITS[(day - 1) % 10];
	}

	/** {lunar month, lunar day}, e.g. {"正月", "初一"}. */
	public static String[] getChinaDate(int year, int month, int day) {
		ChineseCalendar c = lunar(year, month, day);
		return new String[]{monthName(c), dayName(c.get(ChineseCalendar.DAY_OF_MONTH))};
	}

	/** The solar holiday of the day, or "". */
	public static String getSolarHoliday(int year, int month, int day) {
		return find(SOLAR_HOLIDAYS, month, day);
	}

	/** {lunar year (ICU's extended year less 2637), lunar month and day, lunar holiday or ""}. */
	public static String[] solarToLunar(int year, int month, int day) {
		ChineseCalendar c = lunar(year, month, day);
		// Plus one so the month matches the 1-based keys of LUNAR_HOLIDAYS.
		int lunarMonth = c.get(ChineseCalendar.MONTH) + 1;
		int lunarDay = c.get(ChineseCalendar.DAY_OF_MONTH);
		String holiday = "";
		// Lunar holidays are looked up only in non-leap months, so a leap month with the same
		// number gets none.
		if (c.get(ChineseCalendar.IS_LEAP_MONTH) == 0) {
			holiday = find(LUNAR_HOLIDAYS, lunarMonth, lunarDay);
			// The last day of lunar month 12, whether the 29th or the 30th, replaces any table
			// match.
			if (lunarMonth == 12 && lunarDay == c.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)) {
				holiday = "除夕";
			}
		}
		return new String[]{String.valueOf(c.get(ChineseCalendar.EXTENDED_YEAR) - 2637),
				monthName(c) + dayName(lunarDay), holiday};
	}

	private static String find(String[][] table, int month, int day) {
		// Month 5, day 4 becomes the key "0504"; the first matching row wins, and no match gives
		// "".
		String key = String.format("%02d%02d", month, day);
		for (String[] row : table) {
			if (row[0].equals(key)) return row[1];
		}
		return "";
	}
}
