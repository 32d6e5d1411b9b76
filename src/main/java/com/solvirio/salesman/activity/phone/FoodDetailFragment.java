/*
 * Shows one dish's name, price, intro and image and lets the user change how many portions of it
 * are in the cart. The count lives in the shared Item's num field. The first-add, plus and minus
 * buttons change it directly, and each also calls setCartNum on the host, so the fragment works
 * only inside FoodDetailActivity. checkNum switches between the first-add button and the
 * plus/minus counter depending on whether the count is above zero. Tapping the close icon or the
 * background sets the host's result and finishes it.
 */
package com.solvirio.salesman.activity.phone;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseFragment;
import com.solvirio.salesman.domain.Item;
import com.solvirio.salesman.utils.ImageLoaders;

public class FoodDetailFragment extends BaseFragment{
	/**
	 * The same Item object the host activity holds, so changes to num appear in the host's result.
	 */
	private Item item;
	private LinearLayout menu_detail;
	private TextView tv_title,tv_msg,tv_price;
	private ImageView img,close;
	private Button subBtn,addBtn,insertBtn;
	private LinearLayout updateNum;
	private TextView select_num;
	
	public FoodDetailFragment(Item item) {
		this.item=item;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_detail, null);
		menu_detail=(LinearLayout) view.findViewById(R.id.menu_detail);
		img=(ImageView) view.findViewById(R.id.img);
		tv_title=(TextView) view.findViewById(R.id.tv_title);
		tv_msg=(TextView) view.findViewById(R.id.tv_msg);
		tv_price=(TextView) view.findViewById(R.id.tv_price);
		close=(ImageView) view.findViewById(R.id.img_close);
		insertBtn=(Button) view.findViewById(R.id.insertMenu);
		updateNum=(LinearLayout) view.findViewById(R.id.updateNum);
		select_num=(TextView) view.findViewById(R.id.select_num);
		subBtn=(Button) view.findViewById(R.id.subBtn);
		addBtn=(Button) view.findViewById(R.id.addBtn);
	
		close.setOnClickListener(this);
		subBtn.setOnClickListener(this);
		addBtn.setOnClickListener(this);
		// With no stock left today, the first-add button gets the sold-out text, a grey background
		// and no click listener, so only an existing count can still change.
		if(item.menuDetail.getToday_repertory()<=0){
			if(item.menuDetail.getToday_repertory()<=0)
				insertBtn.setText("已售完");
			else 
				insertBtn.setText("已抢完");
			insertBtn.setClickable(false);
			insertBtn.setBackgroundColor(getResources().getColor(R.color.line_gray3));
		}
		else
				insertBtn.setOnClickListener(this);
		menu_detail.setOnClickListener(this);
		tv_title.setText(item.menuDetail.getName());
		tv_price.setText(item.menuDetail.getPrice()+"元");
		tv_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
		tv_msg.setText(item.menuDetail.getIntro());
		checkNum();
		ImageLoaders.display(getActivity(), img, item.menuDetail.getImage(),R.drawable.menu_default); 
		return view;
	}
	
	private void checkNum(){
		// INVISIBLE keeps the hidden control's space in the layout.
		if(item.num>0){
			select_num.setText(item.num+"");
			updateNum.setVisibility(View.VISIBLE);
			insertBtn.setVisibility(View.INVISIBLE);
		}else{
			select_num.setText("0");
			updateNum.setVisibility(View.INVISIBLE);
			insertBtn.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addBtn:
			// The count cannot pass today's stock; with stock 3 and count 3, another tap disables
			// the plus button instead.
			if(item.num<item.menuDetail.getToday_repertory()){
				item.num++;
				((FoodDetailActivity) getActivity()).setCartNum(0);
				checkNum();
			}else{
				addBtn.setClickable(false);
			}
			break;
		case R.id.subBtn:
			// Removing one portion puts the count below stock again, so plus is re-enabled.
			if(!addBtn.isClickable())
				addBtn.setClickable(true);
			item.num--;
			((FoodDetailActivity) getActivity()).setCartNum(1);
			// When the count reaches zero, checkNum hides the counter and shows the first-add
			// button again.
			checkNum();
			break;
		case R.id.menu_detail:
			((FoodDetailActivity) getActivity()).finishForResult();
			getActivity().finish();
			break;
		case R.id.img_close:
			((FoodDetailActivity) getActivity()).finishForResult();
			getActivity().finish();
			break;
		case R.id.insertMenu:
			// Adds the first portion; checkNum then replaces this button with the counter.
			item.num++;
			((FoodDetailActivity)getActivity()).setCartNum(0);
			checkNum();
			break;
		}
	}

}
