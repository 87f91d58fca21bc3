/*
 * Fills a three-column grid of hot cities when the screen opens and waits for a search from the
 * keyboard action. A successful search hides the grid and its title and shows the result list in
 * their place. A tap in either list passes that city's name to pick(), which sets the result and
 * closes. Both lists are refilled in place by the server callbacks, and the click handlers index
 * them by adapter position, so list order and adapter order must match.
 */
package com.dalvavia.remind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvavia.remind.R;
import com.dalvavia.remind.adapter.LocationHotAdapter;
import com.dalvavia.remind.adapter.WeatherSearchListAdapter;
import com.dalvavia.remind.bean.LocationHotBean;
import com.dalvavia.remind.bean.WeatherCitySearchBean;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a city from the hot cities or a search and hands its name back as the "cityName" extra
 * (EditInfoActivity starts it with "type" "1" and request code 1).
 */
public class LocatingActivity extends BaseActivity {
    private EditText editSearch;
    private RecyclerView rcvHot;
    private RecyclerView rcvSearch;
    /**
     * Filled only by getHotCity. The hot adapter's click positions index into it.
     */
    private List<LocationHotBean> hotList = new ArrayList<>();
    /**
     * Filled only by search. Each successful search replaces its contents.
     */
    private List<WeatherCitySearchBean> searchList = new ArrayList<>();
    private LocationHotAdapter hotAdapter;
    private WeatherSearchListAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locating);
        editSearch = findViewById(R.id.search_locate_content_et);
        rcvHot = findViewById(R.id.rcv_listTwo);
        rcvSearch = findViewById(R.id.rcv_list);
        rcvHot.setLayoutManager(new GridLayoutManager(this, 3));
        hotAdapter = new LocationHotAdapter(hotList);
        rcvHot.setAdapter(hotAdapter);
        hotAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The child-click position is taken as the index into hotList.
                pick(hotList.get(position).getCityName());
            }
        });
        rcvSearch.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new WeatherSearchListAdapter(searchList);
        rcvSearch.setAdapter(searchAdapter);
        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                pick(searchList.get(position).getName());
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on any editor action, whatever actionId the keyboard reports. Returning
                // true consumes it.
                search();
                return true;
            }
        });
        findViewById(R.id.tx_qx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getHotCity();
    }

    private void pick(String cityName) {
        Intent intent = new Intent();
        // Callers read the name from the "cityName" extra with RESULT_OK.
        intent.putExtra("cityName", cityName);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void search() {
        String userId = SpSetting.getIdCode(this);
        String word = editSearch.getText().toString().trim();
        // Returns silently when there is no id code or no word; unlike getHotCity, no toast is
        // shown.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(word)) {
            return;
        }
        // Same arguments as LocatingSearchAddActivity's search.
        AUMSManager.getInstance().searchCity(userId, "location=" + word, new ACallback<List<WeatherCitySearchBean>>() {
            @Override
            public void onSuccess(List<WeatherCitySearchBean> cities) {
                searchList.clear();
                // A null result leaves the list empty, so the screen shows an empty result list
                // rather than the hot cities.
                if (cities != null) {
                    searchList.addAll(cities);
                }
                searchAdapter.notifyDataSetChanged();
                // Once hidden, the grid and its title stay hidden for the rest of this screen,
                // even if a later search returns nothing.
                rcvHot.setVisibility(View.GONE);
                findViewById(R.id.tx_rmcs).setVisibility(View.GONE);
                rcvSearch.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.show(desc);
            }
        });
    }

    private void getHotCity() {
        String userId = SpSetting.getIdCode(this);
        // With no id code stored, no request is made and the grid stays empty.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
            return;
        }
        AUMSManager.getInstance().getHotCity(userId, new ACallback<List<LocationHotBean>>() {
            @Override
            public void onSuccess(List<LocationHotBean> hotCities) {
                hotList.clear();
                if (hotCities != null) {
                    hotList.addAll(hotCities);
                }
                hotAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.show(desc);
            }
        });
    }
}
