/*
 * A search screen that looks up a single user by the phone number typed into the search box and
 * shows the result in a vertical list. The user presses the keyboard's search action to start the
 * search. The Enter key also works. The user id stored in SpSetting and the trimmed query go to
 * AUMSManager.searchUsers. Its callback rewrites the list that the adapter shares. Tapping the
 * row's tx_db child opens a SearchBindDialog for that user. The other controls close the screen or
 * clear the query.
 */
package com.dalvavia.remind.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvavia.remind.R;
import com.dalvavia.remind.adapter.SearchListAdapter;
import com.dalvavia.remind.bean.SearchUsersBean;
import com.dalvavia.remind.dialog.SearchBindDialog;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;

import java.util.ArrayList;
import java.util.List;

public class SearchListActivity extends BaseActivity{

    @Bind(R.id.search_locate_content_et)
    EditText searchLocateContentEt;
    @Bind(R.id.rcv_list)
    RecyclerView rcvList;
    @Bind(R.id.tx_qx)
    TextView tx_qx;
    @Bind(R.id.image_cler)
    ImageView image_cler;

    private SearchListAdapter mAdapter;
    private int positionIndex;
    /**
     * The adapter is built on this same list instance, so clearing or adding here and then calling
     * notifyDataSetChanged is how the rows change. After each successful search it holds zero or
     * one entries.
     */
    private List<SearchUsersBean> mDeviceList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rcvList.setLayoutManager(layoutManager);

        mAdapter = new SearchListAdapter(mDeviceList);
        rcvList.setAdapter(mAdapter);

        // The dialog is built from entry 0, not from position. This matches the list because a
        // successful search leaves at most one entry in it.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tx_db:
                        SearchBindDialog bindDialog = new SearchBindDialog(SearchListActivity.this,
                                mDeviceList.get(0).getHeadPortrait(),
                                mDeviceList.get(0).getNamePeer(),
                                mDeviceList.get(0).getUserIdPeer());
                        bindDialog.show();
                        break;
                }
            }
        });

        searchLocateContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only search and unspecified actions trigger a search: the soft keyboard's action
                // without a KeyEvent, a hardware Enter on its press only.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        searchList();
                    }
                }
                // Returning false leaves the event unconsumed, so the editor still runs its
                // default handling after the search starts.
                return false;
            }
        });

        rcvList.setAdapter(mAdapter);
        tx_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Clearing the text does not clear the list; the last result stays visible until the next
        // successful search.
        image_cler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchLocateContentEt.setText("");
            }
        });
    }
    /**
     * The checks run in order: a missing stored user id, then an empty query, and only then the
     * network call. A query of only spaces counts as empty because it is trimmed first.
     */
    private void searchList(){
        String userId = SpSetting.getIdCode(SearchListActivity.this);
        if (TextUtils.isEmpty(userId)){
            ToastUtils.show("数据错误，请尝试重新登录！");
        }else if (TextUtils.isEmpty(searchLocateContentEt.getText().toString().trim())){
            ToastUtils.show("请输入对方手机号");
        }else {
            AUMSManager.getInstance().searchUsers(userId, searchLocateContentEt.getText().toString().trim(), new ACallback<SearchUsersBean>() {
                @Override
                public void onSuccess(SearchUsersBean user) {
                    // The list is cleared before the new result is added, so a repeated search
                    // replaces the entry instead of adding a second one. A null user, or one with
                    // an empty head portrait, leaves the list empty. For example, a found user
                    // whose portrait field is "" shows no row.
                    mDeviceList.clear();
                    if (user != null && !TextUtils.isEmpty(user.getHeadPortrait())){
                        mDeviceList.add(user);
                    }
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(int code, String desc) {
                    // On error the list and adapter are left as they were, so any previous result
                    // stays on screen.
                    ToastUtils.show(desc);
                }
            });
        }
    }
}
