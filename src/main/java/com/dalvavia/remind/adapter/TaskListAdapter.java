/*
 * Binds reminder tasks to item_tasklist rows. Each bind decides four things. The text colours
 * depend on whether a one-off reminder's time has passed, and the right-hand area follows the
 * played code. The avatar pair to fill depends on whether the task belongs to the stored user id,
 * and a row shows either text content or an audio player. The remind time is shown twice in two
 * DateUtils formats, and three child views are registered for clicks.
 */
package com.dalvavia.remind.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.TaskListBean;
import com.dalvavia.remind.utils.DateUtils;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.view.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TaskListAdapter extends BaseQuickAdapter<TaskListBean.DataBean, BaseViewHolder> {

    public TaskListAdapter(@Nullable List<TaskListBean.DataBean> data) {
        super(R.layout.item_tasklist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListBean.DataBean item) {

        try {
            // Everyday reminders never grey out; only one-off reminders are checked against the
            // clock.
            if(item.isEveryDay()){
                helper.setTextColor(R.id.tx_title,mContext.getResources().getColor(R.color.title));
                helper.setTextColor(R.id.tx_content,mContext.getResources().getColor(R.color.tx_content));
                helper.setTextColor(R.id.tx_date,mContext.getResources().getColor(R.color.tx_date));
                helper.setTextColor(R.id.tx_remindtime,mContext.getResources().getColor(R.color.tx_date));
            }else{
                // The current time is formatted to the minute and then parsed back, so seconds are
                // dropped before the comparison: at 10:30:45 the comparison point is 10:30.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date curDate = new Date(System.currentTimeMillis());
                if(new DateUtils().dateToStamp1(item.getRemindTime()) < new DateUtils().strToDateLong(formatter.format(curDate)).getTime()){
                    // Past reminders draw all four texts in the tx_date colour.
                    helper.setTextColor(R.id.tx_title,mContext.getResources().getColor(R.color.tx_date));
                    helper.setTextColor(R.id.tx_content,mContext.getResources().getColor(R.color.tx_date));
                    helper.setTextColor(R.id.tx_date,mContext.getResources().getColor(R.color.tx_date));
                    helper.setTextColor(R.id.tx_remindtime,mContext.getResources().getColor(R.color.tx_date));
                }else{
                    // The normal colours are set again here because a recycled row may still carry
                    // the greyed ones.
                    helper.setTextColor(R.id.tx_title,mContext.getResources().getColor(R.color.title));
                    helper.setTextColor(R.id.tx_content,mContext.getResources().getColor(R.color.tx_content));
                    helper.setTextColor(R.id.tx_date,mContext.getResources().getColor(R.color.tx_date));
                    helper.setTextColor(R.id.tx_remindtime,mContext.getResources().getColor(R.color.tx_date));
                }
            }
        } catch (ParseException e) {
            // If a time fails to parse, the colours stay as the row's previous bind left them.
            e.printStackTrace();
        }

        // Only code 0 shows linlay_right; codes 1 and 3 hide it, and any other code leaves both
        // views as the recycled row had them. setVisible(false) uses INVISIBLE, so the hidden area
        // keeps its space.
        if (item.getPlayed()==1){
            //已响铃
            helper.setBackgroundColor(R.id.linlay_bg,mContext.getResources().getColor(R.color.white));
            helper.setVisible(R.id.linlay_right, false);
        }else if(item.getPlayed() == 0){
            //未响铃
            helper.setBackgroundColor(R.id.linlay_bg,mContext.getResources().getColor(R.color.white));
            helper.setVisible(R.id.linlay_right, true);
        }else if(item.getPlayed() == 3){
            //已完成
            helper.setBackgroundColor(R.id.linlay_bg,mContext.getResources().getColor(R.color.white));
            helper.setVisible(R.id.linlay_right, false);
        }

        // getUserId must not be null. On a match with the stored id, linlay_tx is shown with
        // image_qmgx1 and image_qmgx2; otherwise linlay_tx1 is shown with image_qmgx11 and
        // image_qmgx22. Both avatar URLs load in either case.
        if( item.getUserId().equals(SpSetting.getIdCode(mContext))){
            helper.setGone(R.id.linlay_tx, true);
            helper.setGone(R.id.linlay_tx1, false);
            ImageLoader.LoaderImg(mContext,item.getMyselfHeadPortrait()).into((ImageView) helper.getView(R.id.image_qmgx1));
            ImageLoader.LoaderImg(mContext,item.getRemindHeadPortrait()).into((ImageView) helper.getView(R.id.image_qmgx2));
        }else{
            helper.setGone(R.id.linlay_tx, false);
            helper.setGone(R.id.linlay_tx1, true);
            ImageLoader.LoaderImg(mContext,item.getMyselfHeadPortrait()).into((ImageView) helper.getView(R.id.image_qmgx11));
            ImageLoader.LoaderImg(mContext,item.getRemindHeadPortrait()).into((ImageView) helper.getView(R.id.image_qmgx22));
        }

        helper.setText(R.id.tx_title, item.getTitle());
        helper.setText(R.id.tx_content, item.getContent());
        // tx_type is shown only for everyday reminders.
        if(item.isEveryDay()){
            helper.setGone(R.id.tx_type, true);
        }else{
            helper.setGone(R.id.tx_type, false);
        }

        // A task with no audio URL shows its text content. One with audio hides the text and shows
        // the player, with getFileSize in tx_luyintime.
        if(TextUtils.isEmpty(item.getAudioFileUrl())){
            helper.setGone(R.id.relay_bofang, false);
            helper.setGone(R.id.tx_content, true);
        }else{
            helper.setGone(R.id.relay_bofang, true);
            helper.setGone(R.id.tx_content, false);
            helper.setText(R.id.tx_luyintime, item.getFileSize());
        }

        try {
            // Both labels come from the same remind time in two formats; if the first parse
            // throws, the second label is not set either.
            helper.setText(R.id.tx_remindtime, new DateUtils().StringToDate5(item.getRemindTime()));
            helper.setText(R.id.tx_date, new DateUtils().StringToDate7(item.getRemindTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Child clicks go to the base adapter's item-child click listener, which gets the clicked
        // view's id to tell open, delete and edit apart.
        helper.addOnClickListener(R.id.ll_item)
                .addOnClickListener(R.id.txt_delete)
                .addOnClickListener(R.id.txt_edit);
    }
}
