/*
 * Shows a RecyclerView list of TypeBean entries, each with a name and a logo, where at most one
 * position is drawn as selected. The selected index is held in flag. onBindViewHolder compares
 * each position with flag to show or hide the highlight background and the marker icon. Callers
 * move the selection with setFlag, which rebinds every row, and receive taps through the listener
 * set with setOnItemClickListener, which is given the tapped position.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.channel.bean.TypeBean;
import com.bumptech.glide.Glide;
import com.solvirio.salesman.R;

import java.util.List;

public class FilterSupplyAdapter extends RecyclerView.Adapter<FilterSupplyAdapter.ViewHolder> {
    private Context context;
    /**
     * Index of the highlighted row. -1 matches no position, so no row is highlighted, but the
     * constructor always replaces it with the caller's value.
     */
    private int flag = -1;
    private List<TypeBean> list;
    private OnItemClickListener mOnItemClickListener;

    public FilterSupplyAdapter(Context context, List<TypeBean> list, int flag) {
        this.context = context;
        this.flag = flag;
        this.list = list;
    }

    /**
     * Receives the adapter position of a tapped row. The adapter does not change flag on a tap, so
     * the listener must call setFlag if the highlight should follow the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_supply_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterSupplyAdapter.ViewHolder holder, final int position) {

        // Both branches set visibility because recycled holders keep the state left by the row
        // they last showed. For example, with flag 2, row 2 shows the background and marker, and
        // rows 0, 1 and 3 hide them.
        if (flag == position) {
            holder.view_bg_select.setVisibility(View.VISIBLE);
            holder.iv_flag_ifsl.setVisibility(View.VISIBLE);
        } else {
            holder.view_bg_select.setVisibility(View.GONE);
            holder.iv_flag_ifsl.setVisibility(View.GONE);
        }
        TypeBean bean = list.get(position);
        holder.tv_name_ifsl.setText(bean.getName());
        String img = bean.getLogo();
        // A null logo, an empty logo or the literal text "null" uses the local placeholder without
        // starting a Glide request. A Glide load that fails shows the same placeholder.
        if (img == null || "".equals(img) || "null".equals(img)) {
            holder.iv_img_ifsl.setImageResource(R.drawable.umeng_socialize_oauth_check_off);
        } else {
            Glide.with(context).load(img).error(R.drawable.umeng_socialize_oauth_check_off).into(holder.iv_img_ifsl);
        }

        holder.ll_root_parent_ifsl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, so it reports the index
                // the row had at its last bind.
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view_bg_select;
        TextView tv_name_ifsl;
        ImageView iv_img_ifsl;
        ImageView iv_flag_ifsl;

        LinearLayout ll_root_parent_ifsl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name_ifsl = itemView.findViewById(R.id.tv_name_ifsl);
            view_bg_select = itemView.findViewById(R.id.view_bg_select);
            iv_img_ifsl = itemView.findViewById(R.id.iv_img_ifsl);
            ll_root_parent_ifsl = itemView.findViewById(R.id.ll_root_parent_ifsl);
            iv_flag_ifsl = itemView.findViewById(R.id.iv_flag_ifsl);
        }
    }

    public void setFlag(int flag) {
        this.flag = flag;
        // Every row is rebound because both the previously highlighted row and the new one must
        // redraw.
        notifyDataSetChanged();//更新数据
    }

    public int getFlag() {
        return flag;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
