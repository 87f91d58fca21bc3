/*
 * Lets the user add a city, either from a grid of hot cities loaded on create or from a text
 * search run from the keyboard. A tap on the city text in either list calls addCity. On success
 * addCity returns result code 200 to the caller and closes the screen. Each server call sends the
 * id code saved at login as the user id; when it is empty, only a toast is shown.
 */
package com.dalvavia.remind.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvavia.remind.R;
import com.dalvavia.remind.adapter.LocationHotAdapter;
import com.dalvavia.remind.adapter.WeatherSearchListAdapter;
import com.dalvavia.remind.app.BaseApplication;
import com.dalvavia.remind.bean.LocationHotBean;
import com.dalvavia.remind.bean.WeatherCitySearchBean;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;

import java.util.ArrayList;
import java.util.List;

public class LocatingSearchAddActivity extends BaseActivity {

    @Bind(R.id.search_locate_content_et)
    EditText searchLocateContentEt;
    @Bind(R.id.rcv_list)
    RecyclerView rcvList;
    @Bind(R.id.rcv_listTwo)
    RecyclerView rcv_listTwo;
    @Bind(R.id.tx_rmcs)
    TextView tx_rmcs;
    @Bind(R.id.tx_qx)
    TextView tx_qx;
    @Bind(R.id.image_cler)
    ImageView image_cler;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    static final int LOCATION_REQUEST_CODE = 66;

    private int positionIndex;
    private WeatherSearchListAdapter mAdapter;
    private LocationHotAdapter mAdapterHot;
    /**
     * The adapters are built on these lists. Both are refilled in place with clear and addAll, so
     * the adapters keep working on the same list objects.
     */
    private List<WeatherCitySearchBean> mDeviceList = new ArrayList<>();
    private List<LocationHotBean> mDeviceListHot = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locatin_add);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        //List
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvList.setLayoutManager(layoutManager);
        mAdapter = new WeatherSearchListAdapter(mDeviceList);
        rcvList.setAdapter(mAdapter);
        // Only taps on the tx_city child add a city; the position indexes mDeviceList, whose entry
        // supplies getId.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tx_city:
                        addCity(mDeviceList.get(position).getId());
                        break;
                }
            }
        });


        searchLocateContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The soft keyboard's action comes without a KeyEvent; a hardware Enter acts on its
                // press only, so one key gives one search.
                if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                        actionId == EditorInfo.IME_ACTION_SEARCH) && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Running a search hides the hot-city grid and its label and shows the result
                    // list instead.
                    rcv_listTwo.setVisibility(View.GONE);
                    tx_rmcs.setVisibility(View.GONE);
                    rcvList.setVisibility(View.VISIBLE);

                    searchList();
                }
                return false;
            }
        });
        rcvList.setAdapter(mAdapter);
        tx_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        image_cler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchLocateContentEt.setText("");
            }
        });

        // Hot cities are shown in a three-column grid; a tap passes getCityCode, not getId, to
        // addCity.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rcv_listTwo.setLayoutManager(gridLayoutManager);
        mAdapterHot = new LocationHotAdapter(mDeviceListHot);
        rcv_listTwo.setAdapter(mAdapterHot);
        mAdapterHot.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tx_city:
                        addCity(mDeviceListHot.get(position).getCityCode());
                        break;
                }
            }
        });
        // Loaded once when the screen is created.
        getHotCity();

    }

    /**
     * Sends the trimmed text as "location=" followed by the text; blank text sends nothing.
     * Results replace the list's whole content, and an error shows the server's description.
     */
    private void searchList() {
        String userId = SpSetting.getIdCode(LocatingSearchAddActivity.this);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            if (!TextUtils.isEmpty(searchLocateContentEt.getText().toString().trim())) {
                AUMSManager.getInstance().searchCity(userId, "location=" + searchLocateContentEt.getText().toString().trim(), new ACallback<List<WeatherCitySearchBean>>() {
                    @Override
                    public void onSuccess(List<WeatherCitySearchBean> cities) {
                        mDeviceList.clear();
                        mDeviceList.addAll(cities);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtils.show(desc);
                    }
                });
            }
        }

    }

    private void getHotCity() {
        String userId = SpSetting.getIdCode(LocatingSearchAddActivity.this);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            AUMSManager.getInstance().getHotCity(userId, new ACallback<List<LocationHotBean>>() {
                @Override
                public void onSuccess(List<LocationHotBean> hotCities) {
                    mDeviceListHot.clear();
                    mDeviceListHot.addAll(hotCities);
                    mAdapterHot.notifyDataSetChanged();
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtils.show(desc);
                }
            });
        }

    }

    /**
     * On success it shows the server message, returns result code 200 with the extra "type" set to
     * "1", and closes the screen. On error the screen stays open with the error text as a toast.
     */
    private void addCity(String id) {
        String userId = SpSetting.getIdCode(LocatingSearchAddActivity.this);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            AUMSManager.getInstance().addCity(userId, id, new ACallback<String>() {
                @Override
                public void onSuccess(String msg) {
                    ToastUtils.show(msg);
                    Intent intent = new Intent();
                    intent.putExtra("type", "1");
                    setResult(200, intent);
                    finish();
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtils.show(desc);
                }
            });
        }

    }

    /**
     * Starts location at once if fine location is already granted; otherwise it asks for it with
     * LOCATION_REQUEST_CODE.
     */
    private void requestPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            ((BaseApplication) getApplication()).showLocation();
        } else {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == LOCATION_REQUEST_CODE) {
                // An empty result array, as from an interrupted request, makes this index throw;
                // the catch drops the exception, so nothing happens.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((BaseApplication) getApplication()).showLocation();
                } else {
                    Toast.makeText(this, "已拒绝权限！", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {

        }

    }

}
