/*
 * Lists employees with their visit counts and marks one row, the position held in flag, with a
 * tinted background and a checked icon. Tapping a row passes its bean and position to the
 * registered OnItemClickListener. setFlag changes the marked row and redraws the list. getView
 * inflates a new row on every call, so the highlight and texts are always set on a fresh view.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.channel.bean.EmployeeVisitReportBean;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;

import java.util.List;

public class EmployeeAdapter extends BaseGenericAdapter<EmployeeVisitReportBean> {

	public class ViewHolder {
		private TextView tv_name_count;
		private TextView tv_count_count;
		private ImageView iv_flag_count;
		private RelativeLayout rl_root_count;
	}

	/** LayoutInflater */
	private LayoutInflater inflater;
	/**
	 * Position of the marked row; the first row starts marked.
	 */
	private int flag = 0;

	/**
	 * 构造
	 *
	 * @param mContext
	 * @param data
	 */
	public EmployeeAdapter(Context mContext, List<EmployeeVisitReportBean> data) {
		super(mContext, data);
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.item_courier_count_layout, null);
		viewHolder.rl_root_count = (RelativeLayout) convertView.findViewById(R.id.rl_root_count);
		viewHolder.iv_flag_count = (ImageView) convertView.findViewById(R.id.iv_flag_count);
		viewHolder.tv_count_count = (TextView) convertView.findViewById(R.id.tv_count_count);
		viewHolder.tv_name_count = (TextView) convertView.findViewById(R.id.tv_name_count);

		// The mark is chosen by position, so it stays on the same index even if the list content
		// changes.
		if(position == flag)
		{
			viewHolder.rl_root_count.setBackgroundColor(0xfffff0f0);
			viewHolder.iv_flag_count.setImageResource(R.mipmap.icon_pitch_on);
		}else{
			viewHolder.rl_root_count.setBackgroundColor(0xffffffff);
			viewHolder.iv_flag_count.setImageResource(R.mipmap.icon_unselected);
		}

		final EmployeeVisitReportBean bean = list.get(position);

		viewHolder.tv_name_count.setText(bean.getNickname());
		viewHolder.tv_count_count.setText(bean.getNum());

		viewHolder.rl_root_count.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is called without a null check, so setOnItemClickListener must be
				// called before any row can be tapped.
				mOnItemClickListener.onItemClick(bean,position);
			}
		});


		return convertView;
	}

	/**
	 * The whole list is redrawn because getView decides each row's tint and icon from flag.
	 */
	public void setFlag(int flag){
		this.flag = flag;
		notifyDataSetChanged();
	}

	public int getFlag(){
		return flag;
	}




	public interface OnItemClickListener{
		void onItemClick(EmployeeVisitReportBean bean, int position);
	}

	private OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener listener){

		mOnItemClickListener = listener;
	}

}
