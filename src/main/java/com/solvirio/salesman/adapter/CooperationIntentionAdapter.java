/*
 * Shows the option text of each OptionalItemBean.ListBean as one row, inflating the same popup
 * list item layout that BusinessPositioningAdapter uses. Rows are inflated once and then reused
 * through a ViewHolder stored as the row's tag.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.OptionalItemBean;

import java.util.List;

public class CooperationIntentionAdapter extends BaseGenericAdapter<OptionalItemBean.ListBean> {

	public CooperationIntentionAdapter(Context context, List<OptionalItemBean.ListBean> list) {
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
		// The bean at this position must be non-null; its option text replaces whatever a reused
		// row showed last.
		OptionalItemBean.ListBean bean = list.get(position);
		holder.fragment_second_register_popup_list_tv.setText(bean.getOption());
		
		return convertView;
	}
	
	public class ViewHolder {
		private TextView fragment_second_register_popup_list_tv;
	}

}
