/*
 * Loads and shows the current merchant's sales orders a page at a time. initView wires the
 * pull-to-refresh list, its footer, the adapter and an empty-state layout. onVisible shows loading
 * and reloads with "down" each time the fragment becomes visible. initData sends the page request
 * and passes the parsed rows to the list's notifyDataSetChange together with loadingType; on any
 * failure it passes null instead.
 */
package com.drarilor.business.supplierlist;

import android.widget.ListView;

import com.drarilor.business.base.BaseFragment;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * The supplier home's order tab: the supplier's sales orders, newest first, ten a page (pull down
 * to refresh, scroll to the end for more). A row opens its detail; its buttons call the buyer,
 * print the order and start the delivery (SupplyOrderListAdapter).
 */
public class SupplyMainFragment extends BaseFragment implements BaseInitData {

	private MyPullToRefreshView listview;
	private SupplyOrderListAdapter adapter;
	private EptyLayout eptyLayout;
	/**
	 * One client is kept for the fragment's lifetime and reused by every page request.
	 */
	private final BaseClient client = new BaseClient();

	@Override
	public int getContentViewId() {
		return R.layout.fragment_supply_orders;
	}

	@Override
	public void initView() {
		setCenterTxt("订单");
		listview = (MyPullToRefreshView) view.findViewById(R.id.supply_cartlist);
		adapter = new SupplyOrderListAdapter(getActivity(), new ArrayList<OrderModle2>());
		listview.setAdapter(adapter);
		listview.addFooter();
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling down reloads with "down", the same loading type onVisible uses.
				initData("down");
			}
		});
		// Reaching the last row delegates to the base listener's onLastItemVisible2 with this
		// list; the fragment is handed to the listener as its BaseInitData.
		listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
			@Override
			public void onLastItemVisible() {
				super.onLastItemVisible2(listview);
			}
		});
		// Built last because it wraps the fully set-up list; onVisible treats a null eptyLayout as
		// a sign that initView has not run yet.
		eptyLayout = new EptyLayout(getActivity(), listview, this);
	}

	@Override
	protected void onVisible() {
		// onVisible can fire before initView has built the views, so returning here keeps listview
		// and eptyLayout from being used while still null.
		if (eptyLayout == null) {
			return;
		}
		eptyLayout.showLoading();
		initData("down");
	}

	@Override
	public void initData(final Object loadingType) {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchantId", App.getMerchantId());
		params.put("supplyUserType", App.getSupplyUserType());
		// The list's start for this loading type plus 1 becomes the server's page number, so a
		// start of 0 asks for page 1.
		params.put("pageNum", listview.getStart(loadingType) + 1);
		// The page size also comes from the list, so the request and the list's paging use the
		// same number.
		params.put("pageSize", listview.getNum());
		client.otherHttpRequest("http://203.0.113.10:8606/saleOrderController.do?getSaleOrderList", params, new Response() {
			@Override
			public void onSuccess(Object object) {
				try {
					// Reads the "list" array of the JSON reply into OrderModle2 rows; the
					// anonymous TypeToken keeps the element type that generic erasure would
					// otherwise drop.
					List<OrderModle2> orders = JsonUtil.getList((String) object, "list", new TypeToken<List<OrderModle2>>() {
					});
					listview.notifyDataSetChange(loadingType, orders, adapter, eptyLayout);
				} catch (Exception e) {
					e.printStackTrace();
					listview.notifyDataSetChange(loadingType, null, adapter, eptyLayout);
				}
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				// A failed request still calls notifyDataSetChange, with null orders, so the list
				// and empty layout are told that the load ended without data.
				listview.notifyDataSetChange(loadingType, null, adapter, eptyLayout);
			}
		});
	}
}
