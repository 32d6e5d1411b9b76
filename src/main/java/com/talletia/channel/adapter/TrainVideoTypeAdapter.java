/*
 * Shows a list of training video types in a RecyclerView, with one text row per
 * TrainVideoTypeBean, and reports row taps to one registered OnItemClickListener. The caller gives
 * the list in the constructor or replaces it later with updataAdapter, which redraws every row.
 * The listener is set separately with setOnItemClickListener and has to be in place before any row
 * is tapped.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.channel.bean.TrainVideoTypeBean;
import com.solvirio.salesman.R;

import java.util.List;

public class TrainVideoTypeAdapter extends RecyclerView.Adapter<TrainVideoTypeAdapter.ViewHolder> {
    private Context context;

    private List<TrainVideoTypeBean> list;

    public TrainVideoTypeAdapter(Context context, List<TrainVideoTypeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_train_video_type, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        final TrainVideoTypeBean bean = list.get(i);
        // Appending an empty string turns a null name into the text "null" instead of passing null
        // to setText.
        viewHolder.tv_value_itvt.setText(bean.getName() + "");
        // The click listener holds this bean and the position from bind time, so a tap reports the
        // item the row showed when it was last bound.
        viewHolder.ll_item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean, i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter may be created or updated with null.
        return list == null ? 0 : list.size();
    }

    /**
     * Replaces the list reference and redraws every row at once, without comparing old and new
     * items.
     */
    public void updataAdapter(List<TrainVideoTypeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout ll_item_root;

        private TextView tv_value_itvt;


        public ViewHolder(View itemView) {
            super(itemView);
            ll_item_root = (RelativeLayout) itemView.findViewById(R.id.ll_item_root);
            tv_value_itvt = (TextView) itemView.findViewById(R.id.tv_value_itvt);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(TrainVideoTypeBean trainBean, int position);

    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
