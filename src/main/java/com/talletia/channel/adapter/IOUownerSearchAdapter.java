/*
 * Binds a list of IOUownerData records to search rows that show only each record's title, reusing
 * recycled rows through a ViewHolder kept in the row's tag; a click callback can be registered
 * with setClickCallback.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.domain.IOUownerData;

import java.util.List;

public class IOUownerSearchAdapter extends BaseGenericAdapter<IOUownerData> {
	private OnClickCallback clickCallback;

	public IOUownerSearchAdapter(Context context, List<IOUownerData> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// A null convertView means there is no recycled row, so the layout is inflated once and
		// its TextView lookup is cached in the tag; later calls skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.iou_owner_search_item, null);
			holder.tv_search_name = (TextView)convertView.findViewById(R.id.tv_search_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IOUownerData hm = list.get(position);

		holder.tv_search_name.setText(hm.getTitle());

		return convertView;
	}

	private class ViewHolder {
		TextView tv_search_name;
	}

	public interface OnClickCallback{
		void clickInfo(int position);
	}
	public void setClickCallback(OnClickCallback clickCallback) {
		this.clickCallback = clickCallback;
	}
	
}
