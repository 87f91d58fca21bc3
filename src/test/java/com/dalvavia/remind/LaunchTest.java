/*
 * Drives LauncherActivity under Robolectric through the agreement dialog, the permission request
 * and the tourist login that follows, checking which activity it starts and what it stores. Tests
 * wait for TestSupport.userId() to become non-empty and then settle briefly, so that a late or
 * second start would show up in the started-activity queue. Permission results are fed by calling
 * onRequestPermissionsResult directly with request code 200.
 */
package com.dalvavia.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvavia.remind.activity.LauncherActivity;
import com.dalvavia.remind.utils.sp.SpSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void firstRunAgreesLogsInAsTouristAndOpensMain() throws Exception {
        // Granting before launch lets the agreement click lead straight to the login, with no
        // permission request in between.
        TestSupport.grantPermissions();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull(agreement);
        agreement.findViewById(R.id.positive).performClick();
        // The login runs asynchronously; the settle gives any second start time to appear, which
        // the assertNull below would catch.
        TestSupport.waitFor(() -> !TextUtils.isEmpty(TestSupport.userId()));
        TestSupport.settle(100);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // Type "1" is read back both from LauncherActivity's own store and from SpSetting.
        assertEquals("1", LauncherActivity.get(launcher, "type"));
        assertEquals("1", SpSetting.getUserType(RuntimeEnvironment.getApplication()));

        // MainActivity is built from the very intent the launcher started, then given time before
        // its frame_layout is checked to be shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.settle(300);
        assertTrue(main.findViewById(R.id.frame_layout).isShown());
    }

    @Test
    public void permissionsAskedAfterTheAgreementKeepTheConsent() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.positive).performClick();
        // Nothing was granted, so agreeing leads to a permission request; its code 200 is what the
        // result call below must pass back.
        ShadowActivity.PermissionsRequest asked = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(200, asked.requestCode);
        // Drops anything started before the grant, so the checks below see only what followed the
        // permission result.
        shadowOf(launcher).clearNextStartedActivities();
        TestSupport.grantPermissions();
        // Four results of 0, which is PERMISSION_GRANTED, one for each requested permission.
        launcher.onRequestPermissionsResult(200, asked.requestedPermissions, new int[]{0, 0, 0, 0});
        TestSupport.waitFor(() -> !TextUtils.isEmpty(TestSupport.userId()));
        TestSupport.settle(100);
        assertFalse(agreement.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // A second launch shows no new agreement dialog, so the latest dialog is still the first
        // one and the consent was kept.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertSame(agreement, ShadowDialog.getLatestDialog());
    }

    @Test
    public void decliningTheAgreementClosesTheLauncher() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Declining must finish the launcher and also dismiss the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive).performClick();
        assertTrue(launcher.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void interruptedThenGrantedPermissionsWithAStoredAppIdOpenMain() throws Exception {
        // A stored type and id code let the test go straight to the permission request without
        // clicking any dialog.
        LauncherActivity.save(RuntimeEnvironment.getApplication(), "type", "1");
        SpSetting.setIdCode(RuntimeEnvironment.getApplication(), "stored-app-id");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(launcher).getLastRequestedPermission();
        // An empty result, as when the request is interrupted, comes first; the later grant must
        // still lead to MainActivity.
        launcher.onRequestPermissionsResult(200, new String[0], new int[0]);
        shadowOf(launcher).clearNextStartedActivities();
        TestSupport.grantPermissions();
        launcher.onRequestPermissionsResult(200, asked.requestedPermissions, new int[]{0, 0, 0, 0});
        TestSupport.settle(100);
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
