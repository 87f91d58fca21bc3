/*
 * Shows searched notes with a title, creation time, text and an optional first picture. The delete
 * text and the row are registered as child views so the host's item-child click listener receives
 * taps on them.
 */
package com.dalvavia.remind.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.BijiListBean;
import com.dalvavia.remind.view.ImageLoader;

import java.util.List;

/**
 * 搜索的笔记列表
 */
public class SearchEditWebListAdapter extends BaseQuickAdapter<BijiListBean.DataBean, BaseViewHolder> {

    public SearchEditWebListAdapter(@Nullable List<BijiListBean.DataBean> data) {
        super(R.layout.item_weblist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BijiListBean.DataBean item) {

        // Without a picture the right block is gone and tx_content takes weight 2. With a picture
        // it takes 1.4, leaving room beside it. New LinearLayout params replace the old ones, so
        // tx_content's parent must be a LinearLayout.
        if (TextUtils.isEmpty(item.getFirstPicturePath())) {
            helper.setGone(R.id.linlay_right, false);
            helper.getConvertView().findViewById(R.id.tx_content).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 2));
        } else {
            helper.setGone(R.id.linlay_right, true);
            helper.getConvertView().findViewById(R.id.tx_content).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.4f));
        }

        ImageLoader.LoaderImg(mContext, item.getFirstPicturePath()).into((ImageView) helper.getView(R.id.image_content));
        helper.setText(R.id.tx_title, item.getNoteTitle());
        helper.setText(R.id.tx_time, item.getCreateTime());
        // Eight leading spaces indent the note text.
        helper.setText(R.id.tx_content, "        " + item.getNoteContextText() + "");

        helper.addOnClickListener(R.id.txt_delete,R.id.ll_item);



    }
}
