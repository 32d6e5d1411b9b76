/*
 * Message history split into three pager tabs (in review, sent and not passed), each backed by its
 * own fragment. Selecting a page reloads that fragment with initData("down"), and the right title
 * button opens SendSMSActivity to write a new message.
 */
package com.solvirio.salesman.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.widget.TopTabView;

import java.util.ArrayList;
import java.util.List;

public class SMSHistoryActivity extends BaseActivity {

	private TopTabView sMSTopTabView;

	/**
	 * Parallel to fragmentList: name i labels fragment i and pager page i, and the switch in
	 * onPageSelected assumes this order.
	 */
	private List<String> fragmentsName;
	private List<Fragment> fragmentList;

	private CheckingSMSFragment checkingFragment;
	private SendedSMSFragment sendedFragment;
	private CancelSMSFragment cancelFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smshistory);
		initView();
	}

	@Override
	public void initView() {
		fragmentsName = new ArrayList<String>();
		fragmentsName.add("审核中");
		fragmentsName.add("已发送");
		fragmentsName.add("未通过");

		checkingFragment = new CheckingSMSFragment();
		sendedFragment = new SendedSMSFragment();
		cancelFragment = new CancelSMSFragment();

		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(checkingFragment);
		fragmentList.add(sendedFragment);
		fragmentList.add(cancelFragment);

		sMSTopTabView = (TopTabView) findViewById(R.id.smshistory_tab_viewpager);
		sMSTopTabView.getViewPager().setOnPageChangeListener(
				new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int pos) {
						// Keeps the tab header on the page that was swiped to before that page's
						// fragment reloads.
						sMSTopTabView.setCurrentItem(pos);
						switch (pos) {
						case 0:
							checkingFragment.initData("down");
							break;
						case 1:
							sendedFragment.initData("down");
							break;
						case 2:
							cancelFragment.initData("down");
							break;
						// Only three pages are added, so any other position does nothing.
						default:
							break;
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
		sMSTopTabView.addItemsView(fragmentsName, fragmentList);

		setLeftBtn("营销短信");
		setRightBtn("新增", this);
	}

	@Override
	public void onClick(View v) {
		// initView registered this activity as the right title button's listener, and that button
		// is matched here by the id title_select_tv.
		if (v.getId() == R.id.title_select_tv) {
			Intent editSMSIntent = new Intent(this, SendSMSActivity.class);
			startActivity(editSMSIntent);
		}
	}

}
