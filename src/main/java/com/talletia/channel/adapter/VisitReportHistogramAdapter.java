/*
 * Draws a bar chart in a horizontal RecyclerView, with one bar per VisitReportBean.ListBean whose
 * height is scaled against the largest number in the list. The largest number is found once in the
 * constructor. The caller must pass the chart size through setWidthHeight before rows are bound,
 * because each item takes a seventh of that width and the full height. The item whose date equals
 * the selected month gets dark text and the highlight background. setMonth moves that selection
 * and redraws, and bar taps go to the registered listener.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.channel.bean.VisitReportBean;
import com.solvirio.salesman.R;

import java.util.List;

public class VisitReportHistogramAdapter extends RecyclerView.Adapter<VisitReportHistogramAdapter.ViewHolder> {
    private List<VisitReportBean.ListBean> list;
    private Context mContext;
    /**
     * Computed once from the constructor list; it stays 0 when the list is null or empty.
     */
    private int maxPurchase = 0;
    private int w1; //条目的宽
    /**
     * Chart width and height in pixels from setWidthHeight; both are 0 until it is called, which
     * gives items of zero size.
     */
    private int w, h;
    /**
     * Month number compared with each bean's date to choose the highlighted bar.
     */
    private int month = 0;

    public VisitReportHistogramAdapter(Context mContext, List<VisitReportBean.ListBean> list, int month) {
        this.list = list;
        this.mContext = mContext;
        maxPurchase = getMaxPurchase();
        this.month = month;
    }

    /**
     * 获取集合中最大的数量,用于计算条目显示的高度
     */
    private int getMaxPurchase() {
        // Starts from the first element and compares each later one, so [3, 7, 5] yields 7. A list
        // of only negative numbers yields its largest value rather than 0.
        int f = 0;
        if (list != null && list.size() > 0) {
            f = list.get(0).getNumber();
            for (int i = 0; i < list.size() - 1; i++) {
                f = Math.max(f, list.get(i + 1).getNumber());
            }

        }
        return f;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_chart_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        final VisitReportBean.ListBean bean = list.get(i);
        int itemNum = bean.getNumber();
        int mon = bean.getDate();
        viewHolder.tv_item_num.setText(itemNum + "");
        viewHolder.tv_item_data.setText(mon + "月");
        // Only an exactly equal date gets dark text and the highlight background. Every other bar
        // is set to grey in the else branch, so reused holders do not keep the highlight.
        if (mon == month) {
            viewHolder.tv_item_num.setTextColor(0xFF333333);
            viewHolder.tv_item_data.setTextColor(0xFF333333);
            viewHolder.tv_item_height.setBackgroundResource(R.drawable.report_sale_item_bg);
        } else {
            viewHolder.tv_item_num.setTextColor(0xFFAAAAAA);
            viewHolder.tv_item_data.setTextColor(0xFFAAAAAA);
            viewHolder.tv_item_height.setBackgroundResource(R.drawable.report_sale_item_bg_normal);
        }

        // Seven items fill the chart width: a width of 700 gives items 100 wide with bars 50 wide.
        w1 = w / 7;
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        layoutParams.width = w1;
        layoutParams.height = h;
        viewHolder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        viewHolder.itemView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewHolder.tv_item_height.getLayoutParams();
        layoutParams1.width = w1 / 2;

        // When the largest number is 0 (all zeros or an empty list), the division is skipped and
        // every bar gets height 0. Otherwise a bar uses at most three fifths of h. h * 3 / 5 is
        // computed in integers first, and adding 0.5 before the int cast rounds to the nearest
        // pixel. For h = 200, number 5 and max 7: 120 × 5/7 = 85.7, plus 0.5 = 86.2, so 86 pixels.
        if (maxPurchase == 0) {
            layoutParams1.height = 0;
        } else {
            //解决四舍五入问题
            layoutParams1.height = (int) (h * 3 / 5 * (itemNum / (float) maxPurchase) + 0.5);
        }

        viewHolder.tv_item_height.setLayoutParams(layoutParams1);

        viewHolder.rl_item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener has to be set before any bar is tapped, since it is called directly
                // here.
                mOnItemClickListener.onItemClick(bean, i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must not be null here, since its size is read directly.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_height, tv_item_num, tv_item_data;
        RelativeLayout rl_item_root;

        ViewHolder(View itemView) {
            super(itemView);
            tv_item_num = (TextView) itemView.findViewById(R.id.tv_item_num);
            tv_item_height = (TextView) itemView.findViewById(R.id.tv_item_height);
            tv_item_data = (TextView) itemView.findViewById(R.id.tv_item_data);
            rl_item_root = (RelativeLayout) itemView.findViewById(R.id.rl_item_root);
        }
    }

    /**
     * Only stores the size and does not redraw, so it is meant to be called before rows are bound.
     */
    public void setWidthHeight(int w, int h) {
        this.w = w;
        this.h = h;
    }

    /**
     * Redraws all bars so the highlight moves to the new month.
     */
    public void setMonth(int month) {
        this.month = month;
        notifyDataSetChanged();
    }

    public int getMonth() {
        return this.month;
    }

    public interface OnItemClickListener {
        void onItemClick(VisitReportBean.ListBean listBean, int position);

    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
