/*
 * Lets the user pick the voice used for spoken announcements: it lists five fixed speakers, plays
 * a sample sentence in any of them through a speech synthesizer, and saves the chosen voice code
 * to settings. onCreate binds views and calls initView, which creates the synthesizer, wires the
 * list adapter and fills the list through getList. onResume separately fetches the user's role, so
 * that choosing any speaker but the first can be gated on VIP status. The isMr flag on each
 * SoundBean marks the current choice with "0" and every other row with "1", and both getList and
 * the click handler keep that convention.
 */
package com.dalvavia.remind.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.dalvavia.remind.R;
import com.dalvavia.remind.adapter.SoundAdapter;
import com.dalvavia.remind.bean.LoginBean;
import com.dalvavia.remind.bean.SoundBean;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;

import java.util.ArrayList;
import java.util.List;

public class SoundManagementActivity extends BaseActivity {

    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.linlay_right)
    LinearLayout linlayRight;
    @Bind(R.id.rcv_list)
    RecyclerView rcvList;
    private SoundAdapter mAdapter;
    /**
     * Backs the adapter directly; entries are edited in place and the adapter is refreshed with
     * notifyDataSetChanged rather than given a new list.
     */
    private List<SoundBean> mDeviceList = new ArrayList<>();
    /**
     * Reused as a scratch reference while getList builds each entry.
     */
    SoundBean soundBean;
    /**
     * Role name from the user-info request; it stays null until that request succeeds, and the set
     * button on any row but the first reads it.
     */
    private String reoleyType;

    /**
     * Created in initView; setParam reconfigures it before every sample playback.
     */
    private SpeechSynthesizer mTts;
    // 试听播报内容
    private String txtBf = "您好，见言为您播报今日天气";
    // 默认发音人
    private String voicer = "xiaoyan";

    // 缓冲进度
    private int mPercentForBuffering = 0;
    // 播放进度
    private int mPercentForPlaying = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_management);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Creation reports its outcome asynchronously to mTtsInitListener, which only shows a
        // toast on failure.
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvList.setLayoutManager(layoutManager);
        mAdapter = new SoundAdapter(mDeviceList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tx_st:
                        // The sample plays in the tapped row's voice; this also overwrites voicer,
                        // which setParam reads next.
                        voicer = mDeviceList.get(position).getVoice();
                        if (!TextUtils.isEmpty(txtBf)) {
                            setParam();
                            // startSpeaking returns a code right away; only a non-success code
                            // raises a toast here, while playback progress arrives later through
                            // mTtsListener.
                            int code = mTts.startSpeaking(txtBf, mTtsListener);
                            if (code != ErrorCode.SUCCESS) {
                                ToastUtils.show("语音合成失败,错误码: " + code);
                            }
                        }
                        break;
                    case R.id.tx_sy:
                        // The first speaker needs no membership; every other position goes through
                        // the role check below.
                        if (position == 0) {
                            // Walk every row: the tapped row flips its flag and every other row is
                            // set to "1", so after a tap on an unselected row exactly that row
                            // holds "0". Example: with row 2 selected, tapping row 0 sets row 0 to
                            // "0" and rows 1 to 4 to "1".
                            for (int i = 0; i < mDeviceList.size(); i++) {
                                if (mDeviceList.get(i).getName().equals(mDeviceList.get(position).getName())) {
                                    if (mDeviceList.get(position).getIsMr().equals("1")) {
                                        mDeviceList.get(position).setIsMr("0");
                                    } else {
                                        mDeviceList.get(position).setIsMr("1");
                                    }
                                } else {
                                    mDeviceList.get(i).setIsMr("1");
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            // The saved code is read back by getList the next time this screen
                            // opens, so it decides which row starts selected.
                            SpSetting.setVoice(SoundManagementActivity.this,mDeviceList.get(position).getVoice());
                        } else {
                            // Accounts whose role equals the ordinary-user string are sent to the
                            // VIP purchase screen, and their selection is left unchanged.
                            if (reoleyType.equals("普通用户")) {
                                ToastUtils.show("您尚未开通VIP会员，暂时不能使用此项功能！");
                                startActivity(BuyVipActivity.class);
                            } else {
                                // Same selection update as for the first row.
                                for (int i = 0; i < mDeviceList.size(); i++) {
                                    if (mDeviceList.get(i).getName().equals(mDeviceList.get(position).getName())) {
                                        if (mDeviceList.get(position).getIsMr().equals("1")) {
                                            mDeviceList.get(position).setIsMr("0");
                                        } else {
                                            mDeviceList.get(position).setIsMr("1");
                                        }
                                    } else {
                                        mDeviceList.get(i).setIsMr("1");
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                                SpSetting.setVoice(SoundManagementActivity.this,mDeviceList.get(position).getVoice());
                            }
                        }
                        break;
                }
            }
        });
        rcvList.setAdapter(mAdapter);
        getList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume rather than once, so the role is read again each time the user
        // comes back, for instance from the VIP purchase screen.
        getInfo();
    }

    private void getInfo() {
        // With no stored user id the request is skipped and reoleyType keeps its previous value.
        String userId = SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            AUMSManager.getInstance().findPersonalCenterUserInformation(userId, new ACallback<LoginBean>() {
                @Override
                public void onSuccess(LoginBean loginBean) {
                    reoleyType = loginBean.getRoleyType();
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtils.show(desc);
                }
            });
        }
    }

    /**
     * Rebuilds the synthesizer configuration from scratch: clearing PARAMS first drops settings
     * from the previous call. Then the cloud engine gets the current voicer and fixed speed, pitch
     * and volume of 50; otherwise the local engine is set with an empty voice name. Stream type,
     * focus and output file are set for both engines.
     */
    private void setParam() {
        // 清空参数
        mTts.setParameter(SpeechConstant.PARAMS, null);
        // 根据合成引擎设置相应参数
        if (mEngineType.equals(SpeechConstant.TYPE_CLOUD)) {
            // mEngineType starts as "cloud" and nothing in this class changes it, so this branch
            // is the one that runs.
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
            mTts.setParameter(SpeechConstant.VOICE_NAME, "");
        }
        //设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE, String.valueOf(AudioManager.STREAM_MUSIC));
        // 播放合成音频时不请求音频焦点
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "false");

        // 设置音频保存格式和路径
        mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "pcm");
        // Each synthesis writes its audio as raw PCM to one fixed path under external storage.
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }

    /**
     * Receives playback callbacks for the sample; it only logs and stores the latest buffering and
     * playing percentages and logs the size of each audio chunk.
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        // 缓冲进度回调
        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            Log.e("MscSpeechLog_", "percent =" + percent);
            mPercentForBuffering = percent;
        }

        // 播放进度回调
        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            Log.e("MscSpeechLog_", "percent =" + percent);
            mPercentForPlaying = percent;
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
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

            // 合成音频数据事件
            if (SpeechEvent.EVENT_TTS_BUFFER == eventType) {
                byte[] buf = obj.getByteArray(SpeechEvent.KEY_EVENT_TTS_BUFFER);
                Log.e("MscSpeechLog_", "bufis =" + buf.length);
            }
        }
    };

    /**
     * Declared after the listeners but read only in setParam; any value other than "cloud" selects
     * the local engine.
     */
    private String mEngineType = "cloud";
    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                ToastUtils.show("语音合成失败,错误码: " + code);
            }
        }
    };

    /**
     * Back closes this screen; the right-hand container opens LocatingSearchAddActivity.
     */
    @OnClick({R.id.linlay_back, R.id.linlay_right})
    public void onClickButton(View v) {
        switch (v.getId()) {
            case R.id.linlay_back:
                SoundManagementActivity.this.finish();
                break;
            case R.id.linlay_right:
                Intent intent=new Intent(this,LocatingSearchAddActivity.class);
               startActivity(intent);
                break;
        }
    }

    /**
     * Builds the five fixed speakers, then marks the selected one. The voice saved in settings
     * replaces the default "xiaoyan" when present, and each row whose voice code equals voicer
     * gets isMr "0" while the rest get "1". Example: with "aisxping" saved, the third row is
     * marked "0" and the other four "1"; with nothing saved, the first row is marked.
     */
    private void getList() {
        if (!TextUtils.isEmpty(SpSetting.getVoice(this))){
            voicer=SpSetting.getVoice(this);
        }
        // The isMr values set on these entries are overwritten by the loop at the end.
        soundBean = new SoundBean();
        soundBean.setName("小燕");
        soundBean.setVoice("xiaoyan");
        soundBean.setIsVip("0");
        soundBean.setIsMr("0");
        mDeviceList.add(soundBean);

        soundBean = new SoundBean();
        soundBean.setName("许久");
        soundBean.setIsVip("1");
        soundBean.setIsMr("1");
        soundBean.setVoice("aisjiuxu");
        mDeviceList.add(soundBean);

        soundBean = new SoundBean();
        soundBean.setName("小萍");
        soundBean.setIsVip("1");
        soundBean.setIsMr("1");
        soundBean.setVoice("aisxping");
        mDeviceList.add(soundBean);

        soundBean = new SoundBean();
        soundBean.setName("小婧");
        soundBean.setIsVip("1");
        soundBean.setIsMr("1");
        soundBean.setVoice("aisjinger");
        mDeviceList.add(soundBean);

        soundBean = new SoundBean();
        soundBean.setName("许小宝");
        soundBean.setIsVip("1");
        soundBean.setIsMr("1");
        soundBean.setVoice("aisbabyxu");
        mDeviceList.add(soundBean);
        for (int i = 0; i < mDeviceList.size(); i++) {
            if (mDeviceList.get(i).getVoice().equals(voicer)){
                mDeviceList.get(i).setIsMr("0");
            }else {
                mDeviceList.get(i).setIsMr("1");
            }
        }
        // getList runs after the adapter is attached in initView, so this refresh makes the filled
        // list appear.
        mAdapter.notifyDataSetChanged();
    }
}
