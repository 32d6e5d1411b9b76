/*
 * Lists goods categories with their item count and total sales amount, reuses row views through a
 * holder kept in the view's tag, and reports row taps with the bean and its position. refreshView
 * replaces the list reference and redraws every row. Totals that arrive in exponent notation are
 * rewritten as plain decimals before they are shown.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.channel.bean.ServiceGoodsTypeBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.math.BigDecimal;
import java.util.List;

public class ServiceGoodsTypeAdapter extends BaseGenericAdapter<ServiceGoodsTypeBean> {

    private String sum;
    private OnItemClickListener mOnItemClickListener;

    public ServiceGoodsTypeAdapter(Context context, List<ServiceGoodsTypeBean> list) {
        super(context, list);

    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    /**
     * The given list is kept by reference, not copied, so later changes to it show up on the next
     * redraw.
     */
    public void refreshView(List<ServiceGoodsTypeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means a new row, so the child views are looked up once and cached in
        // a holder on the tag, and reused rows read that holder back.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_goods_sales_type, null);
            holder.service_goods_type = ((TextView) view.findViewById(R.id.service_goods_type));
            holder.service_goods_num = ((TextView) view.findViewById(R.id.service_goods_num));
            holder.service_goods_money = ((TextView) view.findViewById(R.id.service_goods_money));
            holder.ll_root_parent_sales = (LinearLayout) view.findViewById(R.id.ll_root_parent_sales);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final ServiceGoodsTypeBean bean = list.get(position);
        holder.service_goods_type.setText(bean.getTypeName());

        holder.service_goods_num.setText(bean.getProductNum());
        String sumSalesYear = bean.getProductTotalPrice();
        // 科学计数法的金额转为普通数字显示
        if (sumSalesYear.indexOf(".") > 0 && sumSalesYear.indexOf("E") > 0) {
            BigDecimal bd = new BigDecimal(sumSalesYear);
            holder.service_goods_money.setText(bd.toPlainString());
        } else {
            holder.service_goods_money.setText(sumSalesYear);
        }

        // The whole row is the tap target, and the bean and position bound here go to the
        // listener.
        holder.ll_root_parent_sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
        return view;
    }

    private class ViewHolder {
        TextView service_goods_type, service_goods_num, service_goods_money;
        LinearLayout ll_root_parent_sales;
    }

    public interface OnItemClickListener {
        void onItemClick(ServiceGoodsTypeBean bean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
