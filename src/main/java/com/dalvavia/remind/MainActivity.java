/*
 * Hosts four tab fragments inside frame_layout and reports the device's push token to a server.
 * onCreate finds the tab icons, registers with EventBus, starts the HMS connection on a matching
 * brand, and then sets up the views, listeners and fragments. updId picks a token source from
 * Build.BRAND and sendRegisterInfo uploads it with the stored id code, while the fields reid and
 * deviceBrand carry the values between those two steps. Tab clicks go through setIndexSelected,
 * which hides and shows fragments around the shared mIndex, and then reset, which redraws the
 * icons. Token callbacks and a MainUP event call updId again.
 */
package com.dalvavia.remind;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.meizu.cloud.pushsdk.PushManager;
import com.vivo.push.ups.TokenResult;
import com.vivo.push.ups.UPSRegisterCallback;
import com.vivo.push.ups.VUpsManager;
import com.dalvavia.remind.activity.BaseActivity;
import com.dalvavia.remind.bean.EventBusBean;
import com.dalvavia.remind.fragment.CalendarOneFragment;
import com.dalvavia.remind.fragment.HomeFragment;
import com.dalvavia.remind.fragment.MyFragment;
import com.dalvavia.remind.fragment.WeatherFragment;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity
        implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {
    /**
     * Tabs by index: 0 home, 1 calendar, 2 weather, 3 my. An entry is replaced when the fragment
     * manager has restored a fragment under that index's tag.
     */
    private Fragment[] mFragments;
    private FragmentManager manager;

    private ImageView mRbPerson;

    private ImageView mIvAdd;

    private ImageView mRbMsg;

    private ImageView mRbPond;

    private ImageView mRbHome;

    private FragmentTransaction transaction;

    /**
     * Index of the tab currently shown; starts at 0 with the home fragment, which initFragment
     * adds directly (or, after a recreation, at the restored tab that was shown).
     */
    private int mIndex;

    /**
     * Push token from the last lookup; sendRegisterInfo uploads whatever this holds at the moment
     * it is called.
     */
    String reid;
    /**
     * Brand label sent with the token; it stays empty until updId gets past its id-code check.
     */
    String deviceBrand = "";
    /**
     * Set only by connectHMS; getHMSToken reads it, and getHMSToken is called only from
     * onConnected.
     */
    private HuaweiApiClient client;

    @Bind(R.id.frame_layout)
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainone);
        // Binding fills frameLayout; the four tab views found next must exist before initListener
        // and reset use them.
        ButterKnife.bind(this);
        mRbHome =  findViewById(R.id.rb_home);
        mRbPond = findViewById(R.id.rb_pond);
        mRbMsg = findViewById(R.id.rb_message);
        mRbPerson = findViewById(R.id.rb_me);

        // The check keeps the activity from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        //推送
        if (getDeviceBrand().equals("HUAWEI")) {//注册华为
            connectHMS();
        }

        // Order matters: initListener needs the tab views found above, and initFragment ends by
        // calling reset on them.
        initViews();
        initListener();
        initFragment();
    }

    private void initFragment() {
        final HomeFragment homeFragment = new HomeFragment();
        final CalendarOneFragment calendarFragment = new CalendarOneFragment();

        final WeatherFragment weatherFragment = new WeatherFragment();

        final MyFragment myFragment = new MyFragment();

        mFragments = new Fragment[]{
                homeFragment, calendarFragment, weatherFragment, myFragment
        };
        // Only the home fragment is added here; the others are added lazily by setIndexSelected on
        // first selection. A recreated activity takes back the tabs that the fragment manager
        // restored (tagged by index), with mIndex on the one that was shown.
        manager = getSupportFragmentManager();
        for (int i = 0; i < mFragments.length; i++) {
            if (manager.findFragmentByTag("tab" + i) != null) {
                mFragments[i] = manager.findFragmentByTag("tab" + i);
                if (!mFragments[i].isHidden()) mIndex = i;
            }
        }
        // Home is added only when it was not restored, so a recreated activity keeps one tab0
        // instead of a second copy.
        if (!mFragments[0].isAdded()) {
            transaction = manager.beginTransaction();
            transaction.add(R.id.frame_layout, homeFragment, "tab0");
            transaction.commit();
        }

        // A no-op here because mIndex is already the tab shown (0, or the restored one); the call to
        // reset is what draws the initial tab icons.
        setIndexSelected(mIndex);
        reset(mIndex);
    }

    /**
     * Switches tabs in one transaction: it hides the shown fragment, then adds and shows the
     * target on first use or only shows it later. For example, going from 0 to 2 hides tab0, adds
     * the weather fragment as tab2 and sets mIndex to 2; a later return to 2 only shows it.
     */
    private void setIndexSelected(int index) {
        // Reselecting the shown tab does nothing, which also keeps hide and show from acting on
        // the same fragment.
        if (mIndex == index) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();

        //隐藏
        ft.hide(mFragments[mIndex]);
        //判断是否添加
        if (!mFragments[index].isAdded()) {
            // Tagging with the index is what lets initFragment find this fragment again after the
            // activity is recreated.
            ft.add(R.id.frame_layout, mFragments[index], "tab" + index).show(mFragments[index]);
        } else {
            //显示
            ft.show(mFragments[index]);
        }
        ft.commit();
        // mIndex moves only after the transaction is committed, so the next switch hides this tab.
        mIndex = index;
    }

    private void initListener() {
        mRbHome.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Only the home tab posts an event, of type homeOneRemind, and it posts it even
                // when home is already shown.
                EventBusBean bus = new EventBusBean();
                bus.setType("homeOneRemind");
                EventBus.getDefault().post(bus);

                setIndexSelected(0);
                reset(0);
            }
        });

        mRbPerson.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setIndexSelected(3);
                reset(3);
            }
        });

        mRbMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setIndexSelected(2);
                reset(2);
            }
        });

        mRbPond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setIndexSelected(1);
                reset(1);
            }
        });

    }

    /**
     * 切换底部标签图标，i 为选中的标签下标
     */
    public void reset(int i) {
        // The chosen icon gets an animated drawable that is started once, and the other three get
        // their static icons; any value other than 0, 1 or 2 is drawn as tab 3.
        if (i == 0) {
            // tab_home must be an animation drawable, since the background is cast to
            // AnimationDrawable next; the same holds for tab_comp, tab_weather and tab_my below.
            mRbHome.setBackgroundResource(R.drawable.tab_home);
            //获取AnimationDrawable
            AnimationDrawable drawable = (AnimationDrawable) mRbHome.getBackground();
            //当前动画只执行一次
            drawable.setOneShot(true);
            //执行动画
            drawable.start();

            mRbPerson.setBackgroundResource(R.drawable.icon_grw);
            mRbMsg.setBackgroundResource(R.drawable.icon_tqw);
            mRbPond.setBackgroundResource(R.drawable.icon_rlw);

        } else if (i == 1) {
            mRbPond.setBackgroundResource(R.drawable.tab_comp);
            //获取AnimationDrawable
            AnimationDrawable drawable = (AnimationDrawable) mRbPond.getBackground();
            //当前动画只执行一次
            drawable.setOneShot(true);
            //执行动画
            drawable.start();
            mRbPerson.setBackgroundResource(R.drawable.icon_grw);
            mRbMsg.setBackgroundResource(R.drawable.icon_tqw);
            mRbHome.setBackgroundResource(R.drawable.icon_bbw);

        } else if (i == 2) {
            mRbMsg.setBackgroundResource(R.drawable.tab_weather);
            //获取AnimationDrawable
            AnimationDrawable drawable = (AnimationDrawable) mRbMsg.getBackground();
            //当前动画只执行一次
            drawable.setOneShot(true);
            //执行动画
            drawable.start();
            mRbPerson.setBackgroundResource(R.drawable.icon_grw);
            mRbPond.setBackgroundResource(R.drawable.icon_rlw);
            mRbHome.setBackgroundResource(R.drawable.icon_bbw);

        } else {
            mRbPerson.setBackgroundResource(R.drawable.tab_my);
            //获取AnimationDrawable
            AnimationDrawable drawable = (AnimationDrawable) mRbPerson.getBackground();
            //当前动画只执行一次
            drawable.setOneShot(true);
            //执行动画
            drawable.start();
            mRbMsg.setBackgroundResource(R.drawable.icon_tqw);
            mRbPond.setBackgroundResource(R.drawable.icon_rlw);
            mRbHome.setBackgroundResource(R.drawable.icon_bbw);
        }
    }

    private void initViews() {
        // Only reports the push token, and it runs once at creation before the tabs are set up.
        updId();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);//反注册EventBus
    }


    /**
     * Runs on the main thread; only events of type MainUP trigger a fresh lookup and report of the
     * push token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventBusBean bean) {
        if (bean.getType().equals("MainUP"))
            updId();
    }


    /**
     * Looks up a token according to the brand, stores it in reid with a brand label in
     * deviceBrand, then reports both. The brand is upper-cased before each comparison, so a brand
     * not in the list falls back to JPush with the label android.
     */
    private void updId() {
        final String idCode = SpSetting.getIdCode(this);
        // sendRegisterInfo uses the stored id code as its app id, so with none stored no
        // registration is made and nothing is reported.
        if (TextUtils.isEmpty(idCode)) return;
        if (getDeviceBrand().toUpperCase().equals("VIVO")) {//注册vivo
            VUpsManager.getInstance().registerToken(this,
                    "YOUR_VIVO_APP_ID",  //AppId，由合作厂商官网上申请
                    "YOUR_VIVO_APP_KEY",  //AppKey，由合作厂商官网上申请
                    "YOUR_VIVO_APP_SECRET", //AppSecret，由合作厂商官网上申请
                    new UPSRegisterCallback() {
                        @Override
                        public void onResult(TokenResult result) {
                            // A return code of 0 means success. This callback runs asynchronously,
                            // after the report at the end of this method, so the token is reported
                            // again when it arrives.
                            if (result.getReturnCode() == 0) {
                                //注册成功,获取regId
                                reid = result.getToken();
                                sendRegisterInfo();
                                android.util.Log.d("注册成功", "注册成功 regID = " + result.getToken());
                            } else {//注册错误
                                android.util.Log.d("注册失败", "注册失败");
                            }
                        }
                    });

            // The label is set right away, while reid changes only when the callback reports
            // success.
            deviceBrand = "vivo";
        } else if (getDeviceBrand().toUpperCase().equals("XIAOMI")) {//注册小米
            reid = MiPushClient.getRegId(this);
            deviceBrand = "Xiaomi";
        } else if (getDeviceBrand().toUpperCase().equals("HUAWEI")) {//注册华为
            deviceBrand = "HUAWEI";

            // The Huawei token is read from stored settings, where getHMSToken keeps it; a newly
            // received token is reported from there when it arrives.
            reid = SpSetting.getHuaWeiToken(this);
        } else if (getDeviceBrand().toUpperCase().equals("OPPO")) {//注册Oppo
            reid = HeytapPushManager.getRegisterID();
            deviceBrand = "OPPO";
        } else if (getDeviceBrand().toUpperCase().equals("MEIZU")) {//注册魅族

            reid = PushManager.getPushId(this);
            deviceBrand = "Meizu";
        } else {
            reid = JPushInterface.getRegistrationID(this);
            deviceBrand = "android";
        }
        sendRegisterInfo();
    }

    /**
     * Uploads the stored id code with the current reid and deviceBrand. Both success and error are
     * ignored, so a failed upload is not repeated here.
     */
    private void sendRegisterInfo() {
        String appid = SpSetting.getIdCode(this);
        AUMSManager.getInstance().updateRegisterInfo(appid, reid, deviceBrand, new ACallback<String>() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Returns Build.BRAND as it is; updId upper-cases it before comparing, while onCreate compares
     * it without changing case.
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * Called by the HMS client after connect succeeds; it starts the token request whose result
     * ends in updId.
     */
    @Override
    public void onConnected() {
        getHMSToken();
    }
    /**
     * Registers this activity as both the connection listener and the failure listener, so
     * onConnected or onConnectionFailed follows the connect call.
     */
    public void connectHMS() {
        client = new HuaweiApiClient.Builder(this)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        client.connect(this);
    }

    public void getHMSToken() {

        // The token request goes through the connected client, and its result arrives later in the
        // callback below.
        PendingResult<com.huawei.hms.support.api.push.TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(client);
        tokenResult.setResultCallback(new ResultCallback<com.huawei.hms.support.api.push.TokenResult>() {

            @Override
            public void onResult(com.huawei.hms.support.api.push.TokenResult result) {

                try {
                    // The token is saved before updId runs, because updId reads this brand's token
                    // from settings rather than from reid.
                    reid = result.getTokenRes().getToken();
                    SpSetting.setHuaWeiToken(MainActivity.this, reid);
                    updId();
                } catch (Exception e) {
                }

            }
        });

    }


    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logs the failure; updId keeps using whatever token was saved in settings earlier,
        // which may be none.
        System.out.println("华为连接失败");
    }
}
