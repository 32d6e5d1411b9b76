/*
 * Lists the merchant's orders in the "pay" state, fetched page by page from the order-list
 * endpoint into an adapter built with type 1. The adapter and its list are static, so
 * undateRemoveItem can drop the selected row without a reference to the fragment, and onDestroy
 * clears the adapter so that such a call does nothing afterwards. Loads go through initData, whose
 * marker picks the loading overlay and the offset; Deal.onSuccess removes a handled row locally,
 * shows the empty view when none remain, and then reloads.
 */
package com.solvirio.salesman.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseFragment;
import com.solvirio.salesman.adapter.OrderListAdapter;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.domain.Deal;
import com.solvirio.salesman.domain.StoreOrder;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/** 支付订单 */
public class HaveOrderFragment extends BaseFragment implements BaseInitData, Deal{
	private MyPullToRefreshView mMyPullToRefreshView;
	private EptyLayout mEptyLayout;
	private BaseClient client = new BaseClient();
	/**
	 * Static and shared by every instance: onCreate of a new fragment replaces it, and onDestroy
	 * sets it to null.
	 */
	private static OrderListAdapter mAdapter;
	private static List<StoreOrder> items;
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs after onViewCreated, so opening the fragment issues both a null-marker load and
		// this "down" load.
		initData("down");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		items = new ArrayList<StoreOrder>();
		mAdapter = new OrderListAdapter(getActivity(), items,"pay",this);
		mAdapter.setType(1);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// With the adapter cleared, undateRemoveItem returns early, and a row is not removed from
		// a list that no screen shows.
		mAdapter = null;
	}

	/**
	 * Removes the row at OrderListAdapter.currentSelectPosition from the shared list and redraws
	 * it, provided the fragment has not been destroyed; the position must still lie inside the
	 * list.
	 */
	public static void undateRemoveItem(){
		if (mAdapter == null) {
			return;
		}
		items.remove(OrderListAdapter.currentSelectPosition);
		mAdapter.notifyDataSetChanged();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_orderdetail,null, false);
		mMyPullToRefreshView = (MyPullToRefreshView) view.findViewById(R.id.listview);
		mMyPullToRefreshView.setAdapter(mAdapter);
		mMyPullToRefreshView.addFooter();
		mMyPullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						mMyPullToRefreshView.setStart(0);
						initData("down");
					}
				});
		mMyPullToRefreshView.setOnLastItemVisibleListener(new ILstItemVisibleListener(this){
			@Override
			public void onLastItemVisible() {
				super.onLastItemVisible(mMyPullToRefreshView);
			}
		});
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mEptyLayout = new EptyLayout(getActivity(), mMyPullToRefreshView,this);
		// Passing null shows no loading overlay; the EptyLayout must exist before this, because
		// initData uses it with no null check.
		initData(null);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void initData(Object obj) {
		// Only the "down" marker shows the loading overlay; a null marker, used after a handled
		// order and on the first load, refreshes quietly.
		if (obj !=null && obj.toString().equals("down")) {
			mEptyLayout.showLoading();
		}
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams
				.getNetRequestParams();
		params.put("merchantId", App.getMerchantId());
		params.put("state", "pay");
		
		// Both branches send the offset that MyPullToRefreshView derives from the marker, so a
		// refresh asks for row 0 and a paging load asks for the next page.
		if (mMyPullToRefreshView.getStart(obj)==0) {
			params.put("start", 0);
		} else {
			params.put("start", mMyPullToRefreshView.getStart(obj));
		}
		params.put("num", mMyPullToRefreshView.getNum());
		client.httpRequest(getActivity(),
				"http://203.0.113.10:8600/ci/orderController.do?getMerchantOrderListByMerchantId",
				params, new Response() {
					@Override
					public void onSuccess(Object object) {
						try {
							List<StoreOrder> listAdd = JsonUtil.getRootList(
									(String) object,
									new TypeToken<List<StoreOrder>>() {
									});
							// The parsed page, the marker, the adapter and the empty view are
							// handed together to the list view, which merges the page.
							mMyPullToRefreshView.notifyDataSetChange(obj,
									listAdd, mAdapter, mEptyLayout);
						} catch (Exception e) {
							e.printStackTrace();
							mEptyLayout.showError(mMyPullToRefreshView, obj);
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String strMsg) {
						// A network failure and a parsing error both end in the same error view.
						mEptyLayout.showError(mMyPullToRefreshView, obj);
					}
				});
		
	}
	@Override
	public void onSuccess(Object object, int pos, boolean remove) {
		try {
			String content = JsonUtil.getRootValueByAction(object.toString(),"stateCode").toString();
			// On success with remove set, the row at pos leaves the list at once, for example the
			// only row of a one-row list, which then shows the empty view. The null-marker reload
			// that follows refetches without the loading overlay.
			if (content.equals("00")) {//stateCode 00处理成功
				if (remove) {
					mAdapter.getList().remove(pos);
				}
				mAdapter.notifyDataSetChanged();
				if (mAdapter.getList().isEmpty()) {
					mEptyLayout.showEmpty();
				}
				initData(null);
				ToastManager.showShortText(getActivity(), "处理成功");
			} else {
				// A stateCode other than "00" or an unparsable body leaves the list unchanged and
				// shows only the failure toast.
				ToastManager.showShortText(getActivity(), "处理失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastManager.showShortText(getActivity(), "处理失败");
		}
	}
	@Override
	public void onFail(HttpException exception, String strMsg) {
	}
}
