/*
 * Shows a seven-day sign-in panel for the logged-in user and sends sign-in, make-up sign-in,
 * share-reward and streak-reward requests through AUMSManager. getList fetches a SignListBean,
 * fills the header, both task buttons and the day tiles (qhLayout styles one tile per list index),
 * then installs the tile click handlers. Each action method first reads the user id from SpSetting
 * and stops with a toast when it is empty. On success it shows the server message and calls
 * getList again, so the screen is rebuilt from fresh data rather than patched locally.
 */
package com.dalvavia.remind.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.SignListBean;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.view.ImageLoader;

import java.util.HashMap;

/**
 * All view fields are package-private and are filled by the binder when ButterKnife.bind runs in
 * onCreate. They are null before that and again after the binder's unbind.
 */
public class SignActivity extends BaseActivity {
    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    /**
     * The seven day tiles, in the same order as bean.getSignList(): qhLayout styles tile i from
     * list entry i, and getList wires tile i's click to entry i.
     */
    @Bind(R.id.linlay_one)
    LinearLayout linlay_one;
    @Bind(R.id.linlay_two)
    LinearLayout linlay_two;
    @Bind(R.id.linlay_three)
    LinearLayout linlay_three;
    @Bind(R.id.linlay_four)
    LinearLayout linlay_four;
    @Bind(R.id.linlay_five)
    LinearLayout linlay_five;
    @Bind(R.id.linlay_six)
    LinearLayout linlay_six;
    @Bind(R.id.linlay_seven)
    LinearLayout linlay_seven;
    /**
     * Reward or status label inside each day tile. getList writes the role-based reward text first
     * and qhLayout may overwrite it; the tile's click handler then compares this text with the
     * make-up label to pick which request to send.
     */
    @Bind(R.id.tx_one)
    TextView tx_one;
    @Bind(R.id.tx_two)
    TextView tx_two;
    @Bind(R.id.tx_three)
    TextView tx_three;
    @Bind(R.id.tx_four)
    TextView tx_four;
    @Bind(R.id.tx_five)
    TextView tx_five;
    @Bind(R.id.tx_six)
    TextView tx_six;
    @Bind(R.id.tx_seven)
    TextView tx_seven;
    /**
     * Day title inside each tile; only its colour changes here, white for today and the title
     * colour otherwise.
     */
    @Bind(R.id.tx_onetitle)
    TextView tx_onetitle;
    @Bind(R.id.tx_twotitle)
    TextView tx_twotitle;
    @Bind(R.id.tx_threetitle)
    TextView tx_threetitle;
    @Bind(R.id.tx_fourtitle)
    TextView tx_fourtitle;
    @Bind(R.id.tx_fivetitle)
    TextView tx_fivetitle;
    @Bind(R.id.tx_sixtitle)
    TextView tx_sixtitle;
    @Bind(R.id.tx_seventitle)
    TextView tx_seventitle;
    @Bind(R.id.tx_name)
    TextView tx_name;
    @Bind(R.id.tx_vip)
    TextView tx_vip;
    @Bind(R.id.tx_jf)
    TextView tx_jf;
    @Bind(R.id.tx_fxcontent)
    TextView tx_fxcontent;
    /**
     * Share-task button: clicking opens the share dialog, and getList enables it only while the
     * share task is reported as not done.
     */
    @Bind(R.id.tx_fx_ljf)
    TextView tx_fx_ljf;
    /**
     * Streak progress, written as the loop day over 30.
     */
    @Bind(R.id.tx_lxqd_all)
    TextView tx_lxqd_all;
    @Bind(R.id.tx_lxqd_jf)
    TextView tx_lxqd_jf;
    /**
     * Streak-reward button: getList enables it only when the server reports the reward as
     * claimable, and clicking calls circularSignTask.
     */
    @Bind(R.id.tx_lxqd_ljf)
    TextView tx_lxqd_ljf;
    @Bind(R.id.profile_image)
    ImageView profile_image;
    /**
     * Row that opens the sign-in rules screen.
     */
    @Bind(R.id.linlay_qdgz)
    LinearLayout linlay_qdgz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before binding, since the binder finds every field's view in
        // this content. ButterKnife.bind must in turn come before initView, which dereferences the
        // bound fields immediately.
        setContentView(R.layout.sign_activity);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Attaches the click handlers of the back row, both task buttons and the rules row, and starts
     * the first getList load. The day tiles get their handlers later, inside getList's success
     * callback, because those handlers need the fetched bean.
     */
    private void initView() {
        linlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back row closes this screen without sending any request.
                finish();
            }
        });
        // Loads the panel data. If no user id is stored, this only shows a toast, and the tiles
        // keep their layout defaults with no click handlers.
        getList();
        tx_fx_ljf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A successful share is what triggers the share-reward request; see the onComplete
                // callback in showShare.
                showShare(SignActivity.this);
            }
        });
        tx_lxqd_ljf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getList disables this button unless the claim flag is "1", so in practice this
                // handler runs only in that state.
                circularSignTask();
            }
        });
        linlay_qdgz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rules screen without passing any data to it.
                startActivity(SignRulesActivity.class);
            }
        });
    }

    /**
     * Opens the OnekeyShare dialog with per-platform content and ties the reward to the outcome:
     * only onComplete asks for the share reward, while errors and cancellations just show a toast.
     * The context is used for both the dialog and the toasts; initView passes this activity.
     */
    public void showShare(final Context context) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        //分享单独回调
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Parameters are chosen by the platform name the dialog reports. The four ifs test
                // distinct names, so at most one block runs, and a platform matching none of them
                // gets no parameters from this callback.
                if ("Wechat".equals(platform.getName())) {
                    paramsToShare.setTitle("见言app");
                    paramsToShare.setText("见言提醒您，您有一个待办事项");
                    paramsToShare.setImageUrl("http://www.remind-site.example/resources/img/logo.png");
                    paramsToShare.setUrl("http://www.remind-site.example/resources/html/resource/share.html");
                    // The first chat target shares as a web page that links to the share page,
                    // while the moments target below uses the image share type with the same
                    // fields.
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
                if ("WechatMoments".equals(platform.getName())) {
                    paramsToShare.setTitle("见言app");
                    paramsToShare.setText("见言提醒您，您有一个待办事项");
                    paramsToShare.setImageUrl("http://www.remind-site.example/resources/img/logo.png");
                    paramsToShare.setUrl("http://www.remind-site.example/resources/html/resource/share.html");
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                }
                // These two targets set no share type, unlike the two above; the title link takes
                // the place of setUrl.
                if ("QQ".equals(platform.getName())) {
                    paramsToShare.setTitle("见言app");
                    paramsToShare.setTitleUrl("http://www.remind-site.example/resources/html/resource/share.html");  //设置点击事件链接
                    paramsToShare.setText("见言提醒您，您有一个待办事项");
                    paramsToShare.setImageUrl("http://www.remind-site.example/resources/img/logo.png");  //上传图标
                }
                if ("QZone".equals(platform.getName())) {
                    paramsToShare.setTitle("见言app");
                    paramsToShare.setTitleUrl("http://www.remind-site.example/resources/html/resource/share.html");
                    paramsToShare.setText("见言提醒您，您有一个待办事项");
                    paramsToShare.setImageUrl("http://www.remind-site.example/resources/img/logo.png");
                }
            }
        });

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // A reported success both confirms with a toast and requests the share reward,
                // which then refreshes the panel through getList.
                Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
                receiveShareIntegral();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Neither a failed nor a cancelled share calls receiveShareIntegral, so the share
                // button stays open for another try.
                Toast.makeText(context, "分享失敗", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(context, "取消分享", Toast.LENGTH_LONG).show();
            }
        });
        // Opens the dialog; the callbacks above run later, once the user has picked a platform.
        oks.show(context);
    }

    /**
     * Fetches the sign list for the stored user id and rebuilds the panel from it: header texts,
     * the streak and share buttons, reward labels by role, each day tile via qhLayout, and finally
     * the tile click handlers. It runs at startup and again after every successful action. Each
     * refresh overwrites what the previous one set, except where a branch leaves a view untouched.
     */
    public void getList() {
        String userid = SpSetting.getIdCode(SignActivity.this);
        // An empty id means no logged-in user, so the request is skipped and the panel is left as
        // it was.
        if (TextUtils.isEmpty(userid)) {
            ToastUtils.show("数据错误，请重新登录！");
            return;
        }
        AUMSManager.getInstance().getSignList(userid, new ACallback<SignListBean>() {
            @Override
            public void onSuccess(final SignListBean bean) {
                // Every view update in this method happens inside this success callback.
                ImageLoader.LoaderImg(SignActivity.this, bean.getHeadPortrait()).into(profile_image);
                tx_name.setText(bean.getName());
                // tx_vip receives the total count and tx_lxqd_all the loop day; for example, a
                // loop day of 12 is shown as 12/30.
                tx_vip.setText("已经连续签到" + bean.getTotalCount() + "天");
                tx_jf.setText("积分" + bean.getIntegral());
                tx_lxqd_all.setText(bean.getLoopDay() + "/30");
                //连续签到
                if (bean.getConsecutiveSign().equals("1")) {//领取
                    // Status "1" makes the streak button active with the claim label, and "0"
                    // greys it out and disables it. Any other value matches neither branch, so the
                    // button keeps whatever state an earlier refresh gave it.
                    tx_lxqd_ljf.setBackgroundResource(R.drawable.task_bgs);
                    tx_lxqd_ljf.setTextColor(getResources().getColor(R.color.white));
                    tx_lxqd_ljf.setText("领积分");
                    tx_lxqd_ljf.setClickable(true);
                    tx_lxqd_ljf.setEnabled(true);
                } else if (bean.getConsecutiveSign().equals("0")) {//进行中
                    tx_lxqd_ljf.setBackgroundResource(R.drawable.sign_wc);
                    tx_lxqd_ljf.setTextColor(getResources().getColor(R.color.sign_item_w));
                    tx_lxqd_ljf.setText("进行中");
                    tx_lxqd_ljf.setClickable(false);
                    tx_lxqd_ljf.setEnabled(false);
                }
                //分享奖励
                if (bean.getShare().equals("0")) {//去分享
                    // The share flag has the opposite meaning to the streak flag: "0" means the
                    // share task is still open and the button is enabled, and "1" means it is done
                    // and the button is disabled. Other values leave the button unchanged.
                    tx_fx_ljf.setBackgroundResource(R.drawable.task_bgs);
                    tx_fx_ljf.setTextColor(getResources().getColor(R.color.white));
                    tx_fx_ljf.setText("去分享");
                    tx_fx_ljf.setClickable(true);
                    tx_fx_ljf.setEnabled(true);
                } else if (bean.getShare().equals("1")) {//已完成
                    tx_fx_ljf.setBackgroundResource(R.drawable.sign_wc);
                    tx_fx_ljf.setTextColor(getResources().getColor(R.color.sign_item_w));
                    tx_fx_ljf.setText("已完成");
                    tx_fx_ljf.setClickable(false);
                    tx_fx_ljf.setEnabled(false);
                }
                //用户类型
                if (bean.getRoleyType().equals("普通用户")) {
                    // The role text is compared with the plain-user value. That role gets 5-point
                    // labels and a 20-point seventh-day line; every other role gets 10 and 40, and
                    // also sets the streak reward label. These texts are written before qhLayout
                    // runs, so qhLayout's status labels replace them on the tiles it relabels.
                    tx_one.setText("+5积分");
                    tx_two.setText("+5积分");
                    tx_three.setText("+5积分");
                    tx_five.setText("+5积分");
                    tx_four.setText("+5积分");
                    tx_six.setText("+5积分");
                    tx_seven.setText("连续签到得20积分");
                } else {
                    tx_one.setText("+10积分");
                    tx_two.setText("+10积分");
                    tx_three.setText("+10积分");
                    tx_five.setText("+10积分");
                    tx_four.setText("+10积分");
                    tx_six.setText("+10积分");
                    tx_lxqd_jf.setText("+100积分");
                    tx_seven.setText("连续签到得40积分");
                }
                // Each list index is passed to qhLayout, which styles the tile at the same
                // position; indices past 6 match no case there and change nothing.
                for (int i = 0; i < bean.getSignList().size(); i++) {
                    qhLayout(i, bean);
                }
                // Handlers are installed after qhLayout on every successful refresh and replace
                // the previous ones, so each one captures the newest bean. Android's
                // setOnClickListener also marks the view clickable again, so on tiles that
                // qhLayout disabled, it is setEnabled(false) that keeps the handler from firing.
                linlay_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice rests on the label qhLayout wrote. The make-up label, which
                        // is set only for a past day with status "0", sends supSignature with the
                        // entry's month_day and day. Any other label, such as today's reward text,
                        // sends signQd with the day alone. Tile i always reads entry i; this tile
                        // uses index 0.
                        if (tx_one.getText().toString().trim().equals("点击补签")) {
                            supSignature(bean.getSignList().get(0).getMonth_day(), bean.getSignList().get(0).getDay());
                        } else {
                            signQd(bean.getSignList().get(0).getDay());
                        }
                    }
                });
                linlay_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tx_two.getText().toString().trim().equals("点击补签")) {
                            supSignature(bean.getSignList().get(1).getMonth_day(), bean.getSignList().get(1).getDay());
                        } else {
                            signQd(bean.getSignList().get(1).getDay());
                        }
                    }
                });
                linlay_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tx_three.getText().toString().trim().equals("点击补签")) {
                            supSignature(bean.getSignList().get(2).getMonth_day(), bean.getSignList().get(2).getDay());
                        } else {
                            signQd(bean.getSignList().get(2).getDay());
                        }
                    }
                });
                linlay_four.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tx_four.getText().toString().trim().equals("点击补签")) {
                            supSignature(bean.getSignList().get(3).getMonth_day(), bean.getSignList().get(3).getDay());
                        } else {
                            signQd(bean.getSignList().get(3).getDay());
                        }
                    }
                });
                linlay_five.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tx_five.getText().toString().trim().equals("点击补签")) {
                            supSignature(bean.getSignList().get(4).getMonth_day(), bean.getSignList().get(4).getDay());
                        } else {
                            signQd(bean.getSignList().get(4).getDay());
                        }
                    }
                });
                linlay_six.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tx_six.getText().toString().trim().equals("点击补签")) {
                            supSignature(bean.getSignList().get(5).getMonth_day(), bean.getSignList().get(5).getDay());
                        } else {
                            signQd(bean.getSignList().get(5).getDay());
                        }
                    }
                });
                // The seventh tile follows the same rule with index 6; its make-up and sign-in
                // paths match the other six.
                linlay_seven.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tx_seven.getText().toString().trim().equals("点击补签")) {
                            supSignature(bean.getSignList().get(6).getMonth_day(), bean.getSignList().get(6).getDay());
                        } else {
                            signQd(bean.getSignList().get(6).getDay());
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                // A failed load only shows the server's description; the tiles keep the state and
                // handlers from the last successful load.
                ToastUtils.show(desc);
            }
        });

    }

    /**
     * Signs in for the given day. On success the server message is shown and getList reloads; that
     * reload is how the tile reaches its signed state, since nothing here touches the views
     * directly. Errors only show the description.
     */
    public void signQd(String day) {
        String userid = SpSetting.getIdCode(SignActivity.this);
        if (TextUtils.isEmpty(userid)) {
            ToastUtils.show("数据错误，请重新登录！");
            return;
        }
        AUMSManager.getInstance().signInUp(userid, day, new ACallback<String>() {
            @Override
            public void onSuccess(String message) {
                ToastUtils.show(message);
                getList();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.show(desc);
            }
        });
    }

    /**
     * Requests a make-up sign-in for a past day. The manager call takes the date, the day and then
     * the user id, where date is the entry's month_day as passed by the tile handler. Success
     * reloads the panel through getList, like the other actions.
     */
    public void supSignature(String date, String day) {
        String userid = SpSetting.getIdCode(SignActivity.this);
        if (TextUtils.isEmpty(userid)) {
            ToastUtils.show("数据错误，请重新登录！");
            return;
        }
        AUMSManager.getInstance().supSignature(date, day, userid, new ACallback<String>() {
            @Override
            public void onSuccess(String message) {
                ToastUtils.show(message);
                getList();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.show(desc);
            }
        });
    }

    /**
     * Claims the share reward and is called only from the share dialog's onComplete. Success
     * reloads the panel, which moves the share button to its done state once the server reports
     * the share as finished.
     */
    public void receiveShareIntegral() {
        String userid = SpSetting.getIdCode(SignActivity.this);
        if (TextUtils.isEmpty(userid)) {
            ToastUtils.show("数据错误，请重新登录！");
            return;
        }
        AUMSManager.getInstance().receiveShareIntegral(userid, new ACallback<String>() {
            @Override
            public void onSuccess(String message) {
                ToastUtils.show(message);
                getList();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.show(desc);
            }
        });
    }

    /**
     * Claims the streak reward when the streak button is tapped; that button is enabled only when
     * getList saw the claimable flag. A successful claim reloads the panel so the button reflects
     * the new server flag.
     */
    public void circularSignTask() {
        String userid = SpSetting.getIdCode(SignActivity.this);
        if (TextUtils.isEmpty(userid)) {
            ToastUtils.show("数据错误，请重新登录！");
            return;
        }
        AUMSManager.getInstance().circularSignTask(userid, new ACallback<String>() {
            @Override
            public void onSuccess(String message) {
                ToastUtils.show(message);
                getList();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.show(desc);
            }
        });
    }

    /**
     * Adds nothing to the base behaviour: the panel is refreshed only by initView and the action
     * callbacks, not on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Styles the day tile at position i from list entry i of bean, where i selects which tile,
     * label and title views are written. For today's entry the tile is highlighted and enabled,
     * then switched to the signed look and disabled if its status is "1". For other days, status
     * "0" offers a make-up sign-in, "1" and "2" show signed and made-up, and "-1" shows a plain
     * disabled tile. Every branch ends in break, so no case falls into the next.
     */
    public void qhLayout(int i, SignListBean bean) {
        // Throws if i is outside the list, but getList only passes indices below the list's size.
        final SignListBean.SignListDataBean signListDataBean = bean.getSignList().get(i);
        switch (i) {
            case 0:
                // Today's tile gets the highlighted background and white text and is enabled so a
                // tap can sign in; the label keeps the role reward text that getList wrote.
                if (signListDataBean.isDayNow()) {//今天
                    linlay_one.setBackgroundResource(R.drawable.item_bgl);
                    tx_onetitle.setTextColor(getResources().getColor(R.color.white));
                    tx_one.setTextColor(getResources().getColor(R.color.white));
                    linlay_one.setEnabled(true);
                    linlay_one.setClickable(true);
                    // Status "1" for today overrides the highlight: signed background, title
                    // colours, and the tile disabled so a second sign-in cannot be sent. Any other
                    // status keeps today's tile enabled.
                    if (signListDataBean.getSign_up().equals("1")) {
                        linlay_one.setBackgroundResource(R.drawable.item_bgqd);
                        tx_one.setText("已签到");
                        tx_onetitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_one.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_one.setEnabled(false);
                        linlay_one.setClickable(false);
                    }
                    break;
                } else {
                    // This is the only branch that writes the make-up label and enables a past
                    // tile. The click handlers in getList look for exactly this text, so changing
                    // it here means changing all seven comparisons.
                    if (signListDataBean.getSign_up().equals("0")) {//补签
                        linlay_one.setBackgroundResource(R.drawable.item_bgh);
                        tx_one.setText("点击补签");
                        tx_onetitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_one.setTextColor(getResources().getColor(R.color.sign_item));
                        linlay_one.setEnabled(true);
                        linlay_one.setClickable(true);
                    } else if (signListDataBean.getSign_up().equals("1")) {//已签到
                        linlay_one.setBackgroundResource(R.drawable.item_bgqd);
                        tx_one.setText("已签到");
                        tx_onetitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_one.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_one.setEnabled(false);
                        linlay_one.setClickable(false);
                    } else if (signListDataBean.getSign_up().equals("2")) {//已补签
                        // A made-up day reuses the make-up background but is relabelled and
                        // disabled.
                        linlay_one.setBackgroundResource(R.drawable.item_bgh);
                        tx_one.setText("已补签");
                        tx_onetitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_one.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_one.setEnabled(false);
                        linlay_one.setClickable(false);
                    } else if (signListDataBean.getSign_up().equals("-1")) {//无状态
                        // Status "-1" disables the tile and restores the plain background without
                        // touching the label, so the role reward text stays.
                        linlay_one.setEnabled(false);
                        linlay_one.setClickable(false);
                        linlay_one.setBackgroundResource(R.drawable.item_bg);
                        tx_onetitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_one.setTextColor(getResources().getColor(R.color.sign_item_title));
                    }
                    // A status other than "0", "1", "2" or "-1" reaches this break with no change,
                    // so the tile keeps its look from the previous refresh or from the layout.
                    break;
                }
            // Cases 1 to 5 repeat case 0 for the second to sixth tiles, differing only in the
            // views they write.
            case 1:
                if (signListDataBean.isDayNow()) {//今天
                    linlay_two.setBackgroundResource(R.drawable.item_bgl);
                    tx_twotitle.setTextColor(getResources().getColor(R.color.white));
                    tx_two.setTextColor(getResources().getColor(R.color.white));
                    linlay_two.setEnabled(true);
                    linlay_two.setClickable(true);
                    if (signListDataBean.getSign_up().equals("1")) {
                        linlay_two.setBackgroundResource(R.drawable.item_bgqd);
                        tx_two.setText("已签到");
                        tx_twotitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_two.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_two.setEnabled(false);
                        linlay_two.setClickable(false);
                    }
                    break;
                } else {
                    if (signListDataBean.getSign_up().equals("0")) {//补签
                        linlay_two.setBackgroundResource(R.drawable.item_bgh);
                        tx_two.setText("点击补签");
                        tx_twotitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_two.setTextColor(getResources().getColor(R.color.sign_item));
                        linlay_two.setEnabled(true);
                        linlay_two.setClickable(true);
                    } else if (signListDataBean.getSign_up().equals("1")) {//已签到
                        linlay_two.setBackgroundResource(R.drawable.item_bgqd);
                        tx_two.setText("已签到");
                        tx_twotitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_two.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_two.setEnabled(false);
                        linlay_two.setClickable(false);
                    } else if (signListDataBean.getSign_up().equals("2")) {//已补签
                        linlay_two.setBackgroundResource(R.drawable.item_bgh);
                        tx_two.setText("已补签");
                        tx_twotitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_two.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_two.setEnabled(false);
                        linlay_two.setClickable(false);
                    } else if (signListDataBean.getSign_up().equals("-1")) {//不可补签
                        linlay_two.setBackgroundResource(R.drawable.item_bg);
                        tx_twotitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_two.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_two.setEnabled(false);
                        linlay_two.setClickable(false);
                    }
                    break;
                }
            case 2:
                if (signListDataBean.isDayNow()) {//今天
                    linlay_three.setBackgroundResource(R.drawable.item_bgl);
                    tx_threetitle.setTextColor(getResources().getColor(R.color.white));
                    tx_three.setTextColor(getResources().getColor(R.color.white));
                    linlay_three.setEnabled(true);
                    linlay_three.setClickable(true);
                    if (signListDataBean.getSign_up().equals("1")) {
                        linlay_three.setBackgroundResource(R.drawable.item_bgqd);
                        tx_three.setText("已签到");
                        tx_threetitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_three.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_three.setEnabled(false);
                        linlay_three.setClickable(false);
                    }
                    break;
                } else {
                    if (signListDataBean.getSign_up().equals("0")) {//补签
                        linlay_three.setBackgroundResource(R.drawable.item_bgh);
                        tx_three.setText("点击补签");
                        tx_threetitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_three.setTextColor(getResources().getColor(R.color.sign_item));
                        linlay_three.setEnabled(true);
                        linlay_three.setClickable(true);
                    } else if (signListDataBean.getSign_up().equals("1")) {//已签到
                        linlay_three.setBackgroundResource(R.drawable.item_bgqd);
                        tx_three.setText("已签到");
                        tx_threetitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_three.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_three.setEnabled(false);
                        linlay_three.setClickable(false);
                    } else if (signListDataBean.getSign_up().equals("2")) {//已补签
                        linlay_three.setBackgroundResource(R.drawable.item_bgh);
                        tx_three.setText("已补签");
                        tx_threetitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_three.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_three.setEnabled(false);
                        linlay_three.setClickable(false);
                    } else if (signListDataBean.getSign_up().equals("-1")) {//不可补签
                        linlay_three.setBackgroundResource(R.drawable.item_bg);
                        tx_threetitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_three.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_three.setEnabled(false);
                        linlay_three.setClickable(false);
                    }
                    break;
                }
            case 3:
                if (signListDataBean.isDayNow()) {//今天
                    linlay_four.setBackgroundResource(R.drawable.item_bgl);
                    tx_fourtitle.setTextColor(getResources().getColor(R.color.white));
                    tx_four.setTextColor(getResources().getColor(R.color.white));
                    linlay_four.setEnabled(true);
                    linlay_four.setClickable(true);
                    if (signListDataBean.getSign_up().equals("1")) {
                        linlay_four.setBackgroundResource(R.drawable.item_bgqd);
                        tx_four.setText("已签到");
                        tx_fourtitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_four.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_four.setEnabled(false);
                        linlay_four.setClickable(false);
                    }
                    break;
                } else {
                    if (signListDataBean.getSign_up().equals("0")) {//补签
                        linlay_four.setBackgroundResource(R.drawable.item_bgh);
                        tx_four.setText("点击补签");
                        tx_fourtitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_four.setTextColor(getResources().getColor(R.color.sign_item));
                        linlay_four.setEnabled(true);
                        linlay_four.setClickable(true);
                    } else if (signListDataBean.getSign_up().equals("1")) {//已签到
                        linlay_four.setBackgroundResource(R.drawable.item_bgqd);
                        tx_four.setText("已签到");
                        tx_fourtitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_four.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_four.setEnabled(false);
                        linlay_four.setClickable(false);
                    } else if (signListDataBean.getSign_up().equals("2")) {//已补签
                        linlay_four.setBackgroundResource(R.drawable.item_bgh);
                        tx_four.setText("已补签");
                        tx_fourtitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_four.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_four.setEnabled(false);
                        linlay_four.setClickable(false);
                    } else if (signListDataBean.getSign_up().equals("-1")) {//不可补签
                        linlay_four.setBackgroundResource(R.drawable.item_bg);
                        tx_fourtitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_four.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_four.setEnabled(false);
                        linlay_four.setClickable(false);
                    }
                    break;
                }
            case 4:
                if (signListDataBean.isDayNow()) {//今天
                    linlay_five.setBackgroundResource(R.drawable.item_bgl);
                    tx_fivetitle.setTextColor(getResources().getColor(R.color.white));
                    tx_five.setTextColor(getResources().getColor(R.color.white));
                    linlay_five.setEnabled(true);
                    linlay_five.setClickable(true);
                    if (signListDataBean.getSign_up().equals("1")) {
                        linlay_five.setBackgroundResource(R.drawable.item_bgqd);
                        tx_five.setText("已签到");
                        tx_fivetitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_five.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_five.setEnabled(false);
                        linlay_five.setClickable(false);
                    }
                    break;
                } else {
                    if (signListDataBean.getSign_up().equals("0")) {//补签
                        linlay_five.setBackgroundResource(R.drawable.item_bgh);
                        tx_five.setText("点击补签");
                        tx_fivetitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_five.setTextColor(getResources().getColor(R.color.sign_item));
                        linlay_five.setEnabled(true);
                        linlay_five.setClickable(true);
                    } else if (signListDataBean.getSign_up().equals("1")) {//已签到
                        linlay_five.setBackgroundResource(R.drawable.item_bgqd);
                        tx_five.setText("已签到");
                        tx_fivetitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_five.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_five.setEnabled(false);
                        linlay_five.setClickable(false);
                    } else if (signListDataBean.getSign_up().equals("2")) {//已补签
                        linlay_five.setBackgroundResource(R.drawable.item_bgh);
                        tx_five.setText("已补签");
                        tx_fivetitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_five.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_five.setEnabled(false);
                        linlay_five.setClickable(false);
                    } else if (signListDataBean.getSign_up().equals("-1")) {//不可补签
                        linlay_five.setBackgroundResource(R.drawable.item_bg);
                        tx_fivetitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_five.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_five.setEnabled(false);
                        linlay_five.setClickable(false);
                    }
                    break;
                }
            case 5:
                if (signListDataBean.isDayNow()) {//今天
                    linlay_six.setBackgroundResource(R.drawable.item_bgl);
                    tx_sixtitle.setTextColor(getResources().getColor(R.color.white));
                    tx_six.setTextColor(getResources().getColor(R.color.white));
                    linlay_six.setEnabled(true);
                    linlay_six.setClickable(true);
                    if (signListDataBean.getSign_up().equals("1")) {
                        linlay_six.setBackgroundResource(R.drawable.item_bgqd);
                        tx_six.setText("已签到");
                        tx_sixtitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_six.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_six.setEnabled(false);
                        linlay_six.setClickable(false);
                    }
                    break;
                } else {
                    if (signListDataBean.getSign_up().equals("0")) {//补签
                        linlay_six.setBackgroundResource(R.drawable.item_bgh);
                        tx_six.setText("点击补签");
                        tx_sixtitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_six.setTextColor(getResources().getColor(R.color.sign_item));
                        linlay_six.setEnabled(true);
                        linlay_six.setClickable(true);
                    } else if (signListDataBean.getSign_up().equals("1")) {//已签到
                        linlay_six.setBackgroundResource(R.drawable.item_bgqd);
                        tx_six.setText("已签到");
                        tx_sixtitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_six.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_six.setEnabled(false);
                        linlay_six.setClickable(false);
                    } else if (signListDataBean.getSign_up().equals("2")) {//已补签
                        linlay_six.setBackgroundResource(R.drawable.item_bgh);
                        tx_six.setText("已补签");
                        tx_sixtitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_six.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_six.setEnabled(false);
                        linlay_six.setClickable(false);
                    } else if (signListDataBean.getSign_up().equals("-1")) {//不可补签
                        linlay_six.setBackgroundResource(R.drawable.item_bg);
                        tx_sixtitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_six.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_six.setEnabled(false);
                        linlay_six.setClickable(false);
                    }
                    break;
                }
            // The seventh tile uses its own pair of backgrounds for today and for status "-1"; the
            // signed, make-up and made-up states share the other tiles' drawables.
            case 6:
                if (signListDataBean.isDayNow()) {//今天
                    linlay_seven.setBackgroundResource(R.drawable.sign_item_dbg_l);
                    tx_seventitle.setTextColor(getResources().getColor(R.color.white));
                    tx_seven.setTextColor(getResources().getColor(R.color.white));
                    linlay_seven.setEnabled(true);
                    linlay_seven.setClickable(true);
                    if (signListDataBean.getSign_up().equals("1")) {
                        linlay_seven.setBackgroundResource(R.drawable.item_bgqd);
                        tx_seven.setText("已签到");
                        tx_seventitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_seven.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_seven.setEnabled(false);
                        linlay_seven.setClickable(false);
                    }
                    break;
                } else {
                    if (signListDataBean.getSign_up().equals("0")) {//补签
                        linlay_seven.setBackgroundResource(R.drawable.item_bgh);
                        tx_seven.setText("点击补签");
                        tx_seventitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_seven.setTextColor(getResources().getColor(R.color.sign_item));
                        linlay_seven.setEnabled(true);
                        linlay_seven.setClickable(true);
                    } else if (signListDataBean.getSign_up().equals("1")) {//已签到
                        linlay_seven.setBackgroundResource(R.drawable.item_bgqd);
                        tx_seven.setText("已签到");
                        tx_seventitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_seven.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_seven.setEnabled(false);
                        linlay_seven.setClickable(false);
                    } else if (signListDataBean.getSign_up().equals("2")) {//已补签
                        linlay_seven.setBackgroundResource(R.drawable.item_bgh);
                        tx_seven.setText("已补签");
                        tx_seventitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_seven.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_seven.setEnabled(false);
                        linlay_seven.setClickable(false);
                    } else if (signListDataBean.getSign_up().equals("-1")) {//不可补签
                        // Plain state for the seventh tile. As in the other cases the label is
                        // left alone, so it keeps the streak reward line from getList.
                        linlay_seven.setBackgroundResource(R.drawable.sign_item_dbg);
                        tx_seventitle.setTextColor(getResources().getColor(R.color.sign_item_title));
                        tx_seven.setTextColor(getResources().getColor(R.color.sign_item_title));
                        linlay_seven.setEnabled(false);
                        linlay_seven.setClickable(false);
                    }
                    break;
                }
        }
    }
}
