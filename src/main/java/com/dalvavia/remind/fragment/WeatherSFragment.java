/*
 * Shows one location's weather page inside a pager-style host, chosen by an index into the list
 * the weather request returns. On view creation it sizes the top area to 60% of the screen height,
 * wires the menu popup and the speech play button, then starts two server requests: one for
 * weather and one for the ad banner. The weather reply fills the current-condition texts, picks a
 * static background and an animated GIF by condition code, and feeds daily and hourly lists into
 * two chart views; about a second later the hourly chart is scrolled to the current hour. The
 * reply's spoken text is kept in txtBf for the play button. A "weatherUp" EventBus event re-runs
 * both requests for the index the event carries.
 */
package com.dalvavia.remind.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.animation.SlideEnter.SlideTopEnter;
import com.flyco.animation.SlideExit.SlideTopExit;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.dalvavia.remind.R;
import com.dalvavia.remind.activity.LoginActivity;
import com.dalvavia.remind.activity.MyBannerActivity;
import com.dalvavia.remind.activity.SoundManagementActivity;
import com.dalvavia.remind.activity.WeatherListActivity;
import com.dalvavia.remind.bean.AdverBean;
import com.dalvavia.remind.bean.EventBusBean;
import com.dalvavia.remind.bean.WeatherDetailBean;
import com.dalvavia.remind.dialog.WeatherRightPopup;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.DateUtils;
import com.dalvavia.remind.utils.ShareUtil;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.view.GlideImageLoader;
import com.dalvavia.remind.view.weatherview.AirLevel;
import com.dalvavia.remind.view.weatherview.WeatherModel;
import com.dalvavia.remind.view.weatherview.WeatherView;
import com.dalvavia.remind.view.weatherview.WeatherViewTwo;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeatherSFragment extends Fragment {
    /**
     * Root of the inflated layout; initView and the reply callbacks look up child views through
     * it, so onCreateView must have set it before initView runs.
     */
    private View contextView;
    TextView txTitle;
    WeatherView weatherView;
    WeatherViewTwo weather_viewtwo;
    Banner banner;
    RelativeLayout relay_title;
    /**
     * Index into the weather reply list. It defaults to 0, is restored from the "postion" argument
     * in onAttach, and is changed by updateArguments and updateArgumentss; getList reads it per
     * call.
     */
    private int postion;
    LinearLayout linlay_share, linlay_top_wrap;
    ImageView image_bg, image_bgg;
    LinearLayout linlay_gone;
    ScrollView scroll_view;
    RelativeLayout relya_top;
    TextView tx_wd, tx_tq, tx_fd, tx_sd;
    ImageView image_location;
    /**
     * Text the play button speaks, taken from the current-conditions entry in getList; it stays
     * null until the first successful reply, and while it is empty a tap does nothing.
     */
    private String txtBf;


    private Timer timer = null;
    private TimerTask task = null;

    private SpeechSynthesizer mTts;// 语音合成对象


    // 默认发音人
    private String voicer = "xiaoyan";
    /**
     * Last buffering and playing percentages reported by mTtsListener, kept as plain ints from 0
     * to 100.
     */
    private int mPercentForBuffering = 0;

    private int mPercentForPlaying = 0;
    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        // Start, pause and resume need no handling here; playback state is followed only through
        // the progress callbacks below.
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        //刷新缓冲比例
        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            // 合成进度
            Log.e("MscSpeechLog_", "percent =" + percent);
            mPercentForBuffering = percent;
        }

        //刷新播放比例
        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
            Log.e("MscSpeechLog_", "percent =" + percent);
            mPercentForPlaying = percent;
        }

        // Completion, whether or not error is set, only prints a line; no field is reset, so a new
        // tap simply starts a new session.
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
            // 合成音频缓冲事件
            if (SpeechEvent.EVENT_TTS_BUFFER == eventType) {

                // Buffer events arrive with the synthesized audio bytes; here only their length is
                // logged and the bytes are dropped.
                byte[] buf = obj.getByteArray(SpeechEvent.KEY_EVENT_TTS_BUFFER);
                Log.e("MscSpeechLog_", "bufis =" + buf.length);
            }
        }

    };
    /**
     * Index of the hourly entry whose time matches the current time slot, set by
     * generateHourlyData; runnable multiplies it by 120 to scroll the hourly chart. If no entry
     * matches, it keeps its previous value, 0 at first.
     */
    int pWeather;

    // 引擎类型
    private String mEngineType = "cloud";
    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        // Only a failed initialisation is reported, as a toast with the error code; on success
        // nothing happens and the synthesizer is ready for the play button.
        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                ToastUtils.show("语音合成失败,错误码: " + code);
            }
        }
    };

    /**
     * The index is stored in the arguments bundle under the key "postion", spelled as onAttach and
     * updateArguments read it, so the value survives the system re-creating the fragment.
     */
    public static WeatherSFragment newInstance(int position) {
        WeatherSFragment f = new WeatherSFragment();
        Bundle b = new Bundle();
        b.putInt("postion", position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        // Reads the index back on every attach; a missing key gives 0, and a null bundle leaves
        // the field unchanged.
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            postion = arguments.getInt("postion", 0);
        }
    }

    // activity传递参数
    @Override
    public void onAttach(Activity activity) {
        // The version check limits this read to devices below API 23, so on newer devices only
        // onAttach(Context) sets the field; both paths read the same key and give the same value.
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                postion = arguments.getInt("postion", 0);
            }
        }
    }

    /**
     * Changes the index and writes it back into the arguments so a later re-attach restores the
     * new value; it does not reload, so the page keeps showing the old entry until getList runs
     * again.
     */
    public void updateArguments(int pageType, FragmentActivity activity) {
        postion = pageType;
        Bundle args = getArguments();
        if (args != null) {
            args.putInt("postion", pageType);
        }
    }

    /**
     * Changes the index and reloads at once; the arguments bundle is not updated, so a re-created
     * fragment returns to the index stored there.
     */
    public void updateArgumentss(int pageType) {
        postion = pageType;
        getList(postion);
    }

    /**
     * setOnScrollChangeListener on a View exists only from API 23, so below it the title bar keeps
     * its look while scrolling.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        contextView = inflater.inflate(R.layout.weathers_fragment, container, false);
        // This binding is undone in onDestroyView; the views below are still looked up one by one
        // with findViewById.
        ButterKnife.bind(this, contextView);
        relay_title = contextView.findViewById(R.id.relay_title);
        txTitle = contextView.findViewById(R.id.tx_title);
        weatherView = contextView.findViewById(R.id.weather_view);
        weather_viewtwo = contextView.findViewById(R.id.weather_viewtwo);
        banner = contextView.findViewById(R.id.banner);
        tx_wd = contextView.findViewById(R.id.tx_wd);
        tx_tq = contextView.findViewById(R.id.tx_tq);
        tx_fd = contextView.findViewById(R.id.tx_fd);
        tx_sd = contextView.findViewById(R.id.tx_sd);
        linlay_share = contextView.findViewById(R.id.linlay_share);
        linlay_top_wrap = contextView.findViewById(R.id.linlay_top_wrap);
        relya_top = contextView.findViewById(R.id.relya_top);
        image_bg = contextView.findViewById(R.id.image_bg);
        image_bgg = contextView.findViewById(R.id.image_bgg);
        linlay_gone = contextView.findViewById(R.id.linlay_gone);
        scroll_view = contextView.findViewById(R.id.scroll_view);
        image_location = contextView.findViewById(R.id.image_location);
        // h_screen is 60% of the screen height in pixels, e.g. 1920 px gives 1152.0; it stays a
        // double and is cast to int wherever a pixel size is needed.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        double h_screen = dm.heightPixels*0.6;

        // The same height goes to the wrapper, the top block and both background images, so the
        // GIF background (image_bg) and the static one (image_bgg) cover exactly the same area;
        // each cast requires the parent to be the matching layout type.
        LinearLayout.LayoutParams LayoutParams1 = (LinearLayout.LayoutParams) linlay_top_wrap.getLayoutParams();
        LayoutParams1.height = (int) h_screen;// 高度设置为屏幕的0.6
        linlay_top_wrap.setLayoutParams(LayoutParams1);//应用布局参数

        RelativeLayout.LayoutParams LayoutParams11 = (RelativeLayout.LayoutParams) relya_top.getLayoutParams();
        LayoutParams11.height = (int) h_screen;// 高度设置为屏幕的0.6
        relya_top.setLayoutParams(LayoutParams11);//应用布局参数

        RelativeLayout.LayoutParams LayoutParams2 = (RelativeLayout.LayoutParams) image_bg.getLayoutParams();
        LayoutParams2.height = (int) h_screen;// 高度设置为屏幕的0.6
        image_bg.setLayoutParams(LayoutParams2);//应用布局参数

        RelativeLayout.LayoutParams LayoutParams3 = (RelativeLayout.LayoutParams) image_bgg.getLayoutParams();
        LayoutParams3.height = (int) h_screen;// 高度设置为屏幕的0.6
        image_bgg.setLayoutParams(LayoutParams3);//应用布局参数

        // View.setOnScrollChangeListener needs API 23, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // At the very top the title bar background is fully transparent; after the
                    // first scroll it is a ColorDrawable from setBackgroundColor, which
                    // setAlpha(0) also clears.
                    if (scrollY <= 0) {   //设置标题的背景颜色
                        relay_title.getBackground().setAlpha(0);
                    } else if (scrollY > 0 && scrollY <= (int) h_screen) {   //滑动距离小于顶部区域高度时，背景随滑动逐渐变为不透明
                        float scale = (float) scrollY / (int) h_screen;
                        float alpha = (255 * scale);
                        relay_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    }
                }
            });
        }
        return contextView;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs again for each new view while unregister happens only in onDestroy,
        // and EventBus throws if an object registers twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView runs first so the synthesizer and click handlers exist before the two
        // asynchronous requests return and touch the views.
        initView();
        getList(postion);
        initBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(float dpVale) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 15 dp at density 1.5 is
        // 22.5 + 0.5 = 23 px.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpVale * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    private int px2dip(float pxValue) {
        // Same rounding the other way, e.g. 100 px at density 3.0 is 33.33 + 0.5, truncated to 33
        // dp.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private void initView() {
        // The popup is anchored to linlayRight and opens below it, sliding in and out from the top
        // with no dimming; a new popup is built on each tap.
        LinearLayout linlayRight = contextView.findViewById(R.id.linlay_right);
        linlayRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeatherRightPopup weatherRightPopup = new WeatherRightPopup(getActivity());
                weatherRightPopup
                        .alignCenter(true)
                        .anchorView(linlayRight)
                        .gravity(Gravity.BOTTOM)
                        .showAnim(new SlideTopEnter())
                        .dismissAnim(new SlideTopExit())
                        .offset(0, 0)
                        .dimEnabled(false)
                        .show();
                // The popup reports a string code: "1" opens the weather list, and any other value
                // opens sound management if a login phone is stored, otherwise the login screen;
                // on the login path the popup stays open.
                weatherRightPopup.setOnItemClickListener(new WeatherRightPopup.OnItemClickListener() {
                    @Override
                    public void onClick(String tittle) {
                        if (tittle.equals("1")) {
                            Intent intent = new Intent(getActivity(), WeatherListActivity.class);
                            startActivity(intent);
                            weatherRightPopup.dismiss();
                        } else {
                            String lastLoginPhone = SpSetting.getLastLoginPhone(getActivity());
                            if (TextUtils.isEmpty(lastLoginPhone)) {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            } else {
                                Intent intent = new Intent(getActivity(), SoundManagementActivity.class);
                                startActivity(intent);
                                weatherRightPopup.dismiss();
                            }
                        }
                    }
                });

            }
        });
        // One synthesizer is created per view creation, and its readiness is reported through
        // mTtsInitListener.
        mTts = SpeechSynthesizer.createSynthesizer(getActivity(), mTtsInitListener);
        ImageView image_bf = contextView.findViewById(R.id.image_bf);
        image_bf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved voice is read on each tap, so a change made in sound management
                // applies to the next playback without re-creating the fragment.
                if (!TextUtils.isEmpty(SpSetting.getVoice(getActivity()))) {
                    voicer = SpSetting.getVoice(getActivity());
                }
                if (!TextUtils.isEmpty(txtBf)) {
                    // Parameters are cleared and set again before every playback so the current
                    // voicer is used.
                    setParam();
                    // startSpeaking returns a start error code at once; progress and buffer events
                    // then arrive on mTtsListener.
                    int code = mTts.startSpeaking(txtBf, mTtsListener);
                    if (code != ErrorCode.SUCCESS) {
                        ToastUtils.show("语音合成失败,错误码: " + code);
                    }
                }
            }
        });
    }

    /**
     * 参数设置
     */
    private void setParam() {
        // 清空参数
        mTts.setParameter(SpeechConstant.PARAMS, null);
        // 根据合成引擎设置相应参数
        if (mEngineType.equals(SpeechConstant.TYPE_CLOUD)) {
            // mEngineType is never reassigned in this class, so this cloud branch is the one
            // taken, with voicer as the voice and speed, pitch and volume all at 50.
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
            // With the local engine the voice name is left empty.
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
            // 设置本地合成发音人 voicer为空，默认通过语音+界面指定发音人。
            mTts.setParameter(SpeechConstant.VOICE_NAME, "");
        }

        //设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE, String.valueOf(AudioManager.STREAM_MUSIC));
        // 设置播放合成音频不打断音乐播放
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "false");

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "pcm");
        //设置音频文件路径
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/tts.pcm");

    }

    //广告网络请求
    public void initBanner() {
        // Without a stored user id no request is made; the user only sees a toast.
        String userId = SpSetting.getIdCode(getActivity());
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            // The user id and the fixed value "3" are passed as they are to findAdvertise; the
            // reply arrives on the callback below.
            AUMSManager.getInstance().findAdvertise(userId, "3", new ACallback<List<AdverBean>>() {
                @Override
                public void onSuccess(final List<AdverBean> adverBeanList) {
                    if (getView() == null) return; // the view is gone: the user left before the reply
                    //设置图片加载器
                    banner.setImageLoader(new GlideImageLoader());
                    // Picture URLs are added in the same order as adverBeanList, so a banner
                    // position in OnBannerClick indexes the same ad.
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < adverBeanList.size(); i++) {
                        list.add(adverBeanList.get(i).getPictureUrl());
                    }

                    banner.setImages(list);
                    banner.isAutoPlay(true);
                    // Each slide stays for 3000 ms before auto-play moves on.
                    banner.setDelayTime(3000);
                    //设置指示器位置（当banner模式中有指示器时）
                    banner.setIndicatorGravity(BannerConfig.CENTER);
                    //banner设置方法全部调用完毕时最后调用
                    banner.start();
                    //设置点击事件
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Ads without a link do nothing when tapped; others open
                            // MyBannerActivity with the ad name as "title" and the link as "url".
                            if (!TextUtils.isEmpty(adverBeanList.get(position).getAdvertiseUrl())) {
                                Intent intent = new Intent(getActivity(), MyBannerActivity.class);
                                intent.putExtra("title", adverBeanList.get(position).getName());
                                intent.putExtra("url", adverBeanList.get(position).getAdvertiseUrl());
                                startActivity(intent);
                            }
                        }
                    });
                }

                @Override
                public void onError(int code, String desc) {
                    // Server errors are shown only as a toast with the description; the banner
                    // keeps whatever it showed before.
                    ToastUtils.show(desc);
                }
            });
        }


    }

    /**
     * Runs two passes over the hourly list: the first sets pWeather, the second builds one chart
     * model per entry in list order.
     */
    private List<WeatherModel> generateHourlyData(WeatherDetailBean.DataBean weatherDetailBean) {
        List<WeatherModel> list = new ArrayList<>();
        for (int n = 0; n < weatherDetailBean.getHourly().size(); n++) {
            try {
                // Each entry's time is parsed and compared with the current time slot from
                // DateUtils.getWeatherSjc; the first match wins through break, and an entry that
                // fails to parse is skipped.
                if (DateUtils.getWeatherSjc().equals(new DateUtils().StringToDate1(weatherDetailBean.getHourly().get(n).getTime()))) {
                    pWeather = n;
                    break;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < weatherDetailBean.getHourly().size(); i++) {
            // Hourly models reuse the daily model's fields: the time formatted by StringToDate4
            // serves as both date and wind label, the same code gives day and night icons, and the
            // same temperature fills both lines.
            WeatherModel weatherModel = new WeatherModel();
            try {
                weatherModel.setDate(new DateUtils().StringToDate4(weatherDetailBean.getHourly().get(i).getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            weatherModel.setWeek("昨天");
            weatherModel.setDayPic(tianqi(weatherDetailBean.getHourly().get(i).getCond_code()));
            weatherModel.setNightPic(tianqi(weatherDetailBean.getHourly().get(i).getCond_code()));
            weatherModel.setDayWeather(weatherDetailBean.getHourly().get(i).getCond_txt());
            // A temperature that is not an integer string throws NumberFormatException, which
            // nothing in this method catches.
            weatherModel.setDayTemp(Integer.parseInt(weatherDetailBean.getHourly().get(i).getTmp()));
            weatherModel.setNightTemp(Integer.parseInt(weatherDetailBean.getHourly().get(i).getTmp()));
            weatherModel.setNightWeather(weatherDetailBean.getHourly().get(i).getCond_code());
            weatherModel.setWindOrientation(weatherDetailBean.getHourly().get(i).getWind_dir());
            try {
                weatherModel.setWindLevel(new DateUtils().StringToDate4(weatherDetailBean.getHourly().get(i).getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Every hourly entry gets AirLevel.HIGH; air level is not read from the data.
            weatherModel.setAirLevel(AirLevel.HIGH);
            list.add(weatherModel);
        }
        return list;
    }

    /**
     * Builds one chart model per daily entry: the maximum temperature is the day line and the
     * minimum the night line, and day and night icons come from separate codes.
     */
    private List<WeatherModel> generateData(WeatherDetailBean.DataBean weatherDetailBean) {
        List<WeatherModel> list = new ArrayList<>();
        for (int i = 0; i < weatherDetailBean.getDaily().size(); i++) {
            WeatherModel weatherModel = new WeatherModel();
            try {
                weatherModel.setDate(new DateUtils().StringToDate(weatherDetailBean.getDaily().get(i).getDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            weatherModel.setWeek(weatherDetailBean.getDaily().get(i).getDayInfo());
            weatherModel.setDayPic(tianqi(weatherDetailBean.getDaily().get(i).getCond_code_d()));
            weatherModel.setNightPic(tianqi(weatherDetailBean.getDaily().get(i).getCond_code_n()));
            weatherModel.setDayWeather(weatherDetailBean.getDaily().get(i).getCond_txt_d());
            weatherModel.setDayTemp(Integer.parseInt(weatherDetailBean.getDaily().get(i).getTmp_max()));
            weatherModel.setNightTemp(Integer.parseInt(weatherDetailBean.getDaily().get(i).getTmp_min()));
            weatherModel.setNightWeather(weatherDetailBean.getDaily().get(i).getCond_txt_n());
            weatherModel.setWindOrientation(weatherDetailBean.getDaily().get(i).getWind_dir());
            // The wind scale gets "级" appended, e.g. "3" becomes "3级".
            weatherModel.setWindLevel(weatherDetailBean.getDaily().get(i).getWind_sc() + "级");
            weatherModel.setAirLevel(AirLevel.LIGHT);
            list.add(weatherModel);
        }
        return list;
    }

    /**
     * The parameter shadows the field, so handleEvent can load another index without changing
     * postion; the callbacks below use this parameter.
     */
    private void getList(int postion) {
        final String userid = SpSetting.getIdCode(getActivity());
        if (TextUtils.isEmpty(userid)) {
            ToastUtils.show("数据错误，请重新登录！");
        } else {
            // The stored coordinates are sent as a "location=" query string together with the user
            // id.
            AUMSManager.getInstance().getWeatherInfo(userid, "location=" + SpSetting.getLatLong(getActivity()), new ACallback<List<WeatherDetailBean.DataBean>>() {
                @Override
                public void onSuccess(final List<WeatherDetailBean.DataBean> dataBeans) {
                    if (getView() == null) return; // the view is gone: the user left before the reply
                    if (dataBeans != null) {
                        // postion must be below the reply's size or get throws; an entry without
                        // current data is skipped, leaving the loading view shown.
                        if (dataBeans.get(postion).getNow() != null) {
                            WeatherDetailBean.DataBean weatherDetailBean = dataBeans.get(postion);
                            // Kept for the play button, which does nothing while this text is
                            // empty.
                            txtBf = weatherDetailBean.getNow().getTalkingSkills();
                            tx_wd.setText(dataBeans.get(postion).getNow().getTmp() + "°");
                            tx_tq.setText(dataBeans.get(postion).getNow().getCond_txt() + "");
                            // Wind text is direction, then scale, then "级", written with no
                            // separator.
                            tx_fd.setText(dataBeans.get(postion).getNow().getWind_dir() + dataBeans.get(postion).getNow().getWind_sc() + "级");
                            tx_sd.setText("湿度" + dataBeans.get(postion).getNow().getHum() + "%");
                            txTitle.setText(dataBeans.get(postion).getNow().getCityName());
                            // The static background is shown first; onResourceReady hides it once
                            // the GIF is ready, and with an empty code it keeps the image set in
                            // the layout.
                            image_bgg.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(weatherDetailBean.getNow().getCond_code())) {
                                image_bgg.setBackgroundResource(tianqiBg(weatherDetailBean.getNow().getCond_code()));
                            }
                            // A location flag of "1" shows the location icon; the flag must not be
                            // null here.
                            if (weatherDetailBean.getNow().getLocation().equals("1")) {
                                image_location.setVisibility(View.VISIBLE);
                            } else {
                                image_location.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(weatherDetailBean.getNow().getCond_code())) {
                                // The GIF is loaded with getActivity(), which the check at the
                                // top of this callback keeps attached.
                                Glide.with(getActivity()).asGif().load(tianqiGif(weatherDetailBean.getNow().getCond_code())).into(new SimpleTarget<GifDrawable>() {
                                    // The GIF is started by hand, since it is set as a plain
                                    // background rather than loaded into the view; if any step
                                    // throws, the static background stays.
                                    @Override
                                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                                        if (resource != null) {
                                            if (resource != null) {
                                                try {
                                                    image_bg.setBackground(resource);
                                                    resource.start();
                                                    image_bg.setVisibility(View.VISIBLE);
                                                    image_bgg.setVisibility(View.GONE);
                                                } catch (Exception e) {

                                                }

                                            }

                                        }
                                    }
                                });
                            }

                            // The share link carries this entry's city code and the user id; each
                            // reload replaces the previous listener.
                            linlay_share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShareUtil shareUtil = new ShareUtil();
                                    shareUtil.showShare(getActivity(), "1", "http://share.example:8080/app/#/?citcode=" + dataBeans.get(postion).getNow().getCityCode() + "&appid=" + userid);
                                }
                            });
                            // Chart settings are applied again on every reload before setList:
                            // both charts use six columns, and a failing setColumnNumber is
                            // printed and setup continues.
                            weatherView.setLineType(1);
                            weatherView.setLineWidth(2);
                            try {
                                weatherView.setColumnNumber(6);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            weatherView.setDayAndNightLineColor(Color.parseColor("#FFEFA2"), Color.parseColor("#CBDBFF"));
                            weather_viewtwo.setLineType(1);
                            weather_viewtwo.setLineWidth(2);
                            try {
                                weather_viewtwo.setColumnNumber(6);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            weather_viewtwo.setDayAndNightLineColor(Color.parseColor("#5A5A5A"), Color.parseColor("#5A5A5A"));
                            // The daily data goes to weatherView, the hourly data to
                            // weather_viewtwo; generateHourlyData has to run before runnable
                            // because it sets pWeather.
                            weatherView.setList(generateData(dataBeans.get(postion)));
                            //今日逐小时数据
                            weather_viewtwo.setList(generateHourlyData(dataBeans.get(postion)));

                            // Handler() binds to the calling thread's looper; runnable scrolls
                            // 1000 ms later, using the pWeather just computed.
                            Handler handler = new Handler();
                            handler.postDelayed(runnable, 1000);

                            // Only now is the loading view swapped for the content, so a failed or
                            // empty reply leaves the loading view shown.
                            linlay_gone.setVisibility(View.GONE);
                            scroll_view.setVisibility(View.VISIBLE);
                            relay_title.setVisibility(View.VISIBLE);
                            relya_top.setVisibility(View.VISIBLE);
                        }

                    }
                }

                @Override
                public void onError(int code, String desc) {
                    // Errors are shown only as a toast; the page keeps its previous content or the
                    // loading view.
                    ToastUtils.show(desc);
                }
            });
        }

    }

    /**
     * 将逐小时视图滚动到当前小时的位置
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each hourly column is taken as 120 px wide, e.g. pWeather 5 scrolls to x = 600.
            weather_viewtwo.sclTo(pWeather * 120, 0);
        }
    };

    @Override
    public void onDestroy() {
        // This pairs with registration in onViewCreated; between onDestroyView and here events can
        // still arrive, and the getView() check in each callback drops their results.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventBusBean eventBusBean) {
        // Only "weatherUp" events act: they reload weather for the event's index and reload the
        // banner, leaving the postion field unchanged.
        if (eventBusBean.getType().equals("weatherUp")) {
            getList(eventBusBean.getPostion());
            initBanner();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the ButterKnife binding made in onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * 根据天气代码返回动图地址
     */
    public String tianqiGif(String code) {
        // The code must be a numeric string, or parseInt throws NumberFormatException; getList
        // checks only that it is not empty. Codes are grouped so that, e.g., "305", "308", "309"
        // and "314" give the same URL, and any unlisted code gets the same URL as 100.
        String tianqi2;
        switch (Integer.parseInt(code)) {
            case 100:
                tianqi2 = "https://assets.example/app/weather_gif/%E6%99%B4%E5%A4%A9.gif";
                break;
            case 101:
            case 102:
            case 103:
            case 104:
                tianqi2 = "https://assets.example/app/weather_gif/%E5%A4%9A%E4%BA%91.gif";
                break;
            case 200:
            case 201:
            case 202:
            case 203:
            case 204:
                tianqi2 = "https://assets.example/app/weather_gif/%E5%BE%AE%E9%A3%8E.gif";
                break;
            case 205:
            case 206:
            case 207:
                tianqi2 = "https://assets.example/app/weather_gif/%E5%A4%A7%E9%A3%8E.gif";
                break;
            case 208:
            case 209:
            case 210:
            case 211:
            case 212:
            case 213:
                tianqi2 = "https://assets.example/app/weather_gif/%E5%8F%B0%E9%A3%8E.gif";
                break;
            case 300:
            case 301:
            case 302:
            case 303:
                tianqi2 = "https://assets.example/app/weather_gif/%E9%9B%B7%E9%98%B5%E9%9B%A8.gif";

                break;
            case 304:
                tianqi2 = "https://assets.example/app/weather_gif/%E5%86%B0%E9%9B%B9.gif";

                break;
            case 305:
            case 308:
            case 309:
            case 314:
                tianqi2 = "https://assets.example/app/weather_gif/%E5%B0%8F%E9%9B%A8.gif";

                break;
            case 306:
            case 310:
            case 311:
            case 313:
            case 315:
            case 316:
                tianqi2 = "https://assets.example/app/weather_gif/%E4%B8%AD%E9%9B%A8.gif";
                break;
            case 307:
            case 312:
            case 317:
            case 318:
            case 399:
                tianqi2 = "https://assets.example/app/weather_gif/%E5%A4%A7%E9%9B%A8.gif";

                break;
            case 400:
            case 401:
            case 407:
            case 408:
                tianqi2 = "https://assets.example/app/weather_gif/%E5%B0%8F%E9%9B%AA.gif";

                break;
            case 402:
            case 409:
                tianqi2 = "https://assets.example/app/weather_gif/%E4%B8%AD%E9%9B%AA.gif";

                break;
            case 403:
            case 410:
            case 499:
                tianqi2 = "https://assets.example/app/weather_gif/%E5%A4%A7%E9%9B%AA.gif";

                break;
            case 404:
            case 405:
            case 406:
                tianqi2 = "https://assets.example/app/weather_gif/%E9%9B%A8%E5%A4%B9%E9%9B%AA.gif";

                break;
            case 500:
            case 501:
            case 502:
            case 509:
            case 510:
            case 511:
            case 512:
            case 513:
            case 514:
            case 515:
                tianqi2 = "https://assets.example/app/weather_gif/%E9%9B%BE.gif";

                break;
            case 503:
            case 504:
            case 507:
            case 508:
                tianqi2 = "https://assets.example/app/weather_gif/%E6%B2%99%E5%B0%98%E6%9A%B4.gif";

                break;
            default:
                tianqi2 = "https://assets.example/app/weather_gif/%E6%99%B4%E5%A4%A9.gif";

                break;
        }
        return tianqi2;
    }

    /**
     * 根据天气代码返回背景图
     */
    public int tianqiBg(String code) {
        int tianqi2;
        // Same code groups and the same default as tianqiGif, e.g. an unlisted "999" gives qt_bg,
        // the same drawable as 100.
        switch (Integer.parseInt(code)) {
            case 100:
                tianqi2 = R.drawable.qt_bg;
                break;
            case 101:
            case 102:
            case 103:
            case 104:
                tianqi2 = R.drawable.dy_bg;
                break;
            case 200:
            case 201:
            case 202:
            case 203:
            case 204:
                tianqi2 = R.drawable.xiaofeng_bg;
                break;
            case 205:
            case 206:
            case 207:
                tianqi2 = R.drawable.dafeng_bg;
                break;
            case 208:
            case 209:
            case 210:
            case 211:
            case 212:
            case 213:
                tianqi2 = R.drawable.taifeng_bg;
                break;
            case 300:
            case 301:
            case 302:
            case 303:
                tianqi2 = R.drawable.leizhenyu_bg;

                break;
            case 304:
                tianqi2 = R.drawable.bingbao;

                break;
            case 305:
            case 308:
            case 309:
            case 314:
                tianqi2 = R.drawable.xiaoyu_bg;

                break;
            case 306:
            case 310:
            case 311:
            case 313:
            case 315:
            case 316:
                tianqi2 = R.drawable.zhongyu_bg;
                break;
            case 307:
            case 312:
            case 317:
            case 318:
            case 399:
                tianqi2 = R.drawable.dayu_bg;

                break;
            case 400:
            case 401:
            case 407:
            case 408:
                tianqi2 = R.drawable.xiaoxue_bg;

                break;
            case 402:
            case 409:
                tianqi2 = R.drawable.zhongxue_bg;

                break;
            case 403:
            case 410:
            case 499:
                tianqi2 = R.drawable.daxue_bg;

                break;
            case 404:
            case 405:
            case 406:
                tianqi2 = R.drawable.yujiaxue_bg;

                break;
            case 500:
            case 501:
            case 502:
            case 509:
            case 510:
            case 511:
            case 512:
            case 513:
            case 514:
            case 515:
                tianqi2 = R.drawable.wu_bg;

                break;
            case 503:
            case 504:
            case 507:
            case 508:
                tianqi2 = R.drawable.shachengbao_bg;

                break;
            default:
                tianqi2 = R.drawable.qt_bg;

                break;
        }
        return tianqi2;
    }

    /**
     * 根据天气代码返回图标
     */
    public int tianqi(String code) {
        // This is called for each chart entry, so a non-numeric code stops generateData or
        // generateHourlyData with NumberFormatException.
        int tianqi2;
        // These code groups follow tianqiBg and tianqiGif. Unknown codes use the sunny icon.
        switch (Integer.parseInt(code)) {
            case 100:
                tianqi2 = R.drawable.weather_zxt__qingtian;
                break;
            case 101:
            case 102:
            case 103:
            case 104:
                tianqi2 = R.drawable.weather_zxt__duoyun;
                break;
            case 200:
            case 201:
            case 202:
            case 203:
            case 204:
                tianqi2 = R.drawable.weather_zxt__xiaofeng;
                break;
            case 205:
            case 206:
            case 207:
                tianqi2 = R.drawable.weather_zxt__dafeng;
                break;
            case 208:
            case 209:
            case 210:
            case 211:
            case 212:
            case 213:
                tianqi2 = R.drawable.weather_zxt__taifeng;
                break;
            case 300:
            case 301:
            case 302:
            case 303:
                tianqi2 = R.drawable.weather_zxt__leizhenyu;

                break;
            case 304:
                tianqi2 = R.drawable.weather_zxt__bingbao;

                break;
            case 305:
            case 308:
            case 309:
            case 314:
                tianqi2 = R.drawable.weather_zxt__xiaoyu;

                break;
            case 306:
            case 310:
            case 311:
            case 313:
            case 315:
            case 316:
                tianqi2 = R.drawable.weather_zxt__zhongyu;
                break;
            case 307:
            case 312:
            case 317:
            case 318:
            case 399:
                tianqi2 = R.drawable.weather_zxt__dayu;

                break;
            case 400:
            case 401:
            case 407:
            case 408:
                tianqi2 = R.drawable.weather_zxt__xiaoxue;

                break;
            case 402:
            case 409:
                tianqi2 = R.drawable.weather_zxt__zhongxue;

                break;
            case 403:
            case 410:
            case 499:
                tianqi2 = R.drawable.weather_zxt__daxue;

                break;
            case 404:
            case 405:
            case 406:
                tianqi2 = R.drawable.weather_zxt__yujiaxue;

                break;
            case 500:
            case 501:
            case 502:
            case 509:
            case 510:
            case 511:
            case 512:
            case 513:
            case 514:
            case 515:
                tianqi2 = R.drawable.weather_zxt__wu;

                break;
            case 503:
            case 504:
            case 507:
            case 508:
                tianqi2 = R.drawable.weather_zxt__scb;

                break;
            default:
                tianqi2 = R.drawable.weather_zxt__qingtian;

                break;
        }
        return tianqi2;
    }


}
