/*
 * A fragment that lists reminder tasks in a sliding RecyclerView and opens the chosen task in an
 * editor. onCreateView inflates the layout, binds the views and runs initView, which sets up the
 * adapter and the row and search handlers. EventBus events delivered on the main thread replace
 * the current type filter. Opening a row needs storage and audio permissions: requestPermissions
 * either opens an editor at once or asks for them, and onRequestPermissionsResult makes the same
 * choice once they are granted. positionIndex carries the chosen row from the click through those
 * steps to onActivityResult, which removes or replaces that row depending on the editor's result
 * code.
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

public class HomeDetailListActivity extends Fragment {



    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.rcv_list)
    SlideRecyclerView rcvList;
    @Bind(R.id.tx_title)
    TextView txTitle;
    @Bind(R.id.search_locate_content_et)
    EditText searchLocateContentEt;


    private TaskListAdapter mAdapter;
    /**
     * Created in initView and handed to TaskListAdapter. Positions from adapter callbacks index
     * directly into it.
     */
    private List<TaskListBean.DataBean> mDeviceList;


    /**
     * Built by showDialog on its first call and reused after that.
     */
    LoadingDailog dialog;
    LoadingDailog.Builder loadBuilder;

    /**
     * Ties the permission request to its case in onRequestPermissionsResult.
     */
    static final int VOICE_REQUEST_CODE = 0x42;
    /**
     * Set by each row, edit or delete click, before requestPermissions or delRw runs. The
     * permission-result and activity-result handlers read it later.
     */
    private int positionIndex;

    /**
     * Starts as "1" and is replaced by each EventBus event. onActivityResult compares an edited
     * task's remind type against it.
     */
    private String type = "1";

    private View contextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        contextView = inflater.inflate(R.layout.task_list, container, false);
        // Binds against the inflated root rather than the activity, so the ids resolve inside this
        // fragment's layout.
        ButterKnife.bind(this, contextView);

        initView();
        return contextView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated can run again when the view is rebuilt while the fragment lives on, and
        // EventBus rejects a second registration of the same subscriber, so the check comes first.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        // Drops the registration made in onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventBusBean eventBusBean) {
        type = eventBusBean.getType();
        getList();
    }

    // 初始化控件
    private void initView() {

        mDeviceList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvList.setLayoutManager(layoutManager);
        mAdapter = new TaskListAdapter(mDeviceList);
        rcvList.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                switch (view.getId()) {
                    case R.id.ll_item://item

                        // Tapping the row body and the edit action both lead to the same
                        // permission check and editor launch.
                        positionIndex = position;
                        requestPermissions();
                        //修改

                        break;
                    case R.id.txt_delete:
                        rcvList.closeMenu();
                        positionIndex = position;
                        // The current time is formatted only to the minute. For 14:05:42 the
                        // string ends in "14:05", so seconds take no part in the comparison.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date curDate = new Date(System.currentTimeMillis());

                        try {
                            // A reminder time earlier than that minute counts as past, and delRw
                            // gets true; an equal or later time gets false. A ParseException skips
                            // delRw entirely.
                            if (new DateUtils().dateToStamp1(mDeviceList.get(position).getRemindTime()) < new DateUtils().strToDateLong(formatter.format(curDate)).getTime()) {

                                //删除            true：过期了
                                delRw(String.valueOf(mDeviceList.get(position).getId()), true);
                            } else {
                                //删除            false：没过期
                                delRw(String.valueOf(mDeviceList.get(position).getId()), false);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.txt_edit:
                        rcvList.closeMenu();
                        positionIndex = position;
                        //修改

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
                // Acts on the Enter key's press or the search action, which gives a null event.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A hardware Enter sends both a down and an up event, so checking ACTION_DOWN
                    // acts once per press. The search action's null event passes straight through.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Only an empty search box leads to getList; any text means no call here.
                        if (TextUtils.isEmpty(searchLocateContentEt.getText().toString())) {

                            getList();
                        }
                    }
                }
                // Returning false tells the framework the action was not consumed, so its default
                // handling still runs.
                return false;
            }
        });

        rcvList.setAdapter(mAdapter);
        getList();

    }


    //TODO:添加删除
    private void delRw(String id, boolean isGq) {
        SpSetting.getLastLoginPhone(getActivity());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case VOICE_REQUEST_CODE:
                // Reads indexes 0 and 1, which match the order of the two permissions asked for in
                // requestPermissions; an interrupted request gives an empty array.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    // With no rows, nothing opens. Otherwise the row at positionIndex is read.
                    if (mDeviceList.size() > 0) {
                        // Tasks without an audio URL open HomeDetailsDelActivity, and those with
                        // one open YuyinEditActivity. Both receive the row and type "1" and use
                        // request code 200.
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
                    // Shown when either permission is refused or the result arrays are too short,
                    // and no editor opens.
                    Toast.makeText(getActivity(), "已拒绝权限！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    private void requestPermissions() {
        // Both permissions must already be held to skip the request. If either is missing, both
        // are asked for together, in the order the result handler reads them.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            // The same editor choice as in the permission-result handler, taken directly when both
            // permissions are held.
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
            // Requested by the fragment itself, so the result is delivered to its handler above.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                    VOICE_REQUEST_CODE);
        }
    }

    @OnClick({R.id.linlay_back})
    public void onClickButton(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only resultCode is checked, not requestCode, so any result returned to this fragment is
        // handled by the branches below.
        super.onActivityResult(requestCode, resultCode, data);
        //删除成功
        if (resultCode == 10) {
            // Code 10 removes the row at positionIndex through the adapter. For example, with rows
            // 0 to 4 and positionIndex 2, the old row 3 moves up to position 2.
            mAdapter.remove(positionIndex);
            getList1();
        }

        // Code 100 expects the data to carry a HomeDetailsBean.DataBean under "homeDetailsBean".
        if (resultCode == 100 && data != null) {
            HomeDetailsBean.DataBean homeDetailsBean = (HomeDetailsBean.DataBean) data.getSerializableExtra("homeDetailsBean");
            // If the edited task's remind type differs from the current type, the row leaves
            // mDeviceList. Otherwise its fields are copied into a new row that replaces the one at
            // positionIndex.
            if (!type.equals(homeDetailsBean.getRemindType())) {//判断类型是否一致
                //刷新
                mDeviceList.remove(positionIndex);
                // The removal went through the list rather than the adapter, so the whole list is
                // redrawn.
                mAdapter.notifyDataSetChanged();
            } else {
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

                mAdapter.setData(positionIndex, dataBean);
            }
        }


        // A cancelled editor only leads to getList1.
        if (resultCode == Activity.RESULT_CANCELED) {

            getList1();
        }
    }


    public void showDialog(String msg) {
        // A new builder is made on every call, but the dialog is created only on the first, so
        // later calls reuse it with the first call's message and settings.
        loadBuilder = new LoadingDailog.Builder(getActivity())
                .setMessage(msg)//显示加载框上的文字
                .setCancelable(true)
                .setCancelOutside(true);
        if (dialog == null) {
            dialog = loadBuilder.create();//根据设置创建加载框
        }
        dialog.show();
    }

    //取消加载框
    public void showDismis() {
        // Does nothing until showDialog has created the dialog.
        if (dialog != null)
            dialog.dismiss();//取消加载框
    }

    private void getList() {
        SpSetting.getLastLoginPhone(getActivity());
    }

    private void getList1() {
        SpSetting.getLastLoginPhone(getActivity());
    }
}
