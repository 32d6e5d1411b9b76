/*
 * Turns a list of SupplyAddress items into list rows, each showing name, phone, address and a
 * default marker. The ui_type given at construction decides whether rows show an edit control.
 * Tapping that control plays an animation and opens EditAddressActivity with the row's address.
 * Two static helpers map an address type code to a label drawable and a label colour.
 */
package com.drarilor.business.supply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarilor.business.supply.bean.SupplyAddress;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

public class SupplyAddressAdapter extends BaseGenericAdapter<SupplyAddress> {
	public static final int UI_TYPE_INDEX = 0;
	public static final int UI_TYPE_MY_ADDRESS = 1;
	public static final int UI_TYPE_MY_CHECK_ADDRESS = 2;
	public static final int ADDRESS_DEFAULT_TYPE_CODE = 3;
	/**
	 * Fixed for the adapter's life; only UI_TYPE_INDEX enables editing in getView.
	 */
	private int ui_type;
	
	public SupplyAddressAdapter(Context context, List<SupplyAddress> list, int ui_type) {
		super(context, list);
		this.ui_type = ui_type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled: a new row is inflated and its ViewHolder stored as the view's tag
		// once, and later calls reuse the tag instead of looking up the views again.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_supply_address, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final SupplyAddress address = getItem(position);

		holder.tv_username.setText(address.getReceiverName());
		holder.tv_userTel.setText(address.getReceiverMobile());
		holder.tv_address.setText(address.getReceiverAddress());
		
		// Only the exact string "Y" marks a default address; null or any other value hides the
		// marker with INVISIBLE, which keeps its space in the row.
		if(address.getIsDefault() != null && address.getIsDefault().equals("Y"))
			holder.tv_default_address.setVisibility(View.VISIBLE);
		else
			holder.tv_default_address.setVisibility(View.INVISIBLE);
		
		// only the index list offers editing
		if(ui_type == UI_TYPE_INDEX) {
			holder.ll_edit.setVisibility(View.VISIBLE);
			// A new listener is attached on every call because a recycled row may now show a
			// different address.
			holder.ll_edit.setOnClickListener(new ChangeOnClickListener(holder, address));
		}
		else {
			holder.ll_edit.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	static class ViewHolder {
		@Bind(R.id.tv_username)
		TextView tv_username;
		@Bind(R.id.tv_userTel)
		TextView tv_userTel;
		@Bind(R.id.tv_address)
		TextView tv_address;
		@Bind(R.id.img_edit)
		ImageView img_edit;
		@Bind(R.id.ll_edit)
		View ll_edit;
		
		@Bind(R.id.tv_default_address)
		View tv_default_address;
		
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
		
	}
	
	/**
	 * Codes 1, 2 and 4 get their own drawables; every other code, including
	 * ADDRESS_DEFAULT_TYPE_CODE (3), falls to the orange style, the same one code 4 gets.
	 */
	public static int getAddressLabelStyle(int addressTypeCode) {
		switch (addressTypeCode) {
		case 1:
			return R.drawable.btn_address_label_blue;
		case 2:
			return R.drawable.btn_address_label_red;
		case 4:
			return R.drawable.btn_address_label_orange;
		default:
			return R.drawable.btn_address_label_orange;
		}
	}
	
	/**
	 * Codes 1, 2 and 4 get distinct colour values; any other code, 3 included, gets the default
	 * value.
	 */
	public static int getAddressLabelColor(int addressTypeCode) {
		switch (addressTypeCode) {
		case 1:
			return 0xff36b0e9;
		case 2:
			return 0xfff04848;
		case 4:
			return 0xfffda50e;
		default:
			return 0xff000000;
		}
	}
	
	class ChangeOnClickListener implements View.OnClickListener {
		
		private ViewHolder holder;
		private SupplyAddress address;
		
		ChangeOnClickListener(ViewHolder view, SupplyAddress address) {
			this.holder = view;
			this.address=address;
		}
		
		@Override
		public void onClick(View v) {
			Animation ani = AnimationUtils.loadAnimation(context, R.anim.alpha_action);
			v.startAnimation(ani);
			
			// The adapter's context is cast to Activity, so the adapter must be built with an
			// Activity for the edit control to work.
			gotoEditAddress((Activity)context, address);
		}
	}
	
	/**
	 * Static so callers without an adapter can open the editor; the address travels as the
	 * "address" extra.
	 */
	public static void gotoEditAddress(Activity activity,SupplyAddress ad){
		Log.e("cqjf", "编辑地址");
		Intent myintent = new Intent();
		myintent.putExtra("address", ad);
		myintent.setClass(activity, EditAddressActivity.class);
		activity.startActivity(myintent);	
	}

}
