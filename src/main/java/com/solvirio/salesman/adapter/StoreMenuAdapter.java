/*
 * Shows each dish of one category with its picture, name, price and a listed-or-withdrawn label,
 * and makes a tap open the editing screen for that dish within the category passed to the
 * constructor.
 */
package com.solvirio.salesman.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilor.waimai_businesss.activity.menu.StoreMenuDetailsActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.MenuBean;
import com.solvirio.salesman.utils.ImageLoaders;

import java.util.List;

/**
 * The dishes of one menu category in the older menu screens; a row opens the dish for editing
 * (StoreMenuDetailsActivity, extras id and typeId).
 */
public class StoreMenuAdapter extends BaseGenericAdapter<MenuBean> {
	private final String typeId;
	private final Activity activity;

	public StoreMenuAdapter(Context context, List<MenuBean> list, String typeId, Activity activity) {
		super(context, list);
		this.typeId = typeId;
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_store_menu, parent, false);
		}
		// Held final for the click listener below; only a display value of exactly "Y" labels it
		// 上架中, and any other value, null included, 已下架.
		final MenuBean bean = list.get(position);
		ImageLoaders.display(context, (ImageView) convertView.findViewById(R.id.iv_menuImg), bean.getImage(), R.drawable.bg_error_img);
		((TextView) convertView.findViewById(R.id.tv_menuName)).setText(bean.getName());
		((TextView) convertView.findViewById(R.id.tv_menuPrice)).setText("¥" + bean.getPrice());
		((TextView) convertView.findViewById(R.id.tv_menuStatus)).setText("Y".equals(bean.getDisplay()) ? "上架中" : "已下架");
		// Replaced on each bind, so a reused row opens the dish it now shows; the screen is
		// started from the stored activity with the dish id and the adapter's typeId.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, StoreMenuDetailsActivity.class)
						.putExtra("id", bean.getId()).putExtra("typeId", typeId));
			}
		});
		return convertView;
	}
}
