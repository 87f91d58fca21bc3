/*
 * Robolectric tests that drive the weather tab of MainActivity, the WeatherListActivity city list
 * and the LocatingSearchAddActivity add screen through clicks and key events, then read the
 * resulting views, toasts, dialogs, speech and started intents. Replies arrive asynchronously, so
 * every check on loaded data first polls a condition with TestSupport.waitFor, and
 * TestSupport.settle pauses before reading laid-out children. The helper page finds the weather
 * fragment's view inside MainActivity, and add runs the whole add-a-city flow and hands its result
 * back to the list. The reorder test expects the city order to carry over to a second
 * WeatherListActivity built afterwards.
 */
package com.dalvavia.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvavia.remind.activity.LocatingSearchAddActivity;
import com.dalvavia.remind.activity.WeatherListActivity;
import com.dalvavia.remind.adapter.WeatherListAdapter;
import com.dalvavia.remind.fragment.WeatherSFragment;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The weather tab and the user's cities. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    /**
     * The Robolectric application, used as the context for the stored location setting.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts after TestSupport.touristLogin.
        TestSupport.touristLogin();
    }

    @Test
    public void weatherTabShowsSpeaksAndSharesTheForecast() throws Exception {
        // Stored before MainActivity is built, so the weather page reads this position; the
        // assertions below expect 上海 and citcode=101020100 for it.
        SpSetting.setLatLong(app, "121.47,31.23");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The rb_message button shows the tab that holds WeatherSFragment; until it is clicked,
        // page returns null.
        main.findViewById(R.id.rb_message).performClick();
        // Both parts are needed: page stays null until the fragment has a view, and tx_wd stays
        // empty until the forecast has been shown.
        TestSupport.waitFor(() -> page(main) != null && text(page(main), R.id.tx_wd).length() > 0);
        View page = page(main);
        assertEquals("上海", text(page, R.id.tx_title));
        assertEquals("21°", text(page, R.id.tx_wd));
        assertEquals("湿度65%", text(page, R.id.tx_sd));
        // Exactly 24 views are expected inside the first child of weather_viewtwo.
        assertEquals(24, ((ViewGroup) ((ViewGroup) page.findViewById(R.id.weather_viewtwo)).getChildAt(0)).getChildCount());
        ViewGroup week = page.findViewById(R.id.weather_view);
        // Lets layout run so the heights compared next are real measured sizes rather than zero.
        TestSupport.settle(100);
        assertEquals("the week's chart is not cut off", week.getChildAt(0).getHeight(), week.getHeight());
        Banner banner = page.findViewById(R.id.banner);
        // In the Banner stub, child 0 is the ViewPager and it gets an adapter only in start(), so
        // this waits for the banner to be started.
        TestSupport.waitFor(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        page.findViewById(R.id.image_bf).performClick();
        // Clicking image_bf must have spoken through the most recently created TextToSpeech, and
        // the text is checked only by its prefix.
        String spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
        assertTrue(spoken, spoken.startsWith("上海今天"));
        page.findViewById(R.id.linlay_share).performClick();
        // The share click starts a chooser: the text lives in the Intent stored under
        // EXTRA_INTENT, not in the started intent itself.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("citcode=101020100"));
        page.findViewById(R.id.linlay_right).performClick();
        // linlay_right opens a dialog, and its tx_glcs item must start WeatherListActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_glcs).performClick();
        assertEquals(WeatherListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void citiesAreAddedFromHotAndSearchThenReorderedAndDeleted() throws Exception {
        WeatherListActivity list = Robolectric.buildActivity(WeatherListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcv_list);
        // The list starts with one city, so two adds below bring it to 3.
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        add(list, null);
        add(list, "深圳");
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // The searched city is appended last, at row 2 after the start city and the hot city.
        assertEquals("深圳", city(rows, 2));
        ((WeatherListAdapter) rows.getAdapter()).onMove(2, 1);
        // Gives the reorder time to be stored, because the next activity instance must load 深圳 at
        // row 1.
        TestSupport.settle(500);
        RecyclerView again = Robolectric.buildActivity(WeatherListActivity.class).setup().get().findViewById(R.id.rcv_list);
        TestSupport.waitFor(() -> again.getAdapter().getItemCount() == 3);
        TestSupport.settle(100);
        assertEquals("深圳", city(again, 1));
        // Deletes the row at child index 2, the hot city after the move; the count drops to 2 and
        // the toast confirms it.
        again.getChildAt(2).findViewById(R.id.txt_delete).performClick();
        TestSupport.waitFor(() -> again.getAdapter().getItemCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchKeyOfTheSoftKeyboardFindsACity() throws Exception {
        LocatingSearchAddActivity add = Robolectric.buildActivity(LocatingSearchAddActivity.class).setup().get();
        EditText box = add.findViewById(R.id.search_locate_content_et);
        box.setText("深圳");
        // Presses the keyboard's search action directly, whereas add sends an Enter key event, so
        // both ways of starting a search are covered.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = add.findViewById(R.id.rcv_list);
        TestSupport.waitFor(() -> found.getAdapter().getItemCount() == 1);
    }

    @Test
    public void weatherTabRecreatedShowsItsForecastAgain() throws Exception {
        ActivityController<MainActivity> rotated = Robolectric.buildActivity(MainActivity.class).setup();
        rotated.get().findViewById(R.id.rb_message).performClick();
        TestSupport.waitFor(() -> page(rotated.get()) != null);
        // recreate() rebuilds the activity as a configuration change would; the new page must
        // become visible and show a temperature again.
        MainActivity main = rotated.recreate().get();
        TestSupport.waitFor(() -> page(main) != null && page(main).isShown() && text(page(main), R.id.tx_wd).length() > 0);
    }

    @Test
    public void weatherPageLeftBeforeItsRepliesClosesQuietly() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Rx errors that have nowhere to go are collected instead of crashing, and the handler is
        // reset in finally so later tests get the default back.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            main.get().findViewById(R.id.rb_message).performClick();
            // Runs the tab's fragment transaction now, so the page exists before server calls are
            // held at the gate.
            main.get().getSupportFragmentManager().executePendingTransactions();
            CountDownLatch gate = TestSupport.holdServerCalls();
            TestSupport.waitFor(() -> page(main.get()) != null);
            // The activity is destroyed while its replies are held; releasing the gate afterwards
            // delivers them to a page that is gone, and no error may reach the handler.
            main.destroy();
            gate.countDown();
            TestSupport.settle(1000);
        } finally {
            RxJavaPlugins.reset();
        }
        assertTrue(errors.toString(), errors.isEmpty());
    }

    /** Opens the add screen from the list, adds the third hot city or the first found for query. */
    private static void add(WeatherListActivity list, String query) throws Exception {
        list.findViewById(R.id.linlay_right).performClick();
        // The add screen is built from the very intent the list started for a result, so its
        // result can be routed back below.
        Intent next = shadowOf(list).getNextStartedActivityForResult().intent;
        LocatingSearchAddActivity add = Robolectric.buildActivity(LocatingSearchAddActivity.class, next).setup().get();
        RecyclerView hot = add.findViewById(R.id.rcv_listTwo), found = add.findViewById(R.id.rcv_list);
        // Waits for the hot list to hold 3 cities, the count the null-query path relies on when it
        // clicks child 2.
        TestSupport.waitFor(() -> hot.getAdapter().getItemCount() == 3);
        RecyclerView pick = hot;
        if (query != null) {
            EditText box = add.findViewById(R.id.search_locate_content_et);
            box.setText(query);
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            TestSupport.waitFor(() -> found.getAdapter().getItemCount() == 1);
            pick = found;
        }
        // Rows must be laid out before getChildAt can return them; the index is a visible child,
        // not an adapter position.
        TestSupport.settle(100);
        // With no query the third hot city is clicked, otherwise the first search result.
        pick.getChildAt(query == null ? 2 : 0).findViewById(R.id.tx_city).performClick();
        TestSupport.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Robolectric does not pass a result between separately built activities, so the add
        // screen's code and data are handed to the list by hand.
        shadowOf(list).receiveResult(next, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    private static String city(RecyclerView rows, int row) {
        // Reads a visible child, so the row must be on screen and laid out.
        return text(rows.getChildAt(row), R.id.tx_city);
    }

    private static View page(MainActivity main) {
        // WeatherSFragment sits one level down, in the child manager of a top-level fragment;
        // deeper nesting is not searched.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment p : f.getChildFragmentManager().getFragments()) {
                // A fragment without a view yet is skipped, which makes the result null until its
                // view exists.
                if (p instanceof WeatherSFragment && p.getView() != null) return p.getView();
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
