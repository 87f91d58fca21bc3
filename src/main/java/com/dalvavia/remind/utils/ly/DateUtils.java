package com.dalvavia.remind.utils.ly;

import java.util.Calendar;

public class DateUtils {

	/**
	 * Created once at class load and never refreshed; the getters below read a new Calendar on each
	 * call so that they report the current date.
	 */
	public static Calendar calendar = Calendar.getInstance();


	public static String getDate(){
		return getYear() + "-" + getMonth() + "-" + getDay();
	}

	public static String getYear(){
		return "" + Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * Calendar.MONTH is zero-based, so one is added: January is 0 and becomes "1". Month and day
	 * are not zero-padded, so a result looks like 2024-3-5.
	 */
	public static String getMonth(){
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		return "" + month;
	}

	public static String getDay(){
		return "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/**显示经过多长时间
	 * @param second --秒数
	 */
	public static String secondToTime(long  second){
		long hours = second / 3600;
		long minute = (second % 3600) / 60;
		long sec = second % 60;
		if (hours != 0) {
			return hours + "小时" + minute + "分" + sec + "秒";
		}
		if (minute != 0) {

			return minute + "分" + sec + "秒";
		}
		return sec + "秒";
	}


	/**
	 * 获得时分秒格式  指定的时间格式
	 *
	 * @param leftTime 毫秒数
	 * @return hh:MM:ss
	 */
	public static String getFormatHMS(long leftTime) {
		// Hours are not wrapped at 24, so 90000000 ms gives 25:00:00; the int casts assume the
		// hour count fits in an int.
		long second = leftTime / 1000 % 60;
		long minute = leftTime / 1000 / 60 % 60;
		long hour = leftTime / 1000 / 3600;
		int secs = (int) second;
		int mins = (int) minute;
		int hrs = (int) hour;
		return String.format("%02d:%02d:%02d", hrs, mins, secs);
	}
}
