/*
 * Adapter that shows branch stores with a checkbox, name, balance and address per row, reusing
 * recycled rows through a tagged ViewHolder. Each checkbox reflects and updates its bean's select
 * state. After a toggle the adapter redraws, counts the selected beans, and tells its
 * BranchShopsBalanceTransIntoActivity whether all rows are now selected so that the select-all box
 * can follow.
 */
package com.solvirio.salesman.chain_business;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drarilor.waimai_business.bean.UnineBussinessBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

public class BranchShopsBalanceTransIntoAdapter extends BaseGenericAdapter<UnineBussinessBean> {

	/**
	 * Typed as the concrete activity so the adapter can call setAllSelectCheckState.
	 */
	private BranchShopsBalanceTransIntoActivity activity;

	public BranchShopsBalanceTransIntoAdapter(BranchShopsBalanceTransIntoActivity activity, List<UnineBussinessBean> list) {
		super(activity, list);
		this.activity = activity;
	}

	@Override
	public View getView(final int position,View convertView,ViewGroup viewGroup) {
		final ViewHolder vh;
		if(convertView == null){
			vh = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_all_orther_shop_balance_trans_into_list_layout, null);
			vh.all_orther_shop_balance_trans_into_item_cb = (CheckBox) convertView.findViewById(R.id.all_orther_shop_balance_trans_into_item_cb);
			vh.all_shop_balance_trans_into_item_shop_name = (TextView) convertView.findViewById(R.id.all_orther_shop_balance_trans_into_item_shop_name);
			vh.all_shop_balance_trans_into_item_balance = (TextView) convertView.findViewById(R.id.all_orther_shop_balance_trans_into_item_balance);
			vh.all_shop_balance_trans_into_item_address = (TextView) convertView.findViewById(R.id.all_orther_shop_balance_trans_into_item_address);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		UnineBussinessBean ubb = list.get(position);
		// Both branches are needed because a recycled checkbox still carries the check state of
		// the row it last showed.
		if(ubb.getSelectState()){
			vh.all_orther_shop_balance_trans_into_item_cb.setChecked(true);
		}else{
			vh.all_orther_shop_balance_trans_into_item_cb.setChecked(false);
		}
		
		vh.all_shop_balance_trans_into_item_shop_name.setText(ubb.getTitle()+"(分店)");
		vh.all_shop_balance_trans_into_item_balance.setText("余额："+ubb.getMoney());
		vh.all_shop_balance_trans_into_item_address.setText(ubb.getAddress());
		
		// The listener is replaced on every bind, so a recycled checkbox always reports the
		// position it currently shows.
		final CheckBox finalCh = vh.all_orther_shop_balance_trans_into_item_cb;
		vh.all_orther_shop_balance_trans_into_item_cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setPostionSelectState(position, finalCh.isChecked());
			}
		});
		return convertView;
	}
	
	private class ViewHolder {
		private CheckBox all_orther_shop_balance_trans_into_item_cb;//选中状态
		private TextView all_shop_balance_trans_into_item_shop_name;// 店铺名称
		private TextView all_shop_balance_trans_into_item_address;// 店铺地址
		private TextView all_shop_balance_trans_into_item_balance;// 余额
	}

	/**
	 * Counts the selected beans after the update; with 3 rows and 3 selected it passes true, and
	 * with 2 of 3 selected it passes false.
	 */
	private void setPostionSelectState(int position,boolean selectState){
		list.get(position).setSelectState(selectState);
		notifyDataSetChanged();
		int selectCount = 0;
		for(int i=0;i<list.size();i++){
			if(list.get(i).getSelectState()){
				selectCount++;
			}
		}
		activity.setAllSelectCheckState(selectCount == list.size());
	}
	
}
