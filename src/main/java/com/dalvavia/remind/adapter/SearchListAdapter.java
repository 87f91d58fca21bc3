/*
 * Shows each searched user's name and avatar, and registers tx_db as a child view so taps on it
 * reach the host's item-child click listener with the row position.
 */
package com.dalvavia.remind.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.SearchUsersBean;
import com.dalvavia.remind.view.ImageLoader;

import java.util.List;

/**
 * 搜索列表
 */
public class SearchListAdapter extends BaseQuickAdapter<SearchUsersBean, BaseViewHolder> {



    public SearchListAdapter(@Nullable List<SearchUsersBean> data) {
        super(R.layout.item_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchUsersBean item) {

        helper.setText(R.id.tx_name, item.getNamePeer());
        ImageLoader.LoaderImg(mContext, item.getHeadPortrait()).into((ImageView) helper.getView(R.id.image));


        // Registered on each bind, because BaseQuickAdapter forwards child clicks only for ids
        // added this way.
        helper.addOnClickListener(R.id.tx_db);

    }
}
