/*
 * Screen for phone orders that only sets its layout and a left title button with the phone order
 * label, and ignores clicks.
 */
package com.solvirio.salesman.activity.store;

import android.os.Bundle;
import android.view.View;

import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;

public class PhoneRecordActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_record);
		initView();
	}

	@Override
	public void initView() {
		setLeftBtn("电话订单");
	}

	@Override
	public void onClick(View v) {
		
	}

}
