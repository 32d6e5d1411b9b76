/*
 * Pages through dish details, with one FoodDetailFragment for each item of type 0 from the "Item"
 * list, starting at the "position" extra and showing a current/total label. The fragments change
 * their Item's num directly and report each change through setCartNum. As a result, the list and
 * count sent back by finishForResult carry the user's edits. The result is set on the back key or
 * when a fragment closes the screen.
 */
package com.solvirio.salesman.activity.phone;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.domain.Item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 菜品详情
 *
 */
public class FoodDetailActivity extends BaseActivity {
	
	private List<Item> items;
	private ViewPager viewPager;
	private FragmentStatePagerAdapter mAdapter;
	private TextView tv;
	/**
	 * Zero-based index of the shown page; the label shows it plus one.
	 */
	private int currentPos=0;
	private List<Fragment> fragments;
	private Dialog mDialog;
	private int cart_num;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_detail);
		items=(List<Item>) getIntent().getExtras().getSerializable("Item");
		cart_num=getIntent().getIntExtra("cart_num", 0);
		currentPos=getIntent().getIntExtra("position", -1);
		System.out.println(items.toString());
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		fragments = new ArrayList<Fragment>();
		for (int i=0;i<items.size();i++){
			// Items of other types get no page, so the page count can be lower than the list size.
			if(items.get(i).type==0)//只显示type为0的item
			fragments.add(new FoodDetailFragment(items.get(i)));
		}
		tv = (TextView) findViewById(R.id.pager);
		mAdapter = new FoodViewPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(mAdapter);
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int pos) {
				currentPos=pos;
				initView();
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		viewPager.setCurrentItem(currentPos);
		initView();
	}

	@Override
	public void initView() {
		// For page index 2 of 10 pages this shows "3/10".
		tv.setText((currentPos+1)+"/"+fragments.size());
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Only sets the result with the edited items and cart count; each caller finishes the activity
	 * itself.
	 */
	public void finishForResult(){
		Intent intent = new Intent(this, MainActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("Item", (Serializable) items);
		intent.putExtra("cart_num", cart_num);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			finishForResult();
			finish();
		}
		return false;
	}

	/**
	 * Pages over the fixed fragment list, returning the stored instance for each position.
	 */
	public class FoodViewPagerAdapter extends FragmentStatePagerAdapter{

		
		private List<Fragment> fragments;
		
		public FoodViewPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
			super(fm);
			this.fragments=fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}
	
	/**
	 * Type 0 adds one to the cart count, and any other value removes one.
	 */
	public void setCartNum(int type){
		if(type==0)
			cart_num++;
		else
			cart_num--;
	}

}
