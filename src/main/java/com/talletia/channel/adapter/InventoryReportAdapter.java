/*
 * Shows inventory report rows with a product name, a stock count and a price string. Each getView
 * call inflates a fresh row and fills a new ViewHolder, so convertView is never reused and the
 * holder is not stored as a tag.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.domain.InventoryReportBean;

import java.util.List;

public class InventoryReportAdapter extends BaseGenericAdapter<InventoryReportBean> {
	private Context mContext;
	private LayoutInflater inflater;

	public InventoryReportAdapter(Context context, List<InventoryReportBean> list) {
		super(context, list);
		this.mContext = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		final ViewHolder viewHolder = new ViewHolder();

		convertView = mInflater.inflate(R.layout.item_inventory_report_layout, null);
		viewHolder.tv_name_inventory = (TextView) convertView.findViewById(R.id.tv_name_inventory);
		viewHolder.tv_number_inventory = (TextView) convertView.findViewById(R.id.tv_number_inventory);
		viewHolder.tv_money_inventory = (TextView) convertView.findViewById(R.id.tv_money_inventory);

		InventoryReportBean ir = list.get(position);
		viewHolder.tv_name_inventory.setText(ir.getName());
		// Concatenating with an empty string turns the count into text; a bare int passed to
		// setText would be read as a string resource id.
		viewHolder.tv_number_inventory.setText("" + ir.getInventory());
		viewHolder.tv_money_inventory.setText(ir.getPrice());

		return convertView;
	}

	public class ViewHolder {

		private TextView tv_name_inventory, tv_number_inventory, tv_money_inventory;

	}
}
