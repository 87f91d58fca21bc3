/*
 * Robolectric tests of the pager of the user's reminder lists and of the lead-time list. The first
 * test checks the four tabs, the loading dialog of the first page, switching to the last page, the
 * search button, and the second list page hosted on its own in a bare FragmentActivity. The second
 * test picks one of the seven lead times and checks that an EvAddDetailsBean is posted on the
 * default EventBus, where the Chosen subscriber records it, and that the list screen finishes.
 */
package com.dalvavia.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvavia.remind.activity.HomeDetailListActivity;
import com.dalvavia.remind.activity.HomeDetailListMyActivity;
import com.dalvavia.remind.activity.SearchListActivity;
import com.dalvavia.remind.activity.TxListActivity;
import com.dalvavia.remind.bean.EvAddDetailsBean;
import com.dalvavia.remind.fragment.HomeListMyOneFragment;
import com.dalvavia.remind.fragment.HomeListMyTwoFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 10: the "my reminders" pager with its list pages, and the advance-prompt list. */
@RunWith(RobolectricTestRunner.class)
public class ReminderListTest {

    @Test
    public void myListsOpenOnFourTabsAndSwitchPages() throws Exception {
        // A tourist login; the list pages are expected to stay empty for it.
        TestSupport.touristLogin();
        HomeDetailListMyActivity screen = Robolectric.buildActivity(HomeDetailListMyActivity.class).setup().get();
        // Gives the pager, its pages and the loading dialog time to appear.
        TestSupport.settle(100);
        TabLayout tabs = screen.findViewById(R.id.orderListTab);
        assertEquals(4, tabs.getTabCount());
        assertEquals("爱情", ((TextView) tabs.getTabAt(3).getCustomView().findViewById(R.id.tab_item_name)).getText().toString());
        assertTrue(page(screen, HomeListMyOneFragment.class).isVisible());
        // The first page shows a loading dialog while it loads.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        tabs.getTabAt(3).select();
        TestSupport.settle(100);
        assertEquals(3, ((ViewPager) screen.findViewById(R.id.vp_view)).getCurrentItem());
        // The page at index 3 is found by its type, HomeDetailListActivity, which is a fragment
        // here.
        RecyclerView list = page(screen, HomeDetailListActivity.class).getView().findViewById(R.id.rcv_list);
        assertEquals(0, list.getAdapter().getItemCount());

        screen.findViewById(R.id.linlay_right).performClick();
        assertEquals(SearchListActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The second "my" page is not in the pager; it is a plain list page with the same loading.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeListMyTwoFragment two = new HomeListMyTwoFragment();
        // commitNow attaches the fragment at once, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, two).commitNow();
        assertEquals(0, ((RecyclerView) two.getView().findViewById(R.id.rcv_list)).getAdapter().getItemCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The keyboard's search button reloads the list; an interrupted permission request refuses.
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) two.getView().findViewById(R.id.search_locate_content_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A new loading dialog shows that the search action started another load.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        two.onRequestPermissionsResult(66, new String[0], new int[0]);
        assertEquals("已拒绝权限！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the first fragment of the given type in the activity's fragment manager, or fails
     * with the type's name.
     */
    private static Fragment page(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Receives what the advance-prompt list hands back. */
    public static class Chosen {
        /**
         * Null until an event arrives.
         */
        EvAddDetailsBean bean;

        /**
         * EventBus finds this method by the annotation; it must be public to be registered.
         */
        @Subscribe
        public void on(EvAddDetailsBean event) {
            bean = event;
        }
    }

    @Test
    public void advancePromptListHandsBackTheChosenLeadTime() {
        TxListActivity screen = Robolectric.buildActivity(TxListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv_list);
        // The list offers seven lead times.
        assertEquals(7, list.getAdapter().getItemCount());
        Chosen chosen = new Chosen();
        // Registered only around the click and always unregistered in finally, so the default bus
        // holds no subscriber into later tests.
        EventBus.getDefault().register(chosen);
        try {
            // Measuring and laying out the list creates the view holders; measure(0, 0) passes
            // UNSPECIFIED specs.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 2000);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(3);
            assertEquals("30分钟前", ((TextView) row.itemView.findViewById(R.id.tx_time)).getText().toString());
            // With the default posting thread mode the event reaches Chosen during this click,
            // before unregistering.
            row.itemView.findViewById(R.id.linlay_item).performClick();
        } finally {
            EventBus.getDefault().unregister(chosen);
        }
        // Here position 3 yields remindTimeType 4.
        assertEquals(4, chosen.bean.getRemindTimeType());
        assertEquals("30分钟前", chosen.bean.getTime());
        assertTrue(screen.isFinishing());
    }
}
