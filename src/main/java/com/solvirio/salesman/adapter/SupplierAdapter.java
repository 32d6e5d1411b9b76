/*
 * Inflates a new layout_supplier_lv_item view on every call, tags it with an empty ViewHolder and
 * returns it without binding any item. Because holder starts as null, the first branch is taken
 * every time.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.salesman.R;

import java.util.List;

public class SupplierAdapter extends BaseGenericAdapter {

	public SupplierAdapter(Context context, List list) {
		super(context, list);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (holder == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.layout_supplier_lv_item, null);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}
	
	
	
	private class ViewHolder {

	}
}
