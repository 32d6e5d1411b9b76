/*
 * Lists settled merchants by agent name in a RecyclerView, with one text row per bean. A tapped
 * row's bean and index go to the listener set through setOnItemClickListener. refreshData appends
 * rows to the same list instead of replacing it, so repeated calls add up.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.SettledMerchantsBean;
import com.solvirio.salesman.R;

import java.util.List;

public class SettledMerchantsAdapter extends RecyclerView.Adapter<SettledMerchantsAdapter.ViewHolder> {
    private Context context;
    private List<SettledMerchantsBean> list;

    public SettledMerchantsAdapter(Context context, List<SettledMerchantsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warehouse_list_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click handler below captures the bean that was bound at this
        // moment.
        final SettledMerchantsBean bean = list.get(position);
        holder.tv_name_warehouse.setText(bean.getAgentName());
        holder.tv_name_warehouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be registered before any
                // row can be tapped.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Appends to the list that was passed to the constructor, so that list must be non-null and
     * modifiable. For example, 20 existing rows plus 10 new beans gives 30 rows. The caller's list
     * object grows too, because the adapter holds the same reference.
     */
    public void refreshData(List<SettledMerchantsBean> beanList){
        list.addAll(beanList);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name_warehouse;

        public ViewHolder(View convertView) {
            super(convertView);
            tv_name_warehouse = (TextView) convertView.findViewById(R.id.tv_name_warehouse);
        }
    }

    private SettledMerchantsAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(SettledMerchantsAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(SettledMerchantsBean data, int position);
    }
}
