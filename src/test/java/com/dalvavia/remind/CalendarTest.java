/*
 * Robolectric tests of the calendar tab, on a fixed 360x740dp screen, and of ChinaDate's lunar
 * conversion. The screen tests compute today's lunar date with ChinaDate and compare it with the
 * month grid, the title and the almanac line, then move to the next month. The grid is searched
 * through cell(), which matches day numbers by view tag. Known dates, including a leap month, are
 * checked both locally and against the server's getLunar answer.
 */
package com.dalvavia.remind;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvavia.remind.bean.LunarBean;
import com.dalvavia.remind.calendar.ChinaDate;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.view.MyCaledarWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** The calendar tab and the lunar date it rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class CalendarTest {
    @Before
    public void setUp() throws Exception {
        // Every test starts logged in as a tourist.
        TestSupport.touristLogin();
    }

    @Test
    public void calendarTabShowsTheMonthWithLunarDaysAndTheDaysAlmanac() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_pond).performClick();
        TestSupport.settle(100);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to get the shown month.
        int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DAY_OF_MONTH);
        String[] lunar = ChinaDate.getChinaDate(y, m, d);
        // The title is year and zero-padded month, such as 2024.03.
        assertEquals(String.format("%d.%02d", y, m), text(main, R.id.title));
        // A cell shows the day, a newline, then the lunar day, or the lunar month on a month's
        // first day: 10 February 2024 shows "10\n正月".
        assertEquals(d + "\n" + (lunar[1].equals("初一") ? lunar[0] : lunar[1]), cell(main, d).getText().toString());
        // The almanac text fills in after the tab opens, so the test waits for it to be non-empty.
        TestSupport.waitFor(() -> main.findViewById(R.id.tx_rq) != null && text(main, R.id.tx_rq).length() > 0);
        assertEquals(lunar[0] + lunar[1], text(main, R.id.tx_rq));

        main.findViewById(R.id.tx_right).performClick();
        // December wraps to January of the next year: m = 12 gives ny = y + 1 and nm = 12 % 12 + 1
        // = 1, while m = 5 gives nm = 6.
        int ny = m == 12 ? y + 1 : y, nm = m % 12 + 1;
        String[] first = ChinaDate.getChinaDate(ny, nm, 1);
        // After the move, the almanac shows the first day of the new month.
        TestSupport.waitFor(() -> text(main, R.id.tx_rq).equals(first[0] + first[1]));
        assertEquals(String.format("%d.%02d", ny, nm), text(main, R.id.title));

        // A day without reminders still shows its almanac lines and the fortune entries.
        assertEquals(View.GONE, main.findViewById(R.id.linlay_list_gone).getVisibility());
        assertTrue(main.findViewById(R.id.tx_pzbj).isShown());
        assertTrue(main.findViewById(R.id.linlay_bzln).isShown());
        main.findViewById(R.id.linlay_bzln).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCaledarWebView.class.getName(), page.getComponent().getClassName());
        MyCaledarWebView web = Robolectric.buildActivity(MyCaledarWebView.class, page).setup().get();
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weeksWithBlankCellsShowTheirDaysWhole() {
        // Native graphics gives real measurement, so the cell bounds below reflect the actual
        // layout.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_pond).performClick();
        ShadowLooper.idleMainLooper();
        Calendar now = Calendar.getInstance();
        // The first and last days sit in weeks that have blank cells. Each of their cells must
        // span its row from top 0 to the row's full height.
        for (int day : new int[]{1, now.getActualMaximum(Calendar.DAY_OF_MONTH)}) {
            View c = cell(main, day);
            assertEquals(0, c.getTop());
            assertEquals(((View) c.getParent()).getHeight(), c.getBottom());
        }
    }

    @Test
    public void lunarDatesOfKnownDaysAndOfALeapMonth() throws Exception {
        // 2024-02-10 is lunar New Year's Day, and 2023-03-22 starts a leap second month.
        assertArrayEquals(new String[]{"正月", "初一"}, ChinaDate.getChinaDate(2024, 2, 10));
        assertEquals("春节", ChinaDate.solarToLunar(2024, 2, 10)[2]);
        assertEquals("除夕", ChinaDate.solarToLunar(2024, 2, 9)[2]);
        assertArrayEquals(new String[]{"闰二月", "初一"}, ChinaDate.getChinaDate(2023, 3, 22));
        // The server's lunar month and day are joined and compared with the same dates.
        assertEquals("正月初一", serverLunar("2024-02-10"));
        assertEquals("腊月三十", serverLunar("2024-02-09"));
        assertEquals("正月廿一", serverLunar("2024-03-01"));
        assertEquals("闰二月初一", serverLunar("2023-03-22"));
    }

    private static String serverLunar(String day) throws Exception {
        // A one-element array lets the callback hand its bean back to this method.
        final LunarBean[] answer = new LunarBean[1];
        AUMSManager.getInstance().getLunar(day, SpSetting.getIdCode(RuntimeEnvironment.getApplication()), new ACallback<LunarBean>() {
            @Override
            public void onSuccess(LunarBean bean) {
                answer[0] = bean;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        TestSupport.waitFor(() -> answer[0] != null);
        // Joins month and day, such as 正月 and 廿一 into 正月廿一.
        return answer[0].getLunar().getLmonth() + answer[0].getLunar().getLday();
    }

    /** The month grid's cell of a day (rows after the week header, seven cells each). */
    private static TextView cell(MainActivity main, int day) {
        ViewGroup grid = main.findViewById(R.id.calendarView);
        // Row 0 is the week header and is skipped; cells are matched by an Integer tag equal to
        // the day, so blank cells never match.
        for (int r = 1; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                if (Integer.valueOf(day).equals(row.getChildAt(c).getTag())) return (TextView) row.getChildAt(c);
            }
        }
        throw new AssertionError("no cell for day " + day);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole decor view, not only the content area.
     */
    private static String text(MainActivity main, int id) {
        return text(main.getWindow().getDecorView(), id);
    }
}
