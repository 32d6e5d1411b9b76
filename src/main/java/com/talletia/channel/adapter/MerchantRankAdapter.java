/*
 * Displays a merchant ranking in which each row shows the merchant name, a rank marker, and
 * all-time and monthly order sums and counts; tapping a row opens that merchant's report screen.
 * The top three ranks get a medal image. Other ranks show their number over the total held in
 * merchantCount, which the caller sets apart from the list. refreshView replaces the list and
 * redraws, while the count setters do not redraw on their own.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.channel.activity.MerchantReportActivity;
import com.talletia.channel.bean.MerchantRankBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.ArrayList;
import java.util.List;

public class MerchantRankAdapter extends BaseGenericAdapter<MerchantRankBean> {

	int merchantNum ;
	/**
	 * Total number of ranked merchants, shown as the denominator after non-medal ranks; set it
	 * before the list is shown or refreshed, since changing it alone does not redraw.
	 */
	int merchantCount ;
	public MerchantRankAdapter(Context context, List<MerchantRankBean> list) {
		super(context, list);
	}

	public int getMerchantCount() {
		return merchantCount;
	}

	public int getMerchantNum() {
		return merchantNum;
	}

	public void setMerchantNum(int merchantNum) {
		this.merchantNum = merchantNum;
	}

	public void setMerchantCount(int merchantCount) {
		this.merchantCount = merchantCount;
	}

	@Override
	public View getView(int position, View conVertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (conVertView == null) {
			holder = new ViewHolder();
			conVertView = mInflater.inflate(R.layout.item_merchant_rank, null);
			holder.merchant_rank_img_ll = (ImageView) conVertView.findViewById(R.id.merchant_rank_img_ll);
			holder.rank_num_tv = (TextView) conVertView.findViewById(R.id.rank_num_tv);
			holder.merchant_children_name_tv = (TextView) conVertView.findViewById(R.id.merchant_children_name_tv);
			holder.allTimeOrderSum_num_tv = (TextView) conVertView.findViewById(R.id.allTimeOrderSum_num_tv);
			holder.monthlyOrderSum_num_tv = (TextView) conVertView.findViewById(R.id.monthlyOrderSum_num_tv);
			holder.allTimeOrderCount_num_tv = (TextView) conVertView.findViewById(R.id.allTimeOrderCount_num_tv);
			holder.monthlyOrderCount_num_tv = (TextView) conVertView.findViewById(R.id.monthlyOrderCount_num_tv);
			holder.cover_tv = (TextView) conVertView.findViewById(R.id.cover_tv);
			holder.ll_item_root_mr = (LinearLayout) conVertView.findViewById(R.id.ll_item_root_mr);
			holder.rl_rank_imr = (RelativeLayout) conVertView.findViewById(R.id.rl_rank_imr);
			conVertView.setTag(holder);
		} else {
			holder = (ViewHolder) conVertView.getTag();
		}
		final MerchantRankBean hm = list.get(position);
		holder.merchant_children_name_tv.setText(hm.getMerchantName());
		// Each branch sets the visibility of both the medal image and the numeric rank layout,
		// because a recycled row may be showing the other one. For example, rank 2 shows the
		// second medal and hides the number, while rank 7 with merchantCount 40 hides the image
		// and shows "7" and "/40".
		switch (hm.getRank()) {
		case 1:
			holder.merchant_rank_img_ll.setVisibility(View.VISIBLE);
			holder.rl_rank_imr.setVisibility(View.GONE);
			holder.merchant_rank_img_ll.setImageResource(R.mipmap.no_1);
			break;
		case 2:
			holder.merchant_rank_img_ll.setVisibility(View.VISIBLE);
			holder.rl_rank_imr.setVisibility(View.GONE);
			holder.merchant_rank_img_ll.setImageResource(R.mipmap.no_2);
			break;
		case 3:
			holder.merchant_rank_img_ll.setVisibility(View.VISIBLE);
			holder.rl_rank_imr.setVisibility(View.GONE);
			holder.merchant_rank_img_ll.setImageResource(R.mipmap.no_3);
			break;
		default:
			holder.merchant_rank_img_ll.setVisibility(View.GONE);
			holder.rl_rank_imr.setVisibility(View.VISIBLE);
			holder.rank_num_tv.setText("" + hm.getRank());
			holder.cover_tv.setText("/" + getMerchantCount());
			break;

		}
		holder.allTimeOrderSum_num_tv.setText(hm.getAllTimeOrderSum());
		holder.allTimeOrderCount_num_tv.setText(hm.getAllTimeOrderCount());
		holder.monthlyOrderSum_num_tv.setText(hm.getMonthlyOrderSum());
		holder.monthlyOrderCount_num_tv.setText(hm.getMonthlyOrderCount());

		// The listener is rebuilt on each bind so it captures this row's bean; the user id goes to
		// MerchantReportActivity as a String extra under the key userId.
		holder.ll_item_root_mr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MerchantReportActivity.class);
				intent.putExtra("userId", "" + hm.getUserId());
				context.startActivity(intent);
			}
		});
		return conVertView;
	}

	/**
	 * Replaces the held list and notifies observers; merchantCount keeps its value, so callers
	 * update it separately if the total changed.
	 */
	public void refreshView(ArrayList<MerchantRankBean> newList) {
		this.list = newList;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		ImageView merchant_rank_img_ll;
		TextView rank_num_tv;
		TextView merchant_children_name_tv;
		TextView allTimeOrderSum_num_tv;
		TextView monthlyOrderSum_num_tv;
		TextView allTimeOrderCount_num_tv;
		TextView monthlyOrderCount_num_tv;
		TextView cover_tv;
		LinearLayout ll_item_root_mr;
		RelativeLayout rl_rank_imr;
	}
}
