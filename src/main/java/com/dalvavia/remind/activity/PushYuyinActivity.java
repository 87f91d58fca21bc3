/*
 * Screen for creating or editing a voice reminder: the user records an audio clip, picks a time,
 * title, recipient and repeat flag, and saves it to the server. The presence of the "UserBean"
 * intent extra selects edit mode. onCreate always requests the reminder detail for the "taskid"
 * extra, and in edit mode the form and record controls are set up only when that reply arrives.
 * Recording goes through the IdealRecorder singleton, whose statusListener callbacks fill
 * filePath1 and seconds, while an RxJava interval drives the elapsed-time label. Saving uploads a
 * local recording through OssService before calling createRemind or modifyRemind; a success posts
 * a "homeOneRemind" EventBus event and closes the screen.
 */
package com.dalvavia.remind.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.EventBusBean;
import com.dalvavia.remind.bean.HomeOneListBean;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.oss.OssService;
import com.dalvavia.remind.utils.DateUtils;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.ly.FileUtils;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.utils.voice.HxVoicePlayer;
import com.dalvavia.remind.utils.voice.VoiceMessagePlayListener;
import com.dalvavia.remind.view.ly.WaveView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import tech.oom.idealrecorder.IdealRecorder;
import tech.oom.idealrecorder.StatusListener;

/**
 * showDialog and showDismis, used around each save, are inherited from BaseActivity.
 */
public class PushYuyinActivity extends BaseActivity {
    /**
     * Request code for the combined storage and microphone permission request.
     * onRequestPermissionsResult ignores any other code.
     */
    static final int VOICE_REQUEST_CODE = 66;

    /**
     * The view fields below are assigned by PushYuyinActivity$$ViewBinder when ButterKnife.bind
     * runs in onCreate, and are cleared by its unbind. They are null before binding.
     */
    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.linlay_right)
    LinearLayout linlayRight;
    @Bind(R.id.relay_top)
    RelativeLayout relayTop;
    @Bind(R.id.tb_yy)
    ToggleButton tbYy;
    @Bind(R.id.tx_time)
    TextView txTime;
    @Bind(R.id.linlay_tx)
    LinearLayout linlayTx;
    @Bind(R.id.tx_name)
    TextView txName;
    @Bind(R.id.linlay_xzdx)
    LinearLayout linlayXzdx;
    @Bind(R.id.edit_bt)
    EditText editBt;
    @Bind(R.id.tx_luyin)
    TextView txLuyin;
    @Bind(R.id.linlay_time)
    LinearLayout linlayTime;
    /**
     * Receives every 60th recorded sample from onRecordData while a take runs.
     */
    @Bind(R.id.wave_view)
    WaveView wave_view;
    @Bind(R.id.image_luyin)
    ImageView imageLuyin;
    @Bind(R.id.image_luzhizhong)
    ImageView imageLuzhizhong;
    @Bind(R.id.image_bofang)
    ImageView imageBofang;
    @Bind(R.id.image_bofangzhong)
    ImageView imageBofangzhong;
    @Bind(R.id.tx_chonglu)
    TextView txChonglu;
    @Bind(R.id.tx_save)
    TextView tx_save;
    @Bind(R.id.ydone)
    ImageView ydone;
    @Bind(R.id.ydtwo)
    ImageView ydtwo;
    @Bind(R.id.ydthree)
    ImageView ydthree;
    @Bind(R.id.linlay_gone)
    LinearLayout linlayGone;
    @Bind(R.id.relay_title)
    RelativeLayout relayTitle;
    @Bind(R.id.linlay_btm)
    LinearLayout linlay_btm;
    /**
     * Holds the last uploaded file URL returned by OssService; the modify call sends it.
     */
    String result1;
    @Bind(R.id.tx_title)
    TextView tx_title;
    /**
     * Sent to the server as the repeat flag: "1" when the toggle is checked, "0" otherwise. It
     * starts at "0", takes the loaded reminder's every-day flag in initViewTwo and then follows
     * the toggle.
     */
    private String isMt = "0";
    /**
     * Reminder time in epoch milliseconds, taken from the time picker or the loaded reminder. A
     * value of 0 means no time has been picked yet, and addRw stops with a prompt.
     */
    private long sjc;
    /**
     * Id paired with the name shown in txName. It is the current user's id in create mode, the
     * loaded reminder's remindId in edit mode, or the id returned through onActivityResult. It is
     * passed to createRemind and modifyRemind right after the time.
     */
    private String remindId;
    private int remindTimeType = 0;
    /**
     * Detail loaded by searchRw; null until that reply arrives. upRw reads its getId() as the key
     * of the record to modify.
     */
    private HomeOneListBean.RemindListBean remindListBean;

    /**
     * The same playVoice call plays both a local take and the remote URL of a loaded reminder.
     */
    private HxVoicePlayer mVoiceMessagePlayUtils;
    private IdealRecorder idealRecorder;//录音器
    /**
     * Built once in onCreate and reapplied to the shared recorder before every take in record.
     */
    private IdealRecorder.RecordConfig recordConfig;
    /**
     * Elapsed recording time, increased by 1000 on each timer tick. onStopRecording converts it to
     * seconds and resets it to 0.
     */
    private long currentMilliseconds = 0;
    /**
     * Timer subscription. It is non-null from onStartRecording until onStopRecording clears it,
     * and addRw and onDestroy read that as "a recording is running".
     */
    private Disposable subscribe;
    /**
     * Clip length in whole seconds, sent with the reminder. It comes from the timer after a take,
     * or from the loaded reminder's getAudioFileSize.
     */
    private int seconds = 0;
    /**
     * Name of the current take, built from the current time in record.
     */
    private String fileName;
    /**
     * Clip to play and upload: a local file once onFileSaveSuccess runs, otherwise the loaded
     * reminder's audio URL. upRw tells the two apart by whether the value contains "http", and an
     * empty value blocks saving.
     */
    private String filePath1;
    private boolean isPlay;
    /**
     * Recorder callbacks (stop and file saved) still to come before a save asked for while
     * recording runs; the later of the two saves. 0 when no save waits.
     */
    private int saveAfterCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyin_activity);
        // Binding has to follow setContentView so the finder can locate the layout's views.
        ButterKnife.bind(this);
        mVoiceMessagePlayUtils = new HxVoicePlayer(this);
        // getInstance returns a shared recorder, so record sets its file path, config and listener
        // afresh before each start.
        idealRecorder = IdealRecorder.getInstance();
        //录音配置：麦克风、22050Hz、单声道、16位PCM
        recordConfig = new IdealRecorder.RecordConfig(MediaRecorder.AudioSource.MIC,
                22050, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The detail request is made in both modes, and its reply runs initViewTwo whichever mode
        // is active.
        searchRw();
        // The detail request is asynchronous, so in edit mode the record controls are set up
        // only once initViewTwo has filled filePath1 and seconds (see searchRw).
        if (getIntent().getSerializableExtra("UserBean") == null) {
            // Create mode needs no server data, so the form and the permission check are set up at
            // once.
            initView();
            requestPermissions();
        }
    }

    @Override
    public void onDestroy() {
        mVoiceMessagePlayUtils.stopVoice();//如果正在播放，释放资源
        // A recording still running is stopped with its timer, and the recorder lets go of
        // this screen's listener.
        if (subscribe != null) {
            subscribe.dispose();
            stopRecord();
            idealRecorder.setStatusListener(null);
        }
        super.onDestroy();
    }

    private void initViewTwo() {
        // Copies the loaded reminder into the form and into sjc, remindId, isMt, filePath1 and
        // seconds, the values that addRw and upRw later send.
        sjc = remindListBean.getRemindTime();
        tx_title.setText("语音提醒详情");
        remindId = String.valueOf(remindListBean.getRemindId());
        editBt.setText(remindListBean.getRemindTitle());
        txTime.setText(DateUtils.getDateToString2(remindListBean.getRemindTime()));
        txName.setText(remindListBean.getRemindUserName());
        // An everyDay value of 1 shows the toggle as on. isMt is set here, because the listener
        // is attached only after this setChecked call.
        if (remindListBean.getEveryDay() == 1) {
            isMt = "1";
            tbYy.setChecked(true);
        } else {
            tbYy.setChecked(false);
        }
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
        // The stored audio URL becomes the clip to play. It stays remote until a new take replaces
        // it with a local path, which upRw detects.
        filePath1 = remindListBean.getAudioFileUrl();
        seconds = remindListBean.getAudioFileSize();
    }

    /**
     * Fetches the reminder for the "taskid" extra, with the third argument fixed at "1". On
     * failure only a toast is shown, so in edit mode requestPermissions and the record controls
     * are never reached.
     */
    public void searchRw() {
        final String appId = SpSetting.getIdCode(this);
        // Without an app id no request is made.
        if (TextUtils.isEmpty(appId)) {
            ToastUtils.show("数据错误，请重新登录！");
        } else {
            AUMSManager.getInstance().selRemindDetails(appId, getIntent().getStringExtra("taskid"), "1", new ACallback<HomeOneListBean.RemindListBean>() {
                @Override
                public void onSuccess(HomeOneListBean.RemindListBean details) {
                    remindListBean = details;
                    initViewTwo();
                    if (getIntent().getSerializableExtra("UserBean") != null) {
                        requestPermissions();
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    ToastUtils.show(msg);
                }
            });
        }
    }

    private void initView() {
        // In create mode the repeat toggle drives isMt, and the recipient defaults to the current
        // user's id, shown as "自己".
        remindTimeType = 1;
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
     * Called from the stop-play button, from endPlay, and before a retake or save, so no clip
     * keeps playing while the recorder or an upload works.
     */
    public void stopPlayVoiceMessage() {
        mVoiceMessagePlayUtils.stopVoice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 10 is acted on, whatever the requestCode. It replaces remindId and the
        // shown name with the "remindId" and "name" extras; other results, such as a cancelled
        // pick, leave both unchanged.
        if (resultCode == 10) {
            remindId = data.getStringExtra("remindId");
            txName.setText(data.getStringExtra("name"));
        }
    }

    /**
     * Stops a recording still running and waits for its file, then validates the form and saves.
     * In edit mode it goes to upRw. Otherwise it uploads the local file first and creates the
     * reminder from the returned URL, so a failed upload never creates a reminder.
     */
    private void addRw() {
        final String appId = SpSetting.getIdCode(PushYuyinActivity.this);
        if (subscribe != null) {
            // Still recording: stop first; the recorder's callbacks save with the finished file.
            saveAfterCallbacks = 2;
            stopRecord();
        } else if (TextUtils.isEmpty(appId)) {
            ToastUtils.show("数据错误，请重新登录！");
        } else if (sjc == 0) {
            ToastUtils.show("请选择提醒时间");
        } else if (TextUtils.isEmpty(filePath1)) {
            ToastUtils.show("您还没有录制音频");
        } else if (TextUtils.isEmpty(editBt.getText().toString().trim())) {
            ToastUtils.show("您还没有填写标题");
        } else {
            // Every success and error callback below, and those in upRw, dismisses this dialog.
            showDialog("保存中请稍后...");
            if (getIntent().getSerializableExtra("UserBean") != null) {
                upRw();
            } else {
                if (!TextUtils.isEmpty(filePath1)) {
                    OssService ossService = new OssService(this);
                    // For "/a/b/recode1.mp3" the filename is "recode1.mp3" and the path is
                    // "/a/b/". beginupload receives the two separately.
                    String filename = filePath1.substring(filePath1.lastIndexOf("/") + 1);
                    String path = filePath1.substring(0, filePath1.lastIndexOf("/") + 1);
                    ossService.beginupload(this, filename, path);
                    ossService.setProgressCallback(new OssService.ProgressCallback() {
                        @Override
                        public void OnSuccessCallback(String url, String fileSize) {
                            result1 = url;
                            // The arguments are the app id, the trimmed title, the time, the
                            // recipient id, the repeat flag, DateUtils.getSjc(), an empty string,
                            // the uploaded URL and the clip length in seconds.
                            AUMSManager.getInstance().createRemind(appId, editBt.getText().toString().trim(),
                                    String.valueOf(sjc),
                                    remindId, isMt, DateUtils.getSjc(), "", url, String.valueOf(seconds)
                                    , new ACallback<String>() {

                                        @Override
                                        public void onSuccess(String s) {
                                            showDismis();
                                            // Posted so EventBus subscribers for EventBusBean see
                                            // a "homeOneRemind" change; the screen then closes.
                                            EventBusBean eventBusBean = new EventBusBean();
                                            eventBusBean.setType("homeOneRemind");
                                            EventBus.getDefault().post(eventBusBean);
                                            ToastUtils.show(s);

                                            finish();
                                        }

                                        @Override
                                        public void onError(int errorCode, String msg) {
                                            // On a server error the dialog closes and the screen
                                            // keeps its inputs, so the user can save again.
                                            ToastUtils.show(msg);
                                            showDismis();
                                        }
                                    });
                        }

                        @Override
                        public void onProgressCallback(long current) {

                        }

                        @Override
                        public void onErrorCallback(String msg) {
                            // A failed upload ends the save here; no server call is made.
                            showDismis();
                            ToastUtils.show(msg);
                        }
                    });
                }

            }
        }
    }

    /**
     * Edit-mode save, reached from addRw after validation. modifyRemind is keyed by
     * remindListBean.getId() rather than remindId, so the detail reply must already have arrived.
     */
    public void upRw() {
        final String appId = SpSetting.getIdCode(PushYuyinActivity.this);
        if (TextUtils.isEmpty(appId)) {
            ToastUtils.show("数据错误，请重新登录！");
        } else {
            // A new take sets filePath1 to a local path in onFileSaveSuccess, so a value
            // containing "http" is still the loaded reminder's URL and is sent again without an
            // upload.
            if (filePath1.contains("http")) {
                AUMSManager.getInstance().modifyRemind(appId,
                        String.valueOf(remindListBean.getId()), editBt.getText().toString().trim(), String.valueOf(sjc),
                        remindId, isMt, DateUtils.getSjc(), "",
                        filePath1, String.valueOf(seconds), new ACallback<String>() {

                            @Override
                            public void onSuccess(String s) {
                                showDismis();
                                EventBusBean eventBusBean = new EventBusBean();
                                eventBusBean.setType("homeOneRemind");
                                EventBus.getDefault().post(eventBusBean);
                                ToastUtils.show(s);
                                finish();
                            }

                            @Override
                            public void onError(int errorCode, String msg) {
                                showDismis();
                                ToastUtils.show(msg);
                            }
                        });
            } else {
                // Same split-and-upload as in addRw. The URL returned by the upload replaces the
                // stored one in the modify call.
                OssService ossService = new OssService(this);
                String filename = filePath1.substring(filePath1.lastIndexOf("/") + 1);
                String path = filePath1.substring(0, filePath1.lastIndexOf("/") + 1);
                ossService.beginupload(this, filename, path);
                ossService.setProgressCallback(new OssService.ProgressCallback() {
                    @Override
                    public void OnSuccessCallback(String url, String fileSize) {
                        result1 = url;
                        AUMSManager.getInstance().modifyRemind(appId,
                                String.valueOf(remindListBean.getId()), editBt.getText().toString().trim(), String.valueOf(sjc),
                                remindId, isMt, DateUtils.getSjc(), "",
                                result1, String.valueOf(seconds), new ACallback<String>() {

                                    @Override
                                    public void onSuccess(String s) {
                                        showDismis();
                                        EventBusBean eventBusBean = new EventBusBean();
                                        eventBusBean.setType("homeOneRemind");
                                        EventBus.getDefault().post(eventBusBean);
                                        ToastUtils.show(s);
                                        finish();
                                    }

                                    @Override
                                    public void onError(int errorCode, String msg) {
                                        showDismis();
                                        ToastUtils.show(msg);
                                    }
                                });
                    }

                    @Override
                    public void onProgressCallback(long current) {

                    }

                    @Override
                    public void onErrorCallback(String msg) {
                        showDismis();
                        ToastUtils.show(msg);
                    }
                });
            }

        }
    }

    /**
     * Click handler bound through the ViewBinder. R.id.image_luyin is bound here too, but it has
     * no case here and gets a separate listener in initRecordControls.
     */
    @OnClick({R.id.linlay_back, R.id.linlay_tx, R.id.linlay_xzdx, R.id.linlay_right, R.id.image_luyin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linlay_back:
                finish();
                break;
            case R.id.linlay_right:
                // The title-bar save runs the same addRw as tx_save, but without stopping playback
                // or recording first. addRw stops a running recording itself.
                addRw();
                break;
            case R.id.linlay_tx:
                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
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
                // Only when the picker built a dialog is its container stretched to full width
                // with no side margins and pinned to the bottom.
                Dialog mDialog = pvTime.getDialog();
                if (mDialog != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM);
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    pvTime.getDialogContainerLayout().setLayoutParams(params);
                    Window dialogWindow = mDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                        // Dims the activity behind the picker by 0.3, on Android's scale of 0 (no
                        // dimming) to 1 (fully dark).
                        dialogWindow.setDimAmount(0.3f);
                    }
                }
                pvTime.show();
                break;
            case R.id.linlay_xzdx:
                // Picks a recipient. The result is handled in onActivityResult, which checks the
                // result code rather than request 100.
                Intent intent = new Intent(this, QmListActivity.class);
                startActivityForResult(intent, 100);
                break;
        }
    }

    private void requestPermissions() {
        // Both storage and microphone are required. If either is missing, both are requested
        // together and initRecordControls waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, VOICE_REQUEST_CODE);
        } else {
            initRecordControls();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android can deliver when a request is interrupted, throws
        // on index access. The catch then leaves the screen without record controls.
        try {
            if (requestCode == VOICE_REQUEST_CODE) {
                // Indexes 0 and 1 follow the order of the requested array: storage, then
                // microphone. Denying either one closes the screen.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    initRecordControls();
                } else {
                    Toast.makeText(this, "拒绝权限，将退出该页面无法使用！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * 将日期格式化为字符串
     */
    private String getTime(Date date) {
        // Formats in the device's default time zone and drops seconds, so the label agrees with
        // the picker's columns.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    //初始化录音与播放控件
    private void initRecordControls() {
        //如果是修改，则自动播放已有录音
        if (getIntent().getSerializableExtra("UserBean") != null) {
            // Edit mode starts in the playing state. Play is hidden, the stop-play button is
            // shown, the stored length appears as a plain number of seconds, and the retake/save
            // bar is visible.
            imageBofang.setVisibility(View.GONE);
            imageBofangzhong.setVisibility(View.VISIBLE);
            linlayTime.setVisibility(View.VISIBLE);
            txLuyin.setText("" + seconds);
            linlay_btm.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(filePath1)) {
                // Autoplay uses the same listener behaviour as the play button, so endPlay
                // restores the play button when the clip finishes.
                mVoiceMessagePlayUtils.playVoice(filePath1, new VoiceMessagePlayListener() {
                    @Override
                    public void startPlay(boolean playOnReceiver) {
                        Toast.makeText(PushYuyinActivity.this, "播放录音开始", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void endPlay(boolean playOnReceiver) {
                        imageBofang.setVisibility(View.VISIBLE);
                        imageBofangzhong.setVisibility(View.GONE);
                        stopPlayVoiceMessage();
                    }

                    @Override
                    public void error(int what, int extra) {
                        Toast.makeText(PushYuyinActivity.this, "播放录音出错啦~请重新录制", Toast.LENGTH_LONG).show();
                    }
                });
            }

            //开始录制按钮
            imageLuyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The controls switch to the recording state before readyRecord. The wave view
                    // is also made visible again by onStartRecording.
                    wave_view.setVisibility(View.VISIBLE);
                    linlayTime.setVisibility(View.VISIBLE);
                    imageLuyin.setVisibility(View.GONE);
                    imageLuzhizhong.setVisibility(View.VISIBLE);

                    readyRecord();
                }
            });
            //停止录制按钮
            imageLuzhizhong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Play and the save bar appear at once. filePath1 and seconds change later,
                    // when the recorder's stop and file-saved callbacks run.
                    imageLuzhizhong.setVisibility(View.GONE);
                    imageBofang.setVisibility(View.VISIBLE);
                    linlay_btm.setVisibility(View.VISIBLE);

                    stopRecord();
                }
            });

            //播放录音按钮
            imageBofang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Plays whatever filePath1 holds: the latest saved take or, in edit mode, the
                    // stored URL.
                    imageBofang.setVisibility(View.GONE);
                    imageBofangzhong.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(filePath1)) {
                        mVoiceMessagePlayUtils.playVoice(filePath1, new VoiceMessagePlayListener() {
                            @Override
                            public void startPlay(boolean playOnReceiver) {
                                Toast.makeText(PushYuyinActivity.this, "播放录音开始", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void endPlay(boolean playOnReceiver) {
                                imageBofang.setVisibility(View.VISIBLE);
                                imageBofangzhong.setVisibility(View.GONE);
                                stopPlayVoiceMessage();
                            }

                            @Override
                            public void error(int what, int extra) {
                                Toast.makeText(PushYuyinActivity.this, "播放录音出错啦~请重新录制", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            });

            //停止播放录音按钮
            imageBofangzhong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageBofang.setVisibility(View.VISIBLE);
                    imageBofangzhong.setVisibility(View.GONE);
                    stopPlayVoiceMessage();
                }
            });


            //重录按钮
            txChonglu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops playback and any running recording. The old filePath1 and seconds stay
                    // until a new take's callbacks replace them.
                    stopPlayVoiceMessage();
                    stopRecord();
                    // Unlike retake in create mode, this one also hides both play buttons, because
                    // edit mode shows the stop-play button from the start.
                    imageBofang.setVisibility(View.GONE);
                    imageBofangzhong.setVisibility(View.GONE);
                    linlay_btm.setVisibility(View.INVISIBLE);

                    wave_view.setVisibility(View.INVISIBLE);
                    linlayTime.setVisibility(View.INVISIBLE);
                    imageLuyin.setVisibility(View.VISIBLE);
                    ToastUtils.show("请点击录制按钮，进行录制~");
                }
            });
            //保存
            tx_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recording is stopped before saving. filePath1 and seconds are set from
                    // recorder callbacks; while they are still to come, addRw waits for them.
                    stopPlayVoiceMessage();
                    stopRecord();
                    addRw();
                }
            });
        }else{


            //开始录制按钮
            imageLuyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Create mode has the same six listeners as edit mode, but no autoplay, and
                    // its retake leaves the play buttons as they are.
                    wave_view.setVisibility(View.VISIBLE);
                    linlayTime.setVisibility(View.VISIBLE);
                    imageLuyin.setVisibility(View.GONE);
                    imageLuzhizhong.setVisibility(View.VISIBLE);

                    readyRecord();
                }
            });
            //停止录制按钮
            imageLuzhizhong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageLuzhizhong.setVisibility(View.GONE);
                    imageBofang.setVisibility(View.VISIBLE);
                    linlay_btm.setVisibility(View.VISIBLE);

                    stopRecord();
                }
            });

            //播放录音按钮
            imageBofang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageBofang.setVisibility(View.GONE);
                    imageBofangzhong.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(filePath1)) {
                        mVoiceMessagePlayUtils.playVoice(filePath1, new VoiceMessagePlayListener() {
                            @Override
                            public void startPlay(boolean playOnReceiver) {
                                Toast.makeText(PushYuyinActivity.this, "播放录音开始", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void endPlay(boolean playOnReceiver) {
                                imageBofang.setVisibility(View.VISIBLE);
                                imageBofangzhong.setVisibility(View.GONE);
                                stopPlayVoiceMessage();
                            }

                            @Override
                            public void error(int what, int extra) {
                                Toast.makeText(PushYuyinActivity.this, "播放录音出错啦~请重新录制", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            });

            //停止播放录音按钮
            imageBofangzhong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageBofang.setVisibility(View.VISIBLE);
                    imageBofangzhong.setVisibility(View.GONE);
                    stopPlayVoiceMessage();
                }
            });


            //重录按钮
            txChonglu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopPlayVoiceMessage();
                    stopRecord();
                    linlay_btm.setVisibility(View.INVISIBLE);

                    wave_view.setVisibility(View.INVISIBLE);
                    linlayTime.setVisibility(View.INVISIBLE);
                    imageLuyin.setVisibility(View.VISIBLE);
                    ToastUtils.show("请点击录制按钮，进行录制~");
                }
            });
            //保存
            tx_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As in edit mode, saving stops playback and recording, and addRw waits for
                    // the recorder's callbacks if a take is still running.
                    stopPlayVoiceMessage();
                    stopRecord();
                    addRw();
                }
            });
        }
    }

    //准备录音
    private void readyRecord() {
        // Deletes the file at FileUtils.getFilePath() before each take. The new take is written to
        // a fresh cache path named in record.
        FileUtils.deleteFile(FileUtils.getFilePath());
        record();
    }

    //录音
    private void record() {
        //以时间戳命名录音文件
        fileName = "recode" + System.currentTimeMillis() + ".mp3";
        // Each take gets its own cache file name from the current milliseconds, so a new take does
        // not overwrite an earlier file.
        idealRecorder.setRecordFilePath(FileUtils.getCacheFilePath(fileName));
        idealRecorder.setRecordConfig(recordConfig)
                .setMaxRecordTime(Integer.MAX_VALUE)//音频长度不限制
                .setVolumeInterval(200);
        // The listener is set before start so that onStartRecording and the data callbacks reach
        // this screen. onDestroy clears it again.
        idealRecorder.setStatusListener(statusListener);
        idealRecorder.start();
    }

    /**
     * Recorder callbacks. Start begins the timer and shows the wave. Stop and file-saved set
     * seconds and filePath1, and either one may run a pending save.
     */
    private StatusListener statusListener = new StatusListener() {
        @Override
        public void onStartRecording() {
            //开始计时并显示波形
            startRecordTimer();
            wave_view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onRecordData(short[] data, int length) {
            // Every 60th sample feeds the wave. A 1200-sample buffer gives 20 points, at indexes
            // 0, 60, …, 1140.
            for (int i = 0; i < length; i += 60) {
                wave_view.addData(data[i]);
            }
        }

        @Override
        public void onVoiceVolume(int volume) {
        }

        @Override
        public void onRecordError(int code, String msg) {
        }

        @Override
        public void onFileSaveFailed(String error) {
            // A failed file drops any pending save, so addRw is not run again with the previous
            // path.
            saveAfterCallbacks = 0;
            Toast.makeText(PushYuyinActivity.this, "文件保存失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFileSaveSuccess(String uri) {
            // filePath1 now names the local file, which makes upRw upload it instead of reusing
            // the stored URL.
            filePath1 = uri;
            if (saveAfterCallbacks > 0 && --saveAfterCallbacks == 0) {
                addRw();
            }
        }

        @Override
        public void onStopRecording() {
            // Ticks start at 0 ms. A take stopped after 4.5 s has ticked at 0, 1, 2, 3 and 4 s,
            // giving 5000 ms and seconds = 5.
            seconds = (int) (currentMilliseconds / 1000);
            currentMilliseconds = 0;
            // Nulling subscribe marks the recording as over for addRw and onDestroy.
            if (subscribe != null && !subscribe.isDisposed()) {
                subscribe.dispose();
                subscribe = null;
            }
            if (saveAfterCallbacks > 0 && --saveAfterCallbacks == 0) {
                addRw();
            }
        }
    };

    private void stopRecord() {
        // The stop is reported through onStopRecording and onFileSaveSuccess, not through a return
        // value.
        idealRecorder.stop();
    }

    /**
     * 计时器  1秒刷新更新一次
     */
    private void startRecordTimer() {
        // The first tick fires at once (delay 0), then every second. Ticks are handled on the main
        // thread because they update txLuyin.
        Observable<Long> observable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        subscribe = observable.subscribe(new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception {
                currentMilliseconds = currentMilliseconds + 1000;
                // The elapsed time is formatted with getFormatHMS from the ly DateUtils, not from
                // the DateUtils imported at the top.
                String formatHMS = com.dalvavia.remind.utils.ly.DateUtils.getFormatHMS(currentMilliseconds);
                txLuyin.setText(formatHMS);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // A timer error is only printed. currentMilliseconds then stops growing for that
                // take.
                throwable.printStackTrace();
            }
        });
    }
}
