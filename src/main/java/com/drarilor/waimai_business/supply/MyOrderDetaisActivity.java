/*
 * Opens the order details screen: onCreate sets the layout and initView finds its pull-to-refresh
 * list, which gets no adapter or listeners.
 */
package com.drarilor.waimai_business.supply;

import android.os.Bundle;
import android.view.View;

import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.widget.MyPullToRefreshView;

public class MyOrderDetaisActivity extends BaseActivity
{

	private MyPullToRefreshView lv_orderDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder_details);
		initView();
	}

	@Override
	public void onClick(View v){}

	@Override
	public void initView()
	{
		// Looked up only after setContentView, which must run first or findViewById finds nothing.
		lv_orderDetails= (MyPullToRefreshView) findViewById(R.id.lv_orderDetails);
	}
}
