/*
 * Binds a list of NewsModle items to list rows, each showing a title, a remark, a date, a time and
 * an optional image whose height is computed once from the screen width and then reused for every
 * row. Tapping a row records an analytics event and opens a web activity with that item's title
 * and body URL. The overloaded notifyDataSetChanged puts incoming items that are not already
 * present at the front of the list, then refreshes the rows.
 */
package com.drarilor.business.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.channel.activity.MsgWebActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.utils.ImageLoaders;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 程序名称：消息列表
 */	
public class NewsAdapter extends  BaseGenericAdapter<NewsModle>{
	
	/**
	 * Layout params taken from the first image view that shows a picture. After height is set, the
	 * same object is applied to the image in every later row.
	 */
	private ViewGroup.LayoutParams params;
	//记录图片的高
	private int height = 0;

	public NewsAdapter(Context context, List<NewsModle> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		
		ViewHolder viewHolder;
		// Rows are recycled through the ViewHolder stored as the view's tag, but the child views
		// are still looked up again on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_news, null);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.reTime = (TextView) convertView.findViewById(R.id.reTime);
		viewHolder.title = (TextView) convertView.findViewById(com.openxu.cview.R.id.title);
		viewHolder.remark = (TextView) convertView.findViewById(R.id.remark);
		viewHolder.reDate = (TextView) convertView.findViewById(R.id.reDate);
		viewHolder.titleImgUrl = (ImageView) convertView.findViewById(R.id.titleImgUrl);
		viewHolder.titleImgUrl.setTag(Integer.valueOf(position));

		// 数据的设置
		NewsModle modle = list.get(position);
		// A row with an empty or null image URL hides the image with GONE, so it takes no space,
		// and the shared params are not touched.
		if(!TextUtils.isEmpty(modle.getTitleImgUrl())){
			ImageLoaders.display(context, viewHolder.titleImgUrl, modle.getTitleImgUrl(), R.drawable.icon_loading_def);
			// 第一次去获取高度和宽度
			if (height == 0) {
				params = viewHolder.titleImgUrl.getLayoutParams();
				// The context must be an Activity, because this cast throws otherwise.
				int widthf = ((Activity)context) .getWindowManager().getDefaultDisplay().getWidth();
				// The image keeps a 55% aspect ratio of the width less 75 px, using integer math.
				// For example, a width of 1080 gives (1080-75)*55/100 = 55275/100 = 552.
				height =  (widthf-75) * 55 / 100;
				params.height = height;
			}
			viewHolder.titleImgUrl.setLayoutParams(params);
			viewHolder.titleImgUrl.setVisibility(View.VISIBLE);
		}else{
			viewHolder.titleImgUrl.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(modle.getReTime())){
			viewHolder.reTime.setText(""+modle.getReTime());
		}else{
			viewHolder.reTime.setText("");
		}
		if(!TextUtils.isEmpty(modle.getReDate())){
			viewHolder.reDate.setText(""+modle.getReDate());
		}else{
			viewHolder.reDate.setText("");
		}
		if(!TextUtils.isEmpty(modle.getTitle())){
			viewHolder.title.setText(""+modle.getTitle());
		}else{
			viewHolder.title.setText("");
		}
		if(!TextUtils.isEmpty(modle.getRemark())){
			viewHolder.remark.setText(""+modle.getRemark());
		}else{
			viewHolder.remark.setText("");
		}
		// Each bind attaches a new listener that holds the row position, and the item is read from
		// the list at click time.
		convertView.setOnClickListener(new ItemClickListener(position));
		
		return convertView;
	}

	class ViewHolder {
		
		private TextView title;
		private TextView remark;
		private TextView reDate;
		private TextView reTime;
		private ImageView titleImgUrl;
	}
	
	class ItemClickListener implements View.OnClickListener{

		
		private int position;
		
		public ItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			
			// The event id "my_msg_details" is sent to Umeng analytics before the web page opens.
			MobclickAgent.onEvent(context, "my_msg_details");
			Intent intent = new Intent(context, MsgWebActivity.class);
			intent.putExtra("title", list.get(position).getTitle());
			intent.putExtra("url", list.get(position).getBodyUrl());
			context.startActivity(intent);
		}
		
	}
	/**
	 * A null argument is ignored. Duplicates are found with list.contains, so they depend on
	 * NewsModle.equals. Repeats inside newsList itself are not filtered.
	 */
	public void notifyDataSetChanged(List<NewsModle> newsList){
		if(newsList == null){
			return;
		}
		// 倒序取出列表中还没有的数据，插入到列表最前面
		List<NewsModle> newList = new ArrayList<NewsModle>();
		// The list is scanned from its end, so insertion reverses the incoming order. For example,
		// if list is [A] and newsList is [B, C, A], then A is skipped, newList becomes [C, B] and
		// list becomes [C, B, A].
		for(int i=newsList.size()-1;i>=0;i--){
			if(!list.contains(newsList.get(i))){
				newList.add(newsList.get(i));
			}
		}
		list.addAll(0, newList);
		notifyDataSetChanged();
	}

}
