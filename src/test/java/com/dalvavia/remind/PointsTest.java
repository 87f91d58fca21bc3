/*
 * Robolectric tests of the points features: signing in and making up earlier days on a seven-cell
 * week strip, the share reward, redeeming a mall product and deleting its record, and refusing a
 * second sign-in on the same day. Each test logs in by phone, drives the screens by clicking views
 * found by id, and waits for the asynchronous server answers to appear in text views or toasts.
 * The balance and records the server holds are then read back directly through AUMSManager calls
 * wrapped by answer, so what the screen shows is checked against the server. The per-instance
 * today index decides which cell is clicked and matches the date earn15 signs in with.
 */
package com.dalvavia.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvavia.remind.activity.IntegralActivity;
import com.dalvavia.remind.activity.IntegralDetailsActivity;
import com.dalvavia.remind.activity.IntegralListActivity;
import com.dalvavia.remind.activity.IntergralRulesActivity;
import com.dalvavia.remind.activity.SignActivity;
import com.dalvavia.remind.activity.SignRulesActivity;
import com.dalvavia.remind.bean.FindRecordListBean;
import com.dalvavia.remind.bean.IntegralMallListBean;
import com.dalvavia.remind.dialog.SignInDialog;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    /**
     * The seven tappable day cells of the sign-in week strip, Monday first; index i here and in
     * LABELS refer to the same day, so CELLS[today] is clicked and LABELS[today] is read.
     */
    private static final int[] CELLS = {R.id.linlay_one, R.id.linlay_two, R.id.linlay_three, R.id.linlay_four,
            R.id.linlay_five, R.id.linlay_six, R.id.linlay_seven};
    /**
     * Status text of each day cell, in the same order as CELLS.
     */
    private static final int[] LABELS = {R.id.tx_one, R.id.tx_two, R.id.tx_three, R.id.tx_four, R.id.tx_five,
            R.id.tx_six, R.id.tx_seven};
    /** The week strip's cell for today, Monday first, by the server's (China) calendar. */
    private final int today = LocalDate.now(ZoneId.of("Asia/Shanghai")).getDayOfWeek().getValue() - 1;

    @Before
    public void setUp() {
        // Called before every test; the same TestSupport.server() object later supplies url() for
        // the product image link.
        TestSupport.server();
    }

    @Test
    public void signsMakesUpTheWeekSharesAndShowsTheRules() throws Exception {
        TestSupport.phoneLogin(null);
        // openSign returns only once the balance reads 积分0, so every test starts this freshly
        // logged-in user at zero points.
        SignActivity sign = openSign();
        sign.findViewById(CELLS[today]).performClick();
        TestSupport.waitFor(() -> "积分5".equals(text(sign, R.id.tx_jf)));
        assertEquals("已签到", text(sign, LABELS[today]));
        // Each earlier day of this week must offer a make-up sign-in (点击补签) and turn to 已补签 once
        // clicked; on a Wednesday today is 2, so days 0 and 1 are made up.
        for (int i = 0; i < today; i++) {
            final int day = i;
            assertEquals("点击补签", text(sign, LABELS[day]));
            sign.findViewById(CELLS[day]).performClick();
            TestSupport.waitFor(() -> "已补签".equals(text(sign, LABELS[day])));
        }
        // Today plus the made-up days give a streak of today + 1, e.g. 3 days and "3/30" on a
        // Wednesday.
        assertEquals("已经连续签到" + (today + 1) + "天", text(sign, R.id.tx_vip));
        assertEquals((today + 1) + "/30", text(sign, R.id.tx_lxqd_all));
        // With at most 7 of the 30 days done, the streak reward button is expected to stay
        // disabled.
        assertFalse(sign.findViewById(R.id.tx_lxqd_ljf).isEnabled());

        sign.findViewById(R.id.linlay_qdgz).performClick();
        // The rules screen is built from the intent the sign screen just started; its back button
        // must finish it.
        Activity rules = Robolectric.buildActivity(SignRulesActivity.class, shadowOf(sign).getNextStartedActivity()).setup().get();
        rules.findViewById(R.id.linlay_back).performClick();
        assertTrue(rules.isFinishing());

        sign.findViewById(R.id.tx_fx_ljf).performClick();
        // 15 = the 5 from today's sign-in plus the 10 share reward, so the make-up sign-ins are
        // expected to add no points.
        TestSupport.waitFor(() -> "积分15".equals(text(sign, R.id.tx_jf)));
        assertEquals("已完成", text(sign, R.id.tx_fx_ljf));

        // The dialog is constructed directly and only checked for showing with its recycler view.
        new SignInDialog(sign).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && dialog.findViewById(R.id.recycler_view_test_rv) != null);
    }

    @Test
    public void redeemsAProductThenListsAndDeletesTheRecord() throws Exception {
        TestSupport.phoneLogin(null);
        // Puts 15 points on the server before the mall opens, so its first load shows them.
        earn15();
        ActivityController<IntegralActivity> c = Robolectric.buildActivity(IntegralActivity.class,
                new Intent().putExtra("isTourist", "0")).setup();
        IntegralActivity mall = c.get();
        // The mall shows the bare number, unlike the 积分-prefixed label on the sign screen.
        TestSupport.waitFor(() -> "15".equals(text(mall, R.id.tx_jf)));
        mall.findViewById(R.id.linlay_jfgz).performClick();
        Intent rules = shadowOf(mall).getNextStartedActivity();
        assertEquals(IntergralRulesActivity.class.getName(), rules.getComponent().getClassName());
        Robolectric.buildActivity(IntergralRulesActivity.class, rules).setup();

        // Row 4 of the mall list is expected to be the wallpaper product.
        View wallpaper = row(mall, 4);
        assertEquals("手机壁纸", text(wallpaper, R.id.tx_name));
        wallpaper.findViewById(R.id.linlay_details).performClick();
        IntegralDetailsActivity details = Robolectric.buildActivity(IntegralDetailsActivity.class,
                shadowOf(mall).getNextStartedActivity()).setup().get();
        View redeem = details.findViewById(R.id.tx_ljdh);
        // The redeem view has no click listener at first, so a click before this wait would do
        // nothing.
        TestSupport.waitFor(redeem::hasOnClickListeners);
        redeem.performClick();
        TestSupport.waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful redemption linlay_qq becomes visible and the listener is removed, so
        // this screen cannot redeem twice.
        assertEquals(View.VISIBLE, details.findViewById(R.id.linlay_qq).getVisibility());
        assertFalse(redeem.hasOnClickListeners());

        // Pausing and resuming makes the mall load the balance again; 15 - 10 = 5 means the
        // wallpaper cost 10 points.
        c.pause().resume();
        TestSupport.waitFor(() -> "5".equals(text(mall, R.id.tx_jf)));
        mall.findViewById(R.id.tx_wddh).performClick();
        IntegralListActivity records = Robolectric.buildActivity(IntegralListActivity.class,
                shadowOf(mall).getNextStartedActivity()).setup().get();
        // The record list must hold exactly the one redemption just made.
        TestSupport.waitFor(() -> list(records).getAdapter().getItemCount() == 1);
        assertEquals("手机壁纸", text(row(records, 0), R.id.tx_title));
        row(records, 0).findViewById(R.id.image_del).performClick();
        // Deleting the only record shows the empty view, and the server's record list must be
        // empty too.
        TestSupport.waitFor(() -> records.findViewById(R.id.linlay_gone).getVisibility() == View.VISIBLE);
        assertEquals(0, PointsTest.<List<FindRecordListBean>>answer(cb -> AUMSManager.getInstance().findRecord(appId(), cb)).size());
    }

    @Test
    public void tooFewPointsLeaveRedeemDeadAndTheServerKeepsThePoints() throws Exception {
        TestSupport.phoneLogin(null);
        earn15();
        // The details intent is built by hand for product 4 at price 50, above the 15 points held.
        Intent stand = new Intent().putExtra("id", "4").putExtra("title", "手机支架").putExtra("price", "50")
                .putExtra("url", TestSupport.server().url() + "remind/mall/stand_b.png");
        IntegralDetailsActivity details = Robolectric.buildActivity(IntegralDetailsActivity.class, stand).setup().get();
        View redeem = details.findViewById(R.id.tx_ljdh);
        // The qd_hui background marks the redeem view as unavailable; the wait covers its
        // asynchronous setup.
        TestSupport.waitFor(() -> redeem.getBackground() != null
                && shadowOf(redeem.getBackground()).getCreatedFromResId() == R.drawable.qd_hui);
        redeem.performClick();
        // Gives any request a wrongly wired click might send time to land before the server is
        // checked.
        TestSupport.settle(300);
        assertFalse(redeem.hasOnClickListeners());
        assertEquals(View.GONE, details.findViewById(R.id.linlay_qq).getVisibility());
        // A direct redeem call fails, so answer returns the server's error message rather than
        // data.
        assertEquals("积分不足", PointsTest.<String>answer(cb -> AUMSManager.getInstance().RedeemGoods(appId(), "4", cb)));
        assertEquals(15, points());
        assertEquals(0, PointsTest.<List<FindRecordListBean>>answer(cb -> AUMSManager.getInstance().findRecord(appId(), cb)).size());
    }

    @Test
    public void signingTwiceTheSameDayIsRefused() throws Exception {
        TestSupport.phoneLogin(null);
        // Opened before signing, so this screen still shows today's cell as available.
        SignActivity stale = openSign();
        SignActivity fresh = openSign();
        fresh.findViewById(CELLS[today]).performClick();
        TestSupport.waitFor(() -> "积分5".equals(text(fresh, R.id.tx_jf)));
        // The screen that signed in disables today's cell at once.
        assertFalse(fresh.findViewById(CELLS[today]).isEnabled());
        // The stale screen still sends the sign-in; the server refuses it with 今天已签到 and the
        // balance stays at 5.
        stale.findViewById(CELLS[today]).performClick();
        TestSupport.waitFor(() -> "今天已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, points());
    }

    /**
     * Builds the sign screen and waits until its balance label has loaded as 积分0.
     */
    private static SignActivity openSign() throws Exception {
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        TestSupport.waitFor(() -> "积分0".equals(text(sign, R.id.tx_jf)));
        return sign;
    }

    /** Today's sign-in (5) and the share reward (10), through the app's own calls. */
    private void earn15() throws Exception {
        // LocalDate.toString gives the ISO yyyy-MM-dd form, using the same Shanghai calendar as
        // today.
        String day = LocalDate.now(ZoneId.of("Asia/Shanghai")).toString();
        // Both results are ignored; only the final balance of 15 is asserted.
        PointsTest.<String>answer(cb -> AUMSManager.getInstance().signInUp(appId(), day, cb));
        PointsTest.<String>answer(cb -> AUMSManager.getInstance().receiveShareIntegral(appId(), cb));
        assertEquals(15, points());
    }

    /**
     * Reads the current balance from the mall list call, which carries the user's points.
     */
    private static int points() throws Exception {
        return PointsTest.<IntegralMallListBean>answer(cb -> AUMSManager.getInstance().getIntegralMallList(appId(), cb)).getIntegral();
    }

    /**
     * The stored id code of the logged-in user, passed as the first argument of every server call
     * here.
     */
    private static String appId() {
        return SpSetting.getIdCode(RuntimeEnvironment.getApplication());
    }

    /** The data of a call, or its error message. */
    @SuppressWarnings("unchecked")
    private static <T> T answer(Consumer<ACallback<T>> call) throws Exception {
        // A one-slot array because the anonymous callback can only write through an effectively
        // final reference.
        final Object[] out = new Object[1];
        call.accept(new ACallback<T>() {
            public void onSuccess(T data) {
                out[0] = data;
            }

            public void onError(int code, String message) {
                out[0] = message;
            }
        });
        // Only a non-null value ends the wait, so a success with null data or an error with a null
        // message never satisfies it.
        TestSupport.waitFor(() -> out[0] != null);
        // On failure the value is the String message whatever T is; a caller expecting another
        // type then gets a ClassCastException where it uses the result.
        return (T) out[0];
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rcv_list);
    }

    private static View row(Activity a, int position) {
        // Scrolling first makes sure a view holder exists for the position; the 50 ms of looper
        // time lets the layout run.
        list(a).scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // findViewHolderForAdapterPosition gives null for a position that was not laid out, which
        // would throw here.
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Assumes the view with this id is a TextView; anything else throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
