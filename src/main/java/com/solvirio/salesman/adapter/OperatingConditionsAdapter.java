/*
 * Shows a list of categories, each with a header row that summarises its chosen brands and an
 * expandable nested list built by OperatingConditionsBrandAdapter. Header taps and brand taps are
 * both forwarded to one OnItemClickListener and told apart by a type code. The caller then changes
 * the data and refreshes the affected row through updataAdapter. setOnItemClickListener must be
 * called before the user can tap, because the handlers call the listener without a null check.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.LPinPaiBean;
import com.solvirio.salesman.bean.LPinPaiListBean;

import java.util.List;

/**
 * 经营状况适配器
 */
public class OperatingConditionsAdapter extends RecyclerView.Adapter<OperatingConditionsAdapter.ViewHolder> {
    private Context context;
    private List<LPinPaiBean> list;

    private OnItemClickListener mOnItemClickListener;

    public OperatingConditionsAdapter(Context context, List<LPinPaiBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public OperatingConditionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_operating_conditions_layout, parent, false);

        OperatingConditionsAdapter.ViewHolder viewHolder = new OperatingConditionsAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OperatingConditionsAdapter.ViewHolder holder, final int position) {
        final LPinPaiBean bean = list.get(position);



        holder.tv_type_name_iocl.setText(bean.getCategory());


        // isShow decides expansion: either the nested list is shown and the arrow turned 180
        // degrees, or the list is hidden and the arrow reset to 0. Both branches set both values
        // because holders are reused.
        if (bean.isShow()) {
            holder.rcv_brand_iocl.setVisibility(View.VISIBLE);
            holder.iv_flag_iocl.setRotation(180);
        } else {
            holder.rcv_brand_iocl.setVisibility(View.GONE);
            holder.iv_flag_iocl.setRotation(0);
        }


        // Joins the names of the chosen brands with "/" and then trims the trailing slash. For
        // example, brands A (chosen), B and C (chosen) give "A/C/" and then "A/C"; with none
        // chosen the text is set empty.
        StringBuilder sb = new StringBuilder();

        List<LPinPaiListBean> listBeanList = list.get(position).getBrand();
        LPinPaiListBean listBean;
        for (int i =0; i<listBeanList.size(); i++){
            listBean = listBeanList.get(i);
            if (listBean.isChoose()){
                sb.append(listBean.getBrand()).append("/");
            }
        }

        int length = sb.toString().length();

        if (length >0){
            holder.tv_brand_iocl.setText(sb.deleteCharAt(length-1).toString());
        }else {
            holder.tv_brand_iocl.setText("");
        }

        // A new nested adapter is made on each bind, with this category's position as its flag,
        // which it hands back on each brand tap.
        OperatingConditionsBrandAdapter adapter = new OperatingConditionsBrandAdapter(context, bean.getBrand(), position);

        // Vertical scrolling is switched off so the nested list does not scroll on its own inside
        // the outer list.
        LinearLayoutManager manager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        holder.rcv_brand_iocl.setLayoutManager(manager);
        holder.rcv_brand_iocl.setAdapter(adapter);

        adapter.setOnItemClickListener(new OperatingConditionsBrandAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LPinPaiListBean bean, int position, int index) {
                // Brand tap: type 1, with the category position (the nested adapter's flag) second
                // and the brand's position third.
                mOnItemClickListener.onItemClick(1,index, position);
            }
        });

        holder.ll_root_iocl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header tap: type 0, with the category position second and a fixed 0 third.
                mOnItemClickListener.onItemClick(0,position,0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type_name_iocl, tv_brand_iocl;
        LinearLayout ll_root_iocl;
        View view_line_iocl;
        ImageView iv_flag_iocl;


        RecyclerView rcv_brand_iocl;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_type_name_iocl = (TextView) itemView.findViewById(R.id.tv_type_name_iocl);
            tv_brand_iocl = (TextView) itemView.findViewById(R.id.tv_brand_iocl);
            ll_root_iocl = (LinearLayout) itemView.findViewById(R.id.ll_root_iocl);
            view_line_iocl = itemView.findViewById(R.id.view_line_iocl);
            iv_flag_iocl = (ImageView) itemView.findViewById(R.id.iv_flag_iocl);



            rcv_brand_iocl = (RecyclerView) itemView.findViewById(R.id.rcv_brand_iocl);
        }
    }

    /**
     * Replaces the backing list but refreshes only the row at index. The new list must therefore
     * differ from the old one only at that row, or the other rows stay out of date until they are
     * rebound.
     */
    public void updataAdapter(List<LPinPaiBean> list, int index){
        this.list = list;
        notifyItemChanged(index);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        /**
         * type 0 is a header tap and type 1 a brand tap; position is always the category, and
         * index is the brand within it (0 for headers).
         */
        void onItemClick(int type, int position, int index);
    }



}
