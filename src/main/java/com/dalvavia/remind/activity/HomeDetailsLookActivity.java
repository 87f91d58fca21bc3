/*
 * Shows one reminder's title, text, time, recipient name and per-day flag, and reads the text
 * aloud with the iFlytek speech synthesizer as soon as the screen opens. onCreate binds the views,
 * creates the synthesizer and subscribes to EventBus. When the intent carries a "UserBean" extra,
 * onCreate turns it into a HomeOneListBean.RemindListBean before initViewTwo fills the views and
 * starts speaking. The right-hand row sends the shown title and text to AUMSManager, as a
 * modification when that extra was present and as a new reminder otherwise; success posts a
 * "homeOneRemind" EventBusBean and closes the screen. mTts must exist before setParam or
 * startSpeaking run, and onDestroy releases it.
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
import com.dalvavia.remind.bean.LunarBean;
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

/**
 * 文字提醒详情页面
 */

public class HomeDetailsLookActivity extends BaseActivity {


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
    @Bind(R.id.linlay_right)
    LinearLayout linlayRight;
    @Bind(R.id.tx_title)
    TextView tx_title;
    @Bind(R.id.tx_name)
    TextView txName;
    /**
     * Sent to the server as a flag string; it starts as "0" and becomes "1" only in initViewTwo
     * when the reminder's everyDay equals 1.
     */
    private String isMt = "0";
    private String time;
    /**
     * Holds the reminder id as a string from the bean, the user id from initView, or an id
     * returned in onActivityResult; createRemind and modifyRemind both send it.
     */
    private String remindId;
    /**
     * Copied from getRemindTime in initViewTwo and sent as text through String.valueOf; it stays 0
     * when no bean was passed.
     */
    private long sjc;

    /**
     * Gives both entry paths one type, so initViewTwo and upRw read the same bean; it is null when
     * the intent had no UserBean extra.
     */
    HomeOneListBean.RemindListBean remindListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_details_look);
        ButterKnife.bind(this);
        // Must be created before initViewTwo below, which calls setParam and startSpeaking on it;
        // errors from creating the engine are reported through mTtsInitListener.
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        // EventBus throws when an object is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (null != getIntent().getSerializableExtra("UserBean")){
            // A type of "home" means the extra is already a RemindListBean; any other type is
            // treated as a LunarBean.RemindBean and copied over.
            if (getIntent().getStringExtra("type").equals("home")){
                remindListBean = (HomeOneListBean.RemindListBean) getIntent().getSerializableExtra("UserBean");
            }else {
                LunarBean.RemindBean bean = (LunarBean.RemindBean) getIntent().getSerializableExtra("UserBean");
                // Each getter of the lunar bean is copied into a fresh list bean, so the rest of
                // the class reads a single type; a field added to either bean has to be copied
                // here as well.
                remindListBean = new HomeOneListBean.RemindListBean();
                remindListBean.setAudioFileSize(bean.getAudioFileSize());
                remindListBean.setAudioFileUrl(bean.getAudioFileUrl());
                remindListBean.setCreateTime(bean.getCreateTime());
                remindListBean.setEveryDay(bean.getEveryDay());
                remindListBean.setId(bean.getId());
                remindListBean.setPlayed(bean.getPlayed());
                remindListBean.setRemindId(bean.getRemindId());
                remindListBean.setRemindTime(bean.getRemindTime());
                remindListBean.setRemindTitle(bean.getRemindTitle());
                remindListBean.setRemindType(bean.getRemindType());
                remindListBean.setRemindUserHeadPortrait(bean.getRemindUserHeadPortrait());
                remindListBean.setRemindUserName(bean.getRemindUserName());
                remindListBean.setStamp(bean.getStamp());
                remindListBean.setTextContent(bean.getTextContent());
                remindListBean.setUserHeadPortrait(bean.getUserHeadPortrait());
                remindListBean.setUserId(bean.getUserId());
                remindListBean.setUserName(bean.getUserName());
            }
            // Runs only when a bean was passed; without one the views keep their layout text and
            // nothing is spoken.
            initViewTwo();
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters without a check, which matches the unconditional registration in onCreate.
        // The reading aloud ends with the screen and the synthesizer is released.
        EventBus.getDefault().unregister(this);
        mTts.stopSpeaking();
        mTts.destroy();
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EvAddDetailsBean event) {

    }

    /**
     * Fills the views from remindListBean and speaks the text content when it is not empty. If
     * startSpeaking returns anything other than ErrorCode.SUCCESS, the code is shown in a toast,
     * and the view text stays set.
     */
    private void initViewTwo(){
        sjc = remindListBean.getRemindTime();
        tx_title.setText("文字提醒详情");
        editBt.setText(remindListBean.getRemindTitle());
        editNr.setText(remindListBean.getTextContent());
        // Keeps the text for speaking separately from the view.
        txtBf = remindListBean.getTextContent();
        txTime.setText(DateUtils.getDateToString2(remindListBean.getRemindTime()));
        txName.setText(remindListBean.getRemindUserName());
        remindId = String.valueOf(remindListBean.getRemindId());
        // everyDay 1 sets isMt to "1" and the k background; any other value leaves isMt at "0" and
        // shows g.
        if (remindListBean.getEveryDay() == 1) {
            isMt = "1";
            tbYy.setBackgroundResource(R.drawable.k);
        } else {
            tbYy.setBackgroundResource(R.drawable.g);
        }
        if (!TextUtils.isEmpty(txtBf)){
            // setParam first clears every parameter and then applies them again, so it runs right
            // before each startSpeaking call.
            setParam();
            int code = mTts.startSpeaking(txtBf, mTtsListener);
            if (code != ErrorCode.SUCCESS) {
                ToastUtils.show("语音合成失败,错误码: " + code);
            }
        }
    }

    /**
     * Prepares an empty screen addressed to the logged-in user, whose id from SpSetting becomes
     * remindId.
     */
    private void initView() {
        tx_title.setText("新建文字提醒");
        remindId = SpSetting.getUserid(this);
        txName.setText("自己");
    }

    public void addRw(){

        // Without the stored id code nothing is sent, and the user is asked to log in again.
        String code = SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(code)){
            ToastUtils.show("数据错误，请重新登录！");
        }else {
            // Arguments go in this order: code, trimmed title, sjc, remindId, isMt, the
            // DateUtils.getSjc value, trimmed text, then two empty strings.
            AUMSManager.getInstance().createRemind(code, editBt.getText().toString()
                            .trim(),String.valueOf(sjc), remindId,
                    isMt,DateUtils.getSjc(), editNr
                            .getText().toString().trim(), "", "",new ACallback<String>() {
                        @Override
                        public void onSuccess(String message) {
                            // The "homeOneRemind" event lets other subscribers react before this
                            // screen finishes.
                            EventBusBean eventBusBean = new EventBusBean();
                            eventBusBean.setType("homeOneRemind");
                            EventBus.getDefault().post(eventBusBean);
                            ToastUtils.show(message);
                            finish();
                        }

                        // On failure only the server's description is shown; the screen stays open
                        // with its text, so the user can try again.
                        @Override
                        public void onError(int errorCode, String errorDes) {
                            ToastUtils.show(errorDes);
                        }
                    });
        }
    }

    public void upRw(){

        String code = SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(code)){
            ToastUtils.show("数据错误，请重新登录！");
        }else {
            // Takes the same arguments as createRemind, with the bean's id inserted second to name
            // the reminder being changed. This path runs only when the UserBean extra exists, so
            // remindListBean is set.
            AUMSManager.getInstance().modifyRemind(code,String.valueOf(remindListBean.getId()), editBt.getText().toString()
                            .trim(),String.valueOf(sjc), remindId,
                    isMt,DateUtils.getSjc(), editNr
                            .getText().toString().trim(), "", "",new ACallback<String>() {
                        @Override
                        public void onSuccess(String message) {
                            EventBusBean eventBusBean = new EventBusBean();
                            eventBusBean.setType("homeOneRemind");
                            EventBus.getDefault().post(eventBusBean);
                            ToastUtils.show(message);
                            finish();
                        }

                        @Override
                        public void onError(int errorCode, String errorDes) {
                            ToastUtils.show(errorDes);
                        }
                    });
        }
    }


    @OnClick({R.id.linlay_back, R.id.linlay_tx, R.id.linlay_xzdx, R.id.linlay_right, R.id.image_luyin})
    public void onViewClicked(View view) {
        // linlay_tx, linlay_xzdx and image_luyin also reach this method but match no case, so
        // their clicks change nothing here.
        switch (view.getId()) {
            case R.id.linlay_back:
                finish();
                break;
            case R.id.linlay_right:
                // Uses the same extra check as onCreate to choose between updating and creating.
                if (null != getIntent().getSerializableExtra("UserBean")) {
                    upRw();
                }else {
                    addRw();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10 carries a new recipient: its id replaces remindId for the next save, and
        // its name replaces the one shown.
        if (resultCode == 10){
            remindId = data.getStringExtra("remindId");
            txName.setText(data.getStringExtra("name"));
        }
    }

    /**
     * Formats a Date as year-month-day and 24-hour hour:minute, using the default locale and time
     * zone.
     */
    private String getTime(Date date) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }


    // 语音合成
    private SpeechSynthesizer mTts;
    // 默认云端发音人
    private String voicer = "xiaoyan";
    // 合成引擎类型
    private String mEngineType = "cloud";
    // 缓冲进度
    private int mPercentForBuffering = 0;
    // 播放进度
    private int mPercentForPlaying = 0;
    /**
     * The text handed to startSpeaking; only initViewTwo sets it.
     */
    private String txtBf;
    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Errors from creating the synthesizer arrive here and are only reported in a toast.
            if (code != ErrorCode.SUCCESS) {
                ToastUtils.show("语音合成失败,错误码: " + code);
            }
        }
    };


    /**
     * 参数设置
     */
    private void setParam() {
        // 清空参数
        mTts.setParameter(SpeechConstant.PARAMS, null);
        // 根据合成引擎设置相应参数
        if (mEngineType.equals(SpeechConstant.TYPE_CLOUD)) {
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            // A value of "1" makes the engine deliver audio buffers through onEvent with
            // EVENT_TTS_BUFFER, which the listener below logs.
            mTts.setParameter("tts_data_notify", "1");
            // 设置在线合成发音人
            mTts.setParameter(SpeechConstant.VOICE_NAME, voicer);
            //设置合成语速
            mTts.setParameter(SpeechConstant.SPEED, String.valueOf(50));
            //设置合成音调
            mTts.setParameter(SpeechConstant.PITCH, String.valueOf(50));
            // Speed, pitch and volume are all passed as "50".
            mTts.setParameter(SpeechConstant.VOLUME, String.valueOf(50));

        } else {
            // This branch runs only when mEngineType holds something other than the cloud type.
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
            // 设置本地合成发音人 voicer为空，默认通过语音+界面指定发音人。
            mTts.setParameter(SpeechConstant.VOICE_NAME, "");

        }

        //设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE, String.valueOf(AudioManager.STREAM_MUSIC));
        // 设置播放合成音频打断音乐播放，默认为true
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "false");

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "pcm");
        // Every session uses this same file path under external storage.
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }


    /**
     * 合成回调监听。
     */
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
            // The buffering and playing percentages are kept in fields alongside the log lines.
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
            // 会话id事件
            if (SpeechEvent.EVENT_SESSION_ID == eventType) {
                String sid = bundle.getString(SpeechEvent.KEY_EVENT_SESSION_ID);

            }
            //当设置tts_data_notify为1时，抛出buf数据
            if (SpeechEvent.EVENT_TTS_BUFFER == eventType) {
                byte[] buf = bundle.getByteArray(SpeechEvent.KEY_EVENT_TTS_BUFFER);
                // Logs only the length of each buffer, not its bytes.
                Log.e("MscSpeechLog_", "bufis =" + buf.length);
            }
        }
    };

}
