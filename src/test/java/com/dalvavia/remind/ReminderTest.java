/*
 * Robolectric tests of the home reminder list, text reminder screens, voice playback and reminders
 * opened from a push. Every test runs as a tourist; reminders are seeded through the app's
 * createRemind call, the list is read from the HomeOneFragment nested in a freshly built
 * MainActivity, and the outcome is checked against serverList. Speech and playback use Robolectric
 * shadows: spoken reads the last text given to the latest TextToSpeech, and each voice URL is
 * registered with ShadowMediaPlayer before a row plays it. The tests expect the reminder created
 * first to sit at list position 0.
 */
package com.dalvavia.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalvavia.remind.activity.HomeDetailListMyActivity;
import com.dalvavia.remind.activity.HomeDetailsActivity;
import com.dalvavia.remind.activity.HomeDetailsDelActivity;
import com.dalvavia.remind.activity.HomeDetailsLookActivity;
import com.dalvavia.remind.activity.PushDetailActivity;
import com.dalvavia.remind.bean.HomeOneListBean;
import com.dalvavia.remind.bean.TaskListBean;
import com.dalvavia.remind.fragment.HomeOneFragment;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.DateUtils;
import com.dalvavia.remind.utils.sp.SpSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Jobs 6, 7 and 9: the home reminder list, text reminders, and a reminder opened from a push. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test seeds and reads reminders for a tourist user.
        TestSupport.touristLogin();
    }

    private static String appId() {
        return SpSetting.getIdCode(RuntimeEnvironment.getApplication());
    }

    /** Creates a daily reminder for oneself through the app's own call: text, or else a voice url. */
    private static void create(String title, long time, String text, String audioUrl) throws Exception {
        // Holds the success message or the error description; either ends the wait.
        AtomicReference<String> done = new AtomicReference<>();
        // The time and the current moment go as millisecond strings; an empty audio URL sends an
        // empty type, any other sends "3".
        AUMSManager.getInstance().createRemind(appId(), title, String.valueOf(time), "", "1",
                String.valueOf(System.currentTimeMillis()), text, audioUrl, audioUrl.isEmpty() ? "" : "3",
                new ACallback<String>() {
                    public void onSuccess(String s) {
                        done.set(s);
                    }

                    public void onError(int code, String desc) {
                        done.set(desc);
                    }
                });
        TestSupport.waitFor(() -> done.get() != null);
        // A failed creation fails here with the server's description shown in the assertion
        // message.
        assertEquals("创建成功", done.get());
    }

    /** The server's list for the logged-in user, read with the app's own call. */
    private static List<HomeOneListBean.RemindListBean> serverList() throws Exception {
        // onError leaves this null, so a failing call never satisfies the wait below.
        AtomicReference<HomeOneListBean> list = new AtomicReference<>();
        AUMSManager.getInstance().selRemindList(appId(), new ACallback<HomeOneListBean>() {
            public void onSuccess(HomeOneListBean b) {
                list.set(b);
            }

            public void onError(int code, String desc) {
            }
        });
        TestSupport.waitFor(() -> list.get() != null);
        return list.get().getRemindList();
    }

    private static RecyclerView homeList() throws Exception {
        // Builds a new MainActivity on each call; 300 ms of settling lets the home pages and their
        // first load start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The home page is nested, so each top-level fragment's child manager is searched.
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof HomeOneFragment) return page.getView().findViewById(R.id.rcv_list);
            }
        }
        throw new AssertionError("no HomeOneFragment");
    }

    private static View row(RecyclerView list, int position, int id) {
        // Measuring exactly 1080 by 4000 and laying out again on each call creates holders for the
        // current adapter contents.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // A position outside the laid-out rows has no holder, which would throw here.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void homeListShowsStampsAndDeletesReminders() throws Exception {
        long now = System.currentTimeMillis();
        // Created two days ahead and first, it is expected at position 0.
        create("买菜", now + 2 * DAY, "记得买菜", "");
        create("开会", now + DAY, "三点开会", "");
        RecyclerView list = homeList();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("买菜", ((TextView) row(list, 0, R.id.tx_title)).getText().toString());

        // image_bj marks the reminder; the toast 已标记 confirms it.
        row(list, 0, R.id.image_bj).performClick();
        TestSupport.waitFor(() -> "已标记".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.settle(100);
        // After marking, the mark icon is hidden and the server stores stamp 1.
        assertEquals(View.GONE, row(list, 0, R.id.image_bj).getVisibility());
        assertEquals(1, serverList().get(0).getStamp());

        // Deletes row 1, the reminder 开会, so only 买菜 must remain on the server.
        row(list, 1, R.id.image_del).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("买菜", serverList().get(0).getRemindTitle());
    }

    @Test
    public void voiceReminderPlaysItsRecording() throws Exception {
        // nanoTime keeps each URL distinct, so the media info registered for it cannot clash with
        // another test's.
        String url = TestSupport.server().url() + "remind/voice/" + System.nanoTime() + ".amr";
        // A 500 ms duration with no preparation delay, so the shadow player can start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(500, 0));
        create("听留言", System.currentTimeMillis() + DAY, "", url);
        RecyclerView list = homeList();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("3″", ((TextView) row(list, 0, R.id.tx_yuyin_size)).getText().toString());
        row(list, 0, R.id.linlay_yuyin).performClick();
        // The toast 播放录音开始 shows playback has begun.
        TestSupport.waitFor(() -> "播放录音开始".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void playbackEndingAfterItsRowWasDeletedLeavesTheListAlone() throws Exception {
        String url = TestSupport.server().url() + "remind/voice/" + System.nanoTime() + ".amr";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(500, 0));
        create("甲", System.currentTimeMillis() + 2 * DAY, "", url);
        create("乙", System.currentTimeMillis() + DAY, "", url);
        RecyclerView list = homeList();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Plays row 1 and then deletes row 0 while it is playing.
        row(list, 1, R.id.linlay_yuyin).performClick();
        TestSupport.waitFor(() -> "播放录音开始".equals(ShadowToast.getTextOfLatestToast()));
        row(list, 0, R.id.image_del).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Lets queued callbacks run before the count is checked again; it must still be 1.
        TestSupport.settle(100);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void newTextReminderTakesPickedTimeAndRepeat() throws Exception {
        HomeDetailsActivity screen = Robolectric.buildActivity(HomeDetailsActivity.class).setup().get();
        assertEquals("新建文字提醒", ((TextView) screen.findViewById(R.id.tx_title)).getText().toString());
        // A new text reminder defaults its recipient to 自己.
        assertEquals("自己", ((TextView) screen.findViewById(R.id.tx_name)).getText().toString());
        ((TextView) screen.findViewById(R.id.edit_bt)).setText("体检");
        ((TextView) screen.findViewById(R.id.edit_nr)).setText("空腹去体检");
        int nextYear = pickNextYear(screen.findViewById(R.id.linlay_tx));
        assertTrue(((TextView) screen.findViewById(R.id.tx_time)).getText().toString().startsWith(nextYear + "-"));
        // After tb_yy is toggled, the saved reminder is expected to have everyDay 1.
        screen.findViewById(R.id.tb_yy).performClick();
        screen.findViewById(R.id.linlay_right).performClick();
        // Waits for any toast and then compares, so a wrong message fails with its text shown.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        // This tourist has only the one reminder, so index 0 is the one just saved.
        HomeOneListBean.RemindListBean saved = serverList().get(0);
        assertEquals("空腹去体检", saved.getTextContent());
        assertEquals(1, saved.getEveryDay());
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(saved.getRemindTime());
        assertEquals(nextYear, when.get(Calendar.YEAR));
    }

    @Test
    public void newTextReminderWithoutTimeStaysOpen() throws Exception {
        HomeDetailsActivity screen = Robolectric.buildActivity(HomeDetailsActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.edit_bt)).setText("无时间");
        screen.findViewById(R.id.linlay_right).performClick();
        // Without a picked time saving is refused with 请选择提醒时间 and the screen stays open.
        TestSupport.waitFor(() -> "请选择提醒时间".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void rowsOpenTheirTextScreensWhichSpeakAndSave() throws Exception {
        long now = System.currentTimeMillis();
        create("复诊", now + DAY, "周五上午去医院复诊", "");
        // Created with a time a day in the past, so its row opens the read-only look screen.
        create("交房租", now - DAY, "月底交房租", "");
        RecyclerView list = homeList();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);

        row(list, 0, R.id.linlay_item).performClick();
        // The row's launch is read from the application's shadow.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeDetailsActivity.class.getName(), edit.getComponent().getClassName());
        HomeDetailsActivity screen = Robolectric.buildActivity(HomeDetailsActivity.class, edit).setup().get();
        // Opening the edit screen reads the text content aloud.
        assertEquals("周五上午去医院复诊", spoken());
        ((TextView) screen.findViewById(R.id.edit_bt)).setText("复诊改期");
        screen.findViewById(R.id.linlay_right).performClick();
        TestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The home list built earlier picks up the new title.
        TestSupport.waitFor(() -> "复诊改期".equals(((TextView) row(list, 0, R.id.tx_title)).getText().toString()));
        assertEquals("复诊改期", serverList().get(0).getRemindTitle());
        assertEquals(1, serverList().get(0).getEveryDay());

        row(list, 1, R.id.linlay_item).performClick();
        Intent look = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeDetailsLookActivity.class.getName(), look.getComponent().getClassName());
        HomeDetailsLookActivity past = Robolectric.buildActivity(HomeDetailsLookActivity.class, look).setup().get();
        assertEquals("交房租", ((TextView) past.findViewById(R.id.edit_bt)).getText().toString());
        // The look screen also reads the text aloud.
        assertEquals("月底交房租", spoken());
        past.findViewById(R.id.linlay_right).performClick();
        TestSupport.waitFor(past::isFinishing);
        // Leaving the look screen must keep the reminder's everyDay value at 1.
        assertEquals(1, serverList().get(1).getEveryDay());
    }

    @Test
    public void pushOpensTheReminderDetailAndSpeaksIt() throws Exception {
        create("吃药", System.currentTimeMillis() + DAY, "饭后吃药", "");
        // HomeDetailListMyActivity given a taskid extra is expected to start PushDetailActivity at
        // once.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), HomeDetailListMyActivity.class)
                .putExtra("taskid", String.valueOf(serverList().get(0).getId()));
        HomeDetailListMyActivity lists = Robolectric.buildActivity(HomeDetailListMyActivity.class, push).setup().get();
        Intent detail = shadowOf(lists).getNextStartedActivity();
        assertEquals(PushDetailActivity.class.getName(), detail.getComponent().getClassName());

        ActivityController<PushDetailActivity> controller = Robolectric.buildActivity(PushDetailActivity.class, detail).setup();
        PushDetailActivity screen = controller.get();
        TextView title = screen.findViewById(R.id.edit_bt);
        // The detail screen loads the reminder by id; the wait covers the load.
        TestSupport.waitFor(() -> "吃药".equals(title.getText().toString()));
        assertEquals("饭后吃药", ((TextView) screen.findViewById(R.id.edit_nr)).getText().toString());
        assertEquals("饭后吃药", spoken());
        // Destroying the screen must stop and shut down its TextToSpeech.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isStopped());
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void pushForAMissingReminderSaysSo() throws Exception {
        // An id no test creates, so the server has no such reminder.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), PushDetailActivity.class).putExtra("taskid", "987654321");
        Robolectric.buildActivity(PushDetailActivity.class, push).setup();
        TestSupport.waitFor(() -> "提醒不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void taskDetailTurnsFromReadOnlyToEditable() throws Exception {
        TaskListBean.DataBean item = new TaskListBean.DataBean();
        item.setTitle("取快递");
        item.setContent("下班取快递");
        item.setRemindTime(DateUtils.getDateToString2(System.currentTimeMillis() + DAY));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), HomeDetailsDelActivity.class)
                .putExtra("ItemBean", item).putExtra("type", "1");
        HomeDetailsDelActivity screen = Robolectric.buildActivity(HomeDetailsDelActivity.class, in).setup().get();
        TextView title = screen.findViewById(R.id.edit_bt), action = screen.findViewById(R.id.tx_qd);
        assertEquals("取快递", title.getText().toString());
        assertEquals("自己", ((TextView) screen.findViewById(R.id.tx_name)).getText().toString());
        assertEquals("删除", action.getText().toString());
        assertTrue(!title.isEnabled());
        // Request code 77 with empty permission and result arrays counts as refused.
        screen.onRequestPermissionsResult(77, new String[0], new int[0]);
        assertEquals("已拒绝权限！", ShadowToast.getTextOfLatestToast());

        // Tapping linlay_right switches to editing: the action becomes 保存, the title is enabled
        // and the recording icon shows.
        screen.findViewById(R.id.linlay_right).performClick();
        assertEquals("保存", action.getText().toString());
        assertTrue(title.isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.image_luyin).getVisibility());
        int nextYear = pickNextYear(screen.findViewById(R.id.linlay_tx));
        assertTrue(((TextView) screen.findViewById(R.id.tx_time)).getText().toString().startsWith(nextYear + "-"));
    }

    @Test
    public void leavingATextScreenEndsItsSpeech() throws Exception {
        HomeOneListBean.RemindListBean bean = new HomeOneListBean.RemindListBean();
        bean.setTextContent("记得浇花");
        // Both screens take the same bean and type "home", so each must speak the text and clean
        // up its own speech.
        for (Class<? extends Activity> type : Arrays.asList(HomeDetailsActivity.class, HomeDetailsLookActivity.class)) {
            Intent in = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("UserBean", bean).putExtra("type", "home");
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, in).setup();
            assertEquals("记得浇花", spoken());
            // The instance is taken before destroy, so the checks apply to this screen's speech.
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            screen.pause().stop().destroy();
            assertTrue(shadowOf(tts).isStopped() && shadowOf(tts).isShutdown());
        }
    }

    /** Opens the time picker with the given row, moves its year on by one and confirms. */
    private static int pickNextYear(View row) {
        row.performClick();
        // ButterKnife ignores clicks until the first one's re-enable message has run.
        shadowOf(Looper.getMainLooper()).idle();
        // All views of the picker dialog, parent before children.
        List<View> views = all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<View>());
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        for (View v : views) {
            // Only the first NumberPicker in tree order is set; it is expected to hold the year.
            if (v instanceof NumberPicker) {
                ((NumberPicker) v).setValue(nextYear);
                break;
            }
        }
        for (View v : views) {
            // Clicks every button labelled 确定 in the dialog.
            if (v instanceof Button && "确定".equals(((Button) v).getText().toString())) v.performClick();
        }
        return nextYear;
    }

    private static String spoken() {
        // The latest instance created, so the text comes from the screen opened most recently.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull(tts);
        return shadowOf(tts).getLastSpokenText();
    }

    /**
     * Collects the view and all its descendants into out, parent first, and returns that same
     * list.
     */
    private static List<View> all(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }
}
