/*
 * Shows daily work reports. Each row fills the report texts from a BodyWorkDay, the avatar and
 * nickname from App.user, and the creation time through stampToDate. It also shows a horizontal
 * photo strip whose URLs getPicture parses from the report's JSON picture field. A thumbnail tap
 * is not handled here; it is handed, with the row's URL list and the tapped index, to the
 * MyOnClickListener set through setListener.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.BodyWorkDay;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.utils.JsonUtils;
import com.solvirio.salesman.widget.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkDayAdapter extends BaseGenericAdapter<BodyWorkDay> {
	private LayoutInflater inflater;
	private Context mContext;
	private MyOnClickListener listener;

	/**
	 * Can be set or replaced at any time, because the click handler reads the field only when a
	 * tap happens, so rows already shown pick up the new listener.
	 */
	public void setListener(MyOnClickListener listener) {
		this.listener = listener;
	}

	public WorkDayAdapter(Context context, List<BodyWorkDay> list) {
		super(context, list);
		this.mContext = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	/**
	 * Inflates a fresh row and builds a new inner WorkImgAdapter on every call, so nothing carries
	 * over between items.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.work_day_list_item, null);
		viewHolder.tv_create_name = (TextView) convertView.findViewById(R.id.tv_create_name);
		viewHolder.img_userpic = (RoundedImageView) convertView.findViewById(R.id.img_round);
		viewHolder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
		viewHolder.tv_to_day_work = (TextView) convertView.findViewById(R.id.tv_to_day_work);
		viewHolder.tv_work_performance = (TextView) convertView.findViewById(R.id.tv_work_performance);
		viewHolder.tv_now_task = (TextView) convertView.findViewById(R.id.tv_now_task);
		viewHolder.tv_lead_support = (TextView) convertView.findViewById(R.id.tv_lead_support);
		viewHolder.tv_my_remark = (TextView) convertView.findViewById(R.id.tv_my_remark);
		final BodyWorkDay workDayData = list.get(position);
		viewHolder.tv_to_day_work.setText(workDayData.getWorkDoneToday());
		viewHolder.tv_work_performance.setText(workDayData.getWorkPerformance());
		viewHolder.tv_now_task.setText(workDayData.getUnfinishedWork());
		viewHolder.tv_lead_support.setText(workDayData.getNeedHelp());
		viewHolder.tv_my_remark.setText(workDayData.getRemarks());
		// The avatar and name come from App.user rather than from the report, so every row shows
		// the same ones. A null or empty image URL falls back to R.mipmap.user_img.
		if (App.user.getImage() == null || App.user.getImage().equals("")) {
			viewHolder.img_userpic.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.user_img));
		} else {
			ImageLoader.getInstance().displayImage(App.user.getImage(), viewHolder.img_userpic);
		}
		viewHolder.tv_user_name.setText(App.user.getNickname());
		viewHolder.tv_create_name.setText(stampToDate(workDayData.getCreateTime()));
		viewHolder.rv_layout = (RecyclerView) convertView.findViewById(R.id.rv_layout);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		viewHolder.rv_layout.setLayoutManager(mLayoutManager);
		final WorkImgAdapter adapter = new WorkImgAdapter(mContext,R.layout.work_img_item);
		viewHolder.rv_layout.setAdapter(adapter);
		// Null when the report has no picture text; from here the local list shadows the adapter's
		// data list.
		final List<String> list  = getPicture(workDayData.getPicture());
		adapter.setNewData(list);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Without a listener, thumbnail taps do nothing.
				if (listener!=null){
					listener.onClick(list,position);
				}
			}
		});
		return convertView;
	}

	public class ViewHolder {
		private TextView tv_create_name;
		private RoundedImageView img_userpic;
		private TextView tv_user_name;
		private TextView tv_to_day_work;
		private TextView tv_work_performance;
		private TextView tv_now_task;
		private RecyclerView rv_layout;
		private TextView tv_lead_support;
		private TextView tv_my_remark;
	}

	/**
	 * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the device time zone; for example 0
	 * gives 1970-01-01 00:00:00 under UTC. A new SimpleDateFormat is built per call, so no
	 * formatter state is shared between calls.
	 */
	public static String stampToDate(long lt){
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(lt);
		res = simpleDateFormat.format(date);
		return res;
	}

	/**
	 * Returns null for a null or empty string. Otherwise it returns the List<String> that
	 * JsonUtils.deserialize produces, with a null result replaced by an empty list; for example
	 * ["a.jpg","b.jpg"] gives two URLs.
	 */
	private List<String> getPicture(String item) {
		List<String> newList = null;
		if (item != null && !item.isEmpty()) {
			newList = JsonUtils.deserialize(item, new TypeToken<List<String>>() {
			}.getType());
			if (newList == null)
				newList = new ArrayList<>();
		}
		return newList;
	}
	/**
	 * Receives the tapped row's full URL list and the tapped thumbnail's index within it.
	 */
	public interface MyOnClickListener {
		void onClick(List<String> images, int position);
	}
}
