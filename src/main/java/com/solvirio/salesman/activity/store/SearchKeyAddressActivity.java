/*
 * Searches addresses by name around the merchant's location and returns the one the user picks.
 * onCreate fetches the merchant's longitude and latitude, and that reply starts the first search.
 * After that, each text change, refresh or load-more calls GetOrderInit with the current page at
 * 30 rows per page, and the reply either replaces the list on page 1 or appends to it. curpage is
 * shared by all these paths and is rolled back when a load fails. Tapping a row sets RESULT_OK
 * with its name and coordinates and finishes.
 */
package com.solvirio.salesman.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.SearchKeyAddressAdapter;
import com.solvirio.salesman.domain.SearchKeyAddressBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchKeyAddressActivity extends BaseActivity implements
		ScrollerListView.IXListViewListener, AdapterView.OnItemClickListener {
	/**
	 * Every change to the search box restarts at page 1 and sends a new search, one request per
	 * change.
	 */
	class EditChangedListener implements TextWatcher {
		private CharSequence temp;
		private int editStart;
		private int editEnd;
		private final int charMaxNum = 10;

		EditChangedListener() {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			curpage = 1;
			GetOrderInit();
		}
	}

	private Button btncancel;
	private EditText edit_search_key;// 搜索框
	private ScrollerListView lv_search_key_address;// 地址列表
	private BaseClient client;
	private Context context;
	/**
	 * 1-based page number sent as "page": raised by onLoadMore, reset by edits and refresh, and
	 * lowered again when a load fails.
	 */
	private int curpage = 1;
	private int pageSize = 30;
	/**
	 * Empty until the merchant address reply arrives, so a search typed before then is sent with
	 * empty coordinates.
	 */
	private String now_latitude = "";
	private String now_lontitude = "";
	private List<SearchKeyAddressBean> olist;
	private SearchKeyAddressAdapter adpater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_key_address);
		this.context = this;
		client = new BaseClient();

		lv_search_key_address = (ScrollerListView) findViewById(R.id.lv_search_key_address);
		edit_search_key = (EditText) findViewById(R.id.edit_search_key);
		btncancel = (Button) findViewById(R.id.btncancel);
		btncancel.setOnClickListener(this);
		edit_search_key.addTextChangedListener(new EditChangedListener());
		olist = new ArrayList<SearchKeyAddressBean>();

		adpater = new SearchKeyAddressAdapter(context, olist);
		lv_search_key_address.setAdapter(adpater);//适配器
		lv_search_key_address.setOnItemClickListener(this);
		// 设置可上拉刷新
		lv_search_key_address.setPullLoadEnable(true);
		lv_search_key_address.setXListViewListener(this);
		getMearchLocation();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btncancel)
			finish();
	}

	public void getMearchLocation() {
		com.solvirio.salesman.utils.BaseClient.NetRequestParams params = com.solvirio.salesman.utils.BaseClient.NetRequestParams
				.getNetRequestParams();
		params.put("id", Integer.valueOf(App.user.getMerchantId()));

		client.httpRequest(
				context,
				"http://203.0.113.10:8600/ci/merchantOrderController.do?getMerchantAddress",
				params, new Response() {

					@Override
					public void onSuccess(Object object) {
						try {
							JSONObject jsonObject = new JSONObject(object.toString());
							// obj is taken as text and parsed a second time into its own object
							// before the coordinates are read.
							String str_obj = jsonObject.getString("obj");
							JSONObject ele_obj = new JSONObject(str_obj);
							String str_luntitude = ele_obj.getString("longitude");
							String str_latitude = ele_obj.getString("latitude");
							now_lontitude = str_luntitude;
							now_latitude = str_latitude;
							// Searching from here makes a search run with the coordinates just
							// stored.
							GetOrderInit();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException exception, String strMsg) {

					}
				});
	}

	/**
	 * 按名称搜索附近地址
	 */
	private void GetOrderInit() {
		BaseClient.NetRequestParams params2 = BaseClient.NetRequestParams.getNetRequestParams();
		params2.put("page", curpage);
		params2.put("rows", pageSize);
		params2.put("precision", 30);
		params2.put("latitude", now_latitude);
		params2.put("longitude", now_lontitude);	
		params2.put("name", edit_search_key.getText().toString());

		client.httpRequest(
				context,
				"http://203.0.113.10:8600/ci/merchantOrderController.do?getAddressByName",
				params2, new Response() {
					@Override
					public void onSuccess(Object object) {
						try {
							JSONObject json = new JSONObject(object.toString());
							List<SearchKeyAddressBean> list = (List<SearchKeyAddressBean>) GsonUtil
									.fromJson(json.optString("obj"),
											new TypeToken<List<SearchKeyAddressBean>>() {
											}.getType());

							// An empty first page clears old results so none remain for the new
							// name; an empty later page keeps the rows already shown and only
							// hides the footer.
							if (list == null || list.size() == 0) {
								if (curpage == 1) {
									olist.clear();
									adpater.notifyDataSetChanged();
									lv_search_key_address.hideFoort();
								} else
									lv_search_key_address.hideFoort();
							} else {
								if (curpage == 1) {
									olist.clear();
								}
								olist.addAll(list);
								adpater.notifyDataSetChanged();

								// A short page is treated as the last one: 12 rows out of 30 hide
								// the footer, while a full 30 show it for another load.
								if (list.size() < pageSize)
									lv_search_key_address.hideFoort();
								else
									lv_search_key_address.showFoort();
							}
							// Both indicators are stopped because either a refresh or a load-more
							// may have sent this request.
							lv_search_key_address.stopLoadMore();
							lv_search_key_address.stopRefresh();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException exception, String strMsg) {
						// Undoes the increment from onLoadMore so the next load asks for the same
						// page again; page 1 is never lowered.
						if (curpage > 1)
							curpage--;
						lv_search_key_address.stopLoadMore();
						lv_search_key_address.stopRefresh();
					}

				});
	}

	@Override
	public void initView() {
	}

	@Override
	public void onRefresh() {
		curpage = 1;
		GetOrderInit();
		// The search above uses the old coordinates; this then fetches them again, and that reply
		// sends a second page-1 search.
		getMearchLocation();

	}

	@Override
	public void onLoadMore() {
		curpage++;
		GetOrderInit();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		SearchKeyAddressBean sab = (SearchKeyAddressBean) parent.getAdapter()
				.getItem(position);
		Intent myintent = new Intent();
		// Callers must read these exact keys: "Address" is capitalised while the coordinate keys
		// are not.
		myintent.putExtra("Address", sab.getName());
		myintent.putExtra("longitude", sab.getLongitude());
		myintent.putExtra("latitude", sab.getLatitude());

		setResult(RESULT_OK, myintent);
		finish();
	}

	
}
