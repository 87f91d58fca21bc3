/*
 * Shows the account screen. Its rows open login, password and recovery screens, and its logout
 * text asks for confirmation before sending a logout request. On success it deletes the locally
 * stored web list rows, clears stored preferences, sets a flag, calls into the application, opens
 * the login screen and closes itself. The user id and last login phone come from SpSetting, so the
 * screen relies on an earlier login having stored them.
 */
package com.dalvavia.remind.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.dalvavia.remind.R;
import com.dalvavia.remind.app.BaseApplication;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.DaoManager;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.Sp;
import com.dalvavia.remind.utils.sp.SpSetting;

public class AccountActivity extends BaseActivity {
    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.linlay_fk)
    LinearLayout linlayFk;
    @Bind(R.id.linlay_gy)
    LinearLayout linlayGy;
    @Bind(R.id.linlay_qchc)
    LinearLayout linlayQchc;
    @Bind(R.id.tx_qd)
    TextView tx_qd;
    private String phone;

    /**
     * setContentView, then bind, then initView: the listeners set in initView need the bound
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Read once when the screen is built, so a login made afterwards is not seen until the
        // activity is created again.
        phone = SpSetting.getLastLoginPhone(this);
        linlayFk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null phone means no stored login, so the row leads to login;
                // otherwise it opens SetPassActivity.
                if (TextUtils.isEmpty(phone)) {
                    startActivity(new Intent(AccountActivity.this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(AccountActivity.this, SetPassActivity.class);
                    startActivity(intent);
                }
            }
        });
        linlayGy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountActivity.this, UpdatePassActivity.class);
                startActivity(intent);
            }
        });
        linlayQchc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountActivity.this, ForGetPassActivity.class);
                startActivity(intent);
            }
        });
        // In the dialog the first button only closes it, and the second confirms logout.
        tx_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final NormalDialog dialog = new NormalDialog(AccountActivity.this);
                dialog.isTitleShow(false)
                        .bgColor(Color.parseColor("#ffffff"))
                        .cornerRadius(5)
                        .content("是否确定退出登录?")
                        .contentGravity(Gravity.CENTER)
                        .contentTextColor(Color.parseColor("#333333"))
                        .btnTextSize(13.5f, 13.5f)
                        .btnTextColor(Color.parseColor("#333333"), Color.parseColor("#333333"))
                        .widthScale(0.85f)
                        .showAnim(new BounceTopEnter())
                        .dismissAnim(new SlideBottomExit())
                        .show();

                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                // dismiss follows logoOut, so the dialog closes whatever the
                                // request's outcome.
                                logoOut();
                                dialog.dismiss();
                            }
                        });
            }
        });
    }

    @OnClick({R.id.linlay_back})
    public void onClickButton(View view) {
        switch (view.getId()) {
            case R.id.linlay_back:
                finish();
                break;
        }

    }

    /**
     * Without a stored user id, no request is sent and the user is asked to log in again.
     */
    private void logoOut() {
        String userId = SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
            return;
        }

        // Local cleanup runs only on success; on error the stored data stay and the server's
        // message is shown.
        AUMSManager.getInstance().logout(userId, new ACallback<String>() {
            @Override
            public void onSuccess(String mdata) {
                //删除本地Web数据
                DaoManager.getInstance().getDaoSession().getDaoEditWebListBeanDao().deleteAll();
                // The flag is written after Sp.clear1, so that clear cannot undo it.
                Sp.clear1(AccountActivity.this);
                SpSetting.setYd(AccountActivity.this, "1");
                BaseApplication application = (BaseApplication) getApplication();
                application.showLocation();
                // The login screen is started before finish, so the user lands on login instead of
                // the screen below this one.
                startActivity(LoginActivity.class);
                finish();
            }

            @Override
            public void onError(int code, String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
    }
}
