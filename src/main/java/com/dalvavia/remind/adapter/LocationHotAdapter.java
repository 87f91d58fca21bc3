/*
 * Shows each hot city as a text row, with the city name registered as a clickable child view so
 * taps on it reach the host's item-child click listener.
 */
package com.dalvavia.remind.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.LocationHotBean;

import java.util.List;

/**
 * 城市热门列表
 */
public class LocationHotAdapter extends BaseQuickAdapter<LocationHotBean, BaseViewHolder> {


    public LocationHotAdapter(@Nullable List<LocationHotBean> data) {
        super(R.layout.location_hot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationHotBean item) {

        helper.setText(R.id.tx_city, item.getCityName());

        helper.addOnClickListener(R.id.tx_city);

    }

}
