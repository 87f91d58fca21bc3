/*
 * Shows a month calendar with a one-item list below it, and reloads that list for the current or
 * the selected day. Each load goes through getHlList: it needs a stored user id, fetches that
 * day's data, replaces the list content, marks every stamp of type 1 on the calendar with a star,
 * and then chains getOpen, which copies a review flag from version info into the shown item and
 * refreshes the adapter. The bound views exist only between binding in onCreateView and unbinding
 * in onDestroyView, while the EventBus registration lasts until onDestroy, so replies and events
 * that arrive late check calendarView for null first.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.dalvavia.remind.R;
import com.dalvavia.remind.adapter.LunAdapter;
import com.dalvavia.remind.bean.EventBusBean;
import com.dalvavia.remind.bean.LunarBean;
import com.dalvavia.remind.bean.UpdateInfo;
import com.dalvavia.remind.calendar.CalendarDateView;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.DateUtils;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.view.MyCaledarWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @function 日历界面
 */
public class CalendarOneFragment extends Fragment {

    @Bind(R.id.activity_main)
    RelativeLayout activityMain;
    @Bind(R.id.tx_left)
    LinearLayout txLeft;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tx_right)
    LinearLayout txRight;
    @Bind(R.id.calendarView)
    CalendarView calendarView;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    /**
     * Root of the inflated layout, kept so onCreateView can return it after binding.
     */
    private View contextView;
    private CalendarDateView mList;
    private LunAdapter adapter;
    /**
     * Backing list shared with the adapter; a successful load clears it and adds one item, so it
     * holds zero or one entries.
     */
    private List<LunarBean> list = new ArrayList<>();
    /**
     * Marked dates keyed by the string form of a built Calendar; it is cleared and rebuilt on each
     * successful load, so marks from an earlier reply do not linger in it.
     */
    Map<String, Calendar> map = new HashMap<>();

    public static Fragment newInstance() {
        return new CalendarOneFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contextView = inflater.inflate(R.layout.calendarone_fragment, container, false);
        // Binding must come before initView, which reads title, calendarView and the other bound
        // fields.
        ButterKnife.bind(this, contextView);
        initView();
        return contextView;
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus 发送过来 主线程消息
     *
     * @param eventBusBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventBusBean eventBusBean) {
        // Only the "homeOneRemind" event triggers a reload, and it reloads the calendar's current
        // day rather than the selected one. While the view is destroyed (still registered until
        // onDestroy) there is no calendar to read; onViewCreated loads again.
        if (calendarView == null) return;
        if (eventBusBean.getType().equals("homeOneRemind")) {
            getHlList(calendarView.getCurYear() + "-" + getDisPlayNumber(calendarView.getCurMonth()) + "-" + getDisPlayNumber(calendarView.getCurDay()));
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard stops a recreated view from registering the same instance twice, because the
        // registration outlives each view until onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Title is the year, a dot and the zero-padded month, so month 3 shows as "03".
        title.setText(calendarView.getCurYear() + "." + getDisPlayNumber(calendarView.getCurMonth()));

        txLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The false argument turns off the scroll animation when moving to the previous
                // month.
                calendarView.scrollToPre(false);
            }
        });
        txRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToNext(false);
            }
        });
        //时间选择回调
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Every selection updates the title and reloads, whether clicked or not; isClick
                // is never consulted, so a selection made in code also sends a request.
                title.setText(calendar.getYear() + "." + getDisPlayNumber(calendar.getMonth()));
                //根据 时间请求接口
                getHlList(calendar.getYear() + "-" + getDisPlayNumber(calendar.getMonth()) + "-" + getDisPlayNumber(calendar.getDay()));
            }
        });
        //初始化列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds the same list instance that getHlList and getOpen change in place,
        // which is why both call setNewData after editing it.
        adapter = new LunAdapter(list);
        recyclerView.setAdapter(adapter);
        //点击回调
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                Intent intent = new Intent(getActivity(), MyCaledarWebView.class);
                // Each of the seven child ids opens the web view screen with its own url extra; a
                // click on any other child builds the intent but starts nothing.
                switch (view.getId()) {
                    case R.id.linlay_zdyy:
                        intent.putExtra("url", "https://fate.fortune.example/?channel=partner");
                        startActivity(intent);
                        break;
                    case R.id.linlay_bzln:
                        intent.putExtra("url", "https://yearly.fortune.example/?channel=partner");
                        startActivity(intent);
                        break;
                    case R.id.linlay_bzhh:
                        intent.putExtra("url", "https://match.fortune.example/?channel=partner");
                        startActivity(intent);
                        break;
                    case R.id.linlay_bbqm:
                        intent.putExtra("url", "https://naming.fortune.example/?channel=partner");
                        startActivity(intent);
                        break;
                    case R.id.linlay_sndy:
                        intent.putExtra("url", "https://decade.fortune.example/?channel=partner");
                        startActivity(intent);
                        break;
                    case R.id.linlay_yscy:
                        intent.putExtra("url", "https://main.fortune.example/?channel=partner");
                        startActivity(intent);
                        break;
                    case R.id.linlay_xzys:
                        intent.putExtra("url", "https://stars.fortune.example/?channel=partner");
                        startActivity(intent);
                        break;
                }
            }
        });
        // Initial load uses the calendar's current day in year-month-day form, so month 3 and day
        // 7 give "-03-07" after the year.
        getHlList(calendarView.getCurYear() + "-" + getDisPlayNumber(calendarView.getCurMonth()) + "-" + getDisPlayNumber(calendarView.getCurDay()));
    }


    /**
     * Builds a marked date for setSchemeDate; the caller creates two equal instances, one for its
     * string key and one as the stored value.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * 用于显示日期，个位数前补零
     */
    private String getDisPlayNumber(int number) {
        // Pads single digits only: 7 gives "07", while 12 stays "12".
        return number < 10 ? "0" + number : number + "";
    }

    private void getHlList(String data) {

        // Without a stored id code no request is sent; the user sees a toast asking to log in
        // again and the list keeps whatever it showed before.
        final String userId = SpSetting.getIdCode(getActivity());
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
            return;
        }
        AUMSManager.getInstance().getLunar(data, userId, new ACallback<LunarBean>() {
            @Override
            public void onSuccess(LunarBean item) {
                // The reply may land after the view was unbound, when calendarView and the other
                // bound fields are null.
                if (calendarView == null) return; // the view is gone: the user left before the reply
                // Replacing rather than appending keeps one item, the reply for this request.
                list.clear();
                list.add(item);
                adapter.setNewData(list);

                map.clear();
                for (int i = 0; i < item.getStamp().size(); i++) {
                    // Only stamps of type 1 become marks; each stamp's date string is split by
                    // DateUtils into year, month and day, and Integer.parseInt throws
                    // NumberFormatException if a part is not numeric.
                    if (item.getStamp().get(i).getType() == 1) {//类型为1才进行标记
                        int year = Integer.parseInt(DateUtils.getYear(item.getStamp().get(i).getData()));
                        int month = Integer.parseInt(DateUtils.getm(item.getStamp().get(i).getData()));
                        int day = Integer.parseInt(DateUtils.getd(item.getStamp().get(i).getData()));

                        map.put(getSchemeCalendar(year, month, day, 0xFFFFEC46, "★").toString(),
                                getSchemeCalendar(year, month, day, 0xFFFFEC46, "★"));
                    }
                }
                // Hands the freshly rebuilt map to the calendar, so stars match the type-1 stamps
                // of this reply.
                calendarView.setSchemeDate(map);

                // The version request starts only after a successful load, so the flag lands on
                // the item just added.
                getOpen();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    //根据版本信息更新列表的审核状态
    private void getOpen() {
        AUMSManager.getInstance().getVersionInfo("安卓", new ACallback<UpdateInfo>() {
            @Override
            public void onSuccess(UpdateInfo response) {
                // With an empty list, before any successful load, the flag is skipped but the
                // adapter is still refreshed.
                if (list.size() > 0)
                    list.get(0).getLunar().setInreview(response.isInreview());
                adapter.setNewData(list);
            }

            @Override
            public void onError(int code, String msg) {
                // Both error paths only show the message; the list and marks stay as they were.
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the calendarView checks in handleEvent and
        // onSuccess depend on.
        ButterKnife.unbind(this);
    }
}
