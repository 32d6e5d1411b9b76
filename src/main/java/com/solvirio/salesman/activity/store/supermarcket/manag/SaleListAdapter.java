/*
 * Binds a list of SalerBean records to rows, each showing the clerk's avatar and name. It reuses
 * row views through a ViewHolder kept in the view tag.
 */
package com.solvirio.salesman.activity.store.supermarcket.manag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.utils.ImageLoaders;

import java.util.List;

public class SaleListAdapter extends BaseGenericAdapter<SalerBean> {

	public SaleListAdapter(Context context, List<SalerBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A new row is inflated only when no recycled view is supplied; otherwise its cached
		// holder is read back from the tag.
		if(convertView == null) {
			vh = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_saler_list_item_layout, null);
			
			vh.sale_list_item_iv = (ImageView) convertView.findViewById(R.id.sale_list_item_iv);
			vh.sale_list_item_name = (TextView) convertView.findViewById(R.id.sale_list_item_name);
			vh.sale_list_item_go = (ImageView) convertView.findViewById(R.id.sale_list_item_go);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		SalerBean sb = list.get(position);
		// Loads the avatar from the bean's URL, passing default_salers_image as the fallback
		// resource.
		ImageLoaders.display(context, vh.sale_list_item_iv, sb.getHeadImageUrl(), R.drawable.default_salers_image);
		vh.sale_list_item_name.setText(sb.getName());
		
		return convertView;
	}
	
	private static class ViewHolder {
		ImageView sale_list_item_iv;
		TextView sale_list_item_name;
		ImageView sale_list_item_go;
	}

}
