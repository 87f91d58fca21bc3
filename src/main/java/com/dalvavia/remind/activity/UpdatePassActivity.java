/*
 * Collects the old password and the new one twice, checks only that each is non-empty and sends
 * all three with the stored id code to the server.
 */
package com.dalvavia.remind.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dalvavia.remind.R;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;

/**
 * Changes the password: the old one and the new one twice, checked by the server.
 */
public class UpdatePassActivity extends BaseActivity {
    private EditText editOld;
    private EditText editNew;
    private EditText editConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pass);
        editOld = findViewById(R.id.edit_old_pass);
        editNew = findViewById(R.id.edit_new_pass);
        editConfirm = findViewById(R.id.edit_confirm_pass);
        findViewById(R.id.linlay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tx_qd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePass();
            }
        });
    }

    private void updatePass() {
        String userid = SpSetting.getIdCode(this);
        String old = editOld.getText().toString().trim();
        String pass = editNew.getText().toString().trim();
        String confirm = editConfirm.getText().toString().trim();
        // Checks run in order and only the first failing one is reported. The id code is checked
        // before any field.
        if (TextUtils.isEmpty(userid)) {
            ToastUtils.show("数据错误，请重新登录！");
        } else if (TextUtils.isEmpty(old)) {
            ToastUtils.show("请输入原密码");
        } else if (TextUtils.isEmpty(pass)) {
            ToastUtils.show("请输入新密码");
        } else if (TextUtils.isEmpty(confirm)) {
            ToastUtils.show("请再一次输入密码");
        } else {
            // The new password and its confirmation go to the server as typed; they are not
            // compared here.
            AUMSManager.getInstance().updatePassword(userid, old, pass, confirm, new ACallback<String>() {
                @Override
                public void onSuccess(String message) {
                    // The toast shows the server's message, then the screen closes.
                    ToastUtils.show(message);
                    finish();
                }

                @Override
                public void onError(int code, String desc) {
                    // On failure the screen stays open with the fields filled in.
                    ToastUtils.show(desc);
                }
            });
        }
    }
}
