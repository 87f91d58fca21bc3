/*
 * Binds note entries to rows inflated from item_weblist. The base adapter calls convert once for
 * each row it shows. Each row gets a title, a creation time, indented body text and an optional
 * first picture, which also changes how wide the text column is. The delete control and the whole
 * row are registered as child click targets, so the hosting screen decides what a tap does and can
 * tell the two apart by view id.
 */
package com.dalvavia.remind.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.EditWebListBean;
import com.dalvavia.remind.view.ImageLoader;

import java.util.List;

public class EditWebListAdapter extends BaseQuickAdapter<EditWebListBean.DataBean, BaseViewHolder> {

    public EditWebListAdapter(@Nullable List<EditWebListBean.DataBean> data) {
        super(R.layout.item_weblist, data);
    }

    /**
     * Runs for every bind, including recycled rows, so each visual property it touches is set on
     * both branches rather than only when it differs from a default.
     */
    @Override
    protected void convert(BaseViewHolder helper, EditWebListBean.DataBean bean) {
        // With no first picture path, the right-hand picture panel is hidden and the content text
        // gets layout weight 2.0. Otherwise the panel is shown and the text drops to weight 1.4,
        // leaving room beside it. New layout params are set on every bind because a recycled row
        // keeps the weight left by its previous entry.
        if (TextUtils.isEmpty(bean.getFirstPicturePath())) {
            helper.setGone(R.id.linlay_right, false);
            helper.getConvertView().findViewById(R.id.tx_content)
                    .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
        } else {
            helper.setGone(R.id.linlay_right, true);
            helper.getConvertView().findViewById(R.id.tx_content)
                    .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.4f));
        }
        // The picture is requested in both branches, so the image view is refreshed even for rows
        // whose picture panel is hidden.
        ImageLoader.LoaderImg(mContext, bean.getFirstPicturePath())
                .into((ImageView) helper.getView(R.id.image_content));
        helper.setText(R.id.tx_title, bean.getNoteTitle());
        helper.setText(R.id.tx_time, bean.getCreateTime());
        // The eight leading spaces serve as a first-line indent for the body text.
        helper.setText(R.id.tx_content, "        " + bean.getNoteContextText());
        // Both ids go to the adapter's child-click listener, which receives the tapped view and
        // can tell the delete button from the row body.
        helper.addOnClickListener(R.id.txt_delete, R.id.ll_item);
    }
}
