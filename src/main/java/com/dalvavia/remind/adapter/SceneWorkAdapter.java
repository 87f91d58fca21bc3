/*
 * Lists bound users with an avatar and an editable name, and reports row actions to one
 * OnItemClickListener as a type string, the current adapter position and a text value. Each item's
 * isSelect flag decides at bind time whether the name field is in edit mode. The edit, save,
 * clear, delete and row buttons change the holder's views directly, and all except clear then call
 * the listener with "up", "save", "del" or "item". setData replaces the whole list. Header or
 * footer holders come from getViewHolder and skip the view lookups.
 */
package com.dalvavia.remind.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
public class SceneWorkAdapter extends BaseRecyclerAdapter<SceneWorkAdapter.SimpleAdapterViewHolder> {
    private int smallCardHeight;                //item小状态布局高度
    private int largeCardHeight;                //item大状态布局高度
    public Context context;
    /**
     * Starts empty so counts and binds work before setData. setData assigns the caller's list
     * itself, so later changes to that list appear after a notify call.
     */
    private List<BinDingListBean> list = new ArrayList<>();

    public SceneWorkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final SimpleAdapterViewHolder holder, final int position, boolean isItem) {

        BinDingListBean item = list.get(position);
        // In edit mode the clear and save buttons are visible and the name field is enabled,
        // focusable and focused. Otherwise those buttons are gone and the field is disabled and
        // unfocused.
        if (item.isSelect()) {
            holder.image_cler.setVisibility(View.VISIBLE);
            holder.tx_save.setVisibility(View.VISIBLE);

            holder.edit_content.setEnabled(true);
            holder.edit_content.setSelected(true);

            holder.edit_content.setFocusable(true);
            holder.edit_content.setFocusableInTouchMode(true);
            holder.edit_content.requestFocus();
        } else {
            holder.image_cler.setVisibility(View.GONE);
            holder.tx_save.setVisibility(View.GONE);
            holder.edit_content.setEnabled(false);
            holder.edit_content.clearFocus();
            holder.edit_content.setSelected(false);
        }

        // This runs after the mode is set, so a rebind replaces any unsaved typing with the bean's
        // name.
        holder.edit_content.setText(item.getUserNamePeer());

        ImageLoader.LoaderImg(context, item.getUserHeadportraitPeer()).into(holder.profile_image);

        //修改名字
        holder.image_xg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                holder.image_cler.setVisibility(View.VISIBLE);
                holder.tx_save.setVisibility(View.VISIBLE);

                holder.edit_content.setEnabled(true);
                holder.edit_content.setSelected(true);


                holder.edit_content.setFocusable(true);
                holder.edit_content.setFocusableInTouchMode(true);
                holder.edit_content.requestFocus();

                // Only the view state is switched here and the bean's select flag is not touched,
                // so the next rebind falls back to isSelect unless the listener updates it.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    listener.onClick("up", pos, "");
                }
            }
        });

        //保存修改
        holder.tx_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                holder.image_cler.setVisibility(View.GONE);
                holder.tx_save.setVisibility(View.GONE);
                holder.edit_content.setEnabled(false);
                holder.edit_content.clearFocus();
                holder.edit_content.setSelected(false);

                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    // The name is trimmed, so "  Ann " is reported as "Ann", and an emptied field
                    // reports "".
                    listener.onClick("save", pos, holder.edit_content.getText().toString().trim());
                }
            }
        });

        holder.image_cler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This clears the field only; nothing reaches the listener until save.
                holder.edit_content.setText("");
            }
        });

        //删除本条数据
        holder.image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so it stays right after an insert or removal
                // without a rebind.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    listener.onClick("del", pos, "");
                }
            }
        });

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // The null check makes a null passed to setData count as zero rows instead of throwing
        // here.
        return list == null ? 0 : list.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Holders built this way get isItem false, so all their view fields stay null.
        return new SimpleAdapterViewHolder(view, false);
    }

    public void setData(List<BinDingListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_work_device, parent, false);
        return new SimpleAdapterViewHolder(v, true);
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public EditText edit_content;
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
     * Both methods delegate to BaseRecyclerAdapter helpers with this adapter's current list.
     */
    public void remove(int position) {
        remove(list, position);
    }

    public void clear() {
        clear(list);
    }

    public BinDingListBean getItem(int position) {
        // A position at or past the end yields null instead of an exception.
        return position < list.size() ? list.get(position) : null;
    }

    /**
     * Must be set before any click arrives, since every handler calls it without a null check.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        /**
         * type is "up", "save", "del" or "item". content carries the trimmed name only for "save"
         * and is "" otherwise.
         */
        void onClick(String type, int position, String content);
    }
}
