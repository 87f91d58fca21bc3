/*
 * Shows a friend request from a peer, with their avatar, name and verification text and a remark
 * field, and lets the user answer it. Each of the two buttons calls addFriends with its own handle
 * code. addFriends sends the stored id code, the request id, the trimmed remark and the peer id
 * through AUMSManager. Success calls the registered listener and then shows the server's text,
 * while an error only shows the message.
 */
package com.dalvavia.remind.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.dalvavia.remind.R;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.view.ImageLoader;

public class BindSendDialog extends BaseDialog<BindSendDialog> {
    private OnItemClickListener listener;
    private Context context;
    private EditText edit_bz,edit_yzxx;
    private String imageUrl;
    private String name;
    private String telephonePeer;
    private String userIdPeer;
    private String verificationInfo;
    private String id;

    /**
     * id is forwarded unchanged as the second argument of addFriends, and verificationInfo is only
     * displayed.
     */
    public BindSendDialog(Context context, String id ,String userHeadportraitPeer, String userNamePeer,
                          String userIdPeer, String verificationInfo) {
        super(context);
        this.id=id;
        this.context = context;
        this.imageUrl = userHeadportraitPeer;
        this.name = userNamePeer;
        this.userIdPeer = userIdPeer;
        this.verificationInfo = verificationInfo;
    }


    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(context, R.layout.bind_send, null);
        ImageView imageView = inflate.findViewById(R.id.image);
        ImageLoader.LoaderImg(mContext, imageUrl).into(imageView);
        TextView tx_name = inflate.findViewById(R.id.tx_name);
        tx_name.setText(name);
        TextView tx_yzxx = inflate.findViewById(R.id.tx_yzxx);
        tx_yzxx.setText(verificationInfo);
        edit_bz = inflate.findViewById(R.id.edit_bz);
        // tx_hl sends handle code "0" and tx_ty sends "1"; the two buttons differ only in this
        // code.
        inflate.findViewById(R.id.tx_hl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               addFriends("0");
            }
        });
        inflate.findViewById(R.id.tx_ty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFriends("1");
            }
        });
        return inflate;
    }

    private void addFriends(String handleCode) {

        String appid = SpSetting.getIdCode(context);
        // An empty stored id code stops here with a toast and no request.
        if (TextUtils.isEmpty(appid)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            // The remark is read at tap time, so the text present when the button is pressed is
            // what goes out.
            AUMSManager.getInstance().addFriends(appid,id, edit_bz.getText().toString().trim(),userIdPeer,
                    handleCode, new ACallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // The listener is called without a null check, so
                            // setOnItemClickListener must run before a request can succeed; the
                            // dialog does not dismiss itself here.
                            listener.onClick();
                            ToastUtils.show( data);
                        }

                        @Override
                        public void onError(int errCode, String errMsg) {
                            ToastUtils.show( errMsg);
                        }
                    });
        }
    }


    @Override
    public void setUiBeforShow() {
    }

    public interface OnItemClickListener {
        void onClick();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
