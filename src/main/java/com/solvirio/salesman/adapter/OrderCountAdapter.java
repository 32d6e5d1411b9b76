/*
 * Binds order-count rows into a list: each row shows a building with its unsent, sending and
 * timeout counts, and rows alternate between white and light grey. getView inflates a row only
 * when no recycled view is given and caches the row's views in a ViewHolder stored as the view
 * tag. On every call it then rebinds the text and background from the base class's list.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.OrderCount;

import java.util.List;

public class OrderCountAdapter extends BaseGenericAdapter<OrderCount> {
    /**
     * Holds the same list reference that is passed to the base constructor; getView reads the base
     * class's list, not this field.
     */
    List<OrderCount> preOrderDetails;

    public OrderCountAdapter(Context context, List<OrderCount> preOrderDetails) {
        super(context, preOrderDetails);
        this.preOrderDetails = preOrderDetails;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.order_monitor_items, null);
            holder.txtbuilding = (TextView) convertView.findViewById(R.id.txtbuilding);
            holder.txtconnect = (TextView) convertView.findViewById(R.id.txtconnect);
            holder.txtprocess = (TextView) convertView.findViewById(R.id.txtprocess);
            holder.txtTimeout = (TextView) convertView.findViewById(R.id.txtTimeout);
            holder.ll_order = (LinearLayout) convertView.findViewById(R.id.ll_order);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is rebound on every call, so a recycled row always shows the counts of its new
        // position.
        holder.txtbuilding.setText(list.get(position).getBuilding());
        holder.txtconnect.setText(list.get(position).getUnsent_count());
        holder.txtprocess.setText(list.get(position).getSending_count());
        holder.txtTimeout.setText(list.get(position).getTimeout_count());
        // The background is set on every bind so a recycled row never keeps the colour of its
        // previous position. Position 0 and every even position get white and odd ones get grey,
        // e.g. positions 0, 1, 2 give white, grey, white.
        if (position == 0) {
            holder.ll_order.setBackgroundColor(Color.parseColor("#ffffff"));
        } else if (position > 0) {
            if (position % 2 == 0) {
                holder.ll_order.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                holder.ll_order.setBackgroundColor(Color.parseColor("#ededed"));
            }
        }
        return convertView;
    }

    private class ViewHolder {
        TextView txtbuilding;
        TextView txtconnect;
        TextView txtprocess;
        TextView txtTimeout;
        LinearLayout ll_order;
    }

}
