/*
 * Lets the user set a new password. A verification code is requested by SMS for the entered phone
 * number, and then the number, code and both password entries are sent with the stored user id to
 * AUMSManager.forgetPassword. initView sets up a 60-second countdown that disables the code button
 * while it runs, plus two toggles that switch each password field between masked and plain text.
 * tx_qd runs setPass, which checks the inputs in order and stops at the first empty one; on
 * success it shows the returned message and closes the screen. onDestroy cancels the countdown.
 */
package com.dalvavia.remind.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.SMSSDK;

import com.dalvavia.remind.R;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;

public class ForGetPassActivity extends BaseActivity {

    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.edit_sjh)
    EditText edit_sjh;
    @Bind(R.id.edit_qsryzm)
    EditText edit_qsryzm;
    @Bind(R.id.edit_mm)
    EditText edit_mm;
    @Bind(R.id.edit_qdmm)
    EditText edit_qdmm;
    @Bind(R.id.image_goneone)
    ImageView image_goneone;
    @Bind(R.id.image_gonetwo)
    ImageView image_gonetwo;
    @Bind(R.id.tx_qd)
    TextView tx_qd;
    @Bind(R.id.tx_yzm)
    TextView txYzm;
    /**
     * Created in initView, started by a txYzm tap and cancelled in onDestroy.
     */
    private MyCountDownTimer timer;
    /**
     * True while edit_mm is masked. Each tap switches the display and then flips the flag, so the
     * flag and the field stay in step.
     */
    private boolean isHidden = true;
    /**
     * The same flag as isHidden, but for edit_qdmm, so the two fields toggle independently.
     */
    private boolean isHiddenQdmm = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pass);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // 60000 ms in total with a tick every 1000 ms, so onTick runs about once a second, for
        // example showing 59, then 58, down towards 0.
        timer = new MyCountDownTimer(60000, 1000);
        image_goneone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHidden) {
                    image_goneone.setBackgroundResource(R.drawable.pass_xs);
                    edit_mm.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());

                } else {
                    image_goneone.setBackgroundResource(R.drawable.pass_yc);
                    edit_mm.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());

                }
                isHidden = !isHidden;
                // Swapping the transformation method can move the cursor; the lines below put it
                // back after the last character so typing continues at the end.
                edit_mm.postInvalidate();
                CharSequence charSequence = edit_mm.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }


            }
        });
        image_gonetwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHiddenQdmm) {
                    image_gonetwo.setBackgroundResource(R.drawable.pass_xs);
                    edit_qdmm.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());

                } else {
                    image_gonetwo.setBackgroundResource(R.drawable.pass_yc);
                    edit_qdmm.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());

                }
                isHiddenQdmm = !isHiddenQdmm;
                edit_qdmm.postInvalidate();
                CharSequence charSequence = edit_qdmm.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;

                    Selection.setSelection(spanText, charSequence.length());
                }


            }
        });



        txYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checks for an empty field; the number is not trimmed or validated here.
                if (TextUtils.isEmpty(edit_sjh.getText().toString())) {
                    ToastUtils.show("请填写手机号");
                    return;
                }
                //启动计时器
                timer.start();
                // The first argument is the country code SMSSDK expects, followed by the number as
                // typed.
                SMSSDK.getVerificationCode("86", edit_sjh.getText().toString());
            }
        });

    }

    @OnClick({R.id.linlay_back,  R.id.tx_qd})
    public void onClickButton(View v) {
        switch (v.getId()) {
            case R.id.linlay_back:
                finish();
                break;
            case R.id.tx_qd:
                setPass();
                break;
        }
    }

    /**
     * 修改密码
     */
    public void setPass() {
        // Needs a saved user id; without one it stops at once and asks the user to log in again.
        String userid = SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(userid)) {
            ToastUtils.show("数据错误，请重新登录！");
            return;
        }
        // The checks run in field order and stop at the first empty one, e.g. a missing code is
        // reported even when both password fields are blank.
        if (TextUtils.isEmpty(edit_sjh.getText().toString().trim())) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(edit_qsryzm.getText().toString().trim())) {
            ToastUtils.show("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(edit_mm.getText().toString().trim())) {
            ToastUtils.show("请输入密码");
            return;
        }

        if (TextUtils.isEmpty(edit_qdmm.getText().toString().trim())) {
            ToastUtils.show("请再一次输入密码");
            return;
        }
        // All four inputs are trimmed before sending, and the user id from SpSetting goes first.
        AUMSManager.getInstance().forgetPassword(userid, edit_sjh.getText().toString().trim(), edit_qsryzm.getText().toString().trim(), edit_mm.getText().toString().trim(),edit_qdmm.getText().toString().trim(), new ACallback<String>() {

            @Override
            public void onSuccess(String message) {
                ToastUtils.show(message);
                // Closes the screen only on success; on error the inputs stay so the user can
                // retry.
                finish();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.show(desc);
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Cancelled first so no tick fires on txYzm once the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    //计时器
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            txYzm.setClickable(false);
            txYzm.setText("重新获取（" + millisUntilFinished / 1000 + "S）");
        }

        @Override
        public void onFinish() {
            txYzm.setClickable(true);
            txYzm.setText("发送验证码");

        }
    }

}
