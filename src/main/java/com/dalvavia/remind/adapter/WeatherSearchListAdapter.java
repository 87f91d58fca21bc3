/*
 * Shows city search results as weahter_item_search rows, each a single comma-joined label whose
 * taps go to BaseQuickAdapter's child click listener.
 */
package com.dalvavia.remind.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.WeatherCitySearchBean;

import java.util.List;

public class WeatherSearchListAdapter extends BaseQuickAdapter<WeatherCitySearchBean, BaseViewHolder> {

    public WeatherSearchListAdapter(@Nullable List<WeatherCitySearchBean> data) {
        super(R.layout.weahter_item_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherCitySearchBean item) {

        // Joins name, adm2, adm1 and country with commas in that order; a null field appears as
        // null.
        helper.setText(R.id.tx_city,item.getName()+","+item.getAdm2()+","+item.getAdm1()+","+item.getCountry());
        helper.addOnClickListener(R.id.tx_city);
    }
}
