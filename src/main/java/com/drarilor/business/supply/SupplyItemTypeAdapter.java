/*
 * Renders a list of item categories as text rows, highlighting the selected one. Each row shows
 * the entry's name; a selected entry gets red text on a light background, while unselected entries
 * get the row's original text color on a background chosen by ui_type, grey for 1 and white
 * otherwise.
 */
package com.drarilor.business.supply;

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
	 * Default text color of the inflated row, captured on first inflation and used to restore
	 * unselected rows.
	 */
	private int fontColor;
	private int red;
	private int ui_type;

	/**
	 * Changes the unselected background for rows drawn after this call.
	 */
	public void setUiType(int ui_type) {
		this.ui_type = ui_type;
	}

	public SupplyItemTypeAdapter(Context context, List<SupplyItemType> list, int ui_type) {
		super(context, list);
		this.ui_type = ui_type;
		// Resolved once here so each getView call avoids a resource lookup.
		this.red = context.getResources().getColor(R.color.red);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.widget_supply_type, null);
			holder = new ViewHolder(convertView);
			// Read before any color is set, so it holds the layout's own color; later inflations
			// read the same value.
			fontColor = holder.tvTitle.getTextColors().getDefaultColor();
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		SupplyItemType entity = getItem(position);
		holder.tvTitle.setText(entity.getName());
		// Both branches set text color and background because recycled rows may carry the other
		// state's styling.
		if (entity.isSelect()) {
			holder.tvTitle.setBackgroundResource(R.color.line_color_f6);
			holder.tvTitle.setTextColor(red);
		} else {
			holder.tvTitle.setTextColor(fontColor);
			if (ui_type == 1) {
				holder.tvTitle.setBackgroundResource(R.color.grey3);
			} else {
				holder.tvTitle.setBackgroundResource(R.color.white);
			}
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView ivImage;
		TextView tvTitle;

		ViewHolder(View view) {
			ivImage = (ImageView) ViewUtil.findViewById(view, R.id.iv_image);
			tvTitle = (TextView) ViewUtil.findViewById(view, R.id.tv_title);

		}
	}
}
