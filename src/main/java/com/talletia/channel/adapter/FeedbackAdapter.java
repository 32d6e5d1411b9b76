/*
 * Shows feedback entries as list rows with the creation time, the feedback type and optional
 * subtype, the content, and a status label. Rows are recycled through a ViewHolder stored in the
 * view's tag. A tap on a row reports its position to the listener set with setFClickListener.
 * getdataString is a separate helper that formats an epoch time in milliseconds as a date-time
 * string.
 */
package com.talletia.channel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.bean.LWenTiFListBean;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 反馈列表
 */
public class FeedbackAdapter extends BaseGenericAdapter<LWenTiFListBean> {

	/** LayoutInflater */
	private LayoutInflater inflater;
	/** 点击监听事件 **/
	private OnItemFClickListener onItemFClickListener;
	public class ViewHolder {
		private TextView tv_message_name;
		private TextView tv_message_time,zhuangRid;
		private TextView tv_message_state;
		private TextView tv_refruse_state;
		private LinearLayout ll_open_list_item;
	}

	/**
	 * 构造
	 * 
	 * @param mContext
	 * @param data
	 */
	public FeedbackAdapter(Context mContext, List<LWenTiFListBean> data) {
		super(mContext, data);
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated only when there is no view to recycle. Otherwise the holder from the
		// tag is reused, and the values below overwrite what the row showed before.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.open_history_list_item, null);
			viewHolder.ll_open_list_item = (LinearLayout) convertView.findViewById(R.id.ll_open_list_item);
			viewHolder.tv_message_name = (TextView) convertView.findViewById(R.id.tv_message_name);
			viewHolder.tv_message_time = (TextView) convertView.findViewById(R.id.tv_message_time);
			viewHolder.zhuangRid = (TextView) convertView.findViewById(R.id.zhuangRid);
			viewHolder.tv_message_state = (TextView) convertView.findViewById(R.id.tv_message_state);

			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final LWenTiFListBean ob = list.get(position);
			// The listener is called without a null check, so setFClickListener must be called
			// before any row can be tapped.
			viewHolder.ll_open_list_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemFClickListener.itemOnclick(position);
				}
			});
			viewHolder.tv_message_time.setText(ob.getCreatedTime());
			// The subtype is appended after a dash only when it is non-empty. Type A with subtype
			// B gives 反馈类型:A-B; with no subtype the text is just 反馈类型:A.
			if (!TextUtils.isEmpty(ob.getSubtypeName())){
				viewHolder.tv_message_name.setText("反馈类型:"+ob.getTypeName()+"-"+ob.getSubtypeName());
			}else {
				viewHolder.tv_message_name.setText("反馈类型:"+ob.getTypeName());
			}

			viewHolder.tv_message_state.setText("内容："+ob.getContent());

			// The status is turned into a string and matched against 1 to 6, which map to labels
			// running from 未受理 to 已关闭. For any other status the label is not set, so a recycled
			// row keeps its earlier text.
			String t = ob.getStatus()+"";

			if ("1".equals(t)){
				viewHolder.zhuangRid.setText("未受理");
			}else if("2".equals(t)){
				viewHolder.zhuangRid.setText("已受理");
			}else if ("3".equals(t)){
				viewHolder.zhuangRid.setText("已处理");
			}else if ("4".equals(t)){
				viewHolder.zhuangRid.setText("客户已确认");
			}else if ("5".equals(t)){
				viewHolder.zhuangRid.setText(" 已评价");
			}else if ("6".equals(t)){
				viewHolder.zhuangRid.setText("已关闭");
			}

		return convertView;
	}

	/**
	 * Formats epoch milliseconds as yyyy-MM-dd, two spaces, then 24-hour HH:mm:ss, using the
	 * device's default time zone.
	 */
	public String getdataString(long time){
		Date data = new Date(time);
		@SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		return sdf.format(data);
	}

	public interface OnItemFClickListener{	/**定义点击事件，并在实例化的时候获取**/
		void itemOnclick(int position);
	}

	public void setFClickListener(OnItemFClickListener onItemFClickListener) {
		this.onItemFClickListener = onItemFClickListener;

	}
}
