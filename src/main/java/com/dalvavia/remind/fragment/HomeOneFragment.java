/*
 * Shows the user's reminder list in a pull-to-refresh RecyclerView, loads it from the server
 * through AUMSManager, and routes row actions to audio playback, detail screens, delete and mark
 * calls. The adapter reports each tap as a short type string plus a position. The handler either
 * flips per-row flags in mDeviceList and redraws, or, for delete and mark, calls the server and
 * reloads the whole list through getList on success. onCreateView binds the views, then
 * onViewCreated registers for EventBus and runs initView, which wires the listeners and starts the
 * first fetch. A "homeOneRemind" event triggers another fetch. The list and the last tapped
 * position are shared by the click handler, the touch listener and the playback callbacks.
 */
package com.dalvavia.remind.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.dalvavia.remind.R;
import com.dalvavia.remind.activity.HomeDetailsActivity;
import com.dalvavia.remind.activity.HomeDetailsLookActivity;
import com.dalvavia.remind.activity.IntimacyViewPagerActivity;
import com.dalvavia.remind.activity.YuyinActivity;
import com.dalvavia.remind.activity.YuyinEditActivity;
import com.dalvavia.remind.adapter.AdHeader;
import com.dalvavia.remind.adapter.HomeOneAdapter;
import com.dalvavia.remind.bean.EventBusBean;
import com.dalvavia.remind.bean.HomeOneListBean;
import com.dalvavia.remind.bean.LoginBean;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.DateUtils;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.utils.voice.HxVoicePlayer;
import com.dalvavia.remind.utils.voice.VoiceMessagePlayListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeOneFragment extends Fragment {


    /**
     * These four fields are assigned by the generated binder when ButterKnife.bind runs in
     * onCreateView, so they hold nothing before that call.
     */
    @Bind(R.id.rcv_list)
    RecyclerView rcvList;
    @Bind(R.id.linlay_gone)
    LinearLayout linlay_gone;
    @Bind(R.id.tx_xj)
    TextView tx_xj;
    @Bind(R.id.xrefreshview)
    XRefreshView xRefreshView;


    /**
     * Written on every adapter tap; the touch listener reads itemPosition to collapse that row
     * when the list is dragged. It starts at 0, so a drag before any tap acts on row 0.
     */
    int itemPosition;
    LinearLayout itemGone;

    private View contextView;

    private HomeOneAdapter mAdapter;

    /**
     * Created in onCreateView; playVoice and stopPlayVoiceMessage both go through this one player.
     */
    private HxVoicePlayer mVoiceMessagePlayUtils;

    /**
     * Backing rows for the adapter. getList refills this same list object in place rather than
     * replacing it, and the same object is passed to the adapter on every reload.
     */
    private List<HomeOneListBean.RemindListBean> mDeviceList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view.
        contextView = inflater.inflate(R.layout.qinmiguanxi, container, false);

        // Must run before initView, which dereferences the bound fields.
        ButterKnife.bind(this, contextView);

        mVoiceMessagePlayUtils = new HxVoicePlayer(getActivity());

        return contextView;
    }

    @Override
    public void onDestroy() {
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because getList ends up touching views; events of any other
     * type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventBusBean eventBusBean) {
        if (eventBusBean.getType().equals("homeOneRemind")) {
            getList();
        }
    }

    @Override
    public void onViewCreated(@android.support.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
    }

    /**
     * Read by onLoadMore: while true, a load-more request is finished at once with
     * stopLoadMore(false).
     */
    private boolean noMoreData = true;

    /**
     * Needs the bound views, which is why it runs from onViewCreated. It also issues the first
     * getList, so the list starts loading as soon as the view exists.
     */
    private void initView() {


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvList.setLayoutManager(layoutManager);

        mAdapter = new HomeOneAdapter(getActivity());

        mAdapter.setOnItemClickListener(new HomeOneAdapter.OnItemClickListener() {
            // Stores the tapped row for the touch listener, then dispatches on the type string.
            // "up" is a separate if, so after it the else-if chain is still tested, but no branch
            // there matches "up".
            @Override
            public void onClick(String type, int position, LinearLayout item) {
                itemGone = item;
                itemPosition = position;

                // Single-selection toggle: the tapped row's select flag flips and every other
                // row's flag is cleared. For example, tapping row 1 and then row 3 leaves only row
                // 3 selected, and tapping row 3 again deselects it.
                if (type.equals("up")) {

                    for (int i = 0; i < mDeviceList.size(); i++) {
                        if (position == i) {
                            if (mDeviceList.get(i).isSelect()) {
                                mDeviceList.get(i).setSelect(false);
                            } else {
                                mDeviceList.get(i).setSelect(true);
                            }
                        } else {
                            mDeviceList.get(i).setSelect(false);
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                }

                // Same single-selection toggle on the play flag. Tapping the flagged row stops the
                // player; tapping any other row starts its audio and flags it, while every other
                // row only loses its flag.
                if (type.equals("bf")) {

                    for (int i = 0; i < mDeviceList.size(); i++) {
                        if (position == i) {
                            if (mDeviceList.get(i).isBfSelect()) {
                                mDeviceList.get(i).setBfSelect(false);
                                stopPlayVoiceMessage();
                            } else {
                                playVoice(position, mDeviceList.get(i).getAudioFileUrl());
                                mDeviceList.get(i).setBfSelect(true);

                            }
                        } else {
                            mDeviceList.get(i).setBfSelect(false);
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                } else if (type.equals("xg")) {
                    // Rows with text content open the text screens; rows without it open the voice
                    // screens. Within each pair, a remind time smaller than the value from
                    // DateUtils.getSjc() opens HomeDetailsLookActivity or YuyinEditActivity;
                    // otherwise HomeDetailsActivity or YuyinActivity opens. Every intent carries
                    // "type" set to "home" and the row bean.
                    if (!TextUtils.isEmpty(mDeviceList.get(position).getTextContent())) {

                        // Long.valueOf throws NumberFormatException if the returned string is not
                        // a decimal number.
                        if (mDeviceList.get(position).getRemindTime() < Long.valueOf(DateUtils.getSjc())) {
                            SpSetting.getUserid(getActivity());

                            Intent in = new Intent(getActivity(), HomeDetailsLookActivity.class);
                            in.putExtra("type", "home");
                            // The bean is passed as a Serializable under "UserBean"; the
                            // receiving activities read it by that key.
                            in.putExtra("UserBean", mDeviceList.get(position));
                            startActivity(in);
                        } else {
                            Intent in = new Intent(getActivity(), HomeDetailsActivity.class);
                            in.putExtra("type", "home");
                            in.putExtra("UserBean", mDeviceList.get(position));
                            startActivity(in);
                        }
                    } else {
                        if (mDeviceList.get(position).getRemindTime() < Long.valueOf(DateUtils.getSjc())) {
                            Intent in = new Intent(getActivity(), YuyinEditActivity.class);
                            in.putExtra("type", "home");
                            in.putExtra("UserBean", mDeviceList.get(position));
                            startActivity(in);
                        } else {
                            Intent in = new Intent(getActivity(), YuyinActivity.class);
                            in.putExtra("type", "home");
                            in.putExtra("UserBean", mDeviceList.get(position));
                            startActivity(in);
                        }
                    }
                } else if (type.equals("bj")) {

                    // Sends the row id and remind type as strings; the list reloads only after the
                    // server reports success.
                    stampRemind(String.valueOf(mDeviceList.get(position).getId()), String.valueOf(mDeviceList.get(position).getRemindType()));

                } else if (type.equals("del")) {

                    // Deletion works the same way: the row stays on screen until the reload that
                    // follows a successful reply.
                    delTask(String.valueOf(mDeviceList.get(position).getId()), String.valueOf(mDeviceList.get(position).getRemindType()));

                } else if (type.equals("bd")) {
                    // Checks the account on the server before opening IntimacyViewPagerActivity.
                    getInfo();
                }
            }
        });

        // On ACTION_MOVE, clears both flags of the last tapped row and redraws just that row. The
        // size check covers a list that shrank after a reload, and any exception in the block is
        // swallowed. Returning false lets the RecyclerView still handle the event, so scrolling
        // works.
        rcvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    try {
                        if (mDeviceList.size() > itemPosition) {
                            if (mDeviceList.get(itemPosition).isSelect()) {
                                mDeviceList.get(itemPosition).setSelect(false);
                                mAdapter.notifyItemChanged(itemPosition);
                            }

                            if (mDeviceList.get(itemPosition).isBfSelect()) {
                                mDeviceList.get(itemPosition).setBfSelect(false);
                                mAdapter.notifyItemChanged(itemPosition);
                            }
                        }
                    } catch (Exception e) {
                    }

                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                }
                return false;
            }
        });

        rcvList.setAdapter(mAdapter);

        xRefreshView.setPinnedTime(1000);
        //下拉刷新父容器是横向的还是纵向的，(禁止横向滑动pullRefreshLayout也要设置成false)
        xRefreshView.setMoveForHorizontal(true);
        //支持上拉栏 禁用上拉加载更多 pullLoadEnable = false
        xRefreshView.setPullLoadEnable(false);
        //自动加载更多
        xRefreshView.setAutoLoadMore(false);

        // Replaces the widget's default pull-down header with AdHeader.
        AdHeader adHeader = new AdHeader(getActivity());
        xRefreshView.setCustomHeaderView(adHeader);


        // Together with setPullLoadEnable(false) above, these calls turn off pull-up loading, so
        // only pull-down refresh stays active.
        xRefreshView.enableReleaseToLoadMore(false);
        xRefreshView.enableRecyclerViewPullUp(false);
        xRefreshView.enablePullUpWhenLoadCompleted(false);


        xRefreshView.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        // After a 500 ms delay on the posting thread's Handler, the refresh callback issues
        // getList and then calls stopRefresh straight away. The indicator therefore ends before
        // the server replies, and the rows change later in onSuccess.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                //刷新回调在这里面执行，这里可以执行网络请求。也可以延迟执行模拟网络请求的耗时操作
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (xRefreshView == null) return; // the view was destroyed within the delay
                        getList();
                        xRefreshView.stopRefresh();
                    }
                }, 500);
            }

            // With noMoreData false, this branch only ends the load after 1000 ms and fetches
            // nothing.
            @Override
            public void onLoadMore(boolean isSilence) {
                //加载更多回调，这里可以执行网络请求。也可以延迟执行模拟网络请求的耗时操作。
                if (noMoreData) {
                    xRefreshView.stopLoadMore(false);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            xRefreshView.stopLoadMore();
                        }
                    }, 1000);

                }
            }
        });


        // First fetch. Later fetches come from pull-down refresh, the EventBus event, and a
        // successful delete or mark.
        getList();


        // Opens the two-option sheet for creating a reminder.
        tx_xj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionSheetDialog1();
            }
        });
    }

    /**
     * Reads the stored id code; an empty one stops here with a toast and no request. On a reply,
     * isTourist "1" blocks with a toast, and any other value opens IntimacyViewPagerActivity.
     * Errors show the server's description.
     */
    private void getInfo() {

        String userId = SpSetting.getIdCode(getActivity());
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            AUMSManager.getInstance().findPersonalCenterUserInformation(userId, new ACallback<LoginBean>() {
                @Override
                public void onSuccess(LoginBean loginBean) {
                    if (getActivity() == null) return; // the user left before the reply
                    if (loginBean.getIsTourist().equals("1")) {
                        ToastUtils.show("您当前未登录，请先去登录");
                    } else {
                        Intent intent = new Intent(getActivity(), IntimacyViewPagerActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtils.show(desc);
                }
            });
        }
    }

    /**
     * Shown without a title. Position 0 opens HomeDetailsActivity and position 1 opens
     * YuyinActivity, both with no extras, unlike the "xg" path, which passes "type" and
     * "UserBean". The dialog is dismissed after either choice.
     */
    private void ActionSheetDialog1() {
        final String[] stringItems = {"文字提醒", "语音提醒"};
        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), stringItems, null);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (position) {
                    case 0:
                        Intent in = new Intent(getActivity(), HomeDetailsActivity.class);
                        startActivity(in);
                        break;
                    case 1:
                        Intent ins = new Intent(getActivity(), YuyinActivity.class);
                        startActivity(ins);
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Plays the audio for one row. When playback ends, that row's play flag is cleared. The
     * position is captured at call time, so if the list was reloaded meanwhile, a different row
     * is touched, or none when the list shrank below it.
     */
    public void playVoice(final int position, String filePath) {

        // The listener's callbacks arrive from the player; startPlay and error only show a toast.
        mVoiceMessagePlayUtils.playVoice(filePath, new VoiceMessagePlayListener() {
            @Override
            public void startPlay(boolean isHandFree) {
                if (getActivity() == null) return; // the user left while the audio loaded
                Toast.makeText(getActivity(), "播放录音开始", Toast.LENGTH_LONG).show();
            }

            @Override
            public void endPlay(boolean isHandFree) {
                // Clears the row's flag only if the index still exists, redraws every row, then
                // stops the player explicitly.
                if (mDeviceList.size() > position) {
                    mDeviceList.get(position).setBfSelect(false);
                }
                mAdapter.notifyDataSetChanged();


                stopPlayVoiceMessage();
            }

            @Override
            public void error(int errorCode, int errMsgResId) {
                if (getActivity() == null) return; // the user left while the audio loaded
                Toast.makeText(getActivity(), "播放录音出错啦~请重新录制", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Called from the "bf" toggle and from endPlay.
     */
    public void stopPlayVoiceMessage() {
        mVoiceMessagePlayUtils.stopVoice();
    }

    //查询提醒任务列表
    private void getList() {

        // An empty id code shows a toast and sends no request, leaving the current rows as they
        // are.
        String userId = SpSetting.getIdCode(getActivity());
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            AUMSManager.getInstance().selRemindList(userId, new ACallback<HomeOneListBean>() {
                @Override
                public void onSuccess(HomeOneListBean homeOneListBean) {
                    if (xRefreshView == null) return; // the view is gone: the user left before the reply
                    // Three outcomes: a non-empty list shows the rows and hides the placeholder;
                    // an empty or null list shows the placeholder, hides the refresh view and
                    // empties the adapter.
                    if (homeOneListBean.getRemindList() != null) {

                        if (homeOneListBean.getRemindList().size() > 0) {
                            xRefreshView.setVisibility(View.VISIBLE);
                            linlay_gone.setVisibility(View.GONE);
                            // Clearing before addAll makes a reload replace the rows rather than
                            // append to them. Flags set on the old beans do not carry over,
                            // because the rows are the beans from the reply.
                            mDeviceList.clear();
                            mDeviceList.addAll(homeOneListBean.getRemindList());
                            // friendSize is stored only on the first row, which the size check
                            // above guarantees exists. For example, three reminders with
                            // friendSize 5 leave 5 on row 0 only.
                            mDeviceList.get(0).setFriendSize(homeOneListBean.getFriendSize());
                            mAdapter.setData(mDeviceList);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            linlay_gone.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);
                            mDeviceList.clear();
                            mDeviceList.addAll(homeOneListBean.getRemindList());
                            mAdapter.setData(mDeviceList);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        linlay_gone.setVisibility(View.VISIBLE);
                        xRefreshView.setVisibility(View.GONE);
                        mDeviceList.clear();
                        mAdapter.setData(mDeviceList);
                        mAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtils.show(desc);
                }
            });
        }
    }

    //删除任务
    private void delTask(String id, final String remindType) {
        // Sends the user id code, row id and remind type. Success shows the server's message and
        // then reloads; failure only shows the description.
        String userId = SpSetting.getIdCode(getActivity());
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            AUMSManager.getInstance().delRemind(userId, id, remindType, new ACallback<String>() {
                @Override
                public void onSuccess(String msg) {
                    // The toast comes before the view check, so the server's message still appears
                    // after the user has left.
                    ToastUtils.show(msg);
                    if (xRefreshView == null) return; // the view is gone: the user left before the reply
                    getList();
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtils.show(desc);
                }
            });
        }
    }

    //变已读
    private void stampRemind(String id, final String remindType) {
        // Sends the user id code and row id to stampRemind. Success shows the server's message and
        // reloads, just as in delTask.
        String userId = SpSetting.getIdCode(getActivity());
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            AUMSManager.getInstance().stampRemind(userId, id, new ACallback<String>() {
                @Override
                public void onSuccess(String msg) {
                    ToastUtils.show(msg);
                    if (xRefreshView == null) return; // the view is gone: the user left before the reply
                    getList();
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtils.show(desc);
                }
            });
        }
    }

}
