/*
 * Loads one reminder from the server, shows it, and reads its text content aloud with the iFlytek
 * speech synthesizer. onCreate binds the views, registers with EventBus, creates the synthesizer
 * and then calls loadRemind. The success callback of loadRemind stores the bean and calls
 * initViewTwo, which fills the views and, when there is text, applies setParam and starts
 * speaking. The right button either reloads the reminder or saves the edits through upRw, which
 * posts a "homeOneRemind" event and closes the screen on success. A person picked in
 * QmListActivity comes back through onActivityResult and replaces remindId and the shown name.
 */
package com.dalvavia.remind.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.EvAddDetailsBean;
import com.dalvavia.remind.bean.EventBusBean;
import com.dalvavia.remind.bean.HomeOneListBean;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.DateUtils;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushDetailActivity extends BaseActivity {


    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.edit_bt)
    TextView editBt;
    @Bind(R.id.tx_time)
    TextView txTime;
    @Bind(R.id.edit_nr)
    TextView editNr;
    @Bind(R.id.tb_yy)
    ImageView tbYy;
    @Bind(R.id.linlay_tx)
    LinearLayout linlayTx;
    @Bind(R.id.linlay_xzdx)
    LinearLayout linlayXzdx;
    @Bind(R.id.tx_name)
    TextView txName;
    @Bind(R.id.linlay_right)
    LinearLayout linlayRight;
    @Bind(R.id.tx_title)
    TextView tx_title;
    /**
     * Raw reminder timestamp taken in initViewTwo; upRw sends it back unchanged rather than the
     * formatted text in txTime.
     */
    private long sjc;

    /**
     * Sent as-is to modifyRemind; nothing in this class assigns it another value.
     */
    private String isMt = "0";
    private String time;

    /**
     * Null until loadRemind succeeds; the right button checks it before it allows a save.
     */
    HomeOneListBean.RemindListBean remindListBean;
    /**
     * Starts as the bean's getRemindId and is overwritten by the id of a person picked in
     * onActivityResult; upRw sends whichever value is current.
     */
    private String remindId;

    /**
     * Text handed to the synthesizer; an empty or null value means nothing is spoken.
     */
    private String txtBf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_details_look);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so the check keeps a second
        // registration from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);

        // Runs after the synthesizer is created, because the success path ends in initViewTwo,
        // which speaks through mTts.
        loadRemind();


    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Speech still playing stops with the screen, and the engine is let go.
        mTts.stopSpeaking();
        mTts.destroy();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EvAddDetailsBean evAddDetailsBean) {

    }

    /**
     * Runs only from the loadRemind success callback, so remindListBean is set here; it fills the views
     * and starts speaking.
     */
    private void initViewTwo() {
        sjc = remindListBean.getRemindTime();
        tx_title.setText("文字提醒详情");

        editBt.setText(remindListBean.getRemindTitle());
        editNr.setText(remindListBean.getTextContent());
        txtBf = remindListBean.getTextContent();
        txTime.setText(DateUtils.getDateToString2(remindListBean.getRemindTime()));
        txName.setText(remindListBean.getRemindUserName());
        remindId = String.valueOf(remindListBean.getRemindId());

        // An everyDay value of exactly 1 shows drawable k; every other value, 0 included, shows g.
        if (remindListBean.getEveryDay() == 1) {
            tbYy.setBackgroundResource(R.drawable.k);
        } else {
            tbYy.setBackgroundResource(R.drawable.g);
        }

        if (!TextUtils.isEmpty(txtBf)) {
            // setParam first clears every synthesizer parameter and then sets them again, so it
            // must run before startSpeaking for the voice and output settings to apply.
            setParam();
            int code = mTts.startSpeaking(txtBf, mTtsListener);
            // This only catches failures reported as soon as the call is made; later problems
            // arrive through mTtsListener.onCompleted.
            if (code != ErrorCode.SUCCESS) {
                ToastUtils.show("语音合成失败,错误码: " + code);
            }
        }


    }

    /**
     * Needs a stored id code; when it is empty, the user sees a re-login toast and no request is
     * sent.
     */
    public void loadRemind() {
        String appId = SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(appId)) {
            ToastUtils.show("数据错误，请重新登录！");
            return;
        }


        // The reminder id comes from the launching Intent's "taskid" extra.
        AUMSManager.getInstance().selRemindDetails(appId, getIntent().getStringExtra("taskid"), "1", new ACallback<HomeOneListBean.RemindListBean>() {
            @Override
            public void onSuccess(HomeOneListBean.RemindListBean remindBean) {
                remindListBean = remindBean;

                // Each successful load runs initViewTwo again, so reloading from the right button
                // refills the views and starts speaking again.
                initViewTwo();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.show(desc);
            }
        });
    }

    /**
     * Saves the edited title and content. Requires remindListBean to be loaded, or getId throws a
     * NullPointerException; onViewClicked calls it only then.
     */
    public void upRw() {
        String appId = SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(appId)) {
            ToastUtils.show("数据错误，请重新登录！");
            return;
        }


        // Sends the bean id, the trimmed title, the original timestamp sjc, the current remindId,
        // isMt, the value of DateUtils.getSjc(), the trimmed content and two empty strings, in
        // that order.
        AUMSManager.getInstance().modifyRemind(appId, String.valueOf(remindListBean.getId()), editBt.getText().toString().trim(), String.valueOf(sjc), remindId, isMt
                , DateUtils.getSjc(), editNr.getText().toString().trim(), "", "", new ACallback<String>() {
                    @Override
                    public void onSuccess(String message) {
                        // Broadcasts an EventBusBean of type "homeOneRemind" to other subscribers
                        // before this screen finishes.
                        EventBusBean eventBusBean = new EventBusBean();
                        eventBusBean.setType("homeOneRemind");
                        EventBus.getDefault().post(eventBusBean);
                        ToastUtils.show(message);
                        finish();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtils.show(desc);
                    }
                });
    }

    /**
     * Only back and right have cases below; taps on linlay_tx, linlay_xzdx and image_luyin reach
     * the default branch and do nothing.
     */
    @OnClick({R.id.linlay_back, R.id.linlay_tx, R.id.linlay_xzdx,R.id.linlay_right, R.id.image_luyin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linlay_back:
                finish();
                break;
            case R.id.linlay_right:
                // Without a "UserBean" extra, or before the reminder has loaded, the right button
                // reloads the reminder; with one it saves the edits.
                if (getIntent().getSerializableExtra("UserBean") == null || remindListBean == null) {
                    loadRemind();
                } else {
                    upRw();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The value 10 matches the code QmListActivity sets when a person is chosen, and its
        // Intent carries the "remindId" and "name" extras read here.
        if (resultCode == 10) {
            remindId = data.getStringExtra("remindId");
            txName.setText(data.getStringExtra("name"));
        }
    }


    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    //语音播放--------------------------------------------------------
    // 语音合成对象
    private SpeechSynthesizer mTts;
    // 发音人
    private String voicer = "xiaoyan";
    // 引擎类型
    private String mEngineType = "cloud";
    /**
     * Hold the latest percentages reported by mTtsListener for buffering and playback.
     */
    private int mPercentForBuffering = 0;
    private int mPercentForPlaying = 0;

    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // An init failure is only reported in a toast; the synthesizer object is kept either
            // way.
            if (code != ErrorCode.SUCCESS) {
                ToastUtils.show("语音合成失败,错误码: " + code);
            }
        }
    };


    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
            Log.e("MscSpeechLog_", "percent =" + percent);
            mPercentForBuffering = percent;
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
            Log.e("MscSpeechLog_", "percent =" + percent);
            mPercentForPlaying = percent;
        }

        @Override
        public void onCompleted(SpeechError error) {
            System.out.println("oncompleted");
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
            if (SpeechEvent.EVENT_SESSION_ID == eventType) {
                bundle.getString(SpeechEvent.KEY_EVENT_SESSION_ID);
            }

            //实时音频流输出参考

            if (SpeechEvent.EVENT_TTS_BUFFER == eventType) {
                byte[] buf = bundle.getByteArray(SpeechEvent.KEY_EVENT_TTS_BUFFER);
                Log.e("MscSpeechLog_", "bufis =" + buf.length);
            }

        }
    };

    /**
     * mEngineType is "cloud" and is never reassigned, so the cloud branch runs every time, using
     * the voice in voicer with speed, pitch and volume each at 50.
     */
    private void setParam() {
        // 清空参数
        mTts.setParameter(SpeechConstant.PARAMS, null);
        // 根据合成引擎设置相应参数
        if (mEngineType.equals(SpeechConstant.TYPE_CLOUD)) {
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            mTts.setParameter("tts_data_notify", "1");
            // 设置在线合成发音人
            mTts.setParameter(SpeechConstant.VOICE_NAME, voicer);
            //设置合成语速
            mTts.setParameter(SpeechConstant.SPEED, String.valueOf(50));
            //设置合成音调
            mTts.setParameter(SpeechConstant.PITCH, String.valueOf(50));
            mTts.setParameter(SpeechConstant.VOLUME, String.valueOf(50));
        } else {
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
            // 设置本地合成发音人
            mTts.setParameter(SpeechConstant.VOICE_NAME, "");
        }
        //设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE, String.valueOf(AudioManager.STREAM_MUSIC));
        // 不请求音频焦点
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "false");

        // 设置音频保存格式和路径
        mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "pcm");
        // The path is the external storage root followed by /msc/tts.pcm, in the pcm format set on
        // the line before.
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }

}
