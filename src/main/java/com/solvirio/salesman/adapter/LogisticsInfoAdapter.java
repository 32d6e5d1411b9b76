/*
 * Draws a vertical timeline of Trace entries in a RecyclerView, using one row layout and two view
 * types. Position 0 is TYPE_TOP: a 25dp text dot labelled "收" with no line above it. Every later
 * position is TYPE_NORMAL: a 15dp image dot whose drawable depends on Trace.isStatus, with a line
 * above it. The last row hides its bottom line so the timeline ends there. bindHolder then fills
 * in the content, the nickname and a time taken from getYtime.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.Trace;
import com.solvirio.salesman.utils.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 物流详情使用的适配器
 */
public class LogisticsInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this initial ArrayList with the list it is given, so refreshData
     * adds into that same list object. That list must be non-null and must allow addAll.
     */
    private List<Trace> traceList = new ArrayList<>();

    private static final int TYPE_TOP = 0;

    private static final int TYPE_NORMAL = 1;

    public LogisticsInfoAdapter(Context context, List<Trace> traceList) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.traceList = traceList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both view types use the same layout; the type only changes visibility, size and
        // drawables in onBindViewHolder.
        return new ViewHolder(inflater.inflate(R.layout.back_log_detail_item1, viewGroup, false));
    }

    /**
     * A null list adds nothing, but notifyDataSetChanged still runs. Items are always appended,
     * never replaced.
     */
    public void refreshData(List<Trace> list) {
        if (null != list) {
            traceList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // Both branches set the top line, both dots and the bottom line, so a holder reused from
        // the other view type is fully reset.
        if (getItemViewType(i) == TYPE_TOP) {
            holder.tvTopLine.setVisibility(View.INVISIBLE);
            holder.tvDot.setText("收");
            holder.tvDot.setVisibility(View.VISIBLE);
            holder.tvDot1.setVisibility(View.INVISIBLE);
            //动态设置该控件的大小
            ViewGroup.LayoutParams params = holder.tvDot.getLayoutParams();
            // The existing LayoutParams object is edited in place, and both branches set its size,
            // so a recycled view does not keep the other type's dot size.
            params.width = DensityUtil.dip2px(mContext, 25);
            params.height = DensityUtil.dip2px(mContext, 25);
            holder.tvDot.setBackgroundResource(R.drawable.timelline_dot_first);
            // With a single trace, position 0 is also the last position, so its bottom line is
            // hidden as well.
            holder.tv_bottom_line.setVisibility(i == traceList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        } else if (getItemViewType(i) == TYPE_NORMAL) {
            holder.tvTopLine.setVisibility(View.VISIBLE);
            holder.tvDot.setText("");
            holder.tvDot.setVisibility(View.INVISIBLE);
            holder.tvDot1.setVisibility(View.VISIBLE);
            //动态设置该控件的大小
            ViewGroup.LayoutParams params = holder.tvDot.getLayoutParams();
            // tvDot is invisible in this branch, but it is still resized to 15dp, which keeps its
            // measured space the same on every normal row.
            params.width = DensityUtil.dip2px(mContext, 15);
            params.height = DensityUtil.dip2px(mContext, 15);
            if (traceList.get(i).isStatus()) {
                holder.tvDot1.setBackgroundResource(R.drawable.timelline_dot_first);
            } else {
                holder.tvDot1.setBackgroundResource(R.drawable.timelline_dot_normal);
            }

            // Example: with 3 traces, rows 0 and 1 show the bottom line and row 2 hides it.
            if (i == traceList.size() - 1) {
                holder.tv_bottom_line.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_bottom_line.setVisibility(View.VISIBLE);
            }
        }
        holder.bindHolder(traceList.get(i));
    }

    @Override
    public int getItemCount() {
        return traceList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only index 0 is TYPE_TOP; every other index is TYPE_NORMAL.
        if (position == 0) {
            return TYPE_TOP;
        }
        return TYPE_NORMAL;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAcceptTime;
        private TextView tvAcceptStation, tv_time;
        private TextView tvTopLine, tvDot;
        private ImageView tvDot1;
        private TextView tv_bottom_line;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAcceptTime = itemView.findViewById(R.id.tvAcceptTime);
            tvAcceptStation = itemView.findViewById(R.id.tvAcceptStation);
            tvTopLine = itemView.findViewById(R.id.tvTopLine);
            tvDot = itemView.findViewById(R.id.tvDot);
            tvDot1 = itemView.findViewById(R.id.tvDot1);
            tv_bottom_line = itemView.findViewById(R.id.tv_bottom_line);
            tv_time = itemView.findViewById(R.id.tv_time);
        }

        public void bindHolder(Trace trace) {
            tvAcceptTime.setText(trace.getContent());
            tvAcceptStation.setText(trace.getNickname());
            // A ytime of zero or less hides the time with INVISIBLE, so the view still takes up
            // its space in the row.
            if (trace.getYtime() <= 0) {
                tv_time.setVisibility(View.INVISIBLE);
            } else {
                tv_time.setVisibility(View.VISIBLE);
                // stampToDate passes the value straight to Date, which reads it as milliseconds
                // since the epoch.
                tv_time.setText(LogisticsInfoAdapter.stampToDate(trace.getYtime()));
            }
        }
    }

    /**
     * 将时间戳转换为时间
     */
    public static String stampToDate(long lt) {
        // Formats with the device's default locale and time zone into two lines, month-day and
        // then hour:minute. New formatters are made on each call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm");
        Date date = new Date(lt);
        return simpleDateFormat.format(date) + "\n" + simpleDateFormat1.format(date);
    }
}
