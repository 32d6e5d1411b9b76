/*
 * Lists IssueBean items in a RecyclerView, one text row per item showing its name, and hands the
 * tapped item to a listener. The list is held by reference and replaced as a whole by
 * updataAdapter, which redraws every row; a null list simply gives no rows.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.IssueBean;
import com.solvirio.salesman.R;

import java.util.List;

public class RightIssueGoodAdapter extends RecyclerView.Adapter<RightIssueGoodAdapter.ViewHolder> {


    private List<IssueBean> list;
    private Context context;

    private OnItemClickListener mOnItemClickListener;

    public RightIssueGoodAdapter(Context context, List<IssueBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RightIssueGoodAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_issue_good_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RightIssueGoodAdapter.ViewHolder holder, final int position) {
        // The bean is captured as final so the click handler reports the item bound to this row at
        // bind time, not one looked up again at tap time.
        final IssueBean bean = list.get(position);
        holder.tv_name_right_type_issue_good.setText(bean.getName());
        // Only the name text is the tap target, not the whole row, and the listener has to be set
        // before the first tap.
        holder.tv_name_right_type_issue_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check lets the adapter be built and attached before any data has arrived.
        return list == null ? 0 : list.size();
    }

    public void updataAdapter(List<IssueBean> list) {
        // notifyDataSetChanged rebinds every row because no per-item change is tracked.
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name_right_type_issue_good;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_right_type_issue_good = (TextView) itemView.findViewById(R.id.tv_name_right_type_issue_good);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(IssueBean bean);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
