/*
 * Shows a paged product list for the warehouse and type given in the intent. Each load sends the
 * page number and page size, parses the "list" inside "obj", and passes it with the adapter to the
 * pull-to-refresh view. A pull-down resets the start and reloads with "down", and reaching the
 * last item hands off to ILstItemVisibleListener. onResume reloads every time the screen comes
 * forward. A result with request code 101 updates the prices of the matching product in place.
 */
package com.drarilor.business.supply.products;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.waimai_businesss.activity.menu.StoreMenuDetailsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListActivity extends BaseActivity implements BaseInitData, View.OnClickListener {

	private EptyLayout layout;// 加载中、空数据的显示

	private GoodsListAdapter adapter;
	private ArrayList<GoodsDetailBean> list = new ArrayList<GoodsDetailBean>();
	private BaseClient clinet;
	private MyPullToRefreshView lv_menu;
	/**
	 * The add button opens StoreMenuDetailsActivity with this list's typeId.
	 */
	private TextView tvAddMenu;// 添加菜品
	private String storeMenuName;
	private String typeId = "";// 分类id
	private String warehouseId = "";// 仓库id
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_goods_list_layout);
		initView();
	}

	@Override
	public void onClick(View v) {
		if (v == tvAddMenu) {
			Intent intent = new Intent(this, StoreMenuDetailsActivity.class);
			intent.putExtra("typeId", typeId);
			startActivity(intent);
		}
	}

	@Override
	public void initView() {
		// The second setCenterBtn call runs last, so the title shows the fixed text instead of
		// storeMenuName.
		clinet = new BaseClient();
		Intent intent = getIntent();
		storeMenuName = intent.getStringExtra("storeMenuName");
		typeId = intent.getStringExtra("typeId");
		warehouseId = intent.getStringExtra("warehouseId");
		setCenterBtn(storeMenuName);
		setCenterBtn("商品列表");
		setLeftBtn("");

		lv_menu = (MyPullToRefreshView) findViewById(R.id.lv_menu);
		tvAddMenu = (TextView) findViewById(R.id.tv_addMenu);

		layout = new EptyLayout(this, lv_menu, this);// 加载异常的显示

		adapter = new GoodsListAdapter(this, list, typeId,this);
		lv_menu.setAdapter(adapter);
		lv_menu.addFooter();

		tvAddMenu.setOnClickListener(this);
		lv_menu.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting the start before loading with "down" makes the refresh begin from the
				// first page again.
				lv_menu.setStart(0);
				initData("down");
			}
		});
		lv_menu.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
			@Override
			public void onLastItemVisible() {
				super.onLastItemVisible2(lv_menu);
			}
		});// 底部刷新
	}

	@Override
	public void initData(Object obj) {
		// The loading view appears only for a "down" load, not for a load of further pages.
		if (obj != null && obj.toString().equals("down")) {
			layout.showLoading();
		}
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("warehouseId", warehouseId);
		params.put("typeId", typeId);
		// One is added to lv_menu.getStart(obj), so a start of 0 requests page 1.
		params.put("pageNum", lv_menu.getStart(obj) + 1);
		params.put("pageSize", lv_menu.getNum());
		Log.e("获取商品列表详情==", "http://203.0.113.10:8606/saleGoodsController.do?saleGetGoodsList" + "&warehouseId="+warehouseId+"&typeId="+typeId+"&pageNum=1&pageSize=20");
		clinet.httpRequest(
				this,
				"http://203.0.113.10:8606/saleGoodsController.do?saleGetGoodsList",
				params, new Response() {
					@Override
					public void onSuccess(Object object) {
						Log.e("获取商品列表详情==", (String) object);
						try {
							// The list is read from a JSON string held in "obj", which is parsed a
							// second time.
							JSONObject jsonObject = new JSONObject((String) object);
							List<GoodsDetailBean> list = (List<GoodsDetailBean>) GsonUtil.fromJson(
									new JSONObject(jsonObject.optString("obj"))
											.optString("list"), new TypeToken<List<GoodsDetailBean>>() {}.getType());
							lv_menu.notifyDataSetChange(obj, list, adapter, layout);
							// Both an empty list and a null list show the empty image.
							if(list == null || list.size() < 1) {
								layout.showEmptyByImg();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A reply that can't be parsed shows the same empty image as a network
							// failure.
							layout.showEmptyByImg();
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String strMsg) {
						Log.e("获取商品列表详情错误==", strMsg);
						layout.showEmptyByImg();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData("down");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request 101 is handled. The extras are read as strings and parsed before use.
		if (requestCode == 101&& data!=null)
		{
			 String goodid = data.getStringExtra("goodId");
			 String sale_price = data.getStringExtra("sale_price");
			 String src_price = data.getStringExtra("src_price");
			if(sale_price !=null && goodid !=null)
			{
				double sale_price_d = Double.parseDouble(sale_price);
				// Prices are reformatted with ShopCart.getTowDouble before they are stored on the
				// item.
				String sale_price_s = ShopCart.getTowDouble(sale_price_d);

				double src_price_d = Double.parseDouble(src_price);
				String src_price_s = ShopCart.getTowDouble(src_price_d);
				int gid = Integer.parseInt(goodid);
				// Matching is by integer id and stops at the first hit. For example, goodId "42"
				// with sale_price "9.5" updates only the first item whose id is 42. The adapter
				// refreshes even when nothing matched.
				for(int i=0;i<list.size();i++)
				{
					GoodsDetailBean bean = list.get(i);
					if(bean.getId() == gid)
					{
						bean.setMarketPrice(sale_price_s);
						bean.setCostPrice(src_price_s);
						break;
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
}
