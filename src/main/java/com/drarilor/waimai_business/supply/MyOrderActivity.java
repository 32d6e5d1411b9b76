/*
 * Shows a pull-to-refresh order list that starts with five rows, titled with a left back button.
 * onCreate applies the translucent status bar and the layout, then runs initView and
 * initData(null) in that order, so the list, adapter and empty layout exist before the first data
 * call. Pulling down resets the start to 0 and reloads through initData("down"), which shows the
 * loading state first.
 */
package com.drarilor.waimai_business.supply;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements BaseInitData
{

	private MyPullToRefreshView lv_myOrder;
	private MyOrderAdapter adapter;
	private List<String> all_list=new ArrayList<>();
	private EptyLayout layout;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_myorder);
		initView();
		initData(null);
	}

	@Override
	public void onClick(View v){}

	@Override
	public void initView()
	{
		setCenterBtn("我的订单");
		setLeftBtn("");
		// Adds the five strings "0" to "4" as the initial rows.
		for(int i=0;i<5;i++){
			all_list.add(i+"");
		}
		lv_myOrder= (MyPullToRefreshView) findViewById(R.id.lv_myOrder);
		adapter=new MyOrderAdapter(this,all_list);
		// This activity is passed as the BaseInitData that the empty layout is given.
		layout=new EptyLayout(this,lv_myOrder,this);
		lv_myOrder.setAdapter(adapter);
		lv_myOrder.addFooter();
		lv_myOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				lv_myOrder.setStart(0);
				initData("down");
			}
		});
		// Reaching the last visible row calls the shared ILstItemVisibleListener handling for this
		// list view.
		lv_myOrder.setOnLastItemVisibleListener(new ILstItemVisibleListener(this){
			public void onLastItemVisible() {
				super.onLastItemVisible(lv_myOrder);
			}
		});
	}

	@Override
	public void initData(Object obj) {
		// Only a pull-down refresh shows loading; the initial null call goes straight to
		// notifyDataSetChange.
		if (obj!=null&&obj.toString().equals("down")){
			layout.showLoading();
		}
		lv_myOrder.notifyDataSetChange(obj,all_list,adapter,layout);
	}
}
