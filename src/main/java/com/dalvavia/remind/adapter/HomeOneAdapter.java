/*
 * Renders reminder cards through the pull-to-refresh library's BaseRecyclerAdapter.
 * onCreateViewHolder inflates home_one_item and looks up every child view, while getViewHolder
 * builds holders with isItem false that leave every view field null. setData swaps in a whole list
 * and refreshes. onBindViewHolder then compares each reminder time with the current value from
 * DateUtils.getSjc to choose a grey or a coloured style. It also picks text or voice content,
 * picks a label by who created the reminder, and wires the tap targets. Each tap is forwarded as a
 * short type string plus a position to the single OnItemClickListener.
 */
package com.dalvavia.remind.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.HomeOneListBean;
import com.dalvavia.remind.utils.DateUtils;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.view.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeOneAdapter extends BaseRecyclerAdapter<HomeOneAdapter.SimpleAdapterViewHolder> {

    /**
     * Starts empty so counts and binds work before setData. setData stores the caller's list
     * object itself, and remove and clear act on that same object.
     */
    private List<HomeOneListBean.RemindListBean> list = new ArrayList<>();

    private int largeCardHeight;
    private int smallCardHeight;
    /**
     * Used for colour lookups, reading the stored user id and loading avatars.
     */
    public Context context;

    public HomeOneAdapter(Context context) {
        this.context = context;
    }

    /**
     * A single view type, so every row uses the home_one_item layout.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        // setData may store null; the count is then 0, so no bind is attempted.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Holders made here have every view field null, so onBindViewHolder must only receive holders
     * from onCreateViewHolder.
     */
    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        return new SimpleAdapterViewHolder(view, false);
    }

    /**
     * Replaces the backing list and redraws all rows; passing null shows an empty list.
     */
    public void setData(List<HomeOneListBean.RemindListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Every property set here is set again on each bind, because a recycled holder still shows its
     * previous card until each view is overwritten.
     */
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, final int position, boolean isItem) {
        final HomeOneListBean.RemindListBean item = list.get(position);
        holder.tx_title.setText("" + item.getRemindTitle());
        holder.tx_content.setText("" + item.getTextContent());
        // Any exception while formatting the two time texts is swallowed, so a failed format
        // leaves both views showing the previous card's time.
        try {
            holder.tx_time.setText("" + DateUtils.getDateToString(item.getRemindTime()));
            holder.tx_m.setText("" + DateUtils.getDateToString1(item.getRemindTime()));
        } catch (Exception e) {
        }
        // The audio file size is shown followed by a double-prime mark.
        holder.tx_yuyin_size.setText(item.getAudioFileSize() + "″");
        try {
            // A card is past due when its reminder time is less than the current getSjc value
            // parsed as a long. For example, a reminder time of 1000 against a getSjc value of
            // "2000" takes the grey branch: grey texts and badges, the image_bj control hidden,
            // and the grey play background. A parse failure is printed, and the colours from the
            // previous bind are kept.
            if (item.getRemindTime() < Long.valueOf(DateUtils.getSjc())) {
                holder.linlay_bg.setBackgroundResource(R.drawable.home_one_gq);
                holder.tx_time.setTextColor(context.getResources().getColor(R.color.homeonehui));
                holder.tx_m.setTextColor(context.getResources().getColor(R.color.homeonehui));
                holder.tx_title.setTextColor(context.getResources().getColor(R.color.homeonehui));
                holder.tx_content.setTextColor(context.getResources().getColor(R.color.homeonehui));
                holder.tx_name.setTextColor(context.getResources().getColor(R.color.homeonehui));
                holder.tx_yuyin_size.setTextColor(context.getResources().getColor(R.color.homeonehui));
                holder.tx_name.setBackgroundResource(R.drawable.home_one_name);

                holder.tx_txtype.setBackgroundResource(R.drawable.home_one_item_right_hui);
                holder.tx_txtype.setTextColor(context.getResources().getColor(R.color.homeonehui));
                holder.tx_txtyperight.setBackgroundResource(R.drawable.home_one_item_right_txw);
                holder.tx_txtyperight.setTextColor(context.getResources().getColor(R.color.homeonehui));
                holder.image_right.setBackgroundResource(R.drawable.home_one_d_gq);
                holder.image_bj.setVisibility(View.GONE);
                holder.relay_bf_bg.setBackgroundResource(R.drawable.home_item_bf_bg_w);
            } else {
                holder.linlay_bg.setBackgroundResource(R.drawable.home_one_wcj);
                holder.tx_time.setTextColor(context.getResources().getColor(R.color.homeonelan));
                holder.tx_m.setTextColor(context.getResources().getColor(R.color.homeonelan));
                holder.tx_yuyin_size.setTextColor(context.getResources().getColor(R.color.white));
                holder.tx_title.setTextColor(context.getResources().getColor(R.color.white));
                holder.tx_content.setTextColor(context.getResources().getColor(R.color.homeonenr));
                holder.tx_name.setTextColor(context.getResources().getColor(R.color.homeonename));
                holder.tx_name.setBackgroundResource(R.drawable.home_one_name_gq);

                holder.tx_txtype.setBackgroundResource(R.drawable.home_one_item_right);
                holder.tx_txtype.setTextColor(context.getResources().getColor(R.color.white));
                holder.tx_txtyperight.setBackgroundResource(R.drawable.home_one_item_right_tx);
                holder.tx_txtyperight.setTextColor(context.getResources().getColor(R.color.linecolor));
                holder.image_right.setBackgroundResource(R.drawable.home_one_d);

                holder.relay_bf_bg.setBackgroundResource(R.drawable.home_item_bf_bg);
                // A stamp of 1 uses the homeonebj colour for both time texts and hides image_bj.
                // Any other stamp keeps the blue time colour and shows image_bj, which reports
                // "bj" taps.
                if (item.getStamp() == 1) {
                    holder.tx_time.setTextColor(context.getResources().getColor(R.color.homeonebj));
                    holder.tx_m.setTextColor(context.getResources().getColor(R.color.homeonebj));
                    holder.image_bj.setVisibility(View.GONE);
                } else {
                    holder.tx_time.setTextColor(context.getResources().getColor(R.color.homeonelan));
                    holder.tx_m.setTextColor(context.getResources().getColor(R.color.homeonelan));
                    holder.image_bj.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Non-empty text content shows the text and hides the voice panel. Empty or null content
        // shows the voice panel instead, which reports "bf" taps.
        if (!TextUtils.isEmpty(item.getTextContent())) {
            holder.tx_content.setVisibility(View.VISIBLE);
            holder.linlay_yuyin.setVisibility(View.GONE);
        } else {
            holder.linlay_yuyin.setVisibility(View.VISIBLE);
            holder.tx_content.setVisibility(View.GONE);
        }
        // The stored id is parsed with Integer.parseInt only when the first comparison fails.
        String userid = SpSetting.getUserid(context);
        // There are three label cases. When the creator id equals the remind id, no name or label
        // is shown. When the creator is the signed-in user, only the right-hand "you set this for"
        // label is shown. Otherwise the creator's name and the "from" label are shown.
        if (item.getUserId() == item.getRemindId()) {
            holder.tx_name.setVisibility(View.GONE);
            holder.tx_txtype.setVisibility(View.GONE);
            holder.tx_txtyperight.setVisibility(View.GONE);
        } else if (item.getUserId() == Integer.parseInt(userid)) {
            //设置人为自己
            holder.tx_name.setVisibility(View.GONE);
            holder.tx_txtype.setVisibility(View.GONE);
            holder.tx_txtyperight.setVisibility(View.VISIBLE);
        } else {
            //设置人为他人
            holder.tx_name.setVisibility(View.VISIBLE);
            holder.tx_txtype.setVisibility(View.VISIBLE);
            holder.tx_txtyperight.setVisibility(View.GONE);
        }
        // The name and both label texts are filled on every bind whatever their visibility. They
        // read "reminder from <name>" and "reminder you set for <remind user name>".
        holder.tx_name.setText("" + item.getUserName());
        ImageLoader.LoaderImg(context, item.getUserHeadPortrait()).into(holder.image_tx);
        holder.tx_txtype.setText("来自" + item.getUserName() + "的提醒");
        holder.tx_txtyperight.setText("您给" + item.getRemindUserName() + "设置的提醒");
        // A friend size of 0 shows linlay_bdgone, which reports "bd" taps, and hides the
        // placeholder. Any other size does the reverse. In both cases linlay_gone is visible only
        // while the item is selected.
        if (item.getFriendSize() == 0) {
            holder.linlay_bdgone.setVisibility(View.VISIBLE);
            holder.linlay_placeholder.setVisibility(View.GONE);
            if (item.isSelect()) {
                holder.linlay_gone.setVisibility(View.VISIBLE);
            } else {
                holder.linlay_gone.setVisibility(View.GONE);
            }
        } else {
            holder.linlay_bdgone.setVisibility(View.GONE);
            holder.linlay_placeholder.setVisibility(View.VISIBLE);
            if (item.isSelect()) {
                holder.linlay_gone.setVisibility(View.VISIBLE);
            } else {
                holder.linlay_gone.setVisibility(View.GONE);
            }
        }
        // The play icon depends on two inputs. A playing item shows the pause-style icon and an
        // idle item shows the play icon, each in its grey form when the card is past due. getSjc
        // is read and parsed again for this check, outside the try block.
        if (item.isBfSelect()) {
            if (item.getRemindTime() < Long.valueOf(DateUtils.getSjc())) {
                holder.image_bf.setBackgroundResource(R.drawable.home_item_bf_wzt);
            } else {
                holder.image_bf.setBackgroundResource(R.drawable.home_item_zt);
            }

        } else {
            if (item.getRemindTime() < Long.valueOf(DateUtils.getSjc())) {
                holder.image_bf.setBackgroundResource(R.drawable.home_item_bf_w);
            } else {
                holder.image_bf.setBackgroundResource(R.drawable.home_item_bf);
            }
        }
        // Each listener captures the position passed to this bind, so the index sent to the host
        // is the one the row had when it was last bound.
        holder.linlay_bdgone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick("bd", position, null);
            }
        });
        holder.linlay_item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the "up" tap passes a view, the right-hand panel, for the host to act on;
                // the other tap types pass null.
                listener.onClick("up", position, holder.linlay_item_right);
            }
        });
        holder.linlay_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick("xg", position, null);
            }
        });
        holder.image_bj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick("bj", position, null);
            }
        });
        holder.image_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick("del", position, null);
            }
        });
        // Before notifying the host, the play icon is switched from the item's current play flag.
        // This always uses the coloured icons, whatever the reminder time.
        holder.linlay_yuyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isBfSelect()) {
                    holder.image_bf.setBackgroundResource(R.drawable.home_item_zt);
                } else {
                    holder.image_bf.setBackgroundResource(R.drawable.home_item_bf);
                }
                listener.onClick("bf", position, null);
            }
        });
    }

    /**
     * The view is inflated against the parent for its layout params but not attached, because
     * RecyclerView attaches it itself.
     */
    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_one_item, parent, false);
        return new SimpleAdapterViewHolder(v, true);
    }

    /**
     * Delegates to the base class helper with the same list the binds read.
     */
    public void remove(int position) {
        remove(list, position);
    }

    public void clear() {
        clear(list);
    }

    /**
     * Returns null for positions at or beyond the end; a negative position still reaches list.get.
     */
    public HomeOneListBean.RemindListBean getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    //点击事件
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * The type strings sent are "bd", "up", "xg", "bj", "del" and "bf", and only "up" comes with a
     * layout.
     */
    public interface OnItemClickListener {
        void onClick(String type, int position, LinearLayout linlay);
    }

    /**
     * View references cached once per inflated card, so binds avoid repeated findViewById calls.
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public View rootView;
        public TextView tx_title;
        public LinearLayout linlay_item_right;
        public ImageView image_tx;
        public TextView tx_content;
        public TextView tx_time;
        public TextView tx_m;
        public TextView tx_name;
        public TextView tx_txtype;
        public TextView tx_txtyperight;
        public LinearLayout linlay_bdgone;
        public LinearLayout linlay_gone;
        public LinearLayout linlay_yuyin;
        public TextView tx_yuyin_size;
        public LinearLayout linlay_placeholder;
        public LinearLayout linlay_bg;
        public ImageView image_xg;
        public ImageView image_bj;
        public ImageView image_del;
        public ImageView image_right;
        public LinearLayout linlay_item;
        public ImageView image_bf;
        public RelativeLayout relay_bf_bg;

        /**
         * Only holders built with isItem true fill their fields, and the card_view child is stored
         * as rootView.
         */
        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                rootView = itemView.findViewById(R.id.card_view);
                tx_title = itemView.findViewById(R.id.tx_title);
                linlay_item_right = itemView.findViewById(R.id.linlay_item_right);
                linlay_gone = itemView.findViewById(R.id.linlay_gone);
                image_tx = itemView.findViewById(R.id.image_tx);
                tx_content = itemView.findViewById(R.id.tx_content);
                tx_name = itemView.findViewById(R.id.tx_name);
                tx_time = itemView.findViewById(R.id.tx_time);
                tx_m = itemView.findViewById(R.id.tx_m);
                tx_txtype = itemView.findViewById(R.id.tx_txtype);
                tx_txtyperight = itemView.findViewById(R.id.tx_txtyperight);
                linlay_bdgone = itemView.findViewById(R.id.linlay_bdgone);
                linlay_yuyin = itemView.findViewById(R.id.linlay_yuyin);
                tx_yuyin_size = itemView.findViewById(R.id.tx_yuyin_size);
                linlay_placeholder = itemView.findViewById(R.id.linlay_placeholder);
                linlay_bg = itemView.findViewById(R.id.linlay_bg);
                image_xg = itemView.findViewById(R.id.image_xg);
                image_bj = itemView.findViewById(R.id.image_bj);
                image_del = itemView.findViewById(R.id.image_del);
                image_right = itemView.findViewById(R.id.image_right);
                linlay_item = itemView.findViewById(R.id.linlay_item);
                image_bf = itemView.findViewById(R.id.image_bf);
                relay_bf_bg = itemView.findViewById(R.id.relay_bf_bg);
            }
        }
    }
}
