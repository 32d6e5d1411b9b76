/*
 * Shows one row per MenuOrder with its image, its name and its price after a "¥" sign. Views are
 * cached in a ViewHolder stored as the row's tag, and each bind reads the item at that position
 * from preOrderDetails.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.MenuOrder;
import com.solvirio.salesman.utils.ImageLoaders;

import java.util.List;

public class Down_OrderAdapter extends BaseGenericAdapter<MenuOrder> {
	List<MenuOrder> preOrderDetails;
	public Down_OrderAdapter(Context context, List<MenuOrder> list) {
		super(context, list);
		// preOrderDetails holds the list object passed to this constructor, and getView reads rows
		// only through this field.
		this.preOrderDetails = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hold;
		if (convertView == null) {
			hold = new ViewHolder();
			convertView = mInflater.inflate(R.layout.down_order_items, null);

			hold.imgproduct_pic = (ImageView) convertView
					.findViewById(R.id.imgproduct_pic);

			hold.productnum_name = (TextView) convertView
					.findViewById(R.id.productnum_name);
			hold.txtorginPrice = (TextView) convertView
					.findViewById(R.id.txtorginPrice);
			// The tag written here is read back in the else branch when the view is recycled.
			convertView.setTag(hold);
		} else {
			hold = (ViewHolder) convertView.getTag();
		}

		ImageLoaders.display(context, hold.imgproduct_pic,
				preOrderDetails.get(position).getImage(),
				R.drawable.menu_default);
		hold.productnum_name.setText(preOrderDetails.get(position).getName());
		// The price is concatenated without formatting, so it appears as its plain string form
		// after the currency sign.
		hold.txtorginPrice.setText("¥"
				+ preOrderDetails.get(position).getPrice());
		return convertView;
	}

	private class ViewHolder {

		ImageView imgproduct_pic;
		LinearLayout ll_income;
		TextView tv_prize, productnum_name, txtorginPrice, tv_totalPrize,
				tv_state;

	}

}
