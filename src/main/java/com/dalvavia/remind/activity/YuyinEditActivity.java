/*
 * Creates or edits a voice reminder: it records microphone audio into a cache file with a
 * per-second timer and a waveform, plays it back, uploads it with OssService and sends the
 * reminder to the server through AUMSManager. The "UserBean" intent extra picks the mode; with it
 * the fields are filled from an existing reminder and saving modifies that reminder, without it
 * saving creates one for the current user. Recording runs from record through statusListener,
 * whose callbacks start and stop the timer held in subscribe and set filePath1 and seconds. Saving
 * runs addRw, then upRw in edit mode, then the upload and the server call, and each outcome closes
 * the progress dialog. Recording controls are wired only after storage and microphone permissions
 * are granted.
 */
package com.dalvavia.remind.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.EventBusBean;
import com.dalvavia.remind.bean.HomeOneListBean;
import com.dalvavia.remind.bean.LunarBean;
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
 * 语音提醒编辑页面
 */

public class YuyinEditActivity extends BaseActivity {

    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in onCreate. Of these, only
     * linlayBack gets a click handler from the binding; the playback and recording controls get
     * theirs in initRecordControls.
     */
    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.linlay_right)
    LinearLayout linlayRight;
    @Bind(R.id.relay_top)
    RelativeLayout relayTop;
    @Bind(R.id.tb_yy)
    ImageView tbYy;
    @Bind(R.id.tx_time)
    TextView txTime;
    @Bind(R.id.linlay_tx)
    LinearLayout linlayTx;
    @Bind(R.id.tx_name)
    TextView txName;
    @Bind(R.id.linlay_xzdx)
    LinearLayout linlayXzdx;
    @Bind(R.id.edit_bt)
    TextView editBt;
    @Bind(R.id.tx_luyin)
    TextView txLuyin;
    @Bind(R.id.linlay_time)
    LinearLayout linlayTime;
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
    @Bind(R.id.tx_title)
    TextView tx_title;

    private IdealRecorder idealRecorder;// 录音辅助类
    private IdealRecorder.RecordConfig recordConfig;// 录音文件配置，采样率之类的
    private String filePath1;// 录音保存路径
    private String fileName;// 录音保存名称
    /**
     * Sent as the remindId argument to both server calls. It holds the logged-in user id in create
     * mode and the reminder's remindId in edit mode, and onActivityResult replaces it with
     * whatever the picker returns.
     */
    private String remindId;
    /**
     * String flag sent to the server. It becomes "1" only when the loaded reminder has everyDay
     * equal to 1; otherwise it stays "0".
     */
    private String isMt = "0";
    private int remindTimeType = 0;
    /**
     * Keeps the result string returned by the last successful upload; upRw sends it as the audio
     * value of the modified reminder.
     */
    String result1;
    private HxVoicePlayer mVoiceMessagePlayUtils;
    private boolean isPlay;
    /**
     * Recorder callbacks (stop and file saved) still to come before a save asked for while
     * recording runs; the later of the two saves. 0 when no save waits.
     */
    private int saveAfterCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyinedit_activity);
        ButterKnife.bind(this);
        mVoiceMessagePlayUtils = new HxVoicePlayer(this);

        //录音参数依次为音频源（麦克风），采样率，声道（单声道），编码格式（16位PCM）
        idealRecorder = IdealRecorder.getInstance();
        // At 22050 samples per second, one channel and 2 bytes per sample, the recorder produces
        // 44100 bytes of PCM for each second of audio.
        recordConfig = new IdealRecorder.RecordConfig(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        // The presence of "UserBean" decides the mode here, again in initRecordControls, and again
        // in addRw, so all three must agree. When it is present, the "type" extra must also be
        // present, because a null "type" throws on equals.
        if (getIntent().getSerializableExtra("UserBean") != null) {
            if (getIntent().getStringExtra("type").equals("home")) {
                //从首页进来
                remindListBean = (HomeOneListBean.RemindListBean) getIntent().getSerializableExtra("UserBean");
            } else {
                //从其他入口进来，转换成首页的数据结构
                LunarBean.RemindBean remindBean = (LunarBean.RemindBean) getIntent().getSerializableExtra("UserBean");
                // Each field is copied one by one so the rest of the screen only deals with
                // RemindListBean; a field added to both beans needs its own setter call here.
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
            // initView is called only on the create path, so remindTimeType and the "自己" label
            // stay unset in edit mode.
            initViewTwo();
        } else {
            initView();
        }
        // Recording controls are wired only after both permissions are granted; see
        // initRecordControls.
        requestPermissions();
    }

    @Override
    public void onDestroy() {
        //停止语音
        mVoiceMessagePlayUtils.stopVoice();
        // A recording still running is stopped with its timer, and the recorder lets go of
        // this screen's listener.
        if (subscribe != null) {
            // Disposing first stops the ticks that write into txLuyin. If onStopRecording runs
            // afterwards, it sees a disposed timer and leaves subscribe as it is.
            subscribe.dispose();
            stopRecord();
            // The recorder comes from getInstance and so outlives this screen. Clearing the
            // listener keeps later recorder callbacks, which touch this screen's views and fields,
            // away from a destroyed activity.
            idealRecorder.setStatusListener(null);
        }
        super.onDestroy();
    }

    private void initViewTwo() {
        // sjc carries the reminder time that both server calls send back; a non-zero value is what
        // lets addRw's time check pass.
        sjc = remindListBean.getRemindTime();
        tx_title.setText("语音提醒详情");
        remindId = String.valueOf(remindListBean.getRemindId());
        editBt.setText(remindListBean.getRemindTitle());
        txTime.setText(DateUtils.getDateToString2(remindListBean.getRemindTime()));
        txName.setText(remindListBean.getRemindUserName());
        // Only the exact value 1 counts as daily. The icon and isMt are set together so the two
        // stay in step.
        if (remindListBean.getEveryDay() == 1) {
            isMt = "1";
            tbYy.setBackgroundResource(R.drawable.k);
        } else {
            tbYy.setBackgroundResource(R.drawable.g);
        }
        // filePath1 starts as the stored audio address. upRw sends it unchanged while it contains
        // "http"; a new recording replaces it with a local path from onFileSaveSuccess, which is
        // then uploaded.
        filePath1 = remindListBean.getAudioFileUrl();
        // seconds starts from the stored audio size value. initRecordControls shows it as is and
        // both server calls send it, until onStopRecording overwrites it with a new count.
        seconds = remindListBean.getAudioFileSize();
    }

    private void initView() {
        remindTimeType = 1;
        // Create mode targets the logged-in user, shown as 自己, until onActivityResult swaps in
        // another id and name.
        remindId = SpSetting.getUserid(this);
        txName.setText("自己");
    }
    //停止播放语音
    public void stopPlayVoiceMessage() {
        mVoiceMessagePlayUtils.stopVoice();
    }

    /**
     * A recording still running is stopped first and its file waited for. Checks then run in
     * order: login id, reminder time, audio, then title. Only the first failing check shows a
     * message. The progress dialog is shown only after all checks pass, and each
     * callback below must dismiss it.
     */
    private void addRw() {
        final String appId = SpSetting.getIdCode(this);
        // Example: the user taps save while recording, and saveAfterCallbacks becomes 2. The first
        // of onStopRecording and onFileSaveSuccess to arrive drops it to 1; the second drops it to
        // 0 and calls addRw again. By then onStopRecording has set seconds and cleared subscribe,
        // so the checks run against the finished file.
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
        } else {
            if (TextUtils.isEmpty(editBt.getText().toString().trim())) {
                ToastUtils.show("您还没有填写标题");
            } else {
                showDialog("保存中请稍后...");
                // The same extra that chose the mode in onCreate sends edit saves to upRw, which
                // decides whether an upload is needed.
                if (getIntent().getSerializableExtra("UserBean") != null) {
                    upRw();
                } else {
                    if (!TextUtils.isEmpty(filePath1)) {
                        final OssService ossService = new OssService(this);
                        //执行上传
                        String filename = filePath1.substring(filePath1.lastIndexOf("/") + 1);
                        String path = filePath1.substring(0, filePath1.lastIndexOf("/") + 1);
                        ossService.beginupload(this, filename, path);
                        //上传回调
                        ossService.setProgressCallback(new OssService.ProgressCallback() {
                            @Override
                            public void OnSuccessCallback(String result, String filetotalSize) {
                                //去服务端
                                result1 = result;
                                // Arguments go by position: appId, the trimmed title, sjc,
                                // remindId, isMt, DateUtils.getSjc(), an empty string, the upload
                                // result and seconds, each passed as a string ahead of the
                                // callback.
                                AUMSManager.getInstance().createRemind(appId, editBt.getText().toString().trim(), String.valueOf(sjc),
                                        remindId, isMt, DateUtils.getSjc(), "", result,
                                        String.valueOf(seconds), new ACallback<String>() {
                                            @Override
                                            public void onSuccess(String msg) {
                                                showDismis();
                                                // The homeOneRemind event is posted before finish,
                                                // so listeners on the default EventBus hear of the
                                                // new reminder while this screen closes.
                                                EventBusBean eventBusBean = new EventBusBean();
                                                eventBusBean.setType("homeOneRemind");
                                                EventBus.getDefault().post(eventBusBean);
                                                ToastUtils.show(msg);
                                                finish();
                                            }

                                            @Override
                                            public void onError(int code, String desc) {
                                                // On failure the dialog closes but the screen stays
                                                // open with its recording, so the user can tap save
                                                // again.
                                                ToastUtils.show(desc);
                                                showDismis();
                                            }
                                        });
                            }

                            @Override
                            public void onProgressCallback(long progress) {

                            }

                            @Override
                            public void onErrorCallback(String errorMsg) {
                                showDismis();
                                ToastUtils.show(errorMsg);
                            }
                        });
                    }
                }
            }
        }
    }

    //编辑任务
    public void upRw() {
        String appId = SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(appId)) {
            ToastUtils.show("数据错误，请重新登录！");
        } else {
            // Any filePath1 containing "http" anywhere is taken as already uploaded and sent as
            // is. Any other value is treated as a local file and uploaded first.
            if (filePath1.contains("http")) {
                // modifyRemind gets the reminder's id from remindListBean first, then the same
                // values that createRemind receives in addRw.
                AUMSManager.getInstance().modifyRemind(appId, String.valueOf(remindListBean.getId()), editBt.getText().toString().trim(), String.valueOf(sjc), remindId,
                        isMt, DateUtils.getSjc(), "", filePath1, String.valueOf(seconds), new ACallback<String>() {
                            @Override
                            public void onSuccess(String msg) {
                                showDismis();
                                EventBusBean eventBusBean = new EventBusBean();
                                eventBusBean.setType("homeOneRemind");
                                EventBus.getDefault().post(eventBusBean);
                                ToastUtils.show(msg);
                                finish();
                            }

                            @Override
                            public void onError(int code, String desc) {
                                showDismis();
                                ToastUtils.show(desc);
                            }
                        });
            } else {
                final OssService ossService = new OssService(this);
                //执行上传
                String filename = filePath1.substring(filePath1.lastIndexOf("/") + 1);
                String path = filePath1.substring(0, filePath1.lastIndexOf("/") + 1);
                ossService.beginupload(this, filename, path);
                //上传回调
                ossService.setProgressCallback(new OssService.ProgressCallback() {
                    @Override
                    public void OnSuccessCallback(String result, String filetotalSize) {
                        // The upload result, not the local path, is what the server receives for
                        // the edited reminder.
                        result1 = result;
                        AUMSManager.getInstance().modifyRemind(appId, String.valueOf(remindListBean.getId()), editBt.getText().toString().trim(), String.valueOf(sjc), remindId,
                                isMt, DateUtils.getSjc(), "", result1, String.valueOf(seconds), new ACallback<String>() {
                                    @Override
                                    public void onSuccess(String msg) {
                                        showDismis();
                                        EventBusBean eventBusBean = new EventBusBean();
                                        eventBusBean.setType("homeOneRemind");
                                        EventBus.getDefault().post(eventBusBean);
                                        ToastUtils.show(msg);
                                        finish();
                                    }

                                    @Override
                                    public void onError(int code, String desc) {
                                        showDismis();
                                        ToastUtils.show(desc);
                                    }
                                });
                    }

                    @Override
                    public void onProgressCallback(long progress) {

                    }

                    @Override
                    public void onErrorCallback(String errorMsg) {
                        showDismis();
                        ToastUtils.show(errorMsg);
                    }
                });
            }
        }
    }

    /**
     * Back finishes without saving; a recording still running is stopped by onDestroy.
     */
    @OnClick({R.id.linlay_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linlay_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 is acted on, whatever the request code. It replaces remindId and the
        // shown name with the returned extras.
        if (resultCode == 10) {
            remindId = data.getStringExtra("remindId");
            txName.setText(data.getStringExtra("name"));
        }
    }

    /**
     * Request code matched in onRequestPermissionsResult to pick out this screen's permission
     * request.
     */
    static final int VOICE_REQUEST_CODE = 66;

    private void requestPermissions() {
        // Both storage and microphone access are needed. If either is missing, both are requested
        // again together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                        PackageManager.PERMISSION_GRANTED) {
            initRecordControls();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO}, VOICE_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == VOICE_REQUEST_CODE) {
                // Indexes 0 and 1 follow the order of the array requested above, storage then
                // microphone; refusing either one closes the screen.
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
     * Formats with the default locale, to minute precision, year first.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * remindListBean is set only in edit mode and stays null when creating. sjc is 0 unless
     * initViewTwo sets it from the loaded reminder.
     */
    private HomeOneListBean.RemindListBean remindListBean;
    private long sjc;

    /**
     * Wires the playback and recording controls. Only the stored length and the automatic
     * playback sit inside the "UserBean" check; the buttons get their listeners in both modes.
     */
    private void initRecordControls() {
        // In edit mode the screen starts in the playing state and plays the stored audio at once;
        // endPlay flips the icons back to play.
        if (getIntent().getSerializableExtra("UserBean") != null) {
            imageBofang.setVisibility(View.GONE);
            imageBofangzhong.setVisibility(View.VISIBLE);
            linlayTime.setVisibility(View.VISIBLE);
            // Shows the raw stored number, so 12 reads "12", unlike the getFormatHMS text the
            // timer writes while recording.
            txLuyin.setText("" + seconds);
            // linlay_btm is hidden here and shown again only by the stop button.
            linlay_btm.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(filePath1)) {
                mVoiceMessagePlayUtils.playVoice(filePath1, new VoiceMessagePlayListener() {
                    @Override
                    public void startPlay(boolean isReceiver) {
                        Toast.makeText(YuyinEditActivity.this, "播放录音开始", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void endPlay(boolean isReceiver) {
                        imageBofang.setVisibility(View.VISIBLE);
                        imageBofangzhong.setVisibility(View.GONE);
                        stopPlayVoiceMessage();//停止播放
                    }

                    @Override
                    public void error(int what, int extra) {
                        Toast.makeText(YuyinEditActivity.this, "播放录音出错啦~请重新录制", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
        imageLuyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the waveform and the time row and swaps to the recording icon before
                // readyRecord clears the old file and starts the recorder.
                wave_view.setVisibility(View.VISIBLE);
                linlayTime.setVisibility(View.VISIBLE);
                imageLuyin.setVisibility(View.GONE);
                imageLuzhizhong.setVisibility(View.VISIBLE);
                readyRecord();
            }
        });
        imageLuzhizhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop swaps to the play icon and shows linlay_btm; seconds and subscribe are
                // updated later by onStopRecording, not here.
                imageLuzhizhong.setVisibility(View.GONE);
                imageBofang.setVisibility(View.VISIBLE);
                linlay_btm.setVisibility(View.VISIBLE);
                stopRecord();

            }
        });
        imageBofang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback uses filePath1: the local file after a new recording, or the stored
                // address in edit mode. endPlay and the pause icon both flip back to the play
                // icon.
                imageBofang.setVisibility(View.GONE);
                imageBofangzhong.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(filePath1)) {
                    mVoiceMessagePlayUtils.playVoice(filePath1, new VoiceMessagePlayListener() {
                        @Override
                        public void startPlay(boolean isReceiver) {
                            Toast.makeText(YuyinEditActivity.this, "播放录音开始", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void endPlay(boolean isReceiver) {
                            imageBofang.setVisibility(View.VISIBLE);
                            imageBofangzhong.setVisibility(View.GONE);
                            stopPlayVoiceMessage();//停止播放
                        }

                        @Override
                        public void error(int what, int extra) {
                            Toast.makeText(YuyinEditActivity.this, "播放录音出错啦~请重新录制", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
        imageBofangzhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageBofang.setVisibility(View.VISIBLE);
                imageBofangzhong.setVisibility(View.GONE);
                stopPlayVoiceMessage();//停止播放
            }
        });
        txChonglu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-record resets the controls to the record button alone. filePath1 keeps the
                // previous recording until a new file is saved, so a save at this point would
                // still send the old audio.
                stopPlayVoiceMessage();//停止播放
                stopRecord();
                imageBofang.setVisibility(View.GONE);
                imageBofangzhong.setVisibility(View.GONE);
                linlay_btm.setVisibility(View.INVISIBLE);
                wave_view.setVisibility(View.INVISIBLE);
                linlayTime.setVisibility(View.INVISIBLE);
                imageLuyin.setVisibility(View.VISIBLE);
                ToastUtils.show("请点击录制按钮，进行录制~");
            }
        });
        tx_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayVoiceMessage();//停止播放
                // Stops the recorder before saving. If the file callback is still to come,
                // addRw waits for it.
                stopRecord();
                addRw();

            }
        });
    }


    /**
     * 每次开始录制之前先清理之前的录音
     */
    private void readyRecord() {
        // Deletes what FileUtils.getFilePath() names; record then starts a new take under a fresh
        // name.
        FileUtils.deleteFile(FileUtils.getFilePath());
        record();
    }

    private void stopRecord() {
        // The recorder reports the end through statusListener: onStopRecording settles seconds and
        // the timer, and onFileSaveSuccess or onFileSaveFailed reports the file.
        idealRecorder.stop();
    }

    /**
     * 开始录制，不限时长
     */
    private void record() {
        // The timestamp gives each take its own file name, in the form recode plus the current
        // milliseconds plus .mp3.
        fileName = "recode" + System.currentTimeMillis() + ".mp3";
        idealRecorder.setRecordFilePath(FileUtils.getCacheFilePath(fileName));
        // Integer.MAX_VALUE as the limit leaves the length of a take to the user's stop tap.
        idealRecorder.setRecordConfig(recordConfig).setMaxRecordTime(Integer.MAX_VALUE).setVolumeInterval(200);
        // The listener is set before start so that onStartRecording, which starts the timer,
        // reaches this screen.
        idealRecorder.setStatusListener(statusListener);
        idealRecorder.start();
    }

    /**
     * currentMilliseconds adds 1000 per timer tick for the take in progress. seconds is the length
     * sent to the server. subscribe is non-null while a take's timer runs, and addRw and onDestroy
     * test it to detect a running recording.
     */
    private long currentMilliseconds = 0;
    private int seconds = 0;
    private Disposable subscribe;

    /**
     * 开始计时
     */
    private void startRecordTimer() {

        // The first tick comes at once, so the count runs one ahead: ticks at 0, 1 and 2 seconds
        // give 1000, 2000 and 3000, and a stop at 2.5 seconds leaves seconds at 3.
        Observable<Long> observable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())               //切换到IO线程进行事务处理
                .observeOn(AndroidSchedulers.mainThread()); //切换到主线程进行更新UI

        subscribe = observable.subscribe(new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception {
                currentMilliseconds = currentMilliseconds + 1000;
                // Uses com.dalvavia.remind.utils.ly.DateUtils, a different class from the imported
                // DateUtils used for reminder times.
                String formatHMS = com.dalvavia.remind.utils.ly.DateUtils.getFormatHMS(currentMilliseconds);
                txLuyin.setText(formatHMS);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // An error only prints the trace; the timer has then ended and txLuyin stops
                // updating.
                throwable.printStackTrace();
            }
        });

    }

    private StatusListener statusListener = new StatusListener() {

        // Starting the timer from this callback means it counts only once the recorder has
        // actually begun.
        @Override
        public void onStartRecording() {
            // 开始录音
            startRecordTimer();
            wave_view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onRecordData(short[] data, int length) {
            // Only every 60th sample goes to the waveform: a buffer with length 1200 adds indexes
            // 0, 60 and so on up to 1140, which is 20 points.
            for (int i = 0; i < length; i += 60) {
                wave_view.addData(data[i]);
            }
        }

        @Override
        public void onVoiceVolume(int volume) {

        }

        @Override
        public void onRecordError(int code, String errorMsg) {

        }

        @Override
        public void onFileSaveFailed(String error) {
            // Clearing the counter drops any pending save, so onStopRecording will not call addRw
            // and the user has to tap save again.
            saveAfterCallbacks = 0;
            Toast.makeText(YuyinEditActivity.this, "文件保存失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFileSaveSuccess(String fileUri) {
            // A local path without "http" here makes upRw upload the new file instead of reusing
            // the stored address.
            filePath1 = fileUri;
            if (saveAfterCallbacks > 0 && --saveAfterCallbacks == 0) {
                addRw();
            }
        }

        @Override
        public void onStopRecording() {
            // 停止录音
            seconds = (int) (currentMilliseconds / 1000);
            currentMilliseconds = 0;
            // Nulling subscribe marks the take as finished, which lets a re-entered addRw get past
            // its recording branch.
            if (subscribe != null && !subscribe.isDisposed()) {
                subscribe.dispose();
                subscribe = null;
            }
            // Same countdown as in onFileSaveSuccess; whichever of the two callbacks arrives
            // second starts the save.
            if (saveAfterCallbacks > 0 && --saveAfterCallbacks == 0) {
                addRw();
            }
        }
    };


}
