/*
 * Lists the brands of one category as rows with a name, a sale count and an image loaded by Glide,
 * which falls back to an error image when loading fails. The flag given at construction is the
 * category's position in the outer list. Each row tap sends the brand, its own position and that
 * flag to the listener. The listener must be set before any tap, since it is called without a null
 * check.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.LPinPaiListBean;

import java.util.List;

/**
 * 经营品牌适配器
 */
public class OperatingConditionsBrandAdapter extends RecyclerView.Adapter<OperatingConditionsBrandAdapter.ViewHolder> {
    private Context context;
    private List<LPinPaiListBean> list;
    /**
     * flag holds the outer category position passed in by the caller and echoed back on every tap.
     */
    private int width = 0,flag = 0;
    private OnItemClickListener mOnItemClickListener;

    public OperatingConditionsBrandAdapter(Context context, List<LPinPaiListBean> list, int flag) {
        this.context = context;
        this.list = list;
        this.flag = flag;
    }

    @Override
    public OperatingConditionsBrandAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_operating_conditions_brand_layout, parent, false);

        OperatingConditionsBrandAdapter.ViewHolder viewHolder = new OperatingConditionsBrandAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final OperatingConditionsBrandAdapter.ViewHolder holder, final int position) {

        final LPinPaiListBean bean = list.get(position);

        // The choose marker is hidden on every bind; its image below is still switched by isChoose
        // between two box images.
        holder.iv_choose_flag_iocbl.setVisibility(View.GONE);

        if (bean.isChoose()){
            holder.iv_choose_flag_iocbl.setImageResource(R.mipmap.choice_box_pitchup);
        }else {
            holder.iv_choose_flag_iocbl.setImageResource(R.mipmap.choice_box_selected);
        }

        // A null sale count shows as empty text, which avoids calling toString on a null value.
        holder.tv_check_number.setText(bean.getSaleCount() == null ? "" : bean.getSaleCount().toString());

        holder.tv_brand_name_iocbl.setText(bean.getBrand());


        // Glide ties the load to this ImageView, so a recycled row's earlier request is replaced
        // by this one rather than landing late on the wrong brand.
        Glide.with(context)
                .load(bean.getImgUrl())
                .error(R.mipmap.bg_error_img)
                .into(holder.iv_img_iocbl);

        // The listener captures the position at bind time, so the caller receives the index the
        // row had when it was last bound.
        holder.ll_root_parent_iocbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, flag);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_brand_name_iocbl, tv_check_number;
        LinearLayout ll_root_parent_iocbl;
        View view_brand_iocbl;
        ImageView iv_choose_flag_iocbl, iv_img_iocbl;

        public ViewHolder(View itemView) {
            super(itemView);


            tv_brand_name_iocbl = (TextView) itemView.findViewById(R.id.tv_brand_name_iocbl);
            view_brand_iocbl = itemView.findViewById(R.id.view_brand_iocbl);
            iv_choose_flag_iocbl =(ImageView) itemView.findViewById(R.id.iv_choose_flag_iocbl);
            iv_img_iocbl =(ImageView) itemView.findViewById(R.id.iv_img_iocbl);
            ll_root_parent_iocbl = (LinearLayout) itemView.findViewById(R.id.ll_root_parent_iocbl);
            tv_check_number = (TextView) itemView.findViewById(R.id.tv_check_number);

        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        /**
         * flag echoes the constructor's flag, so one listener can tell which category's nested
         * list the tap came from.
         */
        void onItemClick(LPinPaiListBean bean, int position, int flag);
    }

}
