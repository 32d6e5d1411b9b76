/*
 * List adapter that shows one row per UnineBussinessBean, with the store name, its balance and its
 * address. It reuses recycled rows through a ViewHolder stored in each row's tag. The first row is
 * labelled differently from the others, so the order of the backing list decides which store is
 * shown as the head store.
 */
package com.solvirio.salesman.chain_business;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarilor.waimai_business.bean.UnineBussinessBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

public class AllAccountRecodeAdapter extends BaseGenericAdapter<UnineBussinessBean> {

	public AllAccountRecodeAdapter(Context context, List<UnineBussinessBean> list) {
		super(context, list);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder vh;
		// Inflation and view lookup happen only for a fresh row; recycled rows skip straight to
		// rebinding.
		if(convertView == null){
			vh = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_all_shop_balance_trans_into_list_layout, null);
			vh.all_shop_balance_trans_into_item_shop_name = (TextView) convertView.findViewById(R.id.all_shop_balance_trans_into_item_shop_name);
			vh.all_shop_balance_trans_into_item_balance = (TextView) convertView.findViewById(R.id.all_shop_balance_trans_into_item_balance);
			vh.all_shop_balance_trans_into_item_address = (TextView) convertView.findViewById(R.id.all_shop_balance_trans_into_item_address);
			// The tag is what lets the else-branch find the holder again; without it getTag would
			// return null and the cast would fail.
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		UnineBussinessBean ubb = list.get(position);
		
		// Only position 0 gets the head-store suffix and every later position gets the branch
		// suffix, so the list must arrive with the head store first.
		if(position == 0){
			vh.all_shop_balance_trans_into_item_shop_name.setText(ubb.getTitle() + "(总店)");
		}else{
			vh.all_shop_balance_trans_into_item_shop_name.setText(ubb.getTitle() + "(分店)");
		}
		
		vh.all_shop_balance_trans_into_item_balance.setText("余额："+ubb.getMoney());
		vh.all_shop_balance_trans_into_item_address.setText(ubb.getAddress());
		return convertView;
	}
	
	private class ViewHolder{
		private TextView all_shop_balance_trans_into_item_shop_name;// 店铺名称
		private TextView all_shop_balance_trans_into_item_address;// 店铺地址
		private TextView all_shop_balance_trans_into_item_balance;// 余额
	}

}
