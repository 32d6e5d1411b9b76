/*
 * Binds order records to rows showing the customer, contact details, total price, times, a line of
 * ordered menu items and a shortened order number, and builds a titled dialog on request. getView
 * reuses rows through a ViewHolder kept in the row's tag. Rows read this class's own list field,
 * which the constructor points at the same list the base class receives. createWheelViewDialog
 * only builds the dialog; showing it is left to the caller.
 */
package com.solvirio.salesman.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.OrderBean;

import java.util.List;

public class BackOrderAdapter extends BaseGenericAdapter<OrderBean> {
	/**
	 * Declared here, so list inside this class means this field rather than the inherited one; the
	 * constructor points both at the same list object.
	 */
	List<OrderBean> list = null;
	public BackOrderAdapter(Context context, List<OrderBean> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.backorder_items, null);
			holder.txtusername = (TextView) convertView
					.findViewById(R.id.txtusername);
			holder.txtmobile = (TextView) convertView.findViewById(R.id.txtmobile);
			holder.txtaddress = (TextView) convertView.findViewById(R.id.txtaddress);
			holder.txttotalPice = (TextView) convertView.findViewById(R.id.txttotalPice);
			holder.txt_productname = (TextView) convertView.findViewById(R.id.txt_productname);
			holder.txtdowntime = (TextView) convertView.findViewById(R.id.txtdowntime);
			holder.txttime_remark = (TextView) convertView.findViewById(R.id.txttime_remark);
			holder.txtorder_num = (TextView) convertView.findViewById(R.id.txtorder_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtusername.setText(list.get(position).getCustomer_name());
		holder.txtmobile.setText(list.get(position).getMobile());
		holder.txtaddress.setText(list.get(position).getAddress());
		holder.txttotalPice.setText("¥"+list.get(position).getAll_total_price());
		holder.txtdowntime.setText(list.get(position).getAccess_datetime());
		holder.txttime_remark.setText(list.get(position).getTime_remark());

		// getMenus must not be null; each item adds its name, a yen price, "x" and its quantity
		// plus padding, so name Rice, price 12, quantity 2 gives "Rice   ¥12x2" followed by eight
		// spaces.
		StringBuffer sb=new StringBuffer();
		for (int i=0;i<list.get(position).getMenus().size();i++){
			sb.append(list.get(position).getMenus().get(i).getMenu_name()+"   ¥"
					+list.get(position).getMenus().get(i).getPrice()+"x"+list.get(position).getMenus().get(i).getQuantity()+"        ");
		}
		holder.txt_productname.setText(sb.toString());
		// Drops the first eight characters: "ABCDEFGH1234" shows "1234", an eight-character number
		// shows an empty string, and a null or shorter number is cleared as well.
		if (list.get(position).getOrder_num()!=null&&list.get(position).getOrder_num().length()>=8){
			String str=list.get(position).getOrder_num().substring(8);
			holder.txtorder_num.setText(str);
		} else {
			holder.txtorder_num.setText("");
		}
		return convertView;
	}

	Dialog wheelViewDialog;

	public Dialog createWheelViewDialog() {
		final Dialog dialog;

		// Built with the Dialog style and no title bar; the layout's txt_title receives the
		// salesman-list heading.
		dialog = new Dialog(context, R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = View.inflate(context, R.layout.order_send_op_dialog, null);
		((TextView)view.findViewById(R.id.txt_title)).setText("业务员列表");
		dialog.setContentView(view);

		return dialog;
	}

	private class ViewHolder {
		TextView txt_productname;
		TextView txttime_remark;
		TextView txtaddress;
		TextView txtmobile;
		TextView txttotalPice;
		TextView txtdowntime;
		TextView txtusername;
		TextView txtorder_num;
	}
}
