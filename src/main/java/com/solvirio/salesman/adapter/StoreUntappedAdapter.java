/*
 * Inflates a new item_store_untapped_layout view on every call and returns it without binding any
 * UntappedBean field. The empty ViewHolder is created but never attached to the view.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.UntappedBean;

import java.util.List;

public class StoreUntappedAdapter extends BaseGenericAdapter<UntappedBean> {

	public StoreUntappedAdapter(Context context, List<UntappedBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=new ViewHolder();
		convertView=mInflater.inflate(R.layout.item_store_untapped_layout,null);
		
		
		return convertView;
	}

	private class ViewHolder{
		
	}
	
}
