/*
 * Shows the merchant's product categories in a pull-to-refresh list and acts as the hub for the
 * category and goods screens. initData pages categories from the server into menuList through the
 * list view's notifyDataSetChange. A pull resets the start offset, and onResume reloads so
 * returning from the add or sort screens shows changes. For self-created merchants, onVisible
 * fetches the delivery application status; while that status is 0, 1 or 4, every click shows a
 * dialog instead of its action. The scan button opens the barcode scanner, and searchByBarCode
 * routes its result to adding or editing a product.
 */
package com.drarilor.waimai_businesss.activity.menu;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseFragment;
import com.drarilor.business.merchant.goods.AddOrEditGoodsActivity;
import com.drarilor.business.merchant.goods.InventoryActivity;
import com.drarilor.business.merchant.goods.ProductBean;
import com.drarilor.business.merchant.goods.SearchGoodsActivity;
import com.drarilor.waimai_business.register_and_openshop.OpenOnLineOutSaleActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.MipcaActivityCapture;
import com.solvirio.salesman.adapter.StoreMenuTypeAdapter;
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.domain.StoreMenuTypeBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.GsonUtil;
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
 * 
 * Title.商品
 * 
 */

public class BaseMenuFragment extends BaseFragment implements BaseInitData, View.OnClickListener {

	private MyPullToRefreshView lv_menu; // 下拉刷新控件
	private TextView tv_addMenuType; // 添加商品分类

	/**
	 * Backing list handed to StoreMenuTypeAdapter; loads reach it through
	 * lv_menu.notifyDataSetChange.
	 */
	private List<StoreMenuTypeBean> menuList = new ArrayList<StoreMenuTypeBean>();
	private StoreMenuTypeAdapter adapter;
	private EptyLayout layout;
	private TextView goods_panDian;

	private LinearLayout ll_addMenuType;
	/**
	 * Stays -1 until getApplyWaiMaiStatus answers, so no dialog blocks clicks before the status is
	 * known. A failed request, or a user who is not a self-creator, leaves it at -1.
	 */
	private int applyStatus = -1;// 外卖申请状态

	private TextView goods_search_tv;
	private TextView goods_type_sort;
	private TextView add_or_edit_tv;

	private BaseClient client;
	// 清货码
	private String cleanCode = "";
	/**
	 * Serves both as the request code for the scanner and as the result code onActivityResult
	 * expects back.
	 */
	private static final int CLEAN_REQUEST_AND_RESULT_CODE = 0xb9;

	@Override
	public int getContentViewId() {

		return R.layout.layout_base_menu;
	}

	@Override
	public void initView() {
		setCenterTxt("商品");
		client = new BaseClient();

		goods_panDian = (TextView) view.findViewById(R.id.goods_panDian);
		goods_search_tv = (TextView) view.findViewById(R.id.goods_search_tv);
		goods_type_sort = (TextView) view.findViewById(R.id.goods_type_sort);
		add_or_edit_tv = (TextView) view.findViewById(R.id.add_or_edit_tv);
		lv_menu = (MyPullToRefreshView) view.findViewById(R.id.lv_menu);
		tv_addMenuType = (TextView) view.findViewById(R.id.tv_addMenuType);
		ll_addMenuType = (LinearLayout) view.findViewById(R.id.ll_addMenuType);

		
		layout = new EptyLayout(getActivity(), lv_menu, this);
		adapter = new StoreMenuTypeAdapter(getActivity(), menuList);
		lv_menu.setAdapter(adapter);
		lv_menu.addFooter();
		tv_addMenuType.setOnClickListener(this);
		goods_panDian.setOnClickListener(this);
		goods_search_tv.setOnClickListener(this);
		goods_type_sort.setOnClickListener(this);
		add_or_edit_tv.setOnClickListener(this);
		// A pull resets the offset to 0 before reloading, so the list restarts at the first page.
		lv_menu.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				lv_menu.setStart(0);
				initData("down");
			}
		});

		lv_menu.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {

			@Override
			public void onLastItemVisible() {
				super.onLastItemVisible(lv_menu);
			}
		});
		// First load. Passing null skips the loading state that "down" shows.
		initData(null);
	}


	@Override
	public void onVisible() {
		if (App.user != null && App.user.isSelfCreator()) {
			getApplyWaiMaiStatus();
		}
	}

	@Override
	public void onClick(View v) {

		// A pending application status (0, 1 or 4) shows its dialog and swallows the click, so
		// none of the navigation below runs.
		if(showApplyStatusDialog()) return;

		if(v == tv_addMenuType){//添加商品分类
			Intent intent = new Intent(getActivity(), AddMenuTypeActivity.class);
			startActivity(intent);

		}else if(v.getId() == R.id.title_right){//右上角排序按钮
			Intent intent = new Intent(getActivity(), SortMenuTypeActivity.class);
			startActivity(intent);

		}else if(v == goods_panDian){
			Intent intent = new Intent(getActivity(), InventoryActivity.class);
			InventoryActivity.searchStr = "";// 第一次进入，列表显示全部数据
			startActivity(intent);

		}else if(v == goods_search_tv){
			Intent intent = new Intent(getActivity(), SearchGoodsActivity.class);
			startActivity(intent);

		}else if(v == add_or_edit_tv){
			Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
			intent.putExtra("intoFlag", 4);
			// Passes intoFlag 4 to the scanner; the scanned code comes back through
			// onActivityResult.
			startActivityForResult(intent, CLEAN_REQUEST_AND_RESULT_CODE);

		}else if(v == goods_type_sort){
			Intent intent = new Intent(getActivity(), SortMenuTypeActivity.class);
			startActivity(intent);
		}

	}


	/**
	 * Stores the response's "obj" integer as applyStatus and shows the matching dialog right away.
	 * Because the default is 0, a response without obj is treated like the not-yet-applied case
	 * and offers the application screen.
	 */
	private void getApplyWaiMaiStatus() {
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("merchantId", App.getMerchantId());

		String url = "/merchantOpenStoreController.do?getApplyWaimaiStatus";
		client.otherHttpRequest("http://203.0.113.10:8600" + url, params, new Response() {
			@Override
			public void onSuccess(Object object) {
				try {
					JSONObject jsonobj = new JSONObject(object.toString());
					applyStatus = jsonobj.optInt("obj",0);
					showApplyStatusDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				Log.e("cqjf", "onFailure");
			}
		});
	}

	private boolean showApplyStatusDialog() {
		boolean showStatus = false;

		// Only 0 (offers to open OpenOnLineOutSaleActivity), 1 (under review) and 4 (rejected)
		// show a dialog and return true. Any other value returns false and lets clicks through.
		if(applyStatus==0){
			showStatus = true;
			PublicDialogUitl.showDialog(getActivity(), "温馨提示", "申请开通线上外卖可以增加每日订单量哦", null, "去申请", new PublicDialogUitl.PublicDialogListener() {
				@Override
				public void DialogOption(boolean option) {
					if(option){
						startActivity(new Intent(getActivity(),OpenOnLineOutSaleActivity.class));
					}
				}
			},true);
		}else if(applyStatus == 1){
			showStatus = true;
			PublicDialogUitl.showDialog(getActivity(), "温馨提示", "您申请的线上外卖正在审核中", null, "确定", null,false);
		}else if(applyStatus == 4){
			showStatus = true;
			PublicDialogUitl.showDialog(getActivity(), "温馨提示", "您申请的线上外卖已被拒绝，如有异议，请致电客服4000000000", null, "确定", null,false);
		}
		return showStatus;
	}


	/**
	 * Looks up products by the scanned barcode, requesting one page of up to 999. No match opens
	 * AddOrEditGoodsActivity with the code and intoFlag 0. A single match owned by this merchant
	 * opens it for editing with intoFlag 3. Several matches, or one match from another merchant,
	 * open nothing.
	 */
	private void searchByBarCode(String barCode) {
		BaseClient bc = new BaseClient();
		BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
		nrp.put("barcode",barCode);
		nrp.put("merchantId", App.getMerchantId());
		nrp.put("pageNum", 1);
		nrp.put("pageSize", 999);
		bc.httpRequest(getActivity(), HttpRequest.HttpMethod.GET, "http://203.0.113.10:8604/menuController.do?getMenuListByBarcode", nrp,
				new Response() {
					@Override
					public void onFailure(HttpException exception, String strMsg) {
						Toast.makeText(getActivity(), strMsg, Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(Object object) {
						try {
							ArrayList<ProductBean> list = (ArrayList<ProductBean>) JsonUtil.getRootList(object.toString(),
									new TypeToken<List<ProductBean>>() {
									}); // 获取到的条形码商品结果
							if ((list == null || list.size() == 0)) {
								startActivity(new Intent(getActivity(), AddOrEditGoodsActivity.class).putExtra("encode", barCode).putExtra("intoFlag", 0));
							} else if (list.size() == 1 && list.get(0).getMerchantId() == App.getMerchantId()) {
								// 本店商品，跳入编辑商品界面
								startActivity(new Intent(getActivity(), AddOrEditGoodsActivity.class).putExtra("editPb", list.get(0)).putExtra("intoFlag", 3));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	@Override
	public void initData(final Object obj) {

		// Only "down" (a pull or onResume) shows the loading state; null from initView does not.
		if (obj != null && obj.toString().equals("down")) {
			layout.showLoading();
		}

		BaseClient.NetRequestParams nrp = new BaseClient.NetRequestParams();
		nrp.put("merchantId", App.user.getMerchantId());
		nrp.put("merchantSource", App.user.getMerchantSource());
		// Both branches send the offset that lv_menu.getStart(obj) returns, and num is the page
		// size taken from the list view.
		if (lv_menu.getStart(obj) == 0) {
			nrp.put("start", 0);
		} else {
			nrp.put("start", lv_menu.getStart(obj));
		}
		nrp.put("num", lv_menu.getNum());

		client.httpRequest(getActivity(), "http://203.0.113.10:8600/ci/offerClassify.do?list", nrp, new Response() {

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				// Reports the failure to the list view with a null list, then shows the client's
				// message.
				lv_menu.notifyDataSetChange(obj, null, adapter, layout);
				Toast.makeText(getActivity(), strMsg, Toast.LENGTH_LONG).show();
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object object) {

				try {
					JSONObject root = new JSONObject(object.toString());
					// The categories are the JSON array in the "obj" field. getString throws
					// JSONException when that field is missing, and the exception is only logged.
					List<StoreMenuTypeBean> list = (List<StoreMenuTypeBean>) GsonUtil.fromJson(root.getString("obj"), new TypeToken<List<StoreMenuTypeBean>>() {
					}.getType());

					lv_menu.notifyDataSetChange(obj, list, adapter, layout);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checks the result code, not the request code, so the scanner must finish with the same
		// 0xb9 value and a cleanCode extra.
		if (data != null && resultCode== CLEAN_REQUEST_AND_RESULT_CODE) {
			cleanCode = data.getStringExtra("cleanCode");
			searchByBarCode(cleanCode);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads each time the fragment resumes, which picks up categories added or reordered in
		// the screens opened above.
		initData("down");
	}
}
