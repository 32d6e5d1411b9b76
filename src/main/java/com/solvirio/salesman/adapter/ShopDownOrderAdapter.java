/*
 * Shows each delivery order in a reused or new row across five text views, all filled from the
 * order record on every bind.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.OrderPageBean;

import java.util.List;

/**
 * The merchant's crowdsourced delivery orders: receiver, phone, address, type and fee, state and time.
 */
public class ShopDownOrderAdapter extends BaseGenericAdapter<OrderPageBean> {

    public ShopDownOrderAdapter(Context context, List<OrderPageBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_shop_down_order, parent, false);
        }
        // Receiver and phone share one view, joined by a space, and the type name is followed by
        // the fee, so a type with fee 5 reads as its name then " ¥5".
        OrderPageBean order = list.get(position);
        ((TextView) convertView.findViewById(R.id.order_receiver)).setText(order.getRealname() + " " + order.getMobile());
        ((TextView) convertView.findViewById(R.id.order_address)).setText(order.getAddress());
        ((TextView) convertView.findViewById(R.id.order_type)).setText(order.getTypeName() + " ¥" + order.getDeliveryFee());
        ((TextView) convertView.findViewById(R.id.order_state)).setText(order.getState());
        ((TextView) convertView.findViewById(R.id.order_time)).setText(order.getCreateTime());
        return convertView;
    }
}
