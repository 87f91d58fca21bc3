/*
 * Shows a text reminder for editing, or an empty form for a new one, and saves it to the server.
 * onCreate picks the mode from the "UserBean" extra. With it, initViewTwo fills the form from the
 * reminder and reads its content aloud through the speech synthesizer. Without it, initView sets
 * up a blank reminder addressed to the stored user id. The time picker, the every-day toggle and
 * the recipient picker result write the shared fields sjc, isMt and remindId, which the save
 * button sends through upRw or addRw. A successful save posts a "homeOneRemind" EventBusBean and
 * closes the screen.
 */
package com.dalvavia.remind.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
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
 * 首页文字提醒详情
 */

public class HomeDetailsActivity extends BaseActivity {

    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.edit_bt)
    EditText editBt;
    @Bind(R.id.tx_time)
    TextView txTime;
    @Bind(R.id.edit_nr)
    EditText editNr;
    @Bind(R.id.tb_yy)
    ToggleButton tbYy;
    @Bind(R.id.linlay_tx)
    LinearLayout linlayTx;
    @Bind(R.id.linlay_xzdx)
    LinearLayout linlayXzdx;
    @Bind(R.id.tx_name)
    TextView txName;
    @Bind(R.id.linlay_right)
    LinearLayout linlayRight;

    /**
     * Set only when the screen opens with a "UserBean" extra; upRw reads its id, and in create
     * mode it stays null.
     */
    HomeOneListBean.RemindListBean remindListBean;
    @Bind(R.id.tx_title)
    TextView tx_title;


    /**
     * Remind time in epoch milliseconds, sent as a decimal string. In edit mode it starts from the
     * bean's remind time. In create mode it keeps the default 0 until the picker sets it.
     */
    private long sjc;
    private String time;
    /**
     * Every-day flag sent to the server as the string "1" (on) or "0" (off).
     */
    private String isMt = "0";
    /**
     * Recipient id sent with the reminder. It holds the stored user id in create mode or the
     * bean's remindId in edit mode, and is replaced by the id returned from QmListActivity.
     */
    private String remindId;

    private SpeechSynthesizer mTts;      //语音合成对象
    // 默认发音人
    private String voicer = "xiaoyan";
    private int mPercentForBuffering = 0;
    private int mPercentForPlaying = 0;
    // 语音合成监听器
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
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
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
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // 会话id事件
            if (SpeechEvent.EVENT_SESSION_ID == eventType) {
                obj.getString(SpeechEvent.KEY_EVENT_SESSION_ID);
            }

            // 合成音频数据事件，需开启tts_data_notify
            if (SpeechEvent.EVENT_TTS_BUFFER == eventType) {
                // These events arrive because setParam sets tts_data_notify to "1", which it does
                // only in the cloud branch.
                byte[] buf = obj.getByteArray(SpeechEvent.KEY_EVENT_TTS_BUFFER);
                Log.e("MscSpeechLog_", "bufis =" + buf.length);
            }
        }
    };

    /**
     * The reminder content as loaded, spoken once in initViewTwo; later edits to editNr do not
     * change it.
     */
    private String txtBf;
    /**
     * setParam compares this with SpeechConstant.TYPE_CLOUD to choose between the cloud and local
     * parameter sets.
     */
    private String mEngineType = "cloud";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_details);
        ButterKnife.bind(this);

        // Must precede initViewTwo, which calls mTts.startSpeaking; onDestroy also relies on mTts
        // being set.
        initSpeech();
        // EventBus throws when the same subscriber registers twice, so registration is skipped if
        // already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getIntent().getSerializableExtra("UserBean") != null) {
            // A "type" of "home" means the extra is already a RemindListBean. Any other value
            // means a LunarBean.RemindBean, which is copied field by field into a new
            // RemindListBean so the rest of the screen handles one type.
            if (getIntent().getStringExtra("type").equals("home")) {
                remindListBean = (HomeOneListBean.RemindListBean) getIntent().getSerializableExtra("UserBean");
            } else {
                LunarBean.RemindBean remindBean = (LunarBean.RemindBean) getIntent().getSerializableExtra("UserBean");

                remindListBean = new HomeOneListBean.RemindListBean();
                remindListBean.setAudioFileSize(remindBean.getAudioFileSize());
                remindListBean.setAudioFileUrl(remindBean.getAudioFileUrl());
                remindListBean.setCreateTime(remindBean.getCreateTime());
                remindListBean.setEveryDay(remindBean.getEveryDay());
                remindListBean.setId(remindBean.getId());
                remindListBean.setPlayed(remindBean.getPlayed());
                remindListBean.setRemindId(remindBean.getRemindId());
                remindListBean.setRemindTime(remindBean.getRemindTime());
                remindListBean.setRemindTitle(remindBean.getRemindTitle());
                remindListBean.setRemindType(remindBean.getRemindType());
                remindListBean.setRemindUserHeadPortrait(remindBean.getRemindUserHeadPortrait());
                remindListBean.setRemindUserName(remindBean.getRemindUserName());
                remindListBean.setStamp(remindBean.getStamp());
                remindListBean.setTextContent(remindBean.getTextContent());
                remindListBean.setUserHeadPortrait(remindBean.getUserHeadPortrait());
                remindListBean.setUserId(remindBean.getUserId());
                remindListBean.setUserName(remindBean.getUserName());
            }
            initViewTwo();
        } else {
            initView();
        }

    }

    private void initSpeech() {
        // The outcome of engine initialisation arrives later through mTtsInitListener, not through
        // this return value.
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
    }

    @Override
    public void onDestroy() {
        // This matches the register in onCreate, so the bus keeps no reference to a finished
        // activity. The spoken preview ends with the screen and the synthesizer is released.
        EventBus.getDefault().unregister(this);
        mTts.stopSpeaking();
        mTts.destroy();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EvAddDetailsBean evAddDetailsBean) {

    }

    private void initViewTwo() {
        // Seeding sjc means saving without opening the picker keeps the reminder's original time.
        sjc = remindListBean.getRemindTime();
        tx_title.setText("文字提醒详情");
        editBt.setText(remindListBean.getRemindTitle());
        editNr.setText(remindListBean.getTextContent());
        txtBf = remindListBean.getTextContent();
        txTime.setText(DateUtils.getDateToString2(remindListBean.getRemindTime()));
        txName.setText(remindListBean.getRemindUserName());
        this.remindId = String.valueOf(remindListBean.getRemindId());
        // The every-day value 1 means checked; any other value leaves it unchecked. The listener
        // is attached after setChecked, so isMt takes the bean's value here.
        if (remindListBean.getEveryDay() == 1) {
            isMt = "1";
            tbYy.setChecked(true);
        } else {
            tbYy.setChecked(false);
        }
        // From here on the toggle keeps isMt in step with its checked state.
        tbYy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isMt = "1";
                } else {
                    isMt = "0";
                }
            }
        });
        // Nothing is spoken for empty content. setParam resets all engine parameters before each
        // speak. A non-success code from startSpeaking is shown to the user together with the
        // code.
        if (!TextUtils.isEmpty(txtBf)) {
            setParam();
            int code = mTts.startSpeaking(txtBf, mTtsListener);
            if (code != ErrorCode.SUCCESS) {
                ToastUtils.show("语音合成失败,错误码: " + code);
            }
        }
    }

    /**
     * Create mode: isMt keeps its default "0" until the toggle changes, and remindId defaults to
     * the stored user id, matching the name shown below.
     */
    private void initView() {
        tx_title.setText("新建文字提醒");
        tbYy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isMt = "1";
                } else {
                    isMt = "0";
                }
            }
        });
        remindId = SpSetting.getUserid(this);

        txName.setText("自己");
    }

    /**
     * 添加任务
     */
    public void addRw() {
        // Without a stored id code nothing is sent and only a toast appears.
        String userId = SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请重新登录！");
        } else {
            // Arguments in order: user id, trimmed title, time, recipient, every-day flag, the
            // current timestamp from DateUtils.getSjc, trimmed content and two empty strings. For
            // example, sjc 1700000000000 is sent as "1700000000000".
            AUMSManager.getInstance().createRemind(userId, editBt.getText().toString().trim(), String.valueOf(sjc), remindId,
                    isMt, DateUtils.getSjc(), editNr.getText().toString().trim(), "", "", new ACallback<String>() {
                        @Override
                        public void onSuccess(String message) {
                            // Any subscriber listening for the "homeOneRemind" type is notified
                            // before the screen finishes. On error the screen stays open with the
                            // user's input intact.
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
    }


    /**
     * 更新任务
     */
    public void upRw() {
        String userId = SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请重新登录！");
        } else {
            // Same fields as addRw, plus the bean's id to pick the reminder to change. This is
            // only reached when "UserBean" is present, so remindListBean is set.
            AUMSManager.getInstance().modifyRemind(userId, String.valueOf(remindListBean.getId()), editBt.getText().toString().trim(), String.valueOf(sjc), remindId,
                    isMt, DateUtils.getSjc(), editNr.getText().toString().trim(), "", "", new ACallback<String>() {
                        @Override
                        public void onSuccess(String message) {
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
    }

    @OnClick({R.id.linlay_back, R.id.linlay_tx, R.id.linlay_xzdx, R.id.linlay_right, R.id.image_luyin})
    public void onViewClicked(View view) {
        // image_luyin is wired to this method but has no case of its own, so its tap reaches
        // default and does nothing.
        switch (view.getId()) {
            case R.id.linlay_back:
                finish();
                break;
            case R.id.linlay_tx:
                // The chosen date becomes the new sjc in epoch milliseconds and is shown through
                // getTime. The type flags show year, month, day, hour and minute but hide seconds.
                TimePickerView pvTime = new TimePickerBuilder(HomeDetailsActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        sjc = date.getTime();
                        txTime.setText(getTime(date));
                    }
                })
                        .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                            @Override
                            public void onTimeSelectChanged(Date date) {

                            }
                        })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .isDialog(true)
                        .addOnCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        })
                        .setItemVisibleCount(7)
                        .setLineSpacingMultiplier(2.0f)
                        .isAlphaGradient(true)
                        .build();
                // When shown as a dialog, the picker container is stretched to full width at the
                // bottom. The window slides in from the bottom and dims the screen behind to 0.3.
                Dialog mDialog = pvTime.getDialog();
                if (mDialog != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM);
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    pvTime.getDialogContainerLayout().setLayoutParams(params);
                    Window dialogWindow = mDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                        dialogWindow.setDimAmount(0.3f);
                    }
                }
                pvTime.show();
                break;
            case R.id.linlay_xzdx:
                Intent intent = new Intent(this, QmListActivity.class);
                // The request code 100 is not checked on return; onActivityResult reacts only to
                // result code 10.
                startActivityForResult(intent, 100);
                break;
            case R.id.linlay_right:
                // Repeats onCreate's test, so a screen opened with a reminder updates it and any
                // other screen creates a new one.
                if (getIntent().getSerializableExtra("UserBean") != null) {
                    upRw();
                } else {
                    addRw();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10 carries the "remindId" and "name" extras; any other code leaves the
        // recipient unchanged.
        if (resultCode == 10) {
            remindId = data.getStringExtra("remindId");
            txName.setText(data.getStringExtra("name"));
        }
    }


    private String getTime(Date date) {
        // Minute precision on a 24-hour clock, in the default time zone; seconds are dropped,
        // matching the picker, which hides them.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }


    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // A success code passes silently; any other code is shown to the user.
            if (code != ErrorCode.SUCCESS) {
                ToastUtils.show("语音合成失败,错误码: " + code);
            }
        }
    };

    /**
     * Clears every parameter, then applies the engine-specific set. The cloud branch sets the
     * voice, speed, pitch and volume at 50, and turns on buffer events. The local branch sets an
     * empty voice. Both play on the music stream without requesting audio focus and save PCM audio
     * under external storage.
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
            //设置合成音量
            mTts.setParameter(SpeechConstant.VOLUME, String.valueOf(50));
        } else {
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
            // 本地合成发音人置空
            mTts.setParameter(SpeechConstant.VOICE_NAME, "");
        }
        //设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE, String.valueOf(AudioManager.STREAM_MUSIC));
        // 播放合成音频时不请求音频焦点
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "false");

        // 设置音频保存格式和路径
        mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "pcm");
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }
}
