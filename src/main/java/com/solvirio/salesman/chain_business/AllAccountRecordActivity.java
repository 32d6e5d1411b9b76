/*
 * Screen listing every store's account balance for the head merchant, one page at a time. onCreate
 * builds the views, then initData("down") shows the loading state and posts a page request; on
 * success ResolveData parses the JSON list and hands it to the list view together with the adapter
 * and empty-state layout. Pull-to-refresh resets the start to 0 and reloads with "down", while
 * reaching the last item asks ILstItemVisibleListener to load the next page. The op value travels
 * unchanged from the request to the success or failure handler, so both know which kind of load
 * they are completing.
 */
package com.solvirio.salesman.chain_business;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.drarilor.waimai_business.bean.UnineBussinessBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DateUtil;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @Description: 总账记录界面
 * 
 */
public class AllAccountRecordActivity extends BaseActivity implements BaseInitData{
	private TextView all_account_record_to_date;
	private EptyLayout layout;
	private MyPullToRefreshView all_account_record_list;
	/**
	 * One client instance serves every page request made by this screen.
	 */
	private BaseClient shopListBc = new BaseClient();
	private AllAccountRecodeAdapter adapter;
	private ArrayList<UnineBussinessBean> shopList = new ArrayList<UnineBussinessBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_all_account_record);
		initView();
		setListener();
		// Must run after initView, because it uses the list view and the layout that initView
		// creates.
		initData("down");
	}

	private void setListener() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initView() {
		setLeftBtn("");
		setCenterBtn("总账");
		all_account_record_to_date = (TextView) findViewById(R.id.all_account_record_to_date);
		// The cut-off date is set once at creation and is not refreshed on pull-to-refresh.
		all_account_record_to_date.setText("截止"+DateUtil.getNowData());

		all_account_record_list = (MyPullToRefreshView) findViewById(R.id.all_account_record_list);
		// The adapter starts empty; rows arrive only through notifyDataSetChange after a response.
		ArrayList<UnineBussinessBean> list = new ArrayList<UnineBussinessBean>();
		adapter = new AllAccountRecodeAdapter(this, list);
		// EptyLayout receives this activity as its BaseInitData, alongside the list it covers.
		layout = new EptyLayout(this, all_account_record_list,this);
		all_account_record_list.setAdapter(adapter);
		all_account_record_list.addFooter();
		
		all_account_record_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting the start before initData makes the refresh request begin from the
				// first page again.
				all_account_record_list.setStart(0);
				initData("down");
			}
		});
		all_account_record_list.setOnLastItemVisibleListener(new ILstItemVisibleListener(this){
			@Override
			public void onLastItemVisible(){
				super.onLastItemVisible2(all_account_record_list);
			}
		});
	}

	@Override
	public void initData(final Object op) {
		// Only a "down" load shows the full loading state; any other op value, and null, loads
		// without it.
		if(op!=null && op.toString().equals("down")){
			layout.showLoading();
		}
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		// The page sent is one more than what getStart returns for op, so a start of 0 requests
		// page 1.
		params.put("page", all_account_record_list.getStart(op)+1);
		params.put("rows", all_account_record_list.getNum());
		// The head merchant id is read from App's stored data under "headMerchantId".
		params.put("merchantId", App.getData("headMerchantId"));
		
		shopListBc.httpRequest(AllAccountRecordActivity.this, HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8600/merchantMultiAccoController.do?getALLStoresAccount", params,
				new Response() {
					@Override
					public void onSuccess(Object object) {
						ResolveData(op,object);
					}

					@Override
					public void onFailure(HttpException exception,
							String strMsg) {
						layout.showError(all_account_record_list,op);
					}
				});
	}
	
	private void ResolveData(Object op,Object object){
		try {
			// The response is cast to String before parsing; a JSONException leads to the same
			// error view as a network failure.
			List<UnineBussinessBean> listAdd = JsonUtil.getRootList((String)object, new TypeToken<List<UnineBussinessBean>>() {
			});
			all_account_record_list.notifyDataSetChange(op, listAdd, adapter, layout);
		} catch (JSONException e) {
			e.printStackTrace();
			layout.showError(all_account_record_list,op);
		}
	}
}
