/*
 * Shows the merchant's orders as a paged list with pull-to-refresh and load-more. onRefresh resets
 * to page 1 and onLoadMore advances the page. Both then call GetOrderInit, which posts page, rows
 * and merchantId and merges the parsed "obj" array into olist. olist is the list the adapter draws
 * from. The refresh button, the first initView load, and any RESULT_OK return from
 * SendOrderActivity all reload page 1.
 */
package com.drarilor.business.store;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.ShopDownOrderAdapter;
import com.solvirio.salesman.domain.OrderPageBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopDownOrderActivity extends BaseActivity implements ScrollerListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {

	private LinearLayout ll_send_order;
	private ShopDownOrderAdapter adpater;
	private ScrollerListView lv_order_down;
	private LinearLayout ll_refresh;

	private BaseClient client;
	private Dialog dialog;
	/**
	 * One-based page index sent to the server; onRefresh and onLoadMore change it before each
	 * request.
	 */
	private int curpage = 1;
	/**
	 * A reply shorter than this means there are no more pages, so the load-more footer is hidden.
	 */
	private int pageSize = 10;
	/**
	 * Backing list shared with the adapter; it is cleared and filled in place and then notified,
	 * never replaced.
	 */
	private List<OrderPageBean> olist;

	@Override
	public int getContentViewId() {
		return R.layout.shop_dow_order;
	}

	private void GetOrderInit() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("page", curpage);
		// Sends a literal 10 rather than pageSize; the footer check below assumes the two match.
		params.put("rows", 10);
		params.put("merchantId", App.user.getMerchantId());

		client.httpRequest(this, "http://203.0.113.10:8600/ci/orderController.do?getCrowdsourcingOrders", params, new Response() {
			@Override
			public void onSuccess(Object object) {
				try {
					JSONObject json = new JSONObject(object.toString());
					// The loading dialog is dismissed on success, on parse errors and on failure
					// alike.
					dialog.dismiss();
					List<OrderPageBean> orders = GsonUtil.fromJson(json.optString("obj"), new TypeToken<List<OrderPageBean>>() {
					}.getType());
					if (orders != null && orders.size() != 0) {
						// Page 1 replaces the rows and later pages append to them. For example, a
						// full page of 10 shows the footer, while 7 rows hide it.
						if (curpage == 1) {
							olist.clear();
						}
						olist.addAll(orders);
						adpater.notifyDataSetChanged();
						if (orders.size() < pageSize) {
							lv_order_down.hideFoort();
						} else {
							lv_order_down.showFoort();
						}
					} else {
						// An empty page 1 empties the list. An empty later page keeps the existing
						// rows and only hides the footer.
						if (curpage == 1) {
							olist.clear();
							adpater.notifyDataSetChanged();
							lv_order_down.hideFoort();
						} else {
							lv_order_down.hideFoort();
						}
					}
					// Both indicators are stopped whichever gesture started the request.
					lv_order_down.stopLoadMore();
					lv_order_down.stopRefresh();
				} catch (Exception e) {
					e.printStackTrace();
					dialog.dismiss();
					lv_order_down.stopLoadMore();
					lv_order_down.stopRefresh();
				}
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				dialog.dismiss();
				lv_order_down.stopLoadMore();
				lv_order_down.stopRefresh();
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent myintent = new Intent();
		switch (v.getId()) {
		case R.id.ll_refresh:
			// Only this button shows the dialog before reloading; the load started from initView
			// does not show it.
			dialog.show();
			onRefresh();
			break;
		case R.id.ll_send_order:
			myintent.setClass(ShopDownOrderActivity.this, SendOrderActivity.class);
			// onActivityResult does not check this request code; any RESULT_OK triggers a reload.
			startActivityForResult(myintent, 1);
			break;
		}

	}

	@Override
	public void initView() {
		setTranslucentStatus();
		setLeftBack();
		setLeftTxt("更多");
		setCenterTxt("商家下单");
		client = new BaseClient();
		dialog = DialogUtil.createLoadingDialog(this, "请稍后");
		lv_order_down = (ScrollerListView) findViewById(R.id.lv_order_down);

		ll_send_order = (LinearLayout) findViewById(R.id.ll_send_order);
		ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);

		ll_refresh.setOnClickListener(this);
		ll_send_order.setOnClickListener(this);

		olist = new ArrayList<OrderPageBean>();
		adpater = new ShopDownOrderAdapter(this, olist);
		lv_order_down.setAdapter(adpater);
		lv_order_down.setOnItemClickListener(this);
		// Enables pull-up loading so that the list calls onLoadMore.
		lv_order_down.setPullLoadEnable(true);
		lv_order_down.setXListViewListener(this);
		// Loads page 1 once the list and adapter are ready.
		onRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onRefresh() {
		curpage = 1;
		GetOrderInit();
	}

	@Override
	public void onLoadMore() {
		curpage += 1;
		GetOrderInit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			onRefresh();
		}
	}
}
