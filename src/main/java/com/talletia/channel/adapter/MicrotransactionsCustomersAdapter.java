/*
 * Lists small-transaction customers with their title, address and phone number; tapping the number
 * opens the phone dialer with that number filled in. Each getView call inflates a new row instead
 * of reusing convertView.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.MicrotransactionsCustomersBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

public class MicrotransactionsCustomersAdapter extends BaseGenericAdapter<MicrotransactionsCustomersBean> {
	private LayoutInflater inflater;

	public MicrotransactionsCustomersAdapter(Context context, List<MicrotransactionsCustomersBean> list) {
		super(context, list);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		final ViewHolder viewHolder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.item_microtransactions_customers_layout, null);
		viewHolder.tv_name_imcl = (TextView) convertView.findViewById(R.id.tv_name_imcl);
		viewHolder.tv_address_imcl = (TextView) convertView.findViewById(R.id.tv_address_imcl);
		viewHolder.tv_phone_number_imcl = (TextView) convertView.findViewById(R.id.tv_phone_number_imcl);
		// bean is final so the click listener below can read this row's phone number when the tap
		// happens.
		final MicrotransactionsCustomersBean bean = list.get(position);
		viewHolder.tv_name_imcl.setText(bean.getTitle());
		viewHolder.tv_address_imcl.setText(bean.getAddress());
		viewHolder.tv_phone_number_imcl.setText(bean.getTel());
		// ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
		// so no call permission is needed.
		viewHolder.tv_phone_number_imcl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getTel()));
				// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the adapter's context is
				// not an Activity, such as an application context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	public class ViewHolder {
		private TextView tv_name_imcl, tv_address_imcl, tv_phone_number_imcl;
	}

}
