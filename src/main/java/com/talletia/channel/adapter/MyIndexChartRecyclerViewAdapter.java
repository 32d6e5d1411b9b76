/*
 * Draws a bar chart as a row of RecyclerView columns, one per IndexDataBean, and type picks the
 * metric: 1 uses getNumber() truncated to int, 2 uses getAvgInventory() and 3 uses
 * getAvgPurchase(). Each bind scans the whole list to update maxPurchase, a running maximum that
 * only grows until DataSetChanged resets it to 0. The bar is then scaled against that maximum.
 * setWidthHeight must be called before binding, because w sets the column width (w/7) and h sets
 * the item height, and both stay 0 until then.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.channel.bean.IndexDataBean;
import com.solvirio.salesman.R;

import java.util.List;

/**
 *  图表adapter
 */
public class MyIndexChartRecyclerViewAdapter extends RecyclerView.Adapter<MyIndexChartRecyclerViewAdapter.ViewHolder>{

    private List<IndexDataBean> list;
    private Context mContext;
    /**
     * Chart area size in pixels, set by setWidthHeight; w1 is derived from w again on each bind.
     */
    private int w ;
    private int h ;
    private int w1;
    /**
     * Largest metric value seen so far for the current type; every bar height is divided by it.
     */
    private float maxPurchase = 0;
    private int countHeight ;

    private int type ;//1.销售 2.库存 3.采购

    public MyIndexChartRecyclerViewAdapter(Context context,List<IndexDataBean> list,int type){
        this.list = list;
        this.mContext = context;
        this.type = type;
    }

    @Override
    public MyIndexChartRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_chart_list, parent, false);
        MyIndexChartRecyclerViewAdapter.ViewHolder viewHolder = new MyIndexChartRecyclerViewAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyIndexChartRecyclerViewAdapter.ViewHolder holder, final int position) {
        float h1 = 0;
        if(type==1){
            // intValue() drops any fraction, so 12.9 draws as 12 while the label still shows the
            // full number.
            h1 = list.get(position).getNumber().intValue();
            holder.tv_item_num.setText(""+list.get(position).getNumber());
        }else if(type==2){
            h1 = list.get(position).getAvgInventory();
            holder.tv_item_num.setText(""+list.get(position).getAvgInventory());
        }
        if(type==3){
            h1 = list.get(position).getAvgPurchase();
            holder.tv_item_num.setText(""+list.get(position).getAvgPurchase());
        }
        holder.tv_item_data.setText(""+list.get(position).getDate());

        for(IndexDataBean indexDataBean:list){
            if(type==1){
                if(indexDataBean.getNumber().intValue()>maxPurchase){
                    maxPurchase = indexDataBean.getNumber().intValue();
                }
            }else if(type==2){
                if(indexDataBean.getAvgInventory()>maxPurchase){
                    maxPurchase = indexDataBean.getAvgInventory();
                }
            }
            if(type==3){
                if(indexDataBean.getAvgPurchase()>maxPurchase){
                    maxPurchase = indexDataBean.getAvgPurchase();
                }
            }
        }

        //动态设置每个item的宽和高
        w1 = w/7;

        // Seven columns fill the width: with w = 700 each item is 100 px wide, and its bar below
        // is half that, 50 px.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width=w1;
        layoutParams.height=h;
        holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.line_color_f6));


        holder.itemView.setLayoutParams(layoutParams);


        RelativeLayout.LayoutParams layoutParams1 =( (RelativeLayout.LayoutParams) (holder.tv_item_height.getLayoutParams()));
        layoutParams1.width = w1/2;
        // Bars reach at most 70% of the item height: with h = 500, h*7/10 is 350 in integer math,
        // so a value of 30 against a maximum of 60 gives 175 px. If every value is 0 the ratio is
        // 0/0, which is NaN, and the int cast turns it into 0.
        layoutParams1.height = (int) (h*7/10 *(h1/maxPurchase));
        if(type==1){
            holder.tv_item_height.setBackgroundResource(R.drawable.index_sales_chart_background);
        }else if(type==2){
            holder.tv_item_height.setBackgroundResource(R.drawable.index_inxentory_chart_background);
        }
        if(type==3){
            holder.tv_item_height.setBackgroundResource(R.drawable.index_purchase_chart_background);
        }
        holder.tv_item_height.setLayoutParams(layoutParams1);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //设置宽和高 ，根据手机设置宽和高
    public void setWidthHeight(int w, int h){
        // Only stored here; it takes effect at the next bind, so call it before the list is laid
        // out or refresh afterwards.
        this.w = w;
        this.h = h;
    }

    //数据改变，刷新
    public void DataSetChanged(List<IndexDataBean> list){
        this.list = list;
        // Clearing the maximum lets the next binds rescale against the new list instead of keeping
        // the previous list's peak.
        maxPurchase = 0;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_num;
        TextView tv_item_height;
        TextView tv_item_data;


        ViewHolder(View itemView) {
            super(itemView);
            tv_item_num =(TextView) itemView.findViewById(R.id.tv_item_num);
            tv_item_height = (TextView)itemView.findViewById(R.id.tv_item_height);
            tv_item_data = (TextView)itemView.findViewById(R.id.tv_item_data);

        }
    }
}
