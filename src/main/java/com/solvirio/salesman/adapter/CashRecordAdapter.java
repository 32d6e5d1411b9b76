/*
 * Binds cash withdrawal records to rows with a bank image, a negative amount, the bank name with
 * the card's last four digits, and a state label with its own time and color. Rows are reused
 * through a Holder kept in the row's tag, and new rows are inflated through
 * LayoutInflater.from(context) instead of the inherited inflater.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.DrawalsRecords;
import com.solvirio.salesman.utils.ImageLoaders;

import java.util.List;

public class CashRecordAdapter extends BaseGenericAdapter<DrawalsRecords>{
	public CashRecordAdapter(Context cxt, List<DrawalsRecords> arraylist ) {
		super(cxt,arraylist);

	}

	@Override
	public View getView(final int position,View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();

			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_cash_records, null);
			holder.card_noc = (TextView)convertView.findViewById(R.id.card_noc);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.money = (TextView)convertView.findViewById(R.id.money);
			holder.time = (TextView)convertView.findViewById(R.id.time);
			holder.status = (TextView)convertView.findViewById(R.id.status);
			convertView.setTag(holder);
		}
		else {
			holder = (Holder)convertView.getTag();
		}

		DrawalsRecords cr = list.get(position);
		ImageLoaders.display(context,holder.img,cr.getImage(),R.drawable.gongshang_bank);
		holder.money.setText("-"+cr.getMoney());
		// Needs at least four characters: "6222021234" shows "1234", while a shorter, empty or
		// null number clears the text.
		if(!TextUtils.isEmpty(cr.getCard_no())&&cr.getCard_no().length()>3) {
			String snum = cr.getCard_no().substring(cr.getCard_no().length() - 4, cr.getCard_no().length());

			holder.card_noc.setText(cr.getBank_name()+"/尾号"+  snum);
		} else {
			holder.card_noc.setText("");
		}


		// getState must be non-null; done shows the completion time, cancel the cancellation time
		// in red, apply the submit time, and any other state sets neither field, so a reused row
		// keeps its previous time and status.
		if(cr.getState().equals("done")) {
			holder.time.setText(cr.getComplete_time());
			holder.status.setText("已完成");
			holder.status.setTextColor(context.getResources().getColor(R.color.font_color_66));
		}else if(cr.getState().equals("cancel")) {
			holder.time.setText(cr.getCancel_time());
			holder.status.setText("已取消");
			holder.status.setTextColor(context.getResources().getColor(R.color.red));
		}else if(cr.getState().equals("apply")) {
			holder.time.setText(cr.getSubmit_time());
			holder.status.setTextColor(context.getResources().getColor(R.color.font_color_66));
			holder.status.setText("申请中");
		}

		return convertView;
	}

	class Holder {
		TextView card_noc,money,time,status;
		ImageView img;
	}

}
