/*
 * Fills each list row with one payment record held as a string-keyed map, and lets the caller swap
 * in a new record list. getView reuses recycled rows through a ViewHolder stored as the row's tag,
 * so the six findViewById lookups run only when a row is first inflated and later binds just
 * rewrite text. Rows read the list and inflater inherited from BaseGenericAdapter, and refreshView
 * replaces that list and then asks the view to redraw.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountRecordDetailListAdapter extends BaseGenericAdapter<HashMap<String,Object>>{

	public AccountRecordDetailListAdapter(Context context,
			List<HashMap<String, Object>> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.adapter_account_record_detail_list_item_layout, null);
			holder.account_record_detail_list_item_order_num = (TextView) convertView
					.findViewById(R.id.account_record_detail_list_item_order_num);
			holder.account_record_detail_list_item_state = (TextView) convertView
					.findViewById(R.id.account_record_detail_list_item_state);
			holder.account_record_detail_item_order_income = (TextView) convertView
					.findViewById(R.id.account_record_detail_item_order_income);
			holder.account_record_detail_item_order_type = (TextView) convertView
					.findViewById(R.id.account_record_detail_item_order_type);
			holder.account_record_detail_item_order_time = (TextView) convertView
					.findViewById(R.id.account_record_detail_item_order_time);
			holder.account_record_detail_item_record_time = (TextView) convertView
					.findViewById(R.id.account_record_detail_item_record_time);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every map must hold non-null values under pay_id, money, sale_type, create_time and
		// pay_time, since toString is called on each; a missing key throws a NullPointerException.
		HashMap<String,Object> hm = list.get(position);
		holder.account_record_detail_list_item_order_num.setText("订单编号:"+hm.get("pay_id").toString());
		holder.account_record_detail_list_item_state.setText("已完成");
		holder.account_record_detail_item_order_income.setText(hm.get("money").toString());
		// sale_type codes "1" to "4" pick one of four order-type labels; any other code, such as
		// "5", leaves the label empty, which also clears text left over from a recycled row.
		String orderTypeValue = "";
		if ("1".equalsIgnoreCase(hm.get("sale_type").toString())) {
			orderTypeValue = "外卖";
		}else if ("2".equalsIgnoreCase(hm.get("sale_type").toString())) {
			orderTypeValue = "门店";
		}else if ("3".equalsIgnoreCase(hm.get("sale_type").toString())) {
			orderTypeValue = "闪购";
		}else if ("4".equalsIgnoreCase(hm.get("sale_type").toString())) {
			orderTypeValue = "扫码";
		}
		holder.account_record_detail_item_order_type.setText(orderTypeValue);
		holder.account_record_detail_item_order_time.setText(hm.get("create_time").toString());
		holder.account_record_detail_item_record_time.setText(hm.get("pay_time").toString());
		
		return convertView;
	}

	/**
	 * Swaps in the given list by reference, without copying it, and notifyDataSetChanged makes the
	 * list view call getView again for the rows it shows.
	 */
	public void refreshView(ArrayList<HashMap<String, Object>> list2) {
		list =list2;
		notifyDataSetChanged();
	}

	/**
	 * Caches the row's six TextViews so repeat binds of a recycled row skip findViewById.
	 */
	private class ViewHolder {
		TextView account_record_detail_list_item_order_num;
		TextView account_record_detail_list_item_state;
		TextView account_record_detail_item_order_income;
		TextView account_record_detail_item_order_type;
		TextView account_record_detail_item_order_time;
		TextView account_record_detail_item_record_time;
	}

}
