/*
 * Builds the home screen: an advertisement banner, a two-page pager switched by both a TabLayout
 * and two text labels, an expandable row of shortcut icons, a date label with the weather, a
 * red-dot indicator and an app-update flow. onCreateView binds the views, starts the update check
 * and sets up the icons, weather, tabs and banner; onResume refreshes the red dot each time.
 * Network replies arrive through AUMSManager callbacks that first check whether the bound views or
 * the activity still exist, because onDestroyView nulls the fields. The update runs checkUpdata,
 * showUpdateDialog, downFile and downFile1, then ends in downSuccess or downFial; these steps
 * share progressDialog across threads and one APK file in the cache directory.
 */
package com.dalvavia.remind.fragment;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.tu.loadingdialog.LoadingDailog;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.dalvavia.remind.R;
import com.dalvavia.remind.activity.EditWebActivity;
import com.dalvavia.remind.activity.HomeDetailsActivity;
import com.dalvavia.remind.activity.IntimacyViewPagerActivity;
import com.dalvavia.remind.activity.MyBannerActivity;
import com.dalvavia.remind.activity.YuyinActivity;
import com.dalvavia.remind.bean.AdverBean;
import com.dalvavia.remind.bean.LoginBean;
import com.dalvavia.remind.bean.LoginBeanEvent;
import com.dalvavia.remind.bean.UpdateInfo;
import com.dalvavia.remind.bean.WeatherDetailBean;
import com.dalvavia.remind.bean.WhetherBean;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.DateUtils;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.view.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment {

    @Bind(R.id.relay_bg)
    RelativeLayout relayBg;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.orderListTab)
    TabLayout tabLayout;
    @Bind(R.id.mViewPager)
    ViewPager viewpager;
    @Bind(R.id.tab_item_name1)
    TextView tab_item_name1;
    @Bind(R.id.tab_item_name2)
    TextView tab_item_name2;
    @Bind(R.id.imageAdd)
    ImageView image_add;
    @Bind(R.id.image_wztx)
    ImageView image_wztx;
    @Bind(R.id.image_yybb)
    ImageView image_yybb;
    @Bind(R.id.image_bj)
    ImageView image_bj;
    @Bind(R.id.tx_wekk)
    TextView tx_wekk;
    @Bind(R.id.linlay_right)
    LinearLayout linlay_right;
    @Bind(R.id.image_list)
    ImageView image_list;
    @Bind(R.id.image_tq)
    ImageView image_tq;
    @Bind(R.id.image_hd)
    ImageView image_hd;
    @Bind(R.id.tx_weahter)
    TextView tx_weahter;

    private View contextView;
    /**
     * Reassigned for every tab touched, so it only ever holds the name view of the last tab
     * handled; it is used as a scratch reference.
     */
    private ViewHolder holder;
    /**
     * tabs and fragmentList are parallel: index i of each gives the title and the page of pager
     * position i, and the adapter reads both.
     */
    private List<String> tabs = new ArrayList<>();
    /**
     * A raw list, so getItem casts each entry back to Fragment.
     */
    ArrayList fragmentList = new ArrayList<>();
    private AutoTransition autoTransition;
    /**
     * True means the shortcut row is collapsed, so the first tap on image_add expands it.
     */
    private boolean isAnim = true;
    private int width;
    private int all = 0;
    LoadingDailog.Builder loadBuilder;
    LoadingDailog dialog;
    /**
     * Created in downFile and used by setMax, downLoading, downSuccess and downFial. Those methods
     * post to the main thread because the download reports from OkHttp's worker thread.
     */
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        contextView = inflater.inflate(R.layout.home_fragment, container, false);
        // Binding must come before every call below, since each of them touches @Bind fields.
        ButterKnife.bind(this, contextView);
        // Only starts a request; its dialog appears whenever the reply arrives, regardless of the
        // setup that follows.
        checkUpdata();
        initView();
        initViewPager();///加载切换窗口
        initBanner();
        initOnclik();
        return contextView;
    }

    /**
     * Asks the server whether to show the red dot on image_hd: a result of 0 hides it, 1 shows it
     * and any other value leaves its visibility as it was. Called from onResume, so the dot is
     * refreshed whenever the fragment comes back into view.
     */
    private void whetherRedSpot() {
        String userId = SpSetting.getIdCode(getActivity());

        // Each request in this class that needs a user id stops here with a toast when none is
        // stored, so nothing is sent without an id.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u5c1d\u8bd5\u91cd\u65b0\u767b\u5f55\uff01");
        } else {
            AUMSManager.getInstance().whetherRedSpot(userId, new ACallback<WhetherBean>() {
                @Override
                public void onSuccess(WhetherBean whetherBean) {
                    if (image_hd == null) return; // the view is gone: the user left before the reply
                    if (whetherBean.getResult() == 0) {
                        image_hd.setVisibility(View.GONE);
                    } else if (whetherBean.getResult() == 1) {
                        image_hd.setVisibility(View.VISIBLE);
                    }

                }

                // Errors are ignored, leaving the dot as it was.
                @Override
                public void onError(int code, String desc) {

                }
            });
        }
    }

    /**
     * Wires the shortcut icons and fills the date and weather labels. image_add toggles the row,
     * and each of the other three icons opens its own activity. image_list first checks the
     * account through getInfo.
     */
    public void initView() {
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        image_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips before the animation starts, so each tap alternates expand and
                // collapse even while the previous transition is still running.
                if (isAnim) {
                    isAnim = false;
                    initExpand();
                } else {
                    isAnim = true;
                    initClose();
                }
            }
        });
        image_wztx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getActivity(), HomeDetailsActivity.class);
                startActivity(in);
            }
        });
        image_yybb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getActivity(), YuyinActivity.class);
                startActivity(in);
            }
        });
        image_bj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getActivity(), EditWebActivity.class);
                startActivity(in);
            }
        });
        image_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getInfo();
            }
        });
        // String concatenation turns the result into text whatever its type before setText.
        tx_wekk.setText(DateUtils.getWeek() + "");
        getWeather();
    }

    /**
     * Fetches the user's profile before opening IntimacyViewPagerActivity. An account whose
     * isTourist flag is "1" only gets a toast; every other value opens the activity. On failure
     * the server's description is toasted unchanged.
     */
    private void getInfo() {
        String userId = SpSetting.getIdCode(getActivity());

        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u5c1d\u8bd5\u91cd\u65b0\u767b\u5f55\uff01");
        } else {
            AUMSManager.getInstance().findPersonalCenterUserInformation(userId, new ACallback<LoginBean>() {
                @Override
                public void onSuccess(LoginBean loginBean) {
                    if (getActivity() == null) return; // the user left before the reply
                    if (loginBean.getIsTourist().equals("1")) {
                        ToastUtils.show("\u60a8\u5f53\u524d\u672a\u767b\u5f55\uff0c\u8bf7\u5148\u53bb\u767b\u5f55");
                    } else {
                        Intent intent = new Intent(getActivity(), IntimacyViewPagerActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtils.show(desc);
                }
            });
        }

    }


    /**
     * Expands the shortcut row: shows the three icons, gives the row fresh MATCH_PARENT by
     * WRAP_CONTENT params, then fixes its height at 36 dp. The fresh params drop the 36 dp width
     * set by initClose, so the row spans its parent.
     */
    public void initExpand() {
        image_yybb.setVisibility(View.VISIBLE);
        image_bj.setVisibility(View.VISIBLE);
        image_wztx.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linlay_right.setLayoutParams(params);
        // getLayoutParams returns the same object just passed to setLayoutParams, so only its
        // height changes here.
        LinearLayout.LayoutParams LayoutParams1 = (LinearLayout.LayoutParams) linlay_right.getLayoutParams();
        LayoutParams1.height = dip2px(36);
        linlay_right.setLayoutParams(LayoutParams1);
        // Called after the changes but before the next layout pass, so the transition still
        // captures the old bounds and animates to the new ones over 500 ms.
        beginDelayedTransition(linlay_right);
    }

    /**
     * Reverses initExpand: hides the three icons and shrinks the row to a 36 dp square. It keeps
     * the current params object and that object's other settings.
     */
    private void initClose() {
        image_yybb.setVisibility(View.GONE);
        image_bj.setVisibility(View.GONE);
        image_wztx.setVisibility(View.GONE);
        LinearLayout.LayoutParams LayoutParams1 = (LinearLayout.LayoutParams) linlay_right.getLayoutParams(); //取控件当前的布局参数
        // At density 1.5, 36 dp becomes 36 × 1.5 + 0.5 = 54.5, which truncates to 54 pixels.
        LayoutParams1.width = dip2px(36);
        LayoutParams1.height = dip2px(36);
        linlay_right.setLayoutParams(LayoutParams1);
        beginDelayedTransition(linlay_right);
    }


    /**
     * The two labels act as a second tab bar: each restyles both labels and moves the pager.
     * Moving the pager also selects the matching TabLayout tab through setupWithViewPager, whose
     * listener then calls initTabSelect again with the same value.
     */
    public void initOnclik() {
        tab_item_name1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initTabSelect(true);
                viewpager.setCurrentItem(0);
            }
        });
        tab_item_name2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initTabSelect(false);
                viewpager.setCurrentItem(1);
            }
        });

    }


    /**
     * Order matters here. initFragment fills tabs and fragmentList, which the adapter's getCount
     * and getPageTitle read. The TabLayout is linked to the pager before the adapter is set, so it
     * builds one tab per page title once the adapter arrives. initTabView runs last so that
     * getTabAt finds those tabs.
     */
    public void initViewPager() {
        // getChildFragmentManager makes the two pages children of this fragment, tying them to its
        // lifecycle rather than the activity's.
        MPagerAdapter mPagerAdapter = new MPagerAdapter(getChildFragmentManager());
        initFragment();
        tabLayout.setupWithViewPager(viewpager);
        viewpager.setAdapter(mPagerAdapter);
        initTabView();
    }

    /**
     * Loads the advertisement list and feeds its picture URLs to the banner, which auto-plays
     * every 3000 ms with a centred indicator. The URL list is built in the same order as
     * adverBeanList, so a click's position indexes straight back into that list for the advert's
     * name and link.
     */
    public void initBanner() {

        String userId = SpSetting.getIdCode(getActivity());

        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u5c1d\u8bd5\u91cd\u65b0\u767b\u5f55\uff01");
        } else {
            AUMSManager.getInstance().findAdvertise(userId, "2", new ACallback<List<AdverBean>>() {
                @Override
                public void onSuccess(final List<AdverBean> adverBeanList) {
                    if (banner == null) return; // the view is gone: the user left before the reply
                    banner.setImageLoader(new GlideImageLoader());
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < adverBeanList.size(); i++) {
                        list.add(adverBeanList.get(i).getPictureUrl());
                    }
                    banner.setImages(list);
                    banner.isAutoPlay(true);
                    banner.setDelayTime(3000);
//设置指示器的位置居中
                    banner.setIndicatorGravity(BannerConfig.CENTER);
                    // start comes after all the settings, so the banner begins with its images,
                    // delay and indicator already in place.
                    banner.start();
                    // The listener keeps this reply's list, so positions refer to the adverts the
                    // banner was started with.
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            //有广告链接时跳转
                            if (!TextUtils.isEmpty(adverBeanList.get(position).getAdvertiseUrl())) {
                                // title and url are the extras this launch supplies; an advert
                                // without a link does nothing on click.
                                Intent intent = new Intent(getActivity(), MyBannerActivity.class);
                                intent.putExtra("title", adverBeanList.get(position).getName());
                                intent.putExtra("url", adverBeanList.get(position).getAdvertiseUrl());
                                startActivity(intent);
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
     * Registers for EventBus events once. The isRegistered check stops a recreated view from
     * registering the same instance again, which EventBus would reject with an exception.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(LoginBeanEvent loginBeanEvent) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Converts dp to pixels from densityDpi using integer arithmetic, which truncates. For
     * example, 36 dp at 420 dpi is 36 × 420 / 160 = 94.5, giving 94, whereas dip2px rounds and can
     * differ by one pixel.
     */
    private int getPixelsFromDp(int size) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi * size / DisplayMetrics.DENSITY_DEFAULT;
    }

    private void getHomeInfo() {
        String phone = SpSetting.getLastLoginPhone(getActivity());
        if (TextUtils.isEmpty(phone)) {
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        whetherRedSpot();
    }

    /**
     * The loading dialog is cancelable, including by a touch outside it, so the user can close it
     * without showDismis.
     */
    public void showDialog(String text) {
        loadBuilder = new LoadingDailog.Builder(getActivity())
                .setMessage(text)
                .setCancelable(true)
                .setCancelOutside(true);
        if (dialog == null)
            dialog = loadBuilder.create();
        dialog.show();
    }

    /**
     * Does nothing before the first showDialog, since dialog is still null then.
     */
    public void showDismis() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Serves pages and titles straight from fragmentList and tabs, which must stay the same
     * length: getCount follows fragmentList while getPageTitle indexes tabs.
     */
    class MPagerAdapter extends FragmentPagerAdapter {

        public MPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when its fragment manager holds no fragment
            // for the position yet; otherwise it reuses the fragment it already holds.
            return (Fragment) fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged treat every page as removed and rebuild it.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position);
        }
    }


    /**
     * Titles and pages are added in pairs, so tabs.get(i) labels fragmentList.get(i).
     */
    private void initFragment() {
        if (!tabs.isEmpty()) return; // a recreated view keeps the tabs and pages it had
        tabs.add("\u65e5\u7a0b\u63d0\u9192");
        tabs.add("\u7b14\u8bb0");
        fragmentList.add(new HomeOneFragment());
        fragmentList.add(new HomeTwoFragment());
    }

    /**
     * Replaces each tab's default view with home_tab_item and writes the title into its
     * tab_item_name text, and tab 0 starts selected both in the labels and in its tab view. The
     * listener then marks the newly selected tab's text as selected, clears the tab that lost
     * selection, and keeps both the labels and the pager in step.
     */
    private void initTabView() {
        holder = null;
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // getTabAt returns null when the tabs have not been built, so this line relies on
            // initViewPager having set the adapter first.
            tab.setCustomView(R.layout.home_tab_item);
            holder = new ViewHolder(tab.getCustomView());
            holder.mTabItemName.setText(tabs.get(i));
            if (i == 0) {
                initTabSelect(true);
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextSize(13);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only positions 0 and 1 restyle the labels; a third page would leave them
                // unchanged.
                if (tab.getPosition() == 0) {
                    initTabSelect(true);
                }
                if (tab.getPosition() == 1) {
                    initTabSelect(false);
                }
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextSize(13);
                // ViewPager ignores a request for the page it already shows, so this does not loop
                // back when a swipe was what selected the tab.
                viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(false);
                // Selected and unselected states both use size 13, so only the selected flag
                // changes how a tab's text looks.
                holder.mTabItemName.setTextSize(13);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * desc:获取天气
     */
    public void getWeather() {

        // Sends the stored id together with a location query built from the saved coordinates. On
        // reply, the label shows the condition text and the temperature followed by a unit sign,
        // and tianqi picks the icon for the condition code.
        String appId = SpSetting.getIdCode(getActivity());

        if (TextUtils.isEmpty(appId)) {
            ToastUtils.show("\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01");
        } else {
            AUMSManager.getInstance().refWeather(appId, "location=" + SpSetting.getLatLong(getActivity()), new ACallback<WeatherDetailBean.DataBean.NowBean>() {
                @Override
                public void onSuccess(final WeatherDetailBean.DataBean.NowBean nowBean) {
                    if (tx_weahter == null) return; // the view is gone: the user left before the reply
                    tx_weahter.setText(nowBean.getCond_txt() + "  " + nowBean.getTmp() + "\u2103");
                    // Runs only after the view check above, because tianqi writes to image_tq.
                    tianqi(nowBean.getCond_code());
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtils.show(desc);
                }
            });
        }
    }

    /**
     * Styles the two labels as a pair: the chosen one gets the home_select background with white
     * text, the other gets bai_25bg with linecolor text. Each branch sets all four properties, so
     * the result never depends on the previous state.
     */
    public void initTabSelect(boolean firstTab) {
        if (firstTab) {
            tab_item_name1.setBackgroundResource(R.drawable.home_select);
            tab_item_name1.setTextColor(getActivity().getResources().getColor(R.color.white));
            tab_item_name2.setBackgroundResource(R.drawable.bai_25bg);
            tab_item_name2.setTextColor(getActivity().getResources().getColor(R.color.linecolor));
        } else {
            tab_item_name2.setBackgroundResource(R.drawable.home_select);
            tab_item_name2.setTextColor(getActivity().getResources().getColor(R.color.white));
            tab_item_name1.setBackgroundResource(R.drawable.bai_25bg);
            tab_item_name1.setTextColor(getActivity().getResources().getColor(R.color.linecolor));
        }
    }


    /**
     * android.transition exists from API 19, hence the KITKAT target. Each call makes a new 500 ms
     * AutoTransition that animates every change inside view on its next layout.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void beginDelayedTransition(ViewGroup view) {
        autoTransition = new AutoTransition();
        autoTransition.setDuration(500);
        TransitionManager.beginDelayedTransition(view, autoTransition);
    }


    /**
     * Wraps one tab's custom view; only mTabItemName is looked up, by the tab_item_name id inside
     * home_tab_item.
     */
    class ViewHolder {
        TextView mTabItemName, mTabItemTime;

        ViewHolder(View tabView) {
            mTabItemName = tabView.findViewById(R.id.tab_item_name);
        }
    }


    /**
     * Asks the server for the latest version and shows the update dialog only when that version is
     * newer than this app's versionName. If the package lookup fails, now_version stays empty and
     * compareVersions treats it as 0, so any non-zero server version counts as newer.
     */
    private void checkUpdata() {
        AUMSManager.getInstance().getVersionInfo("\u5b89\u5353", new ACallback<UpdateInfo>() {
            @Override
            public void onSuccess(final UpdateInfo updateInfo) {
                if (getActivity() == null) return; // the user left before the reply
                String now_version = "";
                try {
                    PackageManager manager = getActivity().getPackageManager();
                    PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(),
                            0);
                    now_version = info.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // For example, compareVersions("2.0.1", "2.0") reaches i = 2 with m = 1 and n = 0
                // and returns 1, so the dialog shows.
                if (compareVersions(updateInfo.getVersionCode(), now_version) > 0) {
                    showUpdateDialog(updateInfo);
                }
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.show(desc);
            }
        });
    }


    /**
     * Compares two dotted versions part by part as numbers, so "1.10" is newer than "1.9" and
     * "1.2" equals "1.2.0"; a missing or empty part counts as 0.
     */
    private static int compareVersions(String a, String b) {
        // split keeps a leading empty part, so ".5" yields an empty part and "5". A part that is
        // not an integer, such as "1a", makes parseInt throw NumberFormatException.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int n = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            // The first differing part decides; later parts are never read.
            if (m != n) return m < n ? -1 : 1;
        }
        return 0;
    }

    /**
     * Streams the APK at url into jianyan.apk in the cache directory, overwriting any earlier
     * copy, and reports through setMax and downLoading, then downSuccess or downFial. The callback
     * runs on OkHttp's worker thread, which is why each of those methods posts to the UI thread.
     */
    public void downFile1(String url) {
        Log.d("SettingPresenter", "downFile: ");

        get(url, new Callback
                () {
            @Override
            public void onFailure(Call call, IOException e) {
                downFial();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    // contentLength is the size from the response headers, so the bar's maximum
                    // and the byte totals sent by downLoading share one unit.
                    setMax(total);

                    if (is != null) {
                        Log.d("SettingPresenter", "onResponse: \u4e0d\u4e3a\u7a7a");
                        // The app's private cache: no other app can replace the package there
                        File file = new File(getActivity().getCacheDir(), "jianyan.apk");
                        fos = new FileOutputStream(file);
                        // read returns at most 1024 bytes per call. A 2500-byte body might arrive
                        // as 1024, 1024 and 452, giving progress 1024, 2048 and 2500 before -1
                        // ends the loop.
                        byte[] buf = new byte[1024];
                        int ch = -1;
                        int process = 0;
                        while ((ch = is.read(buf)) != -1) {
                            fos.write(buf, 0, ch);
                            process += ch;
                            downLoading(process);
                        }
                    }
                    fos.flush();
                    if (fos != null) {
                        fos.close();
                    }
                    // Reached only once the file has been written and closed; any exception above
                    // goes to downFial instead.
                    downSuccess();

                } catch (Exception e) {
                    downFial();
                    Log.d("SettingPresenter", e.toString());

                } finally {
                    // These closes run on every path and ignore close errors; closing fos again
                    // after the explicit close above has no further effect.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }

            }
        });
    }

    /**
     * Sends an asynchronous GET for address on a new OkHttpClient. enqueue returns at once, and
     * the callback later receives the response or the failure on a background thread.
     */
    public void get(String address, Callback callback) {
        OkHttpClient client = new OkHttpClient();//创建OkHttpClient对象。
        FormBody.Builder formBody = new FormBody.Builder();//创建表单请求体
        formBody.build();
        Request request = new Request.Builder()
                .url(address)
                .build();//创建Request
        Call call = client.newCall(request);//将Request封装为Call
        call.enqueue(callback);
    }


    /**
     * Posts the toast to the UI thread so callers on any thread can use it; getActivity must still
     * be non-null at call time.
     */
    public void showError(final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Shows the server's title and content in a dialog that back and outside touches cannot
     * dismiss. When isMustUpdate is true there is only a confirm button, so the user's only choice
     * is to download. Otherwise the left button just closes the dialog and the right one
     * downloads.
     */
    public void showUpdateDialog(final UpdateInfo updateInfo) {
        getActivity().runOnUiThread(new Runnable() {
            private BounceTopEnter mBasIn;
            private SlideBottomExit mBasOut;

            @Override
            public void run() {
                mBasIn = new BounceTopEnter();
                mBasOut = new SlideBottomExit();
                if (updateInfo.isMustUpdate() == true) {
                    final MaterialDialog dialog = new MaterialDialog(getActivity());
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog
                            .btnNum(1)
                            .title(updateInfo.getTitle())
                            .content(updateInfo.getContent())
                            .btnText("\u786e\u5b9a")
                            .showAnim(mBasIn)
                            .dismissAnim(mBasOut)
                            .show();
                    dialog.setOnBtnClickL(
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    // Any storage state other than MEDIA_MOUNTED, such as
                                    // unmounted or read-only, shows a toast and skips the
                                    // download; the dialog closes either way.
                                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                        downFile(updateInfo.getUrl());
                                    } else {
                                        Toast.makeText(getActivity(), "SD\u5361\u4e0d\u53ef\u7528\uff0c\u8bf7\u63d2\u5165SD\u5361", Toast.LENGTH_LONG).show();
                                    }

                                    dialog.dismiss();
                                }
                            });
                } else {
                    final MaterialDialog dialog = new MaterialDialog(getActivity());
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog
                            .btnNum(2)
                            .title(updateInfo.getTitle())
                            .content(updateInfo.getContent())
                            .btnText("\u53d6\u6d88", "\u786e\u5b9a")
                            .showAnim(mBasIn)
                            .dismissAnim(mBasOut)
                            .show();

                    dialog.setOnBtnClickL(
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    Log.i("=======", "left");
                                    dialog.dismiss();
                                }
                            },
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {


                                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                        downFile(updateInfo.getUrl());
                                    } else {
                                        Toast.makeText(getActivity(), "SD\u5361\u4e0d\u53ef\u7528\uff0c\u8bf7\u63d2\u5165SD\u5361", Toast.LENGTH_LONG).show();
                                    }
                                    dialog.dismiss();
                                }
                            });
                }
            }
        });

    }


    /**
     * The progress dialog must exist before downFile1 starts, because every progress callback
     * dereferences progressDialog. Each call makes a new dialog and replaces the field.
     */
    public void downFile(String url) {

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("\u6b63\u5728\u4e0b\u8f7d");
        progressDialog.setMessage("\u8bf7\u7a0d\u5019...");
        progressDialog.setProgress(0);
        progressDialog.show();
        downFile1(url);
        Log.d("SettingActivity", "downFile: ");
    }


    /**
     * Maps a numeric condition code to a weather icon on image_tq, with several codes sharing one
     * icon. A null or empty code leaves the icon unchanged, and a non-numeric code makes parseInt
     * throw. Any code not listed gets the same icon as 100.
     */
    public void tianqi(String tianq) {
        if (!TextUtils.isEmpty(tianq)) {
            switch (Integer.parseInt(tianq)) {
                case 100://晴天
                    image_tq.setBackgroundResource(R.drawable.weather_icon__qingtian);
                    break;
                case 101://多云 101
                case 102://少云 102
                case 103://晴间多云 103
                case 104://阴 104
                    image_tq.setBackgroundResource(R.drawable.weather_icon__duoyun);
                    break;
                case 200://有风 200
                case 201://平静 201
                case 202://微风 202
                case 203://和风 203
                case 204://清风 204
                    image_tq.setBackgroundResource(R.drawable.weather_icon__xiaofeng);
                    break;
                case 205://强风/劲风 205
                case 206://疾风 206
                case 207://大风 207
                    image_tq.setBackgroundResource(R.drawable.weather_icon__dafeng);
                    break;
                case 208://烈风 208
                case 209://风暴 209
                case 210://狂爆风 210
                case 211://飓风 211
                case 212://龙卷风 212
                case 213://热带风暴 213
                    image_tq.setBackgroundResource(R.drawable.weather_icon__taifeng);
                    break;
                case 300://阵雨 300
                case 301://强阵雨 301
                case 302://雷阵雨 302
                case 303://强雷阵雨 303
                    image_tq.setBackgroundResource(R.drawable.weather_icon__leizhenyu);
                    break;
                case 304://雷阵雨伴有冰雹
                    image_tq.setBackgroundResource(R.drawable.weather_icon__bingbao);
                    break;
                case 305://小雨 305
                case 308://极端降雨 308
                case 309://毛毛雨/细雨 309
                case 314://小到中雨 314
                    image_tq.setBackgroundResource(R.drawable.weather_icon__xiaoyu);
                    break;
                case 306://中雨 306
                case 310://暴雨 310
                case 311://大暴雨 311
                case 313://冻雨 313
                case 315://中到大雨 315
                case 316://大到暴雨 316
                    image_tq.setBackgroundResource(R.drawable.weather_icon__zhongyu);
                    break;
                case 307://大雨 307
                case 312://特大暴雨 312
                case 317://暴雨到大暴雨 317
                case 318://大暴雨到特大暴雨 318
                case 399://雨 399
                    image_tq.setBackgroundResource(R.drawable.weather_icon__dayu);
                    break;
                case 400://小雪 400
                case 401://中雪 401
                case 407://阵雪 407
                case 408://小到中雪
                    image_tq.setBackgroundResource(R.drawable.weather_icon__xiaoxue);
                    break;
                case 402://大雪 402
                case 409://中到大雪
                    image_tq.setBackgroundResource(R.drawable.weather_icon__zhongxue);
                    break;
                case 403://暴雪 403
                case 410://大到暴雪
                case 499://雪 499
                    image_tq.setBackgroundResource(R.drawable.weather_icon__daxue);
                    break;
                case 404://雨夹雪 404
                case 405://雨雪天气 405
                case 406://阵雨夹雪 406
                    image_tq.setBackgroundResource(R.drawable.weather_icon__yujiaxue);
                    break;
                case 500://薄雾 500
                case 501://雾 501
                case 502://霾 502
                case 509://浓雾 509
                case 510://强浓雾 510
                case 511://中度霾 511
                case 512://重度霾 512
                case 513://严重霾 513
                case 514://大雾 514
                case 515://特强浓雾 515
                    image_tq.setBackgroundResource(R.drawable.weather_icon__wu);
                    break;
                case 503://扬沙 503
                case 504://浮尘 504
                case 507://沙尘暴 507
                case 508://强沙尘暴 508
                    image_tq.setBackgroundResource(R.drawable.weather_icon__scb);
                    break;
                // This branch also covers codes that fall between listed ones, for example 105 or
                // 214.
                default:
                    image_tq.setBackgroundResource(R.drawable.weather_icon__qingtian);
                    break;
            }
        }
    }


    /**
     * Called once per chunk read on the worker thread; the value is the running total in bytes,
     * not a percentage.
     */
    public void downLoading(final int process) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                progressDialog.setProgress(process);
            }
        });
    }


    /**
     * Closes the progress bar and offers to install, with one confirm button and no way to cancel.
     * On API 24 and later the APK is passed as a content URI from FileProvider with a temporary
     * read grant; earlier releases get a file URI instead.
     */
    public void downSuccess() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                final NormalDialog dialog = new NormalDialog(getActivity());
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog
                        .btnNum(1)
                        .title("\u4e0b\u8f7d\u5b8c\u6210")
                        .content("\u662f\u5426\u5b89\u88c5")
                        .btnText("\u786e\u5b9a")
                        .style(NormalDialog.STYLE_TWO)
                        .titleTextSize(23)
                        .showAnim(new BounceTopEnter())
                        .dismissAnim(new SlideBottomExit())
                        .show();
                dialog.setCanceledOnTouchOutside(false);

                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {

                        Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        File apk = new File(getActivity().getCacheDir(), "jianyan.apk");
                        // 判读版本是否在7.0以上
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                            // 给目标应用一个临时授权
                            Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.dalvavia.remind.fileprovider", apk);
                            installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        } else {
                            apk.setReadable(true, false); // the installer reads the file itself: readable, not writable, for others
                            installIntent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        startActivity(installIntent);
                    }
                });
            }
        });
    }


    /**
     * Cancels the progress dialog and toasts a failure message. The try block swallows the
     * exception thrown when the fragment is no longer attached and getActivity returns null.
     */
    public void downFial() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    progressDialog.cancel();
                    Toast.makeText(getActivity(), "\u66f4\u65b0\u5931\u8d25", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {

        }
    }


    /**
     * The header length is a long narrowed to int for ProgressDialog, so a length above 2147483647
     * bytes would wrap.
     */
    public void setMax(final long total) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                progressDialog.setMax((int) total);
            }
        });
    }


    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds positive
     * results to the nearest pixel: 15 dp at density 1.5 is 22.5 + 0.5 = 23.
     */
    private int dip2px(float dpVale) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpVale * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding: 99 px at density 2.75 is 36 + 0.5, which truncates
     * to 36.
     */
    private int px2dip(float pxValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}
