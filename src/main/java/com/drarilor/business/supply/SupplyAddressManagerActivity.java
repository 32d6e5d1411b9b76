/*
 * Shows the user's receiving addresses, fetched over HTTP, in a pull-to-refresh list. The user can
 * add an address, or pick one to return to the caller when the activity is started with a
 * select_address extra. initView sets up the adapter and the empty-state layout, then
 * initData("down") fetches the list, and both success and failure go through the list view's
 * notifyDataSetChange. The static update_address flag lets other screens request a reload on the
 * next resume. finish tells SubmitOrderActivity2 to clear its address when no addresses are
 * listed.
 */
package com.drarilor.business.supply;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.bean.SupplyAddress;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SupplyAddressManagerActivity extends BaseActivity implements View.OnClickListener,BaseInitData {

	@Override
	public int getContentViewId() { 
		return R.layout.activity_supply_manager_address;
	}
	
	@Override
	public void finish() {
		// A null or empty list sets clear_address_bool before the activity closes, whichever path
		// calls finish.
		if(addressList == null || addressList.size() < 1) {
			SubmitOrderActivity2.clear_address_bool = true;
		}
		super.finish();
	}

	 @Bind(R.id.ll_address_add)  View ll_address_add;
	 @Bind(R.id.supply_list) 
	 MyPullToRefreshView listview;
	 SupplyAddressAdapter adapter;
	 EptyLayout eptyLayout;
	 BaseClient client;
	 int pageNum;
	 List<SupplyAddress> addressList;
	 /**
	  * Set to the clock time of the last successful load; the pageNum field is not written by
	  * getAddressList, which uses a local of the same name.
	  */
	 long time=0;
	 
	@Override
	public void initView() {
		setTranslucentStatus();
		setLeftBack();
		setCenterTxt("我的收货地址");

		client=new BaseClient();
		addressList=new ArrayList<SupplyAddress>();
		// ui_type 0 is UI_TYPE_INDEX, so rows here show the edit control.
		adapter = new SupplyAddressAdapter(this, addressList,0);
		listview.setAdapter(adapter);
		listview.addFooter();
		String select_address = this.getIntent().getStringExtra("select_address");
		// opened for picking: return the tapped address to the caller
		if(select_address != null) {
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
					Log.e("cqjf", "onItemClick-->"+arg2);
					// The tapped position is shifted down by one, so position 1 returns
					// addressList index 0.
					SupplyAddress address = addressList.get(arg2 - 1);
					Intent myintent = new Intent();
					myintent.putExtra("address", address);
					setResult(RESULT_OK, myintent);
					SupplyAddressManagerActivity.this.finish();
				}
			});
		}
		eptyLayout = new EptyLayout(this, listview,this);
		eptyLayout.showLoading();
		
		
		initData("down");
		ll_address_add.setOnClickListener(this);
		Log.e("cqjf", "------------------------->");
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ll_address_add:
			Intent intent = new Intent(this,
					EditAddressActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}		
	}

	@Override
	public void initData(Object obj) {
		// obj must be a String loading type such as "down"; it is passed to the list view to
		// choose the page start.
		getAddressList((String)obj);
	}

	private void getAddressList(final String loadingType){
		Log.e("cqjf", "getAddressList：getAddressList:");
		
		BaseClient.NetRequestParams params2 = BaseClient.NetRequestParams.getNetRequestParams();
		int pageNum = listview.getStart(loadingType) + 1;
		params2.put("userId", Integer.valueOf(App.getUserId()));
		params2.put("pageNum", Integer.valueOf(pageNum));
		// A pageSize of Integer.MAX_VALUE asks for every address in a single page.
		params2.put("pageSize", Integer.valueOf(Integer.MAX_VALUE));
		
		client.otherHttpRequest("http://203.0.113.10:8606/addressController.do?getAddressPageList", params2, new Response() {

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				listview.notifyDataSetChange(loadingType, null, adapter,
						eptyLayout);			
			}
			
			@Override
			public void onSuccess(Object object) {
				try {
					Log.e("cqjf",   "getAddressList ："+object);
					List<SupplyAddress> list = JsonUtil.getList((String) object, "list",
							new TypeToken<List<SupplyAddress>>() {
					});
					listview.notifyDataSetChange(loadingType, list, adapter,
							eptyLayout);
					time = System.currentTimeMillis();
					Log.e("cqjf",   "getAddressList数据："+list.size());
					
				} catch (JSONException e) {
					e.printStackTrace();
					// Unparseable JSON is handled like a network failure, with the same null-list
					// call as onFailure.
					listview.notifyDataSetChange(loadingType, null, adapter,
							eptyLayout);
				} 
			}
			
        });
	}
	
	public static boolean update_address=false;
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before reloading, so one set request triggers exactly one reload.
		if(update_address){
			update_address=false;
			initData("down");
		}
		
	}

 
}
