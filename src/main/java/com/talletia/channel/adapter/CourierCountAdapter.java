/*
 * Feeds a RecyclerView of monthly bars: each item shows a count, a month label ending in 月, and a
 * bar whose height is that count scaled against the largest count in the list. The largest count
 * is computed from the list when the adapter is built and again in dataSetChanged.
 * onBindViewHolder reads that maximum together with the sizes passed to setWidthHeight. Call
 * setWidthHeight before items are bound, because both sizes start at zero and would produce
 * zero-sized items. The item whose month equals the month given to the constructor is drawn with
 * dark text and the highlighted bar background.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.channel.bean.CourierCountBean;
import com.solvirio.salesman.R;

import java.util.List;

/**
 **************************************************************
 * @文件名称：CourierCountAdapter.java
 **************************************************************
 */

public class CourierCountAdapter extends RecyclerView.Adapter<CourierCountAdapter.ViewHolder> {

    private Context mContext;
    private List<CourierCountBean> list;
    private int maxPurchase = 0;  //列表中的最大数量
    private int month = 0;
    private int itemWidth;
    private int width;
    private int itemHeight;

    public CourierCountAdapter(Context mContext,List<CourierCountBean> list,int month) {
        this.list = list;
        this.mContext = mContext;
        this.maxPurchase = getMaxPurchase();
        this.month = month;
    }

    /**
     * Returns the highest getNum() in the list, or 0 for a null or empty list. For counts 3, 8, 5,
     * f starts at 3 and the loop compares it with 8 and then 5, giving 8.
     */
    private int getMaxPurchase(){
        int f = 0;
        if(null!=list&&list.size()>0){
            f = list.get(0).getNum();
            for(int i=0;i<(list.size()-1);i++){
                f = Math.max(f,list.get(i+1).getNum());
            }
        }
        return f;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_chart_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        CourierCountBean bean = list.get(position);

        final int itemNum = bean.getNum();
        final int mon = bean.getMonth();

        holder.tv_item_num.setText(itemNum+"");
        holder.tv_item_data.setText(mon+"月");

        // Matching is by the bean's month value, not by position, so no item is highlighted if no
        // bean carries that month.
        if(mon == month){
            holder.tv_item_num.setTextColor(0xff333333);
            holder.tv_item_data.setTextColor(0xff333333);
            holder.tv_item_height.setBackgroundResource(R.drawable.report_sale_item_bg);
        }else{
            holder.tv_item_num.setTextColor(0xffaaaaaa);
            holder.tv_item_data.setTextColor(0xffaaaaaa);
            holder.tv_item_height.setBackgroundResource(R.drawable.report_sale_item_bg_normal);
        }
        // Each item takes one seventh of the given width, so seven bars fill it. A width of 700
        // gives items 100 wide and bars 50 wide.
        itemWidth = width/7;

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        holder.itemView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) holder.tv_item_height.getLayoutParams();
        rlp.width = itemWidth/2;
        // A maximum of zero (empty list, or every count zero) gives the bar no height, so the
        // division below never runs with a zero divisor.
        if(maxPurchase == 0){
            rlp.height = 0;
        }else{
            // A bar uses at most three fifths of the item height, and that part is worked out in
            // integer arithmetic first. For itemHeight 250, a maximum of 8 and a count of 4: 750/5
            // = 150, times 0.5 is 75.0, and adding 0.5 before the cast rounds to the nearest
            // pixel.
            rlp.height = (int)(0.5 + ((itemHeight*3)/5)*((float)itemNum/(float) maxPurchase));
        }
        holder.tv_item_height.setLayoutParams(rlp);
    }

    @Override
    public int getItemCount() {
        return list.size();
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

    public void setWidthHeight(int width, int itemHeight) {
        this.width = width;
        this.itemHeight = itemHeight;
    }

    /**
     * The maximum is recomputed before notifying, so every bar is rescaled against the new data.
     */
    public void dataSetChanged(List<CourierCountBean> list){
        this.list = list;
        this.maxPurchase = getMaxPurchase();

        notifyDataSetChanged();
    }
}
