/*
 * Screen that lists the head merchant's branch stores with a checkbox per row, lets the user
 * select some or all of them, and passes the selection to
 * BranchShopsBalanceTransIntoDetailActivity. Loading and paging follow the same path as the
 * account record screen: initData posts a page request, ResolveData parses the list, and the list
 * view merges it with the adapter and empty-state layout. Selection state lives in each
 * UnineBussinessBean, not in the views. The select-all box writes to every bean, and the adapter
 * calls setAllSelectCheckState after each row toggle so that the select-all box matches the rows.
 * nextStap reads the same bean flags to build the list it hands on.
 */
package com.solvirio.salesman.chain_business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BranchShopsBalanceTransIntoActivity extends BaseActivity  implements BaseInitData{
	/**
	 * Request code passed to startActivityForResult when the detail screen is opened.
	 */
	public static final int REQUEST_CODE = 1;
	public static final int RESULT_CODE = 2;
	private CheckBox all_orther_shop_balance_trans_into_all_check;
	private TextView check_trans_into_record;// 查看转入记录
	private MyPullToRefreshView all_orther_shop_balance_trans_into_list;
	private Button all_orther_shop_balance_trans_into_next;// 下一步
	private EptyLayout layout;
	private BranchShopsBalanceTransIntoAdapter adapter;
	private BaseClient shopListBc = new BaseClient();
	private ArrayList<UnineBussinessBean> shopList = new ArrayList<UnineBussinessBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		// initView calls setContentView itself, so it has to run before setListener or anything
		// else that looks up views.
		initView();
		setListener();
		initData("down");
	}
	
	/**
	 * Builds 50 beans, with i from 0 to 49 used for the numeric arguments and the name suffixes,
	 * and pushes them through the same "down" path a refresh uses.
	 */
	private void testData(){
		ArrayList<UnineBussinessBean> testList = new ArrayList<UnineBussinessBean>();
		for(int i=0;i<50;i++){
			UnineBussinessBean bean = new UnineBussinessBean(i, "店铺地址"+i, i, 
					"店铺名称"+i);
			testList.add(bean);
		}
		all_orther_shop_balance_trans_into_list.notifyDataSetChange("down",testList,adapter,layout);
	}

	private void setListener() {
		check_trans_into_record.setOnClickListener(this);
		all_orther_shop_balance_trans_into_next.setOnClickListener(this);//下一步

		// A click listener is used rather than a checked-change listener, so setChecked calls from
		// setAllSelectCheckState do not fire this code and do not overwrite every row.
		all_orther_shop_balance_trans_into_all_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				changeAllSelectState(all_orther_shop_balance_trans_into_all_check.isChecked());
			}
		});
	}

	private void changeAllSelectState(boolean selectState){
		// Mutates the adapter's own beans in place; the cast assumes getList returns an ArrayList.
		ArrayList<UnineBussinessBean> oldList= (ArrayList<UnineBussinessBean>) adapter.getList();
		for(int i=0;i<oldList.size();i++){
			oldList.get(i).setSelectState(selectState);
		}
		// Redraw is required because getView sets each checkbox from the bean's flag.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		// Clicks are dispatched by view identity; views registered with this activity but not
		// matched here are ignored.
		if(v == check_trans_into_record){
			startActivity(new Intent(this, TransIntoRecordActivity.class));
		}else if(v == all_orther_shop_balance_trans_into_next){
			nextStap();
		}
	}

	/**
	 * Collects the selected beans in list order; for example, with rows 0 and 2 of 3 checked,
	 * transList holds those two beans.
	 */
	private void nextStap() {
		ArrayList<UnineBussinessBean> AllList = (ArrayList<UnineBussinessBean>) adapter.getList();
		ArrayList<UnineBussinessBean> transList = new ArrayList<UnineBussinessBean>();
		for (int i = 0; i < AllList.size(); i++) {
			UnineBussinessBean ubb = AllList.get(i);
			if (ubb.getSelectState()) {
				transList.add(ubb);
			}
		}
		// With nothing selected, only a dialog is shown and no screen is started.
		if (transList.size() == 0) {
			PublicDialogUitl.showDialog(this, "温馨提示", "请选择您要转入的店铺", null,"确定", null);
		}else{
			Intent intent = new Intent(this,BranchShopsBalanceTransIntoDetailActivity.class);
			Bundle b = new Bundle();
			// The receiving screen must read the list under the same "transList" key.
			b.putSerializable("transList", transList);
			intent.putExtras(b);
			startActivityForResult(intent,REQUEST_CODE);
		}
	}

	/**
	 * Called by the adapter with true only when every row is selected.
	 */
	public void setAllSelectCheckState(boolean selectState){
		all_orther_shop_balance_trans_into_all_check.setChecked(selectState);
	}
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_branch_shops_balance_trans_into);
		setLeftBtn("");
		setCenterBtn("分店余额转入");
		all_orther_shop_balance_trans_into_all_check = (CheckBox) findViewById(R.id.all_orther_shop_balance_trans_into_all_check);
		check_trans_into_record = (TextView) findViewById(R.id.check_trans_into_record);
		all_orther_shop_balance_trans_into_next = (Button) findViewById(R.id.all_orther_shop_balance_trans_into_next);
		
		all_orther_shop_balance_trans_into_list = (MyPullToRefreshView) findViewById(R.id.all_orther_shop_balance_trans_into_list);
		ArrayList<UnineBussinessBean> list = new ArrayList<UnineBussinessBean>();
		adapter = new BranchShopsBalanceTransIntoAdapter(this, list);
		layout = new EptyLayout(this, all_orther_shop_balance_trans_into_list,this);
		all_orther_shop_balance_trans_into_list.setAdapter(adapter);
		all_orther_shop_balance_trans_into_list.addFooter();
		
		all_orther_shop_balance_trans_into_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				all_orther_shop_balance_trans_into_list.setStart(0);
				initData("down");
			}
		});
		all_orther_shop_balance_trans_into_list.setOnLastItemVisibleListener(new ILstItemVisibleListener(this){
			@Override
			public void onLastItemVisible(){
				super.onLastItemVisible2(all_orther_shop_balance_trans_into_list);
			}
		});
	}

	@Override
	public void initData(final Object op) {
		if(op!=null && op.toString().equals("down")){
			layout.showLoading();
		}
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		// The page sent is one more than getStart's value for op, so after a refresh reset it asks
		// for page 1.
		params.put("page", all_orther_shop_balance_trans_into_list.getStart(op)+1);
		params.put("rows", all_orther_shop_balance_trans_into_list.getNum());
		// Same head merchant id as the account record screen, read from App's stored data.
		params.put("merchantId", App.getData("headMerchantId"));
		
		shopListBc.httpRequest(BranchShopsBalanceTransIntoActivity.this, HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8600/merchantMultiAccoController.do?getBranchStores", params,
				new Response() {
					@Override
					public void onSuccess(Object object) {
						// op is passed through so the result is merged as a refresh or as an
						// appended page.
						ResolveData(op,object);
					}

					@Override
					public void onFailure(HttpException exception,
							String strMsg) {
						layout.showError(all_orther_shop_balance_trans_into_list,op);
					}
				});
	}
	
	private void ResolveData(Object op,Object object){
		try {
			// A JSONException while parsing leads to the same error display as a network failure.
			List<UnineBussinessBean> listAdd = JsonUtil.getRootList((String)object, new TypeToken<List<UnineBussinessBean>>() {
			});
			all_orther_shop_balance_trans_into_list.notifyDataSetChange(op, listAdd, adapter, layout);
		} catch (JSONException e) {
			e.printStackTrace();
			layout.showError(all_orther_shop_balance_trans_into_list,op);
		}
	}
}
