/*
 * Shows stored notes in a sliding list. Tapping a note opens it once storage permissions are
 * granted, and the delete button removes a note from the list and, when offline, from the local
 * database. onCreate binds the views and builds the adapter over mDeviceList, which onResume then
 * fills through getList from the greenDAO store. A row tap saves its position in itempostion
 * before going through requestPermissions. If a permission dialog is needed,
 * onRequestPermissionsResult later reads that same saved position.
 */
package com.dalvavia.remind.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvavia.remind.R;
import com.dalvavia.remind.adapter.EditWebListAdapter;
import com.dalvavia.remind.bean.EditWebListBean;
import com.dalvavia.remind.greendao.DaoEditWebListBeanDao;
import com.dalvavia.remind.greendao.DaoSession;
import com.dalvavia.remind.utils.DaoManager;
import com.dalvavia.remind.utils.NetworkUtils;
import com.dalvavia.remind.utils.SlideRecyclerView;
import com.dalvavia.remind.utils.sp.SpSetting;

import java.util.ArrayList;
import java.util.List;

public class EditWebListActivity extends com.dalvavia.remind.activity.BaseActivity {
    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.linlay_right)
    LinearLayout linlayRight;

    @Bind(R.id.rcv_list)
    SlideRecyclerView rcvList;
    /**
     * Built over mDeviceList itself, so getList and the delete path edit that list in place and
     * then tell the adapter to redraw.
     */
    private EditWebListAdapter mAdapter;
    private List<EditWebListBean.DataBean> mDeviceList = new ArrayList<>();
    private List<EditWebListBean.DataBean> mDeviceList1 = new ArrayList<>();
    /**
     * Tags the storage request so onRequestPermissionsResult can recognise its answer; it is only
     * compared for equality.
     */
    static final int STORAGE_REQUEST_CODE = 66;
    /**
     * Row position of the last tapped note. It is kept in a field because the permission callback
     * arrives later and carries no position of its own.
     */
    int itempostion;
    /**
     * greenDAO session taken from DaoManager in initView. getList and deleteNote use it, so
     * initView must run before the first onResume.
     */
    private DaoSession manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editweb_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        manager = DaoManager.getInstance().getDaoSession();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvList.setLayoutManager(layoutManager);

        mAdapter = new EditWebListAdapter(mDeviceList);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the clicked child view's id: the row body opens the note, the
                // delete button removes it.
                switch (view.getId()) {
                    case R.id.ll_item:
                        itempostion = position;
                        requestPermissions();

                        break;
                    case R.id.txt_delete:
                        // Closes the open slide menu before the row it belongs to is removed.
                        rcvList.closeMenu();
                        // The database delete reads the note at position, so it must run before
                        // the remove below shifts later rows down by one.
                        deleteNote(mDeviceList.get(position), mDeviceList.get(position).getId());
                        mDeviceList.remove(position);
                        // Redraws the whole list, since one row is gone and every later position
                        // has changed.
                        mAdapter.notifyDataSetChanged();


                        break;
                }
            }
        });

        rcvList.setAdapter(mAdapter);
    }

    /**
     * Reached through the debounced listeners the view binder sets on both buttons.
     */
    @OnClick({R.id.linlay_back, R.id.linlay_right})
    public void onClickButton(View v) {
        switch (v.getId()) {
            case R.id.linlay_back:
                finish();
                break;
            case R.id.linlay_right:
                Intent intent = new Intent(this, SearchEditWebListActivity.class);
                startActivity(intent);
                break;
            default:
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, not only at creation, so the list matches the
        // database at that moment.
        getList();
    }

    // Loads the locally stored notes unless a user is logged in while online
    private void getList() {
        // Online with no saved phone, the list is reloaded; online with a phone, the list is left
        // as it was; offline, it is always reloaded.
        if (NetworkUtils.isNetWorkAvailable(this)) {
            String phone = SpSetting.getLastLoginPhone(this);
            if (TextUtils.isEmpty(phone)) {
                mDeviceList.clear();
                // Copies each stored record into a new DataBean, field by field, keeping the order
                // that loadAll returns.
                for (int i = 0; i < manager.getDaoEditWebListBeanDao().loadAll().size(); i++) {
                    EditWebListBean.DataBean note = new EditWebListBean.DataBean();
                    note.setCreateTime(manager.getDaoEditWebListBeanDao().loadAll().get(i).getCreateTime());
                    note.setFirstPicturePath(manager.getDaoEditWebListBeanDao().loadAll().get(i).getFirstPicturePath());
                    note.setId(manager.getDaoEditWebListBeanDao().loadAll().get(i).getId());
                    note.setLastUpdateTime(manager.getDaoEditWebListBeanDao().loadAll().get(i).getLastUpdateTime());
                    note.setNoteContextHtml(manager.getDaoEditWebListBeanDao().loadAll().get(i).getNoteContextHtml());
                    note.setNoteContextText(manager.getDaoEditWebListBeanDao().loadAll().get(i).getNoteContextText());

                    note.setNoteSize(manager.getDaoEditWebListBeanDao().loadAll().get(i).getNoteSize());
                    note.setNoteTitle(manager.getDaoEditWebListBeanDao().loadAll().get(i).getNoteTitle());
                    mDeviceList.add(note);

                }
                // Hands the adapter the same list it already holds, which makes it refresh the
                // display.
                mAdapter.setNewData(mDeviceList);
            }

        } else {
            // Clearing first keeps repeated onResume calls from adding each note a second time.
            mDeviceList.clear();
            for (int i = 0; i < manager.getDaoEditWebListBeanDao().loadAll().size(); i++) {
                EditWebListBean.DataBean note = new EditWebListBean.DataBean();
                note.setCreateTime(manager.getDaoEditWebListBeanDao().loadAll().get(i).getCreateTime());
                note.setFirstPicturePath(manager.getDaoEditWebListBeanDao().loadAll().get(i).getFirstPicturePath());
                note.setId(manager.getDaoEditWebListBeanDao().loadAll().get(i).getId());
                note.setLastUpdateTime(manager.getDaoEditWebListBeanDao().loadAll().get(i).getLastUpdateTime());
                note.setNoteContextHtml(manager.getDaoEditWebListBeanDao().loadAll().get(i).getNoteContextHtml());
                note.setNoteContextText(manager.getDaoEditWebListBeanDao().loadAll().get(i).getNoteContextText());
                note.setNoteSize(manager.getDaoEditWebListBeanDao().loadAll().get(i).getNoteSize());
                note.setNoteTitle(manager.getDaoEditWebListBeanDao().loadAll().get(i).getNoteTitle());
                mDeviceList.add(note);

            }
            mAdapter.setNewData(mDeviceList);

        }


    }

    // Offline: removes the stored note with this id and HTML content
    private void deleteNote(EditWebListBean.DataBean note, int noteId) {
        if (NetworkUtils.isNetWorkAvailable(this)) {
            SpSetting.getLastLoginPhone(this);
        } else {
            // The match is on the id and the HTML content, so another note with the same content
            // stays; notes kept only here all have id 0 and are told apart by their content.
            manager.getDaoEditWebListBeanDao().queryBuilder().where(DaoEditWebListBeanDao.Properties.Id.eq(noteId), DaoEditWebListBeanDao.Properties.NoteContextHtml.eq(note.getNoteContextHtml())).buildDelete().executeDeleteWithoutDetachingEntities();


        }


    }

    /**
     * Both storage permissions are needed. If either is missing, both are requested together and
     * the note opens later from onRequestPermissionsResult.
     */
    private void requestPermissions() {
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasReadStoragePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED && hasReadStoragePermission == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, EditWebUpActivity.class);
            intent.putExtra("title", mDeviceList.get(itempostion).getNoteTitle());
            intent.putExtra("filesize", mDeviceList.get(itempostion).getNoteSize());
            // The id is passed as text, e.g. 12 becomes "12"; the title and size keep their own
            // types.
            intent.putExtra("id", String.valueOf(mDeviceList.get(itempostion).getId()));
            startActivity(intent);
        } else {
            // 弹出对话框，获取权限；
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the request is interrupted, the result arrays are empty; the index error this causes
        // is caught, and nothing is shown.
        try {
            if (requestCode == STORAGE_REQUEST_CODE) {
                // The results follow the order of the requested array: index 0 is write and index
                // 1 is read.
                if ((grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    Intent intent = new Intent(this, EditWebUpActivity.class);
                    intent.putExtra("title", mDeviceList.get(itempostion).getNoteTitle());
                    intent.putExtra("filesize", mDeviceList.get(itempostion).getNoteSize());
                    intent.putExtra("id", String.valueOf(mDeviceList.get(itempostion).getId()));
                    startActivity(intent);
                } else {
                    // 没有获取到权限
                    Toast.makeText(this, "已拒绝权限！", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
        }
    }
}
