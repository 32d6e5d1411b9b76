/*
 * Shows the income detail for one record: a header with the total amount and order count passed in
 * the intent, and a paged, pull-to-refresh list of the orders behind it, fetched by timeId.
 * onCreate reads the extras, builds the views, then loads the first page. Refresh and last-item
 * paging work through the same MyPullToRefreshView and ILstItemVisibleListener calls as the record
 * list. ResolveData maps each returned order into a row for the adapter through
 * notifyDataSetChange, and EptyLayout shows the loading and error states.
 */
package com.solvirio.salesman.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.AccountRecordDetailListAdapter;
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

public class AccountRecordDetailActivity extends BaseActivity implements BaseInitData {

	private TextView account_record_detail_money_tv;
	private TextView account_record_detail_order_num;
	private MyPullToRefreshView account_record_detail_mptrv;
	private AccountRecordDetailListAdapter  adapter;
	private TextView today_will_income_tv;
	private EptyLayout layout;
	private BaseClient bc;
	/**
	 * These defaults are replaced in getIntentDate. getStringExtra returns null for a missing
	 * extra, so any of these fields can end up null.
	 */
	private String timeId = "";
	private String date = "";
	private String sumMoney = "";
	private String sumOrder = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_account_record_detail);
		// Must run before initView, which puts date, sumMoney and sumOrder into the title and
		// header, and before initData, which sends timeId.
		getIntentDate();
		initView();
		setListener();
		initData("down");
	}
	
	private void getIntentDate() {
		timeId = getIntent().getStringExtra("timeId");
		date = getIntent().getStringExtra("date");
		sumMoney = getIntent().getStringExtra("sumMoney");
		sumOrder = getIntent().getStringExtra("sumOrder");
	}

	private void setListener() {
		
	}

	@Override
	public void initView() {
		setLeftBtn("");
		// String concatenation turns a null date into the text "null" in the title; the same holds
		// for sumOrder in the order-count line.
		setCenterBtn(date+"到账明细");
		account_record_detail_money_tv = (TextView) findViewById(R.id.account_record_detail_money_tv);
		account_record_detail_order_num = (TextView) findViewById(R.id.account_record_detail_order_num);
		account_record_detail_money_tv.setText(sumMoney);
		account_record_detail_order_num.setText("共"+sumOrder+"单");
		ArrayList<HashMap<String,Object>> list = new ArrayList<HashMap<String,Object>>();
		adapter = new AccountRecordDetailListAdapter(this, list);
		account_record_detail_mptrv = (MyPullToRefreshView) findViewById(R.id.account_record_detail_mptrv);
		layout = new EptyLayout(this, account_record_detail_mptrv, this);
		account_record_detail_mptrv.setAdapter(adapter);
		account_record_detail_mptrv.addFooter();
		account_record_detail_mptrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A start of 0 makes initData send pageNum 1.
				account_record_detail_mptrv.setStart(0);
				initData("down");
			}
		});
		
		account_record_detail_mptrv.setOnLastItemVisibleListener(new ILstItemVisibleListener(this){

			@Override
			public void onLastItemVisible() {
				super.onLastItemVisible2(account_record_detail_mptrv);
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		
	}
	@SuppressWarnings("unchecked")
	private void ResolveData(Object op, Object object) {
		ArrayList<HashMap<String,Object>> listAdd = new ArrayList<HashMap<String,Object>>() ;
		JSONArray arrayList;
		try {
			arrayList = new JSONObject(object.toString()).getJSONArray("obj");
			for(int i = 0; i < arrayList.length();i++){
				JSONObject hmObj = arrayList.getJSONObject(i);
				HashMap<String,Object> hm = new HashMap<String,Object>();
				hm.put("pay_id", hmObj.get("pay_id"));
				hm.put("money", hmObj.get("money"));
				hm.put("sale_type", hmObj.get("sale_type"));
				hm.put("order_type", hmObj.get("order_type"));
				hm.put("create_time", hmObj.get("create_time"));
				hm.put("pay_time", hmObj.get("pay_time"));
				listAdd.add(hm);
			}
			account_record_detail_mptrv.notifyDataSetChange(op, listAdd, adapter, layout);
			
		} catch (JSONException e) {
			e.printStackTrace();
			layout.showError(account_record_detail_mptrv, op);
		}
		
	}

	@Override
	public void initData(final Object op) {
		// Only a "down" load (the first one, or a pull-down refresh) shows the loading view.
		if(op!=null&&op.toString().equals("down")){
			layout.showLoading();
		}
		bc = new BaseClient();
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchantId", App.getMerchantId());
		// timeId selects which record's orders the server returns. pageNum is getStart(op) plus
		// one, so paging is one-based.
		params.put("timeId", timeId);
		params.put("pageNum", account_record_detail_mptrv.getStart(op)+1);
		params.put("pageSize",account_record_detail_mptrv.getNum());
		bc.httpRequest(this, "http://203.0.113.10:8604/flowController.do?selectFlowOrderIncomeListDetail", params, new Response() {

			@Override
			public void onSuccess(Object object) {
				ResolveData(op, object);
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				layout.showError(account_record_detail_mptrv, op);
			}
		});
		
	}
}
