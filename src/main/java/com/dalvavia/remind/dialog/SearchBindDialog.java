/*
 * Shows a found user's avatar and name with a remark field and a verification message field, and
 * sends a friend request when tx_db is tapped. addFriends passes the stored id code, the peer id
 * as text and both trimmed inputs to AUMSManager. Success shows the server's text and closes the
 * dialog, while an error leaves it open with the message.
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

public class SearchBindDialog extends BaseDialog<SearchBindDialog> {
    private OnItemClickListener listener;
    private Context context;
    private EditText edit_bz,edit_yzxx;
    private String imageUrl;
    private String name;
    private String telephonePeer;
    /**
     * Kept as an int and turned into a string only when the request is sent.
     */
    private int userIdPeer;


    public SearchBindDialog(Context context, String userHeadportraitPeer, String userNamePeer,
                          int userIdPeer) {
        super(context);
        this.context = context;
        this.imageUrl = userHeadportraitPeer;
        this.name = userNamePeer;
        this.userIdPeer = userIdPeer;
    }


    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(context, R.layout.search_bind, null);
        ImageView imageView = inflate.findViewById(R.id.image);
        ImageLoader.LoaderImg(mContext, imageUrl).into(imageView);
        TextView tx_name = inflate.findViewById(R.id.tx_name);
        tx_name.setText(name);
        edit_bz = inflate.findViewById(R.id.edit_bz);
        edit_yzxx = inflate.findViewById(R.id.edit_yzxx);
        // Only tx_db triggers a request, and the text fields are read when it is tapped, not as
        // they change.
        inflate.findViewById(R.id.tx_db).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFriends();

            }
        });

        return inflate;
    }

    private void addFriends() {

        String appid = SpSetting.getIdCode(context);
        // Without a stored id code the request is skipped and a toast asks the user to log in
        // again.
        if (TextUtils.isEmpty(appid)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            AUMSManager.getInstance().addFriends(appid,String.valueOf(userIdPeer),  edit_bz.getText().toString().trim(),edit_yzxx.getText().toString().trim(), new ACallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtils.show( data);
                    // Dismissing only on success lets the user correct the inputs and retry after
                    // an error.
                    dismiss();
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
        void onClick(String result1, String result);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
