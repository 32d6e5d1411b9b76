/*
 * Builds each order row from a fresh layout and binds a click listener to its container, so
 * tapping any row opens the order details screen. No order data is read from the list or sent to
 * the details screen.
 */
package com.drarilor.waimai_business.supply;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

public class MyOrderAdapter extends BaseGenericAdapter
{


	public MyOrderAdapter(Context context, List list) {
		super(context, list);
	}


	/**
	 * Holds the row container, so the click listener can compare the clicked view against it.
	 */
	private class ViewHolder{
		private RelativeLayout rl_order;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup)
	{
		ViewHolder holder;
		// Item views are always inflated anew
		if (true)
		{
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.layout_myorder_lv_item,null);
			holder.rl_order=(RelativeLayout) convertView.findViewById(R.id.rl_order);
			convertView.setTag(holder);
		}else
		{
			holder= (ViewHolder) convertView.getTag();
		}
		// A new listener is made for every getView call and keeps that row's holder.
		holder.rl_order.setOnClickListener(new onItemClick(holder));

		return convertView;
	}

	public class onItemClick implements View.OnClickListener{
		private ViewHolder holder;
		private onItemClick(ViewHolder holder){
			this.holder=holder;
		}
		@Override
		public void onClick(View v)
		{
			// Acts only when the click came from this row's container.
			if (v==holder.rl_order)
			{
				// context comes from BaseGenericAdapter; no extras are added, so every row opens
				// the same details screen.
				Intent intent=new Intent(context,MyOrderDetaisActivity.class);
				context.startActivity(intent);
			}
		}
	}
}
