/*
 * Shows one card per warehouse comparing three goals: sales amount, active customers and visits,
 * each with a target, an achieved value and a completion rate. Each goal is coloured green or red
 * by pace: the achieved value is compared with the target prorated to today's day of the month.
 * The same flag is passed to the matching CircleProgressBar. Numeric strings go through
 * parseFloat, so unparsable or negative values count as 0. Card taps are forwarded to the listener
 * registered with setOnItemClickListener.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.PkListBean;
import com.talletia.channel.widget.CircleProgressBar;
import com.solvirio.salesman.R;

import java.util.Calendar;
import java.util.List;

public class PkListAdapter extends RecyclerView.Adapter<PkListAdapter.ViewHolder> {
    private Context context;
    private List<PkListBean> list;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Receives the bound bean and its adapter position when a card is tapped.
     */
    public interface OnItemClickListener{
        void onItemClick(PkListBean bean, int position);
    }
    public PkListAdapter(Context context, List<PkListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public PkListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pk_list_layout, parent, false);
        return new PkListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Final so that the click listener below hands this same bean to the callback.
        final PkListBean bean = list.get(position);
        holder.tv_name_pk.setText(bean.getWarehouseName());
        String targetSalesAmount = bean.getTargetSalesAmount();
        String salesTiresTargetTotal = bean.getSalesTiresTargetTotal();
        String shouldVisitNum = bean.getShouldVisitNum();
        String totalSales = bean.getTotalSales();
        String salesTiresNum = bean.getSalesTiresNum();
        String alreadyVisitNum = bean.getAlreadyVisitNum();

        holder.tv_task1_pk.setText("任务:" + targetSalesAmount + "万");
        holder.tv_task2_pk.setText("总客户数:" + salesTiresTargetTotal + "个");
        holder.tv_task3_pk.setText("任务:" + shouldVisitNum + "次");

        holder.tv_aims1_pk.setText("完成:" + totalSales + "万");
        holder.tv_aims2_pk.setText("活跃客户:" + salesTiresNum + "个");
        holder.tv_aims3_pk.setText("完成:" + alreadyVisitNum + "次");

        String rate1 = bean.getSalesCompletionRate();
        String rate2 = bean.getTiresCompletionRate();
        String rate3 = bean.getVisitCompletionRate();
        holder.tv_rate1_pk.setText(rate1 + "%");
        holder.tv_rate2_pk.setText(rate2 + "%");
        holder.tv_rate3_pk.setText(rate3 + "%");

        //完成数不低于按当前日折算的任务数则显示绿色，否则显示红色
        boolean isAchieveGoals1 = isAchieveGoals(parseFloat(targetSalesAmount), parseFloat(totalSales));
        boolean isAchieveGoals2 = isAchieveGoals(parseFloat(salesTiresTargetTotal), parseFloat(salesTiresNum));
        boolean isAchieveGoals3 = isAchieveGoals(parseFloat(shouldVisitNum), parseFloat(alreadyVisitNum));
        if (isAchieveGoals1) {
            holder.tv_rate1_pk.setTextColor(Color.rgb(0, 250, 0));
        } else {
            holder.tv_rate1_pk.setTextColor(Color.rgb(250, 0, 0));
        }
        if (isAchieveGoals2) {
            holder.tv_rate2_pk.setTextColor(Color.rgb(0, 250, 0));
        } else {
            holder.tv_rate2_pk.setTextColor(Color.rgb(250, 0, 0));
        }
        if (isAchieveGoals3) {
            holder.tv_rate3_pk.setTextColor(Color.rgb(0, 250, 0));
        } else {
            holder.tv_rate3_pk.setTextColor(Color.rgb(250, 0, 0));
        }
        // The rate string is parsed again so the bar gets a non-negative number; unparsable rates
        // draw as 0.
        holder.cpb_bar1_pk.setProgress(parseFloat(rate1), isAchieveGoals1);
        holder.cpb_bar2_pk.setProgress(parseFloat(rate2), isAchieveGoals2);
        holder.cpb_bar3_pk.setProgress(parseFloat(rate3), isAchieveGoals3);

        holder.cv_root_parent_pk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so setOnItemClickListener must run
                // before any card can be tapped.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cv_root_parent_pk;
        private TextView tv_name_pk,tv_task1_pk,tv_task2_pk,tv_task3_pk,tv_aims1_pk,tv_aims2_pk,tv_aims3_pk,tv_rate1_pk,tv_rate2_pk,tv_rate3_pk;
        private CircleProgressBar cpb_bar1_pk,cpb_bar2_pk,cpb_bar3_pk;

        public ViewHolder(View view) {
            super(view);
            cv_root_parent_pk = (CardView) view.findViewById(R.id.cv_root_parent_pk);
            tv_name_pk = (TextView) view.findViewById(R.id.tv_name_pk);
            cpb_bar1_pk = (CircleProgressBar) view.findViewById(R.id.cpb_bar1_pk);
            cpb_bar2_pk = (CircleProgressBar) view.findViewById(R.id.cpb_bar2_pk);
            cpb_bar3_pk = (CircleProgressBar) view.findViewById(R.id.cpb_bar3_pk);
            tv_task1_pk = (TextView) view.findViewById(R.id.tv_task1_pk);
            tv_task2_pk = (TextView) view.findViewById(R.id.tv_task2_pk);
            tv_task3_pk = (TextView) view.findViewById(R.id.tv_task3_pk);
            tv_aims1_pk = (TextView) view.findViewById(R.id.tv_aims1_pk);
            tv_aims2_pk = (TextView) view.findViewById(R.id.tv_aims2_pk);
            tv_aims3_pk = (TextView) view.findViewById(R.id.tv_aims3_pk);
            tv_rate1_pk = (TextView) view.findViewById(R.id.tv_rate1_pk);
            tv_rate2_pk = (TextView) view.findViewById(R.id.tv_rate2_pk);
            tv_rate3_pk = (TextView) view.findViewById(R.id.tv_rate3_pk);

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Turns a string into a non-negative float: "12.5" gives 12.5, while null, "abc" or "-3" give
     * 0. Parse failures are caught, and values at or below zero are clamped to 0.
     */
    private float parseFloat(String str) {
        float temp = 0;
        try {
            temp = Float.parseFloat(str);
        } catch (Exception e) {
            return 0;
        }
        return (temp <= 0 ? 0 : temp);
    }

    /**
     * Example: a task of 300 in a 30-day month, on day 10, gives 10 per day and 100 due so far, so
     * an aims value of 120 passes and 90 fails. A task of 0 is always met, because parseFloat
     * never returns less than 0.
     */
    private boolean isAchieveGoals(float task, float aims) {
        int dayNum = getCurrentMonthLastDay();//当前月总天数
        float taskPerDay = task / dayNum;//每日任务数
        float taskCurrent = taskPerDay * getDate();//当前日任务数
        return aims >= taskCurrent;
    }

    /**
     * Moves to the 1st, then rolls the day back by one. roll wraps within the same month instead
     * of stepping into the previous one, so the result is this month's last day, for example 28 in
     * a non-leap February.
     */
    private int getCurrentMonthLastDay() {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        return a.get(Calendar.DATE);
    }

    /**
     * Today's day of the month, from 1 to 31, in the device's default time zone.
     */
    private int getDate() {
        Calendar a = Calendar.getInstance();
        return a.get(Calendar.DATE);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
