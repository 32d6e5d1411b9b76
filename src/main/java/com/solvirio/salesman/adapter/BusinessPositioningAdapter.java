/*
 * Fills a popup list with one text row per TypeBean, showing its type string. Rows are inflated
 * once and then reused through a ViewHolder kept as the row's tag.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.TypeBean;

import java.util.List;

public class BusinessPositioningAdapter extends BaseGenericAdapter<TypeBean> {

	public BusinessPositioningAdapter(Context context, List<TypeBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.fragment_second_register_popup_list_item,
					null);
			holder.fragment_second_register_popup_list_tv =
					(TextView) convertView.findViewById(R.id.fragment_second_register_popup_list_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TypeBean bean = list.get(position);
		holder.fragment_second_register_popup_list_tv.setText(bean.getType());
		
		return convertView;
	}
	
	/**
	 * Its private field is still reachable from getView, because a nested class shares access with
	 * its outer class.
	 */
	public class ViewHolder {
		private TextView fragment_second_register_popup_list_tv;
	}

}
