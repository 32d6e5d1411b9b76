/*
 * Shows a paged, pull-to-refresh list of the merchant's income records, one row per record with a
 * date, total amount, order count and time id. onCreate builds the list and loads the first page.
 * A pull-down resets the start and reloads, and reaching the last item hands paging to
 * ILstItemVisibleListener. initData sends the page request, and ResolveData turns the JSON reply
 * into row maps that notifyDataSetChange passes to the adapter, while EptyLayout shows the loading
 * and error states.
 */
package com.solvirio.salesman.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.AccountRecordListAdapter;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountRecordActivity extends BaseActivity implements BaseInitData{
	
	private MyPullToRefreshView account_record_mptrv;
	private AccountRecordListAdapter adapter;
	private EptyLayout layout;
	private BaseClient bc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		// initView must follow setContentView because it finds the list by id, and initData needs
		// the layout and list that initView creates.
		setContentView(R.layout.activity_account_record);
		initView();
		initData("down");
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void initView() {
		setLeftBtn("");
		setCenterBtn("到账记录");
		// The adapter starts with an empty list; rows arrive only through notifyDataSetChange.
		ArrayList<HashMap<String,Object>> list = new ArrayList<HashMap<String,Object>>() ;
		adapter = new AccountRecordListAdapter(this, list);
		
		account_record_mptrv = (MyPullToRefreshView) findViewById(R.id.account_record_mptrv);
		layout = new EptyLayout(this, account_record_mptrv, this);
		account_record_mptrv.setAdapter(adapter);
		account_record_mptrv.addFooter();
		account_record_mptrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting the start to 0 makes the next request ask for page 1.
				account_record_mptrv.setStart(0);
				initData("down");
			}
		});
		
		account_record_mptrv.setOnLastItemVisibleListener(new ILstItemVisibleListener(this){

			@Override
			public void onLastItemVisible() {
				super.onLastItemVisible2(account_record_mptrv);
			}
			
		});
	}

	@SuppressWarnings("unchecked")
	private void ResolveData(Object op, Object object){
		ArrayList<HashMap<String,Object>> listAdd = new ArrayList<HashMap<String,Object>>() ;
		JSONArray arrayList;
		try {
			arrayList = new JSONObject(object.toString()).getJSONArray("obj");
			for(int i = 0; i < arrayList.length();i++){
				JSONObject hmObj = arrayList.getJSONObject(i);
				HashMap<String,Object> hm = new HashMap<String,Object>();
				hm.put("date", hmObj.get("date"));
				hm.put("sumMoney", hmObj.get("sumMoney"));
				hm.put("sumOrder", hmObj.get("sumOrder"));
				hm.put("timeId", hmObj.get("timeId"));
				listAdd.add(hm);
			}
			account_record_mptrv.notifyDataSetChange(op, listAdd, adapter, layout);
			
		} catch (JSONException e) {
			e.printStackTrace();
			layout.showError(account_record_mptrv, op);
		}
		
	}

	@Override
	public void initData(final Object op) {
		// Only the "down" op covers the list with the loading view; other ops load without it.
		if(op!=null&&op.toString().equals("down")){
			layout.showLoading();
		}
		// A new client is created for each request.
		bc = new BaseClient();
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		
		// Page numbers sent are one-based: a start of 0 from getStart becomes pageNum 1.
		params.put("pageNum", account_record_mptrv.getStart(op)+1);
		params.put("pageSize",account_record_mptrv.getNum());
		params.put("merchantId", App.getMerchantId());
		bc.httpRequest(this, "http://203.0.113.10:8604/flowController.do?selectFlowOrderIncomeList", params, new Response() {

			@Override
			public void onSuccess(Object object) {
				ResolveData(op, object);
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				layout.showError(account_record_mptrv, op);
			}
		});
		
	}

}
