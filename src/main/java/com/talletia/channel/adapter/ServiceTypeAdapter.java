/*
 * Shows a row of selectable service-type labels in a RecyclerView and highlights the one whose
 * position equals the stored flag. A caller moves the highlight with updataFlag, which rebinds
 * every item. Taps are reported through the listener set by setOnItemClickListener, and a tap does
 * not change the flag by itself. The click handler calls that listener directly, so it has to be
 * set before any label can be tapped.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.ServiceCustomerNewsTypeBean;
import com.solvirio.salesman.R;

import java.util.List;

public class ServiceTypeAdapter extends RecyclerView.Adapter<ServiceTypeAdapter.ViewHolder> {
    private Context context;
    private List<ServiceCustomerNewsTypeBean> list;
    /**
     * Index of the highlighted item. It starts at 0, so the first entry is highlighted until
     * updataFlag is called, and a value outside 0..size-1 highlights nothing.
     */
    private int flag = 0;

    public ServiceTypeAdapter(Context context, List<ServiceCustomerNewsTypeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the first item shows a left spacer, while every item shows a right one. The row
        // therefore begins with a left margin, and neighbours are separated by a single right
        // margin.
        if (position == 0) {
            holder.view_left_margin.setVisibility(View.VISIBLE);
            holder.view_right_margin.setVisibility(View.VISIBLE);
        } else {
            holder.view_left_margin.setVisibility(View.GONE);
            holder.view_right_margin.setVisibility(View.VISIBLE);
        }
        // Both branches set the text colour and the background, so a recycled holder never keeps
        // the highlight from the position it showed before.
        if (position == flag) {
            holder.tv_service_type_value.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_service_type_value.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_commit));
        }else {
            holder.tv_service_type_value.setTextColor(context.getResources().getColor(R.color.tv_color77));
            holder.tv_service_type_value.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        holder.tv_service_type_value.setText(list.get(position).getName());
        holder.tv_service_type_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the bound bean and its index. The adapter does not change flag here,
                // so a caller that wants the highlight to follow taps must call updataFlag from
                // the listener.
                mOnItemClickListener.onItemClick(list.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view_left_margin;
        View view_right_margin;
        TextView tv_service_type_value;

        public ViewHolder(View itemView) {
            super(itemView);
            view_left_margin = itemView.findViewById(R.id.view_left_margin);
            view_right_margin = itemView.findViewById(R.id.view_right_margin);
            tv_service_type_value = itemView.findViewById(R.id.tv_service_type_value);
        }
    }

    /**
     * Stores the new index and then rebinds all items through notifyDataSetChanged. The old label
     * loses its highlight and the new one gains it in the same pass.
     */
    public void updataFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    public int getFlag() {
        return flag;
    }



    private ServiceTypeAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(ServiceTypeAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ServiceCustomerNewsTypeBean data, int position);
    }


}
