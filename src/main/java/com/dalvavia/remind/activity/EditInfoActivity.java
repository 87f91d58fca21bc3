/*
 * Lets the user edit a profile and save it to the server. initView fills the form from intent
 * extras. The user can pick an avatar through the image picker, choose one of two fixed strings
 * for txXb, or get a city back from LocatingActivity. Saving depends on headimg: if a new local
 * image was picked, OssService uploads it first and the upload's object name becomes the avatar;
 * otherwise the original imageUrl is sent again. editInfo then posts all fields through
 * AUMSManager; on success it stores the avatar, broadcasts a refresh event and closes the screen.
 */
package com.dalvavia.remind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.lib.imagepicker.ImagePicker;
import com.lib.imagepicker.ImagePickerOptions;
import com.lib.imagepicker.bean.ImageBean;
import com.lib.imagepicker.model.ImagePickerMode;
import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.EventBusBean;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.oss.OssService;
import com.dalvavia.remind.utils.FCCache;
import com.dalvavia.remind.utils.LinesEditView;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.view.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心-个人编辑
 */
public class EditInfoActivity extends BaseActivity {
    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.linlay_right)
    LinearLayout linlayRight;
    @Bind(R.id.profile_image)
    CircleImageView profileImage;
    @Bind(R.id.tx_xb)
    TextView txXb;
    @Bind(R.id.tx_city)
    TextView txCity;
    @Bind(R.id.edit_xpbt)
    LinesEditView editXpbt;
    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.linlay_xgtx)
    LinearLayout linlay_xgtx;
    @Bind(R.id.linlay_xgnc)
    LinearLayout linlay_xgnc;
    @Bind(R.id.linlay_xgxb)
    LinearLayout linlay_xgxb;
    @Bind(R.id.linlay_xgcs)
    LinearLayout linlay_xgcs;
    @Bind(R.id.linlay_save)
    LinearLayout linlay_save;
    /**
     * Local path of the avatar picked in this session; it stays null until the picker returns an
     * image, and only a non-empty value makes saving upload a file.
     */
    private String headimg;
    /**
     * Avatar address received from the caller, sent back unchanged when saving without a newly
     * picked image.
     */
    String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editinfo);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        imageUrl = getIntent().getStringExtra("image");
        ImageLoader.LoaderImg(this, getIntent().getStringExtra("image")).into(profileImage);
        editName.setText(getIntent().getStringExtra("name"));
        txCity.setText(getIntent().getStringExtra("city"));
        editXpbt.setContentText(getIntent().getStringExtra("gxqm"));
        // A gender extra is applied only when non-empty, so the label keeps its layout text
        // otherwise; editInfo checks for one specific prompt text before sending.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("xb"))) {
            txXb.setText(getIntent().getStringExtra("xb"));
        }
    }

    @OnClick({R.id.linlay_back, R.id.linlay_right, R.id.tx_xb, R.id.tx_city, R.id.profile_image, R.id.linlay_xgtx,
            R.id.linlay_xgnc, R.id.linlay_xgxb, R.id.linlay_xgcs, R.id.linlay_save})
    public void onClickButton(View view) {
        // Clicks on linlay_right, profile_image and linlay_xgnc are bound but match no case, so
        // they do nothing.
        switch (view.getId()) {
            case R.id.linlay_back:
                finish();
                break;
            case R.id.linlay_save:
                // True when at least 1000 ms have passed since the previous call.
                if (Utils.isClickAllowed()) {
                    // With a picked image, the save finishes asynchronously in OnSuccessCallback;
                    // on upload error only a toast is shown and no profile request is made.
                    if (!TextUtils.isEmpty(headimg)) {
                        OssService ossService = new OssService(this);
                        // The path is split at the last slash, e.g. "/a/b/c.jpg" gives filename
                        // "c.jpg" and path "/a/b/"; with no slash, lastIndexOf is -1, so filename
                        // is the whole string and path is empty.
                        String filename = headimg.substring(headimg.lastIndexOf("/") + 1);
                        String path = headimg.substring(0, headimg.lastIndexOf("/") + 1);
                        ossService.beginupload(this, filename, path);
                        ossService.setProgressCallback(new OssService.ProgressCallback() {
                            @Override
                            public void onProgressCallback(long currentSize) {
                            }

                            @Override
                            public void OnSuccessCallback(String objectName, String filetotalSize) {
                                // The uploaded object name, not the local path, is what the server
                                // receives as the avatar.
                                editInfo(objectName);
                            }

                            @Override
                            public void onErrorCallback(String msg) {
                                Toast.makeText(EditInfoActivity.this, msg, Toast.LENGTH_LONG).show();
                            }
                        });
                    }else {
                        editInfo(imageUrl);
                    }
                }
                break;
            case R.id.linlay_xgtx:
                showAvatarSourceDialog();
                break;
            case R.id.tx_xb:
            case R.id.linlay_xgxb:
                showGenderDialog();
                break;
            case R.id.linlay_xgcs:
            case R.id.tx_city:
                // Request code 1 and type "1" pair this launch with the requestCode check in
                // onActivityResult.
                Intent intent = new Intent(this, LocatingActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                // Only a non-empty cityName replaces the label, so a result without one, or a
                // cancelled pick with no data, leaves the current city.
                if (!TextUtils.isEmpty(data.getStringExtra("cityName"))) {
                    txCity.setText(data.getStringExtra("cityName") + "");
                }
            }
        }
    }

    /**
     * lastClickTime is static, so one throttle is shared by every instance of this screen in the
     * process.
     */
    public static class Utils {
        private static long lastClickTime;
        private final static int MIN_CLICK_DELAY_TIME = 1000;

        public static boolean isClickAllowed() {
            boolean flag = false;
            long curClickTime = System.currentTimeMillis();
            // lastClickTime starts at 0, so the first call in a process always passes.
            if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
                flag = true;
            }
            // The timestamp is updated even when the click is refused, so steady tapping keeps
            // being blocked: taps at 0, 900 and 1800 ms allow only the first, since each gap to
            // the previous tap is 900 ms.
            lastClickTime = curClickTime;
            return flag;
        }
    }

    /**
     * 性别选择弹框
     */
    private void showGenderDialog() {
        final String[] stringItems = {"男", "女"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 copy the matching entry of stringItems into txXb; the dialog
                // is dismissed after any choice.
                switch (position) {
                    case 0:
                        txXb.setText("男");
                        break;
                    case 1:
                        txXb.setText("女");
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 编辑头像
     */
    private void showAvatarSourceDialog() {
        final String[] stringItems = {"拍照", "相簿"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 calls initPo(0), which shows a camera entry in the picker; position 1
                // calls initPo(1), which hides it.
                switch (position) {
                    case 0:
                        initPo(0);
                        break;
                    case 1:
                        initPo(1);
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 选择 图片
     */
    public void initPo(int source) {
        ImagePickerOptions options;
        // Both branches pick a single image, crop it and cache it under the user-head cache path;
        // only the camera entry differs.
        if (source == 1) {
            options = new ImagePickerOptions.Builder()
                    .pickMode(ImagePickerMode.SINGLE)
                    .cachePath(FCCache.getInstance().getUserHeadCachePath())
                    .needCrop(true)
                    .showCamera(false)
                    .build();
        } else {
            options = new ImagePickerOptions.Builder()
                    .pickMode(ImagePickerMode.SINGLE)
                    .cachePath(FCCache.getInstance().getUserHeadCachePath())
                    .needCrop(true)
                    .showCamera(true)
                    .build();
        }
        ImagePicker.getInstance().pickWithOptions(EditInfoActivity.this, options,
                new ImagePicker.OnSelectedListener() {
                    @Override
                    public void onSelected(List<ImageBean> images) {
                        // Only the first returned image is used; an empty or null result keeps any
                        // earlier choice in headimg.
                        if (images != null && images.size() > 0) {
                            headimg = images.get(0).getImagePath();
                            Glide.with(EditInfoActivity.this).load(headimg).into(profileImage);

                        }
                    }
                });
    }

    /**
     * 请求接口保存个人信息
     * @param avatar 头像地址
     */
    private void editInfo(final String avatar) {
        // Without a stored user id no request is sent and the user is told to log in again.
        String userId = SpSetting.getIdCode(EditInfoActivity.this);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            // The prompt text is cleared so that it is sent as an empty value instead of as the
            // user's choice; the label is also cleared on screen.
            if(txXb.getText().toString().equals("请选择您的性别")){
                txXb.setText("");
            }
            // Name and city are trimmed before sending, while the txXb text and the content of
            // editXpbt are sent as they are.
            AUMSManager.getInstance().updatePersonalCenterUserInformation(userId, avatar, editName.getText().toString().trim(),
                    txXb.getText().toString(), txCity.getText().toString().trim(), editXpbt.getContentText(), new ACallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // The server's returned string is shown directly as the success
                            // message.
                            ToastUtils.show(data);
                            // The stored avatar is updated to what was sent, either the new object
                            // name or the original imageUrl.
                            SpSetting.setTx(EditInfoActivity.this, avatar);
                            EventBusBean eventBusBean = new EventBusBean();
                            // Event-bus subscribers filter on this type string, so it must match
                            // the one they check for.
                            eventBusBean.setType("homeOneRemind");
                            EventBus.getDefault().post(eventBusBean);
                            finish();
                        }

                        @Override
                        public void onError(int code, String message) {
                            // On failure the screen stays open with the user's edits kept, so the
                            // user can save again.
                            ToastUtils.show(message);
                        }
                    });
        }
    }
}
