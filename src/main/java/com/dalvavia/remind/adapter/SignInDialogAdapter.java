/*
 * Feeds a RecyclerView of daily sign-in cards from a list of SignBean.DataBean entries. Entries
 * are appended through setData, which triggers a full rebind. onBindViewHolder then sets each
 * card's date label and picks one of five looks from two inputs: whether the entry is today, and
 * its sign_up code. Binding, counting, lookup, removal and clearing all work on the same list
 * field, so they always see the same entries.
 */
package com.dalvavia.remind.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.SignBean;
import com.dalvavia.remind.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class SignInDialogAdapter extends BaseRecyclerAdapter<SignInDialogAdapter.SimpleAdapterViewHolder> {
    private OnItemClickListener listener;
    private int largeCardHeight;
    private int smallCardHeight;
    public Context context;
    /**
     * Starts empty and is only changed in place, by setData, remove and clear.
     */
    private List<SignBean.DataBean> list = new ArrayList<>();


    public SignInDialogAdapter(Context context) {
        super();
        this.context=context;
    }

    @Override
    public void onBindViewHolder(final SimpleAdapterViewHolder holder, final int position, boolean isItem) {
        try {
            // The date string goes through DateUtils before display; on a ParseException the trace
            // is printed and tx_name keeps whatever text the recycled holder already had.
            holder.tx_name.setText(new DateUtils().StringToDate(list.get(position).getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // getSign_up must not return null, since equals is called on it. Today's card uses
        // bg_signdialogs in both of its states; other days use bg_signdialog, or bg_signdialogw
        // when missed.
        if(list.get(position).isDayNow()){
            //是今天
            if(list.get(position).getSign_up().equals("1")){
                //今天已签到
                holder.linlay_zt.setBackgroundResource(R.drawable.bg_signdialogs);
                holder.image_content.setBackgroundResource(R.drawable.img_hgyqd);
                holder.tx_db.setTextColor(context.getResources().getColor(R.color.colorAccent));
                // Signed cards show the points earned, e.g. an integral of 5 reads "+5".
                holder.tx_db.setText("+"+list.get(position).getIntegral());
            }else{
                //今天未签到
                holder.linlay_zt.setBackgroundResource(R.drawable.bg_signdialogs);
                // For today, any sign_up value other than "1", including "2", is shown as pending.
                holder.image_content.setBackgroundResource(R.drawable.img_hgdqd);
                holder.tx_db.setTextColor(context.getResources().getColor(R.color.dqd));
                holder.tx_db.setText("待签到");
            }
        }else{
            //不是今天
            if(list.get(position).getSign_up().equals("1")){
                //其他天已签到
                holder.linlay_zt.setBackgroundResource(R.drawable.bg_signdialog);
                holder.image_content.setBackgroundResource(R.drawable.img_hgyqd);
                holder.tx_db.setTextColor(context.getResources().getColor(R.color.colorAccent));
                holder.tx_db.setText("+"+list.get(position).getIntegral());
            }else if(list.get(position).getSign_up().equals("2")){
                //其他天是待签到
                holder.linlay_zt.setBackgroundResource(R.drawable.bg_signdialog);
                // Code "2" marks a later day still to be signed, styled like today's pending card
                // but on the plain background; any code other than "1" or "2" counts as missed.
                holder.image_content.setBackgroundResource(R.drawable.img_hgdqd);
                holder.tx_db.setTextColor(context.getResources().getColor(R.color.dqd));
                holder.tx_db.setText("待签到");
            }else{
                //其他天未签到
                holder.linlay_zt.setBackgroundResource(R.drawable.bg_signdialogw);
                holder.image_content.setBackgroundResource(R.drawable.img_hgwqd);
                holder.tx_db.setTextColor(context.getResources().getColor(R.color.qdw));
                holder.tx_db.setText("未签到");
            }
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }


    @Override
    public int getAdapterItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Builds a holder with isItem false, so its view fields stay null; only holders from
        // onCreateViewHolder have them filled.
        return new SimpleAdapterViewHolder(view, false);
    }

    public void setData(List<SignBean.DataBean> list) {
        // Appends rather than replaces: calling setData twice with the same 7 days yields 14
        // cards, so clear must be called first to reload.
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(final ViewGroup parent, int viewType, boolean isItem) {
        // Inflates item_signdialog without attaching it to parent, leaving the attaching to the
        // RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signdialog, parent, false);
        return new SimpleAdapterViewHolder(v, true);
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public View rootView;
        public LinearLayout linlay_zt;
        public TextView tx_name;
        public ImageView image_content;
        public TextView tx_db;
        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                // Views are looked up once here so each bind can reuse them without calling
                // findViewById again.
                rootView = itemView.findViewById(R.id.card_view);
                linlay_zt = itemView.findViewById(R.id.linlay_zt);
                tx_name = itemView.findViewById(R.id.tx_name);
                image_content = itemView.findViewById(R.id.image_content);
                tx_db = itemView.findViewById(R.id.tx_db);


            }
        }
    }

    public void remove(int position) {
        // Delegates to the base adapter's helper, passing the shared list.
        remove(list, position);
    }

    public void clear() {
        clear(list);
    }

    public SignBean.DataBean getItem(int position) {
        // Positions at or past the end yield null instead of throwing; a negative position still
        // throws from List.get.
        return position < list.size() ? list.get(position) : null;
    }

    public void setOnItemClickListener(SignInDialogAdapter.OnItemClickListener l) {
        this.listener = l;
    }

    /**
     * <p/>
     * 自定义一个监听类的事件
     */
    public interface OnItemClickListener {
        /**
         * @param name     名字
         * @param position item标题的位置
         */
        void onClick(String name, int position);
    }


}
