/*
 * Shows supply item types as a selectable list whose rows recycle their views through the tag. A
 * selected row gets a light background and red text. Other rows get the text colour the layout
 * defines and a background chosen by ui_type, which the constructor or setUiType sets.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilor.business.supply.bean.SupplyItemType;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.utils.ViewUtil;

import java.util.List;

public class SupplyItemTypeAdapter extends BaseGenericAdapter<SupplyItemType> {

	/**
	 * Resolved once in the constructor, so binds don't look up the resource again.
	 */
	private int red;

	private int ui_type;

	public SupplyItemTypeAdapter(Context context, List<SupplyItemType> list, int uitype) {
		super(context, list);
		this.ui_type = uitype;
		red = context.getResources().getColor(R.color.red);

	}

	/**
	 * Default text colour of the title as inflated, kept so that a recycled row that was red can
	 * be turned back to normal.
	 */
	private int fontColor;

	/**
	 * No redraw is requested here, so the new type applies only to rows bound after the call.
	 */
	public void setUiType(int uitype) {
		this.ui_type = uitype;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only newly inflated rows create a holder and read the default colour; recycled rows
		// fetch their holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.widget_supply_type, null);
			viewHolder = new ViewHolder(convertView);
			fontColor = viewHolder.tvTitle.getTextColors().getDefaultColor();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SupplyItemType entity = getItem(position);
		viewHolder.tvTitle.setText(entity.getName());
		// Both branches set text colour and background, because a recycled row keeps whatever it
		// last showed.
		if (entity.isSelect()) {
			viewHolder.tvTitle.setBackgroundResource(R.color.line_color_f6);

			viewHolder.tvTitle.setTextColor(red);
		} else {
			viewHolder.tvTitle.setTextColor(fontColor);
			// A ui_type of 1 gives unselected rows a grey3 background; any other value gives
			// white.
			if (this.ui_type == 1) {
				viewHolder.tvTitle.setBackgroundResource(R.color.grey3);
			} else {
				viewHolder.tvTitle.setBackgroundResource(R.color.white);
			}
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView ivImage;
		TextView tvTitle;

		ViewHolder(View view) {
			this.ivImage = (ImageView) ViewUtil.findViewById(view, R.id.iv_image);
			this.tvTitle = (TextView) ViewUtil.findViewById(view, R.id.tv_title);
		}
	}
}
