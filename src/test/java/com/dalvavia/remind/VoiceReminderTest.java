/*
 * Exercises the voice reminder screens against the backend replacement. It clicks their record,
 * stop, play and save views, waits on toasts or on finishing, and checks what the server then
 * lists. Reminders are created and read back through AUMSManager's own calls, with results caught
 * in AtomicReferences and polled by TestSupport.waitFor. Titles carry a nanoTime suffix because
 * lookups match by title against a server shared by the whole JVM.
 */
package com.dalvavia.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvavia.remind.activity.PushYuyinActivity;
import com.dalvavia.remind.activity.YuyinActivity;
import com.dalvavia.remind.activity.YuyinEditActivity;
import com.dalvavia.remind.bean.HomeOneListBean;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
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
import org.robolectric.shadows.ShadowToast;

import tech.oom.idealrecorder.IdealRecorder;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class VoiceReminderTest {
    @Before
    public void setUp() throws Exception {
        // Every test starts from a stored tourist login, so the screens have a user id and app id
        // to send.
        TestSupport.touristLogin();
        // Each media source is reported as 1000 ms long with no preparation delay, so playback can
        // start and show its toast.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void recordedReminderIsPlayedUploadedAndCreated() throws Exception {
        YuyinActivity screen = Robolectric.buildActivity(YuyinActivity.class).setup().get();
        // reminder() returns the first list entry with this title, so the suffix keeps it from
        // matching a reminder left by another test.
        String title = "语音" + System.nanoTime();
        ((EditText) screen.findViewById(R.id.edit_bt)).setText(title);
        screen.findViewById(R.id.linlay_tx).performClick();
        // The dialog that linlay_tx opens must be confirmed with its 确定 button before a save is
        // accepted.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        screen.findViewById(R.id.image_luyin).performClick();
        // Records for about 300 ms while the looper keeps running, so the stop click has audio to
        // keep.
        TestSupport.settle(300);
        screen.findViewById(R.id.image_luzhizhong).performClick();
        screen.findViewById(R.id.image_bofang).performClick();
        TestSupport.waitFor(() -> "播放录音开始".equals(ShadowToast.getTextOfLatestToast()));

        screen.findViewById(R.id.tx_save).performClick();
        // Saving calls the server on IO threads and finishes the screen only after it answers, so
        // the toast is checked after this wait.
        TestSupport.waitFor(screen::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        HomeOneListBean.RemindListBean saved = reminder(title);
        byte[] head = new byte[4];
        try (InputStream in = new URL(saved.getAudioFileUrl()).openStream()) {
            assertEquals(4, in.read(head));
        }
        // The uploaded file is fetched back from its URL; a WAV file starts with the four ASCII
        // bytes RIFF.
        assertEquals("RIFF", new String(head, "US-ASCII"));
    }

    @Test
    public void pastReminderPlaysItsVoiceAndIsRerecorded() throws Exception {
        HomeOneListBean.RemindListBean bean = createReminder("重录" + System.nanoTime());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuyinEditActivity.class)
                .putExtra("type", "home").putExtra("UserBean", bean);
        YuyinEditActivity screen = Robolectric.buildActivity(YuyinEditActivity.class, intent).setup().get();
        // Opening YuyinEditActivity with a bean plays its existing voice file without any click.
        TestSupport.waitFor(() -> "播放录音开始".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(bean.getRemindTitle(), ((TextView) screen.findViewById(R.id.edit_bt)).getText().toString());
        screen.findViewById(R.id.tx_chonglu).performClick();
        screen.findViewById(R.id.image_luyin).performClick();
        TestSupport.settle(300);
        screen.findViewById(R.id.image_luzhizhong).performClick();
        screen.findViewById(R.id.tx_save).performClick();
        TestSupport.waitFor(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        HomeOneListBean.RemindListBean saved = reminder(bean.getRemindTitle());
        // The rerecording must be uploaded to a new file under the server's remind/ path and must
        // not reuse the old URL.
        assertTrue(saved.getAudioFileUrl(), saved.getAudioFileUrl().startsWith(TestSupport.server().url() + "remind/")
                && !saved.getAudioFileUrl().equals(bean.getAudioFileUrl()));
        // The repeat value given at creation (createReminder passes "1") survives the edit.
        assertEquals(1, saved.getEveryDay());

        // The same intent is reused with the saved bean, so YuyinActivity opens the edited
        // reminder; saving it unchanged must keep the repeat value.
        YuyinActivity edit = Robolectric.buildActivity(YuyinActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), YuyinActivity.class)
                .putExtra("UserBean", saved)).setup().get();
        edit.findViewById(R.id.linlay_right).performClick();
        TestSupport.waitFor(edit::isFinishing);
        assertEquals(1, reminder(bean.getRemindTitle()).getEveryDay());
    }

    @Test
    public void pushOpensTheReminderFromTheServer() throws Exception {
        HomeOneListBean.RemindListBean bean = createReminder("推送" + System.nanoTime());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushYuyinActivity.class)
                .putExtra("taskid", String.valueOf(bean.getId()));
        PushYuyinActivity screen = Robolectric.buildActivity(PushYuyinActivity.class, intent).setup().get();
        // The title only arrives after the screen fetches the reminder by its taskid, so the test
        // polls until the field shows it.
        TestSupport.waitFor(() -> bean.getRemindTitle().equals(((TextView) screen.findViewById(R.id.edit_bt)).getText().toString()));
        assertEquals("语音提醒详情", ((TextView) screen.findViewById(R.id.tx_title)).getText().toString());
    }

    @Test
    public void savingWithoutARecordingIsRefused() {
        YuyinActivity screen = Robolectric.buildActivity(YuyinActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_bt)).setText("无录音");
        screen.findViewById(R.id.linlay_tx).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Runs posted work from the dialog click before the save is tried.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.linlay_right).performClick();
        // Without a recording the save is refused at once with a toast, and the screen stays open.
        assertEquals("您还没有录制音频", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void newReminderSavedWhileRecordingKeepsRepeatAndRecording() throws Exception {
        PushYuyinActivity screen = Robolectric.buildActivity(PushYuyinActivity.class).setup().get();
        String title = "录制中保存" + System.nanoTime();
        ((EditText) screen.findViewById(R.id.edit_bt)).setText(title);
        screen.findViewById(R.id.linlay_tx).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // tb_yy is toggled before recording, and the save below happens while the recorder is
        // still running.
        screen.findViewById(R.id.tb_yy).performClick();
        screen.findViewById(R.id.image_luyin).performClick();
        TestSupport.settle(300);
        screen.findViewById(R.id.linlay_right).performClick();
        TestSupport.waitFor(screen::isFinishing);
        HomeOneListBean.RemindListBean saved = reminder(title);
        assertEquals(1, saved.getEveryDay());
        // remindId is expected to hold the logged-in user's id.
        assertEquals(TestSupport.userId(), String.valueOf(saved.getRemindId()));
        assertTrue(saved.getAudioFileUrl(), saved.getAudioFileUrl().startsWith(TestSupport.server().url() + "remind/"));
    }

    @Test
    public void leavingWhileRecordingStopsTheRecorder() {
        for (Class<? extends Activity> type : Arrays.asList(YuyinActivity.class, YuyinEditActivity.class, PushYuyinActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
            screen.get().findViewById(R.id.image_luyin).performClick();
            assertEquals(type.getName(), View.VISIBLE, screen.get().findViewById(R.id.image_luzhizhong).getVisibility());
            screen.pause().stop().destroy();
            // IdealRecorder is a singleton; start() succeeds again only if destroying the previous
            // screen released it. It is stopped so the next type starts clean.
            assertTrue(type.getName(), IdealRecorder.getInstance().start());
            IdealRecorder.getInstance().stop();
        }
    }

    /** A daily reminder with a voice file, made through the app's own calls as YuyinActivity makes it. */
    private HomeOneListBean.RemindListBean createReminder(String title) throws Exception {
        AtomicReference<String> done = new AtomicReference<>();
        String app = SpSetting.getIdCode(RuntimeEnvironment.getApplication());
        String audio = TestSupport.server().url() + "old/voice.wav";
        // The remind time is one hour ahead of now, and the audio URL points at a file on the
        // backend replacement.
        AUMSManager.getInstance().createRemind(app, title, String.valueOf(System.currentTimeMillis() + 3600000L),
                TestSupport.userId(), "1", String.valueOf(System.currentTimeMillis()), "", audio, "3", callback(done));
        TestSupport.waitFor(() -> done.get() != null);
        return reminder(title);
    }

    private HomeOneListBean.RemindListBean reminder(String title) throws Exception {
        // Fetches the whole reminder list for the app id and scans it for the first matching
        // title.
        AtomicReference<HomeOneListBean> list = new AtomicReference<>();
        AUMSManager.getInstance().selRemindList(SpSetting.getIdCode(RuntimeEnvironment.getApplication()), callback(list));
        TestSupport.waitFor(() -> list.get() != null);
        for (HomeOneListBean.RemindListBean r : list.get().getRemindList()) {
            if (title.equals(r.getRemindTitle())) return r;
        }
        // Failing here means the server has no reminder with exactly this title.
        throw new AssertionError("no reminder " + title);
    }

    /**
     * Adapts an AUMSManager callback to an AtomicReference that waitFor polls. A server error
     * becomes an AssertionError carrying its message.
     */
    private static <T> ACallback<T> callback(AtomicReference<T> into) {
        return new ACallback<T>() {
            @Override
            public void onSuccess(T data) {
                into.set(data);
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        };
    }

    private static boolean click(View view, String text) {
        // Depth-first search that clicks the first Button whose text equals the given text and
        // returns what performClick returned. It returns false when no Button matches.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
