/*
 * Fills item_integral rows for record entries with a status, product name, product price and
 * product picture. The delete control and the whole row are registered as child click targets for
 * the host screen.
 */
package com.dalvavia.remind.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.FindRecordListBean;
import com.dalvavia.remind.view.ImageLoader;

import java.util.List;

public class IntegralListAdapter extends BaseQuickAdapter<FindRecordListBean, BaseViewHolder> {
    public IntegralListAdapter(@Nullable List<FindRecordListBean> data) {
        super(R.layout.item_integral, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindRecordListBean item) {
        helper.setText(R.id.tx_zt, item.getStatus());
        helper.setText(R.id.tx_title, item.getProductName());
        // Appending an empty string makes the price text, so a numeric value is not passed to the
        // setText overload that takes a string resource id.
        helper.setText(R.id.tx_price, item.getProductPrice() + "");
        ImageLoader.LoaderImg(mContext, item.getProductPicture()).into((ImageView) helper.getView(R.id.image_tx));
        // Both ids go to the child-click listener, which receives the tapped view so the host can
        // tell delete from a row tap.
        helper.addOnClickListener(R.id.image_del, R.id.linlay_item);
    }
}
