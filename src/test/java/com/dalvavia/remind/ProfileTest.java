/*
 * Robolectric tests of the My tab and profile editing. A phone user changes name, signature,
 * gender, city and avatar on the edit screen, saves, and the test checks the new name on the My
 * tab and the values the next edit screen is given, fetching the avatar bytes back from the
 * returned image URL. A tourist instead sees a login prompt, and both the edit button and a real
 * touch on the prompt open LoginActivity. Choice sheets are reached through the latest shown
 * dialog, and screens opened for a result are answered by handing their result intent back with
 * receiveResult.
 */
package com.dalvavia.remind;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvavia.remind.activity.EditInfoActivity;
import com.dalvavia.remind.activity.LocatingActivity;
import com.dalvavia.remind.activity.LoginActivity;
import com.dalvavia.remind.fragment.MyFragment;
import com.dalvavia.remind.utils.LinesEditView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void setUp() {
        // Called before every test, as in the other test classes.
        TestSupport.server();
    }

    @Test
    public void editedProfileIsSavedShownOnMyTabAndAvatarServedBack() throws Exception {
        // The default display name is 用户 followed by the phone from index 7 on, e.g. the last four
        // of an eleven-character number.
        String phone = TestSupport.phoneLogin(null);
        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainCtl.get();
        main.findViewById(R.id.rb_me).performClick();
        TestSupport.waitFor(() -> my(main, R.id.tx_name).equals("用户" + phone.substring(7)));

        main.findViewById(R.id.linlay_edit).performClick();
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The main screen is paused and stopped while the edit screen is in front, so start and
        // resume later reload the profile.
        mainCtl.pause().stop();
        ((EditText) edit.findViewById(R.id.edit_name)).setText("小明" + phone.substring(7));
        ((LinesEditView) edit.findViewById(R.id.edit_xpbt)).setContentText("天天向上");
        edit.findViewById(R.id.linlay_xgxb).performClick();
        // Item 1 of the gender sheet is expected to set 女.
        pickInSheet(1);
        assertEquals("女", ((TextView) edit.findViewById(R.id.tx_xb)).getText().toString());

        edit.findViewById(R.id.linlay_xgcs).performClick();
        // The city is chosen through startActivityForResult, so the locating screen's result has
        // to be handed back by hand.
        ShadowActivity.IntentForResult toCity = shadowOf(edit).getNextStartedActivityForResult();
        LocatingActivity locating = Robolectric.buildActivity(LocatingActivity.class, toCity.intent).setup().get();
        RecyclerView hot = locating.findViewById(R.id.rcv_listTwo);
        // The hot-city list fills asynchronously.
        TestSupport.waitFor(() -> hot.getChildCount() > 0);
        TextView firstHot = hot.getChildAt(0).findViewById(R.id.tx_city);
        String city = firstHot.getText().toString();
        firstHot.performClick();
        // Picking a hot city sets a result and finishes the locating screen.
        assertTrue(locating.isFinishing());
        shadowOf(edit).receiveResult(toCity.intent, Activity.RESULT_OK, shadowOf(locating).getResultIntent());
        assertEquals(city, ((TextView) edit.findViewById(R.id.tx_city)).getText().toString());

        // The bytes name the phone, so the file served back can be told apart from any other
        // user's avatar.
        byte[] avatar = ("avatar of " + phone).getBytes("UTF-8");
        File file = new File(edit.getCacheDir(), "picked.png");
        Files.write(file.toPath(), avatar);
        edit.findViewById(R.id.linlay_xgtx).performClick();
        // Item 1 of the avatar sheet opens a system content picker, answered with a file URI in
        // the cache directory.
        pickInSheet(1);
        ShadowActivity.IntentForResult toPicker = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, toPicker.intent.getAction());
        shadowOf(edit).receiveResult(toPicker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        edit.findViewById(R.id.linlay_save).performClick();
        // Saving finishes the edit screen only after the server has accepted it, then shows 修改成功.
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // Restarting the main screen reloads the profile; the wait ends once the new name shows.
        mainCtl.start().resume();
        TestSupport.waitFor(() -> my(main, R.id.tx_name).equals("小明" + phone.substring(7)));
        main.findViewById(R.id.linlay_edit).performClick();
        // The edit intent carries the current profile as extras, so these values come from what
        // the server returned.
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals("女", again.getStringExtra("xb"));
        assertEquals(city, again.getStringExtra("city"));
        assertEquals("天天向上", again.getStringExtra("gxqm"));
        // The image extra is a URL; its content must match the uploaded bytes exactly.
        try (InputStream in = new URL(again.getStringExtra("image")).openStream()) {
            assertArrayEquals(avatar, readAll(in));
        }
    }

    @Test
    public void touristSeesLoginPromptAndEditGoesToLogin() throws Exception {
        TestSupport.touristLogin();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        TestSupport.waitFor(() -> my(main, R.id.tx_wdl).equals("您当前未登录，点我去登录~"));
        // Clears queued starts so the next read can only come from this click.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.linlay_edit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A real tap on the prompt itself opens the login too.
        View prompt = main.findViewById(R.id.tx_wdl);
        int[] at = new int[2];
        prompt.getLocationInWindow(at);
        // The centre of the prompt in window coordinates, which is what the decor view's touch
        // dispatch uses.
        float x = at[0] + prompt.getWidth() / 2f, y = at[1] + prompt.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms apart at the same point form a tap; idling the looper lets the
        // click run.
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The text of a view on the My tab ("" until the tab is shown). */
    private static String my(MainActivity main, int id) {
        // Takes the first MyFragment that has a view; before the tab has been shown none has,
        // hence the empty result.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment && f.getView() != null) {
                return ((TextView) f.getView().findViewById(id)).getText().toString();
            }
        }
        return "";
    }

    /** Clicks an item of the ActionSheetDialog on screen, then lets ButterKnife take clicks again. */
    private static void pickInSheet(int position) {
        // The sheet's list is the first ListView found depth-first in the latest dialog's view
        // tree.
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The position doubles as the item id, which is what performItemClick passes to the
        // listener.
        list.performItemClick(list, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, parent before children; returns the first ListView or null, and a null makes
     * pickInSheet throw.
     */
    private static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read returns -1 at the end of the stream, copying each chunk of up to 4096
        // bytes.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
