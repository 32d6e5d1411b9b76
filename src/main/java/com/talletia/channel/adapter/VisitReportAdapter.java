/*
 * Shows a visit report as a list with one row per VisitReportBean, each holding the row's name and
 * a nested horizontal RecyclerView of its month entries, driven by VisitReportMonthAdapter. Every
 * getView inflates a new row and builds a new month adapter for the stored year. It then
 * smooth-scrolls the month strip so the item of the current calendar month lines up with its left
 * edge. update swaps the year and redraws all rows, which rebuilds each month adapter with the new
 * year.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.VisitReportBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.adapter.VisitReportMonthAdapter;

import java.util.Calendar;
import java.util.List;

public class VisitReportAdapter extends BaseGenericAdapter<VisitReportBean> {
    private LayoutInflater inflater;
    private Context mContext;

    private String year;

    public VisitReportAdapter(Context context, List<VisitReportBean> list, String year) {
        super(context, list);
        this.mContext=context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.year = year;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        View view = mInflater.inflate(
                R.layout.item_visit_report_layout, null);


        holder.tv_name_ivrl = (TextView) view.findViewById(R.id.tv_name_ivrl);
        holder.tv_tip_ivrl = (TextView) view.findViewById(R.id.tv_tip_ivrl);
        holder.rcv_month_ivrl = (RecyclerView) view.findViewById(R.id.rcv_month_ivrl);
        VisitReportBean bean = list.get(position);
        holder.tv_name_ivrl.setText(bean.getName());

        // The nested adapter gets the year stored here, so each row reflects the latest value
        // passed to update.
        VisitReportMonthAdapter adapter = new VisitReportMonthAdapter(context, bean.getList(), year);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rcv_month_ivrl.setLayoutManager(manager);
        holder.rcv_month_ivrl.setAdapter(adapter);
        TopSmoothScroller mScroller ;
        mScroller = new TopSmoothScroller(mContext);
        // Calendar.MONTH counts from 0 and is used directly as the adapter position; in March it
        // is 2, which is the third month item.
        int month = Calendar.getInstance()
                .get(Calendar.MONTH);
        mScroller.setTargetPosition(month);
        // Starts only after setLayoutManager and setAdapter, so the manager is attached to the
        // strip it scrolls.
        manager.startSmoothScroll(mScroller);
        // Only the first row shows the tip text; the else branch hides it again on reused
        // positions.
        if (position == 0) {
            holder.tv_tip_ivrl.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tip_ivrl.setVisibility(View.GONE);
        }


        return view;
    }

    public class ViewHolder {
        private RecyclerView rcv_month_ivrl;
        private TextView tv_name_ivrl, tv_tip_ivrl;
    }

    /**
     * 重新布局规则
     */
    class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Snapping to start puts the target item's leading edge at the start of the strip, instead
         * of scrolling only until the item is visible.
         */
        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

    }

    /**
     * Only the year changes; the list stays the same and every visible row is rebuilt with a new
     * month adapter.
     */
    public void update(String year) {
        this.year = year;
        notifyDataSetChanged();
    }

}
