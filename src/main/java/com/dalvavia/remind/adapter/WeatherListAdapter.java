/*
 * Lists saved cities as item_weather rows with name, temperature and condition text, and supports
 * drag reordering through the RecycleItemTouchHelper callback. Taps on the delete button and on
 * the row go out through BaseQuickAdapter's child click mechanism, while moves are reported
 * through this class's own OnItemClickListener.
 */
package com.dalvavia.remind.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.WeatherCityBean;
import com.dalvavia.remind.utils.RecycleItemTouchHelper;

import java.util.Collections;
import java.util.List;

public class WeatherListAdapter extends BaseQuickAdapter<WeatherCityBean, BaseViewHolder> implements RecycleItemTouchHelper.ItemTouchHelperCallback {
    private WeatherListAdapter.OnItemClickListener listener;
    public WeatherListAdapter(@Nullable List<WeatherCityBean> data) {
        super(R.layout.item_weather, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherCityBean item) {

        helper.setText(R.id.tx_city, item.getCityName());
        helper.setText(R.id.txt_wd, item.getTmp()+"℃");
        helper.setText(R.id.txt_tq, item.getCond_txt());
        // A location of 1 marks the located city and shows the marker (as in WeatherSFragment);
        // 0 hides it.
        if (item.getLocation() == 0) {
            helper.setGone(R.id.image_location, false);
        } else {
            // Any non-zero location takes this branch and shows the marker, not only 1.
            helper.setGone(R.id.image_location, true);
        }
        helper.addOnClickListener(R.id.txt_delete, R.id.ll_item);


    }

    @Override
    public void onItemDelete(int positon) {

    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Swaps the two entries in the backing list before notifying, then reports the city now at
        // toPosition, which is the dragged one; e.g. dragging from 2 to 1 reports that city with
        // position 1. The listener must be set before any drag, or this throws
        // NullPointerException.
        Collections.swap(getData(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        listener.onClick("move", getData().get(toPosition).getCityCode(),toPosition);

    }

    public interface OnItemClickListener {
        void onClick(String action, String code, int position);

    }

    public void setOnItemClickListener(WeatherListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
