/*
 * Shows supply-management categories as a RecyclerView list in which the row at position flag has
 * red text and the others the normal colour. Taps are forwarded to the registered listener
 * together with the bean and position. The caller moves the selection with setFlag, which also
 * refreshes every row.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.TypeBean;
import com.solvirio.salesman.R;

import java.util.List;

/**
 * 供货管理 类目adapter
 */
public class SupplyTypeAdapter extends RecyclerView.Adapter<SupplyTypeAdapter.ViewHolder> {

    private Context context;
    private List<TypeBean> list;

    /**
     * Index of the selected category; the constructor argument replaces the 0 default.
     */
    private int flag = 0;  // 类型选择标识

    private OnItemClickListener mOnItemClickListener;

    public SupplyTypeAdapter(Context context, List<TypeBean> list, int flag) {
        this.context = context;
        this.flag = flag;
        this.list = list;
    }

    @Override
    public SupplyTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_supply_type_layout, parent, false);
        return new SupplyTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SupplyTypeAdapter.ViewHolder holder, int position) {

        TypeBean bean = list.get(position);
        holder.tv_type_name_istl.setText(bean.getName());
        // Both colours are set explicitly, because a recycled holder may still show the selected
        // colour from another position.
        if (position == flag) {
            holder.tv_type_name_istl.setTextColor(0xFFFF534C);
        } else {
            holder.tv_type_name_istl.setTextColor(context.getResources().getColor(R.color.tv_color33));
        }

        holder.tv_type_name_istl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bean and position captured at bind time. The listener must have been
                // registered first, and this adapter does not move the selection itself.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setFlag(int flag) {
        this.flag = flag;
        // Every row is rebound so the previously selected row loses its colour.
        notifyDataSetChanged();
    }

    public int getFlag() {
        return flag;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_type_name_istl;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_type_name_istl = itemView.findViewById(R.id.tv_type_name_istl);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(TypeBean item, int position);
    }
}
