/*
 * Shows a list of option rows reusing the brand row layout, with the image hidden, the option text
 * indented by two spaces, a white background and a divider between rows. A row tap reports the
 * option bean and its position to the listener. The listener must be set before any tap, since it
 * is called without a null check. The caller then swaps in new data and refreshes one row through
 * updataAdapter.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.OptionalItemBean;

import java.util.List;

/**
 * 可选项适配器
 */
public class OptionalAdapter extends RecyclerView.Adapter<OptionalAdapter.ViewHolder> {
    private Context context;
    private List<OptionalItemBean.ListBean> list;
    private OnItemClickListener mOnItemClickListener;

    public OptionalAdapter(Context context, List<OptionalItemBean.ListBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public OptionalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_operating_conditions_brand_layout, parent, false);

        OptionalAdapter.ViewHolder viewHolder = new OptionalAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OptionalAdapter.ViewHolder holder, final int position) {


        final OptionalItemBean.ListBean bean = list.get(position);


        // The check box image follows isChoose; both branches set it because a reused holder may
        // still show the previous row's state.
        if (bean.isChoose()){
            holder.iv_choose_flag_iocbl.setImageResource(R.mipmap.choice_box_pitchup);
        }else {
            holder.iv_choose_flag_iocbl.setImageResource(R.mipmap.choice_box_selected);
        }

        // The shared layout's image slot has no use for options, so it is hidden on each bind.
        holder.iv_img_iocbl.setVisibility(View.GONE);

        holder.tv_brand_name_iocbl.setText("  " + bean.getOption());

        holder.ll_root_parent_iocbl.setBackgroundColor(Color.WHITE);

        // The divider is hidden only under the last row. With 3 options, rows 0 and 1 show it and
        // row 2 does not. Both branches are needed because a recycled holder may have been the
        // last row before.
        if (position == (list.size() - 1)){
            holder.view_brand_iocbl.setVisibility(View.GONE);
        }else {
            holder.view_brand_iocbl.setVisibility(View.VISIBLE);
        }

        holder.ll_root_parent_iocbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mOnItemClickListener.onItemClick(bean, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_brand_name_iocbl;
        LinearLayout ll_root_parent_iocbl;
        View view_brand_iocbl;
        ImageView iv_choose_flag_iocbl, iv_img_iocbl;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_brand_name_iocbl = (TextView) itemView.findViewById(R.id.tv_brand_name_iocbl);
            view_brand_iocbl = itemView.findViewById(R.id.view_brand_iocbl);
            iv_choose_flag_iocbl =(ImageView) itemView.findViewById(R.id.iv_choose_flag_iocbl);
            iv_img_iocbl =(ImageView) itemView.findViewById(R.id.iv_img_iocbl);
            ll_root_parent_iocbl = (LinearLayout) itemView.findViewById(R.id.ll_root_parent_iocbl);
        }
    }
    /**
     * Replaces the list but refreshes only the row at index, so the new list must match the old
     * one everywhere else or those rows stay stale until rebound.
     */
    public void updataAdapter(List<OptionalItemBean.ListBean> list, int index){
        this.list = list;
        notifyItemChanged(index);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(OptionalItemBean.ListBean bean, int position);
    }

}
