/*
 * Fills a popup list with one text row per MonthBean showing its title, reusing recycled rows by
 * caching the TextView in a ViewHolder stored as the row's tag.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.MonthBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

public class MonthAdapter extends BaseGenericAdapter<MonthBean> {

	public MonthAdapter(Context context, List<MonthBean> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// Only a fresh row needs inflation and lookup; a recycled row already carries its holder,
		// so only its text is reset below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.fragment_second_register_popup_list_item, null);
			holder.fragment_second_register_popup_list_tv = (TextView) convertView
					.findViewById(R.id.fragment_second_register_popup_list_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MonthBean hm = list.get(position);

		holder.fragment_second_register_popup_list_tv.setText(hm.getTitle());

		return convertView;
	}

	public class ViewHolder {
		private TextView fragment_second_register_popup_list_tv;
	}

}
