/*
 * Renders channel rank rows through BaseGenericAdapter, which supplies the list and mInflater used
 * here. getView inflates item_channel_rank only for a new view, caches its widgets in a ViewHolder
 * stored as the view's tag, then fills in the name and the new, total and active merchant counts.
 * Ranks 1 to 3 show the no_1, no_2 or no_3 image in place of the numeric rank. refreshView swaps
 * in a new list and redraws.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.channel.bean.ChannelRankChildrenBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 渠道的排名
 */

public class ChannelRankAdapter extends BaseGenericAdapter<ChannelRankChildrenBean> {

	public ChannelRankAdapter(Context context, List<ChannelRankChildrenBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh view is inflated and tagged. A recycled view already carries its
		// ViewHolder, so the else branch just reads it back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_channel_rank, null);

			holder.channel_children_name_tv = (TextView) convertView.findViewById(R.id.channel_children_name_tv);
			holder.all_add_merchant_num_tv = (TextView) convertView.findViewById(R.id.all_add_merchant_num_tv);
			holder.all_merchant_num_tv = (TextView) convertView.findViewById(R.id.all_merchant_num_tv);
			holder.this_time_merchant_num_tv = (TextView) convertView.findViewById(R.id.this_time_merchant_num_tv);
			holder.cover_tv = (TextView) convertView.findViewById(R.id.cover_tv);
			holder.iv_img_icr = (ImageView) convertView.findViewById(R.id.iv_img_icr);

			holder.ll_root_item_channel_rank = (LinearLayout) convertView.findViewById(R.id.ll_root_item_channel_rank);
			holder.rl_rank_iar = (RelativeLayout) convertView.findViewById(R.id.rl_rank_iar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ChannelRankChildrenBean hm = list.get(position);
		holder.channel_children_name_tv.setText(hm.getName());
		holder.all_add_merchant_num_tv.setText(hm.getNewMerchant());
		holder.all_merchant_num_tv.setText(hm.getMerchant());
		holder.this_time_merchant_num_tv.setText(hm.getActiveMerchant());
		// getRank must hold a decimal integer string, because Integer.valueOf throws
		// NumberFormatException otherwise. The same string is reused as display text for ranks
		// past 3.
		int rank=Integer.valueOf(hm.getRank());
		// Each branch sets both visibilities because a recycled row may still show a previous
		// rank's state. For example, a view last used for rank 7 shows rl_rank_iar, so binding
		// rank 2 must hide it and show the no_2 image.
		if(rank==1){
			holder.rl_rank_iar.setVisibility(View.GONE);
			holder.iv_img_icr.setVisibility(View.VISIBLE);
			holder.iv_img_icr.setImageResource(R.mipmap.no_1);
		}else if(rank==2){
			holder.rl_rank_iar.setVisibility(View.GONE);
			holder.iv_img_icr.setVisibility(View.VISIBLE);
			holder.iv_img_icr.setImageResource(R.mipmap.no_2);
		}else if(rank==3){
			holder.rl_rank_iar.setVisibility(View.GONE);
			holder.iv_img_icr.setVisibility(View.VISIBLE);
			holder.iv_img_icr.setImageResource(R.mipmap.no_3);
		}else{
			holder.rl_rank_iar.setVisibility(View.VISIBLE);
			holder.iv_img_icr.setVisibility(View.GONE);
			holder.cover_tv.setText(hm.getRank());
		}

		holder.ll_root_item_channel_rank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		return convertView;
	}

	private class ViewHolder {

		TextView channel_children_name_tv; // 渠道名
		TextView all_add_merchant_num_tv; // 新增商户数
		TextView all_merchant_num_tv; // 所有商户
		TextView this_time_merchant_num_tv; // 本月活跃商户数
		TextView cover_tv; // 数字
		ImageView iv_img_icr; // 排名的图片

		LinearLayout ll_root_item_channel_rank; // 最外层布局
		RelativeLayout rl_rank_iar;
	}

	/**
	 * Assigns the passed list itself rather than a copy, so later changes to that ArrayList appear
	 * on the next redraw.
	 */
	public void refreshView(ArrayList<ChannelRankChildrenBean> rankChildrenBeen) {
		list = rankChildrenBeen;
		notifyDataSetChanged();
	}
}
