/*
 * Shows a swipeable list of TaskListBean.DataBean rows and opens a row for viewing or editing when
 * the row or its edit button is tapped. onViewCreated registers with EventBus and builds the list,
 * and each EventBusBean posted later stores its type and reloads. A tap records positionIndex,
 * checks storage and audio permission, and starts a detail screen for result with request code
 * 200. onActivityResult then removes, replaces or reloads according to the result code. The
 * loading dialog is built on first use and reused by every later call to showDialog.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalvavia.remind.activity.YuyinEditActivity;
import com.dalvavia.remind.adapter.TaskListOneAdapter;
import com.dalvavia.remind.bean.EventBusBean;
import com.dalvavia.remind.bean.HomeDetailsBean;
import com.dalvavia.remind.bean.TaskListBean;
import com.dalvavia.remind.utils.DateUtils;
import com.dalvavia.remind.utils.SlideRecyclerView;
import com.dalvavia.remind.utils.sp.SpSetting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeListMyOneFragment extends Fragment {
    private View contextView;
    @Bind(R.id.rcv_list)
    SlideRecyclerView rcvList;
    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.tx_title)
    TextView txTitle;
    @Bind(R.id.search_locate_content_et)
    EditText searchLocateContentEt;
    LoadingDailog dialog;
    /**
     * Rows of the list, handed to the adapter in initView; click positions are used as indexes
     * into it, so its order must match the adapter's rows.
     */
    private List<TaskListBean.DataBean> mDeviceList = new ArrayList<>();
    /**
     * Starts as "3" until handleEvent replaces it with the type of a posted EventBusBean.
     */
    private String type  = "3";

    LoadingDailog.Builder loadBuilder;
    /**
     * Code passed with the storage-and-audio permission request; onRequestPermissionsResult
     * matches on it.
     */
    static final int VOICE_REQUEST_CODE = 66;
    TaskListOneAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind fills the four @Bind fields from this layout, and initView reads them,
        // so binding has to happen here, before onViewCreated.
        contextView = inflater.inflate(R.layout.task_list_one, container, false);
        ButterKnife.bind(this, contextView);
        return contextView;
    }

    @Override
    public void onDestroy() {
        // Stops event delivery to this fragment; the matching register is in onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

   /**
    * ThreadMode.MAIN delivers on the main thread whatever thread posted, which the loading dialog
    * shown by getList requires.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventBusBean eventBusBean){
        type = eventBusBean.getType();
        getList();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if a subscriber that is already registered registers again, and
        // onViewCreated runs again whenever the view is recreated for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();

    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rcvList.setLayoutManager(layoutManager);

        // The adapter receives mDeviceList, and the positions it reports to the click listener
        // index that list directly.
        mAdapter = new TaskListOneAdapter(mDeviceList);
        rcvList.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // A row tap and the edit button both record the position and go through
                    // requestPermissions; edit first calls closeMenu on the list.
                    case R.id.ll_item:
                        positionIndex = position;
                        requestPermissions();
                        break;
                    // Delete compares the row's remind time with the current time to tell delRw
                    // whether the reminder has already passed.
                    case R.id.txt_delete:
                        rcvList.closeMenu();
                        positionIndex = position;
                        // The current time goes to DateUtils as text in this minute pattern, so
                        // its seconds never reach the comparison.
                        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date curDate = new Date(System.currentTimeMillis());
                        try {
                            // 提醒时间已过时传 true
                            if (new DateUtils().dateToStamp1(mDeviceList.get(position).getRemindTime()) < new DateUtils().strToDateLong(formatter.format(curDate)).getTime()) {
                                delRw(String.valueOf(mDeviceList.get(position).getId()), true);
                            } else {
                                delRw(String.valueOf(mDeviceList.get(position).getId()), false);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        break;
                    case R.id.txt_edit:
                        rcvList.closeMenu();
                        positionIndex = position;
                        requestPermissions();
                        break;
                    default:
                        break;
                }
            }
        });

        getList();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case VOICE_REQUEST_CODE:
                // Result indexes follow the order requested in requestPermissions: storage first,
                // then audio.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Repeats the launch from requestPermissions for the row in positionIndex now
                    // that both permissions are granted.
                    if (mDeviceList.size() > 0) {
                        if (TextUtils.isEmpty(mDeviceList.get(positionIndex).getAudioFileUrl())) {
                            Intent intent = new Intent(getActivity(), HomeDetailsDelActivity.class);
                            intent.putExtra("ItemBean", mDeviceList.get(positionIndex));
                            intent.putExtra("type", "1");
                            startActivityForResult(intent, 200);
                        } else {
                            Intent intent = new Intent(getActivity(), YuyinEditActivity.class);
                            intent.putExtra("ItemBean", mDeviceList.get(positionIndex));
                            intent.putExtra("type", "1");
                            startActivityForResult(intent, 200);
                        }
                    }

                } else {
                    // Shown when either permission is refused; no screen is opened.
                    Toast.makeText(getActivity(), "\u5df2\u62d2\u7edd\u6743\u9650\uff01", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * isGq is true when the row's remind time is earlier than the current minute.
     */
    private void delRw(String id, boolean isGq) {

        SpSetting.getLastLoginPhone(getActivity());
    }

    /**
     * Opens the tapped row when storage and audio are both granted; otherwise it asks for both
     * under VOICE_REQUEST_CODE.
     */
    private void requestPermissions() {
        int hasPermissionWrite = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasPermissionRecord = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
        if (hasPermissionWrite == PackageManager.PERMISSION_GRANTED && (hasPermissionRecord == PackageManager.PERMISSION_GRANTED)) {
            // With an empty list nothing is opened.
            if (mDeviceList.size() > 0) {
                // TextUtils.isEmpty is true for null or "", so rows without an audio URL open
                // HomeDetailsDelActivity and rows with one open YuyinEditActivity. Both get the
                // row as ItemBean, type "1" and request code 200.
                if (TextUtils.isEmpty(mDeviceList.get(positionIndex).getAudioFileUrl())) {
                    Intent intent = new Intent(getActivity(), HomeDetailsDelActivity.class);
                    intent.putExtra("ItemBean", mDeviceList.get(positionIndex));
                    Log.d("\u96c6\u5408", mDeviceList.size() + "");
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, 200);
                } else {
                    Intent intent = new Intent(getActivity(), YuyinEditActivity.class);
                    intent.putExtra("ItemBean", mDeviceList.get(positionIndex));
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, 200);
                }
            }
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, VOICE_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is examined, not requestCode. Code 10 removes the row at positionIndex,
        // which has to still point at the row that was opened.
        if (resultCode == 10) {
            mAdapter.remove(positionIndex);
            getList1();
        }
        // Code 100 with data copies the returned HomeDetailsBean.DataBean field by field into a
        // TaskListBean.DataBean, the list's row type, and replaces the row in place through
        // setData.
        if (resultCode == 100) {
            if (data != null) {
                // The extra must be a HomeDetailsBean.DataBean or this cast throws.
                HomeDetailsBean.DataBean homeDetailsBean = (HomeDetailsBean.DataBean) data.getSerializableExtra("homeDetailsBean");
                TaskListBean.DataBean mHomeDetail = new TaskListBean.DataBean();
                mHomeDetail.setType(homeDetailsBean.getType());
                mHomeDetail.setUserId(homeDetailsBean.getUserId());
                mHomeDetail.setAudioFileUrl(homeDetailsBean.getAudioFileUrl());
                mHomeDetail.setContent(homeDetailsBean.getContent());
                mHomeDetail.setEveryDay(homeDetailsBean.isEveryDay());
                mHomeDetail.setId(homeDetailsBean.getId());
                mHomeDetail.setDate(homeDetailsBean.getDate());
                mHomeDetail.setMyselfHeadPortrait(homeDetailsBean.getMyselfHeadPortrait());
                mHomeDetail.setPlayed(homeDetailsBean.getPlayed());
                mHomeDetail.setRemindHeadPortrait(homeDetailsBean.getRemindHeadPortrait());
                mHomeDetail.setRemindId(homeDetailsBean.getRemindId());
                mHomeDetail.setRemindName(homeDetailsBean.getRemindName());
                mHomeDetail.setRemindTime(homeDetailsBean.getRemindTime());
                // remindType is filled from getType, the same value as type.
                mHomeDetail.setRemindType(homeDetailsBean.getType());
                mHomeDetail.setTitle(homeDetailsBean.getTitle());
                mAdapter.setData(positionIndex, mHomeDetail);
                getList1();
            }
        }
        // 0 equals Activity.RESULT_CANCELED, which a screen returns when it closes without setting
        // a result, so backing out also reloads.
        if (resultCode == 0) {
            getList2();
        }
    }

    private void getList1() {
        SpSetting.getLastLoginPhone(getActivity());

    }

    private void getList2() {
        showDialog("\u8bf7\u7a0d\u5019...");
        SpSetting.getLastLoginPhone(getActivity());

    }


    private void getList() {
        showDialog("\u8bf7\u7a0d\u5019...");
        SpSetting.getLastLoginPhone(getActivity());
    }
    /**
     * A new builder is made on each call, but the dialog is created only while dialog is null.
     * Later calls show the first dialog with its first message.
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
     * Does nothing until showDialog has created the dialog.
     */
    public void showDismis() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Row of the last tap, read by the launch, permission-result and activity-result paths; 0
     * until a row is tapped.
     */
    private int positionIndex;
}
