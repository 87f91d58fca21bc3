/*
 * Shows a phone field plus either an SMS code field or a password field, toggled by two tabs
 * through byCode. The send-code button starts a 60-second countdown and asks the SMS SDK to send a
 * code. login() reads the field that byCode selects and sends it to the matching server call. Both
 * calls share one callback, which stores the returned user data in SpSetting before the event is
 * posted and the screen closes.
 */
package com.dalvavia.remind.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.LoginBean;
import com.dalvavia.remind.bean.LoginBeanEvent;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs in by phone and SMS code or by phone and password, stores the user the way the tourist
 * login does, keeps the phone as the last login phone and tells the tabs through LoginBeanEvent.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText editPhone;
    private EditText editCode;
    private EditText editPass;
    private TextView txYzm;
    private TextView txCodeLogin;
    private TextView txPassLogin;
    private View linlayCode;
    /**
     * True while the SMS code form is shown; the password form otherwise.
     */
    private boolean byCode = true;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        editPhone = findViewById(R.id.edit_login_phone);
        editCode = findViewById(R.id.edit_login_code);
        editPass = findViewById(R.id.edit_login_pass);
        txYzm = findViewById(R.id.tx_login_yzm);
        txCodeLogin = findViewById(R.id.tx_login_bycode);
        txPassLogin = findViewById(R.id.tx_login_bypass);
        linlayCode = findViewById(R.id.linlay_login_code);
        // Prefills the phone saved by the last successful login.
        editPhone.setText(SpSetting.getLastLoginPhone(this));
        findViewById(R.id.linlay_back).setOnClickListener(this);
        findViewById(R.id.tx_login).setOnClickListener(this);
        txYzm.setOnClickListener(this);
        txCodeLogin.setOnClickListener(this);
        txPassLogin.setOnClickListener(this);
        // 60000 ms in steps of 1000 ms. onTick shows whole seconds left, e.g. 42999 ms → 42999 /
        // 1000 = 42 → "重新获取（42S）".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps the button disabled for the whole countdown so a code cannot be requested
                // twice.
                txYzm.setClickable(false);
                txYzm.setText("重新获取（" + millisUntilFinished / 1000 + "S）");
            }

            @Override
            public void onFinish() {
                txYzm.setClickable(true);
                txYzm.setText("发送验证码");
            }
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.linlay_back) {
            finish();
        } else if (id == R.id.tx_login_bycode || id == R.id.tx_login_bypass) {
            // Both tab ids land here. byCode is true only when the code tab was tapped, and every
            // view is set from that one flag.
            byCode = id == R.id.tx_login_bycode;
            linlayCode.setVisibility(byCode ? View.VISIBLE : View.GONE);
            editPass.setVisibility(byCode ? View.GONE : View.VISIBLE);
            // ARGB colors: the active tab is dark gray (0xff333333) and the inactive one light
            // gray (0xff999999).
            txCodeLogin.setTextColor(byCode ? 0xff333333 : 0xff999999);
            txPassLogin.setTextColor(byCode ? 0xff999999 : 0xff333333);
        } else if (id == R.id.tx_login_yzm) {
            if (TextUtils.isEmpty(phone())) {
                ToastUtils.show("请填写手机号");
                return;
            }
            // The countdown starts before the SMS request and runs whatever the request's outcome;
            // "86" is the country code sent with the phone.
            timer.start();
            SMSSDK.getVerificationCode("86", phone());
        } else if (id == R.id.tx_login) {
            login();
        }
    }

    private String phone() {
        return editPhone.getText().toString().trim();
    }

    private void login() {
        final String phone = phone();
        // The secret comes from the code field or the password field, following the current tab.
        String secret = (byCode ? editCode : editPass).getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(secret)) {
            ToastUtils.show(byCode ? "请输入验证码" : "请输入密码");
            return;
        }
        // One callback serves both login calls.
        ACallback<LoginBean> callback = new ACallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                showDismis();
                SpSetting.setToken(LoginActivity.this, loginBean.getUserRedisToken());
                SpSetting.setIdCode(LoginActivity.this, loginBean.getAppId());
                SpSetting.setUserid(LoginActivity.this, loginBean.getUserId());
                SpSetting.setTx(LoginActivity.this, loginBean.getHeadPortrait());
                SpSetting.setUserType(LoginActivity.this, loginBean.getIsTourist());
                // A role type of "普通用户" is stored as VIP "1"; any other role, including null, as
                // "2".
                SpSetting.setVip(LoginActivity.this, "普通用户".equals(loginBean.getRoleyType()) ? "1" : "2");
                // The phone is remembered only after a successful login.
                SpSetting.setLastLoginPhone(LoginActivity.this, phone);
                ToastUtils.show("登录成功");
                EventBus.getDefault().post(new LoginBeanEvent());
                finish();
            }

            @Override
            public void onError(int code, String desc) {
                showDismis();
                // Falls back to "登录失败" when the server gives no message.
                ToastUtils.show(TextUtils.isEmpty(desc) ? "登录失败" : desc);
            }
        };
        showDialog("登录中...");
        if (byCode) {
            // Code login also sends the stored id code; both calls send an empty string and the
            // device model.
            AUMSManager.getInstance().btnLogin(SpSetting.getIdCode(this), phone, secret, "", Build.MODEL, callback);
        } else {
            AUMSManager.getInstance().btnLoginpass(phone, secret, "", Build.MODEL, callback);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks do not touch views after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }
}
