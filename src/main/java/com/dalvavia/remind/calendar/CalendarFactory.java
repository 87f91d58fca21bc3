/*
 * Builds a 42-cell month grid of CalendarBean for a year and 1-based month and caches it in a
 * static map. Leading cells come from the previous month, then the month's own days, then cells
 * from the next month, each built by geCalendarBean through Calendar's day normalisation.
 */
package com.dalvavia.remind.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 日历工厂
 */
public class CalendarFactory {

	private static HashMap<String, List<CalendarBean>> cache = new HashMap<String, List<CalendarBean>>();

	/**
	 * 获取日历list
	 */
	public static List<CalendarBean> getMonthOfDayList(int year, int month) {
		// Joins year and month as text, so 2024 and 3 give the key "20243".
		String key = year + "" + month;
		List<CalendarBean> list = null;
		// 缓存中的 null 项会被移除并重新生成
		if (cache.containsKey(key)) {
			list = cache.get(key);
			if (null != list) {
				return list;
			}
			cache.remove(key);
		}

		// 先计算当前 年月多少天 再添加上月的
		list = new ArrayList<CalendarBean>();
		// The list is cached before it is filled and is returned by reference, so a caller's edits
		// stay in the cache.
		cache.put(key, list);

		int wekday = CalendarUtil.getDayOfWeek(year, month, 1);
		int day = CalendarUtil.getDayOfMaonth(year, month);// 当月天数

		// 计算上个月的天数
		for (int i = wekday - 1; i > 0; i--) {
			CalendarBean bean = geCalendarBean(year, month, 1 - i);
			bean.mothFlag = -1;
			list.add(bean);
		}
		for (int i = 0; i < day; i++) {
			CalendarBean bean = geCalendarBean(year, month, i + 1);
			list.add(bean);
		}
		// 用下个月的日期补满 42 格
		for (int i = 0; i < 42 - (wekday - 1) - day; i++) {
			CalendarBean bean = geCalendarBean(year, month, day + i + 1);
			bean.mothFlag = 1;
			list.add(bean);
		}

		return list;
	}

	public static void main(String[] args) {
	}

	/**
	 * 获取日期
	 */
	public static CalendarBean geCalendarBean(int year, int month, int day) {
		Calendar ca = Calendar.getInstance();
		// Calendar months are 0-based, and the lenient set turns day 0 or day 32 into the
		// neighbouring month's date.
		ca.set(year, month - 1, day);
		int yearT = ca.get(Calendar.YEAR);
		int monthOfYear = ca.get(Calendar.MONTH) + 1;
		int dayOfMonth = ca.get(Calendar.DATE);

		CalendarBean bean = new CalendarBean(yearT, monthOfYear, dayOfMonth);
		
		bean.week = CalendarUtil.getDayOfWeek(yearT, monthOfYear, dayOfMonth);// 星期几
		
		String[] result = ChinaDate.getChinaDate(yearT, monthOfYear, dayOfMonth);
		bean.chinaMonth = result[0];
		bean.chinaDay = result[1];
		
		bean.jr = ChinaDate.getSolarHoliday(yearT, monthOfYear, dayOfMonth);

		String[] lunar = ChinaDate.solarToLunar(yearT, monthOfYear, dayOfMonth);
		bean.yljr = lunar[2];
		return bean;
	}

}
