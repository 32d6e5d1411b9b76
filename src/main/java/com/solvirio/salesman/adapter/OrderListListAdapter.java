/*
 * Fills a reused or newly inflated row for each dish of an order with the dish name and a
 * count-and-price line built from that dish.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.OrderDetail;

import java.util.List;

/**
 * The dishes of an order in its list row: name, count and price.
 */
public class OrderListListAdapter extends BaseGenericAdapter<OrderDetail> {

    public OrderListListAdapter(Context context, List<OrderDetail> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.coffeenum_items, parent, false);
        }
        // The second text joins count and price, so a dish with quantity 2 and price 18 reads "x2
        // ¥18", with two spaces before the sign.
        OrderDetail dish = list.get(position);
        ((TextView) convertView.findViewById(R.id.lblname)).setText(dish.getName());
        ((TextView) convertView.findViewById(R.id.lblprice)).setText("x" + dish.getQuantity() + "  ¥" + dish.getPrice());
        return convertView;
    }
}
