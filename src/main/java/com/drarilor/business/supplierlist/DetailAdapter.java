/*
 * Binds each goods line of an order to a list row showing name, price, and quantity with unit.
 * Rows are reused through a ViewHolder kept in each view's tag. DetailActivity creates this
 * adapter from the order's goods list.
 */
package com.drarilor.business.supplierlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

public class DetailAdapter extends BaseGenericAdapter<ItemDetailModle2> {
	public DetailAdapter(Context context, List<ItemDetailModle2> list) {
		super(context, list);
	}

	@Override
	
	public View getView(final int position, View convertView, final ViewGroup viewGroup) {
		ViewHolder vHolder;
		// New rows are inflated and tagged once, while recycled rows reuse their holder. Every
		// field is overwritten below so that no values from a previous item remain.
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_detail, null);
			convertView.setTag(vHolder);

			vHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
			vHolder.goodsNum = (TextView) convertView.findViewById(R.id.goodsNum);
			vHolder.price = (TextView) convertView.findViewById(R.id.price);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		ItemDetailModle2 bean = list.get(position);

		if (!TextUtils.isEmpty(bean.getGoodsName())) {
			vHolder.goodsName.setText(bean.getGoodsName());
		} else {
			vHolder.goodsName.setText("");
		}
		// The price gets a yuan sign only when it is non-empty.
		if (!TextUtils.isEmpty(bean.getPrice())) {
			vHolder.price.setText("¥" + bean.getPrice());
		} else {
			vHolder.price.setText("");
		}
		// The quantity is prefixed with x and followed by the unit when one is present. For
		// example, 3 and kg give x3kg, and 3 with no unit gives x3.
		if (!TextUtils.isEmpty(bean.getGoodsUnit())) {
			vHolder.goodsNum.setText("x" + bean.getGoodsNum() + bean.getGoodsUnit());
		} else {
			vHolder.goodsNum.setText("x" + bean.getGoodsNum());
		}

		return convertView;
	}

	class ViewHolder {
		private TextView goodsName, goodsNum, price;
	}
}
