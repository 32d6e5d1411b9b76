/*
 * Lists the current user's withdrawal records from the server, one page at a time. onCreate sets
 * up the list view with an adapter over an empty list. initView then adds the footer, the
 * pull-down and last-item listeners, and the EptyLayout in its loading state. Only after that does
 * initData load the first page, because its callbacks use that layout. Pulling down resets the
 * start to 0 and reloads with "down", and reaching the last item asks ILstItemVisibleListener for
 * the next page.
 */
package com.solvirio.salesman.activity.store;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.CashRecordAdapter;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.domain.DrawalsRecords;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 提现记录
 */
public class CashRecordActivity extends BaseActivity implements BaseInitData {

	private MyPullToRefreshView listView;

	private CashRecordAdapter mAdapter;
	EptyLayout layout;
	private BaseClient client = new BaseClient();
	/**
	 * Stays true until a page arrives with data. While it is true, an empty answer shows the empty
	 * view; after that, empty pages leave the list as it is.
	 */
	private boolean isFirstLoading = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.listview);
		listView = (MyPullToRefreshView) findViewById(R.id.listView);
		List<DrawalsRecords> list = new ArrayList<DrawalsRecords>();
		mAdapter = new CashRecordAdapter(this, list);
		listView.setAdapter(mAdapter);
		// initView must run before initData because it creates layout, which both response
		// callbacks use.
		initView();
		initData(null);

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initView() {
		setLeftBtn("提现记录");
		listView.addFooter();
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting start to 0 makes getStart fetch from the first record again for the
				// "down" reload.
				listView.setStart(0);
				initData("down");
			}
		});
		
		listView.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
			@Override
			public void onLastItemVisible() {
				super.onLastItemVisible(listView);
			}
		});
		layout = new EptyLayout(this, listView, this);
		layout.showLoading();
	}

	@Override
	public void initData(final Object obj) {
		BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
		params.put("ids", "getwithdrawalsByUserId");
		params.put("userId", App.getUserId());
		params.put("start", listView.getStart(obj));
		params.put("num", listView.getNum());
		client.httpRequest(this,"http://203.0.113.10:8600/controller.do?execute", params,
				new Response() {

					@Override
					public void onSuccess(Object object) {
						Log.i("object", object.toString());
						try {
							// Reads the list from the response's "obj" key; a null list and an
							// empty list are handled the same way.
							List<DrawalsRecords> listAdd = JsonUtil.getList(
									object.toString(), "obj",
									new TypeToken<List<DrawalsRecords>>() {
								});
							if(listAdd==null || listAdd.isEmpty()){
								if(isFirstLoading){
									layout.showEmpty();
								}
							} else {
								// Example: a first page of 10 records clears the flag, so a later
								// page with 0 records neither shows the empty view nor changes the
								// adapter.
								isFirstLoading = false;
								listView.notifyDataSetChange(obj, listAdd, mAdapter,
										layout);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String strMsg) {
						layout.showError(listView, obj);
					}
				});
	}

}
