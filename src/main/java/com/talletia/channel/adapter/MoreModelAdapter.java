/*
 * A RecyclerView adapter for car-type chips. Each chip shows the bean's car type and is
 * highlighted when its displacement key equals flag. getItemCount caps the list at six items until
 * setShowMore(true) is called, and both setFlag and setShowMore redraw every item. Taps go to the
 * listener set through setOnItemClickListener, with the bean and its position.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.bean.MoreModelBean;
import com.solvirio.salesman.R;

import java.util.List;

public class MoreModelAdapter extends RecyclerView.Adapter<MoreModelAdapter.ViewHolder> {
	private Context context;
	private List<MoreModelBean> list;
	private String flag = "";
	private boolean isShowMore = false;

	public MoreModelAdapter(Context context, List<MoreModelBean> list, String flag) {
		this.context = context;
		this.flag = flag;
		this.list = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_model_supply, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final MoreModelBean bean = list.get(position);
		// The key is turned into text before comparing, so flag must hold that text form; for
		// example key 3 matches only the flag "3".
		if (flag.equals("" + bean.getDisplacementKey())) {
			// Both branches set the background and the text color, so a recycled holder never
			// keeps the previous chip's selected look.
			holder.tv_model_name_supply.setBackground(context.getResources().getDrawable(R.drawable.bg_supply_76bdf0));
			holder.tv_model_name_supply.setTextColor(0xff108ee9);
		} else {
			holder.tv_model_name_supply.setBackground(context.getResources().getDrawable(R.drawable.bg_supply_cccccc));
			holder.tv_model_name_supply.setTextColor(0xff777777);
		}
		holder.tv_model_name_supply.setText(bean.getCarType());
		holder.tv_model_name_supply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnItemClickListener.onItemClick(bean,position);
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list gives zero items. When collapsed, the count is the smaller of the list size
		// and six, so 10 items show 6 and 4 items show 4; when expanded, all items show.
		return list == null ? 0 : (isShowMore ? list.size() : list.size() >= 6 ? 6 : list.size());
	}

	public void setFlag(String flag) {
		this.flag = flag;
		MoreModelAdapter.this.notifyDataSetChanged();
	}

	public String getFlag() {
		return this.flag;
	}

	public void setShowMore(boolean isShowMore) {
		this.isShowMore = isShowMore;
		MoreModelAdapter.this.notifyDataSetChanged();
	}

	public boolean getShowMore() {
		return this.isShowMore;
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv_model_name_supply;

		public ViewHolder(View itemView) {
			super(itemView);
			tv_model_name_supply = (TextView) itemView.findViewById(R.id.tv_model_name_supply);
		}
	}

	// 定义接口
	public interface OnItemClickListener {
		void onItemClick(MoreModelBean bean, int position);
	}

	private OnItemClickListener mOnItemClickListener; // 声明自定义的接口

	// 定义方法并传给外面的使用者
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}
}
