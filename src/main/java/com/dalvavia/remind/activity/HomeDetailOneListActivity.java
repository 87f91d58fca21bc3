/*
 * Shows one list of reminder tasks in a swipeable RecyclerView, with edit and delete menu actions
 * and a search box. The current list type starts at "0" and is replaced by type codes posted over
 * EventBus, each of which triggers a reload. Opening an item requires storage and audio-recording
 * permissions, either already held or granted through a runtime request. It then leads to a plain
 * or a voice edit screen, depending on whether the item has an audio file URL. Results from those
 * screens update, drop or reload rows at the remembered position.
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

public class HomeDetailOneListActivity extends Fragment {

    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;

    /**
     * Root view inflated in onCreateView; ButterKnife binds the fields from it before initView
     * runs.
     */
    private View contextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contextView = inflater.inflate(R.layout.task_list, container, false);
        ButterKnife.bind(this, contextView);
        initView();
        return contextView;
    }

    @Bind(R.id.rcv_list)
    SlideRecyclerView rcvList;
    @Bind(R.id.tx_title)
    TextView txTitle;
    @Bind(R.id.search_locate_content_et)
    EditText searchLocateContentEt;


    /**
     * Type code of the list shown; onActivityResult compares an edited item's remind type with it
     * to decide whether the row stays.
     */
    private String type = "0";

    /**
     * Delivered on the main thread, so it may touch views; while registered, this fragment
     * receives every EventBusBean posted to the default bus, whichever tab sent it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventBusBean eventBusBean) {
        //发送到这里

        type = eventBusBean.getType();
        getList();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard avoids registering twice when the view is recreated while the fragment
        // instance lives on, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onViewCreated; the subscription lasts until the fragment
        // itself is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Request code passed to the Fragment's own requestPermissions overload inside the no-argument
     * requestPermissions, so the answer comes back to this fragment's onRequestPermissionsResult
     * under the same code.
     */
    static final int VOICE_REQUEST_CODE = 66;

    /**
     * 初始化View
     */
    private void initView() {
        mDeviceList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvList.setLayoutManager(layoutManager);
        mAdapter = new TaskListAdapter(mDeviceList);
        rcvList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.txt_edit:
                        //编辑item
                        rcvList.closeMenu();

                        // positionIndex is stored before requestPermissions, since both the
                        // immediate path and the later permission callback read the item from it.
                        positionIndex = position;
                        requestPermissions();

                        break;
                    case R.id.txt_delete:
                        //删除item
                        rcvList.closeMenu();
                        positionIndex = position;

                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                        try {
                            // Compares the item's remind time with now, truncated to minutes; an
                            // earlier time counts as expired and passes true to delRw.
                            if (DateUtils.dateToStamp1(mDeviceList.get(position).getRemindTime()) < DateUtils.strToDateLong(formatter.format(curDate)).getTime()) {
                                delRw(String.valueOf(mDeviceList.get(position).getId()), true);
                            } else {
                                delRw(String.valueOf(mDeviceList.get(position).getId()), false);

                            }

                        } catch (ParseException e) {
                            // On a ParseException from either date, delRw is not called and the
                            // row is left in place.
                            e.printStackTrace();
                        }


                        break;
                    // Tapping the row itself follows the same path as the edit action.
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
                // The soft keyboard's action gives a null KeyEvent, a hardware Enter acts on its
                // press only.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {

                        // An empty box reloads the full list; any text runs the search instead.
                        if (TextUtils.isEmpty(searchLocateContentEt.getText().toString())) {
                            getList();

                        } else {

                            searchList();
                        }

                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        rcvList.setAdapter(mAdapter);
        getList();

    }

    private void delRw(String id, boolean isGq) {
        String phone = SpSetting.getLastLoginPhone(getActivity());
    }


    //未获得权限,必须要主动获得
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case VOICE_REQUEST_CODE: {
                // Permissions were requested as storage then audio, so indexes 0 and 1 map to
                // those; both must be granted, and the empty arrays from a cancelled request count
                // as refused.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    //接受权限后再跳转
                    if (mDeviceList.size() > 0) {
                        // Mirrors requestPermissions: an empty audio URL opens
                        // HomeDetailsDelActivity, otherwise YuyinEditActivity, both with the item,
                        // type "1" and request code 200 so onActivityResult sees the outcome.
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
                break;
            }
            default:
                break;
        }
    }


    /**
     * 请求权限
     */
    private void requestPermissions() {
        //如果已获得权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            // An empty list does nothing; otherwise positionIndex must be a valid index from the
            // last click.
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
            //没有获得权限
            //申请
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, VOICE_REQUEST_CODE);
        }
    }

    @OnClick({R.id.linlay_back})
    public void onClickButton(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Index of the last row acted on; set by the click handler and read later by the permission
     * paths and onActivityResult, so it must still point at that row when a result returns.
     */
    private int positionIndex;
    private TaskListAdapter mAdapter;
    /**
     * Backing rows for the adapter; the click handler and onActivityResult both index into it with
     * positionIndex.
     */
    private List<TaskListBean.DataBean> mDeviceList;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result codes are checked in separate ifs and requestCode is not checked, so any
        // returning screen with 10, 100 or RESULT_CANCELED (0) triggers its branch. Code 10 means
        // the item was deleted: the row is removed, then the list is fetched again.
        if (resultCode == 10) {
            //删除
            mAdapter.remove(positionIndex);
            getList1();
        }

        if (resultCode == 100) {
            if (data != null) {
                HomeDetailsBean.DataBean homeDetailsBean = (HomeDetailsBean.DataBean) data.getSerializableExtra("homeDetailsBean");

                // An edited item whose remind type no longer matches this list's type leaves the
                // list; for example, with type "0" here and "2" returned, the row is dropped
                // instead of updated.
                if (!type.equals(homeDetailsBean.getRemindType())) {
                    mDeviceList.remove(positionIndex);
                    mAdapter.notifyDataSetChanged();
                    return;
                }


                // Otherwise the row is rebuilt field by field from the returned detail bean and
                // redrawn in place.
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
                mAdapter.notifyItemChanged(positionIndex);

            }
        }


        if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled screen still triggers a reload.
            getList1();
        }
    }

    /**
     * dialog is created once and reused, while loadBuilder is rebuilt on every showDialog call.
     */
    LoadingDailog dialog;
    LoadingDailog.Builder loadBuilder;

    public void showDialog(String msg) {
        loadBuilder = new LoadingDailog.Builder(getActivity())
                .setMessage(msg)
                .setCancelable(true)
                .setCancelOutside(true);
        // Only the first call builds the dialog, so a message passed later reaches the new builder
        // but not the dialog that is shown.
        if (dialog == null)
            dialog = loadBuilder.create();
        dialog.show();
    }

    public void showDismis() {
        // Does nothing if showDialog was never called.
        if (dialog != null)
            dialog.dismiss();

    }

    private void getList() {

        String phone = SpSetting.getLastLoginPhone(getActivity());
    }

    private void getList1() {

        String phone = SpSetting.getLastLoginPhone(getActivity());
    }

    /**
     * 搜索
     */
    private void searchList() {

        String phone = SpSetting.getLastLoginPhone(getActivity());
    }


}
