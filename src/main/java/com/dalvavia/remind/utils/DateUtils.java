package com.dalvavia.remind.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers. Remind times are epoch milliseconds (long) or "yyyy-MM-dd HH:mm" text; weather
 * hours are "yyyy-MM-dd HH:mm" and days "yyyy-MM-dd" (longer text parses by its start).
 */
public class DateUtils {
    private static final String MINUTE = "yyyy-MM-dd HH:mm";
    private static final String DAY = "yyyy-MM-dd";

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    private static String reformat(String text, String from, String to) throws ParseException {
        return format(to, new SimpleDateFormat(from).parse(text));
    }

    /** Now, in epoch milliseconds. */
    public static String getSjc() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** The current hour, "HH", as StringToDate1 gives it for a weather hour. */
    public static String getWeatherSjc() {
        return format("HH", new Date());
    }

    /** Today's weekday, e.g. "星期一". */
    public static String getWeek() {
        return "星期" + "日一二三四五六".charAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
    }

    /** Now, "yyyy-MM-dd HH:mm:ss". */
    public static String getStringToday4() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** "HH:mm". */
    public static String getDateToString(long time) {
        return format("HH:mm", new Date(time));
    }

    /** "MM月dd日". */
    public static String getDateToString1(long time) {
        return format("MM月dd日", new Date(time));
    }

    /** "yyyy-MM-dd HH:mm", the picker's form. */
    public static String getDateToString2(long time) {
        return format(MINUTE, new Date(time));
    }

    /** "yyyy-MM-dd HH:mm" text to epoch milliseconds. */
    public static long dateToStamp1(String time) throws ParseException {
        return new SimpleDateFormat(MINUTE).parse(time).getTime();
    }

    /** "yyyy-MM-dd HH:mm" text to a Date, null when it does not parse. */
    public static Date strToDateLong(String time) {
        return new SimpleDateFormat(MINUTE).parse(time, new ParsePosition(0));
    }

    /** A day "yyyy-MM-dd" as "MM/dd". */
    public static String StringToDate(String date) throws ParseException {
        return reformat(date, DAY, "MM/dd");
    }

    /** A weather hour "yyyy-MM-dd HH:mm" as its hour "HH". */
    public static String StringToDate1(String time) throws ParseException {
        return reformat(time, MINUTE, "HH");
    }

    /** A day "yyyy-MM-dd" as "MM月dd日". */
    public static String StringToDate2(String date) throws ParseException {
        return reformat(date, DAY, "MM月dd日");
    }

    /** A weather hour "yyyy-MM-dd HH:mm" as "HH:mm". */
    public static String StringToDate4(String time) throws ParseException {
        return reformat(time, MINUTE, "HH:mm");
    }

    /** A remind time "yyyy-MM-dd HH:mm" as "HH:mm". */
    public static String StringToDate5(String time) throws ParseException {
        return reformat(time, MINUTE, "HH:mm");
    }

    /** A remind time "yyyy-MM-dd HH:mm" as "MM月dd日". */
    public static String StringToDate7(String time) throws ParseException {
        return reformat(time, MINUTE, "MM月dd日");
    }

    /** Year, month and day of a "yyyy-MM-dd" date, each as digits. */
    public static String getYear(String date) {
        return date.substring(0, 4);
    }

    public static String getm(String date) {
        return date.substring(5, 7);
    }

    public static String getd(String date) {
        return date.substring(8, 10);
    }
}
