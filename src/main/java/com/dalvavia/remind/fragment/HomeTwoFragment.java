/*
 * Shows the user's notes in a list, read from a local greenDAO table and, when the network is up,
 * first topped up from the server. onViewCreated registers for EventBus and opens the DAO session
 * before initView wires the adapter, touch and click listeners and makes the first getList call.
 * Later reloads come from "homeTwoEditWeb" events and from deletions. getList always redraws from
 * the local table: server notes missing locally are inserted, then every table row is copied into
 * mDeviceList for the adapter. Row actions toggle one expanded row, delete a note, or open the
 * edit or view screen with the note's fields as extras.
 */
package com.dalvavia.remind.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvavia.remind.R;
import com.dalvavia.remind.activity.EditWebActivity;
import com.dalvavia.remind.activity.EditWebLookActivity;
import com.dalvavia.remind.activity.EditWebUpActivity;
import com.dalvavia.remind.adapter.HomeTwoAdapter;
import com.dalvavia.remind.bean.AddWebEditBean;
import com.dalvavia.remind.bean.EventBusBean;
import com.dalvavia.remind.daobean.DaoEditWebListBean;
import com.dalvavia.remind.greendao.DaoEditWebListBeanDao;
import com.dalvavia.remind.greendao.DaoSession;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.DaoManager;
import com.dalvavia.remind.utils.NetworkUtils;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeTwoFragment extends Fragment{
    private View contextView;
    @Bind(R.id.rcv_list)
    RecyclerView rcvList;
    /**
     * Empty-state layout: shown instead of the list when the server returns no notes, and tapping
     * it opens EditWebActivity.
     */
    @Bind(R.id.linlay_gone)
    LinearLayout linlay_gone;
    /**
     * Rows currently shown, rebuilt from the local table on each load; adapter positions index
     * into it, and the select flag marks the one expanded row.
     */
    private List<AddWebEditBean> mDeviceList = new ArrayList<>();
    /**
     * Holds the latest server reply only while it is merged into the local table.
     */
    private List<AddWebEditBean> mServerList = new ArrayList<>();
    private HomeTwoAdapter mAdapter;
    /**
     * DAO session set in onViewCreated; getList and delNotation read it, so it must be set before
     * initView runs.
     */
    private DaoSession manager;
    /**
     * Position of the last tapped row, read by the touch listener to collapse that row when the
     * list is dragged.
     */
    int itemPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contextView = inflater.inflate(R.layout.home_two, container, false);
        ButterKnife.bind(this, contextView);
        return contextView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onViewCreated, so the fragment stays subscribed across
        // view re-creation until it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventBusBean eventBusBean) {
        // Only events of type "homeTwoEditWeb" reload the list; every other type is ignored.
        if(eventBusBean.getType().equals("homeTwoEditWeb")){
            getList();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard is needed because onViewCreated runs again each time the view is recreated
        // while the fragment survives, and EventBus throws when the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must be set before initView, whose getList call reads the DAO.
        manager = DaoManager.getInstance().getDaoSession();
        initView();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvList.setLayoutManager(linearLayoutManager);
        mAdapter = new HomeTwoAdapter(getActivity());
        // The adapter reports every row action with a type string; the listener stores the row and
        // position first, then branches on the type.
        mAdapter.setOnItemClickListener(new HomeTwoAdapter.OnItemClickListener() {
            @Override
            public void onClick(String type, int position,LinearLayout itemGone) {
                HomeTwoFragment.this.itemGone = itemGone;
                HomeTwoFragment.this.itemPosition = position;
                // Single-selection toggle: the tapped row flips and every other row is cleared.
                // With three rows and row 1 selected, tapping row 1 leaves none selected; tapping
                // row 2 leaves only row 2 selected.
                if(type.equals("up")){
                    for(int i=0;i<mDeviceList.size();i++){
                        if(position == i){
                            if(mDeviceList.get(i).isSelect()){
                                mDeviceList.get(i).setSelect(false);
                            }else{
                                mDeviceList.get(i).setSelect(true);
                            }
                        }else{
                            mDeviceList.get(i).setSelect(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }else if(type.equals("del")){
                    // The id goes to the server as text, while the bean itself is kept for
                    // matching the local row.
                    delNotation(mDeviceList.get(position),String.valueOf(mDeviceList.get(position).getId()));
                }else if(type.equals("xg")){
                    // The edit screen gets title, size and id as text but no body, unlike the view
                    // screen below.
                    Intent intent = new Intent(getActivity(), EditWebUpActivity.class);
                    intent.putExtra("title",mDeviceList.get(position).getNoteTitle());
                    intent.putExtra("filesize",mDeviceList.get(position).getNoteSize());
                    intent.putExtra("id",String.valueOf(mDeviceList.get(position).getId()));
                    startActivity(intent);
                }else if(type.equals("item")){
                    // The view screen gets the same extras plus the HTML body.
                    Intent intent = new Intent(getActivity(), EditWebLookActivity.class);
                    intent.putExtra("title",mDeviceList.get(position).getNoteTitle());
                    intent.putExtra("filesize",mDeviceList.get(position).getNoteSize());
                    intent.putExtra("id",String.valueOf(mDeviceList.get(position).getId()));
                    intent.putExtra("html",mDeviceList.get(position).getNoteContextHtml());
                    startActivity(intent);
                }
            }
        });
        // On any drag, the expanded row (the last tapped one) collapses and only that row is
        // redrawn. Returning false leaves the event to the RecyclerView so scrolling still works;
        // an itemPosition past the end of a reloaded list lands in the catch and is ignored.
        rcvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    try{
                        if(mDeviceList.size()>0){
                            if(mDeviceList.get(itemPosition).isSelect()){
                                mDeviceList.get(itemPosition).setSelect(false);
                                mAdapter.notifyItemChanged(itemPosition);
                            }
                        }
                    }catch (Exception e){}
                } else if (event.getAction() == MotionEvent.ACTION_UP) {}
                return false;
            }
        });
        // The list has no rows until getList fills the adapter; offline that happens at once,
        // online only when the reply arrives.
        rcvList.setAdapter(mAdapter);

        getList();

        linlay_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getActivity(), EditWebActivity.class);
                startActivity(in);
            }
        });

    }
    LinearLayout itemGone;
    /**
     * Loads notes: shows an error if no login code is stored; when offline, the screen shows the
     * local table; when online, the server list is merged into the local table and the screen
     * shows the whole table.
     */
    private void getList() {
        // The stored id code identifies the user in both server calls; when it is empty nothing
        // loads and the current list stays as it was.
        final String id_code = SpSetting.getIdCode(getActivity());
        if (TextUtils.isEmpty(id_code)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
            return;
        } else if (!NetworkUtils.isNetWorkAvailable(getActivity())) {
            if (!TextUtils.isEmpty(id_code)) {

                // Offline path: the list is rebuilt from the local table alone, and the
                // empty-state visibility is left unchanged. Each table row becomes one display
                // bean with the same fields, except that _id is not copied.
                mDeviceList.clear();
                for(int i =0;i<manager.getDaoEditWebListBeanDao().loadAll().size();i++){
                    AddWebEditBean dataBean = new AddWebEditBean();
                    dataBean.setCreateTime(manager.getDaoEditWebListBeanDao().loadAll().get(i).getCreateTime());
                    dataBean.setFirstPicturePath(manager.getDaoEditWebListBeanDao().loadAll().get(i).getFirstPicturePath());
                    dataBean.setId(manager.getDaoEditWebListBeanDao().loadAll().get(i).getId());
                    dataBean.setLastUpdateTime(manager.getDaoEditWebListBeanDao().loadAll().get(i).getLastUpdateTime());
                    dataBean.setNoteContextHtml(manager.getDaoEditWebListBeanDao().loadAll().get(i).getNoteContextHtml());
                    dataBean.setNoteContextText(manager.getDaoEditWebListBeanDao().loadAll().get(i).getNoteContextText());
                    dataBean.setNoteSize(manager.getDaoEditWebListBeanDao().loadAll().get(i).getNoteSize());
                    dataBean.setNoteTitle(manager.getDaoEditWebListBeanDao().loadAll().get(i).getNoteTitle());
                    mDeviceList.add(dataBean);
                }
                mAdapter.setData(mDeviceList);
                mAdapter.notifyDataSetChanged();
            }
        }else {
            // The reply arrives through the callback: onSuccess merges and redraws, while onError
            // only shows the message and keeps the current list.
            AUMSManager.getInstance().selNotationList(id_code,new ACallback<List<AddWebEditBean>>() {
                @Override
                public void onSuccess(List<AddWebEditBean> dataBeans) {
                    if (linlay_gone == null) return; // the view is gone: the user left before the reply
                    // A null or empty reply shows the empty-state layout and hides the list
                    // without reading the local table, so notes stored only locally are not shown
                    // then.
                    if (dataBeans != null) {
                        if (dataBeans.size() > 0) {
                            linlay_gone.setVisibility(View.GONE);
                            rcvList.setVisibility(View.VISIBLE);

                            mDeviceList.clear();
                            mServerList.clear();
                            if (dataBeans != null) {
                                try {
                                    if (dataBeans.size() > 0) {
                                        mServerList.addAll(dataBeans);
                                    }
                                } catch (Exception e) {}
                            }
                            // Merge: a server note is inserted only when no local row has the same
                            // Id, so existing local rows keep their content even if the server
                            // copy differs, and a failed insert is skipped. Server ids 5 and 7
                            // with local ids 5 and 0 insert only 7, leaving 5, 0 and 7.
                            for (int i = 0; i < mServerList.size(); i++) {
                                List<DaoEditWebListBean> localNotes = manager.getDaoEditWebListBeanDao().queryBuilder()
                                        .where(DaoEditWebListBeanDao.Properties.Id.eq(mServerList.get(i).getId())).list();
                                if (localNotes.size() <= 0) {
                                    try {
                                        DaoEditWebListBean noteEntity = new DaoEditWebListBean();
                                        noteEntity.setCreateTime(mServerList.get(i).getCreateTime());
                                        noteEntity.setFirstPicturePath(mServerList.get(i).getFirstPicturePath());
                                        noteEntity.setId(mServerList.get(i).getId());
                                        // The table key _id takes the server id as well, so key
                                        // and Id agree for rows that came from the server.
                                        noteEntity.set_id((long) mServerList.get(i).getId());
                                        noteEntity.setLastUpdateTime(mServerList.get(i).getLastUpdateTime());
                                        noteEntity.setNoteContextHtml(mServerList.get(i).getNoteContextHtml());
                                        noteEntity.setNoteContextText(mServerList.get(i).getNoteContextText());
                                        noteEntity.setNoteSize(mServerList.get(i).getNoteSize());
                                        noteEntity.setNoteTitle(mServerList.get(i).getNoteTitle());
                                        manager.getDaoEditWebListBeanDao().insert(noteEntity);
                                    }catch (Exception e){}
                                }
                            }

                            // The screen shows the whole local table rather than just the reply,
                            // so rows kept only on the device appear alongside the server ones.
                            for(int i =0;i<manager.getDaoEditWebListBeanDao().loadAll().size();i++){
                                AddWebEditBean dataBean = new AddWebEditBean();
                                dataBean.setCreateTime(manager.getDaoEditWebListBeanDao().loadAll().get(i).getCreateTime());
                                dataBean.setFirstPicturePath(manager.getDaoEditWebListBeanDao().loadAll().get(i).getFirstPicturePath());
                                dataBean.setId(manager.getDaoEditWebListBeanDao().loadAll().get(i).getId());
                                dataBean.setLastUpdateTime(manager.getDaoEditWebListBeanDao().loadAll().get(i).getLastUpdateTime());
                                dataBean.setNoteContextHtml(manager.getDaoEditWebListBeanDao().loadAll().get(i).getNoteContextHtml());
                                dataBean.setNoteContextText(manager.getDaoEditWebListBeanDao().loadAll().get(i).getNoteContextText());
                                dataBean.setNoteSize(manager.getDaoEditWebListBeanDao().loadAll().get(i).getNoteSize());
                                dataBean.setNoteTitle(manager.getDaoEditWebListBeanDao().loadAll().get(i).getNoteTitle());
                                mDeviceList.add(dataBean);
                            }
                            mAdapter.setData(mDeviceList);
                            mAdapter.notifyDataSetChanged();

                        }else{
                            linlay_gone.setVisibility(View.VISIBLE);
                            rcvList.setVisibility(View.GONE);
                        }
                    } else {
                        linlay_gone.setVisibility(View.VISIBLE);
                        rcvList.setVisibility(View.GONE);
                    }
                }
                @Override
                public void onError(int code,String desc) {
                    ToastUtils.show(desc);
                }
            });
        }
    }

    /**
     * Deletes one note: online, the server is asked first and the local row is removed only on
     * success, then the list reloads; offline, the local row is removed at once and the list
     * reloads from the local table.
     */
    private void delNotation(final AddWebEditBean dataBean,String notationId){
        // Same login check as getList; nothing is deleted without an id code.
        final String id_code = SpSetting.getIdCode(getActivity());
        if (TextUtils.isEmpty(id_code)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
            return;
        }else if(NetworkUtils.isNetWorkAvailable(getActivity())){
            AUMSManager.getInstance().delNotation(id_code, notationId, new ACallback<String>() {
                @Override
                public void onSuccess(String content) {
                    // The toast shows the server's reply text.
                    ToastUtils.show(content);

                    // The local row is removed before the view check, so the table is updated even
                    // when the user has left the screen; every local row with that Id goes.
                    manager.getDaoEditWebListBeanDao().queryBuilder().where(
                            DaoEditWebListBeanDao.Properties.Id.eq(dataBean.getId())).buildDelete().executeDeleteWithoutDetachingEntities();

                    if (linlay_gone == null) return; // the view is gone: the user left before the reply
                    getList();
                }

                @Override
                public void onError(int code,String desc) {
                    ToastUtils.show(desc);
                }
            });
        }else{
            // Offline deletion matches on the note id and the HTML body, so notes with the same
            // content stay; notes kept only here all have id 0 and are told apart by their content.
            manager.getDaoEditWebListBeanDao().queryBuilder().where(
                    DaoEditWebListBeanDao.Properties.Id.eq(dataBean.getId()),
                    DaoEditWebListBeanDao.Properties.NoteContextHtml.eq(dataBean.getNoteContextHtml())).buildDelete().executeDeleteWithoutDetachingEntities();
            // getList checks the network again, so the redraw follows whichever source is
            // reachable at that moment.
            getList();
        }

    }
}
