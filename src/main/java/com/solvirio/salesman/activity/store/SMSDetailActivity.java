/*
 * Shows a single message whose time and content arrive as the "time" and "content" string extras
 * of the launching Intent.
 */
package com.solvirio.salesman.activity.store;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;

public class SMSDetailActivity extends BaseActivity{
	
	private TextView tv_sMSTime,tv_sMSContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smsdetail);
		initView();
	}

	@Override
	public void initView() {
		// These lookups need setContentView to have run first, which onCreate does before calling
		// initView.
		tv_sMSTime = (TextView) findViewById(R.id.smsdetail_time);
		tv_sMSContent=(TextView) findViewById(R.id.smsdetail_content);
		
		tv_sMSTime.setText(getIntent().getStringExtra("time"));
		tv_sMSContent.setText(getIntent().getStringExtra("content"));
		setLeftBtn("消息详情");
	}

	@Override
	public void onClick(View v) {
		
	}

}
