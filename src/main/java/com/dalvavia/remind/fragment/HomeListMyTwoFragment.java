/*
 * Shows a list of TaskListBean.DataBean rows with a search box, and opens a tapped row in
 * HomeDetailsDelActivity. initView wires the adapter, the row tap and the search box's editor
 * action, then loads the list. A tap stores positionIndex and goes through requestPermissions,
 * which either starts the detail screen with request code 1 or first asks for storage and audio.
 * onActivityResult then removes, replaces or reloads based on the result code alone. getList,
 * getList1 and getList2 share one loading dialog created on first use.
 */
package com.dalvavia.remind.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.tu.loadingdialog.LoadingDailog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvavia.remind.R;
import com.dalvavia.remind.activity.HomeDetailsDelActivity;
import com.dalvavia.remind.adapter.TaskListAdapter;
import com.dalvavia.remind.bean.HomeDetailsBean;
import com.dalvavia.remind.bean.TaskListBean;
import com.dalvavia.remind.utils.sp.SpSetting;

import java.util.ArrayList;
import java.util.List;

public class HomeListMyTwoFragment extends Fragment {
    private View contextView;
    @Bind(R.id.rcv_list)
    RecyclerView rcvList;
    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.tx_title)
    TextView txTitle;
    @Bind(R.id.search_locate_content_et)
    EditText searchLocateContentEt;
    LoadingDailog dialog;
    /**
     * Rows handed to the adapter; tap positions index this list directly, so its order must match
     * the adapter's rows.
     */
    private List<TaskListBean.DataBean> mDeviceList = new ArrayList<>();

    LoadingDailog.Builder loadBuilder;
    /**
     * Code sent with the permission request and matched in onRequestPermissionsResult.
     */
    static final int VOICE_REQUEST_CODE = 66;
    TaskListAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contextView = inflater.inflate(R.layout.task_list_one, container, false);
        // Fills the four @Bind fields that initView reads, so it must run before onViewCreated.
        ButterKnife.bind(this, contextView);
        return contextView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rcvList.setLayoutManager(layoutManager);

        // The adapter receives mDeviceList itself, the list that tap positions index.
        mAdapter = new TaskListAdapter(mDeviceList);
        rcvList.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only taps on ll_item are handled; any other child id falls through to
                    // default.
                    case R.id.ll_item:
                        positionIndex = position;
                        requestPermissions();
                        break;
                    default:
                        break;
                }
            }
        });

        searchLocateContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is what an Enter key reports and IME_ACTION_SEARCH is the keyboard's
                // search button; other actions are ignored.
                if ((actionId == EditorInfo.IME_NULL) || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    // The action button passes no event; of an Enter key only the press runs the
                    // search, so its release does not run it twice.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return false;
                    }

                    // 内容为空时重新加载列表，否则搜索
                    if(TextUtils.isEmpty(searchLocateContentEt.getText().toString())){
                        getList();
                    }else {
                        searchList();
                    }
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        // Initial load, the same call an empty search box triggers.
        getList();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case VOICE_REQUEST_CODE:
                // Result indexes follow the request order: storage, then audio.
                // An interrupted request returns empty arrays and counts as refused.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Opens HomeDetailsDelActivity with request code 1 whatever the row holds; an
                    // empty list opens nothing.
                    if (mDeviceList.size() > 0) {
                            Intent intent = new Intent(getActivity(), HomeDetailsDelActivity.class);
                            intent.putExtra("ItemBean", mDeviceList.get(positionIndex));
                            intent.putExtra("type", "1");
                            startActivityForResult(intent, 1);
                    }

                } else {
                    // Shown when either permission is refused or the result arrays are short.
                    Toast.makeText(getActivity(), "\u5df2\u62d2\u7edd\u6743\u9650\uff01", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }



    /**
     * Opens the tapped row when storage and audio are both granted; otherwise it asks for both, in
     * that order, under VOICE_REQUEST_CODE.
     */
    private void requestPermissions() {
        int hasPermissionWrite = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasPermissionRecord = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);

        if (hasPermissionWrite == PackageManager.PERMISSION_GRANTED && (hasPermissionRecord == PackageManager.PERMISSION_GRANTED)) {
            // An empty list opens nothing.
            if (mDeviceList.size() > 0) {
                    Intent intent = new Intent(getActivity(), HomeDetailsDelActivity.class);
                    intent.putExtra("ItemBean", mDeviceList.get(positionIndex));
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, 1);
            }
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, VOICE_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is examined. Code 10 removes the row at positionIndex, so that index has
        // to still point at the opened row.
        if(resultCode == 10){
            mAdapter.remove(positionIndex);
            getList1();
        }
        // Code 100 with data turns the returned HomeDetailsBean.DataBean into a
        // TaskListBean.DataBean, field by field, and replaces the row in place.
        if(resultCode == 100){
            if(data != null){
                // The extra must be a HomeDetailsBean.DataBean or this cast throws.
                HomeDetailsBean.DataBean homeDetailsBean = (HomeDetailsBean.DataBean) data.getSerializableExtra("homeDetailsBean");
                TaskListBean.DataBean mHomeDetail = new TaskListBean.DataBean();
                mHomeDetail.setType(homeDetailsBean.getType());
                mHomeDetail.setAudioFileUrl(homeDetailsBean.getAudioFileUrl());
                mHomeDetail.setContent(homeDetailsBean.getContent());
                mHomeDetail.setEveryDay(homeDetailsBean.isEveryDay());
                mHomeDetail.setId(homeDetailsBean.getId());
                mHomeDetail.setMyselfHeadPortrait(homeDetailsBean.getMyselfHeadPortrait());
                mHomeDetail.setPlayed(homeDetailsBean.getPlayed());
                mHomeDetail.setRemindHeadPortrait(homeDetailsBean.getRemindHeadPortrait());
                mHomeDetail.setRemindId(homeDetailsBean.getRemindId());
                mHomeDetail.setRemindName(homeDetailsBean.getRemindName());
                mHomeDetail.setRemindTime(homeDetailsBean.getRemindTime());
                // remindType is filled from getType, like type.
                mHomeDetail.setRemindType(homeDetailsBean.getType());
                mHomeDetail.setTitle(homeDetailsBean.getTitle());
                mAdapter.setData(positionIndex,mHomeDetail);
                getList1();
            }
        }
        // 0 equals Activity.RESULT_CANCELED, returned when the screen closes without setting a
        // result, so backing out reloads too.
        if(resultCode == 0){
            getList2();
        }
    }

    private void getList2() {
        showDialog("\u8bf7\u7a0d\u5019...");
        SpSetting.getLastLoginPhone(getActivity());

    }

    /**
     * A builder is made on every call, but the dialog is created only once; later calls show that
     * first dialog and keep its first message.
     */
    public void showDialog(String message) {
        loadBuilder = new LoadingDailog.Builder(getActivity())
                .setMessage(message)
                .setCancelable(true)
                .setCancelOutside(true);

        if (dialog == null) {
            dialog = loadBuilder.create();
        }
        dialog.show();
    }

    /**
     * No effect before showDialog has created the dialog.
     */
    public void showDismis() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    /**
     * Reload used at start and when the search box is submitted empty.
     */
    private void getList() {
        showDialog("\u8bf7\u7a0d\u5019...");
        SpSetting.getLastLoginPhone(getActivity());
    }
    private void getList1() {
        showDialog("\u8bf7\u7a0d\u5019...");
        SpSetting.getLastLoginPhone(getActivity());

    }

    /**
     * Runs when the search box holds text; unlike the other loaders it shows no dialog.
     */
    private void searchList() {
        SpSetting.getLastLoginPhone(getActivity());

    }

    /**
     * Row of the last tap, read when launching and when handling results; 0 until a row is tapped.
     */
    private int positionIndex;


}
