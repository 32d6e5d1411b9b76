/*
 * Lists PreOrderDetail rows showing a logo, a number, a time, a prize, a total and a pay-state
 * label, and opens FinishOrderDetailListActivity when a row is tapped. The list-wide state passed
 * to the constructor controls both the label and the tap. "cancel" forces the cancelled label, and
 * only "unpay" or "pay" let a tap open the detail screen. Row views are cached in a ViewHolder
 * stored as the tag.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.order.FinishOrderDetailListActivity;
import com.solvirio.salesman.domain.PreOrderDetail;
import com.solvirio.salesman.utils.ImageLoaders;

import java.util.List;

public class IncomeAdapter extends BaseGenericAdapter<PreOrderDetail> {

	private String pay_id;
	private String  order_id;
	private String state;
	/**
	 * state must not be null, because both getView and the click handler call equals on it.
	 */
	public IncomeAdapter(Context context, List<PreOrderDetail> list,String state) {
		super(context, list);
		this.state =state;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hold;
		if (convertView == null) {
			hold = new ViewHolder();
			convertView = mInflater.inflate(R.layout.income_item, null);

			hold.ll_income = (LinearLayout) convertView
					.findViewById(R.id.ll_income);
			
			hold.logo_image = (ImageView) convertView
					.findViewById(R.id.logo_image);
			hold.tv_number = (TextView) convertView
					.findViewById(R.id.tv_number);
			hold.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			hold.tv_prize = (TextView) convertView.findViewById(R.id.tv_prize);
			hold.tv_totalPrize = (TextView) convertView
					.findViewById(R.id.tv_totalprize);
			hold.tv_state = (TextView) convertView
					.findViewById(R.id.tv_paystate);
			convertView.setTag(hold);
		} else {
			hold = (ViewHolder) convertView.getTag();
		}

		PreOrderDetail item = list.get(position);

		ImageLoaders.display(context, hold.logo_image, item.getImageUrl(),
				R.drawable.store_default);
		// number, prize, totalPrize and pay_state are each trimmed, so every item needs non-null
		// values for these. The time is shown as is.
		hold.tv_number.setText("No:" + item.getNumber().trim());
		hold.tv_time.setText(item.getTime());
		hold.tv_prize.setText(item.getPrize().trim());

		hold.tv_totalPrize.setText(item.getTotalPrize().trim());
		// These checks run in order, so a list state of "cancel" overrides the row's pay state. A
		// pay_state other than "unpay" or "pay" leaves tv_state empty.
		hold.tv_state.setText("");
		// The label is cleared first because a recycled view would otherwise keep the label of the
		// row it showed before.
		if(item.getPay_state().trim().equals("unpay")){
			hold.tv_state.setText("请求中");
		}
		if(item.getPay_state().trim().equals("pay")){
			hold.tv_state.setText("已付款");
		}
		if(state.equals("cancel")){
			hold.tv_state.setText("已取消");
		}
		// A new listener holding this position is made on each bind, so a recycled row opens the
		// item now at its position.
		hold.ll_income.setOnClickListener(new detailOnclick(position));

		return convertView;
	}

	private class ViewHolder {
		ImageView  logo_image;
		LinearLayout ll_income;
		TextView tv_number, tv_time, tv_prize, tv_state, tv_totalPrize;
	}
	private class detailOnclick implements View.OnClickListener {
        private int pos;
        public detailOnclick(int position) {
                this.pos = position;
        }
        @Override
        public void onClick(View v) {
        	// Example: with state "pay", a tap sends payId from the untrimmed number, orderId,
        	// orderState "income" and state "pay". With "cancel" or any other state the tap does
        	// nothing.
        	if(state.equals("unpay")||state.equals("pay")){
        		context.startActivity(new Intent(context, FinishOrderDetailListActivity.class)
                .putExtra("payId", list.get(pos).getNumber())
                .putExtra("orderId", list.get(pos).getOrder_id())
                .putExtra("orderState", "income")
        		.putExtra("state", state)
                );
        	}
        }
}
}
