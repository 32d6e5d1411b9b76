/*
 * Shows a pageable list of SMS notes that the server returns for state "pass", and opens a detail
 * screen for a tapped note. onCreate builds the client, the items list and the adapter before any
 * view exists, and onCreateView binds them to the pull-to-refresh list. onViewCreated wraps that
 * list in an EptyLayout and triggers the first load. initData asks the server for one page, taking
 * its start and size from the list view, and hands the parsed page to the list view together with
 * the adapter and layout, which decide how it is merged and shown.
 */
package com.solvirio.salesman.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseFragment;
import com.solvirio.salesman.adapter.SMSListAdapter;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.domain.SMSListItem;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelSMSFragment extends BaseFragment implements BaseInitData{

	private MyPullToRefreshView cancelListView;
	/**
	 * Static, so all instances of the fragment share one field; each onCreate assigns a new list
	 * and gives it to that instance's adapter.
	 */
	private static List<SMSListItem> items;
	private SMSListAdapter sMSAdapter;
	private BaseClient client;
	private EptyLayout layout;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		client=new BaseClient();
		items=new ArrayList<SMSListItem>();
		sMSAdapter = new SMSListAdapter(getActivity(), items);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View cancelView = inflater.inflate(R.layout.fragment_smslist, container, false);
		cancelListView = (MyPullToRefreshView) cancelView.findViewById(R.id.sms_listview);
		cancelListView.setAdapter(sMSAdapter);
		cancelListView.addFooter();
		
		cancelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent sMSDetailIntent = new Intent(getActivity(), SMSDetailActivity.class);
				// List positions run one ahead of items, so the row at position 1 reads
				// items.get(0).
				sMSDetailIntent.putExtra("time", items.get(position - 1).getCreation_time());
				sMSDetailIntent.putExtra("content", items.get(position - 1).getContent());
				startActivity(sMSDetailIntent);
				
			}
		});
		
		cancelListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		
		// Reaching the last visible row hands the list to ILstItemVisibleListener, which was built
		// with this fragment as its BaseInitData.
		cancelListView.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
			
			@Override
			public void onLastItemVisible() {
				super.onLastItemVisible(cancelListView);
			}
		});
		return cancelView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		 // The EptyLayout needs the list view created in onCreateView, so it is made here rather
		 // than in onCreate.
		 layout = new EptyLayout(getActivity(), cancelListView, this);
		 // Passes the string "null", which is neither null nor "down", so the first request shows
		 // no loading state.
		 initData("null");
	}
	
	@Override
	public void initData(final Object obj){
		// Only a "down" request shows the loading state. The same obj then goes on to getStart,
		// notifyDataSetChange and showError, so each of them can tell what kind of load this is.
		if(obj!=null && obj.toString().equals("down")){
			layout.showLoading();
		}
		BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
		params.put("ids", "getNoteByState");
		params.put("state", "pass");
		params.put("start", cancelListView.getStart(obj));
		params.put("num", cancelListView.getNum());
		client.httpRequest(getActivity(),"http://203.0.113.10:8600/controller.do?execute",params,
				new Response() {
					@Override
					public void onSuccess(Object object) {
						try {
							JSONObject resultObj = new JSONObject(object
									.toString());
							// The page sits under arrayAjaxJson.getNoteByState, keyed by the same
							// value that was sent as ids. If either key is missing, a
							// JSONException is thrown and the error view is shown.
							String arrayJson = resultObj.getJSONObject(
									"arrayAjaxJson").getJSONObject(
									"getNoteByState").toString();
							List<SMSListItem> listAdd = JsonUtil.getRootList(
									arrayJson, new TypeToken<List<SMSListItem>>() {});
							cancelListView.notifyDataSetChange(obj, listAdd,
									sMSAdapter, layout);
						} catch (JSONException e) {
							e.printStackTrace();
							layout.showError(cancelListView, obj);
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String strMsg) {
						layout.showError(cancelListView, obj);
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	
}
