/*
 * Confirmation screen after a successful phone order. It shows the customer's name, phone and
 * address from the intent extras and one MenuData row per item in "selectItems". The title-bar
 * back button, the is_ok view and the hardware back key all go through backToIndex, so the user
 * returns to MainActivity instead of to the order form.
 */
package com.solvirio.salesman.activity.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.domain.Item;
import com.solvirio.salesman.widget.MenuData;

import java.util.List;

public class PayDoneActivity extends BaseActivity {

	private TextView tv_userrealname,
	tv_userphones,
	tv_useraddress,
	is_ok;
	private LinearLayout food_list;
	private List<Item> selectItems;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_done);
		initView();
	}
	
	@Override
	public void initView() {
		tv_userrealname=(TextView) findViewById(R.id.tv_userrealname);
		tv_userphones=(TextView) findViewById(R.id.tv_userphones);
		tv_useraddress=(TextView) findViewById(R.id.tv_useraddress);
		food_list=(LinearLayout) findViewById(R.id.food_list);
		is_ok=(TextView) findViewById(R.id.is_ok);
		
		setLeftBtn("返回", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				backToIndex();
			}
		});
		is_ok.setOnClickListener(this);
		
		selectItems=(List<Item>) getIntent().getExtras().getSerializable("selectItems");
		for(int i=0;i<selectItems.size();i++){
			MenuData ma=new MenuData(this);
			// Each row shows the name, the count with a suffix such as "2份 x ", and the unit price
			// such as "18元".
			ma.addItem(selectItems.get(i).menuDetail.getName(), selectItems.get(i).num+"份 x ", selectItems.get(i).menuDetail.getPrice()+"元");
			food_list.addView(ma);
		}
		tv_userrealname.setText(getIntent().getStringExtra("name"));
		tv_userphones.setText(getIntent().getStringExtra("phone"));
		tv_useraddress.setText(getIntent().getStringExtra("address"));
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.is_ok){
			backToIndex();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backToIndex();
			// Returning true consumes the back key, so the default handling does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * CLEAR_TOP brings an existing MainActivity in the task to the front and closes the activities
	 * above it; finish then closes this screen as well.
	 */
	private void backToIndex(){
		Intent intent = new Intent(this, MainActivity.class); 
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
