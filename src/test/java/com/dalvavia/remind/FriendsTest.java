/*
 * Robolectric tests of the friends feature, played as two phone users taking turns against the
 * test server. One user finds the other on the search screen and sends a request through a dialog.
 * The other user sees a red spot, accepts with a remark, and gets a friend who can be renamed,
 * unbound and picked as a recipient. Users switch through TestSupport.phoneLogin, and lists are
 * read through their RecyclerView adapters and view holders. Toast texts and TestSupport.waitFor
 * mark when each server call has come back.
 */
package com.dalvavia.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvavia.remind.activity.FriendsListActivity;
import com.dalvavia.remind.activity.IntImacyListActivity;
import com.dalvavia.remind.activity.IntimacyViewPagerActivity;
import com.dalvavia.remind.activity.QmListActivity;
import com.dalvavia.remind.activity.SearchListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    @Before
    public void setUp() {
        // Gets the test server before every test.
        TestSupport.server();
    }

    @Test
    public void searchesSendsAndAcceptsARequestThenListsTheFriend() throws Exception {
        // The first login's phone number becomes the peer who later receives the request.
        String peer = TestSupport.phoneLogin(null);
        ActivityController<IntimacyViewPagerActivity> pager = Robolectric.buildActivity(IntimacyViewPagerActivity.class).setup();
        View redSpot = pager.get().findViewById(R.id.image_hd);
        // With no request yet, the red spot is hidden.
        TestSupport.waitFor(() -> redSpot.getVisibility() == View.GONE);
        String me = TestSupport.phoneLogin(null);
        sendRequest(peer, "老王", "我是" + me);

        TestSupport.phoneLogin(peer);
        // Pausing and resuming makes the pager load again, so the red spot can show the new
        // request.
        pager.pause().resume();
        TestSupport.waitFor(() -> redSpot.getVisibility() == View.VISIBLE);
        pager.get().findViewById(R.id.linlay_right1).performClick();
        Intent next = shadowOf(pager.get()).getNextStartedActivity();
        FriendsListActivity requests = Robolectric.buildActivity(FriendsListActivity.class, next).setup().get();
        TestSupport.waitFor(() -> count(requests) == 1);
        // The request row shows the greeting after a fixed label, so "我是" plus the sender's phone
        // appears here.
        assertEquals("验证信息：我是" + me, text(row(requests, 0), R.id.tx_yzxx));
        row(requests, 0).findViewById(R.id.ll_item).performClick();
        Dialog accept = ShadowDialog.getLatestDialog();
        ((EditText) accept.findViewById(R.id.edit_bz)).setText("小李");
        accept.findViewById(R.id.tx_ty).performClick();
        TestSupport.waitFor(() -> "已添加好友".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(accept.isShowing());

        pager.pause().resume();
        // Once the request is accepted, one friend is listed and the red spot hides again.
        TestSupport.waitFor(() -> count(pager.get()) == 1 && redSpot.getVisibility() == View.GONE);
        assertEquals("小李", text(row(pager.get(), 0), R.id.edit_content));
    }

    @Test
    public void renamesAndUnbindsAFriendAndOffersFriendsAsRecipients() throws Exception {
        String peer = TestSupport.phoneLogin(null);
        TestSupport.phoneLogin(null);
        // The greeting is left empty.
        sendRequest(peer, "老王", "");
        TestSupport.phoneLogin(peer);
        FriendsListActivity requests = Robolectric.buildActivity(FriendsListActivity.class).setup().get();
        TestSupport.waitFor(() -> count(requests) == 1);
        row(requests, 0).findViewById(R.id.ll_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_ty).performClick();
        TestSupport.waitFor(() -> "已添加好友".equals(ShadowToast.getTextOfLatestToast()));

        QmListActivity qm = Robolectric.buildActivity(QmListActivity.class).setup().get();
        // Two rows are listed, and the new friend's row is at position 1.
        TestSupport.waitFor(() -> count(qm) == 2);
        row(qm, 1).findViewById(R.id.ll_item).performClick();
        // Picking a recipient closes the screen with result code 10 and the friend's id as
        // remindId.
        assertEquals(10, shadowOf(qm).getResultCode());
        String friendId = shadowOf(qm).getResultIntent().getStringExtra("remindId");

        ActivityController<IntimacyViewPagerActivity> pager = Robolectric.buildActivity(IntimacyViewPagerActivity.class).setup();
        TestSupport.waitFor(() -> count(pager.get()) == 1);
        // Editing goes in three steps: open editing, type the new name, then save.
        row(pager.get(), 0).findViewById(R.id.image_xg).performClick();
        ((EditText) row(pager.get(), 0).findViewById(R.id.edit_content)).setText("王哥");
        row(pager.get(), 0).findViewById(R.id.tx_save).performClick();
        TestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitFor(() -> "王哥".equals(text(row(pager.get(), 0), R.id.edit_content)));

        // Unbinding removes the only friend, so the empty-state view shows.
        row(pager.get(), 0).findViewById(R.id.image_delete).performClick();
        TestSupport.waitFor(() -> "已解除绑定".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitFor(() -> pager.get().findViewById(R.id.linlay_gone).getVisibility() == View.VISIBLE);

        // The card screen is opened straight from an intent and must show the id it was given.
        Intent card = new Intent().putExtra("name", "王哥").putExtra("id", friendId).putExtra("xb", "1");
        IntImacyListActivity shown = Robolectric.buildActivity(IntImacyListActivity.class, card).setup().get();
        assertEquals(friendId, ((TextView) shown.findViewById(R.id.tx_id)).getText().toString());
    }

    @Test
    public void searchKeyOfTheSoftKeyboardFindsTheUser() throws Exception {
        String peer = TestSupport.phoneLogin(null);
        TestSupport.phoneLogin(null);
        SearchListActivity search = Robolectric.buildActivity(SearchListActivity.class).setup().get();
        EditText field = search.findViewById(R.id.search_locate_content_et);
        field.setText(peer);
        // The keyboard's search action is tried here, while sendRequest uses the Enter key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> count(search) == 1);
    }

    /** As the logged-in user: finds the peer by phone on the search screen and sends a request. */
    private static void sendRequest(String peer, String remark, String hello) throws Exception {
        SearchListActivity search = Robolectric.buildActivity(SearchListActivity.class).setup().get();
        EditText field = search.findViewById(R.id.search_locate_content_et);
        field.setText(peer);
        // Starts the search with an Enter key press.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestSupport.waitFor(() -> count(search) == 1);
        // The search row shows "用户" plus the phone from its eighth character on, so an 11-digit
        // number shows its last four digits.
        assertEquals("用户" + peer.substring(7), text(row(search, 0), R.id.tx_name));
        row(search, 0).findViewById(R.id.tx_db).performClick();
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.edit_bz)).setText(remark);
        ((EditText) bind.findViewById(R.id.edit_yzxx)).setText(hello);
        bind.findViewById(R.id.tx_db).performClick();
        TestSupport.waitFor(() -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog closes once the request has been sent.
        assertFalse(bind.isShowing());
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rcv_list);
    }

    private static int count(Activity a) {
        // Counts adapter items, so the number is correct even before the list has laid out.
        return list(a).getAdapter().getItemCount();
    }

    /** The row at a position, after a layout pass. */
    private static View row(Activity a, int position) {
        // Idles the main looper for 50ms so the list lays out. A holder that is still missing
        // fails the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView.ViewHolder holder = list(a).findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
