/*
 * Feedback screen: the user types a message and a contact value and submits them to the server, or
 * opens a QQ chat with the support number. Views are bound in onCreate, and every click goes
 * through onClickButton, which dispatches on the view id.
 */
package com.dalvavia.remind.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvavia.remind.R;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;

public class AdviceActivity extends BaseActivity {
    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.edit_content)
    EditText editContent;
    @Bind(R.id.edit_lxkf)
    EditText edit_lxkf;
    @Bind(R.id.tx_qd)
    TextView txQd;
    @Bind(R.id.linlay_qq)
    TextView linlayQq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jianyi);
        // bind has to follow setContentView, because it looks the views up in the layout just
        // inflated.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

    }
    @OnClick({R.id.linlay_back, R.id.linlay_qq, R.id.tx_qd})
    public void onClickButton(View view) {
        switch (view.getId()) {
            case R.id.linlay_back:
                finish();
                break;
            case R.id.tx_qd:
                sumbitAd();
                break;
            case R.id.linlay_qq:
                // The chat link is only started when the QQ package is present; otherwise a toast
                // reports that QQ is missing.
                if (isPlatformInstalled(this,"com.tencent.mobileqq")){
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + getString(R.string.kf_qq);//uin是发送过去的qq号码
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }else Toast.makeText(this,"检测到QQ未安装", Toast.LENGTH_SHORT).show();
                break;
        }
    }
    /**
     * Requires a stored user id; when it is empty, a toast asks the user to log in again and
     * nothing is sent. Both inputs are trimmed before sending, and the callback toasts the
     * server's message on success or the error description on failure.
     */
    private void sumbitAd() {
        String userId= SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            AUMSManager.getInstance().referFeedback(userId,editContent.getText().toString().trim(),edit_lxkf.getText().toString().trim(), new ACallback<String>() {
                @Override
                public void onSuccess(final String item) {
                    ToastUtils.show(item);
                }

                @Override
                public void onError(final int code, final String desc) {
                    ToastUtils.show(desc);
                }
            });
        }
    }
    /**
     * getApplicationInfo throws NameNotFoundException for an absent package, which is caught and
     * reported as false.
     */
    public boolean isPlatformInstalled(Context context,String packageName) {
        boolean installed = false;
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
                if (info != null) {
                    installed = true;
                }
            } catch(PackageManager.NameNotFoundException e) {
                installed = false;
            }
        return installed;
    }
}
