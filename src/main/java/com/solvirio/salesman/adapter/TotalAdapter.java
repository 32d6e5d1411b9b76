/*
 * Lists each dish with its name and count in the same two-text row layout the order history uses.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.TotalBean;

import java.util.List;

/**
 * The kitchen's summary: each dish still to make and how many.
 */
public class TotalAdapter extends BaseGenericAdapter<TotalBean> {

    public TotalAdapter(Context context, List<TotalBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A quantity of 3 shows as "x3"; both texts are reset on every bind, so reused rows never
        // keep older values.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.already_items, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.lblname)).setText(list.get(position).getName());
        ((TextView) convertView.findViewById(R.id.lblnum)).setText("x" + list.get(position).getQuantity());
        return convertView;
    }
}
