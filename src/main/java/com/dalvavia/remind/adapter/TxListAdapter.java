/*
 * Shows each string as the tx_time text of an item_tx row and registers linlay_item, so row taps
 * reach the base adapter's item-child click listener.
 */
package com.dalvavia.remind.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvavia.remind.R;

import java.util.List;

public class TxListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TxListAdapter(@Nullable List<String> data) {
        super(R.layout.item_tx, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tx_time, item);
        helper.addOnClickListener(R.id.linlay_item);
    }
}
