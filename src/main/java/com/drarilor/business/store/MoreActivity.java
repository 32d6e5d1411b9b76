/*
 * Lists a store's basic settings as six tappable rows and opens a separate screen for each.
 * initView labels the rows and makes this activity their click listener. It also shows the current
 * start price, delivery scope, phone and address as hints, taken from the StoreInfoBean passed in
 * the "bean" extra. Three rows are opened for a result with request codes 0 to 2, and
 * onActivityResult writes the returned value back into that bean and refreshes the matching hint,
 * so the bean keeps the edits made on this screen. The business-hours and merchant-order rows open
 * without expecting a result.
 */
package com.drarilor.business.store;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.StoreInfoBean;
import com.solvirio.salesman.ui.EntryView;
import com.umeng.analytics.MobclickAgent;

/**
 * 商家基本信息设置
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These request codes are shared by onClick and onActivityResult. Each must stay distinct so
	 * that a returned result updates the right field.
	 */
	private static final int UPDATE_deliveryBegin = 0;
	private static final int UPDATE_deliveryScope = 1;
	private static final int UPDATE_phone = 2;

	@Bind(R.id.shop_set_time)EntryView shop_set_time;
	@Bind(R.id.shop_set_price)EntryView shop_set_price;
	@Bind(R.id.shop_set_distance)EntryView shop_set_distance;
	@Bind(R.id.shop_set_phone)EntryView shop_set_phone;
	@Bind(R.id.shop_set_address)EntryView shop_set_address;
	@Bind(R.id.shop_set_downorder)EntryView shop_set_downorder;
	
	StoreInfoBean bean;
	@Override
	public int getContentViewId() {
		return R.layout.activity_shop_more;
	}

	@Override
	public void initView() {
		setTranslucentStatus();
		setLeftBack();
		setLeftTxt("店铺");
		setCenterTxt(App.user.getMerchantName());

		shop_set_time.setInfo("设置营业时间");
		shop_set_price.setInfo("起送价");
		shop_set_distance.setInfo("配送距离");
		shop_set_phone.setInfo("店铺联系电话");
		shop_set_address.setInfo("店铺地址");
		shop_set_downorder.setInfo("商家下单");

		shop_set_time.setOnClickListener(this);
		shop_set_time.setIcon(getResources().getDrawable(R.drawable.ico_ytime));
		
		shop_set_price.setOnClickListener(this);
		shop_set_price.setIcon(getResources().getDrawable(R.drawable.ico_qisj));
		
		shop_set_distance.setOnClickListener(this);
		shop_set_distance.setIcon(getResources().getDrawable(R.drawable.ico_peisjl));
		
		shop_set_phone.setOnClickListener(this);
		shop_set_phone.setIcon(getResources().getDrawable(R.drawable.ico_phone));
		
		shop_set_address.setOnClickListener(this);
		shop_set_address.setIcon(getResources().getDrawable(R.drawable.ico_saddress));
		
		shop_set_downorder.setOnClickListener(this);
		shop_set_downorder.setIcon(getResources().getDrawable(R.drawable.ico_shand));
		
		// The bean is read before the hints below use it, so this screen needs the "bean" extra in
		// its launching Intent.
		bean = (StoreInfoBean) getIntent().getSerializableExtra("bean");
		
		shop_set_price.setHint(bean.getDeliveryBegin());
		shop_set_distance.setHint(bean.getDeliveryScope());
		shop_set_phone.setHint(bean.getMobile());
		shop_set_address.setHint(bean.getAddress());
		
	}
   
	@Override
	public void onClick(View arg0) {
		Intent intent;
		// For the three result-returning rows, each case passes the current bean value to the edit
		// screen under the same extra key that onActivityResult later reads back.
		switch (arg0.getId()) {	
		case R.id.shop_set_distance:
			MobclickAgent.onEvent(this, "my_store_more", "配送距离");
			intent = new Intent(this,DeliveryDistanceActivity.class);
			intent.putExtra("deliveryScope", bean.getDeliveryScope());
			startActivityForResult(intent, UPDATE_deliveryScope);
			
			break;
		case R.id.shop_set_price:
			intent = new Intent(this,DeliveryPriceActivity.class);
			intent.putExtra("deliveryBegin", bean.getDeliveryBegin());
			startActivityForResult(intent, UPDATE_deliveryBegin);
			break;
		case R.id.shop_set_downorder:
			MobclickAgent.onEvent(this, "my_store_more", "商家下单");
			intent = new Intent(this,ShopDownOrderActivity.class);
			startActivity(intent);
			break;
		case R.id.shop_set_phone:
			MobclickAgent.onEvent(this, "my_store_more", "店铺电话");
			intent = new Intent(this,CallPhoneActivity.class);
			intent.putExtra("mobile", bean.getMobile());
			startActivityForResult(intent, UPDATE_phone);
			break;
		case R.id.shop_set_time:
			MobclickAgent.onEvent(this, "my_store_more", "营业时间");
			intent = new Intent(this,OperationStatusUpdateActivity.class);
			startActivity(intent);
		break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("cqjf", "requestCode="+requestCode+", resultCode="+resultCode);
		// Cancelled or data-less returns leave the bean and hints unchanged.
		if (data == null||resultCode!=RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case UPDATE_deliveryBegin:
			// After an edit the price hint gains a "¥:" prefix: a returned "20" shows as "¥:20",
			// while the first display from initView shows the bare value.
			bean.setDeliveryBegin(data.getStringExtra("deliveryBegin"));
			shop_set_price.setHint("¥:"+bean.getDeliveryBegin());
			break;
		case UPDATE_deliveryScope:
			bean.setDeliveryScope(data.getStringExtra("deliveryScope"));
			shop_set_distance.setHint(bean.getDeliveryScope());
			break;
		case UPDATE_phone:
			bean.setMobile(data.getStringExtra("mobile"));
			shop_set_phone.setHint(bean.getMobile());
			break;
		}
	}
}
