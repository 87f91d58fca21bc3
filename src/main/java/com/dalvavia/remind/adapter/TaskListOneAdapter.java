/*
 * Binds reminder tasks to item_tasklistone rows, using the same colour, played-state, audio and
 * time-label rules as TaskListAdapter. Unlike that adapter, it removes linlay_right with GONE
 * rather than making it invisible. The avatars always go into image_qmgx1 and image_qmgx2, whoever
 * owns the task.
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
import com.dalvavia.remind.view.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TaskListOneAdapter extends BaseQuickAdapter<TaskListBean.DataBean, BaseViewHolder> {

    public TaskListOneAdapter(@Nullable List<TaskListBean.DataBean> data) {
        super(R.layout.item_tasklistone, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListBean.DataBean item) {
        try {
            // Everyday reminders keep the normal colours; one-off reminders are greyed once their
            // time is before the current minute.
            if(item.isEveryDay()){
                helper.setTextColor(R.id.tx_title,mContext.getResources().getColor(R.color.title));
                helper.setTextColor(R.id.tx_content,mContext.getResources().getColor(R.color.tx_content));
                helper.setTextColor(R.id.tx_date,mContext.getResources().getColor(R.color.tx_date));
                helper.setTextColor(R.id.tx_remindtime,mContext.getResources().getColor(R.color.tx_date));
            }else{
                // Seconds are dropped by formatting now as "yyyy-MM-dd HH:mm" before DateUtils
                // turns it back into a Date, e.g. 10:30:45 compares as 10:30.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date curDate = new Date(System.currentTimeMillis());
                if(new DateUtils().dateToStamp1(item.getRemindTime()) < new DateUtils().strToDateLong(formatter.format(curDate)).getTime()){
                    helper.setTextColor(R.id.tx_title,mContext.getResources().getColor(R.color.tx_date));
                    helper.setTextColor(R.id.tx_content,mContext.getResources().getColor(R.color.tx_date));
                    helper.setTextColor(R.id.tx_date,mContext.getResources().getColor(R.color.tx_date));
                    helper.setTextColor(R.id.tx_remindtime,mContext.getResources().getColor(R.color.tx_date));
                }else{
                    // The normal colours are reapplied because a recycled row may still show the
                    // greyed ones.
                    helper.setTextColor(R.id.tx_title,mContext.getResources().getColor(R.color.title));
                    helper.setTextColor(R.id.tx_content,mContext.getResources().getColor(R.color.tx_content));
                    helper.setTextColor(R.id.tx_date,mContext.getResources().getColor(R.color.tx_date));
                    helper.setTextColor(R.id.tx_remindtime,mContext.getResources().getColor(R.color.tx_date));
                }
            }
        } catch (ParseException e) {
            // On a parse failure the colours stay as the row's previous bind left them.
            e.printStackTrace();
        }


        // Code 0 shows linlay_right; codes 1 and 3 remove it with GONE so the row closes up; other
        // codes change nothing.
        if (item.getPlayed()==1){
            //已响铃
            helper.setBackgroundColor(R.id.linlay_bg,mContext.getResources().getColor(R.color.white));
            helper.setGone(R.id.linlay_right, false);
        }else if(item.getPlayed() == 0){
            //未响铃
            helper.setBackgroundColor(R.id.linlay_bg,mContext.getResources().getColor(R.color.white));
            helper.setGone(R.id.linlay_right, true);
        }else if(item.getPlayed() == 3){
            //已完成
            helper.setBackgroundColor(R.id.linlay_bg,mContext.getResources().getColor(R.color.white));
            helper.setGone(R.id.linlay_right, false);
        }


        if(!TextUtils.isEmpty(item.getRemindHeadPortrait())){
            helper.setGone(R.id.linlay_tx, false);
        }else{
            helper.setGone(R.id.linlay_tx, false);
        }
        // Both avatars load on every bind, into the same two views.
        ImageLoader.LoaderImg(mContext,item.getMyselfHeadPortrait()).into((ImageView) helper.getView(R.id.image_qmgx1));
        ImageLoader.LoaderImg(mContext,item.getRemindHeadPortrait()).into((ImageView) helper.getView(R.id.image_qmgx2));
        helper.setText(R.id.tx_title, item.getTitle());
        helper.setText(R.id.tx_content, item.getContent());
        // tx_type appears only for everyday reminders.
        if(item.isEveryDay()){
            helper.setGone(R.id.tx_type, true);
        }else{
            helper.setGone(R.id.tx_type, false);
        }

        // Without an audio URL the text content is shown. With one, the player replaces it and
        // tx_luyintime shows the file size.
        if(TextUtils.isEmpty(item.getAudioFileUrl())){
            helper.setGone(R.id.relay_bofang, false);
            helper.setGone(R.id.tx_content, true);
        }else{
            helper.setGone(R.id.relay_bofang, true);
            helper.setGone(R.id.tx_content, false);
            helper.setText(R.id.tx_luyintime, item.getFileSize());
        }

        try {
            // These are two formats of the same remind time; a failure in the first leaves both
            // labels unchanged for this bind.
            helper.setText(R.id.tx_remindtime, new DateUtils().StringToDate5( item.getRemindTime()));
            helper.setText(R.id.tx_date, new DateUtils().StringToDate7( item.getRemindTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Child clicks on the row, delete and edit go to the base adapter's item-child click
        // listener.
        helper.addOnClickListener(R.id.ll_item)
                .addOnClickListener(R.id.txt_delete)
                .addOnClickListener(R.id.txt_edit);
    }
}
