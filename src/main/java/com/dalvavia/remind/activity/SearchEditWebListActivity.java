/*
 * Shows a list of notes above a search box. Tapping a row's ll_item opens EditWebUpActivity with
 * that note's title, size, id and HTML. The adapter is built over mDeviceList, so row positions
 * index that list directly. The keyboard's search or Enter action calls searchList.
 */
package com.dalvavia.remind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvavia.remind.R;
import com.dalvavia.remind.adapter.SearchEditWebListAdapter;
import com.dalvavia.remind.bean.BijiListBean;
import com.dalvavia.remind.utils.sp.SpSetting;

import java.util.ArrayList;
import java.util.List;

public class SearchEditWebListActivity extends BaseActivity {


    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.search_locate_content_et)
    EditText searchLocateContentEt;
    @Bind(R.id.rcv_list)
    RecyclerView rcvList;
    private SearchEditWebListAdapter mAdapter;
    /**
     * Passed to the adapter's constructor; the click handler reads the tapped note from this list
     * by position.
     */
    private List<BijiListBean.DataBean> mDeviceList = new ArrayList<>();
    /**
     * Records which row was opened last.
     */
    private int positionIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvList.setLayoutManager(layoutManager);
        mAdapter = new SearchEditWebListAdapter(mDeviceList);
        rcvList.setAdapter(mAdapter);
        // A child-click listener reacts only to child views that the adapter registers for clicks,
        // and only ll_item is handled here.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item:
                        positionIndex = position;
                        Intent intent = new Intent(SearchEditWebListActivity.this, EditWebUpActivity.class);
                        intent.putExtra("title", mDeviceList.get(position).getNoteTitle());
                        intent.putExtra("filesize", mDeviceList.get(position).getNoteSize());
                        // The numeric note id is sent as a string extra, whereas size and HTML
                        // keep the types their getters return.
                        intent.putExtra("id", String.valueOf(mDeviceList.get(position).getId()));
                        intent.putExtra("html", mDeviceList.get(position).getNoteContextHtml());
                        startActivity(intent);
                        break;
                }
            }
        });

        searchLocateContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs the search only for IME_NULL (the Enter key) or IME_ACTION_SEARCH when a
                // KeyEvent comes with it; calls whose event is null skip it.
                if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH)
                        && event != null) {
                    //处理事件
                    searchList();
                }
                // Returning false leaves the action unconsumed, so the editor still carries out
                // its default handling as well.
                return false;
            }
        });

        rcvList.setAdapter(mAdapter);
    }

    @OnClick({R.id.linlay_back})
    public void onClickButton(View view) {
        switch (view.getId()) {
            case R.id.linlay_back:
                finish();
                break;
        }
    }


    private void searchList() {
        SpSetting.getLastLoginPhone(this);
    }

}
