package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.OrderState;

import java.util.List;

/**
 * An order's history on its detail screens: each step (its note, else its state) and when it happened.
 */
public class OrderDetailListAdapter extends BaseGenericAdapter<OrderState> {

    public OrderDetailListAdapter(Context context, List<OrderState> list) {
        super(context, list);
    }

    /** Adds the steps read to those shown. */
    public void addList(List<OrderState> steps) {
        if (steps != null) {
            list.addAll(steps);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.already_items, parent, false);
        }
        OrderState step = list.get(position);
        String remark = step.getRemark();
        ((TextView) convertView.findViewById(R.id.lblname)).setText(remark == null || remark.isEmpty() ? step.getState() : remark);
        ((TextView) convertView.findViewById(R.id.lblnum)).setText(step.getCreate_time());
        return convertView;
    }
}
