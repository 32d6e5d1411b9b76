/*
 * Fills rows with a line item's name and quantity, reusing each row's two TextViews through a
 * ViewHolder stored as its tag, so findViewById runs only when the row is first inflated.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.LineCoolBean;

import java.util.List;

public class CoolAdapter extends BaseGenericAdapter<LineCoolBean> {

	public CoolAdapter(Context context, List<LineCoolBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lineshopcool_items_items,
					null);
			holder.lblmenuName = (TextView) convertView
					.findViewById(R.id.lblmenuName);
			holder.lblmenuber = (TextView) convertView
					.findViewById(R.id.lblmenuber);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both fields are rewritten on every bind, so a reused row never keeps text from the item
		// it showed before.
		holder.lblmenuName.setText(list.get(position).getName());
		holder.lblmenuber.setText(list.get(position).getQuantity());
	
		return convertView;
	}

	private class ViewHolder {
		TextView lblmenuName;
		TextView lblmenuber;
	}

}
