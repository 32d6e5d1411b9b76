/*
 * Binds store entries to rows showing logo, name, bidding amount, open state, promotion badge,
 * comment score as text and as stars, purchase count, category and formatted delivery time. Rows
 * are reused through a ViewHolder held in the row's tag, so every field is rewritten on each bind.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.IndexStore;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.widget.Tools;

import java.util.List;

public class BiddingListAdapter extends BaseGenericAdapter<IndexStore>{

	public BiddingListAdapter(Context context, List<IndexStore> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.bidding_list_item, null);
			holder.store_img = (ImageView) convertView.findViewById(R.id.store_img);
			holder.store_title = (TextView) convertView.findViewById(R.id.store_title);
			holder.store_extend = (TextView) convertView.findViewById(R.id.store_extend);
			holder.store_score_num = (TextView) convertView.findViewById(R.id.store_score_num);
			holder.store_count = (TextView) convertView.findViewById(R.id.store_count);
			holder.store_state = (TextView) convertView.findViewById(R.id.store_state);
			holder.store_time = (TextView) convertView.findViewById(R.id.store_time);
			holder.store_type = (TextView) convertView.findViewById(R.id.store_type);
			holder.store_score_rating = (RatingBar) convertView.findViewById(R.id.store_score_rating);
			holder.tv_promotion = (TextView) convertView.findViewById(R.id.tv_promotion);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// getStatus, getPromotion, getBidding_money, getComment_score and getBuy_count must return
		// non-null values, since equals or toString is called on each.
		IndexStore store = list.get(position);
		holder.store_title.setText(store.getTitle());
		holder.store_extend.setText("¥"+store.getBidding_money().toString()+"元");
		// Only an exact "Y" shows the open label; any other value, including "y", shows the
		// resting label.
		if (store.getStatus().equals("Y")){
			holder.store_state.setText("营业中");
		}else {
			holder.store_state.setText("休息");
		}

		// Both branches set the visibility because a recycled row may still show the badge left by
		// its previous store.
		if (store.getPromotion().equals("Y")){
			holder.tv_promotion.setVisibility(View.VISIBLE);
		}else {
			holder.tv_promotion.setVisibility(View.GONE);
		}

		holder.store_score_num.setText(store.getComment_score().toString()+"分");
		// The same score feeds the RatingBar, which draws it as filled stars.
		holder.store_score_rating.setRating(store.getComment_score());
		holder.store_count.setText(store.getBuy_count().toString());
		// Appending "" turns a null category into the text "null" instead of passing null to
		// setText.
		holder.store_type.setText(store.getCategory_name()+"");
		holder.store_time.setText(Tools.formatDate(store.getDelivery_time()));
		ImageLoaders.display(context,holder.store_img,store.getLogo_url());

		return convertView;
	}


	private class ViewHolder {
		ImageView store_img;
		TextView store_title;
		TextView store_extend;
		TextView store_score_num;
		TextView store_count;
		TextView store_state;
		TextView store_type;
		TextView store_time;
        RatingBar store_score_rating;
		TextView tv_promotion;
	}
}
