/*
 * Shows the friend-request list for the signed-in user in a pull-to-refresh RecyclerView and opens
 * a BindSendDialog for a tapped row. onCreate sets the layout and binds the views, then initView
 * configures the list and refresh view and runs the first query. getList shows a loading dialog,
 * asks AUMSManager for the list under the stored id code and, on success, shows either the rows or
 * an empty placeholder. Pull-down refresh and the dialog's own listener both lead back to getList.
 * mDeviceList is refilled there and read by position in the row click handler.
 */
package com.dalvavia.remind.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvavia.remind.R;
import com.dalvavia.remind.adapter.AdHeader;
import com.dalvavia.remind.adapter.FriendListAdapter;
import com.dalvavia.remind.bean.FriendListBean;
import com.dalvavia.remind.dialog.BindSendDialog;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;

import java.util.ArrayList;
import java.util.List;

//好友申请列表

public class FriendsListActivity extends BaseActivity {

    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;


    @Bind(R.id.rcv_list)
    RecyclerView rcvList;

    @Bind(R.id.xrefreshview)
    XRefreshView xRefreshView;
    @Bind(R.id.linlay_gone)
    LinearLayout linlay_gone;
    /**
     * This private flag is never set to false in this class, so onLoadMore always ends at once
     * with stopLoadMore(false).
     */
    private boolean noMoreData = true;
    private FriendListAdapter mAdapter;
    /**
     * Refilled in place by getList, followed by notifyDataSetChanged, and indexed by adapter
     * position when a row is clicked.
     */
    private List<FriendListBean> mDeviceList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_list);
        // Binding must follow setContentView so the ids can be found, and must come before
        // initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvList.setLayoutManager(layoutManager);
        mAdapter = new FriendListAdapter(mDeviceList);

        rcvList.setAdapter(mAdapter);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        // With pull-up loading and auto load-more turned off here, pull-down refresh is the path
        // expected to reach the listener below.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);

        AdHeader adHeader = new AdHeader(this);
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
                // Waits 500 ms and then calls getList. stopRefresh runs right after getList
                // returns, not from the query callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getList();
                        xRefreshView.stopRefresh();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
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

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                switch (view.getId()) {
                    case R.id.ll_item:
                        // All five dialog arguments are read from the mDeviceList entry at the
                        // clicked position.
                        final BindSendDialog bindSendDialog = new BindSendDialog(FriendsListActivity.this, mDeviceList.get(position).getId(),
                                mDeviceList.get(position).getUserHeadportraitPeer(),
                                mDeviceList.get(position).getUserNamePeer(),
                                mDeviceList.get(position).getUserIdPeer(), mDeviceList.get(position).getVerificationInfo());
                        // When the dialog reports a click, the list is queried again before the
                        // dialog is dismissed.
                        bindSendDialog.setOnItemClickListener(new BindSendDialog.OnItemClickListener() {
                            @Override
                            public void onClick() {
                                getList();
                                bindSendDialog.dismiss();
                            }
                        });
                        bindSendDialog.show();
                        break;
                    default:
                        break;
                }
            }
        });
        // The first load comes last, after the adapter and listeners exist, so the success
        // callback has an adapter to notify.
        getList();
    }

    @OnClick({R.id.linlay_back})
    public void onClickButton(View v) {
        switch (v.getId()) {
            case R.id.linlay_back:
                FriendsListActivity.this.finish();

                break;
            default:
                break;
        }
    }

    private void delMessage(int postion, int id, String as) {
        SpSetting.getLastLoginPhone(FriendsListActivity.this);
    }

    //发送给我的列表
    private void getList() {
        // The loading dialog is shown before the id check, so every branch dismisses it: the
        // empty-id branch directly, and the query through onSuccess or onError.
        showDialog("查询中...");
        final String appid = SpSetting.getIdCode(FriendsListActivity.this);
        if (TextUtils.isEmpty(appid)) {
            ToastUtils.show("数据错误，请尝试重新登录！");

            showDismis();
        } else {
            AUMSManager.getInstance().queryFriendsApplicationList(appid, new ACallback<List<FriendListBean>>() {
                @Override
                public void onSuccess(List<FriendListBean> applications) {
                    showDismis();
                    // An empty result hides the refresh view and shows the placeholder but leaves
                    // mDeviceList as it was. For example, with 3 rows loaded, a reply of 0 shows
                    // the placeholder while those 3 rows stay in the list, hidden.
                    if (applications.size() == 0) {
                        linlay_gone.setVisibility(View.VISIBLE);
                        xRefreshView.setVisibility(View.GONE);
                    } else {
                        linlay_gone.setVisibility(View.GONE);
                        xRefreshView.setVisibility(View.VISIBLE);
                        // Clearing and then adding keeps the same list instance, and
                        // notifyDataSetChanged redraws every row. For example, 2 old rows become
                        // the 4 returned.
                        mDeviceList.clear();
                        mDeviceList.addAll(applications);
                        mAdapter.notifyDataSetChanged();
                    }


                }

                @Override
                public void onError(int code, String desc) {
                    // Errors only dismiss the dialog and show the returned text. The current rows
                    // and visibility stay as they were.
                    showDismis();
                    ToastUtils.show(desc);
                }
            });
        }

    }

    private void getList1(final int postion) {
        SpSetting.getLastLoginPhone(FriendsListActivity.this);
    }


}
