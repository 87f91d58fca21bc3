package com.dalvavia.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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
        TestSupport.waitFor(() -> ReflectionHelpers.getField(sound, "reoleyType") != null);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.linlay_mr).getVisibility());

        list.getChildAt(1).findViewById(R.id.tx_st).performClick();
        assertEquals("您好，见言为您播报今日天气", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        list.getChildAt(2).findViewById(R.id.tx_sy).performClick();
        assertEquals("您尚未开通VIP会员，暂时不能使用此项功能！", ShadowToast.getTextOfLatestToast());
        assertEquals(BuyVipActivity.class.getName(), shadowOf(sound).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.linlay_mr).getVisibility());
        assertTrue(SpSetting.getVoice(sound) == null || SpSetting.getVoice(sound).isEmpty());
        list.getChildAt(0).findViewById(R.id.tx_sy).performClick();
        assertEquals("xiaoyan", SpSetting.getVoice(sound));
    }

    @Test
    public void bannerPictureShowsItsTitleAndTheServedImage() throws Exception {
        Intent intent = new Intent().putExtra("title", "今日推荐")
                .putExtra("url", TestSupport.server().url() + "remind/ads/home.png");
        MyBannerActivity banner = Robolectric.buildActivity(MyBannerActivity.class, intent).setup().get();
        assertEquals("今日推荐", ((TextView) banner.findViewById(R.id.tx_content)).getText().toString());
        PhotoView photo = banner.findViewById(R.id.image_bg);
        TestSupport.waitFor(() -> photo.getDrawable() != null);
        banner.findViewById(R.id.linlay_back).performClick();
        assertTrue(banner.isFinishing());
    }
}
