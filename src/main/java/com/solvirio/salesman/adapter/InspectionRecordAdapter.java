/*
 * RecyclerView adapter over InspectionRecordBean rows. Each row shows a name, a nickname after a
 * fixed prefix and a formatted creation time. Taps on the row's root layout go to an
 * OnItemClickListener, which must be set through setOnItemClickListener before any tap, since it
 * is called without a null check. refreshData appends further beans to the same list and then
 * redraws every row.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.channel.utils.TimeUtil;
import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.InspectionRecordBean;

import java.util.List;

public class InspectionRecordAdapter extends RecyclerView.Adapter<InspectionRecordAdapter.ViewHolder> {
    private Context context;
    private List<InspectionRecordBean> list;
    private OnItemClickListener mOnItemClickListener;

    public InspectionRecordAdapter(Context context, List<InspectionRecordBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout params from the
        // item XML and leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_inspection_record_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final InspectionRecordBean bean = list.get(position);
        holder.tv_warehouse_inspection.setText(bean.getName());
        holder.tv_name_inspection.setText("巡仓人：" + bean.getNickname());
        // The raw create_time is passed to TimeUtil.getdataString, which decides the shown format.
        holder.tv_time_inspection.setText(TimeUtil.getdataString(bean.getCreate_time()));
        holder.ll_root_parent_inspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_warehouse_inspection, tv_name_inspection, tv_time_inspection;
        private LinearLayout ll_root_parent_inspection;

        public ViewHolder(View convertView) {
            super(convertView);
            tv_warehouse_inspection = convertView.findViewById(R.id.tv_warehouse_inspection);
            tv_name_inspection = convertView.findViewById(R.id.tv_name_inspection);
            tv_time_inspection = convertView.findViewById(R.id.tv_time_inspection);
            ll_root_parent_inspection=convertView.findViewById(R.id.ll_root_parent_inspection);
        }
    }

    /**
     * Appends to the list given to the constructor instead of replacing it, so that list must be
     * non-null and allow addAll, and beanList must be non-null. Passing the same page twice shows
     * its rows twice.
     */
    public void refreshData(List<InspectionRecordBean> beanList) {
        list.addAll(beanList);
        // notifyDataSetChanged rebinds every row, not only the appended ones.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(InspectionRecordBean bean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
