/*
 * A vertical LinearLayout that creates its own ViewPager, fills itself with it and pages through a
 * fragment list held by a CommonPagerViewAdapter. The host context must be a FragmentActivity,
 * because the adapter takes that activity's support FragmentManager. Callers add pages with
 * addItemsView, which refreshes the adapter and jumps back to the first page.
 */
package com.solvirio.salesman.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solvirio.salesman.adapter.CommonPagerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommViewPager extends LinearLayout {

	/**
	 * Static and incremented for each instance, so each pager created gets its own view id,
	 * starting at 1992.
	 */
	private static int nextViewId = 1992;
	private ViewPager viewPager;
	private Context mContext;
    private List<Fragment> fragments;
    private CommonPagerViewAdapter mAdapter;


	public CommViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));

		viewPager = new ViewPager(context);
		viewPager.setId(nextViewId++);
		// Zero height with weight 1 lets the pager take all the vertical space left in this
		// layout.
		viewPager.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(viewPager);
		FragmentManager fm = ((FragmentActivity)mContext).getSupportFragmentManager();

		fragments = new ArrayList<Fragment>();
		mAdapter = new CommonPagerViewAdapter(fm,fragments);
		viewPager.setAdapter(mAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setCurrentItem(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/**
	 *  获取 ViewPager
	 * @return
	 */
	public ViewPager getViewPager(){
		return this.viewPager;
	}
	/**
	 * 添加选项条目
	 *
	 */
	public void addItemsView(List<Fragment> items) {
		fragments.addAll(items);
		mAdapter.notifyDataSetChanged();
		setCurrentItem(0);
	}

	/**
	 * 设置默认选项
	 * @param pos  index
	 */
	public void setCurrentItem(int pos) {
		viewPager.setCurrentItem(pos);
	}

}
