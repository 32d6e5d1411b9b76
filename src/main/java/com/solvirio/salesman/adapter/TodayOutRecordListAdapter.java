/*
 * Fills one shared record-row layout per day from a map of that day's payout values, with the
 * status label chosen by the adapter's type.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;

import java.util.HashMap;
import java.util.List;

/**
 * One row per day of money paid out (keys date, sum, crowdsourcing, refund); type 1 lists past days.
 */
public class TodayOutRecordListAdapter extends BaseGenericAdapter<HashMap<String, Object>> {
    private final int type;

    /**
     * The type is fixed at construction and applies to every row.
     */
    public TodayOutRecordListAdapter(Context context, List<HashMap<String, Object>> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_account_record_list_item_layout, null);
        }
        // Each value is turned to text as found in the map; type 1 labels the row 已支出 and any
        // other type 今日支出, and a day with crowdsourcing 12 and refund 3 shows "配送费12 退款3".
        HashMap<String, Object> hm = list.get(position);
        ((TextView) convertView.findViewById(R.id.account_record_list_item_data)).setText(String.valueOf(hm.get("date")));
        ((TextView) convertView.findViewById(R.id.account_record_list_item_state)).setText(type == 1 ? "已支出" : "今日支出");
        ((TextView) convertView.findViewById(R.id.account_record_list_item_sum_money)).setText(String.valueOf(hm.get("sum")));
        ((TextView) convertView.findViewById(R.id.account_record_list_item_order_num))
                .setText("配送费" + hm.get("crowdsourcing") + " 退款" + hm.get("refund"));
        return convertView;
    }
}
