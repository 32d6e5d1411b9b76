/*
 * Draws the same scaled average-sales bar chart with one selectable column. flag holds the
 * selected position: that column gets dark labels and the highlighted bar drawable, and the other
 * columns are greyed out. Taps on a column's root layout only notify OnItemClickListener; the
 * selection changes only through updataFlag, which rebinds all items. setWidthHeight must be
 * called before binding, because the column width is a seventh of w and the bar height is a share
 * of h. dataSetChanged replaces the list and recomputes the maximum that the bars are scaled
 * against.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.channel.bean.ReportSaleBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.Util;

import java.util.List;

public class ReportSaleAdapter extends RecyclerView.Adapter<ReportSaleAdapter.ViewHolder> {
    /**
     * Chart width and height from setWidthHeight. Both stay 0 until then, which gives every column
     * zero size.
     */
    private int w;
    private int h;
    private int w1;
    /**
     * Largest avgSales in the list; used as the divisor for bar heights.
     */
    private float maxPurchase = 0;
    private boolean isInt = false;
    /**
     * Selected position. -1 matches no position, so no column is selected until updataFlag is
     * called.
     */
    private int flag = -1;
    private List<ReportSaleBean> list;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public ReportSaleAdapter(Context context, List<ReportSaleBean> list, boolean flag) {
        this.list = list;
        this.mContext = context;
        maxPurchase = getMaxPurchase();
        this.isInt = flag;
    }

    /**
     * 获取平均数最大
     */
    private float getMaxPurchase() {
        // Starts with the first element and compares each later one, so every element is checked.
        // A null or empty list gives 0.
        float maxPurchaseMoney = 0;
        if (list != null && list.size() > 0) {
            maxPurchaseMoney = list.get(0).getAvgSales();
            for (int i = 0; i < list.size() - 1; i++) {
                maxPurchaseMoney = Math.max(maxPurchaseMoney, list.get(i + 1).getAvgSales());
            }
        }
        return maxPurchaseMoney;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_chart_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final float itemNum = list.get(position).getAvgSales();
        if (isInt){
            // The int cast truncates toward zero, so 12.9 is shown as 12.
            holder.tv_item_num.setText("" + (int) list.get(position).getAvgSales());
        } else{
            holder.tv_item_num.setText(""+ Util.GetPrice(list.get(position).getAvgSales()));
        }
        holder.tv_item_data.setText(""+list.get(position).getDateStr());

        // Both branches set the colors and the drawable, because recycled holders would otherwise
        // keep the styling of the column they showed before. For example, after updataFlag(2) only
        // position 2 is drawn as selected.
        if (position == flag) {
            holder.tv_item_num.setTextColor(0xff333333);
            holder.tv_item_data.setTextColor(0xff333333);
            holder.tv_item_height.setBackgroundResource(R.drawable.report_sale_item_bg);
        } else {
            holder.tv_item_num.setTextColor(0xffaaaaaa);
            holder.tv_item_data.setTextColor(0xffaaaaaa);
            holder.tv_item_height.setBackgroundResource(R.drawable.report_sale_item_bg_normal);
        }
        // Fits seven columns across w. For example, w = 700 gives columns 100 wide and bars 50
        // wide.
        w1 = w / 7;
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = w1;
        layoutParams.height = h;
        holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        holder.itemView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.tv_item_height.getLayoutParams();
        layoutParams1.width = w1 / 2;
        // h * 3 / 5 is integer math, done before scaling. For example, h = 500 and an average of
        // 50 against a maximum of 200 give a bar 300 * 0.25 = 75 px high.
        layoutParams1.height = (int) ((h * 3 / 5) * (itemNum / maxPurchase));//底图比例3/5 直接写死了
        holder.tv_item_height.setLayoutParams(layoutParams1);

        holder.rl_item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnItemClickListener must have been called before a column is tapped. The item
                // is read from the current list at tap time, using the position captured at bind
                // time.
                mOnItemClickListener.onItemClick(list.get(position),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setWidthHeight(int w, int h) {
        this.w = w;
        this.h = h;
    }

    /**
     * Stores the selected position and rebinds every column. Passing -1 clears the selection,
     * because no position matches it.
     */
    public void updataFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and recomputes the maximum before notifying, so the bars are rescaled
     * against the new data.
     */
    public void dataSetChanged(List<ReportSaleBean> list) {
        this.list = list;
        maxPurchase = getMaxPurchase();
        notifyDataSetChanged();
    }

    public int getFlag() {
        return flag;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_num;
        TextView tv_item_height;
        TextView tv_item_data;
        RelativeLayout rl_item_root;

        ViewHolder(View itemView) {
            super(itemView);
            tv_item_num = (TextView) itemView.findViewById(R.id.tv_item_num);
            tv_item_height = (TextView) itemView.findViewById(R.id.tv_item_height);
            tv_item_data = (TextView) itemView.findViewById(R.id.tv_item_data);
            rl_item_root = (RelativeLayout) itemView.findViewById(R.id.rl_item_root);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(ReportSaleBean item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
