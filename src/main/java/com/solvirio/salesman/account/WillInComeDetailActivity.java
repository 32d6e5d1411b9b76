/*
 * Lists the individual payments behind one day's pending income. onCreate reads timeId, date and
 * order_money from the launching Intent. It then builds the views, titled with the date and headed
 * by the amount, wraps the list in an EptyLayout, and loads the first page with "down". initData
 * posts timeId, the merchant id and paging values. ResolveData reads "obj" as an array, maps four
 * fields per payment, and hands the page to notifyDataSetChange. Pull-to-refresh resets the start
 * and reloads; reaching the last item delegates paging to the helper.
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
import com.solvirio.salesman.adapter.WillInComeDetailListAdapter;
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

/***
 * 预收入详情
 * @ClassName: WillInComeDetailActivity  
 */
public class WillInComeDetailActivity extends BaseActivity implements 
	BaseInitData{

	private WillInComeDetailListAdapter adapter;
	private MyPullToRefreshView will_income_detail_mptrv;
	private TextView some_day_will_in_come_tv;
	private EptyLayout emptyLayout;
	private BaseClient bc;
	/**
	 * These defaults are replaced in getIntentData before any view uses them.
	 */
	private String date="";
	private String timeId="";
	private String order_money="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_will_inome_detail);
		// Must run before initView, which puts date into the title and order_money into the
		// header.
		getIntentData();
		initView();
		// Built after initView, because it needs the list view, and before initData, which shows
		// its loading state.
		emptyLayout=new EptyLayout(WillInComeDetailActivity.this,
				will_income_detail_mptrv, WillInComeDetailActivity.this);
		initData("down");//获取数据
	}
	
	private void getIntentData(){
		// getStringExtra returns null for any extra the Intent lacks, and the field then holds
		// null.
		timeId=getIntent().getStringExtra("timeId");
		date=getIntent().getStringExtra("date");
		order_money=getIntent().getStringExtra("order_money");
	}
	
	@Override
	public void initView() {
		setLeftBtn("");
		// Concatenation turns a null date into the text "null" ahead of the suffix.
		setCenterBtn(date+"预收入明细");
		will_income_detail_mptrv=(MyPullToRefreshView) findViewById(R.id.will_income_detail_mptrv);
		some_day_will_in_come_tv=(TextView) findViewById(R.id.some_day_will_in_come_tv);
		some_day_will_in_come_tv.setText(order_money);
		ArrayList<HashMap<String, Object>> list=new ArrayList<HashMap<String,Object>>();
		adapter=new WillInComeDetailListAdapter(WillInComeDetailActivity.this, list);
		will_income_detail_mptrv.setAdapter(adapter);
		will_income_detail_mptrv.addFooter();
		this.will_income_detail_mptrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting the start first makes the following "down" load request pageNum 1.
				will_income_detail_mptrv.setStart(0);
				initData("down");
			}
		});
		
		//设置可以加载更多
		this.will_income_detail_mptrv.setOnLastItemVisibleListener(new ILstItemVisibleListener(this){
			@Override
			public void onLastItemVisible() {
				super.onLastItemVisible2(will_income_detail_mptrv);
			}
		});
	}

	@Override
	public void onClick(View v) {
		
	}
	
	/***
	 * 解析数据
	 * @param op
	 * @param object
	 */
	@SuppressWarnings("unchecked")
	private void ResolveData(Object op,Object object){
		ArrayList<HashMap<String, Object>> listAdd=new ArrayList<HashMap<String,Object>>();
		try {
			JSONObject json=new JSONObject(object.toString());
			// Unlike the summary screen, "obj" here is the row array itself; a missing or
			// non-array value throws and shows the error state.
			JSONArray objArray=json.getJSONArray("obj");
			for(int i=0;i<objArray.length();i++){
				HashMap<String, Object> hm=new HashMap<String, Object>();
				JSONObject obj=objArray.getJSONObject(i);
				
				// get throws on a missing key, so one incomplete payment fails the whole page.
				hm.put("pay_id", obj.get("pay_id"));
				hm.put("money", obj.get("money"));
				hm.put("sale_type", obj.get("sale_type"));
				hm.put("complete_time", obj.get("complete_time"));
				listAdd.add(hm);
			}
			will_income_detail_mptrv.notifyDataSetChange(op, listAdd, adapter, emptyLayout);
		} catch (JSONException e) {
			e.printStackTrace();
			emptyLayout.showError(will_income_detail_mptrv,op);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initData(final Object op) {
		// A fresh client is created for each request.
		bc=new BaseClient();
		BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
		params.put("timeId", timeId);
		params.put("merchantId", App.getMerchantId());
		// Only first loads and refreshes show the loading state; paging keeps the current rows
		// visible.
		if(op!=null&&op.toString().equals("down")){
			emptyLayout.showLoading();
		}
		// The page number is the view's start for this op plus one, e.g. start 0 gives pageNum 1.
		params.put("pageNum", will_income_detail_mptrv.getStart(op)+1);
		params.put("pageSize", will_income_detail_mptrv.getNum());
		bc.httpRequest(WillInComeDetailActivity.this, 
				"http://203.0.113.10:8604/orderIncomeController.do?selectOrderIncomeListDetail", 
				params, new Response() {
			
			@Override
			public void onSuccess(Object object) {
				// op is forwarded so the list update knows which kind of load this reply answers.
				ResolveData(op,object);
			}
			
			@Override
			public void onFailure(HttpException exception, String strMsg) {
				emptyLayout.showError(will_income_detail_mptrv,op);
			}
		});
	}

}
