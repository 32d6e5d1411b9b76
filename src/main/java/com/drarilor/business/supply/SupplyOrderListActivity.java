/*
 * Shows the supply orders screen as two tabs, unfinished and finished, each a
 * SupplyOrderListFragment created with a status key and placed in a TopTabView. Static flags let
 * other screens request work for when this activity resumes: refresh_list reloads the unfinished
 * list and show_ok shows a payment-failed dialog. Each flag is cleared before it acts, so it fires
 * once. goToTow, the adapter callback, switches to the finished tab and reloads it, while the
 * right title button opens the scanner activity with intoFlag 2.
 */
package com.drarilor.business.supply;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.MipcaActivityCapture;
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.widget.TopTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class SupplyOrderListActivity extends BaseActivity implements SupplyOrderAdapter.GoToTow {



	SupplyOrderListFragment left_fragment;
	SupplyOrderListFragment  right_fragment;
	@Bind(R.id.order_tab_viewpager)TopTabView tabView;
	/**
	 * Static, so they can be set from elsewhere while this activity is in the background and are
	 * read in onResume.
	 */
	public static  boolean refresh_list=false;
	public static  boolean show_ti=false;
	public static  boolean show_ok=false;

	@Override
	public int getContentViewId() {
		return R.layout.activity_supply_orders;
	}

	@Override
	public void initView() {
		setTranslucentStatus();
		setLeftBack();
		setCenterTxt("我的订单");
		setRightTxt("扫码\n收货").setTextSize(12);
		setRightIco(R.drawable.icon_message);
		setRightListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent myintent=new Intent();
				myintent.putExtra("intoFlag", 2);
				myintent.setClass(SupplyOrderListActivity.this, MipcaActivityCapture.class);
				startActivity(myintent);
			}
		});
		List<String> strings=new ArrayList<>();
		strings.add("未完成");
		strings.add("已完成");
		List<Fragment> fragments=new ArrayList<>();
		left_fragment =new SupplyOrderListFragment(this,this,"notfinish");
		right_fragment =new SupplyOrderListFragment(this,this,"finish");
		fragments.add(left_fragment);
		fragments.add(right_fragment);
		tabView.addItemsView(strings,fragments);
		// Keeps the tab header selection in step when the user swipes the pager.
		tabView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int pos) {
				tabView.setCurrentItem(pos);

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(refresh_list){
			refresh_list=false;
			left_fragment.onVisible();
		}
		if(show_ok){//显示普通的提示
			show_ok=false;
			PublicDialogUitl.showDialog(this, null, "付款失败", null, "确定", null);
		}
	}




	@Override
	public void goToTow() {
		// Index 1 is right_fragment, the finished list, in the order the fragments were added in
		// initView.
		tabView.setCurrentItem(1);
		right_fragment.onVisible();
	}
}
