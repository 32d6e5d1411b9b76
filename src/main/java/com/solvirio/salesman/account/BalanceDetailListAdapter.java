/*
 * Renders the mixed balance list, where each item reports type 0 for a month title or type 1 for
 * an entry. getView inflates a layout and caches a view holder per type, so headers and entries
 * are recycled separately. Tapping an entry row opens the income detail screen, passing the entry
 * as a serializable extra along with an intoFlag of 1.
 */
package com.solvirio.salesman.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarilor.business.base.ItemTypeModel;
import com.drarilor.business.store.IncomeDetailActivity;
import com.drarilor.waimai_business.bean.BalanceDetailBean;
import com.drarilor.waimai_business.bean.BalanceDetailTitleBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

public class BalanceDetailListAdapter extends BaseGenericAdapter<ItemTypeModel> {

	public BalanceDetailListAdapter(Context context,
			List<ItemTypeModel> list) {
		super(context, list);
	}

	@Override
	public int getItemViewType(int position) {
		// The item type also selects the recycle pool, so it must lie in the range 0 to 1 to fit
		// the count of two below.
		return list.get(position).getItemType();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		final ItemTypeModel itm = list.get(position);
		if (itm.getItemType() == 0) {
			BalanceDetailTitleViewHolder bdtvh = null;
			// A null convertView means a fresh row. Otherwise the recycled view came from the same
			// type's pool, so its tag is the matching holder.
			if (null == convertView) {
				convertView = mInflater.inflate(
						R.layout.adapter_item_date_title_layout, null);
				bdtvh = new BalanceDetailTitleViewHolder();
				bdtvh.adapter_item_title_date_tv = (TextView) convertView
						.findViewById(R.id.adapter_item_title_date_tv);
				convertView.setTag(bdtvh);
			} else {
				bdtvh = (BalanceDetailTitleViewHolder) convertView.getTag();
			}

			BalanceDetailTitleBean bdtb = (BalanceDetailTitleBean) itm;
			bdtvh.adapter_item_title_date_tv.setText(bdtb.getDate());
		} else if (itm.getItemType() == 1) {
			BalanceDetailViewHolder bdvh = null;
			if (null == convertView) {
				convertView = mInflater.inflate(
						R.layout.adapter_balance_detail_list_layout, null);
				bdvh = new BalanceDetailViewHolder();
				bdvh.balance_detail_list_option = (TextView) convertView
						.findViewById(R.id.balance_detail_list_option);

				bdvh.balance_detail_list_time = (TextView) convertView
						.findViewById(R.id.balance_detail_list_time);

				bdvh.balance_detail_list_balance = (TextView) convertView
						.findViewById(R.id.balance_detail_list_balance);

				bdvh.balance_detail_money = (TextView) convertView
						.findViewById(R.id.balance_detail_money);

				convertView.setTag(bdvh);
			} else {
				bdvh = (BalanceDetailViewHolder) convertView.getTag();
			}

			final BalanceDetailBean bdb = (BalanceDetailBean) itm;
			bdvh.balance_detail_list_option.setText(bdb.getType());
			bdvh.balance_detail_list_time.setText(bdb.getTime());
			// Shows the balance after this entry behind a fixed label; the entry's own amount is
			// shown from getMoney on the next line.
			bdvh.balance_detail_list_balance.setText("余额："+ bdb.getPostMoney());
			bdvh.balance_detail_money.setText(bdb.getMoney());

			// The listener is set on every bind so that it captures this position's bean and
			// replaces any listener left on a recycled view.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							IncomeDetailActivity.class);
					intent.putExtra("intoFlag", 1);
					Bundle bundle = new Bundle();
					bundle.putSerializable("balanceDetail",
							bdb);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		}

		return convertView;

	}

	class BalanceDetailViewHolder {
		TextView balance_detail_list_option;
		TextView balance_detail_list_time;
		TextView balance_detail_list_balance;
		TextView balance_detail_money;
	}

	class BalanceDetailTitleViewHolder {
		TextView adapter_item_title_date_tv;
	}
}
