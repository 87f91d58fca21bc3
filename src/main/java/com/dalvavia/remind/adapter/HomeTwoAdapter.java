/*
 * Shows note entries through the same BaseRecyclerAdapter structure as the reminder cards,
 * inflating home_two_item. Each row gets the title, the body text, the creation time placed in
 * tx_month, an optional first picture and a selection panel. setData replaces the backing list and
 * redraws all rows. Taps on four areas reach one OnItemClickListener as a type string, the row's
 * current adapter position and the right-hand panel.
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
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.AddWebEditBean;
import com.dalvavia.remind.view.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeTwoAdapter extends BaseRecyclerAdapter<HomeTwoAdapter.SimpleAdapterViewHolder> {

    /**
     * Starts empty so binds and counts work before setData. setData stores the caller's list
     * object itself.
     */
    private List<AddWebEditBean> list = new ArrayList<>();

    private int largeCardHeight;
    private int smallCardHeight;
    public Context context;

    public HomeTwoAdapter(Context context) {
        this.context = context;
    }

    /**
     * A single view type, so every row uses home_two_item.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Holders made here leave every view field null, so only onCreateViewHolder holders are bound.
     */
    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        return new SimpleAdapterViewHolder(view, false);
    }

    public void setData(List<AddWebEditBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, final int position, boolean isItem) {
        final AddWebEditBean item = list.get(position);
        holder.tx_title.setText("" + item.getNoteTitle());
        holder.tx_content.setText("" + item.getNoteContextText());
        holder.tx_month.setText("" + item.getCreateTime());
        // Rows without a picture path hide the image view and skip loading. Rows with a path show
        // the view and load into it, so recycled rows never keep a hidden image.
        if (TextUtils.isEmpty(item.getFirstPicturePath())) {
            holder.image_tx.setVisibility(View.GONE);
        } else {
            holder.image_tx.setVisibility(View.VISIBLE);
            ImageLoader.LoaderImg(context, item.getFirstPicturePath()).into(holder.image_tx);
        }
        // An unselected row uses INVISIBLE, so the panel keeps its space and row height stays the
        // same whether selected or not.
        if (item.isSelect()) {
            holder.linlay_gone.setVisibility(View.VISIBLE);
        } else {
            holder.linlay_gone.setVisibility(View.INVISIBLE);
        }
        // Every click type passes the same right-hand panel; the position is read at click time,
        // so a row not rebound after a removal reports where it is now. A missing listener throws.
        holder.linlay_item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    listener.onClick("up", pos, holder.linlay_item_right);
                }
            }
        });
        holder.image_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    listener.onClick("del", pos, holder.linlay_item_right);
                }
            }
        });
        holder.image_xg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    listener.onClick("xg", pos, holder.linlay_item_right);
                }
            }
        });
        holder.linlay_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    // The four type strings are "up", "del", "xg" and "item".
                    listener.onClick("item", pos, holder.linlay_item_right);
                }
            }
        });
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // The view is inflated without attaching, because RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_two_item, parent, false);
        return new SimpleAdapterViewHolder(v, true);
    }

    /**
     * Delegates to the base class helper with the list the binds read.
     */
    public void remove(int position) {
        remove(list, position);
    }

    public void clear() {
        clear(list);
    }

    /**
     * Returns null for positions at or beyond the end of the list.
     */
    public AddWebEditBean getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    //点击事件
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * type names the tapped area, position is the adapter position at tap time, and linlay is
     * always the row's right-hand panel.
     */
    public interface OnItemClickListener {
        void onClick(String type, int position, LinearLayout linlay);
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tx_title;
        public ImageView image_tx;
        public TextView tx_content;
        public TextView tx_month;
        public TextView tx_time;
        public LinearLayout linlay_gone;
        public LinearLayout linlay_item_right;
        public ImageView image_xg;
        public ImageView image_del;
        public LinearLayout linlay_item;

        /**
         * Only holders built with isItem true look up their child views.
         */
        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                tx_title = itemView.findViewById(R.id.tx_title);
                image_tx = itemView.findViewById(R.id.image_tx);
                tx_content = itemView.findViewById(R.id.tx_content);
                tx_month = itemView.findViewById(R.id.tx_month);
                tx_time = itemView.findViewById(R.id.tx_time);
                linlay_item_right = itemView.findViewById(R.id.linlay_item_right);
                linlay_gone = itemView.findViewById(R.id.linlay_gone);
                image_xg = itemView.findViewById(R.id.image_xg);
                image_del = itemView.findViewById(R.id.image_del);
                linlay_item = itemView.findViewById(R.id.linlay_item);
            }
        }
    }

}
