/*
 * Fetches weather entries for the stored location and shows one pager page per entry.
 * onViewCreated registers for EventBus and makes the first getList call; later loads come from
 * "weatherhome" FragmentUpdataBean events. Each successful non-empty reply refills fragmentList to
 * the reply size, attaches a new MPagerAdapter and keeps every page alive. The adapter takes its
 * page count from fragmentList and builds pages through WeatherSFragment.newInstance, refreshing
 * each page with its position.
 */
package com.dalvavia.remind.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.EventBusBean;
import com.dalvavia.remind.bean.FragmentUpdataBean;
import com.dalvavia.remind.bean.WeatherDetailBean;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeatherFragment extends Fragment implements ViewPager.OnPageChangeListener {
    private int img_unSelect;
    private int img_select;
    private List<ImageView> mImgList;
    private View contextView;
    private ViewPager viewpager;
    /**
     * Its size is the page count read by MPagerAdapter.getCount; refilled by initFragment on each
     * non-empty reply.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Entry count of the last reply; initFragment adds that many list entries.
     */
    private int dataSize;
    /**
     * First entry of the last reply, or null when the reply was empty.
     */
    WeatherDetailBean.DataBean weatherDetailBean;
    EventBusBean eventBusBean = new EventBusBean();
    MPagerAdapter mPagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contextView = inflater.inflate(R.layout.weather_fragment, container, false);
        ButterKnife.bind(this, contextView);
        // The pager and its listener are set here, before onViewCreated, because the getList call
        // there uses viewpager.
        initView(contextView);
        return contextView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after every view creation, so a recreated view gets a fresh adapter.
        getList();
    }

    private void initView(View contextView) {
        viewpager = contextView.findViewById(R.id.vp_view);
        viewpager.setOnPageChangeListener(this);
    }


    private void initFragment() {
        // Appends without clearing; getList clears fragmentList first, so it ends with exactly
        // dataSize entries.
        for(int i=0;i<dataSize;i++){
            fragmentList.add(new WeatherSFragment());
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onViewCreated; events keep arriving until the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(FragmentUpdataBean fragmentUpdataBean) {
        // Only "weatherhome" events trigger a reload, and only while the view is there (still
        // registered until onDestroy); onViewCreated loads again.
        if (getView() == null) return;
        if(fragmentUpdataBean.getType().equals("weatherhome")){
            getList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    int postion;
    /**
     * Pages live in the child fragment manager, which stores them by position, so a new adapter
     * can take over pages that already exist.
     */
    class MPagerAdapter extends FragmentPagerAdapter{

        public MPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the fragment manager holds no page for this position; the entries
            // in fragmentList are not used here.
            return WeatherSFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Page count equals the reply size: three entries give pages 0 to 2.
            return fragmentList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either a page from getItem or one the fragment manager already holds;
            // updateArguments runs in both cases, so a reused page is refreshed for its position.
            WeatherSFragment fragment = (WeatherSFragment) super.instantiateItem(container,position);
            fragment.updateArguments(position,getActivity());

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Each page is reported as moved, so notifyDataSetChanged drops it and instantiateItem
            // runs again for every position.
            return POSITION_NONE;//放弃复用
        }
    }
    private void getList() {
        // Same login check as the notes screen; without an id code no request is made.
        final String idCode = SpSetting.getIdCode(getActivity());
        if (TextUtils.isEmpty(idCode)) {
            ToastUtils.show("数据错误，请重新登录！");
            return;
        } else {
            // The query string passes the stored getLatLong value as the location parameter.
            AUMSManager.getInstance().getWeatherInfo(idCode, "location=" + SpSetting.getLatLong(getActivity()), new ACallback<List<WeatherDetailBean.DataBean>>() {
                @Override
                public void onSuccess(List<WeatherDetailBean.DataBean> dataBeans) {
                    if (getView() == null) return; // the view is gone: the user left before the reply
                    weatherDetailBean = dataBeans.isEmpty() ? null : dataBeans.get(0);
                    dataSize = dataBeans.size();
                    // An empty reply leaves the pager and its current pages untouched.
                    if (dataSize != 0) {

                        fragmentList.clear();
                        // Old page views are removed before a new adapter is attached so stale
                        // pages do not stay on screen. A pager without an adapter yet is new: the
                        // pages in it are the ones its fragment manager put back, which the adapter
                        // takes over, so they stay.
                        if (viewpager.getAdapter() != null) {
                            viewpager.removeAllViews();
                            viewpager.removeAllViewsInLayout();
                        }
                        initFragment();

                        mPagerAdapter = new MPagerAdapter(getChildFragmentManager());
                        viewpager.setAdapter(mPagerAdapter);
                        // The limit equals the page count, so every page stays created while
                        // swiping; with four entries all four are kept.
                        viewpager.setOffscreenPageLimit(fragmentList.size());
                        mPagerAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtils.show(desc);
                }
            });
        }
    }


}
