/*
 * Shows each string as one row of the platform's simple_list_item_1 layout, inflated with the
 * inflater inherited from BaseGenericAdapter and reused when a recycled view is passed in.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

/**
 * The months ("1月", "2月", ...) of the month picker popup, one a row.
 */
public class DateListAdapter extends BaseGenericAdapter<String> {

    public DateListAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // That platform layout holds a single TextView with id text1, which the next step
            // fills.
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position));
        return convertView;
    }
}
