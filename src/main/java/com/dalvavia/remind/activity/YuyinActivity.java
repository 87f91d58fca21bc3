/*
 * Screen for creating or editing a voice reminder: the user records audio with IdealRecorder,
 * picks a time, a title, a target person and a repeat flag, then saves. onCreate decides the mode
 * from the "UserBean" extra, fills the shared state (sjc, filePath1, seconds, isMt, remindId), and
 * only then asks for permissions, whose grant wires the record and playback buttons in
 * initRecordControls. Recording start and stop arrive through statusListener, which runs the
 * one-second timer held in subscribe and turns its count into seconds. Saving goes addRw, then,
 * for a local file, an OssService upload, then createRemind or modifyRemind, then an EventBus post
 * of "homeOneRemind" and finish.
 */
package com.dalvavia.remind.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
 * 语音添加任务
 */

public class YuyinActivity extends BaseActivity {

    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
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
    @Bind(R.id.linlay_right)
    LinearLayout linlayRight;
    @Bind(R.id.relay_title)
    RelativeLayout relayTitle;
    @Bind(R.id.linlay_btm)
    LinearLayout linlay_btm;
    @Bind(R.id.tx_title)
    TextView tx_title;

    private boolean isPlay;
    /**
     * Reminder time in epoch milliseconds, taken from the picker's date.getTime() or from the
     * edited bean; 0 means no time chosen yet, which addRw rejects.
     */
    private long sjc;
    /**
     * Repeat flag sent to the server as text: "1" while tbYy is checked, "0" otherwise.
     */
    private String isMt = "0";
    /**
     * Set to 1 by initView in create mode and left at 0 in edit mode.
     */
    private int remindTimeType = 0;
    /**
     * Id of the person the reminder is for: the own user id from SpSetting in create mode, the
     * bean's remind id in edit mode, and whatever QmListActivity returns after a pick.
     */
    private String remindId;
    /**
     * Audio reference returned by the OssService upload, kept once the upload succeeds.
     */
    String result1;
    /**
     * Audio location: a local path written by the recorder, or the stored audio URL in edit mode.
     * upRw checks it for "http" to decide whether an upload is needed.
     */
    private String filePath1;


    // 录音参数配置，可按照需求自定义设置
    private IdealRecorder.RecordConfig recordConfig;

    // 录音机
    private IdealRecorder idealRecorder;

    // 录音
    static final int VOICE_REQUEST_CODE = 66;

    // 文件名称
    private String fileName;

    /**
     * Plays back either the local recording or the remote URL held in filePath1.
     */
    private HxVoicePlayer mVoiceMessagePlayUtils;
    /**
     * Recording time counted by the timer in steps of 1000, reset to 0 when recording stops.
     */
    private long currentMilliseconds = 0;
    /**
     * Recording length in whole seconds, sent to the server as a string; in edit mode it starts
     * from the bean's audio file size.
     */
    private int seconds = 0;

    /**
     * Timer subscription for the running recording; a non-null value is what addRw and onDestroy
     * treat as "recording in progress".
     */
    private Disposable subscribe;

    /**
     * Reminder being edited, built in onCreate; it stays null in create mode, and upRw reads its
     * id.
     */
    private HomeOneListBean.RemindListBean remindListBean;

    /**
     * Recorder callbacks (stop and file saved) still to come before a save asked for while
     * recording runs; the later of the two saves. 0 when no save waits.
     */
    private int saveAfterCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yuyin_activity);

        ButterKnife.bind(this);

        mVoiceMessagePlayUtils = new HxVoicePlayer(YuyinActivity.this);

        idealRecorder = IdealRecorder.getInstance();

        // Microphone input at 22050 Hz, mono, 16-bit PCM, so each sample reaches onRecordData as
        // one short.
        recordConfig = new IdealRecorder.RecordConfig(MediaRecorder.AudioSource.MIC,
                22050, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        // A "UserBean" extra means edit mode. addRw and initRecordControls repeat this same check,
        // so all three must stay consistent.
        if (getIntent().getSerializableExtra("UserBean") != null) {

            // In edit mode the "type" extra must also be present; "home" means the extra already
            // is a RemindListBean, anything else means it is a LunarBean.RemindBean.
            if (getIntent().getStringExtra("type").equals("home")) {
                remindListBean = (HomeOneListBean.RemindListBean) getIntent().getSerializableExtra("UserBean");
            } else {
                LunarBean.RemindBean remindBean = (LunarBean.RemindBean) getIntent().getSerializableExtra("UserBean");
                // The lunar bean is copied field by field into a new RemindListBean, so
                // initViewTwo and upRw handle one type whichever screen opened this one.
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

            // Edit mode: fills the views from remindListBean and sets sjc, filePath1 and seconds.
            initViewTwo();
        } else {
            // Create mode: no time, recording or title yet, and the target defaults to the user.
            initView();
        }

        // Asked after both init paths, because initRecordControls reads seconds and filePath1, which
        // initViewTwo has already set.
        requestPermissions();
    }

    @Override
    public void onDestroy() {
        // Playback is stopped first so it does not outlive the screen.
        mVoiceMessagePlayUtils.stopVoice();
        // A recording still running is stopped with its timer, and the recorder lets go of
        // this screen's listener.
        if (subscribe != null) {
            subscribe.dispose();
            stopRecord();
            idealRecorder.setStatusListener(null);
        }
        super.onDestroy();
    }

    /**
     * Because sjc and filePath1 are filled from the bean, an edit can be saved without picking a
     * time or recording again.
     */
    private void initViewTwo() {
        sjc = remindListBean.getRemindTime();
        tx_title.setText("语音提醒详情");
        // The bean's remind id is kept as the target, so an unchanged target is sent back on save.
        remindId = String.valueOf(remindListBean.getRemindId());
        editBt.setText(remindListBean.getRemindTitle());
        txTime.setText(DateUtils.getDateToString2(remindListBean.getRemindTime()));
        txName.setText(remindListBean.getRemindUserName());

        // The toggle is set before its listener is attached, so isMt takes EveryDay here and
        // follows the toggle after the user changes it.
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

            // A stored URL lets upRw send it back unchanged; a new recording replaces it with a
            // local path, which forces an upload.
            filePath1 = remindListBean.getAudioFileUrl();

        // 获取秒数
        seconds = remindListBean.getAudioFileSize();
    }


    /**
     * Sets up create mode: repeat toggle listener, own user id as the target, and "自己" as the
     * shown name.
     */
    private void initView() {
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
     * Used by the playback end callbacks and the buttons that stop or re-record.
     */
    public void stopPlayVoiceMessage() {
        mVoiceMessagePlayUtils.stopVoice();
    }


    /**
     * Stops a recording still running and waits for its file. Then checks, in order, the login
     * id, the time, the recording and the title, showing a toast for the first one missing. Only
     * after all pass does it show the progress dialog.
     */
    private void addRw() {

        // The login id from SpSetting is the first argument to both createRemind and modifyRemind.
        String appId = SpSetting.getIdCode(this);
        if (subscribe != null) {
            // Still recording: stop first; the recorder's callbacks save with the finished file.
            saveAfterCallbacks = 2;
            stopRecord();
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            ToastUtils.show("数据错误，请重新登录！");
            return;
        }
        if (sjc == 0) {
            ToastUtils.show("请选择提醒时间");
            return;
        }
        if (TextUtils.isEmpty(filePath1)) {
            ToastUtils.show("您还没有录制音频");
            return;
        }
        if (TextUtils.isEmpty(editBt.getText().toString().trim())) {
            ToastUtils.show("您还没有填写标题");
            return;
        }

        // The dialog is dismissed in every success and error callback below, so each path that
        // shows it also closes it.
        showDialog("保存中请稍后...");
        // Edit mode goes to upRw, which decides on its own whether an upload is needed.
        if (getIntent().getSerializableExtra("UserBean") != null) {
            upRw();
        } else {
            if (!TextUtils.isEmpty(filePath1)) {
                OssService ossService = new OssService(this);
                // Splits the path at the last slash, e.g. "/a/b/rec1.mp3" gives filename
                // "rec1.mp3" and path "/a/b/".
                String filename = filePath1.substring(filePath1.lastIndexOf("/") + 1);
                String path = filePath1.substring(0, filePath1.lastIndexOf("/") + 1);
                ossService.beginupload(this, filename, path);

                ossService.setProgressCallback(new OssService.ProgressCallback() {
                    @Override
                    public void OnSuccessCallback(String result, String filetotalSize) {
                        result1 = result;

                        // Arguments in order: login id, trimmed title, time millis as text, target
                        // id, repeat flag, DateUtils.getSjc(), an empty string, the uploaded audio
                        // reference and the length in seconds.
                        AUMSManager.getInstance().createRemind(appId, editBt.getText().toString().trim(),
                                String.valueOf(sjc), remindId,
                                isMt, DateUtils.getSjc(), "", result, String.valueOf(seconds), new ACallback<String>() {
                                    @Override
                                    public void onSuccess(String msg) {
                                        showDismis();
                                        // Listeners of the "homeOneRemind" event get told that the
                                        // reminder list changed before the screen closes.
                                        EventBusBean eventBusBean = new EventBusBean();
                                        eventBusBean.setType("homeOneRemind");
                                        EventBus.getDefault().post(eventBusBean);
                                        ToastUtils.show(msg);
                                        finish();
                                    }

                                    @Override
                                    public void onError(int code, String desc) {
                                        // On a server error the screen stays open with its data,
                                        // so the user can press save again.
                                        ToastUtils.show(desc);
                                    showDismis();

                                    }
                                });
                    }

                    @Override
                    public void onProgressCallback(long progress) {

                    }

                    @Override
                    public void onErrorCallback(String error) {
                        showDismis();
                        ToastUtils.show(error);
                    }
                });
            }
        }
    }

    /**
     * Saves an edited reminder. It relies on addRw having checked the time, recording and title,
     * and on remindListBean being set.
     */
    public void upRw() {
        String appId = SpSetting.getIdCode(this);

        if (TextUtils.isEmpty(appId)) {
            ToastUtils.show("数据错误，请重新登录！");

            return;
        }

        // An "http" path means the stored audio was not replaced, so it is sent as is; any other
        // path is a new local recording that has to be uploaded first.
        if (filePath1.contains("http")){
            // The bean's own id names which reminder to change; the other arguments match
            // createRemind's.
            AUMSManager.getInstance().modifyRemind(appId, String.valueOf(remindListBean.getId()),
                    editBt.getText().toString().trim(), String.valueOf(sjc), remindId, isMt,
                    DateUtils.getSjc(), "", filePath1, String.valueOf(seconds), new ACallback<String>() {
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
        }else {
            // New recording in edit mode: same upload-then-save path as create mode, but ending in
            // modifyRemind.
            OssService ossService = new OssService(this);
            String filename = filePath1.substring(filePath1.lastIndexOf("/") + 1);
            String path = filePath1.substring(0, filePath1.lastIndexOf("/") + 1);
            ossService.beginupload(this, filename, path);

            ossService.setProgressCallback(new OssService.ProgressCallback() {
                @Override
                public void OnSuccessCallback(String result, String filetotalSize) {
                    // The upload result, not the local path, becomes the reminder's audio
                    // reference.
                    result1 = result;

                    AUMSManager.getInstance().modifyRemind(appId, String.valueOf(remindListBean.getId()),
                            editBt.getText().toString().trim(), String.valueOf(sjc), remindId, isMt,
                            DateUtils.getSjc(), "", result1, String.valueOf(seconds), new ACallback<String>() {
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
                public void onErrorCallback(String error) {
                    showDismis();
                    ToastUtils.show(error);
                }
            });
        }
    }

    @OnClick({R.id.linlay_back, R.id.linlay_tx, R.id.linlay_xzdx, R.id.linlay_right,
            R.id.image_luyin})
    public void onViewClicked(View view) {
        // ButterKnife routes clicks on the five listed views here; record, playback and save
        // buttons get their listeners in initRecordControls instead.
        switch (view.getId()) {
            case R.id.linlay_back:
                finish();
                break;
            case R.id.linlay_right:
                // The top-right button saves through the same addRw checks as the save button at
                // the bottom.
                addRw();
                break;
            case R.id.linlay_tx:

                // Builds a new picker on each tap; only a confirmed selection changes sjc and the
                // shown time.
                TimePickerView pvTime = new TimePickerBuilder(YuyinActivity.this,
                        new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {//选中事件回调
                                // The picked date becomes sjc as epoch milliseconds; seconds are
                                // not shown in the picker, so the user cannot set them.
                                sjc = date.getTime();
                                txTime.setText(getTime(date));
                            }
                        })
                        .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                            @Override
                            public void onTimeSelectChanged(Date date) {
                            }
                        })
                        .setType(new boolean[]{true, true, true, true, true, false})//显示年月日时分
                        .isDialog(true)//是否显示为对话框样式
                        .addOnCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        })
                        .setItemVisibleCount(7)
                        .setLineSpacingMultiplier(2.0f)
                        .isAlphaGradient(true)
                        .build();


                // With isDialog(true) the picker lives in a dialog, which is restyled here as a
                // full-width sheet sliding up from the bottom.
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
                        dialogWindow.setDimAmount(0.3f);
                    }
                }

                pvTime.show();
                break;
            case R.id.linlay_xzdx:
                // The list screen's answer comes back through onActivityResult.
                Intent intent = new Intent(this, QmListActivity.class);
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 10 is acted on, and the request code is not checked; that result
        // carries the new target id and the name to show.
        if (resultCode == 10) {
            remindId = data.getStringExtra("remindId");
            txName.setText(data.getStringExtra("name"));
        }
    }

    /**
     * 权限请求
     */
    private void requestPermissions() {
        // Both storage and microphone access are needed. When both are already granted the
        // controls are wired at once; otherwise they are wired only after
        // onRequestPermissionsResult grants both.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            // 已获权限
            initRecordControls();
        } else {
            // 申请授权
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
            }, VOICE_REQUEST_CODE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {

            switch (requestCode) {
                case VOICE_REQUEST_CODE:
                    // The results follow the request array order: index 0 is storage, index 1 is
                    // audio; refusing either closes the screen.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                            grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        initRecordControls();
                    } else {
                        Toast.makeText(this, "拒绝权限，将退出该页面无法使用！", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Formats the picked date as "yyyy-MM-dd HH:mm" for txTime.
     */
    private String getTime(Date date) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * 录音状态回调
     */
    private StatusListener statusListener = new StatusListener() {
        /**
         * 录音开始
         */
        @Override
        public void onStartRecording() {
            // The timer starts on the recorder's own start callback, not on the tap, so the count
            // begins when capture begins.
            startRecordTimer();
            wave_view.setVisibility(View.VISIBLE);
        }

        /**
         * 录音数据回调，注意data只有一部分数据，将data拷贝走的时间不要太久
         * @param data 音频二进制数据
         * @param size 音频二进制数据大小
         */
        @Override
        public void onRecordData(short[] data, int size) {
            // 每隔60个采样取一个点显示波形
            for (int i = 0; i < size; i = i + 60) {

                // Example: a buffer of size 1024 adds the samples at 0, 60, … 1020, which is 18
                // points.
                wave_view.addData(data[i]);         //这里是开始显示数据在屏幕上的，根据数组进行展示
            }
        }

        /**
         * 录音音量回调
         * @param volume 实时的音量大小
         */
        @Override
        public void onVoiceVolume(int volume) { //录音音量回调
        }

        /**
         * 录音错误
         * @param code 错误码
         * @param msg 错误信息
         */
        @Override
        public void onRecordError(int code, String msg) {

        }

        /**
         * 保存录音文件失败
         * @param errorMsg 失败原因
         */
        @Override
        public void onFileSaveFailed(String errorMsg) {
            // A pending save is dropped, so a later stop callback cannot start one without a file.
            saveAfterCallbacks = 0;

            Toast.makeText(YuyinActivity.this, "文件保存失败", Toast.LENGTH_SHORT).show();
        }

        /**
         * 保存录音文件成功
         * @param fileUri 录音文件的Uri
         */
        @Override
        public void onFileSaveSuccess(String fileUri) {
            // The new local path replaces any earlier one, including a stored URL in edit mode, so
            // the next save uploads.
            filePath1 = fileUri;
            // Counts down a save that was asked for while recording; see saveAfterCallbacks.
            if (saveAfterCallbacks > 0 && --saveAfterCallbacks == 0) {
                addRw();
            }
        }

        /**
         * 录音停止
         */
        @Override
        public void onStopRecording() {
            // Integer division drops the part of a second, e.g. 7000 ms gives 7; the timer adds
            // 1000 on its first, immediate tick, so 6.5 s of recording counts 7 ticks and gives 7.
            seconds = (int) (currentMilliseconds / 1000);
            currentMilliseconds = 0;
            // Clearing subscribe marks recording as over for addRw and onDestroy.
            if (subscribe != null && !subscribe.isDisposed()) {
                subscribe.dispose();
                subscribe = null;
            }
            if (saveAfterCallbacks > 0 && --saveAfterCallbacks == 0) {
                addRw();
            }
        }
    };

    /**
     * Wires the record, stop, play, re-record and save controls. The edit branch also starts in
     * the playing state and plays the stored audio at once; apart from that, and re-record also
     * hiding the stop-playback icon, both branches set the same listeners.
     */
    private void initRecordControls() {

        if (getIntent().getSerializableExtra("UserBean") != null) {

            imageBofang.setVisibility(View.GONE);
            imageBofangzhong.setVisibility(View.VISIBLE);
            linlayTime.setVisibility(View.VISIBLE);
            // Shows the stored length as a plain number; during recording the timer replaces it
            // with formatted time.
            txLuyin.setText("" + seconds);
            linlay_btm.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(filePath1)) {
                // The existing audio starts playing as soon as the controls are ready, matching
                // the playing icon shown above.
                mVoiceMessagePlayUtils.playVoice(filePath1, new VoiceMessagePlayListener() {
                    @Override
                    public void startPlay(boolean isEarPhoneMode) {
                        Toast.makeText(YuyinActivity.this, "播放录音开始", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void endPlay(boolean isEarPhoneMode) {
                        // When playback ends the icons go back to "play", so the next tap on
                        // imageBofang plays again.
                        imageBofang.setVisibility(View.VISIBLE);
                        imageBofangzhong.setVisibility(View.GONE);
                        stopPlayVoiceMessage();
                    }

                    @Override
                    public void error(int what, int extra) {
                        Toast.makeText(YuyinActivity.this, "播放录音出错啦~请重新录制", Toast.LENGTH_LONG).show();
                    }
                });
            }
            imageLuyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wave_view.setVisibility(View.VISIBLE);
                    linlayTime.setVisibility(View.VISIBLE);
                    imageLuyin.setVisibility(View.GONE);
                    imageLuzhizhong.setVisibility(View.VISIBLE);

                    // Deletes the old file and starts the recorder; the timer and wave view follow
                    // from onStartRecording.
                    readyRecord();
                }
            });

            //录音中
            imageLuzhizhong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageLuzhizhong.setVisibility(View.GONE);
                    imageBofang.setVisibility(View.VISIBLE);
                    linlay_btm.setVisibility(View.VISIBLE);
                    // Stopping leads to onStopRecording, which sets seconds, and
                    // onFileSaveSuccess, which sets filePath1.
                    stopRecord();
                }
            });


            //播放中
            imageBofang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageBofang.setVisibility(View.GONE);
                    imageBofangzhong.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(filePath1)) {
                        mVoiceMessagePlayUtils.playVoice(filePath1, new VoiceMessagePlayListener() {
                            @Override
                            public void startPlay(boolean isEarPhoneMode) {
                                Toast.makeText(YuyinActivity.this, "播放录音开始", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void endPlay(boolean isEarPhoneMode) {
                                imageBofang.setVisibility(View.VISIBLE);
                                imageBofangzhong.setVisibility(View.GONE);
                                stopPlayVoiceMessage();
                            }

                            @Override
                            public void error(int what, int extra) {
                                Toast.makeText(YuyinActivity.this, "播放录音出错啦~请重新录制", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            });

            //停止播放
            imageBofangzhong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageBofang.setVisibility(View.VISIBLE);
                    imageBofangzhong.setVisibility(View.GONE);
                    stopPlayVoiceMessage();
                }
            });

            //录制
            txChonglu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops playback and any recording and resets the view to the record button;
                    // filePath1 keeps its old value until a new recording is saved.
                    stopPlayVoiceMessage();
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

            //保存录音
            tx_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopPlayVoiceMessage();
                    stopRecord();
                    // The recorder is stopped first so that its save callback can set filePath1.
                    // That callback may be asynchronous; while it is still to come, addRw waits.
                    addRw();
                }
            });

        } else {

            // Create mode: the view starts with only the record button, and nothing plays until
            // the user has recorded.
            imageLuyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wave_view.setVisibility(View.VISIBLE);
                    linlayTime.setVisibility(View.VISIBLE);
                    imageLuyin.setVisibility(View.GONE);
                    imageLuzhizhong.setVisibility(View.VISIBLE);

                    readyRecord();
                }
            });

            //录音中
            imageLuzhizhong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageLuzhizhong.setVisibility(View.GONE);
                    imageBofang.setVisibility(View.VISIBLE);
                    linlay_btm.setVisibility(View.VISIBLE);
                    // Same stop path as in edit mode; seconds and filePath1 come from the recorder
                    // callbacks.
                    stopRecord();
                }
            });

            //播放中
            imageBofang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageBofang.setVisibility(View.GONE);
                    imageBofangzhong.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(filePath1)) {
                        mVoiceMessagePlayUtils.playVoice(filePath1, new VoiceMessagePlayListener() {
                            @Override
                            public void startPlay(boolean isEarPhoneMode) {
                                Toast.makeText(YuyinActivity.this, "播放录音开始", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void endPlay(boolean isEarPhoneMode) {
                                imageBofang.setVisibility(View.VISIBLE);
                                imageBofangzhong.setVisibility(View.GONE);
                                stopPlayVoiceMessage();
                            }

                            @Override
                            public void error(int what, int extra) {
                                Toast.makeText(YuyinActivity.this, "播放录音出错啦~请重新录制", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            });

            //停止播放
            imageBofangzhong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageBofang.setVisibility(View.VISIBLE);
                    imageBofangzhong.setVisibility(View.GONE);
                    stopPlayVoiceMessage();
                }
            });

            //录制
            txChonglu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopPlayVoiceMessage();
                    // Resets the view to the record button and hides the play icon, leaving
                    // filePath1 as it is until a new recording saves.
                    stopRecord();
                    linlay_btm.setVisibility(View.INVISIBLE);
                    wave_view.setVisibility(View.INVISIBLE);
                    linlayTime.setVisibility(View.INVISIBLE);
                    imageLuyin.setVisibility(View.VISIBLE);
                    imageBofang.setVisibility(View.GONE);
                    ToastUtils.show("请点击录制按钮，进行录制~");
                }
            });

            //保存录音
            tx_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopPlayVoiceMessage();
                    // Same order as in edit mode: stop first so addRw can wait for the recorder
                    // callbacks if recording was still running.
                    stopRecord();
                    addRw();
                }
            });
        }
    }

    /**
     * 准备录音
     */
    private void readyRecord() {
        // 删除已有的录音文件
        FileUtils.deleteFile(FileUtils.getFilePath());
        // Starts a new recording with a fresh file name.
        record();
    }

    /**
     * 停止录音
     */
    private void stopRecord() {
        // The recorder reports the result through statusListener's onStopRecording and file-save
        // callbacks.
        idealRecorder.stop();
    }

    /**
     * 录音
     */
    private void record() {
        // The millisecond timestamp gives each recording its own file name, so an earlier file is
        // not overwritten.
        fileName = "recode" + System.currentTimeMillis() + ".mp3";
        idealRecorder.setRecordFilePath(FileUtils.getCacheFilePath(fileName));
        // Integer.MAX_VALUE as the maximum record time leaves no practical time cap.
        // The volume callback is requested every 200 ms.
        idealRecorder.setRecordConfig(recordConfig).setMaxRecordTime(Integer.MAX_VALUE).setVolumeInterval(200);
        // The listener is set again on each start; onDestroy clears it.
        idealRecorder.setStatusListener(statusListener);
        idealRecorder.start();

    }


    /**
     * 录音计时器
     */
    private void startRecordTimer() {
        // Emits at once and then every second; work is scheduled on the io scheduler but results
        // arrive on the main thread, so the text view and currentMilliseconds are only touched
        // there.
        Observable<Long> observable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        subscribe = observable.subscribe(new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception {
                // Each tick adds a full second, so the shown time is a count of ticks rather than
                // a measured duration.
                currentMilliseconds += 1000;
                String hms = com.dalvavia.remind.utils.ly.DateUtils.getFormatHMS(currentMilliseconds);
                txLuyin.setText(hms);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Timer errors are only printed; the count stops but recording goes on.
                throwable.printStackTrace();
            }
        });
    }
}
