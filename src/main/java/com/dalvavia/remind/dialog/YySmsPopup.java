/*
 * Runs a voice-recording popup. Tapping image_luyin reveals the cancel, done and bottom controls
 * and, unless a recording is already marked as running, starts the WaveView animation and
 * AudioRecoderUtils recording. Progress updates show the elapsed time and stop the recording once
 * it passes 19, the stop callback stores the saved file path, and image_qx stops both the wave and
 * the recording. The isPlay and isComplete flags, set by playAudio and stopAudio, decide whether a
 * tap may start a new recording. A separate loading dialog is shown and hidden through showDialog
 * and showDismis.
 */
package com.dalvavia.remind.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.flyco.dialog.widget.popup.base.BasePopup;
import com.dalvavia.remind.R;
import com.dalvavia.remind.utils.voice.AudioRecoderUtils;
import com.dalvavia.remind.utils.voice.HxVoicePlayer;
import com.dalvavia.remind.utils.voice.TimeUtils;
import com.dalvavia.remind.view.WaveView;

public class YySmsPopup extends BasePopup<YySmsPopup> {
    View view;
    private TextView image_qx;
    private ImageView image_luyin;
    private TextView tx_luyin;
    private ImageView image_btm;
    private WaveView wv;
    private String result1;
    private AudioRecoderUtils mAudioRecoderUtils;
    private boolean ifBf = true;
    /**
     * True from playAudio until stopAudio or a cancel tap; a second tap on image_luyin while it is
     * true does nothing.
     */
    private boolean isPlay;
    private boolean isComplete = true;
    private HxVoicePlayer mVoiceMessagePlayUtils;
    private String savedFilePath;
    private TextView image_wc;
    private OnItemClickListener listener;

    public YySmsPopup(Context context) {
        super(context);
    }


    @Override
    public View onCreatePopupView() {

        view = View.inflate(mContext, R.layout.layout_microphone, null);
        mVoiceMessagePlayUtils = new HxVoicePlayer(mContext);
        mAudioRecoderUtils = new AudioRecoderUtils();
        image_qx = view.findViewById(R.id.image_qx);
        image_luyin = view.findViewById(R.id.image_luyin);
        tx_luyin = view.findViewById(R.id.tx_luyin);
        image_btm = view.findViewById(R.id.image_btm);
        image_wc = view.findViewById(R.id.image_wc);
        wv = view.findViewById(R.id.wv);
        image_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wv.stop();
                mAudioRecoderUtils.stopRecord();
                // Clearing isPlay lets the next image_luyin tap start a new recording, and
                // isComplete is left as it was.
                isPlay = false;

            }
        });
        image_luyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始
                image_qx.setVisibility(View.VISIBLE);
                image_wc.setVisibility(View.VISIBLE);
                image_btm.setVisibility(View.VISIBLE);
                if (!isPlay) {
                    // Wave settings are applied on every start: a 5000 duration, a filled style
                    // and a slow-out interpolator.
                    wv.setDuration(5000);
                    wv.setStyle(Paint.Style.FILL);
                    wv.setColor(R.color.mainColor);
                    wv.setInterpolator(new LinearOutSlowInInterpolator());
                    wv.start();
                    // playAudio marks the state as running before recording starts.
                    playAudio();
                    mAudioRecoderUtils.startRecord();
                }

            }
        });

        image_wc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {
                // 超过 19 秒自动停止录音
                if (TimeUtils.long2Int(time) > 19) {

                    mAudioRecoderUtils.stopRecord();
                    // stopAudio resets both flags so that a new recording can begin.
                    stopAudio();
                }
                // The elapsed time label updates on every callback, including the one that stops
                // the recording.
                tx_luyin.setText(TimeUtils.long2String(time));
            }

            @Override
            public void onStop(String filePath) {
                savedFilePath = filePath;

                Toast.makeText(mContext, "录音保存在：" + filePath, Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    //停止播放
    public void stopPlayVoiceMessage() {
        mVoiceMessagePlayUtils.stopVoice();

    }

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

    @Override
    public void setUiBeforShow() {
    }

    LoadingDailog dialog;
    LoadingDailog.Builder loadBuilder;

    public void showDialog(String msg) {
        // A new builder is made on each call, but the dialog is created only on the first call, so
        // later calls reuse it with the first call's message.
        loadBuilder = new LoadingDailog.Builder(mContext)
                .setMessage(msg)
                .setCancelable(true)
                .setCancelOutside(true);
        if (dialog == null) {
            dialog = loadBuilder.create();
        }
        dialog.show();
    }

    public void showDismis() {
        // Does nothing if showDialog has never run.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnItemClickListener {
        void onClick(String result, String result1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
