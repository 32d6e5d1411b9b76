/*
 * Binds a list of DeviceTypeBean to RecyclerView rows that show each bean's title and report a tap
 * on that title to a single OnItemClickListener, passing the bean and its position. The listener
 * is stored by setOnItemClickListener. It must be set before any row is tapped, because the click
 * handler calls it without a null check.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.DeviceTypeBean;

import java.util.List;

public class DeviceTypeAdapter extends RecyclerView.Adapter<DeviceTypeAdapter.ViewHolder> {
    private Context context;
    private List<DeviceTypeBean> list;
    private OnItemClickListener mOnItemClickListener;
    private LayoutInflater inflater;

    public DeviceTypeAdapter(Context context, List<DeviceTypeBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The ViewHolder constructor looks nothing up, so the title view is found here once for
        // each created holder.
        View view = inflater.inflate(R.layout.item_device_type, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv_type_title_dt = view.findViewById(R.id.tv_type_title_dt);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final DeviceTypeBean bean = list.get(position);
        holder.tv_type_title_dt.setText(bean.getTitle());

        // Each bind attaches a new click listener that replaces the previous one. The bean and
        // position it reports are therefore the ones captured for the current bind.
        holder.tv_type_title_dt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type_title_dt;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(DeviceTypeBean bean, int position);
    }
}
