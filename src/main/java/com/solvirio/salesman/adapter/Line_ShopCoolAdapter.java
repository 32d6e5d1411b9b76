/*
 * Shows one row per Line_CoolMenuBean: its order number, a background coloured by cooking status
 * and a nested list of menu lines from getMenulist. The outer row is recycled through a ViewHolder
 * tag. The nested lines are rebuilt on every bind: the container is emptied, then one child view
 * is inflated and filled for each LineCoolBean.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.LineCoolBean;
import com.solvirio.salesman.domain.Line_CoolMenuBean;

import java.util.List;

public class Line_ShopCoolAdapter extends BaseGenericAdapter<Line_CoolMenuBean>{
    public Line_ShopCoolAdapter(Context context,
    		List<Line_CoolMenuBean> list) {
    	super(context,list);
    	// Assigns the inflater from the LAYOUT_INFLATER_SERVICE system service after the base
    	// constructor has run, and getView inflates through it.
    	mInflater = (LayoutInflater) context
    	.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hold;
		if (convertView == null) {
			hold = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.lineshopcool_items, null);

			
			hold.lblnum = (TextView) convertView
					.findViewById(R.id.lblnum);
			hold.linebg = (LinearLayout) convertView
					.findViewById(R.id.linebg);
			hold.line_menu = (LinearLayout) convertView
					.findViewById(R.id.line_menu);
			convertView.setTag(hold);
		} else {
			hold = (ViewHolder) convertView.getTag();
		}
		
		
		// Parsing and then printing drops leading zeros, so "007" shows as "7". An order_num that
		// is null or not numeric throws NumberFormatException.
		hold.lblnum.setText("" + Integer.parseInt(list.get(position).getOrder_num()));
		// getCook_done_code must not be null. Only the exact value "done_execution" gives the red
		// background; any other value gives white.
		if(list.get(position).getCook_done_code().equals("done_execution")){
			hold.linebg.setBackgroundColor(Color.parseColor("#d10000"));
		}else{
			hold.linebg.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		
        // Without this clear, a recycled row would keep the menu lines of the item it showed
        // before and add the new ones after them.
        hold.line_menu.removeAllViews();
        if(!list.get(position).getMenulist().isEmpty()){
        	for (int i=0;i<list.get(position).getMenulist().size();i++) {
            	View view = mInflater.inflate(R.layout.lineshopcool_items_items, null);
                try {
                	// A freshly inflated child has no tag, so getChildHolder builds a new holder
                	// here. The cast and the setText calls sit inside try, so a failing entry
                	// prints its stack trace and its view is still added.
                	ChildViewHolder holder = getChildHolder(i, view);
                	holder.lblmenuber.setText(((LineCoolBean) list.get(position).getMenulist().get(i)).getQuantity());
                	holder.lblmenuName.setText(((LineCoolBean) list.get(position).getMenulist().get(i)).getName());
				} catch (Exception e) {
					e.printStackTrace();
				}
        		hold.line_menu.addView(view);
             }
        }
        
		return convertView;
	}
	
	/**
	 * Returns the ChildViewHolder already stored as the view's tag, or otherwise builds one by
	 * looking up the two TextViews. It does not store a new holder as the tag, and it does not
	 * read position.
	 */
	public ChildViewHolder getChildHolder(int position, View convertView) throws Exception{
		Object obj = convertView.getTag();
		ChildViewHolder holder;
		if (obj == null) {
		    holder = new ChildViewHolder();
		    holder.lblmenuName = (TextView) convertView
					.findViewById(R.id.lblmenuName);
		    holder.lblmenuber = (TextView) convertView
					.findViewById(R.id.lblmenuber);
		} else {
		    holder = (ChildViewHolder) obj;
		}
		   return holder;
		 }
	private class ViewHolder {
		TextView  lblnum;
		LinearLayout linebg,line_menu;
	}
	private class ChildViewHolder {
		TextView lblmenuName, lblmenuber;
	}
}
