/*
 * Shows a merchant's pending-income totals and a paged list of per-day income rows fetched from
 * the server. onCreate finds the views, wraps the list in an EptyLayout, and loads the first page
 * with op "down". Pull-to-refresh resets the start to 0 and reloads with "down"; reaching the last
 * item hands paging to the ILstItemVisibleListener helper. initData sends the paging values with
 * the merchant id. ResolveData parses the reply, shows the two totals, and passes the rows to
 * notifyDataSetChange. Both request and parse failures end in showError.
 */
package com.solvirio.salesman.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.TodayWillInComeListAdapter;
import com.solvirio.salesman.common.PublicDialogUitl;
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
 * 今日预收入
 */
public class TodayWillInComeActivity extends BaseActivity implements			   
	AdapterView.OnItemClickListener,BaseInitData {
	
	private MyPullToRefreshView today_will_income_mptrv;
	private TextView today_will_income_tv,yet_income_tv;
	private TodayWillInComeListAdapter adapter;
	private EptyLayout layout;
	private double todayOrderIncome,allOrderIncome;
	private BaseClient bc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_today_will_inome);
		initView();
		// Must follow initView, because it wraps today_will_income_mptrv, which is still null
		// before findViewById. It must also precede initData, which calls layout.showLoading.
		layout=new EptyLayout(this, today_will_income_mptrv, this);
		setListener();
		// Created before initData, which sends the request through bc.
		bc=new BaseClient();
		initData("down");
	} 
	
	@SuppressWarnings("unchecked")
	@Override
	public void initData(final Object op) {
		BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
		// Only a "down" load (first load or refresh) shows the loading state, so paging loads
		// leave the current list on screen.
		if(op!=null&&op.toString().equals("down")){
			layout.showLoading();
		}
		// pageNum is one more than the start the view reports for this op, so a start of 0
		// requests pageNum 1.
		params.put("pageNum", today_will_income_mptrv.getStart(op)+1);
		params.put("pageSize", today_will_income_mptrv.getNum());
		params.put("merchantId", App.getMerchantId());
		bc.httpRequest(this, "http://203.0.113.10:8604/orderIncomeController.do?getOrderIncomeList", params,new Response() {
			
			@Override
			public void onSuccess(Object object) {
				// The same op is forwarded, so the list update and the error display receive the
				// kind of load that started the request.
				ResolveData(op,object);
			}
			
			@Override
			public void onFailure(HttpException exception, String strMsg) {
				layout.showError(today_will_income_mptrv,op);
			}
		});
	}
	
	/***
	 * 解析数据
	 * @param op
	 * @param object
	 */
	private void ResolveData(Object op,Object object){
		ArrayList<HashMap<String, Object>> list=new ArrayList<HashMap<String,Object>>();
		try {
			// The reply must be a JSON object holding an "obj" object; if either is absent, a
			// JSONException is thrown and caught below.
			JSONObject json=new JSONObject(object.toString()).getJSONObject("obj");
			// optDouble gives 0 when the key is missing or not numeric, and both totals are
			// rewritten on every page, including paging loads.
			todayOrderIncome=json.optDouble("todayOrderIncome", 0);
			allOrderIncome=json.optDouble("allOrderIncome", 0);
			// String concatenation uses Double.toString, so 12.5 shows as "12.5" and 100 as
			// "100.0".
			today_will_income_tv.setText(""+todayOrderIncome);
			yet_income_tv.setText(""+allOrderIncome);
			// getJSONArray throws if "list" is absent, so the totals may already be shown while
			// the list falls into the error state.
			JSONArray jsonList=json.getJSONArray("list");
			for(int i=0;i<jsonList.length();i++){
				JSONObject hmObj=jsonList.getJSONObject(i);
				HashMap<String, Object> hm=new HashMap<String, Object>();
				// get throws on any missing key, so one incomplete row fails the whole page.
				hm.put("date", hmObj.get("date"));
				hm.put("out_order_money", hmObj.get("out_order_money"));
				hm.put("out_order_num", hmObj.get("out_order_num"));
				hm.put("dine_order_money", hmObj.get("dine_order_money"));
				hm.put("dine_order_num", hmObj.get("dine_order_num"));
				hm.put("order_money", hmObj.get("order_money"));
				hm.put("timeId", hmObj.get("timeId"));
				hm.put("order_num", hmObj.get("order_num"));
				list.add(hm);
				
			}
			// The page's rows, the adapter and the empty layout go together to the pull-to-refresh
			// view, which applies them according to op.
			today_will_income_mptrv.notifyDataSetChange(op, list, adapter,layout);
		} catch (JSONException e) {
			e.printStackTrace();
			layout.showError(today_will_income_mptrv,op);
		}
	}
	
	private void setListener() {
	}

	@Override
	public void initView() {
		setLeftBtn("");
		setCenterBtn("预收入");
		setRightBtn(R.drawable.help_image, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//帮助 
				String content="今日的预收入会在n天后的0点转入余额，n为结算周期";
				PublicDialogUitl.showDialog(TodayWillInComeActivity.this, "温馨提示", content, null, "我知道了", null);
			}
		});
		today_will_income_tv=(TextView) findViewById(R.id.today_will_income_tv);
		yet_income_tv=(TextView) findViewById(R.id.yet_income_tv);
		today_will_income_mptrv=(MyPullToRefreshView) findViewById(R.id.today_will_income_mptrv);
		ArrayList<HashMap<String, Object>> list=new ArrayList<HashMap<String,Object>>();
		adapter = new TodayWillInComeListAdapter(TodayWillInComeActivity.this, list);
		today_will_income_mptrv.setAdapter(adapter);
		// Adds the list footer once, at setup.
		today_will_income_mptrv.addFooter();
		this.today_will_income_mptrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting the start first makes the following "down" load ask for pageNum 1.
				today_will_income_mptrv.setStart(0);
				initData("down");
			}
		});
		
		//设置可以加载更多
		this.today_will_income_mptrv.setOnLastItemVisibleListener(new ILstItemVisibleListener(this){
			@Override
			public void onLastItemVisible() {
				super.onLastItemVisible2(today_will_income_mptrv);
			}
		});
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row map is taken by position from the adapter's list, and only its "date" value is
		// sent to the detail screen.
		startActivity(new Intent(TodayWillInComeActivity.this, WillInComeDetailActivity.class)
		.putExtra("date", ((HashMap) adapter.getList().get(position)).get("date").toString()));
	}

}
