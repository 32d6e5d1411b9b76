/*
 * A horizontal row of equally weighted text tabs inflated from layout_buttons_tab, with optional
 * thin separators between them. setTabs rebuilds the row. Each tab's OnItemsClickListener notifies
 * the outer listener, resets every tab to the unselected look, then highlights the clicked tab,
 * with rounded shapes at the ends. isAddspaceLine only takes effect on the next setTabs call.
 */
package com.drarilor.business.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;

import java.util.List;

public class ButtonsTabView extends LinearLayout{

	private List<Integer> unClickIndext;
	private int unSelectedTextColor =getResources().getColor(R.color.font_color_66);
	private int selectedBgColor =getResources().getColor(R.color.blue_color);
	/**
	 * 10000 stands for no selected tab; reversible mode returns to it when the selected tab is
	 * clicked again.
	 */
	private int curPositon = 10000;
	private boolean isReverse;
	private OnTabItemClickListener listner;
	private int tabsSize;
	LinearLayout llLayout1;
	LinearLayout llLayout;
	private boolean isAddspaceLine=true;
	Context context;

	public ButtonsTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		llLayout1 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_buttons_tab, this);
		llLayout = (LinearLayout) llLayout1.findViewById(R.id.ll);
		this.context=context;
	}

	public void setTabs(List<String> tabs){
		// tabsSize counts empty titles too, so positions and the end-shape checks follow list
		// indexes, not visible tabs.
		tabsSize = tabs.size();
		llLayout.removeAllViews();
		for (int j = 0; j < tabs.size(); j++) {
			// Empty titles get no view, yet their index is still used, so later tags and positions
			// skip it.
			if (!TextUtils.isEmpty(tabs.get(j))) {
				llLayout.setVisibility(View.VISIBLE);
				TextView tv =new TextView(context);
				tv.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1));
				tv.setBackgroundDrawable(null);
				tv.setTextColor(0xff888888);
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(14);
				tv.setText(tabs.get(j));
				tv.setTag(j);
				View line =new View(context);
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.WRAP_CONTENT);
				p.setMargins(0, 10, 0, 10);
				line.setBackgroundColor(Color.parseColor("#dcdcdc"));
				line.setLayoutParams(p);
				tv.setOnClickListener(new OnItemsClickListener(j));
				llLayout.addView(tv);
				//处理边线
				if(isAddspaceLine&&j!=tabsSize-1){
					// A separator follows each tab except the last index, so three titles give
					// tab, line, tab, line, tab.
					llLayout.addView(line);
				}
			}
		}
	}
	public void setOnTabItemClickListener(OnTabItemClickListener listner){
		this.listner = listner;
	}

	public void setUnSelectedTextColor(int textColor) {
		this.unSelectedTextColor = textColor;
	}
	public void setSelectedBgColor(int bGcolor) {
		this.selectedBgColor = bGcolor;
	}
	public void setIsCanReverse(boolean isReverse){
		this.isReverse=isReverse;
	}
	public void setIsAddspaceLine(boolean isAddspaceLine){
		this.isAddspaceLine=isAddspaceLine;
	}
	public void setTabHeight(int height){
		llLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,height));
	}
	//外部设置不可点击的位置
	public void setUnClickIndexs(List<Integer> unClickIndext){
		this.unClickIndext=unClickIndext;
	}


	class OnItemsClickListener implements OnClickListener{

		private Integer position;

		public OnItemsClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			/*为了设置每个位置的点击回调事件*/
			if (listner != null) {
				// The listener fires before the unclickable check, so unclickable positions still
				// report clicks but never change the highlight.
				listner.itmeClickListener(position);
			}
			if (unClickIndext!=null&&unClickIndext.contains(position)) {
				return;
			}
			// 分隔线不是TextView，转换失败时忽略
			for (int i = 0; i < tabsSize*2; i++) {
				try {
					((TextView) llLayout.getChildAt(i)).setTextColor(unSelectedTextColor);
					llLayout.getChildAt(i).setBackgroundDrawable(null);
				} catch (Exception e) {

				}
			}
			if(isReverse){//可反选
				// Clicking the selected tab again in reversible mode leaves every tab cleared,
				// since the loop above already reset them.
				if(position!=curPositon){
					setSelectedBg(v);
					curPositon=position;
				}else{
					curPositon=10000;
				}
			}else{
				setSelectedBg(v);
				curPositon=position;
			}
		}

		public void setSelectedBg(View v) {
			// The first tab gets a left-rounded shape, the last a right-rounded one and the rest a
			// flat colour; with three tabs, position 2 gets the right shape, and a single tab
			// takes the left one because position 0 is checked first.
			if (position == 0) {
				v.setBackgroundResource(R.drawable.shape_left_radius);
			} else if (position == tabsSize - 1) {
				v.setBackgroundResource(R.drawable.shape_right_radius);
			} else {
				v.setBackgroundColor(selectedBgColor);
			}
			((TextView) v).setTextColor(0xffffffff);
		}
	}

	public interface OnTabItemClickListener {
		void itmeClickListener(int index);
	}
}
