/*
 * Lists products for stock counting, ten per page, for the type given at construction. initView
 * wires pull-to-refresh and last-item-visible paging to initData. initData posts the type,
 * merchant id, page number and the search word shared through InventoryActivity. The reply's list
 * is merged into the adapter by the list view, and the count for this type goes to an optional
 * listener. The listener gets null while a fresh load runs or after a failure. A "down" load runs
 * from initView, whenever the fragment becomes visible, and on every resume.
 */
package com.drarilor.business.merchant.goods;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InventoryListFragment extends BaseFragment implements BaseInitData {
	@Bind(R.id.lv_inventory)
	MyPullToRefreshView lv_inventory;
	private EptyLayout layout;

	private GoodsAdapter adapter;
	/**
	 * Handed to the adapter in initView, so the adapter displays this same list.
	 */
	private ArrayList<ProductBean> data=new ArrayList<ProductBean>();
	private BaseClient client=new BaseClient();
	private int type=0;
	/**
	 * The type is also stored in the arguments because onCreate reads it back from there. That is
	 * how a fragment recreated through the empty constructor gets its type back.
	 */
	public InventoryListFragment(int type){
		this.type=type;
		Bundle args=new Bundle();
		args.putInt("type",type);
		setArguments(args);
	}

	/** For the system, which recreates the fragment with its arguments (the type). */
	public InventoryListFragment(){
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments to have been set, as the one-argument constructor does.
		type=getArguments().getInt("type");
	}
	@Override
	public int getContentViewId() {
		return R.layout.fragment_inventory_list;
	}

	@Override
	public void initView() {
		layout=new EptyLayout(getActivity(), lv_inventory,this);
		adapter=new GoodsAdapter(getActivity(), data,4);
		lv_inventory.setAdapter(adapter);
		lv_inventory.addFooter();
		lv_inventory.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down resets the start to 0, so the next request asks for page 1.
				lv_inventory.setStart(0);
				initData("down");
			}
		});
		lv_inventory.setOnLastItemVisibleListener(new ILstItemVisibleListener(this){
			@Override
			public void onLastItemVisible() {
				super.onLastItemVisible2(lv_inventory);
			}
		});
		initData("down");
	}

	@Override
	public void initData(Object obj) {
		// Only a "down" load shows the loading view and blanks the listener's count; paging loads
		// keep the current list on screen.
		if(obj!= null &&obj.toString().equals("down")){//渲染成加载中
			layout.showLoading();
			//利用接口回调调用activity之中的商品总数变化的方法
			if(listener!=null){
				listener.onNumChangeListener(null);
			}
		}
		BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
		params.put("type",type);
		params.put("merchantId", App.getMerchantId());
		// pageNum is one-based: a start of 0 requests page 1.
		params.put("pageNum",(lv_inventory.getStart(obj)+1));
		params.put("pageSize",10);
		//查询搜索条件
		if(InventoryActivity.searchStr!=null && InventoryActivity.searchStr.length()!=0){
			params.put("searchWord",InventoryActivity.searchStr);
		}
		client.httpRequest(getActivity(), "http://203.0.113.10:8604/menuController.do?getStocktakeList", params, new Response() {
			@Override
			public void onSuccess(Object object) {
				//result data process
				try{
					// The list sits under obj.stocktakeList. A missing obj or a parse error is
					// caught and logged, which leaves both the list and the count unchanged.
					JSONObject json=new JSONObject(object.toString()).getJSONObject("obj");
					List<ProductBean> listAdd= JsonUtil.getRootList(json.toString(),"stocktakeList",new TypeToken<List<ProductBean>>(){});
					lv_inventory.notifyDataSetChange(obj, listAdd, adapter,layout);
					if(listener!=null){
						// Type 1 reports unStocktakeNum and any other type reports stocktakeNum;
						// optInt gives 0 when the key is absent.
						if(type==1){
							listener.onNumChangeListener(""+json.optInt("unStocktakeNum"));
						}else{
							listener.onNumChangeListener(""+json.optInt("stocktakeNum"));
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException httpException, String s) {
				layout.showError(lv_inventory, obj);
				ToastUtil.showToast(getActivity(), "fail->"+s.toString());
				if(listener!=null){
					listener.onNumChangeListener(null);
				}
			}
		});

	}

	@Override
	public void onVisible() {
		// Reloads each time the fragment becomes visible, so a changed shared search word is
		// picked up.
		initData("down");
	}

	@Override
	public void onResume() {
		super.onResume();
		initData("down");
	}
	
	/**
	 * 接口回调实现fragment对activity方法的调用
	 * @param listener
	 */
	private OnTipChangeListener listener;
	/**
	 * Optional: every use checks for null, so the fragment works without a listener.
	 */
	public void setOnNumberChangeLister(OnTipChangeListener listener){
		this.listener=listener;
	}

	/**
	 * num is a count as text, or null while a fresh load runs or after a failure.
	 */
	interface OnTipChangeListener{
		void onNumChangeListener(String num);
	}
}
