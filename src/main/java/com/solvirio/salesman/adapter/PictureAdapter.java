/*
 * Feeds a RecyclerView of picture slots loaded with Glide from path strings, in one of two modes
 * chosen at construction. With type 1 it shows only the given pictures. With any other type it
 * adds a trailing slot for adding a picture and a delete control on each picture. Taps go to one
 * OnItemClickListener with the path, position and an action code, and a new list arrives through
 * refreshData.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvirio.salesman.R;

import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {

    private Context context;
    private List<String> list;
    /**
     * Mode flag: 1 means display only, and any other value means editable with an extra add slot.
     */
    private int type = 0;
    /**
     * Set through setOnItemClickListener; every click handler calls it without a null check, so it
     * must be set before the user can tap.
     */
    private OnItemClickListener mOnItemClickListener;


    public PictureAdapter(Context context, List<String> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (type == 1) {
            final String path = list.get(position);
            Glide.with(context).load(path).error(R.drawable.bg_error_img).into(holder.iv_show_picture);
            holder.iv_add_picture.setVisibility(View.GONE);
            holder.iv_show_picture.setVisibility(View.VISIBLE);
            holder.iv_show_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(path, position, 1);
                }
            });
        } else {
            // The slot one past the last path, or the only slot when the list is null, is the add
            // slot; it is the extra item that getItemCount counts.
            if (list == null || position == list.size()) {
                holder.iv_add_picture.setVisibility(View.VISIBLE);
                holder.iv_show_picture.setVisibility(View.GONE);
                holder.iv_del_picture.setVisibility(View.GONE);
            } else {
                final String path = list.get(position);
                holder.iv_add_picture.setVisibility(View.GONE);
                holder.iv_show_picture.setVisibility(View.VISIBLE);
                holder.iv_del_picture.setVisibility(View.VISIBLE);
                Glide.with(context).load(path).error(R.drawable.bg_error_img).into(holder.iv_show_picture);
                holder.iv_show_picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(path, position, 1);
                    }
                });
                holder.iv_del_picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Action code 2 asks the caller to delete the picture at this position,
                        // and the path is passed as an empty string.
                        mOnItemClickListener.onItemClick("", position, 2);
                    }
                });
            }
            // Position 3 hides all three views whatever the branch above decided. With three paths
            // the count is 4 and the add slot at position 3 renders empty, while with four or more
            // paths the picture at index 3 is not shown.
            if (position == 3) {
                holder.iv_add_picture.setVisibility(View.GONE);
                holder.iv_show_picture.setVisibility(View.GONE);
                holder.iv_del_picture.setVisibility(View.GONE);
            }
            // The add listener is attached on every bind but only reaches the user where the add
            // view is visible. It reports action code 0 with an empty path.
            holder.iv_add_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick("", position, 0);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        if (type == 1) {
            return list == null ? 0 : list.size();
        } else {
            // Editable mode counts one more than the number of paths for the add slot, e.g. 2
            // paths give 3 items and a null list gives 1.
            return list == null ? 1 : (list.size() + 1);
        }
    }


    /**
     * Replaces the list reference and rebinds every item, so the positions captured by earlier
     * click handlers are refreshed.
     */
    public void refreshData(List<String> beanList) {

        list = beanList;

        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_add_picture;
        private ImageView iv_show_picture;
        private ImageView iv_del_picture;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_add_picture = (ImageView) itemView.findViewById(R.id.iv_add_picture);
            iv_show_picture = (ImageView) itemView.findViewById(R.id.iv_show_picture);
            iv_del_picture = (ImageView) itemView.findViewById(R.id.iv_del_picture);

        }
    }


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * Callback codes: 0 means add, 1 means open the tapped picture and 2 means delete.
     */
    public interface OnItemClickListener {
        void onItemClick(String path, int position, int type);
    }

}
