// Stand-in for CalendarView's CalendarView: one month as a grid of day TextViews (weeks start on
// Sunday) built in code. A click on a day selects it; scrollToPre/Next change the month and select
// its first day (today in the current month). Both report through OnCalendarSelectListener.
// Each day shows its lunar day below it (the lunar month's name on its first day), as the library
// does; days given to setSchemeDate show their scheme text in their scheme colour.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.icu.util.ChineseCalendar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        /**
         * This stub never calls onCalendarOutOfRange, whereas the library calls it for a day
         * outside its minimum and maximum range.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final String[] LUNAR_MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private final int curYear, curMonth, curDay;
    private int year, month;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener listener;
    private final TextView[] cells = new TextView[42];

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        year = curYear;
        month = curMonth;
        selected = day(curYear, curMonth, curDay);

        LinearLayout head = new LinearLayout(context);
        for (String w : WEEK) head.addView(cell(w), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(head);
        for (int r = 0; r < 6; r++) {
            LinearLayout row = new LinearLayout(context);
            // Blank cells would set a one-line baseline and push the lunar line out of the row.
            row.setBaselineAligned(false);
            for (int c = 0; c < 7; c++) {
                final TextView tv = cell("");
                tv.setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object d = tv.getTag();
                        if (d != null) select(day(year, month, (Integer) d), true);
                    }
                });
                cells[r * 7 + c] = tv;
                row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(row);
        }
        fill();
    }

    private TextView cell(String text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    private static Calendar day(int y, int m, int d) {
        Calendar c = new Calendar();
        c.setYear(y);
        c.setMonth(m);
        c.setDay(d);
        return c;
    }

    /** The lunar day of a date, or the lunar month's name on its first day. */
    private static String lunar(int y, int m, int d) {
        ChineseCalendar c = new ChineseCalendar(new GregorianCalendar(y, m - 1, d).getTime());
        int ld = c.get(ChineseCalendar.DAY_OF_MONTH);
        if (ld == 1) {
            return (c.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + LUNAR_MONTH[c.get(ChineseCalendar.MONTH)] + "月";
        }
        return ld == 10 ? "初十" : ld == 20 ? "二十" : ld == 30 ? "三十" : TENS[ld / 10] + DIGITS[ld % 10];
    }

    /** Lays out the shown month in the grid. */
    private void fill() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int first = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView tv = cells[i];
            int d = i - first + 1;
            // Days outside the shown month stay blank and cannot be clicked here, while the
            // library by default shows the neighbouring months' days in these cells.
            if (d < 1 || d > days) {
                tv.setTag(null);
                tv.setText("");
                tv.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            tv.setTag(d);
            Calendar key = day(year, month, d);
            Calendar scheme = schemes.get(key.toString());
            if (scheme != null && scheme.getScheme() != null) {
                SpannableString s = new SpannableString(d + "\n" + lunar(year, month, d) + scheme.getScheme());
                s.setSpan(new ForegroundColorSpan(scheme.getSchemeColor()), s.length() - scheme.getScheme().length(),
                        s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(s);
            } else {
                tv.setText(d + "\n" + lunar(year, month, d));
            }
            tv.setBackgroundColor(key.toString().equals(selected.toString()) ? 0x3300A0E9 : Color.TRANSPARENT);
        }
    }

    private void select(Calendar day, boolean isClick) {
        Calendar scheme = schemes.get(day.toString());
        if (scheme != null) {
            day.setScheme(scheme.getScheme());
            day.setSchemeColor(scheme.getSchemeColor());
        }
        selected = day;
        fill();
        if (listener != null) listener.onCalendarSelect(day, isClick);
    }

    private void moveMonth(int by) {
        int m = year * 12 + (month - 1) + by;
        year = m / 12;
        month = m % 12 + 1;
        select(day(year, month, year == curYear && month == curMonth ? curDay : 1), false);
    }

    /**
     * smoothScroll is ignored: the month changes at once with no paging animation, unlike the
     * library, which animates when it is true.
     */
    public void scrollToPre(boolean smoothScroll) {
        moveMonth(-1);
    }

    public void scrollToNext(boolean smoothScroll) {
        moveMonth(1);
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener l) {
        listener = l;
    }

    /** Marks the days whose yyyyMMdd key is in the map. */
    public void setSchemeDate(Map<String, Calendar> mSchemeDates) {
        schemes = mSchemeDates == null ? new HashMap<String, Calendar>() : mSchemeDates;
        fill();
    }
}
