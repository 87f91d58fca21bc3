/*
 * Hosts a four-page ViewPager with a matching TabLayout whose tabs use a custom label view, plus a
 * back row that closes the screen and a right row that opens the search screen. The tabs list and
 * fragmentList are filled in parallel, so index i gives both a page's title and its fragment.
 * Selecting a tab posts an EventBusBean with a type code to the default bus, restyles the labels
 * and moves the pager. Launch extras can preselect a page and forward a task id to a push detail
 * screen.
 */
package com.dalvavia.remind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.EventBusBean;
import com.dalvavia.remind.fragment.HomeListMyOneFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeDetailListMyActivity extends BaseActivity {
    /**
     * Reassigned on every tab style change; it only wraps the most recently touched tab view.
     */
    private ViewHolder holder;
    private List<String> tabs = new ArrayList<>();
    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.linlay_right)
    LinearLayout linlayRight;
    private ViewPager viewpager;
    private TabLayout tabLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taskmy_list);
        // Binding has to follow setContentView, since the two rows are looked up in the inflated
        // layout and initView attaches listeners to them.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Raw list of page fragments, read back by index in MPagerAdapter; its order must match tabs.
     */
    ArrayList fragmentList = new ArrayList<>();

    private void initView() {
        tabLayout = findViewById(R.id.orderListTab);
        viewpager = findViewById(R.id.vp_view);

        MPagerAdapter mPagerAdapter = new MPagerAdapter(getSupportFragmentManager());
        // Both lists are filled before setAdapter, so the adapter's count and titles are complete
        // when the pager first reads them.
        initFragment();
        tabLayout.setupWithViewPager(viewpager);
        viewpager.setAdapter(mPagerAdapter);

        // Runs after setAdapter because it expects getTabAt to return a tab for each title.
        initTabView();
        linlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        linlayRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(SearchListActivity.class);
            }
        });

        if (getIntent() != null) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
                // The "type" extra must hold a decimal page index; for example "2" opens the third
                // page, and non-numeric text makes Integer.valueOf throw.
                viewpager.setCurrentItem(Integer.valueOf(getIntent().getStringExtra("type")));
            }
            // A non-empty "taskid" opens a detail screen at once: PushYuyinActivity when a "url"
            // extra is also present, otherwise PushDetailActivity, both with request code 200.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("taskid"))) {

                if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
                    Intent intent = new Intent(this, PushYuyinActivity.class);
                    intent.putExtra("taskid", getIntent().getStringExtra("taskid"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, 200);
                } else {
                    Intent intent = new Intent(this, PushDetailActivity.class);
                    intent.putExtra("taskid", getIntent().getStringExtra("taskid"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, 200);
                }
            }
        }


    }


    private void initFragment() {
        tabs.add("我");
        tabs.add("亲情");
        tabs.add("友情");
        tabs.add("爱情");

        fragmentList.add(new HomeListMyOneFragment());
        fragmentList.add(new HomeDetailOneListActivity());
        fragmentList.add(new HomeDetailTwoListActivity());
        fragmentList.add(new HomeDetailListActivity());
    }

    private void initTabView() {
        holder = null;
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            holder = new ViewHolder(tab.getCustomView());
            holder.mTabItemName.setText(tabs.get(i));
            // Only index 0 gets the selected, enlarged label here; the listener below handles
            // later changes.
            if (i == 0) {
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextSize(18);
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Page-to-type mapping: 0 posts "3", 1 posts "0", 2 posts "2", 3 posts "1";
                // subscribers such as HomeDetailOneListActivity store the code and reload.
                // Position 0 is handled by its own if, so none of the else-if branches after it
                // match.
                if (tab.getPosition() == 0) {
                    //传值
                    EventBusBean eventBusCarrier = new EventBusBean();
                    eventBusCarrier.setType("3");
                    EventBus.getDefault().post(eventBusCarrier);
                }
                if (tab.getPosition() == 1) {
                    //传值
                    EventBusBean eventBusCarrier = new EventBusBean();
                    eventBusCarrier.setType("0");
                    EventBus.getDefault().post(eventBusCarrier);
                } else if (tab.getPosition() == 2) {
                    EventBusBean eventBusCarrier2 = new EventBusBean();
                    eventBusCarrier2.setType("2");
                    EventBus.getDefault().post(eventBusCarrier2);
                } else if (tab.getPosition() == 3) {
                    EventBusBean eventBusCarrier2 = new EventBusBean();
                    eventBusCarrier2.setType("1");
                    EventBus.getDefault().post(eventBusCarrier2);
                }
                // The selected tab gets the selected state and size 18, while onTabUnselected
                // returns the previous one to 13, so only one label is enlarged at a time.
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextSize(18);
                viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(false);
                holder.mTabItemName.setTextSize(13);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    /**
     * Wraps a tab's custom view; only the name TextView is looked up.
     */
    class ViewHolder {
        TextView mTabItemName;
        TextView mTabItemTime;

        ViewHolder(View tabView) {
            this.mTabItemName = tabView.findViewById(R.id.tab_item_name);
        }
    }

    class MPagerAdapter extends FragmentPagerAdapter {

        public MPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The cast is needed because fragmentList is a raw list; each entry must be a Fragment
            // or this throws ClassCastException.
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

        @Override
        public int getItemPosition(Object object) {
            return Integer.parseInt(null);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from tabs by the same index, so tabs must be at least as long as
            // fragmentList.
            return tabs.get(position);
        }
    }
}
