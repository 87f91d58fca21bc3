// Stand-in for XRefreshView's BaseRecyclerAdapter: a RecyclerView.Adapter whose subclasses supply
// the item count, view type, holder creation and binding (every row is an item: no header/footer).
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Never called in this stub, which adds no header or footer rows; the library uses it to build
     * holders for its header and footer views.
     */
    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public abstract int getAdapterItemCount();

    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, true);
    }

    @Override
    public final int getItemCount() {
        return getAdapterItemCount();
    }

    @Override
    public final int getItemViewType(int position) {
        return getAdapterItemViewType(position);
    }

    public void remove(List<?> list, int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, list.size() - position);
        }
    }

    public void clear(List<?> list) {
        list.clear();
        notifyDataSetChanged();
    }
}
