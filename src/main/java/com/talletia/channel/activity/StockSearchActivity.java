/*
 * Shows a searchable, sortable stock list that reloads page 1 from the server when the search text
 * changes, when the sort toggle is clicked, or when the list is pulled down. Each of these resets
 * the list's start to 0 and calls initData("down"). initData shows the loading layout, then posts
 * the keyword, page, a row count of 15 and the sort flag. On success it passes the parsed list,
 * the adapter and the EptyLayout to the list view's notifyDataSetChange. When the last item
 * becomes visible, ILstItemVisibleListener handles it. A failure or a parse error shows
 * EptyLayout's error state.
 */
package com.talletia.channel.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.talletia.channel.adapter.StockAdapter;
import com.talletia.channel.bean.StockBean;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.OrderListAdapter;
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
import org.json.JSONObject;

/**
 * 库存查询界面
 */
public class StockSearchActivity extends BaseActivity implements View.OnClickListener,BaseInitData {
	/**
	 * isSortUp starts true and every click flips it; sort stays 1 exactly while isSortUp is true
	 * and becomes 0 otherwise.
	 */
	private boolean isSortUp = true;//是否升序排列
	private int sort = 1;

	@Bind(R.id.et_search_stock)
	EditText et_search_stock;//搜索框
	@Bind(R.id.ll_date_layout_stock)
	LinearLayout ll_date_layout_stock;
	@Bind(R.id.lv_date_stock)
	MyPullToRefreshView lv_date_stock;
	@Bind(R.id.ll_sort_ass)
	LinearLayout ll_sort_ass;
	@Bind(R.id.iv_sort_flag_ass)
	ImageView iv_sort_flag_ass;

	private List<StockBean> stock_list = new ArrayList<StockBean>();
	private StockAdapter adapter;
	private EptyLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_stock_search;
	}
	
	@Override
	public void initView() {
		setTraditionalTitleBar();
		setCenterTxt("库存查询");
		setLeftBack();
		adapter = new StockAdapter(StockSearchActivity.this, stock_list);
		lv_date_stock.setAdapter(adapter);
		lv_date_stock.addFooter();
		lv_date_stock.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				OrderListAdapter.isUrgeTime=false;
				lv_date_stock.setStart(0);
				initData("down");
			}
		});
		lv_date_stock.setOnLastItemVisibleListener(new ILstItemVisibleListener(this){
			@Override
			public void onLastItemVisible() {
				super.onLastItemVisible2(lv_date_stock);
			}
		});
		// The layout is created before the first initData call below, because a "down" request
		// calls layout.showLoading and needs the layout to be non-null.
		layout = new EptyLayout(StockSearchActivity.this, lv_date_stock,this);
		et_search_stock.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit, including each typed character, fetches page 1 again with the
				// current trimmed text.
				lv_date_stock.setStart(0);
				initData("down");
			}
		});

		initData("down");
		ll_sort_ass.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_sort_ass:
			// Going from ascending to descending sets sort to 0 and shows the "on" icon. The other
			// branch restores 1 and the "under" icon.
			if(isSortUp){
				sort = 0;
				iv_sort_flag_ass.setImageResource(R.mipmap.sorting_icon_on);
				Log.e("aaaa","倒序");
			}else{
				sort = 1;
				iv_sort_flag_ass.setImageResource(R.mipmap.sorting_icon_under);
				Log.e("aaaa", "顺序");
			}
			isSortUp = !isSortUp;
			lv_date_stock.setStart(0);
			initData("down");
			break;
		}
	}

	@Override
	public void initData(final Object obj) {
		// Only a "down" request shows the full loading state. Any other obj skips it.
		if (obj != null && obj.toString().equals("down")) {
			layout.showLoading();
		}
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("keyword",et_search_stock.getText().toString().trim());
		// The page sent is getStart(obj) + 1, so after setStart(0) a start of 0 asks for page 1.
		params.put("page", lv_date_stock.getStart(obj)+1);
		params.put("row", 15);
		params.put("Inventory","Inventory");
		params.put("sort", sort);
		new BaseClient().otherHttpRequest("http://203.0.113.1:8604/iousController.do", params, new Response() {

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				// The failure callback and the JSONException path both pass the list view and the
				// request's obj to layout.showError.
				layout.showError(lv_date_stock, obj);
			}

			@Override
			public void onSuccess(Object object) {
				try {
					JSONObject jsonObject = new JSONObject(object.toString());
					JSONObject response = jsonObject.getJSONObject("response");
					// After this line stock_list refers to the newly parsed page, not the list the
					// adapter was built with. That new list is handed to notifyDataSetChange along
					// with the adapter and the layout.
					stock_list = JsonUtil.getList(response.toString(), "body",
							new TypeToken<List<StockBean>>() {
							});
					lv_date_stock.notifyDataSetChange(obj, stock_list, adapter, layout);
				} catch (JSONException e) {
					e.printStackTrace();
					layout.showError(lv_date_stock, obj);
				}
			}
		});
	}

}
