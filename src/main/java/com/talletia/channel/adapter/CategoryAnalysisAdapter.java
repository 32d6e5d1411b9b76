/*
 * Binds each CategoryAnalysisBean in the supplied list to one row of item_goods_sales_type,
 * showing its brand name, product count and total price. The constructor keeps the caller's list
 * reference, so refreshData appends into that same list and then redraws every row. An item-click
 * listener can be stored through setOnItemClickListener, but nothing in the bound rows calls it.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.CategoryAnalysisBean;
import com.solvirio.salesman.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * @Desc: 分类分析适配器
 */

public class CategoryAnalysisAdapter extends RecyclerView.Adapter<CategoryAnalysisAdapter.ViewHolder> {
    private Context context;
    private List<CategoryAnalysisBean> list;
    public CategoryAnalysisAdapter(Context context, List<CategoryAnalysisBean> list){
        this.context=context;
        this.list=list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_sales_type, parent, false);
        // 创建一个ViewHolder
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryAnalysisBean categoryAnalysisBean=list.get(position);
        holder.service_goods_type.setText(categoryAnalysisBean.getBrandName());
        holder.service_goods_num.setText(categoryAnalysisBean.getProductNum());

        // 金额为科学计数法（如 1.003322E+6）时通过BigDecimal转换后显示
        String price = categoryAnalysisBean.getProductTotalPrice();
        // Only strings with a dot after the first character and an "E" are rewritten. For example,
        // "1.003322E+6" becomes BigDecimal 1003322 and shows as "1003322", while "1E+6" has no dot
        // and is shown unchanged.
        if (price.indexOf(".") > 0 && price.indexOf("E") > 0) {
            BigDecimal bd = new BigDecimal(price);
            holder.service_goods_money.setText(bd.toPlainString());
        } else {
            holder.service_goods_money.setText(price);
        }
    }

    @Override
    public int getItemCount() {
       // A null list gives zero rows instead of failing.
       return list==null ? 0:list.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView service_goods_type,service_goods_num,service_goods_money;

        public ViewHolder(View convertView) {
            super(convertView);
            service_goods_type=(TextView)convertView.findViewById(R.id.service_goods_type);
            service_goods_num=(TextView)convertView.findViewById(R.id.service_goods_num);
            service_goods_money=(TextView)convertView.findViewById(R.id.service_goods_money);
        }
    }
    /**
     * Appends to the end of the existing list, so rows already shown stay in place.
     * notifyDataSetChanged then rebinds all of them, which means the list passed to the
     * constructor must be non-null.
     */
    public void refreshData(List<CategoryAnalysisBean> beanList){
        list.addAll(beanList);
        notifyDataSetChanged();
    }

    /**
     * 条目点击回调
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }
    public interface OnItemClickListener{
        void onItemClick(CategoryAnalysisBean bean, int position);
    }

}
