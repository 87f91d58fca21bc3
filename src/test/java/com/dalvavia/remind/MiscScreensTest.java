/*
 * Covers several smaller screens after a tourist login: feedback submission, voice choice under
 * its VIP rule, opening a banner picture, and the update check that downloads and installs an APK.
 * Each test drives views directly and waits with TestSupport.waitFor for asynchronous server work.
 * It then checks toasts, dialogs, spoken text or started intents. The update test also compares
 * the saved file byte for byte with what the test server serves.
 */
package com.dalvavia.remind;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.dalvavia.remind.activity.AdviceActivity;
import com.dalvavia.remind.activity.BuyVipActivity;
import com.dalvavia.remind.activity.MyBannerActivity;
import com.dalvavia.remind.activity.SoundManagementActivity;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.flyco.dialog.widget.MaterialDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MiscScreensTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndSentWhenWritten() throws Exception {
        TestSupport.touristLogin();
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        advice.findViewById(R.id.tx_qd).performClick();
        // Empty content is refused with a toast, so the second click only succeeds once both
        // fields are filled.
        TestSupport.waitFor(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) advice.findViewById(R.id.edit_content)).setText("提醒能否按周重复？");
        ((EditText) advice.findViewById(R.id.edit_lxkf)).setText("qq 10001");
        advice.findViewById(R.id.tx_qd).performClick();
        TestSupport.waitFor(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void voicesPreviewAndOnlyTheFreeOneIsSavedWithoutVip() throws Exception {
        TestSupport.touristLogin();
        SoundManagementActivity sound = Robolectric.buildActivity(SoundManagementActivity.class).setup().get();
        RecyclerView list = sound.findViewById(R.id.rcv_list);
        // reoleyType is read by reflection, and the test takes its being set as the sign that
        // loading finished; the list then has five rows.
        TestSupport.waitFor(() -> ReflectionHelpers.getField(sound, "reoleyType") != null);
        assertEquals(5, list.getAdapter().getItemCount());
        // Row 0 starts with linlay_mr visible, and it must still have it after the refused choice
        // below.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.linlay_mr).getVisibility());

        // Previewing a row speaks a fixed sentence through TextToSpeech, which the shadow records.
        list.getChildAt(1).findViewById(R.id.tx_st).performClick();
        assertEquals("您好，见言为您播报今日天气", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // Choosing row 2 without VIP is refused. A toast shows, BuyVipActivity starts, row 0's
        // marker stays and no voice is stored.
        list.getChildAt(2).findViewById(R.id.tx_sy).performClick();
        assertEquals("您尚未开通VIP会员，暂时不能使用此项功能！", ShadowToast.getTextOfLatestToast());
        assertEquals(BuyVipActivity.class.getName(), shadowOf(sound).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.linlay_mr).getVisibility());
        assertTrue(SpSetting.getVoice(sound) == null || SpSetting.getVoice(sound).isEmpty());
        // Row 0 can be chosen without VIP and is stored as "xiaoyan".
        list.getChildAt(0).findViewById(R.id.tx_sy).performClick();
        assertEquals("xiaoyan", SpSetting.getVoice(sound));
    }

    @Test
    public void bannerPictureShowsItsTitleAndTheServedImage() throws Exception {
        TestSupport.touristLogin();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Banner's first child is its ViewPager; pages only appear once the banner data
        // arrive.
        ViewPager pages = (ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
        TestSupport.waitFor(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyBannerActivity.class.getName(), intent.getComponent().getClassName());
        // MyBannerActivity is built from the intent the click started, so it shows what the banner
        // passed.
        MyBannerActivity banner = Robolectric.buildActivity(MyBannerActivity.class, intent).setup().get();
        assertEquals("签到领积分", ((TextView) banner.findViewById(R.id.tx_content)).getText().toString());
        PhotoView photo = banner.findViewById(R.id.image_bg);
        // The picture loads asynchronously from the served URL, so the drawable is awaited.
        TestSupport.waitFor(() -> photo.getDrawable() != null);
        banner.findViewById(R.id.linlay_back).performClick();
        assertTrue(banner.isFinishing());
    }

    @Test
    public void updatesOkDownloadsTheServedFile() throws Exception {
        TestSupport.touristLogin();
        Application app = RuntimeEnvironment.getApplication();
        // 1.1.10 is older than the served 1.2.0, compared part by part.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1.10";
        // External storage is reported mounted before MainActivity starts, and the old APK is
        // deleted so the later byte check can only match a fresh download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File(app.getCacheDir(), "jianyan.apk");
        apk.delete();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The update check runs when MainActivity starts; the offer dialog must name 1.2.0 and
        // must not say the app is already current.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(TestSupport.button(offer, "1.2.0"));
        assertNull(TestSupport.button(offer, "当前已是最新版本"));
        TestSupport.button(offer, "确定").performClick();
        // Confirming starts the download; a NormalDialog reporting completion appears when it
        // ends.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertNotNull(TestSupport.button(done, "下载完成"));
        byte[] served;
        // The same file is fetched straight from the test server to compare against the downloaded
        // copy.
        try (InputStream in = new URL(TestSupport.server().url() + "remind/app/remind-1.2.0.apk").openStream()) {
            served = in.readAllBytes();
        }
        assertTrue(served.length > 0);
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        // Installed from the app's private cache, through its file provider.
        TestSupport.button(done, "确定").performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("content://com.dalvavia.remind.fileprovider/cache/jianyan.apk", install.getData().toString());
    }
}
