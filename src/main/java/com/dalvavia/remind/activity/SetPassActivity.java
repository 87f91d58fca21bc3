/*
 * A screen for setting a password: the user types it twice, and each field has its own show/hide
 * toggle icon. A toggle swaps the field's transformation method and icon, flips its flag, and
 * moves the cursor to the end. The back area and the confirm text are routed by ButterKnife to
 * onClickButton. Confirm validates the stored user id and both fields, calls
 * AUMSManager.setPassword, and closes the screen only on success.
 */
package com.dalvavia.remind.activity;

import android.os.Bundle;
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

import com.dalvavia.remind.R;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;

public class SetPassActivity extends BaseActivity {

    @Bind(R.id.edit_mm)
    EditText edit_mm;
    @Bind(R.id.edit_qdmm)
    EditText edit_qdmm;
    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.tx_qd)
    TextView tx_qd;
    @Bind(R.id.image_goneone)
    ImageView image_goneone;
    @Bind(R.id.image_gonetwo)
    ImageView image_gonetwo;

    /**
     * Both flags start true, so each field starts masked, and the first tap on its icon reveals
     * the text. Each flag pairs with one field and one icon.
     */
    private boolean isHidden = true;
    private boolean isHiddenQdmm = true;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_pass);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        image_goneone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read before it is flipped, so with isHidden true the field switches
                // to plain text and the flag becomes false. The next tap masks it again.
                if (isHidden) {
                    image_goneone.setBackgroundResource(R.drawable.pass_xs);
                    edit_mm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    image_goneone.setBackgroundResource(R.drawable.pass_yc);
                    edit_mm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isHidden = !isHidden;
                edit_mm.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = edit_mm.getText();
                // The cursor is moved only when the text is Spannable, because
                // Selection.setSelection needs a Spannable; other text is left as is.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
        });
        image_gonetwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the first field, but driven by its own flag, so the two fields
                // show and hide independently.
                if (isHiddenQdmm) {
                    image_gonetwo.setBackgroundResource(R.drawable.pass_xs);
                    edit_qdmm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    image_gonetwo.setBackgroundResource(R.drawable.pass_yc);
                    edit_qdmm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isHiddenQdmm = !isHiddenQdmm;
                edit_qdmm.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = edit_qdmm.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
        });
    }

    /**
     * Bound through the generated binder rather than set in initView; the view id decides between
     * closing the screen and submitting.
     */
    @OnClick({R.id.linlay_back,R.id.tx_qd})
    public void onClickButton(View view){
        switch (view.getId()){
            case R.id.linlay_back:
                finish();
                break;
            case R.id.tx_qd:
                setPass();
                break;
        }
    }
    /**
     * The checks run in order: stored user id, first password, then second password, and each
     * failure shows a toast and stops. Both entries are trimmed and sent separately; this method
     * does not compare them.
     */
    public void setPass(){
        String userid = SpSetting.getIdCode(SetPassActivity.this);
        if (TextUtils.isEmpty(userid)){
            ToastUtils.show("数据错误，请重新登录！");
        }else if (TextUtils.isEmpty(edit_mm.getText().toString().trim())){
            ToastUtils.show("请输入密码");
        }else if (TextUtils.isEmpty(edit_qdmm.getText().toString().trim())){
            ToastUtils.show("请再一次输入密码");
        }else {
            AUMSManager.getInstance().setPassword(userid, edit_mm.getText().toString().trim(), edit_qdmm.getText().toString().trim(), new ACallback<String>() {
                @Override
                public void onSuccess(String message) {
                    ToastUtils.show(message);
                   // The screen closes only after the server reports success; on error it stays
                   // open with the typed values kept.
                   finish();
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtils.show(desc);

                }
            });
        }
    }
}
