/*
 * Shows a row of filter choices from a list of types and highlights the one whose id equals flag,
 * with red text on a light red background. The first item also shows a left spacer view. Tapping a
 * choice reports its bean and position to the OnItemClickListener. The caller then usually passes
 * the new id to setFlag, which redraws the list.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.TypeBean;
import com.solvirio.salesman.R;

import java.util.List;

/**
 **************************************************************
 * @文件名称：FilterSupply1Adapter.java
 **************************************************************
 */

public class FilterSupply1Adapter extends RecyclerView.Adapter<FilterSupply1Adapter.ViewHolder> {

    private Context context;
    private List<TypeBean> list;
    /**
     * Holds the id of the selected type, matched against TypeBean.getId(), not a position; 0 marks
     * no choice unless some type has id 0.
     */
    private int flag = 0;

    public FilterSupply1Adapter(Context context, List<TypeBean> list, int flag) {
        this.context = context;
        this.flag = flag;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_supply1_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final TypeBean bean = list.get(position);


        // Every bind sets both colours, so a recycled item never keeps the highlight from its
        // earlier position.
        if(flag == bean.getId())
        {
            holder.tv_brand_filter.setTextColor(0xffff534c);
            holder.tv_brand_filter.setBackgroundColor(0x26ff5959);
        }else {
            holder.tv_brand_filter.setTextColor(0xff777777);
            holder.tv_brand_filter.setBackgroundColor(0xfff6f6f6);
        }

        // The visibility is set in both branches, so recycled holders show the spacer only at
        // position 0.
        if(position == 0){
            holder.view_left_filter.setVisibility(View.VISIBLE);
        }else{
            holder.view_left_filter.setVisibility(View.GONE);
        }

        holder.tv_brand_filter.setText(bean.getName());
        holder.tv_brand_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnItemClickListener must be
                // called before any choice can be tapped.
                mOnItemClickListener.onItemClick(bean,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no item is bound.
        return list==null?0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_brand_filter;
        View view_left_filter;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_brand_filter = (TextView) itemView.findViewById(R.id.tv_brand_filter);
            view_left_filter = (View) itemView.findViewById(R.id.view_left_filter);
        }
    }

    /**
     * The whole list is redrawn because the highlight is decided in onBindViewHolder by comparing
     * each id with flag.
     */
    public void setFlag(int flag){
        this.flag = flag;
        notifyDataSetChanged();
    }

    public int getFlag(){
        return flag;
    }

    public interface OnItemClickListener{
        void onItemClick(TypeBean typeBean, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){

        mOnItemClickListener = listener;
    }
}
