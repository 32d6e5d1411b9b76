/*
 * Lists supply goods in a list-style adapter: each row shows name, brand, code, an optional price
 * and a picture loaded with Glide. getView inflates a new row on every call, fills it from the
 * SupplyBean at that position and installs a click listener that opens GoodsDetailActivity with
 * the item's goods and warehouse ids. The context, list and mInflater come from
 * BaseGenericAdapter.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.channel.activity.GoodsDetailActivity;
import com.talletia.channel.bean.SupplyBean;
import com.bumptech.glide.Glide;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.widget.RoundedImageView;

import java.util.List;

/**
 * 供货管理adapter
 *
 */
public class SupplyAdapter extends BaseGenericAdapter<SupplyBean> {

	public SupplyAdapter(Context context, List<SupplyBean> list) {
		super(context, list);
        
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder = new ViewHolder();
		// The row is inflated anew on every call without a parent, and the incoming view is
		// ignored.
		view = mInflater.inflate(R.layout.item_goods_template1, null);
		holder.ll_child = (RelativeLayout) view.findViewById(R.id.ll_child);
		holder.item_pic = (RoundedImageView) view.findViewById(R.id.item_pic);
		holder.txt_itemName = (TextView) view.findViewById(R.id.txt_itemName);
		holder.tv_brand_igt = view.findViewById(R.id.tv_brand_igt);
		holder.description_txt = (TextView) view.findViewById(R.id.description_txt);
		holder.tv_price_igt = view.findViewById(R.id.tv_price_igt);
		holder.ll_price_layout_igt = view.findViewById(R.id.ll_price_layout_igt);

		final SupplyBean bean = list.get(position);
		holder.txt_itemName.setText(bean.getExhibition_name());
        holder.tv_brand_igt.setText(bean.getCommodityBrand());
        holder.description_txt.setText(bean.getJfcode());
        // Only the tag type "1" shows the price. Any other value, null included, makes the price
        // layout INVISIBLE, which keeps its space in the row, unlike GONE.
        if ("1".equals(bean.getTagType())) {
			holder.ll_price_layout_igt.setVisibility(View.VISIBLE);
			holder.tv_price_igt.setText(bean.getA_price());
		} else {
			holder.ll_price_layout_igt.setVisibility(View.INVISIBLE);
		}
		// Line breaks are stripped from the URL first, and bg_error_img is shown if Glide fails to
		// load it.
		Glide.with(context)
				.load(getStrReplace(bean.getImgURL()))
				.error(R.drawable.bg_error_img)
				.into(holder.item_pic);
        holder.ll_child.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, GoodsDetailActivity.class);
				// Concatenating with "" passes the goods id as a String extra, whatever type the
				// getter returns; the warehouse id is passed as returned.
				intent.putExtra("goodsId", ""+bean.getGoodsId());
				intent.putExtra("warehouseId", bean.getWarehouseId());
				context.startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * 去除图片地址中的换行符
	 */
	private String getStrReplace(String imgUrl) {
		return imgUrl.replaceAll("(\\\r\\\n|\\\r|\\\n|\\\n\\\r)", "");
	}

	private class ViewHolder {
		RelativeLayout ll_child;
		RoundedImageView item_pic;
		TextView txt_itemName;
		TextView tv_brand_igt;
		TextView description_txt;
		TextView tv_price_igt;
		LinearLayout ll_price_layout_igt;
	}
	
}
