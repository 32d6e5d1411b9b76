/*
 * Shows one summary row per day of account records, each a string-keyed map, and opens a detail
 * screen when a row is tapped. getView reuses recycled rows through a ViewHolder kept in the row's
 * tag, then writes the date, total money, order count and a fixed completed state. Each bind
 * installs a new click listener that reads the map again when tapped and passes timeId, date,
 * sumMoney and sumOrder as string extras to AccountRecordDetailActivity.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.account.AccountRecordDetailActivity;

import java.util.HashMap;
import java.util.List;

public class AccountRecordListAdapter extends BaseGenericAdapter<HashMap<String,Object>>{

	public AccountRecordListAdapter(Context context,
			List<HashMap<String, Object>> list) {
		super(context, list);
		// Replaces the inherited inflater with one fetched from the context's layout inflater
		// service, so getView inflates with this instance.
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.adapter_account_record_list_item_layout, null);
			holder.account_record_list_item_data = (TextView) convertView
					.findViewById(R.id.account_record_list_item_data);
			holder.account_record_list_item_state = (TextView) convertView
					.findViewById(R.id.account_record_list_item_state);
			holder.account_record_list_item_sum_money = (TextView) convertView
					.findViewById(R.id.account_record_list_item_sum_money);
			holder.account_record_list_item_order_num = (TextView) convertView
					.findViewById(R.id.account_record_list_item_order_num);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Maps must hold non-null date, sumMoney and sumOrder values, and for taps also timeId,
		// because each is converted with toString.
		HashMap<String,Object> hm = list.get(position);
		holder.account_record_list_item_data.setText(hm.get("date").toString());
		holder.account_record_list_item_state.setText("已完成");
		holder.account_record_list_item_sum_money.setText(hm.get("sumMoney").toString());
		holder.account_record_list_item_order_num.setText(hm.get("sumOrder").toString());
		// Open the detail page for this day's records
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Looks the row up again instead of reusing hm, so the extras come from whatever
				// the list holds at this position when the tap happens.
				HashMap<String,Object> hm = list.get(position);
				context.startActivity(new Intent(context,AccountRecordDetailActivity.class)
				.putExtra("timeId", hm.get("timeId").toString())
				.putExtra("date", hm.get("date").toString())
				.putExtra("sumMoney", hm.get("sumMoney").toString())
				.putExtra("sumOrder", hm.get("sumOrder").toString()));
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView account_record_list_item_data;
		TextView account_record_list_item_state;
		TextView account_record_list_item_sum_money;
		TextView account_record_list_item_order_num;
	}

}
