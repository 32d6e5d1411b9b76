/*
 * Shows a paged list of merchant-opening records with state "3" for the logged-in user inside a
 * fragment. onCreateView wires the list and adapter, then calls onRefresh to fetch page 1. Pull-up
 * loading goes through onLoadMore for the following pages. LoadData sends the user id, state "3",
 * page and row count, and filters the reply to records whose state is "3". Those records go into
 * merchantRecodeList, which the adapter displays. The async callbacks and the listener methods
 * share curpage, and a failed later page sets it back to the previous page.
 */
package com.solvirio.salesman.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.OpenMerchantAdapter;
import com.solvirio.salesman.domain.OpenHistoryBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryMerchantRejectedListFragement extends Fragment implements AdapterView.OnItemClickListener,ScrollerListView.IXListViewListener {

	/**
	 * Rows shown by the adapter. A page 1 reply replaces them and later pages are appended.
	 */
	private List<OpenHistoryBean> merchantRecodeList;
	private OpenMerchantAdapter adapter;
	private ScrollerListView merchant_lv;
	/**
	 * Current page number. onRefresh resets it to 1, onLoadMore raises it, and failures set it
	 * back.
	 */
	private int curpage;
	private LinearLayout line_head;
	private LinearLayout line_footer;
	private LinearLayout ll_merchant_empty_not;
	private LinearLayout empty_view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.history_merchant_layout, null);
		merchant_lv = (ScrollerListView) view.findViewById(R.id.merchant_lv);
		line_head = (LinearLayout) view.findViewById(R.id.line_head);
		line_footer = (LinearLayout) view.findViewById(R.id.line_footer);
		empty_view = (LinearLayout) view.findViewById(R.id.ll_merchant_empty_not);
		merchantRecodeList = new ArrayList<OpenHistoryBean>();

		// Passes 3, the same state value this fragment requests and filters on.
		adapter = new OpenMerchantAdapter(getActivity(), merchantRecodeList, 3);
		merchant_lv.setAdapter(adapter);
		merchant_lv.setOnItemClickListener(this);
		merchant_lv.setPullLoadEnable(true);
		merchant_lv.setXListViewListener(this);
		// Starts the first load while the view is being built.
		onRefresh();
		return view;
	}

	/**
	 * The final curPage parameter keeps the requested page available to the callbacks
	 * independently of the curpage field.
	 */
	private void LoadData(final int curPage, int rowCount) {

		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("courierId", "" + App.user.getUserId());
		params.put("state", "3");
		params.put("page", "" + curPage);
		params.put("rows", "" + rowCount);
		new BaseClient().httpRequest(
				getActivity(),
				"http://203.0.113.10:8600/ci/courierOpenUpMerchantController.do?getOpenUpMerchantRecord", params, new Response() {

					@Override
					public void onSuccess(Object object) {
						try {
							JSONObject json = new JSONObject(object.toString());

							// Parses the obj field into a list of records; a null result is
							// skipped by the check below.
							List<OpenHistoryBean> merchantPassedList = GsonUtil.fromJson(
									json.optString("obj"), new TypeToken<List<OpenHistoryBean>>() {
									}.getType());

							List<OpenHistoryBean> list = new ArrayList<OpenHistoryBean>();
							if (merchantPassedList != null) {
								for (int i = 0; i < merchantPassedList.size(); i++) {
									// Filters to state "3" records only, on top of the state sent
									// in the request.
									if (merchantPassedList.get(i).getState().equals("3")) {
										list.add(merchantPassedList.get(i));
									}
								}
							}
							if (list.size() != 0) {
								empty_view.setVisibility(View.GONE);
								// A first-page reply clears old rows before adding, so refreshing
								// does not duplicate entries.
								if (curPage == 1) {
									merchantRecodeList.clear();
								}
								merchantRecodeList.addAll(list);
								adapter.notifyDataSetChanged();
								// Fewer than 10 kept records marks the last page and hides the
								// footer. For example, 4 records hide it and 10 keep it shown.
								if (list.size() < 10) {
									merchant_lv.hideFoort();
									line_head.setVisibility(View.GONE);
									line_footer.setVisibility(View.GONE);
								} else {
									merchant_lv.showFoort();
									line_head.setVisibility(View.GONE);
									line_footer.setVisibility(View.GONE);
								}
							} else {
								// Shows the empty view for an empty page 1, or for an empty later
								// page when no rows are held.
								if (curPage == 1 || merchantRecodeList.size() == 0) {
									empty_view.setVisibility(View.VISIBLE);
								}
								if (curPage == 1) {
									merchant_lv.hideFoort();
									merchantRecodeList.clear();
									adapter.notifyDataSetChanged();
									line_head.setVisibility(View.GONE);
									line_footer.setVisibility(View.GONE);
								} else {
									merchant_lv.hideFoort();
									line_head.setVisibility(View.GONE);
									line_footer.setVisibility(View.GONE);
								}
							}
							// Ends both refresh and load-more animations whatever the outcome.
							merchant_lv.stopRefresh();
							merchant_lv.stopLoadMore();
						} catch (JSONException e) {
							e.printStackTrace();
							if (curPage > 1) {
								// Sets curpage to one below the failed page, so the next load-more
								// retries it. For example, a failed page 2 becomes 1 and the next
								// onLoadMore asks for 2 again.
								curpage = curPage - 1;
							}
							merchant_lv.stopRefresh();
							merchant_lv.stopLoadMore();
						}
					}

					@Override
					public void onFailure(HttpException throwable, String strMsg) {
						if (curPage > 1) {
							curpage = curPage - 1;
						}
						merchant_lv.stopRefresh();
						merchant_lv.stopLoadMore();

					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
							long id) {

	}

	@Override
	public void onRefresh() {
		curpage = 1;
		LoadData(curpage, 10);
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page before the request; a failed request moves it back.
		curpage++;
		merchant_lv.showFoort();
		LoadData(curpage, 10);
	}

}
