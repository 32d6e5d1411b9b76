/*
 * Shows at most five line items of one order as rows of name, quantity and price. Row views are
 * reused through a ViewHolder kept in each view's tag. Every row opens DetailActivity for the same
 * order id that was passed to the constructor.
 */
package com.drarilor.business.supplierlist;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvirio.salesman.R;

import java.util.List;

public class ItemAdaper extends BaseAdapter {

	Context context;
	List<ItemDetailModle2> data;
	private long orderId;
	public ItemAdaper(Context applicationContex, List<ItemDetailModle2> list,long orderId) {
		this.context = applicationContex;
		this.data=list;
		this.orderId=orderId;
	}

	@Override
	public int getCount() {
		// Caps the row count at five: a list of 8 items shows 5 rows, a list of 3 shows 3, and an
		// empty list shows none.
		return data.size()<5?data.size():5;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_supplierorder, null);
			// The holder is attached as the tag so that recycled views can skip the findViewById
			// lookups below.
			convertView.setTag(vHolder);
			
			vHolder.goodsName=(TextView)convertView.findViewById(R.id.goodsName);
			vHolder.goodsNumber=(TextView)convertView.findViewById(R.id.goodsNumber);
			vHolder.goodsPrice=(TextView)convertView.findViewById(R.id.goodsPrice);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		ItemDetailModle2 orderModel = data.get(position);
		
		
		if (!TextUtils.isEmpty(orderModel.getGoodsName())) {
			vHolder.goodsName.setText(orderModel.getGoodsName());
		} else {
			vHolder.goodsName.setText("");
		}
		
		// With unit "kg" and a count of 3 this reads "x3kg"; without a unit it reads only "x3".
		if (!TextUtils.isEmpty(orderModel.getGoodsUnit())) {
			vHolder.goodsNumber.setText("x"+orderModel.getGoodsNum() +orderModel.getGoodsUnit()); 
		}else{
			vHolder.goodsNumber.setText("x"+orderModel.getGoodsNum());
		}
		
		if (!TextUtils.isEmpty(orderModel.getPrice())) {
			vHolder.goodsPrice.setText("¥"+orderModel.getPrice());
		} else {
			vHolder.goodsPrice.setText("");
		}
		// The listener ignores position: every row starts DetailActivity with the adapter's
		// orderId, as a long under "id".
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(context, DetailActivity.class);
				intent.putExtra("id", orderId);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		private TextView goodsName;// 商品名
		private TextView goodsNumber;// 商品数目
		private TextView goodsPrice;// 商品单价
	}

}
