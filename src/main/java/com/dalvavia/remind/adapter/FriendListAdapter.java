/*
 * Fills friend_list_item rows for friend entries: the creation time, the peer's name, the peer's
 * avatar loaded through Glide with a rounding transform, and the verification message after a
 * fixed label. Only the row container is registered as a child click target, and the host screen
 * handles that tap.
 */
package com.dalvavia.remind.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.FriendListBean;
import com.dalvavia.remind.view.GlideRoundTransform;

import java.util.List;

public class FriendListAdapter extends BaseQuickAdapter<FriendListBean, BaseViewHolder> {
    public FriendListAdapter(@Nullable List<FriendListBean> data) {
        super(R.layout.friend_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendListBean bean) {
        helper.setText(R.id.tx_time, bean.getCreateTimeString());
        helper.setText(R.id.tx_name, bean.getUserNamePeer());
        // The avatar passes through GlideRoundTransform, built with the context and the value 15,
        // before it is placed into the image view.
        Glide.with(mContext)
                .load(bean.getUserHeadportraitPeer())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 15)))
                .into((ImageView) helper.getView(R.id.image));
        // The label reads "Verification info:". String concatenation turns a null message into the
        // text null after the label.
        helper.setText(R.id.tx_yzxx, "验证信息：" + bean.getVerificationInfo());
        helper.addOnClickListener(R.id.ll_item);
    }
}
