/*
 * Draws a row of category tabs from OperatingConditionsBean, underlining the tab whose position
 * equals flag. flag starts at 0, so the first tab is underlined before any choice is made. Taps
 * report the bean and position to the listener without moving the underline. The caller calls
 * updataFlag to move it and can read the current tab back through getFlag.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.channel.bean.OperatingConditionsBean;
import com.solvirio.salesman.R;

import java.util.List;

public class BrandCoverageTypeAdapter extends RecyclerView.Adapter<BrandCoverageTypeAdapter.ViewHolder> {
    private Context context;
    private List<OperatingConditionsBean> list;
    private OnItemClickListener mOnItemClickListener;

    public BrandCoverageTypeAdapter(Context context, List<OperatingConditionsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BrandCoverageTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_coverage_type_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BrandCoverageTypeAdapter.ViewHolder holder, final int position) {
        final OperatingConditionsBean bean = list.get(position);
        holder.tv_brand_type_ibctl.setText(bean.getCategory());

        // Visibility is set in both branches, since a recycled holder may still show the underline
        // from another position.
        if (position == flag) {
            holder.view_bottom_ibctl.setVisibility(View.VISIBLE);
        } else {
            holder.view_bottom_ibctl.setVisibility(View.GONE);
        }

        // The whole tab root is the touch target, not only the label.
        holder.rl_root_parent_ibctl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    /**
     * Selected tab position, starting at the first tab; a value outside 0 to getItemCount() - 1
     * underlines nothing.
     */
    private int flag = 0;

    /**
     * Moves the underline to the given position and rebinds all tabs so the previous underline
     * clears.
     */
    public void updataFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    public int getFlag() {
        return flag;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_root_parent_ibctl;
        TextView tv_brand_type_ibctl;
        View view_bottom_ibctl;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_brand_type_ibctl = (TextView) itemView.findViewById(R.id.tv_brand_type_ibctl);
            rl_root_parent_ibctl = (RelativeLayout) itemView.findViewById(R.id.rl_root_parent_ibctl);
            view_bottom_ibctl = itemView.findViewById(R.id.view_bottom_ibctl);

        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(OperatingConditionsBean bean, int position);
    }
}
