/*
 * Returns the listitem_least_topic layout for each position and inflates it only when no recycled
 * view is given. No Config data is bound, so all rows look the same.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.Config;

import java.util.List;

public class LeastTopicAdapter extends BaseGenericAdapter<Config> {

	public LeastTopicAdapter(Context context, List<Config> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.listitem_least_topic, null);
		}
		return convertView;
	}

}
