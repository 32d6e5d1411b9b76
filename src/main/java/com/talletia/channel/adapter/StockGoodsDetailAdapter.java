/*
 * Shows stock-related orders as list rows, each with a date, an order number, a Chinese state
 * label and a nested list of goods lines with a summed total. getView binds the order-level
 * fields, stores the order in the row's ViewHolder and then calls refreshItemViews. That method
 * reuses or inflates child rows inside items_view to match the order's detail list. Child rows are
 * only hidden and never removed, so a recycled row keeps its inflated children for the next order.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.domain.StockGoodsDetail;
import com.solvirio.salesman.utils.DateUtil;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.widget.RoundedImageView;

import java.util.List;

public class StockGoodsDetailAdapter extends BaseGenericAdapter<StockGoodsDetail> {

    public StockGoodsDetailAdapter(Context context, List<StockGoodsDetail> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Passing parent with attach set to false gives the row layout params from the list
        // without attaching it.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.stock_goods_detail_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.adapter = this;

        StockGoodsDetail order = getItem(position);
        holder.position = position;
        // Concatenating the creation time with an empty string turns it into the String argument
        // that DateUtil is given.
        holder.factoryName.setText("日期：" + DateUtil.getDateFromTimeMillis(order.getCreateTime() + ""));
        holder.tv_order_id.setText("订单编号：" + order.getPayId());
        // Fallback label for any state that matches none of the cases below.
        String orderStateStr = "无状态";
        // A switch on a String throws NullPointerException when the value is null, so every order
        // must carry a non-null state.
        switch (order.getState()) {
            case "accept":
                orderStateStr = "已接受";
                break;
            case "pay":
                orderStateStr = "已支付";
                break;
            case "delivery":
                orderStateStr = "配送中";
                break;
            case "confirm":
                orderStateStr = "已完成";
                break;
            case "cancel":
                orderStateStr = "已取消";
                break;
            case "refund":
                orderStateStr = "已退款";
                break;
        }
        holder.tv_state.setText(orderStateStr);
        // The order must be stored before refreshItemViews runs, because that method reads the
        // detail list, origin and delivery fee from sOrder.
        holder.sOrder = order;
        holder.refreshItemViews();
        order.getDeliveryFee();
        return convertView;
    }

    class ViewHolder {
        LinearLayout items_view;
        TextView factoryName;
        TextView tv_state;
        TextView tv_price;
        TextView tv_order_id;
        View btn_layout;
        View bottom_fl;
        View time_layout;
        StockGoodsDetail sOrder;
        StockGoodsDetailAdapter adapter;
        int position = 0;

        ViewHolder(View v) {
            factoryName = (TextView) v.findViewById(R.id.tv_name);
            tv_state = (TextView) v.findViewById(R.id.tv_state);
            tv_price = (TextView) v.findViewById(R.id.tv_price);
            tv_order_id = (TextView) v.findViewById(R.id.tv_order_id);
            btn_layout = v.findViewById(R.id.btn_layout);
            bottom_fl = v.findViewById(R.id.bottom_fl);
            time_layout = v.findViewById(R.id.time_layout);
            items_view = (LinearLayout) v.findViewById(R.id.items_view);
        }

        void refreshItemViews() {
            List<StockGoodsDetail.DetailListItem> items = sOrder.getDetailList();
            // Total quantity across all items; quantities 2 and 3 give "共5件". If the detail list
            // is null, the sum stays 0 and every goods row is hidden.
            int sum = 0;
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    StockGoodsDetail.DetailListItem detail = items.get(i);
                    sum += detail.getQuantity();
                    View v;
                    // Reuses the existing child at the same index if there is one, and inflates a
                    // new child only when the container has too few. For example, a recycled row
                    // with 3 children bound to a 5-item order reuses 3 children and adds 2.
                    if (i < items_view.getChildCount()) {
                        v = items_view.getChildAt(i);
                    } else {
                        v = View.inflate(context, R.layout.adapter_order_item_new11, null);
                        items_view.addView(v);
                    }

                    RoundedImageView iv = (RoundedImageView) v.findViewById(R.id.iv_itemImg);
                    TextView name = (TextView) v.findViewById(R.id.tv_name);
                    TextView price = (TextView) v.findViewById(R.id.tv_price);
                    TextView tv_goods_jfcode = v.findViewById(R.id.tv_goods_jfcode);
                    TextView count = (TextView) v.findViewById(R.id.tv_count);

                    ImageLoaders.display(
                            context,
                            iv,
                            detail.getImg(),
                            R.mipmap.defalt_image);

                    name.setText(detail.getGoodsName());
                    price.setText("¥" + detail.getSellPrice());
                    count.setText("x" + detail.getQuantity());
                    tv_goods_jfcode.setText(detail.getGoodsCode());
                    // Set visible explicitly because the loop below may have hidden this child for
                    // an earlier, shorter order.
                    v.setVisibility(View.VISIBLE);
                }
            }

            // Starts after the last child in use. For example, with 5 children and 2 items,
            // children 2 to 4 are hidden, and with a null list every child is hidden.
            for (int i = items == null ? 0 : items.size(); i < items_view.getChildCount(); i++) {
                View v = items_view.getChildAt(i);
                v.setVisibility(View.GONE);
            }

            // With a sum of 5, an origin of 99 and a fee of 10, this shows "共5件商品  合计 ¥99
            // (运费:¥10)".
            tv_price.setText("共" + sum + "件商品  合计 ¥" + sOrder.getOrigin() + " (运费:¥" + sOrder.getDeliveryFee() + ")");


        }
    }
}
