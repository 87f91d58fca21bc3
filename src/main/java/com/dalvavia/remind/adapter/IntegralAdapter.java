/*
 * Binds mall product entries to integral_list_item rows. Each row gets a small picture loaded
 * through Glide with rounded corners, plus its price and name. The details area is registered as a
 * child click target for the host screen.
 */
package com.dalvavia.remind.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.IntegralMallListBean;
import com.dalvavia.remind.utils.DensityUtil;
import com.dalvavia.remind.view.RoundedCornersTransform;

import java.util.List;

public class IntegralAdapter extends BaseQuickAdapter<IntegralMallListBean.IntegralMallListModelsBean, BaseViewHolder> {
    public IntegralAdapter(@Nullable List<IntegralMallListBean.IntegralMallListModelsBean> data) {
        super(R.layout.integral_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralMallListBean.IntegralMallListModelsBean bean) {
        // The 15dp corner radius is converted to pixels for the current screen density, and a
        // fresh transform is built on every bind. Of the four corner flags, only the first two are
        // enabled.
        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(mContext, DensityUtil.dip2px(mContext, 15));
        roundedCornersTransform.setNeedCorner(true, true, false, false);
        RequestOptions options = new RequestOptions().transform(roundedCornersTransform);
        // The small picture is decoded as a bitmap and the rounded-corner options are applied
        // before it is placed into the row's image view.
        Glide
                .with(mContext)
                .asBitmap()
                .load(bean.getPictureSmall())
                .apply(options)
                .into((ImageView) helper.getView(R.id.image_tx));
        // Concatenating with an empty string sends the values through the text overload of
        // setText. A numeric price therefore shows as digits instead of being treated as a string
        // resource id, and a null name shows as the text null.
        helper.setText(R.id.tx_jf, "" + bean.getPrice());
        helper.setText(R.id.tx_name, "" + bean.getName());
        helper.addOnClickListener(R.id.linlay_details);
    }
}
