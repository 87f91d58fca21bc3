/*
 * Runs the launch screen. On the first run it asks for agreement in a dialog. Once the agreement
 * is accepted and all four permissions are granted, it starts location, logs in as a tourist, and
 * moves to MainActivity after a delay. Consent is a "type" value in the "qidongye" preferences,
 * written by save and read by get. Permission answers come back through
 * onRequestPermissionsResult, which continues the same steps. A separate push path runs in a fixed
 * order: connectHMS builds and connects the static client, then onConnected calls getHMSToken,
 * which stores the token in reid when it arrives.
 */
package com.dalvavia.remind.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.dalvavia.remind.MainActivity;
import com.dalvavia.remind.R;
import com.dalvavia.remind.app.BaseApplication;
import com.dalvavia.remind.bean.LoginBean;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.view.LaunDialog;

public class LauncherActivity extends BaseActivity implements HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener {
    private final static String SHARE_IS_FIRST = "isFirst";
    /**
     * Used as the message code for the switch to MainActivity; the 2000 ms delays posted with it
     * are separate literals that happen to match.
     */
    private final static int HANDLER_SPLASH = 2000;
    LaunDialog laundialog;
    /**
     * Static, so it is shared by every instance; connectHMS replaces it, and getHMSToken reads it,
     * so a connection must be made first.
     */
    private static HuaweiApiClient client;
    /**
     * Holds the push token, set asynchronously by getHMSToken; it stays null until a token
     * arrives.
     */
    private String reid;
    /**
     * Every path below posts its own delayed HANDLER_SPLASH message; only the first one to arrive
     * starts MainActivity and finishes this screen.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_SPLASH:
                    if (isFinishing()) break;
                    startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                    finish();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(this);
        initView();
    }

    //手机品牌
    String deviceBrand = "";

    /**
     * Reads Build.BRAND on each call; it does not fill the deviceBrand field.
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    private void initView() {
        // A non-empty "type" means the agreement was accepted earlier, so the dialog is skipped.
        // Location, login and the switch run only when all four permissions are granted; if any
        // one is missing, all four are requested with code 200 and onRequestPermissionsResult
        // carries on.
        if (!TextUtils.isEmpty(get(LauncherActivity.this, "type"))) {
            if (ContextCompat.checkSelfPermission(LauncherActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(LauncherActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(LauncherActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(LauncherActivity.this, Manifest.permission.RECORD_AUDIO)
                            == PackageManager.PERMISSION_GRANTED) {
                ((BaseApplication) getApplication()).showLocation();
                btnTouristsLogin();
                handler.sendEmptyMessageDelayed(HANDLER_SPLASH, 2000);
            } else {
                ActivityCompat.requestPermissions(LauncherActivity.this, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO
                        }, 200);
            }
        } else {
            // Consent is saved only once the permissions are also granted. So accepting the dialog
            // and then denying permissions shows the dialog again on the next launch.
            laundialog = new LaunDialog(LauncherActivity.this);
            laundialog.setMessage("请你务必审慎阅读，充分理解服务协议和隐私政策各条款，包括但不限于：为了向你提供即时通讯等服务，我们需要手机你的设备信息、操作日志等个人信息，你可以在设置中查看、变更、删除个人信息并管理你的授权。" +
                    "")
                    .setTitle("用户协议和隐私政策").setSingle(false).setOnClickBottomListener(new LaunDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    if (ContextCompat.checkSelfPermission(LauncherActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(LauncherActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(LauncherActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(LauncherActivity.this, Manifest.permission.RECORD_AUDIO)
                                    == PackageManager.PERMISSION_GRANTED) {
                        ((BaseApplication) getApplication()).showLocation();
                        save(LauncherActivity.this, "type", "1");
                        laundialog.dismiss();
                        btnTouristsLogin();
                        handler.sendEmptyMessageDelayed(HANDLER_SPLASH, 2000);
                    } else {
                        ActivityCompat.requestPermissions(LauncherActivity.this, new String[]{
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.RECORD_AUDIO
                                }, 200);
                    }
                }

                @Override
                public void onNegtiveClick() {
                    // Declining closes the dialog and this screen without saving consent, so the
                    // dialog appears again on the next launch.
                    laundialog.dismiss();
                    finish();
                }
            }).show();

        }
    }

    /**
     * Logs in only when no app id is stored; with one stored it does nothing, and the caller's own
     * delayed message does the switch. On success it stores the token, app id, user id, head
     * portrait and tourist flag, and maps a role of "普通用户" to vip "1" and any other role to "2".
     * Both success and error post another delayed switch, so a failed login still reaches
     * MainActivity.
     */
    public void btnTouristsLogin() {
        String appid = SpSetting.getIdCode(LauncherActivity.this);
        if (TextUtils.isEmpty(appid)) {
            String userId = SpSetting.getUserid(LauncherActivity.this);
            if (TextUtils.isEmpty(userId)) {
                // A null or empty stored user id is sent as an empty string.
                userId = "";
            }
            if (TextUtils.isEmpty(appid)) {
                appid = "";
            }
            AUMSManager.getInstance().btnTouristsLogin(appid, userId, "", "", new ACallback<LoginBean>() {
                @Override
                public void onSuccess(LoginBean loginBean) {
                    SpSetting.setToken(LauncherActivity.this, loginBean.getUserRedisToken());
                    SpSetting.setIdCode(LauncherActivity.this, loginBean.getAppId());
                    SpSetting.setUserid(LauncherActivity.this, loginBean.getUserId());
                    SpSetting.setTx(LauncherActivity.this, loginBean.getHeadPortrait());
                    SpSetting.setUserType(LauncherActivity.this, loginBean.getIsTourist());
                    if (loginBean.getRoleyType().equals("普通用户")) {
                        SpSetting.setVip(LauncherActivity.this, "1");
                    } else {
                        SpSetting.setVip(LauncherActivity.this, "2");
                    }
                    handler.sendEmptyMessageDelayed(HANDLER_SPLASH, 2000);
                }

                @Override
                public void onError(int code, String desc) {
                    handler.sendEmptyMessageDelayed(HANDLER_SPLASH, 2000);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200:
                // Indices 0 to 3 follow the order of the request array; an empty result array, as
                // happens when the request is interrupted, counts as not granted.
                if (grantResults.length == 4 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                    // After the agreement dialog the consent is saved and the dialog dismissed
                    // here, as onPositiveClick does; the switch to MainActivity is scheduled as
                    // initView does, since no login is sent when an app id is stored.
                    if (laundialog != null) {
                        save(LauncherActivity.this, "type", "1");
                        laundialog.dismiss();
                    }
                    btnTouristsLogin();
                    handler.sendEmptyMessageDelayed(HANDLER_SPLASH, 2000);
                    ((BaseApplication) getApplication()).showLocation();
                } else {
                    // On denial only a toast is shown: no switch is scheduled, and the agreement
                    // dialog, if open, stays open.
                    Toast.makeText(LauncherActivity.this, "未开启定位，读写，录音权限,请手动到设置去开启权限", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads and sets the flag in one step. The first call on a device stores "1" through setYd and
     * returns true; every later call, even in the same launch, returns false.
     */
    private boolean isFirst() {
        boolean isFirst;
        String isFristStr = SpSetting.getYd(LauncherActivity.this);
        if (TextUtils.isEmpty(isFristStr)) {
            SpSetting.setYd(LauncherActivity.this, "1");
            isFirst = true;
        } else {
            isFirst = false;
        }
        return isFirst;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onConnected() {
        // Called after the client built in connectHMS connects; the token is requested only then,
        // because getHMSToken uses that static client.
        getHMSToken();
    }

    /**
     * 华为推送初始化
     */
    public void connectHMS() {
        // Registers this activity for both connection callbacks, so a connection leads to
        // onConnected and a failure to onConnectionFailed, which only prints a message.
        client = new HuaweiApiClient.Builder(this)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(this)  //添加连接回调
                .addOnConnectionFailedListener(this)
                .build();
        client.connect(this);
    }

    /***
     * 华为获取token
     */
    public void getHMSToken() {
        // The token arrives later in onResult; any exception while reading it is dropped, leaving
        // reid unchanged.
        PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(client);
        tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
            @Override
            public void onResult(TokenResult result) {
                try {
                    reid = result.getTokenRes().getToken();
                } catch (Exception el) {

                }
            }
        });
    }


    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        System.out.println("华为连接失败");
    }

    /**
     * Writes to the same "qidongye" file that get reads; commit writes synchronously, so the value
     * is stored before the next step runs.
     */
    public static void save(Context mContext, String key, String content) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences("qidongye",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, content);
        editor.commit();
    }

    /**
     * Returns "" for a missing key, which initView treats as a first launch.
     */
    public static String get(Context mContext, String key) {
        String value = "";
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences("qidongye", Context.MODE_PRIVATE);
        value = mSharedPreferences.getString(key, "");
        return value;
    }

}
