/*
 * Draws each reminder attached to a calendar day: the sender's avatar, the title, either the text
 * message or a voice length, a label naming who set it, and the formatted remind time. Tapping the
 * row opens one of four screens. The screen is chosen by whether the reminder has text content and
 * whether its remind time is earlier than the value from DateUtils.getSjc(). Each screen gets
 * "type" set to "rl" and the bean under "UserBean".
 */
package com.dalvavia.remind.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvavia.remind.R;
import com.dalvavia.remind.activity.HomeDetailsActivity;
import com.dalvavia.remind.activity.HomeDetailsLookActivity;
import com.dalvavia.remind.activity.YuyinActivity;
import com.dalvavia.remind.activity.YuyinEditActivity;
import com.dalvavia.remind.bean.LunarBean;
import com.dalvavia.remind.utils.DateUtils;
import com.dalvavia.remind.utils.sp.SpSetting;

import java.util.List;

/**
 * 看日历适配器 下提醒列表
 */
public class LunBwListAdapter extends BaseQuickAdapter<LunarBean.RemindBean, BaseViewHolder> {

    public LunBwListAdapter(@Nullable List<LunarBean.RemindBean> data) {
        super(R.layout.simple_list_item_2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LunarBean.RemindBean bean) {

        Glide.with(mContext).load(bean.getRemindUserHeadPortrait()).into((ImageView) helper.getView(R.id.image));

        //设置提醒自主名称
        helper.setText(R.id.tx_title, bean.getRemindTitle() + "");

        //设置留言内容 音频提醒
        if (!TextUtils.isEmpty(bean.getTextContent())) {
            // The text and voice views are exclusive. Non-empty text shows tx_content and hides
            // linlay_yuyin, while empty or null text shows the voice block with the audio size
            // instead.
            helper.setText(R.id.tx_content, bean.getTextContent() + "");
            helper.setGone(R.id.tx_content, true);
            helper.setGone(R.id.linlay_yuyin, false);
        } else {
            helper.setGone(R.id.linlay_yuyin, true);
            helper.setGone(R.id.tx_content, false);
            helper.setText(R.id.tx_yuyin_size, bean.getAudioFileSize() + "″");
        }

        //判断是谁留给谁的提醒
        String userId = SpSetting.getUserid(mContext);
        // The label is hidden when the setter and the reminded user are the same, or when the
        // setter is the logged-in user. Only a reminder that someone else set for this user shows
        // it. Integer.parseInt throws if the stored user id is not numeric.
        if (bean.getUserId() == bean.getRemindId()) {  //本人给本人设置的提醒部展示
            helper.setGone(R.id.tx_txtyperight, false);
        } else if (bean.getUserId() == Integer.parseInt(userId)) {  //本人给别人设置的提醒设置标签
            helper.setGone(R.id.tx_txtyperight, false);
        } else {   //绑定人给被绑定人设置的提醒
            helper.setGone(R.id.tx_txtyperight, true);
        }

        // The text is set whatever visibility was chosen above, so a hidden label still holds the
        // setter's name.
        helper.setText(R.id.tx_txtyperight, bean.getUserName() + "给您设置的提醒");
        helper.setText(R.id.tx_time, DateUtils.getDateToString(bean.getRemindTime()) + "");

        //进入详情
        helper.setOnClickListener(R.id.linlay_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with text content and a remind time earlier than the getSjc value,
                // HomeDetailsLookActivity opens, and the same text with a later time opens
                // HomeDetailsActivity. A reminder without text picks YuyinEditActivity or
                // YuyinActivity by the same time test.
                if (!TextUtils.isEmpty(bean.getTextContent())) {
                    if (bean.getRemindTime() < Long.valueOf(DateUtils.getSjc())) {
                        Intent in = new Intent(mContext, HomeDetailsLookActivity.class);
                        in.putExtra("type", "rl");
                        in.putExtra("UserBean", bean);
                        mContext.startActivity(in);
                    } else {
                        Intent in = new Intent(mContext, HomeDetailsActivity.class);
                        in.putExtra("type", "rl");
                        in.putExtra("UserBean", bean);
                        mContext.startActivity(in);
                    }
                } else {


                    if (bean.getRemindTime() < Long.valueOf(DateUtils.getSjc())) {
                        Intent in = new Intent(mContext, YuyinEditActivity.class);
                        in.putExtra("type", "rl");
                        in.putExtra("UserBean", bean);
                        mContext.startActivity(in);
                    } else {
                        Intent in = new Intent(mContext, YuyinActivity.class);
                        in.putExtra("type", "rl");
                        in.putExtra("UserBean", bean);
                        mContext.startActivity(in);
                    }

                }
            }
        });
    }
}
