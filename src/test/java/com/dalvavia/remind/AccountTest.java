/*
 * Robolectric tests of the account screens: logging out, the About page with its update check and
 * agreement page, and the settings switch. Each test builds a real activity, clicks views by id,
 * finds dialogs through ShadowDialog, and reads the next started intent from the activity's
 * shadow. TestSupport supplies the tourist login, button lookup by text and polling waits for
 * asynchronous work.
 */
package com.dalvavia.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.dalvavia.remind.activity.AboutActivity;
import com.dalvavia.remind.activity.AccountActivity;
import com.dalvavia.remind.activity.LoginActivity;
import com.dalvavia.remind.activity.SettingActivity;
import com.dalvavia.remind.daobean.DaoEditWebListBean;
import com.dalvavia.remind.greendao.DaoEditWebListBeanDao;
import com.dalvavia.remind.utils.DaoManager;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.view.MyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void logOutClearsLocalNotesAndOpensLogin() throws Exception {
        // Logs in first so there is a user id that logout can be seen to clear.
        TestSupport.touristLogin();
        DaoEditWebListBeanDao notes = DaoManager.getInstance().getDaoSession().getDaoEditWebListBeanDao();
        DaoEditWebListBean note = new DaoEditWebListBean();
        note.setNoteTitle("local note");
        // Adds one local note, so an empty table afterwards shows that logout deleted it.
        notes.insert(note);
        Activity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.tx_qd).performClick();
        // Finds the confirm button in the newest dialog by its text.
        TestSupport.button(ShadowDialog.getLatestDialog(), "确定").performClick();
        // The activity finishes only once logout's work is done, so the checks below wait for
        // that.
        TestSupport.waitFor(account::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, notes.count());
        // After logout the stored user id is the empty string, not null.
        assertEquals("", TestSupport.userId());
    }

    @Test
    public void aboutShowsVersionFindsANewerOneAndOpensTheAgreement() throws Exception {
        TestSupport.touristLogin();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V 1.2.0", ((TextView) about.findViewById(R.id.tx_version1)).getText().toString());
        // Lowers the installed version to 1.1.10, so the update check finds 1.2.0 newer and offers
        // it as a button in a dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1.10";
        about.findViewById(R.id.linlay_fk).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(TestSupport.button(ShadowDialog.getLatestDialog(), "1.2.0"));

        about.findViewById(R.id.linlay_meizuxy).performClick();
        // The agreement intent is replayed into MyWebView, so the page must load exactly the url
        // extra it was given.
        Intent page = shadowOf(about).getNextStartedActivity();
        MyWebView web = Robolectric.buildActivity(MyWebView.class, page).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tx_title)).getText().toString());
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void settingsKeepTheHandFreeFlagAndOpenAbout() {
        // No login is needed; only the stored hand-free flag is checked.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch handFree = setting.findViewById(R.id.switch_handfree);
        // The switch starts checked, and one click must store the flag as off.
        assertTrue(handFree.isChecked());
        handFree.performClick();
        assertFalse(SpSetting.isVoiceMsgHandFreeEnable(app));
        setting.findViewById(R.id.linlay_gy).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
