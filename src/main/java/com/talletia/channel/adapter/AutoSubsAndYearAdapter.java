/*
 * Lists filter values in a RecyclerView with at most one highlighted entry, chosen by the adapter
 * position held in flag. Binding compares each position with flag to pick the selected or
 * unselected background and text color. Taps report the bean and position to the listener without
 * changing flag. The caller applies a choice by calling updataFlag, which redraws every item.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.FilterBean;
import com.solvirio.salesman.R;

import java.util.List;

public class AutoSubsAndYearAdapter extends RecyclerView.Adapter<AutoSubsAndYearAdapter.ViewHolder> {
    private Context context;
    private List<FilterBean> list;
    /**
     * Position of the highlighted item. The starting value, -1, matches no position, so nothing is
     * highlighted at first.
     */
    private int flag = -1;
    private OnItemClickListener mOnItemClickListener;

    public AutoSubsAndYearAdapter(Context context, List<FilterBean> list) {
        this.context = context;
        this.list = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_filter_value;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_filter_value = (TextView) itemView.findViewById(R.id.tv_filter_value);
        }
    }

    @Override
    public AutoSubsAndYearAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AutoSubsAndYearAdapter.ViewHolder holder, final int position) {
        final FilterBean bean = list.get(position);
        holder.tv_filter_value.setText(bean.getValue());
        if (position == flag) {
            holder.tv_filter_value.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_filter_selected));
            holder.tv_filter_value.setTextColor(0xff0056ac);
        } else {
            holder.tv_filter_value.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_filter_unselected));
            holder.tv_filter_value.setTextColor(0xffa2a2a2);
        }
        // Reports the tapped bean and position; the highlight changes only through updataFlag.
        holder.tv_filter_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Stores the new selected position and rebinds all items so the old highlight clears; pass -1
     * to clear the selection.
     */
    public void updataFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(FilterBean bean, int position);
    }
}
