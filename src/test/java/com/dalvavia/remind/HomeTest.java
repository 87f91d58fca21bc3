/*
 * Robolectric tests of the home screen, push-token reporting, the VIP purchase page, tab switching
 * while replies are held, and recreating MainActivity. Each test starts as a tourist with a stored
 * location, builds real activities and waits through TestSupport for server replies, dialogs and
 * toasts. The push tests set the device brand and read which token and brand the test server
 * recorded for this app id. The last two tests guard lifecycle edges: errors from replies that
 * reach destroyed screens, and duplicated fragments, tabs or pages after recreation.
 */
package com.dalvavia.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvavia.remind.activity.BuyVipActivity;
import com.andview.refreshview.XRefreshView;
import com.dalvavia.remind.bean.VipBean;
import com.dalvavia.remind.fragment.HomeFragment;
import com.dalvavia.remind.fragment.MyFragment;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.flyco.dialog.widget.MaterialDialog;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The home tab, push registration and the VIP page. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.touristLogin();
        // Stores a location so the weather request has a place to ask about.
        SpSetting.setLatLong(app, "121.47,31.23");
    }

    @Test
    public void homeShowsWeatherRedSpotBannerTabsAndOffersTheUpdate() throws Exception {
        // An installed version of 1.1.0 makes the update check offer a newer one in a
        // MaterialDialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1.0";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView weather = main.findViewById(R.id.tx_weahter);
        // Weather text, the hidden red spot and the update dialog arrive separately, so all three
        // are awaited together.
        TestSupport.waitFor(() -> weather.getText().length() > 0 && main.findViewById(R.id.image_hd).getVisibility() == View.GONE
                && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("多云  21℃", weather.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Banner banner = main.findViewById(R.id.banner);
        // The banner's inner ViewPager must hold exactly one page.
        assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // Tapping the second tab's name moves the pager to index 1.
        main.findViewById(R.id.tab_item_name2).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
    }

    @Test
    public void mainReportsTheBrandsPushIdToTheServer() throws Exception {
        // The brand chooses the push service. The server keeps the token at index 0 and the brand
        // at index 1.
        ShadowBuild.setBrand("Xiaomi");
        Robolectric.buildActivity(MainActivity.class).setup();
        String appId = SpSetting.getIdCode(app);
        TestSupport.waitFor(() -> TestSupport.server().device(appId)[0] != null);
        assertEquals(MiPushClient.getRegId(app), TestSupport.server().device(appId)[0]);
        assertEquals("Xiaomi", TestSupport.server().device(appId)[1]);
    }

    @Test
    public void vivoAndHuaweiTokensReachTheServerWhenTheyArrive() throws Exception {
        String appId = SpSetting.getIdCode(app);
        // Each brand is paired with the SharedPreferences file where its token is stored.
        for (String[] brand : new String[][]{{"vivo", "vivopush"}, {"HUAWEI", "hmspush"}}) {
            ShadowBuild.setBrand(brand[0]);
            Robolectric.buildActivity(MainActivity.class).setup();
            // The entry may still hold the previous brand's values, so the wait needs both the
            // brand and a token.
            TestSupport.waitFor(() -> brand[0].equals(TestSupport.server().device(appId)[1])
                    && TestSupport.server().device(appId)[0] != null);
            assertEquals(app.getSharedPreferences(brand[1], 0).getString("token", null), TestSupport.server().device(appId)[0]);
        }
    }

    @Test
    public void vipPageListsPlansAndOrdersByWeChatWithoutPaying() throws Exception {
        BuyVipActivity vip = Robolectric.buildActivity(BuyVipActivity.class).setup().get();
        Dialog sheet = openPaySheet(vip);
        RecyclerView plans = vip.findViewById(R.id.rcv_list);
        // Three plans are listed; choosing the second changes the button price from 15 to 36 yuan.
        assertEquals(3, plans.getAdapter().getItemCount());
        plans.getChildAt(1).findViewById(R.id.item_main).performClick();
        assertEquals("立即以36元开通", ((TextView) vip.findViewById(R.id.tx_btnmoney)).getText().toString());
        sheet.findViewById(R.id.linlay_weixin).performClick();
        sheet.findViewById(R.id.linlay_buy).performClick();
        // WeChat is not installed here, so ordering stops at a toast and nothing is paid.
        TestSupport.waitFor(() -> "您还没有安装微信~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unpaidAlipayOrderLeavesTheUserPlain() throws Exception {
        BuyVipActivity vip = Robolectric.buildActivity(BuyVipActivity.class).setup().get();
        Dialog sheet = openPaySheet(vip);
        sheet.findViewById(R.id.linlay_zhifubao).performClick();
        sheet.findViewById(R.id.linlay_buy).performClick();
        // The Alipay order is left unpaid, so the test expects a failure toast and no change to
        // membership.
        TestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("开通后享受VIP权益", ((TextView) vip.findViewById(R.id.tx_vip)).getText().toString());
        // A stored VIP value of "1" and the server's role "普通用户" both show the user is still
        // plain.
        assertEquals("1", SpSetting.getVip(app));
        final VipBean[] page = new VipBean[1];
        AUMSManager.getInstance().memberCenterPage(SpSetting.getIdCode(app), new ACallback<VipBean>() {
            @Override
            public void onSuccess(VipBean bean) {
                page[0] = bean;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        TestSupport.waitFor(() -> page[0] != null);
        assertEquals("普通用户", page[0].getRoleyType());
    }

    /** Waits for the member page, then opens the pay sheet with the first plan chosen. */
    private static Dialog openPaySheet(BuyVipActivity vip) throws Exception {
        TextView price = vip.findViewById(R.id.tx_btnmoney);
        TestSupport.waitFor(() -> price.getText().length() > 0);
        // The first plan is preselected at 15 yuan.
        assertEquals("立即以15元开通", price.getText().toString());
        vip.findViewById(R.id.linlay_buy).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tabsLeftBeforeTheirRepliesCloseQuietly() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Collects errors RxJava could not deliver, and the finally block restores the default
        // handler for other tests.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // Server replies are held until the gate opens, so they arrive only after the activity
            // is destroyed.
            CountDownLatch gate = TestSupport.holdServerCalls();
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // Opening each tab makes its fragment start its requests.
            for (int tab : new int[]{R.id.rb_pond, R.id.rb_message, R.id.rb_me}) {
                main.get().findViewById(tab).performClick();
                main.get().getSupportFragmentManager().executePendingTransactions();
            }
            ((XRefreshView) find(main.get(), MyFragment.class).getView().findViewById(R.id.xrefreshview)).startRefresh();
            main.destroy();
            gate.countDown();
            // Gives the released replies time to arrive at the destroyed screens.
            TestSupport.settle(1000);
        } finally {
            RxJavaPlugins.reset();
        }
        // The message lists any collected errors.
        assertTrue(errors.toString(), errors.isEmpty());
    }

    @Test
    public void homeKeepsOneSetOfTabsAndPagesWhenRecreated() throws Exception {
        ActivityController<MainActivity> rotated = Robolectric.buildActivity(MainActivity.class).setup();
        // Moves to the message tab first, so recreation starts away from home.
        rotated.get().findViewById(R.id.rb_message).performClick();
        TestSupport.settle(300);
        MainActivity main = rotated.recreate().get();
        TestSupport.settle(300);
        FragmentManager fm = main.getSupportFragmentManager();
        // Fails if recreation left two HomeFragments.
        Fragment home = find(main, HomeFragment.class);
        main.findViewById(R.id.rb_home).performClick();
        fm.executePendingTransactions();
        assertTrue(home.isVisible());

        // The same fragment's view made again, as when it comes back from a back stack.
        fm.beginTransaction().detach(home).commitNow();
        // Attaching again rebuilds the view. Tabs and pages must not be added a second time.
        fm.beginTransaction().attach(home).commitNow();
        TestSupport.settle(300);
        assertEquals(2, ((TabLayout) home.getView().findViewById(R.id.orderListTab)).getTabCount());
        assertEquals(2, ((ViewPager) home.getView().findViewById(R.id.mViewPager)).getChildCount());
    }

    /** The only fragment of this type in the activity. */
    private static Fragment find(MainActivity main, Class<?> type) {
        Fragment found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // A second match fails the test; with no match, null is returned.
                assertTrue("one " + type.getSimpleName(), found == null);
                found = f;
            }
        }
        return found;
    }
}
