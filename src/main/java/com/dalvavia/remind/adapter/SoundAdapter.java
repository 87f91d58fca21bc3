/*
 * Binds SoundBean entries to sound_item rows, each showing the voice name and an avatar chosen by
 * matching that name against five fixed names. The isMr and isVip codes toggle the default marker,
 * the VIP marker and the VIP badge. Taps on the row and on the tx_st and tx_sy children are
 * registered as child clicks, so they reach the base adapter's item-child click listener.
 */
package com.dalvavia.remind.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.SoundBean;

import java.util.List;

public class SoundAdapter extends BaseQuickAdapter<SoundBean, BaseViewHolder> {

    int avatarResId;

    private SoundAdapter.OnItemClickListener listener;

    public SoundAdapter(@Nullable List<SoundBean> data) {
        super(R.layout.sound_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SoundBean item) {
        // Reset on every bind because one field serves all rows; a name outside the five leaves it
        // 0. getName must not be null, since equals is called on it.
        avatarResId = 0;
        if(item.getName().equals("小燕")){
            avatarResId = R.drawable.xiaoyan;
        }else if(item.getName().equals("许久")){
            avatarResId = R.drawable.xujiu;
        }else if(item.getName().equals("小萍")){
            avatarResId = R.drawable.xiaping;
        }else if(item.getName().equals("小婧")){
            avatarResId = R.drawable.xiaojing;
        }else if(item.getName().equals("许小宝")){
            avatarResId = R.drawable.xuxiaobao;
        }
        // isMr "0" shows linlay_mr and removes linlay_vip; any other value, such as "1", does the
        // reverse. setGone(id, true) means VISIBLE, and false means GONE.
        if(item.getIsMr().equals("0")){
            helper.setGone(R.id.linlay_mr, true);
            helper.setGone(R.id.linlay_vip, false);
        }else{
            helper.setGone(R.id.linlay_vip, true);
            helper.setGone(R.id.linlay_mr, false);
        }
        helper.setText(R.id.tx_name,item.getName());
        Glide.with(mContext).load(avatarResId).into((ImageView) helper.getView(R.id.image_tx));
        // The VIP badge appears only for isVip "1"; every other value removes it.
        if(item.getIsVip().equals("1")){
            helper.setGone(R.id.image_vip, true);
        }else{
            helper.setGone(R.id.image_vip, false);
        }
        helper.addOnClickListener(R.id.linlay_item)
                .addOnClickListener(R.id.tx_st)
                .addOnClickListener(R.id.tx_sy);
    }

    public void setOnItemClickListener(SoundAdapter.OnItemClickListener l) {
        this.listener = l;
    }

    /**
     * <p/>
     * 自定义一个监听类的事件
     */
    public interface OnItemClickListener {
        /**
         * @param name     名字
         * @param state     状态
         * @param position item标题的位置
         */
        void onClick(String name, String state, int position);
    }
}
