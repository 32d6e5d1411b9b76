/*
 * Lists warehouse names in a RecyclerView and reports a tap on a name to the listener set through
 * setOnItemClickListener, passing the bean and its position. refreshData appends to the existing
 * list instead of replacing it, so callers pass only new items. The listener must be set before
 * any name is tapped.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.WarehouseListBean;

import java.util.List;

public class WarehouseListAdapter extends RecyclerView.Adapter<WarehouseListAdapter.ViewHolder> {
    private Context context;
    private List<WarehouseListBean> list;
    /**
     * Stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener mOnItemClickListener;

    public WarehouseListAdapter(Context context, List<WarehouseListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public WarehouseListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warehouse_list_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WarehouseListAdapter.ViewHolder holder, final int position) {
        final WarehouseListBean bean = list.get(position);
        holder.tv_name_warehouse.setText(bean.getName());
        // Only the name text view is clickable, not the whole item view.
        holder.tv_name_warehouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name_warehouse;
        public ViewHolder(View convertView) {
            super(convertView);

            tv_name_warehouse = (TextView) convertView.findViewById(R.id.tv_name_warehouse);
        }
    }

    /**
     * Appends to the same list object given to the constructor, so the caller's list grows too.
     * The list must not be null.
     */
    public void refreshData(List<WarehouseListBean> beanList){
        list.addAll(beanList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }

    //定义一个开放的接口，实现点击事件
    public interface OnItemClickListener{
        void onItemClick(WarehouseListBean bean, int position);
    }
}
