/*
 * Renders order summaries as list rows. getView binds the seller name, the bracketed type, the
 * creation time, the price and the id, and maps the order state string to a Chinese status label.
 * Creation times arrive in seconds and are formatted by getdataString. refreshView swaps in a new
 * list and asks the list view to redraw.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.channel.bean.IndexOrderBean;
import com.drarilor.business.supply.bean.ShopCart;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class IndexOrderAdapter extends BaseGenericAdapter<IndexOrderBean> {

	public IndexOrderAdapter(Context context, List<IndexOrderBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_new_myorder, null);
			holder.merchant_img = (ImageView) convertView.findViewById(R.id.merchant_img);
			holder.merchant_name_tv = (TextView) convertView.findViewById(R.id.merchant_name_tv);
			holder.merchant_type_tv = (TextView) convertView.findViewById(R.id.merchant_type_tv);
			holder.order_time_tv = (TextView) convertView.findViewById(R.id.order_time_tv);
			holder.money_tv = (TextView) convertView.findViewById(R.id.money_tv);
			holder.pay_id_tv = (TextView) convertView.findViewById(R.id.pay_id_tv);
			holder.order_state_tv = (TextView) convertView.findViewById(R.id.order_state_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IndexOrderBean hm = list.get(position);

		holder.merchant_name_tv.setText(hm.getSellerName());
		holder.merchant_type_tv.setText("[" + hm.getType() + "]");
		holder.order_time_tv.setText(getdataString(hm.getCreatetime()));
		holder.money_tv.setText("¥" + ShopCart.getTowDouble(Double.valueOf(hm.getOrigin())));
		holder.pay_id_tv.setText("" + hm.getId());
		// Known states map to labels: cancel to cancelled, confirm to completed, delivery to in
		// delivery, and both accept and pay to awaiting shipment.
		if ("cancel".equals(hm.getState())) {
			holder.order_state_tv.setText("已取消");
		} else if ("confirm".equals(hm.getState())) {
			holder.order_state_tv.setText("已完成");
		} else if ("delivery".equals(hm.getState())) {
			holder.order_state_tv.setText("配送中");
		} else if ("accept".equals(hm.getState()) || "pay".equals(hm.getState())) {
			holder.order_state_tv.setText("待发货");
		} else {
			holder.order_state_tv.setText("");
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView merchant_img;
		TextView merchant_name_tv;
		TextView merchant_type_tv;
		TextView order_time_tv;
		TextView money_tv;
		TextView pay_id_tv;
		TextView order_state_tv;
	}

	/**
	 * Takes a time in seconds and scales it to milliseconds for Date, then formats it in the
	 * default time zone as month-day, three spaces, hour:minute, with no year; for example 86400
	 * becomes 86,400,000 ms, one day after the epoch.
	 */
	public static String getdataString(long str) {
		Date data = new Date(str * 1000l);

		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd   HH:mm");
		return sdf.format(data);
	}

	/**
	 * Stores the reference to newList itself and then notifies observers, so the next redraw reads
	 * from the new list.
	 */
	public void refreshView(ArrayList<IndexOrderBean> newList) {
		this.list = newList;
		notifyDataSetChanged();
	}
}
