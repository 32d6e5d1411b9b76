/*
 * Shows product categories in a RecyclerView as text labels, coloring checked categories blue and
 * the rest grey. Selection state lives in each CatsBean, and the adapter only reflects isChecked.
 * A tap hands the bean to the OnItemClickListener. The adapter itself never changes isChecked or
 * refreshes, so any change must come from outside, followed by a notify call.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.CatsBean;
import com.solvirio.salesman.R;

import java.util.List;

public class AssortAdapter extends RecyclerView.Adapter<AssortAdapter.ViewHolder> {
    private Context context;
    private List<CatsBean> list;
    private OnItemClickListener mOnItemClickListener;

    public AssortAdapter(Context context, List<CatsBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Holds the single label view, looked up once per inflated item.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_assort_value;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_assort_value = (TextView) itemView.findViewById(R.id.tv_assort_value);
        }
    }

    @Override
    public AssortAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the item takes the parent's
        // layout params while RecyclerView does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assort, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AssortAdapter.ViewHolder holder, int position) {
        final CatsBean bean = list.get(position);
        if (bean.isChecked()) {
            holder.tv_assort_value.setTextColor(0xff1475da);
        } else {
            holder.tv_assort_value.setTextColor(0xff898989);
        }
        holder.tv_assort_value.setText(bean.getValue());
        // A new listener is set on every bind, so a recycled holder reports its current bean.
        holder.tv_assort_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(CatsBean bean);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }
}
