/*
 * Draws a bar chart of average sales with one column per ReportSaleBean and no click handling.
 * Each bar's height is scaled against the largest average in the list. The host must pass the
 * chart size through setWidthHeight before items are bound, because a column is a seventh of w
 * wide and its bar height is a share of h. maxPurchase is computed in the constructor and again in
 * dataSetChanged, which also replaces the list and rebinds all items.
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

public class ReportNotClickAdapter extends RecyclerView.Adapter<ReportNotClickAdapter.ViewHolder> {
    /**
     * Chart width and height, set by setWidthHeight. Both stay 0 until then, which gives every
     * column zero size.
     */
    private int w;
    private int h;
    /**
     * Column width, recomputed from w on every bind.
     */
    private int w1;
    /**
     * Largest avgSales in the list; used as the divisor for bar heights.
     */
    private float maxPurchase = 0;
    /**
     * When true, averages are shown as truncated integers; otherwise they are formatted by
     * Util.GetPrice.
     */
    private boolean isInt = false;
    private List<ReportSaleBean> list;
    private Context mContext;
    public ReportNotClickAdapter(Context context, List<ReportSaleBean> list, boolean flag) {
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
        // For example, [3, 8, 5] gives 8, and a null or empty list gives 0.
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
    public void onBindViewHolder(ViewHolder holder, int position) {
        float itemNum = list.get(position).getAvgSales();
        if (isInt){
            // The int cast truncates toward zero, so 12.9 is shown as 12.
            holder.tv_item_num.setText("" + (int) list.get(position).getAvgSales());
        } else {
            holder.tv_item_num.setText(""+ Util.GetPrice(list.get(position).getAvgSales()));
        }
        holder.tv_item_data.setText(""+list.get(position).getDateStr());
        holder.tv_item_num.setTextColor(0xff333333);
        holder.tv_item_data.setTextColor(0xffaaaaaa);
        // Fits seven columns across w. For example, w = 700 gives columns 100 wide, each with a
        // bar 50 wide.
        w1 = w / 7;
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = w1;
        layoutParams.height = h;
        holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        holder.itemView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.tv_item_height.getLayoutParams();
        layoutParams1.width = w1 / 2;
        // h * 3 / 5 is integer math, done before scaling. For example, h = 500 gives 300, and an
        // average of 50 against a maximum of 200 gives 300 * 0.25 = 75 px. The tallest bar reaches
        // three fifths of the column height.
        layoutParams1.height = (int) ((h * 3 / 5) * (itemNum / maxPurchase));//底图比例3/5 直接写死了
        holder.tv_item_height.setBackgroundResource(R.drawable.report_sale_item_bg);
        holder.tv_item_height.setLayoutParams(layoutParams1);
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
     * Replaces the list and recomputes the maximum before notifying, so the rebind scales the bars
     * against the new data.
     */
    public void dataSetChanged(List<ReportSaleBean> list) {
        this.list = list;
        maxPurchase = getMaxPurchase();
        notifyDataSetChanged();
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

}
