/*
 * Shows the signed-in user's exchange records in a list whose rows can be swiped. onCreate binds
 * views and runs initView, which attaches the adapter to mDeviceList and loads records through
 * getList. Tapping a row's delete icon closes the swipe menu and calls deleteRecord, which reloads
 * the list on success. Tapping the row body opens a QQ chat with the support number, but only if
 * QQ is installed. Both network methods read the user id from SpSetting and stop with a toast when
 * it is empty.
 */
package com.dalvavia.remind.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvavia.remind.R;
import com.dalvavia.remind.adapter.IntegralListAdapter;
import com.dalvavia.remind.bean.FindRecordListBean;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.SlideRecyclerView;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;

import java.util.ArrayList;
import java.util.List;

//积分列表
public class IntegralListActivity extends BaseActivity {

    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.rcv_list)
    SlideRecyclerView rcvList;
    @Bind(R.id.linlay_gone)
    LinearLayout linlay_gone;
    @Bind(R.id.tx_qdh)
    TextView tx_qdh;

    private IntegralListAdapter mAdapter;
    /**
     * getList refills this list in place with clear and addAll, and the child-click handler reads
     * records from it by adapter position.
     */
    private List<FindRecordListBean> mDeviceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_list);
        // bind must run after setContentView so the views exist, and before initView, which uses
        // rcvList and tx_qdh.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvList.setLayoutManager(layoutManager);
        mAdapter = new IntegralListAdapter(mDeviceList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // view is the clicked child inside the row, so the action is chosen by its id, and
                // ids not listed do nothing.
                switch (view.getId()) {
                    case R.id.image_del:
                        // Closes the swiped-open row before the record is deleted and the list
                        // reloads.
                        rcvList.closeMenu();
                        // The record id is sent as a string; for example, an id of 12 becomes
                        // "12".
                        deleteRecord(mDeviceList.get(position).getId() + "");
                        break;

                    case R.id.linlay_item:
                        // Checks for the QQ package before starting the chat link, because
                        // startActivity throws ActivityNotFoundException when no app handles an
                        // intent.
                        if (isPlatformInstalled(IntegralListActivity.this, "com.tencent.mobileqq")) {
                            // The chat target number comes from the kf_qq string resource.
                            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + getString(R.string.kf_qq);
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } else {
                            Toast.makeText(IntegralListActivity.this, "检测到QQ未安装", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });

        rcvList.setAdapter(mAdapter);

        // tx_qdh, like the back row, just closes this screen.
        tx_qdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Records load once at creation; onResume adds nothing, so the list changes only after a
        // delete.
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

    @Override
    protected void onResume() {
        super.onResume();
    }

    //******************************************网络************************************************

    //获取兑换记录
    private void getList() {
        String userId = SpSetting.getIdCode(this);
        // An empty stored id skips the request and asks the user to log in again.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            AUMSManager.getInstance().findRecord(userId, new ACallback<List<FindRecordListBean>>() {
                @Override
                public void onSuccess(List<FindRecordListBean> item) {
                    // A non-empty result replaces the list and shows it. An empty one shows the
                    // placeholder and hides the list but leaves mDeviceList as it was.
                    if (item.size() > 0) {
                        mDeviceList.clear();
                        mDeviceList.addAll(item);
                        mAdapter.notifyDataSetChanged();
                        linlay_gone.setVisibility(View.GONE);
                        rcvList.setVisibility(View.VISIBLE);
                    } else {
                        linlay_gone.setVisibility(View.VISIBLE);
                        rcvList.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    // On error only the server's description is shown; the list and visibility
                    // stay unchanged.
                    ToastUtils.show(desc);
                }
            });
        }
    }

    //删除兑换记录
    private void deleteRecord(String recordId) {
        String userId = SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            AUMSManager.getInstance().strikeOutConvertInfo(userId, recordId, new ACallback<String>() {
                @Override
                public void onSuccess(String item) {
                    // Shows the server's success text, then fetches the list again so the deleted
                    // record drops out.
                    ToastUtils.show(item);
                    getList();
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtils.show(desc);
                }
            });
        }
    }

    //判断应用是否已安装
    public boolean isPlatformInstalled(Context context, String packageName) {
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // and the catch turns that into false.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
