/*
 * Lets the user pick a person, either themself or a friend, and returns that choice to the screen
 * that opened it. onCreate binds the views, and initView sets up a vertical list, wires the item
 * clicks and calls getList. When the server returns friends, the list is rebuilt with an entry for
 * the user ("自己") first, followed by the friends. An empty result shows the empty-state layout.
 * Tapping a row sets result code 10 with "remindId" and "name" extras and finishes, which
 * PushDetailActivity.onActivityResult reads.
 */
package com.dalvavia.remind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvavia.remind.R;
import com.dalvavia.remind.adapter.SceneWorkQmListAdapter;
import com.dalvavia.remind.bean.BinDingListBean;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;

import java.util.ArrayList;
import java.util.List;

public class QmListActivity extends BaseActivity {


    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.rcv_list)
    RecyclerView rcvList;
    private SceneWorkQmListAdapter mAdapter;
    /**
     * Row positions from the adapter index this list, so position 0 is always the user's own entry
     * whenever the list is shown.
     */
    private List<BinDingListBean> mDeviceList = new ArrayList<>();
    @Bind(R.id.linlay_gone)
    LinearLayout linlay_gone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qm_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvList.setLayoutManager(layoutManager);
        mAdapter = new SceneWorkQmListAdapter(this);
        rcvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SceneWorkQmListAdapter.OnItemClickListener() {
            @Override
            public void onClick(String type, int position, String edit) {
                // Only clicks of type "item" return a result; other types are ignored.
                if (type.equals("item")) {
                    Intent i = new Intent();
                    // With friends A and B, the list is [self, A, B], so tapping position 2
                    // returns B's peer id and name, both turned into strings by the "" +
                    // concatenation.
                    i.putExtra("remindId", "" + mDeviceList.get(position).getUserIdPeer());
                    i.putExtra("name", "" + mDeviceList.get(position).getUserNamePeer());

                    // The code 10 is the value PushDetailActivity checks before it reads these
                    // extras.
                    setResult(10, i);
                    finish();
                }
            }
        });
        getList();
    }

    @OnClick({R.id.linlay_back})
    public void onClickButton(View view) {
        switch (view.getId()) {
            case R.id.linlay_back:
                finish();
                break;
        }
    }

    private void getList() {
        String userId = SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
            return;
        }
        AUMSManager.getInstance().findFriendsList(userId, new ACallback<List<BinDingListBean>>() {
            @Override
            public void onSuccess(List<BinDingListBean> friends) {
                // With no friends, even the user's own entry is left out, because the list is
                // swapped for the empty-state layout.
                if (friends.size() == 0) {
                    linlay_gone.setVisibility(View.VISIBLE);
                    rcvList.setVisibility(View.GONE);
                } else {
                    linlay_gone.setVisibility(View.GONE);
                    rcvList.setVisibility(View.VISIBLE);
                    // Clearing first keeps a repeated load from duplicating rows.
                    mDeviceList.clear();
                    BinDingListBean binDingListBean = new BinDingListBean();
                    binDingListBean.setUserHeadportraitPeer(SpSetting.getTx(QmListActivity.this));
                    binDingListBean.setUserNamePeer("自己");
                    // The stored user id has to be a decimal integer string, or Integer.valueOf
                    // throws NumberFormatException here.
                    binDingListBean.setUserIdPeer(Integer.valueOf(SpSetting.getUserid(QmListActivity.this)));
                    mDeviceList.add(binDingListBean);
                    mDeviceList.addAll(friends);
                    mAdapter.setData(mDeviceList);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.show(desc);
            }
        });
    }
}
