/*
 * Shows a RecyclerView list of FitCarBean entries, each as a brand name and a car-type
 * description. Only the first row shows the extra view_ifcl view. Every "null;" fragment is
 * removed from the description before it is displayed.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.FitCarBean;
import com.solvirio.salesman.R;

import java.util.List;

public class FitCarAdapter extends RecyclerView.Adapter<FitCarAdapter.ViewHolder> {
    private Context context;
    private List<FitCarBean> list;

    public FitCarAdapter(Context context, List<FitCarBean> list) {
        this.context = context;
        this.list = list;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fit_car_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FitCarAdapter.ViewHolder holder, final int position) {
        FitCarBean bean = list.get(position);
        // view_ifcl is visible only at position 0. The else branch resets a recycled holder that
        // last showed row 0.
        if (position == 0) {
            holder.view_ifcl.setVisibility(View.VISIBLE);
        } else {
            holder.view_ifcl.setVisibility(View.GONE);
        }
        holder.tv_brand_name_ifcl.setText(bean.getBrand());
        // Each "null;" is removed, so "A;null;B;" becomes "A;B;". getCar_type must return a
        // non-null string, or replace throws.
        holder.tv_desc_ifcl.setText(bean.getCar_type().replace("null;", ""));

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_brand_name_ifcl, tv_desc_ifcl;
        View view_ifcl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view_ifcl = itemView.findViewById(R.id.view_ifcl);
            tv_brand_name_ifcl = itemView.findViewById(R.id.tv_brand_name_ifcl);
            tv_desc_ifcl = itemView.findViewById(R.id.tv_desc_ifcl);
        }
    }


}
