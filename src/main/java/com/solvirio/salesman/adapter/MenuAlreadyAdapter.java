/*
 * Shows one row per Line_CoolMenuBean with its order number in lblnum. Views are cached in a
 * ViewHolder tag. lblname is looked up and cached, but only lblnum is given text here.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.Line_CoolMenuBean;

import java.util.List;

public class MenuAlreadyAdapter extends BaseGenericAdapter<Line_CoolMenuBean> {

	public MenuAlreadyAdapter(Context context, List<Line_CoolMenuBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hold;
		if (convertView == null) {
			hold = new ViewHolder();
			convertView = mInflater.inflate(R.layout.already_items, null);
			hold.lblname = (TextView) convertView.findViewById(R.id.lblname);
            hold.lblnum = (TextView) convertView.findViewById(R.id.lblnum);
			
			convertView.setTag(hold);
		} else {
			hold = (ViewHolder) convertView.getTag();
		}
		// Prefixing "" turns order_num into text whatever its type, without the integer parsing
		// that Line_ShopCoolAdapter does.
		hold.lblnum.setText("" + list.get(position).getOrder_num());
		return convertView;
	}

	private class ViewHolder {
         TextView  lblnum, lblname;
	}
}
