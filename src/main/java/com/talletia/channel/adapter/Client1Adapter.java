/*
 * Shows merchant ranking rows through BaseGenericAdapter, whose list and mInflater it uses.
 * getView builds a fresh row on every call. Each row shows the no_1, no_2 or no_3 image for ranks
 * 1 to 3, or the rank over the total set by setSum. It also fills in the monthly and all-time
 * order counts and amounts, and makes the row open ClientActivity for that merchant.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.channel.activity.ClientActivity;
import com.talletia.channel.bean.MerchantRankBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.utils.StringUtil;

import java.util.List;

public class Client1Adapter extends BaseGenericAdapter<MerchantRankBean> {
	private LayoutInflater inflater;
	/**
	 * Shown as "/0" until setSum supplies the total.
	 */
	private String sum="0";
	public Client1Adapter(Context context, List<MerchantRankBean> list) {
		super(context, list);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public class ViewHolder {
		private TextView tv_shop_name_client;//店铺名称
		private ImageView iv_ranking_client;//排名图标
		private LinearLayout ll_ranking_layout_client;//排名布局
		private TextView tv_ranking_client;//排名
		private TextView tv_num_client;//排名总数
		private TextView tv_month_order_client;//本月订单数
		private TextView tv_month_order_num_client;//本月订单金额
		private TextView tv_month_amount_client;//累计订单数
		private TextView tv_order_num_client;//累计订单金额
		private LinearLayout ll_root_my_client;//布局
	}
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// convertView is ignored; a new row and ViewHolder are inflated each time, so no view
		// state carries over between positions.
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.item_my_client_layout1, null);
		holder.tv_shop_name_client = (TextView) convertView.findViewById(R.id.tv_shop_name_client);
		holder.iv_ranking_client = (ImageView) convertView.findViewById(R.id.iv_ranking_client);
		holder.ll_ranking_layout_client = (LinearLayout) convertView.findViewById(R.id.ll_ranking_layout_client);
		holder.tv_ranking_client = (TextView) convertView.findViewById(R.id.tv_ranking_client);
		holder.tv_num_client = (TextView) convertView.findViewById(R.id.tv_num_client);
		holder.tv_order_num_client = (TextView) convertView.findViewById(R.id.tv_order_num_client);
		holder.tv_month_amount_client = (TextView) convertView.findViewById(R.id.tv_month_amount_client);
		holder.tv_month_order_client = (TextView) convertView.findViewById(R.id.tv_month_order_client);
		holder.tv_month_order_num_client = (TextView) convertView.findViewById(R.id.tv_month_order_num_client);
		holder.ll_root_my_client = (LinearLayout) convertView.findViewById(R.id.ll_root_my_client);
		final MerchantRankBean bean=list.get(position);
		int rank=bean.getRank();
		if(rank==1){
			holder.iv_ranking_client.setImageResource(R.mipmap.no_1);
			holder.ll_ranking_layout_client.setVisibility(View.GONE);
			holder.iv_ranking_client.setVisibility(View.VISIBLE);
		}else if(rank==2){
			holder.iv_ranking_client.setImageResource(R.mipmap.no_2);
			holder.ll_ranking_layout_client.setVisibility(View.GONE);
			holder.iv_ranking_client.setVisibility(View.VISIBLE);
		}else if(rank==3){
			holder.iv_ranking_client.setImageResource(R.mipmap.no_3);
			holder.ll_ranking_layout_client.setVisibility(View.GONE);
			holder.iv_ranking_client.setVisibility(View.VISIBLE);
		}else{
			// For example, rank 7 with sum "120" shows "7" and "/120". Only this branch writes the
			// total, so ranks 1 to 3 never show it.
			holder.tv_ranking_client.setText(""+rank);
			holder.tv_num_client.setText("/"+sum);
			holder.ll_ranking_layout_client.setVisibility(View.VISIBLE);
			holder.iv_ranking_client.setVisibility(View.GONE);
		}
		// The two amounts pass through StringUtil.getNumericalValue, while the counts are set as
		// returned. tv_order_num_client carries the all-time order sum, and tv_month_amount_client
		// carries the all-time order count.
		holder.tv_order_num_client.setText(StringUtil.getNumericalValue(bean.getAllTimeOrderSum()));
		holder.tv_month_amount_client.setText(bean.getAllTimeOrderCount());
		holder.tv_month_order_num_client.setText(StringUtil.getNumericalValue(bean.getMonthlyOrderSum()));
		holder.tv_month_order_client.setText(bean.getMonthlyOrderCount());
		holder.tv_shop_name_client.setText(bean.getMerchantName());
		
		// A tap opens ClientActivity with type 2 and this merchant's userId (also as puserId) and name.
		holder.ll_root_my_client.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					Intent intent=new Intent(context, ClientActivity.class);
					intent.putExtra("type",2);
					// Concatenating with "" stores userId as a String extra whatever its type, so
					// ClientActivity must read both userId and puserId as strings.
					intent.putExtra("userId",""+bean.getUserId());
					intent.putExtra("puserId",""+bean.getUserId());
					intent.putExtra("name",bean.getMerchantName());
					context.startActivity(intent);
			}
		});
		return convertView;
	}
	/**
	 * Only stores the value; rows already drawn keep the old total until getView builds them
	 * again.
	 */
	public void setSum(String sum){
		this.sum=sum;
	}
}
