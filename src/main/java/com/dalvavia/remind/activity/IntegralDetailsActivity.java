/*
 * Shows one goods item described by intent extras and lets the user exchange points for it.
 * initView fills the texts and image banner from the extras, then calls checkIntegralEnough. Only
 * when the server answers "1" does the exchange button get a listener, which calls redeemGoods.
 * After a successful exchange the button is greyed out and disabled, and a contact view appears
 * that opens a chat through a URI scheme if the named package is installed. Both server calls
 * first check for a stored user id and show a toast instead of calling when it is empty.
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
import com.dalvavia.remind.view.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.Arrays;
import java.util.List;

/**
 * Description： 积分详情
 */
public class IntegralDetailsActivity extends BaseActivity {
    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.tx_ljdh)
    TextView tx_ljdh;
    @Bind(R.id.tx_title)
    TextView tx_title;
    @Bind(R.id.tx_content)
    TextView tx_content;
    @Bind(R.id.tx_jf)
    TextView tx_jf;
    @Bind(R.id.linlay_qq)
    TextView linlay_qq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jf_details);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The "url" extra is a comma-separated image list, and each piece becomes one banner page.
        // For example "a.jpg,b.jpg" gives two pages, and a string with no comma gives one.
        List<String> images = Arrays.asList(getIntent().getStringExtra("url").split(","));
        tx_title.setText(getIntent().getStringExtra("title"));
        tx_content.setText(getIntent().getStringExtra("content"));
        tx_jf.setText(getIntent().getStringExtra("price"));
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.isAutoPlay(true);
        // The banner waits 3000 ms between pages while auto-playing.
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        // start comes after the loader and images are set, so the banner begins with the full
        // configuration.
        banner.start();
        // The listener is empty, so tapping a banner page does nothing.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        // This runs last, so the button's state is decided after the rest of the screen is filled.
        checkIntegralEnough();
    }

    @OnClick({R.id.linlay_back})
    public void onClickButton(View v) {
        switch (v.getId()) {
            case R.id.linlay_back:
                finish();
                break;
        }
    }

    //查询积分是否足够兑换
    public void checkIntegralEnough() {
        String userId = SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            // The "id" extra is the goods id that IntegralActivity put into the intent.
            AUMSManager.getInstance().WeatherIntegralEnough(userId, getIntent().getStringExtra("id"),
                    new ACallback<String>() {
                        @Override
                        public void onSuccess(String item) {
                            // Any answer other than "1" greys out the button and attaches no
                            // listener, so taps on it do nothing.
                            if (item.equals("1")) {
                                tx_ljdh.setBackgroundResource(R.drawable.qd);
                                tx_ljdh.setText("立即兑换");
                                tx_ljdh.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        redeemGoods();
                                    }
                                });
                            } else {
                                tx_ljdh.setBackgroundResource(R.drawable.qd_hui);
                                // Both branches use the same label; only the background and the
                                // listener differ.
                                tx_ljdh.setText("立即兑换");
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {
                            ToastUtils.show(desc);
                        }
                    });
        }
    }

    //兑换商品
    public void redeemGoods() {
        String userId = SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            AUMSManager.getInstance().RedeemGoods(userId, getIntent().getStringExtra("id"),
                    new ACallback<String>() {
                        @Override
                        public void onSuccess(String item) {
                            // The server's reply text is shown directly as the success message.
                            ToastUtils.show(item);
                            tx_ljdh.setBackgroundResource(R.drawable.qd_hui);
                            tx_ljdh.setText("立即兑换");
                            // Removing the listener and disabling the button keeps the exchange
                            // from being sent twice from this screen.
                            tx_ljdh.setOnClickListener(null);
                            tx_ljdh.setEnabled(false);
                            // The contact view only becomes visible after a successful exchange.
                            linlay_qq.setVisibility(View.VISIBLE);
                            linlay_qq.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The package check runs before ACTION_VIEW, because starting
                                    // an intent for a custom scheme with no handler throws
                                    // ActivityNotFoundException.
                                    if (isPlatformInstalled(IntegralDetailsActivity.this, "com.tencent.mobileqq")) {
                                        // The contact number comes from the kf_qq string resource.
                                        String url = "mqqwpa://im/chat?chat_type=wpa&uin="+getString(R.string.kf_qq);
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                    }else{
                                        Toast.makeText(IntegralDetailsActivity.this,"检测到QQ未安装",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(int code, String desc) {
                            ToastUtils.show(desc);
                        }
                    });
        }
    }

    /**
     * 描述: 判断软件是否安装.
     * @param packageName
     * 对应的包名：
     * 新浪微博 com.sina.weibo
     * QQ空间 com.qzone
     * 微信 com.tencent.mm
     * QQ com.tencent.mobileqq
     */
    public boolean isPlatformInstalled(Context context, String packageName) {
        // getApplicationInfo throws NameNotFoundException for a package that is not installed, and
        // the catch turns that into false. Flags of 0 request no extra metadata.
        boolean installed = false;
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(packageName, 0);
            if (info != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
