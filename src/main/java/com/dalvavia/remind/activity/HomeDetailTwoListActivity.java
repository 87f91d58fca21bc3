/*
 * A Fragment that lists reminder tasks in a swipe-menu list and opens an edit screen for the
 * tapped row. onCreateView inflates task_list and binds the views, then initView wires the
 * adapter, row clicks and the search box around the shared mDeviceList. positionIndex remembers
 * the tapped row across the permission request and the started activity.
 * onRequestPermissionsResult and onActivityResult read it back to open, replace or remove that
 * row. type holds the current reminder category set by EventBus events, and decides whether an
 * edited item stays listed.
 */
package com.dalvavia.remind.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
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
import butterknife.OnClick;

import com.android.tu.loadingdialog.LoadingDailog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvavia.remind.R;
import com.dalvavia.remind.adapter.TaskListAdapter;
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

public class HomeDetailTwoListActivity extends Fragment{

    /**
     * Links the storage and audio request in requestPermissions to its answer in
     * onRequestPermissionsResult.
     */
    static final int VOICE_REQUEST_CODE = 66;
    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    private View contextView;
    @Bind(R.id.rcv_list)
    SlideRecyclerView rcvList;
    @Bind(R.id.tx_title)
    TextView txTitle;
    @Bind(R.id.search_locate_content_et)
    EditText searchLocateContentEt;
    /**
     * Passed to TaskListAdapter at construction, and read here by index for clicks and results.
     */
    private List<TaskListBean.DataBean> mDeviceList;
    private TaskListAdapter mAdapter;
    /**
     * Set on every row tap, before the permission check, so the later callbacks act on the same
     * row.
     */
    private int positionIndex;
    /**
     * Replaced by each EventBusBean, and compared with an edited item's remindType in
     * onActivityResult.
     */
    private String type = "2";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contextView = inflater.inflate(R.layout.task_list, container, false);
        ButterKnife.bind(this, contextView);
        initView();

        return contextView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs again each time the view is recreated, but unregistering happens only
        // in onDestroy. EventBus throws on a second register of the same subscriber, so this check
        // is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so the list can be reloaded straight away with the new type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventBusBean eventBusBean) {
        type = eventBusBean.getType();

        getList();
    }


    private void initView() {
        mDeviceList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvList.setLayoutManager(layoutManager);
        mAdapter = new TaskListAdapter(mDeviceList);
        rcvList.setAdapter(mAdapter);

        // The edit button and the whole row take the same path, a permission check, and then the
        // edit screen opens. The delete button takes its own path.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.txt_edit:
                        // Closes the swiped-open menu so it does not stay open over the list.
                        rcvList.closeMenu();
                        positionIndex = position;
                        requestPermissions();
                        break;

                    case R.id.txt_delete:
                        rcvList.closeMenu();

                        positionIndex = position;
                        // Formatting now as "yyyy-MM-dd HH:mm" and parsing it back drops the
                        // seconds. At 10:30:45 the comparison is therefore made against 10:30:00.
                        // If the remind time is earlier than that minute, isGq is true. If parsing
                        // fails, delRw is not called.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date curDate = new Date(System.currentTimeMillis());
                        try {
                            if (DateUtils.dateToStamp1(mDeviceList.get(position).getRemindTime()) < DateUtils.strToDateLong(formatter.format(curDate)).getTime()) {
                                delRw(String.valueOf(mDeviceList.get(position).getId()), true);
                            } else {
                                delRw(String.valueOf(mDeviceList.get(position).getId()), false);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;

                    case R.id.ll_item:
                        positionIndex = position;
                        requestPermissions();
                        break;

                }
            }
        });
        searchLocateContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key reports IME_ACTION_UNSPECIFIED, and the keyboard's search
                // key reports IME_ACTION_SEARCH. Both start a search.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // event is null for a soft-keyboard action. Accepting only ACTION_DOWN stops a
                    // hardware key from firing twice, once on down and once on up.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (TextUtils.isEmpty(searchLocateContentEt.getText().toString())) {   // 如果输入的值为空  显示首页原来数据
                            getList();
                        } else {
                            searchList();
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
        rcvList.setAdapter(mAdapter);
        getList();
    }

    /**
     * Receives the task id as a string, plus the past-due flag worked out from the time comparison
     * in the delete branch.
     */
    private void delRw(String id, boolean isGq) {
        String userId = SpSetting.getLastLoginPhone(getActivity());

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case VOICE_REQUEST_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {//选择了“始终允许”
                    // Guards the get below when the list has been emptied.
                    if (mDeviceList.size() > 0) {
                        // A task without an audio URL opens HomeDetailsDelActivity, and a task
                        // with one opens YuyinEditActivity. Both receive the item and type "1",
                        // and return with request code 200.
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
                    Toast.makeText(getActivity(), "已拒绝权限！", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    /**
     * Private no-argument helper, not the same method as Fragment.requestPermissions(String[],
     * int) called below. If both permissions are already held, it opens the edit screen at once
     * with the same routing as onRequestPermissionsResult. Otherwise it asks for both, and the
     * answer arrives under VOICE_REQUEST_CODE.
     */
    private void requestPermissions() {
        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED)) {//有权限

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
        } else {//没有录音权限
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, VOICE_REQUEST_CODE);
        }

    }

    @OnClick(R.id.linlay_back)
    public void onClickButton(View view) {

        switch (view.getId()) {
            case R.id.linlay_back:
                break;
        }
    }


    /**
     * Only resultCode is checked, never requestCode. A result of 10 removes the row and reloads. A
     * result of 100 with data either updates or drops the row. RESULT_CANCELED (0) reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 10) {
            mAdapter.remove(positionIndex);//处理之后跟新数据源
            getList1();
        }

        if (resultCode == 100 && data != null) {
            HomeDetailsBean.DataBean homeDetailsBean = (HomeDetailsBean.DataBean) data.getSerializableExtra("homeDetailsBean");
            // Example: if the current type is "2" and the edited item comes back with remindType
            // "3", the row goes to the else branch and is removed. If it comes back with "2", the
            // row is replaced.
            if (type.equals(homeDetailsBean.getRemindType())) {
                // The adapter holds TaskListBean.DataBean, so the returned
                // HomeDetailsBean.DataBean is copied field by field into a new row object.
                TaskListBean.DataBean dataBean = new TaskListBean.DataBean();
                dataBean.setType(homeDetailsBean.getType());
                dataBean.setUserId(homeDetailsBean.getUserId());
                dataBean.setAudioFileUrl(homeDetailsBean.getAudioFileUrl());
                dataBean.setContent(homeDetailsBean.getContent());
                dataBean.setEveryDay(homeDetailsBean.isEveryDay());
                dataBean.setId(homeDetailsBean.getId());
                dataBean.setDate(homeDetailsBean.getDate());
                dataBean.setMyselfHeadPortrait(homeDetailsBean.getMyselfHeadPortrait());
                dataBean.setPlayed(homeDetailsBean.getPlayed());
                dataBean.setRemindHeadPortrait(homeDetailsBean.getRemindHeadPortrait());
                dataBean.setRemindId(homeDetailsBean.getRemindId());
                dataBean.setRemindName(homeDetailsBean.getRemindName());
                dataBean.setRemindTime(homeDetailsBean.getRemindTime());
                dataBean.setRemindType(homeDetailsBean.getType());
                dataBean.setTitle(homeDetailsBean.getTitle());

                mAdapter.setData(positionIndex, dataBean);//处理之后跟新数据源
            } else {
                // Removes the row straight from the shared list, and then refreshes the whole
                // adapter.
                mDeviceList.remove(positionIndex);
                mAdapter.notifyDataSetChanged();

            }
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            getList1();
        }
    }

    /**
     * The dialog is created once and reused. The builder is rebuilt on every call, but only the
     * first call's message and settings reach the dialog.
     */
    LoadingDailog dialog;
    LoadingDailog.Builder loadBuilder;

    public void showDialog(String str_message) {
        loadBuilder = new LoadingDailog.Builder(getActivity())
                .setMessage(str_message)
                .setCancelable(true)
                .setCancelOutside(true);
        if (dialog == null)
            dialog = loadBuilder.create();
        dialog.show();
    }

    public void showDismis() {
        // The null check allows dismissing before showDialog has ever run.
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Runs on start, on each type event and when a search is made with an empty box. It reads the
     * last login phone from SpSetting as the user id.
     */
    private void getList() {
        String userId = SpSetting.getLastLoginPhone(getActivity());

    }

    /**
     * Runs after a row is removed by result code 10, and when an edit screen returns
     * RESULT_CANCELED.
     */
    private void getList1() {
        String userId = SpSetting.getLastLoginPhone(getActivity());

    }

    /**
     * Runs when the search box holds text and the search or Enter action fires.
     */
    private void searchList() {
        String userId = SpSetting.getLastLoginPhone(getActivity());
    }
}
