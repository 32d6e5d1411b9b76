/*
 * Lists transfer feedback records in a RecyclerView, each showing who handed the item over, who
 * received it, the content and the formatted transfer time. Views are found once in
 * onCreateViewHolder and kept on the holder, so binding only sets text and visibility. The divider
 * line under each record is hidden on the last record only.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.TransferFeedbackBean;
import com.solvirio.salesman.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class TransferFeedbackAdapter extends RecyclerView.Adapter<TransferFeedbackAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;

    private List<TransferFeedbackBean> list;

    public TransferFeedbackAdapter(Context context, List<TransferFeedbackBean> list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_transfer_feedback, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv_transfer_feed = (TextView) view.findViewById(R.id.tv_transfer_feed);
        viewHolder.tv_distribution_feed = (TextView) view.findViewById(R.id.tv_distribution_feed);
        viewHolder.tv_content_feed = (TextView) view.findViewById(R.id.tv_content_feed);
        viewHolder.tv_time_feed = (TextView) view.findViewById(R.id.tv_time_feed);
        viewHolder.view_line_feed = (View) view.findViewById(R.id.view_line_feed);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.tv_transfer_feed.setText("移  交  人：" + list.get(i).getTransfer());
        viewHolder.tv_distribution_feed.setText("接  收  人：" + list.get(i).getDistribution());
        viewHolder.tv_content_feed.setText(list.get(i).getContent());
        // getYtime is treated as epoch milliseconds and turned into a date-time string by
        // getdataString.
        viewHolder.tv_time_feed.setText("移交时间：" + getdataString(list.get(i).getYtime()));
        // Visibility is set in both branches because holders are reused; a holder last bound to
        // the final row would otherwise keep its divider hidden on another row.
        if (i == list.size() - 1) {
            viewHolder.view_line_feed.setVisibility(View.GONE);
        } else {
            viewHolder.view_line_feed.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, since its size is read directly.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_distribution_feed;
        TextView tv_content_feed, tv_transfer_feed, tv_time_feed;
        View view_line_feed;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the device's default time zone, so 0
     * gives "1970-01-01 00:00:00" only where that zone is UTC.
     */
    private String getdataString(long time) {

        Date data = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String ss = sdf.format(data);

        return ss;
    }
}
