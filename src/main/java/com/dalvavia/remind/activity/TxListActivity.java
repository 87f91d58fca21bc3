/*
 * Shows a fixed list of reminder lead times, returns the tapped one to whoever listens on the
 * default EventBus, and then closes. initView fills txList, hands it to the adapter and registers
 * a child-click handler. That handler builds an EvAddDetailsBean from the row's position and
 * label, posts it and finishes, so the choice travels as an event rather than as an activity
 * result.
 */
package com.dalvavia.remind.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvavia.remind.R;
import com.dalvavia.remind.adapter.TxListAdapter;
import com.dalvavia.remind.bean.EvAddDetailsBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TxListActivity extends BaseActivity {
    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.rcv_list)
    RecyclerView rcvList;
    private LinearLayoutManager layoutManager;
    private TxListAdapter mAdapter;
    private List<String> txList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.txlist);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Order matters: a row's index plus one becomes the remind-time type, so inserting or
        // reordering entries changes the codes that receivers see.
        txList.add("5分钟前");
        txList.add("10分钟前");
        txList.add("15分钟前");
        txList.add("30分钟前");
        txList.add("1小时前");
        txList.add("2小时前");
        txList.add("6小时前");
        mAdapter = new TxListAdapter(txList);
        layoutManager = new LinearLayoutManager(this);
        rcvList.setLayoutManager(layoutManager);
        rcvList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.linlay_item:
                        EvAddDetailsBean evAddDetailsBean = new EvAddDetailsBean();
                        // The type is 1-based: tapping the first row (index 0, five minutes) posts
                        // type 1, and tapping the last row (index 6, six hours) posts type 7.
                        evAddDetailsBean.setRemindTimeType(position + 1);
                        evAddDetailsBean.setTime(txList.get(position));
                        EventBus.getDefault().post(evAddDetailsBean);
                        TxListActivity.this.finish();
                        break;
                }
            }
        });

    }

    @OnClick({R.id.linlay_back})
    public void onClickButton(View v) {
        switch (v.getId()) {
            case R.id.linlay_back:
                TxListActivity.this.finish();
                break;
        }
    }
}
