/*
 * Shows the current user's profile tab and routes taps on its rows to other screens. onCreateView
 * inflates and binds the layout, then initView checks the stored id code and either requests the
 * profile or shows the logged-out state, and installs listeners. A pull-down refresh repeats that
 * check 500 ms later. getInfo fetches the profile asynchronously, fills the views and keeps the
 * reply in editInfoBean, which the click handlers read to block tourist accounts. A login event on
 * the EventBus and each onResume with a known phone fetch again, while onDestroyView unregisters
 * and unbinds.
 */
package com.dalvavia.remind.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.lib.imagepicker.ImagePicker;
import com.lib.imagepicker.ImagePickerOptions;
import com.lib.imagepicker.bean.ImageBean;
import com.lib.imagepicker.model.ImagePickerMode;
import com.dalvavia.remind.R;
import com.dalvavia.remind.activity.AccountActivity;
import com.dalvavia.remind.activity.AdviceActivity;
import com.dalvavia.remind.activity.BuyVipActivity;
import com.dalvavia.remind.activity.EditInfoActivity;
import com.dalvavia.remind.activity.IntegralActivity;
import com.dalvavia.remind.activity.IntimacyViewPagerActivity;
import com.dalvavia.remind.activity.LoginActivity;
import com.dalvavia.remind.activity.SettingActivity;
import com.dalvavia.remind.activity.SignActivity;
import com.dalvavia.remind.adapter.AdHeader;
import com.dalvavia.remind.bean.LoginBean;
import com.dalvavia.remind.bean.LoginBeanEvent;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.oss.OssService;
import com.dalvavia.remind.utils.FCCache;
import com.dalvavia.remind.utils.ShareUtil;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.view.ImageLoader;
import com.dalvavia.remind.view.MyWebView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends Fragment {
    private View contextView;
    @Bind(R.id.linlay_top)
    LinearLayout linlayTop;
    @Bind(R.id.profile_image)
    CircleImageView profileImage;
    @Bind(R.id.linlay_content)
    LinearLayout linlayContent;
    @Bind(R.id.linlay_qmgx)
    LinearLayout linlayQmgx;
    @Bind(R.id.linlay_fx)
    LinearLayout linlayFx;
    @Bind(R.id.linlay_jf)
    LinearLayout linlayJf;
    @Bind(R.id.linlay_qd)
    LinearLayout linlayQd;
    @Bind(R.id.linlay_jy)
    LinearLayout linlayJy;
    @Bind(R.id.linlay_edit)
    LinearLayout linlayEdit;
    @Bind(R.id.tx_name)
    TextView txName;
    @Bind(R.id.tx_id)
    TextView txId;
    @Bind(R.id.tx_xb)
    TextView txXb;
    @Bind(R.id.tx_gxqm)
    TextView txGxqm;
    @Bind(R.id.tx_fuzhi)
    TextView txFuzhi;
    @Bind(R.id.linlay_dl)
    LinearLayout linlayDl;
    @Bind(R.id.linlay_xy)
    LinearLayout linlayXy;
    @Bind(R.id.linlay_meizuxy)
    LinearLayout linlayMeizuxy;
    @Bind(R.id.linlay_meizuzc)
    LinearLayout linlayMeizuzc;
    @Bind(R.id.linlay_itemtwo)
    LinearLayout linlayItemtwo;
    @Bind(R.id.linlay_yyz)
    LinearLayout linlayYyz;
    @Bind(R.id.linlay_sz)
    LinearLayout linlaySz;
    @Bind(R.id.linlay_zhgm)
    LinearLayout linlay_zhgm;

    /**
     * Local path of the image most recently picked in initPo. It is split there into a directory
     * and a file name for the upload.
     */
    private String headimg;
    private int IMAGE_PICKER = 100;
    @Bind(R.id.tx_sshiyon)
    TextView txSshiyon;
    @Bind(R.id.tx_wshiyon)
    TextView txWshiyon;
    @Bind(R.id.image_sjzh)
    TextView imageSjzh;
    @Bind(R.id.linlay_vip)
    LinearLayout linlayVip;
    @Bind(R.id.tx_vip)
    TextView txVip;
    @Bind(R.id.tx_wdl)
    TextView tx_wdl;
    @Bind(R.id.linlay_gone_id)
    LinearLayout linlay_gone_id;
    @Bind(R.id.image_vip)
    ImageView image_vip;
    /**
     * Last profile returned by getInfo, null until the first successful reply; most row handlers
     * do nothing while it is null. A getIsTourist value of "1" marks a tourist account.
     */
    LoginBean editInfoBean;
    /**
     * initView and the refresh read this login key from getIdCode, but handleEvent reads it from
     * getLastLoginPhone. onResume fetches the profile again only when it is non-empty.
     */
    String phone;
    private boolean noMoreData = true;
    @Bind(R.id.xrefreshview)
    XRefreshView xRefreshView;


    public static Fragment newInstance() {
        return new MyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contextView = inflater.inflate(R.layout.my_fragment, container, false);
        // Binding has to come before initView, which dereferences the bound fields straight away.
        ButterKnife.bind(this, contextView);
        initView();
        return contextView;

    }


    private void initView() {
        // TextUtils.isEmpty treats null and empty alike, so a missing or empty id code takes the
        // logged-out branch.
        phone = SpSetting.getIdCode(getActivity());
        if (!TextUtils.isEmpty(phone)) {
            // getInfo reads the id code again on its own rather than using phone, and its result
            // arrives later on a callback.
            getInfo();
        } else {
            linlayEdit.setVisibility(View.GONE);
            txFuzhi.setVisibility(View.GONE);
            profileImage.setBackgroundResource(R.drawable.icon_defut);
            txId.setText("当前未登录，点击登录");
            // Only in this branch does a tap on linlayDl open the login screen; when the user is
            // known, no listener is set on it.
            linlayDl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
        }
        // Copies whatever txId shows at tap time. After a reply that is "ID：" followed by the
        // appId: an appId of 1234 puts "ID：1234" on the clipboard, prefix included.
        txFuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", txId.getText().toString());
                cm.setPrimaryClip(mClipData);
                ToastUtils.show("复制成功");
            }
        });
        // linlayXy is hidden unconditionally and gets no listener.
        linlayXy.setVisibility(View.GONE);
        // Both document rows open MyWebView, which receives its page title and address through the
        // title and url extras.
        linlayMeizuxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyWebView.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "http://www.site.example/resources/html/resource/statement1.html");
                startActivity(intent);
            }
        });
        linlayMeizuzc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyWebView.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "http://www.site.example/resources/html/resource/statement_meizu.html");
                startActivity(intent);
            }
        });
        linlaySz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });
        // Only a loaded tourist profile is refused here. Before any reply editInfoBean is null and
        // the account screen opens anyway, unlike linlayVip below, which does nothing in that
        // case.
        linlay_zhgm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editInfoBean != null && editInfoBean.getIsTourist().equals("1")) {
                    ToastUtils.show("您当前未登录，请先去登录");
                } else {
                    Intent intent = new Intent(getActivity(), AccountActivity.class);
                    startActivity(intent);
                }
            }
        });
        linlayVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editInfoBean != null && editInfoBean.getIsTourist().equals("1")) {
                    ToastUtils.show("您当前未登录，请先去登录");
                } else if (editInfoBean != null) {
                    Intent intent = new Intent(getActivity(), BuyVipActivity.class);
                    startActivity(intent);
                }
            }
        });


        //设置刷新完成以后，headerview固定的时间
        xRefreshView.setPinnedTime(1000);
        // Only pull-down refresh is used; pull-up loading, auto load-more and release-to-load are
        // all switched off below.
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        // AdHeader replaces the library's default header view shown while pulling.
        AdHeader adHeader = new AdHeader(getActivity());
        xRefreshView.setCustomHeaderView(adHeader);
        xRefreshView.enableReleaseToLoadMore(false);
        xRefreshView.enableRecyclerViewPullUp(false);
        xRefreshView.enablePullUpWhenLoadCompleted(false);
        xRefreshView.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Runs the same logged-in check as initView after a 500 ms delay, on the looper of
                // the thread that called onRefresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (xRefreshView == null) return; // the view was destroyed within the delay
                        phone = SpSetting.getIdCode(getActivity());
                        if (!TextUtils.isEmpty(phone)) {
                            getInfo();
                        } else {
                            linlayEdit.setVisibility(View.GONE);
                            txFuzhi.setVisibility(View.GONE);
                            profileImage.setBackgroundResource(R.drawable.icon_defut);
                            txId.setText("当前未登录，点击登录");
                            linlayDl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                }
                            });
                        }

                        // stopRefresh runs as soon as getInfo has sent its request, not when the
                        // reply arrives, so the refresh indicator does not wait for the network.
                        xRefreshView.stopRefresh();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more is disabled above; if it is triggered anyway, it is ended at once with
                // false passed to stopLoadMore.
                xRefreshView.stopLoadMore(false);
            }
        });

    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus register throws if this subscriber is already registered, hence the check.
        // Registering on each view creation pairs with the unregister in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread for each LoginBeanEvent. The check uses getLastLoginPhone while
     * getInfo uses getIdCode. The two rows therefore become visible whenever the phone is stored,
     * but the fetch only happens when the id code is stored too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(LoginBeanEvent loginBeanEvent) {
        phone = SpSetting.getLastLoginPhone(getActivity());
        if (!TextUtils.isEmpty(phone)) {
            getInfo();
            linlayEdit.setVisibility(View.VISIBLE);
            txFuzhi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, as the views go away, keeps handleEvent from touching the fields
        // that unbind is about to null.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Nulls every bound view field. Later callbacks that touch them, for example a late
        // getInfo response, check a bound field first and stop.
        ButterKnife.unbind(this);
    }


    /**
     * Dispatches clicks from the rows wired by the binder on their view id. Only linlay_fx acts
     * without editInfoBean; every other case does nothing while it is null. A tourist ("1") gets a
     * toast, except that linlay_edit opens the login screen and linlay_jf passes the flag on.
     * profile_image is listed but has no case, so its taps fall through the switch.
     */
    @OnClick({R.id.linlay_edit, R.id.linlay_jf, R.id.linlay_qd, R.id.linlay_jy, R.id.profile_image, R.id.linlay_fx, R.id.linlay_qmgx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linlay_edit:
                if (editInfoBean != null) {
                    if (editInfoBean.getIsTourist().equals("1")) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        Intent intent = new Intent(getActivity(), EditInfoActivity.class);
                        if (editInfoBean != null) {
                            intent.putExtra("image", editInfoBean.getHeadPortrait());
                            intent.putExtra("name", editInfoBean.getName());
                            // Gender is passed in its String.valueOf form; the other values go
                            // through as the bean returns them.
                            intent.putExtra("xb", String.valueOf(editInfoBean.getGender()));
                            intent.putExtra("city", editInfoBean.getCity());
                            intent.putExtra("gxqm", editInfoBean.getPersonalSignature());
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.linlay_fx:
                // Sharing needs no profile, so this case runs even before getInfo replies.
                new ShareUtil().showShare(getActivity(), "0", "http://www.site.example/resources/html/resource/share.html");//分享
                break;
            case R.id.linlay_jf:
                // Declared in this case, intent stays in scope for the later cases of the switch
                // block, which assign it before use.
                Intent intent = new Intent(getActivity(), IntegralActivity.class);
                // There is no tourist check here; the isTourist flag is passed on as an extra
                // instead.
                if (editInfoBean != null) {
                    intent.putExtra("isTourist", editInfoBean.getIsTourist());
                    intent.putExtra("headimage", editInfoBean.getHeadPortrait());
                    startActivity(intent);
                }
                break;
            case R.id.linlay_jy://意见建议
                if (editInfoBean != null) {
                    if (editInfoBean.getIsTourist().equals("1")) {
                        ToastUtils.show("您当前未登录，请先去登录");
                    } else {
                        intent = new Intent(getActivity(), AdviceActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.linlay_qd://每日签到
                if (editInfoBean != null) {
                    if (editInfoBean.getIsTourist().equals("1")) {
                        ToastUtils.show("您当前未登录，请先去登录");
                    } else {
                        intent = new Intent(getActivity(), SignActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.linlay_qmgx://亲密关系
                if (editInfoBean != null) {
                    if (editInfoBean.getIsTourist().equals("1")) {
                        ToastUtils.show("您当前未登录，请先去登录");
                    } else {
                        intent = new Intent(getActivity(), IntimacyViewPagerActivity.class);
                        startActivity(intent);
                    }
                }

                break;
        }
    }

    /**
     * Offers two choices in an untitled bottom sheet. Position 0 calls initPo(0), which lets the
     * picker show the camera, and position 1 calls initPo(1), which does not. The dialog is
     * dismissed after either choice.
     */
    private void ActionSheetDialog() {
        final String[] stringItems = {"拍照", "相簿"};
        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        initPo(0);
                        break;
                    case 1:
                        initPo(1);
                        break;
                    default:

                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * type 1 builds options without the camera entry, and any other value, including 0, shows it.
     * Both option sets pick a single image, crop it and cache it under the user head path.
     */
    public void initPo(int type) {
        ImagePickerOptions options = null;

        if (type == 1) {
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

        ImagePicker.getInstance().pickWithOptions(getActivity(), options, new ImagePicker.OnSelectedListener() {
            @Override
            public void onSelected(List<ImageBean> imagePicker) {
                // A null or empty selection leaves everything unchanged; only the first image is
                // used.
                if (imagePicker != null && imagePicker.size() > 0) {
                    //开始上传头像
                    final OssService ossService = new OssService(getActivity());
                    headimg = imagePicker.get(0).getImagePath();
                    // Splits at the last slash: "/a/b/c.jpg" gives filename "c.jpg" and path
                    // "/a/b/". With no slash, lastIndexOf gives -1, so filename is the whole
                    // string and path is empty.
                    String filename = headimg.substring(headimg.lastIndexOf("/") + 1);
                    String path = headimg.substring(0, headimg.lastIndexOf("/") + 1);
                    ossService.beginupload(getActivity(), filename, path);//上传到oss
                    ossService.setProgressCallback(new OssService.ProgressCallback() {
                        @Override
                        public void onProgressCallback(long progress) {

                        }

                        @Override
                        public void OnSuccessCallback(String remoteUrl, String filetotalSize) {
                            // The remote URL of a finished upload goes to editInfo.
                            editInfo(remoteUrl);

                        }

                        @Override
                        public void onErrorCallback(String error) {
                            // Upload errors are shown as a long toast carrying the message from
                            // OssService.
                            Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();

                        }
                    });

                    // The picked local file is shown in the avatar straight away, before and
                    // regardless of the upload outcome.
                    ImageLoader.LoaderImg(getActivity(), headimg).into(profileImage);
                }
            }
        });
    }

    /**
     * Refetches each time the fragment resumes with a known phone. On the first display onResume
     * follows initView, so a logged-in user sends two profile requests.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(phone)) {
            getInfo();
            linlayEdit.setVisibility(View.VISIBLE);
            txFuzhi.setVisibility(View.VISIBLE);
        }
    }

    private void editInfo(String result) {
        String phone = SpSetting.getLastLoginPhone(getActivity());
    }


    /**
     * Reads the user id on each call; when it is missing, a toast is shown and no request is made.
     * The reply arrives on a callback, by which time the fields may have been unbound.
     */
    private void getInfo() {
        String userId = SpSetting.getIdCode(getActivity());
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
            return;
        }
        AUMSManager.getInstance().findPersonalCenterUserInformation(userId, new ACallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean sendSmsBeanBaseBean) {
                if (txId == null) return; // the view is gone: the user left before the reply
                // Stored before the views are filled so the click handlers see the new profile.
                editInfoBean = sendSmsBeanBaseBean;
                // For a tourist profile: hide linlay_gone_id and the name, show tx_wdl, and make
                // linlayContent open the login screen.
                if (editInfoBean.getIsTourist().equals("1")) {
                    linlay_gone_id.setVisibility(View.GONE);
                    tx_wdl.setVisibility(View.VISIBLE);
                    tx_wdl.setText("您当前未登录，点我去登录~");
                    txName.setVisibility(View.GONE);
                    linlayContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Re-checks editInfoBean at tap time, since a later reply may have
                            // replaced it with a non-tourist profile.
                            if (editInfoBean.getIsTourist().equals("1")) {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }
                    });
                } else {
                    linlay_gone_id.setVisibility(View.VISIBLE);
                    txName.setVisibility(View.VISIBLE);
                    tx_wdl.setVisibility(View.GONE);
                    txName.setText(sendSmsBeanBaseBean.getName());
                }
                ImageLoader.LoaderImg(getActivity(), sendSmsBeanBaseBean.getHeadPortrait()).into(profileImage);
                txId.setText("ID：" + sendSmsBeanBaseBean.getAppId());
                // The role type is compared with one fixed label. That role gets txWshiyon "50"
                // and icon_vip, and any other role gets "1024" and icon_vips, each with its own
                // button text on imageSjzh.
                if (sendSmsBeanBaseBean.getRoleyType().equals("普通用户")) {
                    txWshiyon.setText("50");
                    imageSjzh.setText("升级账户");
                    image_vip.setBackgroundResource(R.drawable.icon_vip);
                } else {
                    txWshiyon.setText("1024");
                    imageSjzh.setText("续费会员");
                    image_vip.setBackgroundResource(R.drawable.icon_vips);
                }
                txVip.setText(sendSmsBeanBaseBean.getRoleyType());
                // getUseMemory is shown unchanged in txSshiyon.
                txSshiyon.setText(sendSmsBeanBaseBean.getUseMemory());
            }

            @Override
            public void onError(int code, String desc) {
                // Errors only show the description as a toast; the views and editInfoBean keep
                // their last values.
                ToastUtils.show(desc);
            }
        });
    }


}
