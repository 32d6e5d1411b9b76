/*
 * Shows a two-level directory. Each outer row displays a SuperDirectoryBean's name and hosts an
 * inner RecyclerView, filled by SuperDirectoryItemAdapter from that bean's items. The inner layout
 * manager refuses vertical scrolling, so vertical drags are left to the outer list. updataAdapter
 * swaps in a new outer list and redraws every row.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.SuperDirectoryBean;
import com.solvirio.salesman.R;

import java.util.List;

public class SuperDirectoryAdapter extends RecyclerView.Adapter<SuperDirectoryAdapter.ViewHolder> {
    private Context context;
    private List<SuperDirectoryBean> list;

    public SuperDirectoryAdapter(Context context, List<SuperDirectoryBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_super_directory, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SuperDirectoryBean bean = list.get(position);
        holder.tv_name_isd.setText(bean.getName());
        // A new inner adapter and layout manager are built on every bind, so a recycled row never
        // keeps another bean's items.
        SuperDirectoryItemAdapter adapter = new SuperDirectoryItemAdapter(context, bean.getItems());
        // The anonymous subclass exists only to return false from canScrollVertically, which keeps
        // the nested list from scrolling inside its row.
        LinearLayoutManager manager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.rcv_directory_item_isd.setLayoutManager(manager);
        holder.rcv_directory_item_isd.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Replaces the reference rather than copying it, so the caller's list becomes the adapter's
     * data and getItemCount treats a null list as zero rows.
     */
    public void updataAdapter(List<SuperDirectoryBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name_isd;
        RecyclerView rcv_directory_item_isd;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_isd = itemView.findViewById(R.id.tv_name_isd);
            rcv_directory_item_isd = (RecyclerView) itemView.findViewById(R.id.rcv_directory_item_isd);
        }
    }

    private SuperDirectoryAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(SuperDirectoryAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(SuperDirectoryBean data);
    }

}
