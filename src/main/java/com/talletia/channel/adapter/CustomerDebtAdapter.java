/*
 * Builds list rows for customers who owe money: the customer name, contact, phone number, amount,
 * and a medal image for ranks 1 to 3. The inflater, list and context used here are inherited from
 * BaseGenericAdapter. getView inflates a new row and looks up its views on every call, so the
 * ViewHolder only holds views for the duration of that call.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.domain.CustomerDebtBean;

import java.math.BigDecimal;
import java.util.List;

public class CustomerDebtAdapter extends BaseGenericAdapter<CustomerDebtBean> {
	/** LayoutInflater */
	private LayoutInflater inflater;

	public class ViewHolder {
		private TextView tv_customer_name;
		private TextView tv_contact_name;
		private TextView tv_contact_phone;
		private TextView tv_debt_money;
		private ImageView iv_ranking_client;
	}

	/**
	 * 构造
	 * 
	 * @param mContext
	 * @param data
	 */
	public CustomerDebtAdapter(Context mContext, List<CustomerDebtBean> data) {
		super(mContext, data);
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.customer_debt_item, null);
		viewHolder.tv_customer_name = (TextView) convertView
				.findViewById(R.id.tv_customer_name);
		viewHolder.tv_contact_name = (TextView) convertView
				.findViewById(R.id.tv_contact_name);
		viewHolder.tv_contact_phone = (TextView) convertView
				.findViewById(R.id.tv_contact_phone);
		viewHolder.tv_debt_money = (TextView) convertView
				.findViewById(R.id.tv_debt_money);
		viewHolder.iv_ranking_client = (ImageView) convertView
				.findViewById(R.id.iv_ranking_client);
		CustomerDebtBean d = list.get(position);
		viewHolder.tv_customer_name.setText(d.getTitle());
		viewHolder.tv_contact_name.setText("联  系  人: " + d.getContacts());
		viewHolder.tv_contact_phone.setText("电话号码: " + d.getMobile());
		// An amount in scientific notation, such as 1.5E7 (a dot and an E, neither at the start),
		// is expanded by BigDecimal.toPlainString to 15000000. Any other string is shown as given.
		// paied must not be null, because indexOf is called on it.
		String paied = d.getPaied();
		if(paied.indexOf(".")>0 && paied.indexOf("E")>0){
			BigDecimal bd = new BigDecimal(paied);
			viewHolder.tv_debt_money.setText(bd.toPlainString());
		}else{
			viewHolder.tv_debt_money.setText(paied);
		}
		int ranks = d.getRank();
		// Only ranks 1 to 3 show a medal. Zero, negative ranks and ranks above 3 set the image to
		// GONE, so it takes no space in the row.
		if(ranks > 0 && ranks <=3){
			viewHolder.iv_ranking_client.setVisibility(View.VISIBLE);
			if(ranks == 1){
				viewHolder.iv_ranking_client.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.no_1));
			}else if(ranks == 2){
				viewHolder.iv_ranking_client.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.no_2));
			}else if(ranks == 3){
				viewHolder.iv_ranking_client.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.no_3));
			}else{
				viewHolder.iv_ranking_client.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.no_3));
			}
		}else{
			viewHolder.iv_ranking_client.setVisibility(View.GONE);
		}
		return convertView;
	}
}
