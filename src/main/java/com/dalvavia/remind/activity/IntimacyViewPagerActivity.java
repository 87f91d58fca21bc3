/*
 * Lists the signed-in user's bound friends with pull-to-refresh and a swipe menu on each row.
 * Every onResume and every pull-down refresh calls getList to reload mDeviceList and
 * whetherRedSpot to show or hide the imageHd marker. The adapter reports row actions as "save",
 * "up" or "del". These lead to updateRemarks, a local toggle of the selected row, or unbund. Both
 * network edits reload the list and post a homeOneRemind EventBus event on success. Each request
 * reads the user id from SpSetting and only shows a toast when the id is empty.
 */
package com.dalvavia.remind.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.dalvavia.remind.R;
import com.dalvavia.remind.adapter.AdHeader;
import com.dalvavia.remind.adapter.SceneWorkAdapter;
import com.dalvavia.remind.bean.BinDingListBean;
import com.dalvavia.remind.bean.EventBusBean;
import com.dalvavia.remind.bean.WhetherBean;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.SlideRecyclerView;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//亲密度列表
public class IntimacyViewPagerActivity extends BaseActivity {

    @Bind(R.id.image_hd)
    ImageView imageHd;
    @Bind(R.id.linlay_right1)
    RelativeLayout linlayRight1;
    @Bind(R.id.linlay_right)
    LinearLayout linlayRight;
    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.rcv_list)
    SlideRecyclerView rcvList;
    @Bind(R.id.linlay_gone)
    LinearLayout linlay_gone;
    @Bind(R.id.xrefreshview)
    XRefreshView xRefreshView;

    /**
     * After each load, mAdapter receives mDeviceList through setData, and the positions it reports
     * index into mDeviceList, so the two must stay in step.
     */
    private SceneWorkAdapter mAdapter;
    private List<BinDingListBean> mDeviceList = new ArrayList<>();
    /**
     * This flag stays true in this class, so onLoadMore stops at once; pull-up loading is switched
     * off in initView anyway.
     */
    private boolean noMoreData = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intimacy_listviewpager);
        // The bound fields are null until this call, so it must come before initView.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.linlay_back, R.id.linlay_right1, R.id.linlay_right})
    public void onClickButton(View view) {
        switch (view.getId()) {
            case R.id.linlay_back:
                finish();
                break;

            case R.id.linlay_right1:
                // The one-argument startActivity(Class) comes from the base class, because the
                // platform Activity has no such overload.
                startActivity(FriendsListActivity.class);
                break;

            case R.id.linlay_right:
                startActivity(SearchListActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list and marker each time the user
        // returns, for example from FriendsListActivity or SearchListActivity.
        getList();
        whetherRedSpot();
    }

    //******************************************刷新封装********************************************
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvList.setLayoutManager(layoutManager);
        mAdapter = new SceneWorkAdapter(this);
        mAdapter.setOnItemClickListener(new SceneWorkAdapter.OnItemClickListener() {
            @Override
            public void onClick(String type, int position, String editString) {
                // position indexes mDeviceList; a type other than the three handled strings does
                // nothing.
                if (type.equals("save")) {
                    //修改备注
                    updateRemarks(position, editString);
                } else if (type.equals("up")) {
                    //切换选中状态，其余项取消选中
                    for (int i = 0; i < mDeviceList.size(); i++) {
                        // Example: with rows 0 to 2 and row 1 selected, "up" on row 1 clears all
                        // three, while "up" on row 2 selects only row 2. After the loop at most
                        // one row is selected.
                        if (position == i) {
                            if (mDeviceList.get(i).isSelect()) {
                                mDeviceList.get(i).setSelect(false);
                            } else {
                                mDeviceList.get(i).setSelect(true);
                            }
                        } else {
                            mDeviceList.get(i).setSelect(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    rcvList.closeMenu();
                } else if (type.equals("del")) {
                    //解除绑定
                    unbund(position);
                }
            }
        });

        rcvList.setAdapter(mAdapter);

        //***************************************下拉刷新*******************************************

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        // Only pull-down refresh stays active: load-more, auto load-more, release-to-load and
        // pull-up after completion are all turned off here.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);

        //设置刷新view
        AdHeader adHeader = new AdHeader(this);
        // AdHeader replaces the default pull-down header.
        xRefreshView.setCustomHeaderView(adHeader);
        xRefreshView.enableReleaseToLoadMore(false);
        //上拉更多时，判断recyclerView中的view是否充满屏幕
        xRefreshView.enableRecyclerViewPullUp(false);
        xRefreshView.enablePullUpWhenLoadCompleted(false);

        //设置滚动监听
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

        //设置刷新监听
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Reloads 500 ms later on a Handler tied to the calling thread's looper.
                // stopRefresh runs right after the two requests are issued, not from their
                // callbacks.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getList();
                        whetherRedSpot();
                        xRefreshView.stopRefresh();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // With noMoreData true, stopLoadMore(false) ends a load-more at once; the other
                // branch just waits 1000 ms and stops without loading anything.
                if (noMoreData) {
                    xRefreshView.stopLoadMore(false);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            xRefreshView.stopLoadMore();
                        }
                    }, 1000);
                }
            }
        });
    }

    //******************************************网络************************************************
    //获取列表
    private void getList() {
        String userId = SpSetting.getIdCode(this);
        // An empty stored id skips the request and only shows a re-login hint.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            AUMSManager.getInstance().findFriendsList(userId, new ACallback<List<BinDingListBean>>() {
                @Override
                public void onSuccess(List<BinDingListBean> beans) {
                    // An empty result shows linlay_gone and hides the whole refresh view, which
                    // leaves mDeviceList and the adapter unchanged and blocks pull-to-refresh
                    // until the next onResume. A non-empty result refills mDeviceList in place and
                    // hands it to the adapter.
                    if (beans.size() == 0) {
                        linlay_gone.setVisibility(View.VISIBLE);
                        xRefreshView.setVisibility(View.GONE);
                    } else {
                        linlay_gone.setVisibility(View.GONE);
                        xRefreshView.setVisibility(View.VISIBLE);
                        mDeviceList.clear();
                        mDeviceList.addAll(beans);
                        mAdapter.setData(mDeviceList);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    // Errors only show the server's description; the list keeps its current
                    // contents.
                    ToastUtils.show(desc);
                }
            });
        }
    }

    //是否有红点
    private void whetherRedSpot() {
        String userId = SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            AUMSManager.getInstance().whetherRedSpot(userId, new ACallback<WhetherBean>() {
                @Override
                public void onSuccess(WhetherBean item) {
                    // Result 0 hides the marker and 1 shows it; any other value leaves its
                    // visibility as it was.
                    if (item.getResult() == 0) {
                        imageHd.setVisibility(View.GONE);
                    } else if (item.getResult() == 1) {
                        imageHd.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtils.show(desc);
                }
            });
        }
    }

    //修改备注
    private void updateRemarks(int position, String editName) {
        String userId = SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            // Sends the row's record id and peer user id as strings, along with the new remark
            // text.
            AUMSManager.getInstance().updateRemarks(userId, String.valueOf(mDeviceList.get(position).getId()), String.valueOf(mDeviceList.get(position).getUserIdPeer()), editName, new ACallback<String>() {
                @Override
                public void onSuccess(String item) {
                    ToastUtils.show(item);
                    // After a successful edit, the list and marker reload and a homeOneRemind
                    // event goes to the default EventBus for any subscriber.
                    getList();
                    whetherRedSpot();
                    EventBusBean eventBusBean = new EventBusBean();
                    eventBusBean.setType("homeOneRemind");
                    EventBus.getDefault().post(eventBusBean);
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtils.show(desc);
                }
            });
        }
    }

    //解除绑定
    private void unbund(int position) {
        String userId = SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            // Sends the same row id and peer id as updateRemarks, but with no remark.
            AUMSManager.getInstance().unbund(userId, String.valueOf(mDeviceList.get(position).getId()), String.valueOf(mDeviceList.get(position).getUserIdPeer()), new ACallback<String>() {
                @Override
                public void onSuccess(String item) {
                    // Like updateRemarks, this reloads the list, so the removed friend leaves it.
                    ToastUtils.show(item);
                    getList();
                    // Unlike updateRemarks, this does not call whetherRedSpot, so the marker waits
                    // for the next onResume or refresh.
                    EventBusBean eventBusBean = new EventBusBean();
                    eventBusBean.setType("homeOneRemind");
                    EventBus.getDefault().post(eventBusBean);
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtils.show(desc);
                }
            });
        }
    }
}
