/*
 * Shows one cell per month of a visit report for the given year, drawn as a timeline. The first
 * cell shows the left end block and the connecting line, the last cell shows the right end block
 * with no line, and middle cells show only the line. When the year is the current calendar year,
 * the current month gets its own text colour and later months show no count. For any other year
 * every count is shown.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.VisitReportBean;
import com.solvirio.salesman.R;

import java.util.Calendar;
import java.util.List;

public class VisitReportMonthAdapter extends RecyclerView.Adapter<VisitReportMonthAdapter.ViewHolder> {

    private Context context;
    private List<VisitReportBean.ListBean> list;
    /**
     * Compared as a string with the current year written as plain decimal digits, so it must carry
     * no padding or spaces to match.
     */
    private String year;

    public VisitReportMonthAdapter(Context context, List<VisitReportBean.ListBean> list, String year) {
        this.context = context;
        this.list = list;
        this.year = year;
    }

    @Override
    public VisitReportMonthAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visit_report_month_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VisitReportMonthAdapter.ViewHolder holder, int position) {
        // A one-item list takes the first branch, because position 0 is checked before size - 1.
        if (position == 0) {
            holder.view_block_left_ivrml.setVisibility(View.VISIBLE);
            holder.view_block_right_ivrml.setVisibility(View.GONE);
            holder.view_line_ivrml.setVisibility(View.VISIBLE);
        } else if (position == list.size() - 1) {
            holder.view_block_left_ivrml.setVisibility(View.GONE);
            holder.view_block_right_ivrml.setVisibility(View.VISIBLE);
            holder.view_line_ivrml.setVisibility(View.GONE);
        } else {
            holder.view_block_left_ivrml.setVisibility(View.GONE);
            holder.view_block_right_ivrml.setVisibility(View.GONE);
            holder.view_line_ivrml.setVisibility(View.VISIBLE);
        }

        VisitReportBean.ListBean bean = list.get(position);

        holder.tv_month_ivrml.setText(bean.getDate() + "月");

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to match the month numbers stored in
        // getDate.
        int month = calendar.get(Calendar.MONTH) + 1;//获取当前时间的月份。
        String y = calendar.get(Calendar.YEAR) + "";
        if (year.equals(y)) {
            if (bean.getDate() == month) {
                holder.tv_num_ivrml.setTextColor(0xff4465f7);
                holder.tv_month_ivrml.setTextColor(0xff4465f7);
            } else {
                holder.tv_num_ivrml.setTextColor(0xff333333);
                holder.tv_month_ivrml.setTextColor(0xff999999);
            }

            // Months up to and including the current one show their count. For example, if the
            // current month is 5, months 1 to 5 show numbers and months 6 onward stay blank.
            if (bean.getDate() <= month) {
                holder.tv_num_ivrml.setText(bean.getNumber() + "");
            } else {
                holder.tv_num_ivrml.setText("");
            }
        } else {
            holder.tv_num_ivrml.setText(bean.getNumber() + "");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_num_ivrml;
        private TextView tv_month_ivrml;
        private View view_block_left_ivrml;
        private View view_block_right_ivrml;
        private View view_line_ivrml;

        public ViewHolder(View itemView) {
            super(itemView);

            view_block_left_ivrml = itemView.findViewById(R.id.view_block_left_ivrml);
            view_block_right_ivrml = itemView.findViewById(R.id.view_block_right_ivrml);
            view_line_ivrml = itemView.findViewById(R.id.view_line_ivrml);
            tv_num_ivrml = (TextView) itemView.findViewById(R.id.tv_num_ivrml);
            tv_month_ivrml = (TextView) itemView.findViewById(R.id.tv_month_ivrml);
        }
    }
}
