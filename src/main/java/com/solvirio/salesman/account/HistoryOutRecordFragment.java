/*
 * Shows a paged, pull-to-refresh list of payout records for the current merchant. The adapter and
 * its empty backing list are created in onCreate, and the list view is built and wired in
 * onCreateView. The empty-state layout and the first load follow in onViewCreated, because both
 * need the list view to exist. Each response's obj array becomes one map per record, which the
 * list view merges into the adapter according to op; a network failure or a JSONException shows
 * the error state.
 */
package com.solvirio.salesman.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseFragment;
import com.solvirio.salesman.adapter.TodayOutRecordListAdapter;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.domain.Deal;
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

public class HistoryOutRecordFragment extends BaseFragment implements
		BaseInitData, Deal {
	/**
	 * A single client is reused for every page request made by this fragment.
	 */
	private BaseClient client = new BaseClient();
	private EptyLayout layout;
	private TodayOutRecordListAdapter adapter;
	private MyPullToRefreshView out_record_mptrv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		adapter = new TodayOutRecordListAdapter(getActivity(), list, 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_today_or_old_out_record_layout, null, false);
		out_record_mptrv = (MyPullToRefreshView) view
				.findViewById(R.id.out_record_mptrv);
		out_record_mptrv.setAdapter(adapter);
		out_record_mptrv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View itemView, int position, long id) {

					}
				});

		out_record_mptrv.addFooter();
		out_record_mptrv
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-down resets the start to zero, so the reload requests page 1.
						out_record_mptrv.setStart(0);
						initData("down");
					}
				});
		out_record_mptrv
				.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
					@Override
					public void onLastItemVisible() {
						super.onLastItemVisible2(out_record_mptrv);
					}
				});
		return view;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Created here, after the list view exists, and before initData, because initData calls
		// showLoading on it for a "down" load.
		layout = new EptyLayout(getActivity(), out_record_mptrv, this);
		initData("down");

	}

	@Override
	public void onSuccess(Object object, int pos, boolean remove) {

	}

	@Override
	public void onFail(HttpException exception, String strMsg) {

	}

	@Override
	public void initData(final Object op) {
		// Only a "down" load shows the loading state; any other op fetches without it.
		if (op != null && op.toString().equals("down")) {
			layout.showLoading();
		}
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams
				.getNetRequestParams();
		params.put("merchantId", App.getMerchantId());
		// The page number is one more than the reported start, and the page size comes from the
		// list view rather than a fixed value.
		params.put("pageNum", out_record_mptrv.getStart(op) + 1);
		params.put("pageSize", out_record_mptrv.getNum());
		client.httpRequest(getActivity(), "http://203.0.113.10:8604/flowController.do?selectFlowPayList", params,
				new Response() {
					@Override
					public void onSuccess(Object object) {

						try {
							// resultData handles JSONException itself; any other exception
							// reaching this point is only printed, and the list is left unchanged.
							HistoryOutRecordFragment.this.resultData(op,
									object);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException exception,
										  String strMsg) {
						layout.showError(out_record_mptrv, op);
					}
				});

	}

	/**
	 * Copies the date, crowdsourcing, refund, timeId and sum fields of each obj element into a
	 * map. A missing obj array or field makes JSONObject throw JSONException, which discards the
	 * whole page and shows the error state.
	 */
	protected void resultData(Object op, Object object) {
		ArrayList<HashMap<String, Object>> listAdd = new ArrayList<HashMap<String, Object>>();

		try {
			JSONArray objArray = new JSONObject(object.toString())
					.getJSONArray("obj");
			for (int i = 0; i < objArray.length(); i++) {
				HashMap<String, Object> hm = new HashMap<String, Object>();
				JSONObject jsonObj = objArray.getJSONObject(i);
				hm.put("date", jsonObj.get("date"));
				hm.put("crowdsourcing", jsonObj.get("crowdsourcing"));
				hm.put("refund", jsonObj.get("refund"));
				hm.put("timeId", jsonObj.get("timeId"));
				hm.put("sum", jsonObj.get("sum"));
				listAdd.add(hm);
			}
			out_record_mptrv
					.notifyDataSetChange(op, listAdd, adapter, layout);

		} catch (JSONException e) {
			e.printStackTrace();
			layout.showError(out_record_mptrv, op);
		}

	}

}
