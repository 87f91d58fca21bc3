/*
 * Read-only counterpart of the bound-user list. Each row shows the user's name and avatar, and a
 * tap on the row reports "item" with the current adapter position to the single
 * OnItemClickListener. setData swaps in the whole list and notifies at once. getItem returns null
 * for positions past the end.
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
import com.dalvavia.remind.bean.BinDingListBean;
import com.dalvavia.remind.view.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒设置人列表
 */
public class SceneWorkQmListAdapter extends BaseRecyclerAdapter<SceneWorkQmListAdapter.SimpleAdapterViewHolder> {
    private int smallCardHeight;                //item小状态布局高度
    private int largeCardHeight;                //item大状态布局高度
    public Context context;
    /**
     * Empty by default so getAdapterItemCount and binding work before setData.
     */
    private List<BinDingListBean> list = new ArrayList<>();

    public SceneWorkQmListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final SimpleAdapterViewHolder holder, final int position, boolean isItem) {

        BinDingListBean item = list.get(position);

        // edit_content is a TextView here, so the name is for display only.
        holder.edit_content.setText(item.getUserNamePeer());

        ImageLoader.LoaderImg(context, item.getUserHeadportraitPeer()).into(holder.profile_image);

        //点击条目
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time so it matches the row after inserts or
                // removals. NO_POSITION means the row is being removed, and the tap is dropped.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    listener.onClick("item", pos, "");
                }
            }
        });
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        // The null check lets a null list count as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // isItem false skips every view lookup, so such holders have null fields.
        return new SimpleAdapterViewHolder(view, false);
    }

    public void setData(List<BinDingListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflated with the parent and attachToRoot false, so the row gets the RecyclerView's
        // layout params without being added twice.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_work_device_qm, parent, false);
        return new SimpleAdapterViewHolder(v, true);
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView edit_content;
        public ImageView profile_image;
        public ImageView image_cler;     //清空名字按钮
        public ImageView image_xg;//日常修改按钮
        public TextView tx_save;
        public ImageView image_delete;
        public LinearLayout ll_item;
        public int position;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);

            if (isItem) {

                rootView = itemView.findViewById(R.id.card_view);

                //用户名字
                edit_content = itemView.findViewById(R.id.edit_content);

                //用户绑定用户图像
                profile_image = itemView.findViewById(R.id.profile_image);

                //清空名字按钮
                image_cler = itemView.findViewById(R.id.image_cler);



                //日常修改按钮
                image_xg = itemView.findViewById(R.id.image_xg);


                tx_save = itemView.findViewById(R.id.tx_save);
                image_delete = itemView.findViewById(R.id.image_delete);
                //item里面内容
                ll_item = itemView.findViewById(R.id.ll_item);
            }
        }
    }

    /**
     * Both methods delegate to BaseRecyclerAdapter helpers with the current list.
     */
    public void remove(int position) {
        remove(list, position);
    }

    public void clear() {
        clear(list);
    }

    public BinDingListBean getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    /**
     * Needs to be set before the first row tap, since the click handler calls it without a null
     * check.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        /**
         * This adapter only sends "item", and always with "" as content.
         */
        void onClick(String type, int position, String content);
    }
}
