/*
 * Binds a list of WorkBean items to RecyclerView rows inflated from apter_work. Each row gets five
 * bean values, and a tap on the row container goes to a listener registered through
 * setOnItemClickListener. The adapter keeps whatever list reference the constructor or setData
 * hands it. The listener field is read only when a tap happens.
 */
package com.solvirio.salesman.adapter.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.WorkBean;

import java.util.List;

public class Workapter extends RecyclerView.Adapter<Workapter.ViewHolder> {

    /**
     * Shared with the caller, not copied, so later changes to that list appear once rows are
     * rebound; a null list shows as zero rows.
     */
    private List<WorkBean> list;
    private Context context;

    public Workapter(Context context, List<WorkBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the reference and redraws every row, since no finer-grained change notification is
     * sent.
     */
    public void setData(List<WorkBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.apter_work, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final WorkBean bean = list.get(position);

        holder.workTitle.setText(bean.getWorkTitle());
        holder.workContent.setText(bean.getWorkContent());
        // The bean's image value is used as a drawable resource id and set as the view's
        // background, not as its image source.
        holder.workImage.setBackgroundResource(bean.getWorkImage());
        holder.workTitleTv.setText(bean.getWorkTitleTv());
        holder.workTitleTag.setText(bean.getWorkTitleTag());
        // The click reports the position captured when this row was bound. The listener field is
        // read at click time, so a listener set after binding still receives the event.
        holder.workRid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Finds the six views once per inflated row, so onBindViewHolder only assigns values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout workRid;
        private TextView workTitle;
        private TextView workContent;
        private ImageView workImage;
        private TextView workTitleTv;
        private TextView workTitleTag;


        public ViewHolder(View itemView) {
            super(itemView);

            workRid=itemView.findViewById(R.id.workRid);
            workTitle=itemView.findViewById(R.id.workTitle);
            workContent=itemView.findViewById(R.id.workContent);
            workImage=itemView.findViewById(R.id.workImage);
            workTitleTv=itemView.findViewById(R.id.workTitleTv);
            workTitleTag=itemView.findViewById(R.id.workTitleTag);

        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
