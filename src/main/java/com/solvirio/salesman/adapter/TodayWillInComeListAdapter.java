/*
 * Fills the shared record-row layout per day from a map of expected income, always labelled 预收入,
 * and makes each row open the detail screen for that day.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.account.WillInComeDetailActivity;

import java.util.HashMap;
import java.util.List;

/**
 * One row per day of expected income (keys date, order_money, order_num, timeId); a tap opens that day's orders.
 */
public class TodayWillInComeListAdapter extends BaseGenericAdapter<HashMap<String, Object>> {

    public TodayWillInComeListAdapter(Context context, List<HashMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_account_record_list_item_layout, null);
        }
        // Held final so the click listener reads this day's map when tapped.
        final HashMap<String, Object> hm = list.get(position);
        ((TextView) convertView.findViewById(R.id.account_record_list_item_data)).setText(String.valueOf(hm.get("date")));
        ((TextView) convertView.findViewById(R.id.account_record_list_item_state)).setText("预收入");
        ((TextView) convertView.findViewById(R.id.account_record_list_item_sum_money)).setText(String.valueOf(hm.get("order_money")));
        ((TextView) convertView.findViewById(R.id.account_record_list_item_order_num)).setText(String.valueOf(hm.get("order_num")));
        // The listener is replaced on each bind so a reused row opens its current day; timeId,
        // date and order_money go as strings through String.valueOf, so an order_money of 120.5
        // arrives as "120.5".
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen is opened from the adapter's own context, with no extra intent
                // flags.
                context.startActivity(new Intent(context, WillInComeDetailActivity.class)
                        .putExtra("timeId", String.valueOf(hm.get("timeId")))
                        .putExtra("date", String.valueOf(hm.get("date")))
                        .putExtra("order_money", String.valueOf(hm.get("order_money"))));
            }
        });
        return convertView;
    }
}
