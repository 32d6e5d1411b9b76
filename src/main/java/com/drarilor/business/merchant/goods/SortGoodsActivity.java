/*
 * Shows the goods of one menu category in a drag-sortable list. initView reads the category id and
 * name from the launching Intent and builds the DragListView2 over a DragListAdapter2 that shares
 * all_list. initData then requests that category's goods from the menu service. The reply's "obj"
 * field is parsed with Gson into ProductBean objects, which replace the contents of all_list
 * before the adapter is notified. The "完成" title button hands control to adapter.updata().
 */
package com.drarilor.business.merchant.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.drarilor.waimai_business.widget.DragListAdapter2;
import com.drarilor.waimai_business.widget.DragListView2;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SortGoodsActivity extends BaseActivity implements BaseInitData {

	private DragListView2 dragListView;
	private DragListAdapter2 adapter = null;
	/**
	 * Built empty at construction. The server reply's callback clears and refills this same list
	 * object, then notifies the adapter built over it.
	 */
	private ArrayList<ProductBean> all_list = new ArrayList<ProductBean>();

	private BaseClient client;
	/**
	 * Overwritten in initView by getStringExtra, which yields null when the launching Intent lacks
	 * that extra, so the "" default does not survive that case.
	 */
	private String typeId = "";
	private String storeMenuName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_sort_goods_layout);
		// initView must run first, because initData calls client and its callback calls adapter,
		// and initView creates both.
		initView();
		initData(null);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initView() {
		Intent intent = getIntent();
		typeId = intent.getStringExtra("typeId");
		storeMenuName = intent.getStringExtra("storeMenuName");
		client = new BaseClient();
		dragListView = (DragListView2) findViewById(R.id.other_drag_list);
		adapter = new DragListAdapter2(this, all_list, "goods", this);
		dragListView.setAdapter(adapter);
		setCenterBtn(storeMenuName);
		setLeftBtn("");
		setRightBtn("完成", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				adapter.updata();
			}
		});
	}

	@Override
	public void initData(Object obj) {
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("merchantId", App.getMerchantId());
		params.put("merchantSource", App.user.getMerchantSource());
		params.put("typeId", typeId);
		// Page 1 with a page size of 999 loads the whole category in one request; items past the
		// 999th would not be loaded.
		params.put("pageNum", 1);
		params.put("pageSize", 999);
		client.httpRequest(SortGoodsActivity.this,
				"http://203.0.113.1:8604/menuController.do?getMenuList",
				params, new Response() {
					@Override
					public void onSuccess(Object object) {
						try {
							JSONObject result = new JSONObject(object.toString());
							TypeToken<List<ProductBean>> typeToken =
									new TypeToken<List<ProductBean>>() {
									};
							List<ProductBean> data =
									(List<ProductBean>) GsonUtil.fromJson(result.optString("obj"),
											typeToken.getType());

							// A null parse result leaves the previous list and the view as they
							// were.
							if (data != null) {
								all_list.clear();
								all_list.addAll(data);

								adapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// Failures are ignored, and the screen keeps whatever list it had.
					@Override
					public void onFailure(HttpException exception, String strMsg) {

					}
				});
	}

}
