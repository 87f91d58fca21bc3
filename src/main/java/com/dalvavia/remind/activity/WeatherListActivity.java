/*
 * getList loads the user's cities into mList for the adapter and copies their codes into order. A
 * drag reports a move, which swaps two codes in order and asks the server to exchange the same two
 * cities. Deletes and additions reload the whole list from the server. Any server-side change sets
 * changed, which the finish override checks before it posts the reload event. On a failed exchange
 * the list is reloaded so the local order falls back to the server's.
 */
package com.dalvavia.remind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvavia.remind.R;
import com.dalvavia.remind.adapter.WeatherListAdapter;
import com.dalvavia.remind.bean.FragmentUpdataBean;
import com.dalvavia.remind.bean.WeatherCityBean;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.RecycleItemTouchHelper;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's weather cities: delete, drag to reorder (each step swaps two cities on the server)
 * and add through LocatingSearchAddActivity. On leaving after a change the weather tab reloads.
 */
public class WeatherListActivity extends BaseActivity {
    private List<WeatherCityBean> mList = new ArrayList<>();
    /**
     * City codes in the order the server last agreed to, so a drag step can name both cities.
     */
    private List<String> order = new ArrayList<>();
    private WeatherListAdapter mAdapter;
    /**
     * Set by any successful delete, exchange or add, and never cleared while this screen is open.
     */
    private boolean changed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_list);
        RecyclerView rcvList = findViewById(R.id.rcv_list);
        rcvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WeatherListAdapter(mList);
        rcvList.setAdapter(mAdapter);
        // Drag and swipe gestures go through RecycleItemTouchHelper, which reports moves back
        // through the adapter's "move" action.
        new ItemTouchHelper(new RecycleItemTouchHelper(mAdapter)).attachToRecyclerView(rcvList);
        mAdapter.setOnItemClickListener(new WeatherListAdapter.OnItemClickListener() {
            @Override
            public void onClick(String action, String code, int position) {
                // from is the dragged city's old index and position its new one. For example, with
                // order [A, B, C], dragging A to position 1 gives from 0 and target B; order
                // becomes [B, A, C], and the server is asked to exchange A and B.
                int from = order.indexOf(code);
                // Ignores other actions, codes missing from order and positions past its end.
                if ("move".equals(action) && from >= 0 && position < order.size()) {
                    String target = order.get(position);
                    Collections.swap(order, from, position);
                    exchangeCity(code, target);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The delete view removes the city; a tap on the row only closes the screen.
                if (view.getId() == R.id.txt_delete) {
                    deleteCity(position);
                } else if (view.getId() == R.id.ll_item) {
                    finish();
                }
            }
        });
        findViewById(R.id.linlay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.linlay_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(new Intent(WeatherListActivity.this, LocatingSearchAddActivity.class), 1);
            }
        });
        getList();
    }

    private void getList() {
        String appId = SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(appId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
            return;
        }
        AUMSManager.getInstance().getCityList(appId, new ACallback<List<WeatherCityBean>>() {
            @Override
            public void onSuccess(List<WeatherCityBean> cities) {
                // Both lists are rebuilt from the server's answer, which undoes any local order
                // the server did not keep.
                mList.clear();
                if (cities != null) {
                    mList.addAll(cities);
                }
                order.clear();
                for (WeatherCityBean city : mList) {
                    order.add(city.getCityCode());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.show(desc);
            }
        });
    }

    private void deleteCity(final int position) {
        // The city is looked up by position in mList, so position must still match the list as
        // last loaded.
        AUMSManager.getInstance().deleteCity(mList.get(position).getCityCode(), SpSetting.getIdCode(this), new ACallback<String>() {
            @Override
            public void onSuccess(String msg) {
                ToastUtils.show(msg);
                // After a delete the list is reloaded instead of removing the row locally.
                changed = true;
                getList();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.show(desc);
            }
        });
    }

    private void exchangeCity(String code, String target) {
        AUMSManager.getInstance().exchangeCity(SpSetting.getIdCode(this), code, target, new ACallback<String>() {
            @Override
            public void onSuccess(String msg) {
                // On success only the flag changes; order was already swapped before the call.
                changed = true;
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.show(desc);
                // On failure the list is reloaded to drop the local swap.
                getList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LocatingSearchAddActivity answers 200 when it added a city.
        if (requestCode == 1 && resultCode == 200) {
            changed = true;
            getList();
        }
    }

    @Override
    public void finish() {
        // The reload event is posted from finish(), so it fires on every path that closes this
        // screen after a change.
        if (changed) {
            FragmentUpdataBean bean = new FragmentUpdataBean();
            bean.setType("weatherhome");
            EventBus.getDefault().post(bean);
        }
        super.finish();
    }
}
