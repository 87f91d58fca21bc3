/*
 * Shows one saved reminder read from the intent's ItemBean extra. It first shows the reminder
 * read-only, and through the right-hand control it switches to an editable state. The two states
 * swap the same views' enabled flags, colours and listeners, as well as the bottom button's label
 * and action. On opening, it compares the reminder time with the current minute to decide whether
 * the edit control shows. It also speaks the content or title through TTSUtils when the played
 * flag is 0 or 3. Editing offers a time picker dialog, voice recording in a bottom dialog through
 * AudioRecoderUtils, and playback of the new recording or the stored audio URL via HxVoicePlayer.
 * Saving uploads the recorded file through OssService, while EventBus delivers EvAddDetailsBean
 * events that fill in the chosen person or the time type.
 */
package com.dalvavia.remind.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dalvavia.remind.R;
import com.dalvavia.remind.TTSUtils;
import com.dalvavia.remind.bean.EvAddDetailsBean;
import com.dalvavia.remind.bean.HomeInfoBean;
import com.dalvavia.remind.bean.TaskListBean;
import com.dalvavia.remind.oss.OssService;
import com.dalvavia.remind.utils.DateUtils;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.utils.voice.AudioRecoderUtils;
import com.dalvavia.remind.utils.voice.HxVoicePlayer;
import com.dalvavia.remind.utils.voice.TimeUtils;
import com.dalvavia.remind.utils.voice.VoiceMessagePlayListener;
import com.dalvavia.remind.view.WaveView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeDetailsDelActivity extends BaseActivity {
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
    @Bind(R.id.tx_qd)
    TextView txQd;
    @Bind(R.id.tx_name)
    TextView txName;
    @Bind(R.id.image_luyin)
    LinearLayout imageLuyin;
    @Bind(R.id.image_luyins)
    LinearLayout imageLuyins;
    @Bind(R.id.linlay_right)
    LinearLayout linlayRight;
    @Bind(R.id.tb_yy1)
    ImageView tbYy1;
    @Bind(R.id.image_right1)
    ImageView imageRight1;
    @Bind(R.id.image_right2)
    ImageView imageRight2;
    /**
     * Set from the recording dialog's layout in showBottomDialog and replaced each time that
     * dialog opens.
     */
    TextView image_qx;
    TextView image_wc;
    TextView image_cl;

    private ImageView image_luyin;
    private TextView tx_luyin;
    private ImageView image_btm;
    /**
     * True while a recording is in progress. It is set by playAudio and cleared by stopAudio or
     * cancel, which keeps a second tap on the microphone from restarting the recorder.
     */
    private boolean isPlay;
    /**
     * Audio location for the reminder. It is seeded with the stored audio URL when editing starts
     * and replaced by the upload result once OssService reports success.
     */
    String result1;
    /**
     * Elapsed recording length as the whole number from TimeUtils.long2Int. It is refreshed on
     * every recorder status update and shown when the user finishes recording.
     */
    String fileTime;
    private String time;
    /**
     * Local path of the latest finished recording, set in the recorder's onStop. When empty, for
     * example after the delete control, playback falls back to the stored URL and updRw skips the
     * upload.
     */
    private String filePath1;
    @Bind(R.id.tx_luyintime)
    TextView txLuyintime;
    @Bind(R.id.linlay_del)
    ImageView linlayDel;
    @Bind(R.id.relay_bofang)
    RelativeLayout relayBofang;
    private WaveView wv;
    @Bind(R.id.image_sy)
    ImageView imageSy;
    private boolean fileBfWc;
    /**
     * Background animation of imageSy, started and stopped around voice playback.
     */
    private AnimationDrawable drawable;
    private HxVoicePlayer mVoiceMessagePlayUtils;
    /**
     * Every-day flag for the reminder being edited. It is seeded from the data bean in initView2
     * and then follows the toggle.
     */
    private boolean isMt = false;
    private int remindTimeType = 0;
    /**
     * Request codes that route the permission result. 66 comes from the record control and opens
     * the recording dialog on a grant; 77 comes from the playback control and starts playback on a
     * grant.
     */
    static final int VOICE_REQUEST_CODE = 66;
    static final int VOICE_REQUEST_CODE1 = 77;
    /**
     * Reminder shown by this screen, taken from the ItemBean extra. Most methods dereference it
     * without a null check, so the extra is required.
     */
    TaskListBean.DataBean dataBean;
    private HomeInfoBean.DataBean.RemindLastBean dataBean1;
    private String luyinUrl;
    private AudioRecoderUtils mAudioRecoderUtils;
    private String name;
    /**
     * Written in several places: from stored settings at the end of initView, from the data bean
     * in initView2, and from any EventBus event that carries a non-empty id.
     */
    private String remindId;
    /**
     * Reminder time in epoch milliseconds. It is parsed from the data bean when editing starts and
     * replaced by the picker's choice.
     */
    private long sjc;

    private boolean isComplete = true;

    /**
     * Order matters here: ButterKnife.bind must fill the view fields before initView touches them.
     * The isRegistered check avoids a second registration, which EventBus rejects with an
     * exception.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_detailss);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in onCreate so that events stop reaching the activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it writes to txName. An event with a non-empty remind id is
     * taken as a person choice. Otherwise the else-if tests String.valueOf of an int, which is
     * never empty, so any event without an id sets remindTimeType and time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EvAddDetailsBean evAddDetailsBean) {
        if (!TextUtils.isEmpty(evAddDetailsBean.getRemindId())) {
            remindId = evAddDetailsBean.getRemindId();
            name = evAddDetailsBean.getName();
            txName.setText(name);
        } else if (!TextUtils.isEmpty(String.valueOf(evAddDetailsBean.getRemindTimeType()))) {
            remindTimeType = evAddDetailsBean.getRemindTimeType();
            time = evAddDetailsBean.getTime();
        }


    }


    private void initView() {
        // The cast requires the layout to give image_sy an AnimationDrawable background; any other
        // drawable type throws ClassCastException when the screen opens.
        drawable = (AnimationDrawable) imageSy.getBackground();
        mVoiceMessagePlayUtils = new HxVoicePlayer(this);
        //返回键
        linlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The bean must be read before initView1, which reads it throughout.
        dataBean = (TaskListBean.DataBean) getIntent().getSerializableExtra("ItemBean");
        initView1();


        //        编辑
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            long remindStamp = DateUtils.dateToStamp1(dataBean.getRemindTime());
            if (remindStamp < DateUtils.strToDateLong(formatter.format(curDate)).getTime()) {
                linlayRight.setVisibility(View.GONE);
            } else {
                linlayRight.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Replaces any listener initView1 set on the same view, with the same effect of entering
        // edit mode.
        linlayRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initView2();
            }
        });
        // remindId starts as the stored id code from SpSetting. initView2 and later EventBus
        // events overwrite it.
        remindId = SpSetting.getIdCode(this);
    }

    /**
     * Puts the screen in read-only mode. initView2's right-hand control also calls it to leave
     * editing, so it must undo every listener and colour initView2 set. It also re-runs the speech
     * block below on each call.
     */
    public void initView1() {
        txQd.setBackgroundResource(R.drawable.fense_bg);
        editBt.setEnabled(false);
        editNr.setEnabled(false);
        editBt.setText(dataBean.getTitle());
        txTime.setText(dataBean.getRemindTime());
        // Clearing these listeners turns off time picking, person choice and recording while the
        // screen is read-only.
        txTime.setOnClickListener(null);
        editNr.setText(dataBean.getContent());
        if (TextUtils.isEmpty(dataBean.getRemindName())) {
            txName.setText("自己");
        } else {
            txName.setText(dataBean.getRemindName());
        }
        linlayXzdx.setOnClickListener(null);

        imageLuyin.setOnClickListener(null);
        editBt.setTextColor(getResources().getColor(R.color.edit));
        txTime.setTextColor(getResources().getColor(R.color.edit));
        editNr.setTextColor(getResources().getColor(R.color.edit));
        txName.setTextColor(getResources().getColor(R.color.edit));
        //            点击播放
        if (!TextUtils.isEmpty(dataBean.getAudioFileUrl())) {
            relayBofang.setVisibility(View.VISIBLE);
            txLuyintime.setText(dataBean.getFileSize());
            imageLuyin.setVisibility(View.GONE);
            relayBofang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When permissions are already granted, this tap only installs the playback
                    // listener, so playback begins on the next tap. After a fresh grant, the
                    // permission result starts playback directly.
                    requestPermissions1();
                }
            });
        } else {
            imageLuyin.setVisibility(View.GONE);
            relayBofang.setVisibility(View.GONE);
        }

        // In this mode the every-day setting is shown as a static image on tbYy1, while the tbYy
        // toggle is hidden.
        tbYy1.setVisibility(View.VISIBLE);
        tbYy.setVisibility(View.GONE);
        if (dataBean.isEveryDay()) {
            tbYy1.setBackgroundResource(R.drawable.k);
        } else {
            tbYy1.setBackgroundResource(R.drawable.huiseday);
        }
        imageRight1.setBackgroundResource(R.drawable.huiseright);
        imageRight2.setBackgroundResource(R.drawable.huiseright);
        txQd.setText("删除");
        // Passes to delRw whether the reminder time is already before the current minute; a parse
        // failure skips the call.
        txQd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                try {
                    long remindStamp = DateUtils.dateToStamp1(dataBean.getRemindTime());
                    if (remindStamp < DateUtils.strToDateLong(formatter.format(curDate)).getTime()) {
                        delRw(true);
                    } else {
                        delRw(false);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        // A non-empty type extra shows the edit control. On first load, the time check in initView
        // runs afterwards and can still hide it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            linlayRight.setVisibility(View.VISIBLE);

            linlayRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initView2();
                }
            });
        } else {
            linlayRight.setVisibility(View.GONE);
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        // Speech depends only on the played flag: 0 speaks and then calls addRw, 3 speaks without
        // it, and any other value stays silent. Content is preferred over title, with a fixed
        // prompt when both are empty. The two isEveryDay branches do the same steps, and the
        // second wraps them in a catch-all.
        if (dataBean.isEveryDay()) {
            if (dataBean.getPlayed() == 0) {
                if (!TextUtils.isEmpty(dataBean.getContent())) {
                    TTSUtils.getInstance().speak(dataBean.getContent());
                } else {
                    if (TextUtils.isEmpty(dataBean.getTitle())) {
                        TTSUtils.getInstance().speak("您有一个待办事项，请及时查看");
                    } else {
                        TTSUtils.getInstance().speak(dataBean.getTitle());
                    }

                }
                addRw();
            } else if (dataBean.getPlayed() == 3) {
                if (!TextUtils.isEmpty(dataBean.getContent())) {
                    TTSUtils.getInstance().speak(dataBean.getContent());
                } else {
                    if (TextUtils.isEmpty(dataBean.getTitle())) {
                        TTSUtils.getInstance().speak("您有一个待办事项，请及时查看");
                    } else {
                        TTSUtils.getInstance().speak(dataBean.getTitle());
                    }
                }
            }
        } else {
            try {
                if (dataBean.getPlayed() == 0) {
                    if (!TextUtils.isEmpty(dataBean.getContent())) {
                        TTSUtils.getInstance().speak(dataBean.getContent());
                    } else {
                        if (TextUtils.isEmpty(dataBean.getTitle())) {
                            TTSUtils.getInstance().speak("您有一个待办事项，请及时查看");
                        } else {
                            TTSUtils.getInstance().speak(dataBean.getTitle());
                        }
                    }
                    addRw();
                } else if (dataBean.getPlayed() == 3) {
                    if (!TextUtils.isEmpty(dataBean.getContent())) {
                        TTSUtils.getInstance().speak(dataBean.getContent());
                    } else {
                        if (TextUtils.isEmpty(dataBean.getTitle())) {
                            TTSUtils.getInstance().speak("您有一个待办事项，请及时查看");
                        } else {
                            TTSUtils.getInstance().speak(dataBean.getTitle());
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches to edit mode. It loads the bean's values into the working fields sjc, isMt,
     * remindTimeType, remindId and result1, and swaps each read-only listener for an active one.
     */
    public void initView2() {
        txQd.setBackgroundResource(R.drawable.qd);
        // Deleting the recording hides the playback row and clears filePath1, so playback falls
        // back to the stored URL and saving skips the upload.
        linlayDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relayBofang.setVisibility(View.GONE);
                filePath1 = "";
            }
        });
        // Returning through initView1 reloads every text from the bean, so unsaved edits are
        // dropped.
        linlayRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initView1();
            }
        });

        editBt.setEnabled(true);
        editNr.setEnabled(true);
        editBt.setText(dataBean.getTitle());
        txTime.setText(dataBean.getRemindTime());
        // If parsing fails, sjc keeps whatever it held before, which is 0 on the first entry.
        try {
            sjc = DateUtils.dateToStamp1(dataBean.getRemindTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        isMt = dataBean.isEveryDay();
        remindTimeType = dataBean.getRemindType();
        remindId = String.valueOf(dataBean.getRemindId());
        if (TextUtils.isEmpty(dataBean.getRemindName())) {
            txName.setText("自己");
        } else {
            txName.setText(dataBean.getRemindName());
        }
        result1 = dataBean.getAudioFileUrl();
        linlayTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog();
            }
        });
        editNr.setText(dataBean.getContent());

        linlayXzdx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择亲友弹出框
                Intent intent = new Intent(HomeDetailsDelActivity.this, QmListActivity.class);
                startActivity(intent);
            }
        });


        imageLuyin.setVisibility(View.VISIBLE);
        // With permissions already granted, the first tap only installs the record listener and a
        // playback listener on relayBofang. Without them, a grant in the result handler opens the
        // recording dialog straight away.
        imageLuyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissions();
            }
        });
        editBt.setTextColor(getResources().getColor(R.color.dqd));
        txTime.setTextColor(getResources().getColor(R.color.dqd));
        editNr.setTextColor(getResources().getColor(R.color.dqd));
        txName.setTextColor(getResources().getColor(R.color.dqd));
        tbYy1.setVisibility(View.GONE);
        tbYy.setVisibility(View.VISIBLE);
        if (dataBean.isEveryDay()) {
            tbYy.setChecked(true);
        } else {
            tbYy.setChecked(false);
        }
        // The toggle is the only writer of isMt while editing.
        tbYy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isMt = true;
                } else {
                    isMt = false;
                }
            }
        });
        imageRight1.setBackgroundResource(R.drawable.icon_rightjt);
        imageRight2.setBackgroundResource(R.drawable.icon_rightjt);
        txQd.setText("保存");
        txQd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新任务
                updRw();
            }
        });
    }

    /**
     * Maps a lead-time code from 1 to 7 onto a label ranging from 5 minutes to 6 hours; for
     * example, 4 gives the 30-minute label. Any other value, including 0, returns null.
     */
    public String timeType(int i) {
        String str = null;
        switch (i) {
            case 1:
                str = "5分钟";
                break;
            case 2:
                str = "10分钟";
                break;
            case 3:
                str = "15分钟";
                break;
            case 4:
                str = "30分钟";
                break;
            case 5:
                str = "1小时";
                break;
            case 6:
                str = "2小时";
                break;
            case 7:
                str = "6小时";
                break;
        }
        return str;
    }

    public void stopPlayVoiceMessage() {
        mVoiceMessagePlayUtils.stopVoice();
    }

    /**
     * Shows the progress dialog first, then uploads only when a recording path exists. The path is
     * split at the last slash: /a/b/rec.amr gives folder /a/b/ and file rec.amr, and a path with
     * no slash gives an empty folder and the whole string as the name.
     */
    private void updRw() {
        SpSetting.getLastLoginPhone(this);
        showDialog("上传中请稍后...");

        //创建OSS服务，上传文件
        if (!TextUtils.isEmpty(filePath1)) {
            OssService ossService = new OssService(HomeDetailsDelActivity.this);
            String filename = filePath1.substring(filePath1.lastIndexOf("/") + 1);
            String path = filePath1.substring(0, filePath1.lastIndexOf("/") + 1);
            ossService.beginupload(HomeDetailsDelActivity.this, filename, path);
            // The callback is attached after beginupload has been called. On success only result1
            // changes; on error the dialog is dismissed and the message is shown.
            ossService.setProgressCallback(new OssService.ProgressCallback() {
                @Override
                public void OnSuccessCallback(String result, String filetotalSize) {
                    result1 = result;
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

    /**
     * The type array enables year, month, day, hour and minute, and leaves seconds off. A
     * selection stores the epoch millis in sjc and writes the date, seconds included, to txTime
     * through getTime.
     */
    public void timeDialog() {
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
                    public void onClick(View v) {
                    }
                })
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // Stretches the picker container to full width at the bottom, and gives its window a slide
        // animation and a 0.3 dim.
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
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom
                dialogWindow.setDimAmount(0.3f);
            }
        }
        pvTime.show();
    }

    /**
     * Both storage and record-audio permission must be granted; otherwise both are requested under
     * code 66.
     */
    private void requestPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                        PackageManager.PERMISSION_GRANTED
        ) {
            imageLuyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBottomDialog();
                }
            });
            relayBofang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBottomDialog1();
                }
            });
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO,
                            }, VOICE_REQUEST_CODE);
        }
    }

    /**
     * Playback asks for the same two permissions, but under code 77, so a grant starts playback
     * instead of recording.
     */
    private void requestPermissions1() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                        PackageManager.PERMISSION_GRANTED
        ) {

            relayBofang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBottomDialog1();
                }
            });
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO,
                    }, VOICE_REQUEST_CODE1);
        }
    }

    /**
     * Reading index 1 assumes both requested permissions come back. For code 66 a shorter or
     * cancelled result is swallowed by the catch block. For code 77 it counts as refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == VOICE_REQUEST_CODE) {
            try {
                // Index 0 is storage and index 1 is record audio, in the order they were
                // requested.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    ) {
                    showBottomDialog();
                } else {
                    Toast.makeText(this, "已拒绝权限！", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
        }
        if (requestCode == VOICE_REQUEST_CODE1) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                showBottomDialog1();
            } else {
                Toast.makeText(this, "已拒绝权限！", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Builds a new SimpleDateFormat on each call, so no formatter instance is shared between
     * calls.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Each opening creates a new AudioRecoderUtils and re-reads the dialog views into the
     * activity's fields, so those fields always refer to the latest dialog.
     */
    private void showBottomDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.layout_microphone, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        //设置窗口宽度为充满全屏
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        mAudioRecoderUtils = new AudioRecoderUtils();
        image_qx = dialog.findViewById(R.id.image_qx);
        image_wc = dialog.findViewById(R.id.image_wc);
        image_cl = dialog.findViewById(R.id.image_cl);
        image_luyin = dialog.findViewById(R.id.image_luyin);
        tx_luyin = dialog.findViewById(R.id.tx_luyin);
        image_btm = dialog.findViewById(R.id.image_btm);
        wv = dialog.findViewById(R.id.wv);
        // Tapping the microphone reveals the cancel and finish controls, then starts the wave
        // animation and the recorder. isPlay blocks a restart while recording is active.
        image_luyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image_qx.setVisibility(View.VISIBLE);
                image_wc.setVisibility(View.VISIBLE);
                image_btm.setVisibility(View.VISIBLE);
                if (!isPlay) {
                    wv.setDuration(5000);
                    wv.setStyle(Paint.Style.FILL);
                    wv.setColor(0x6bc8ec);
                    wv.setInterpolator(new LinearOutSlowInInterpolator());
                    wv.start();
                    playAudio();
                    mAudioRecoderUtils.startRecord();
                }
            }
        });
        image_wc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label uses fileTime as last set by the status updates. The recorded path
                // arrives separately through onStop.
                txLuyintime.setText(fileTime + " \" ");
                mAudioRecoderUtils.stopRecord();
                stopAudio();
                dialog.dismiss();
            }
        });
        // Cancel stops the recorder, clears isPlay and deletes the recorded file before closing.
        image_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wv.stop();
                mAudioRecoderUtils.stopRecord();
                isPlay = false;
                mAudioRecoderUtils.deleteFile();
                dialog.dismiss();
            }
        });
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {
                // Recording stops by itself once the long2Int value passes 60, and the label still
                // updates for that final tick.
                if (TimeUtils.long2Int(time) > 60) {
                    mAudioRecoderUtils.stopRecord();
                    stopAudio();
                }
                tx_luyin.setText(TimeUtils.long2String(time));
                fileTime = String.valueOf(TimeUtils.long2Int(time));
            }

            @Override
            public void onStop(String filePath) {
                filePath1 = filePath;
                Toast.makeText(HomeDetailsDelActivity.this, "录音保存在：" + filePath, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A local recording takes priority over the stored URL, and nothing plays when neither exists.
     * Only the URL branch resets imageSy's background to play3 on end or error.
     */
    private void showBottomDialog1() {
        if (!TextUtils.isEmpty(filePath1)) {
            mVoiceMessagePlayUtils.playVoice(filePath1, new VoiceMessagePlayListener() {
                @Override
                public void startPlay(boolean isHandFree) {
                    if (drawable != null)
                        drawable.start();
                }

                @Override
                public void endPlay(boolean isHandFree1) {
                    fileBfWc = isHandFree1;
                    stopPlayVoiceMessage();
                    if (drawable != null)
                        drawable.stop();
                }

                @Override
                public void error(int errorCode, int errMsgResId) {
                    Toast.makeText(HomeDetailsDelActivity.this, "播放录音出错啦~", Toast.LENGTH_LONG).show();
                    if (drawable != null)
                        drawable.stop();
                }
            });
        } else if (!TextUtils.isEmpty(dataBean.getAudioFileUrl())) {
            mVoiceMessagePlayUtils.playVoice(dataBean.getAudioFileUrl(), new VoiceMessagePlayListener() {
                @Override
                public void startPlay(boolean isHandFree) {
                    if (drawable != null)
                        drawable.start();
                }

                @Override
                public void endPlay(boolean isHandFree1) {
                    fileBfWc = isHandFree1;
                    stopPlayVoiceMessage();
                    if (drawable != null)
                        drawable.stop();
                    imageSy.setBackgroundResource(R.drawable.play3);
                }

                @Override
                public void error(int errorCode, int errMsgResId) {
                    Toast.makeText(HomeDetailsDelActivity.this, "播放录音出错啦~", Toast.LENGTH_LONG).show();
                    if (drawable != null)
                        drawable.stop();
                    imageSy.setBackgroundResource(R.drawable.play3);
                }
            });
        }
    }

    /**
     * Marks recording as active. isComplete is cleared for the duration, and stopAudio restores
     * it.
     */
    private void playAudio() {
        if (isComplete) {
            isComplete = false;
        }
        isPlay = true;
    }

    private void stopAudio() {
        isPlay = false;
        isComplete = true;
    }

    private void delRw(final boolean isGq) {
        SpSetting.getLastLoginPhone(this);
    }

    private void addRw() {
        SpSetting.getLastLoginPhone(this);
    }
}
