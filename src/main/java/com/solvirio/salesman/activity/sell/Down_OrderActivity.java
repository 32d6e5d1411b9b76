/*
 * Lets the user pick one dish from a merchant's menu grid and place it as an order of quantity
 * one, next to a list of the merchant's orders in the "notstart" state. onCreate binds the views,
 * attaches adapters to empty lists and creates the loading dialog. It then starts three
 * independent requests: setTitle fills the shop name, GetOrderInit fills lv_menu, and getMenuList
 * flattens every category into the grid. A grid tap fills the confirm panel line_ok and stores
 * jsonlist and totalprice. btnok hides the panel and sends those values through DownOrder, while
 * btn_exit reloads the menu and the orders.
 */
package com.solvirio.salesman.activity.sell;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.AlertDialog;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.Down_OrderAdapter;
import com.solvirio.salesman.adapter.MenuAlreadyAdapter;
import com.solvirio.salesman.domain.Line_CoolMenuBean;
import com.solvirio.salesman.domain.MenuDetail;
import com.solvirio.salesman.domain.MenuOrder;
import com.solvirio.salesman.domain.MenuSelect;
import com.solvirio.salesman.utils.AppManager;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Down_OrderActivity extends BaseActivity {

	private GridView gv;
	private BaseClient client;
	private List<MenuOrder> molist;
	private Down_OrderAdapter adapter;
	private MenuAlreadyAdapter cadapter;
	private List<MenuSelect> menuSelects;
	private Button btn_exit;
	private Button btnok;
	private Button btnback;
	private ListView lv_menu;
	private TextView shopname;
	private TextView lblproductname;
	private TextView lblnumber;
	private TextView lbltotalnum;
	private ImageView img_product_pic;
	private LinearLayout line_ok;
	/**
	 * Order lines for DownOrder. Only a grid tap sets this, so it stays null until an item has
	 * been chosen.
	 */
	private JSONArray jsonlist;
	private String totalprice;
	private List<Line_CoolMenuBean> listAdd;
	/**
	 * Loading dialog. getMenuList shows it, and the success and failure callbacks of getMenuList
	 * and DownOrder dismiss it.
	 */
	private Dialog dialog;
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.down_order);
		gv = (GridView) findViewById(R.id.gv);
		client = new BaseClient();
		AppManager.getAppManager().addActivity(this);
		molist = new ArrayList<MenuOrder>();
		listAdd= new ArrayList<Line_CoolMenuBean>();
		lv_menu = (ListView) findViewById (R.id.lv_menu);
		shopname = (TextView) findViewById(R.id.shopname);
		lblproductname = (TextView) findViewById(R.id.lblproductname);
		lblnumber = (TextView) findViewById(R.id.lblnumber);
		lbltotalnum = (TextView) findViewById(R.id.lbltotalnum);
		btn_exit =(Button)findViewById(R.id.btn_exit);
		btn_exit.setOnClickListener(this);
		line_ok = (LinearLayout) findViewById(R.id.line_ok);
		btnok = (Button) findViewById(R.id.btnok);
		btnback = (Button) findViewById(R.id.btnback);
		img_product_pic=(ImageView) findViewById(R.id.img_product_pic);
		btnok.setOnClickListener(this);
		btnback.setOnClickListener(this);
		cadapter = new MenuAlreadyAdapter(this, listAdd);
		adapter = new Down_OrderAdapter(this, molist);
		lv_menu.setAdapter(cadapter);
		lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Only shows a toast; the tapped order stays in the list.
					Toast.makeText(Down_OrderActivity.this, "您确定要删除吗!", Toast.LENGTH_SHORT).show();
				
				}
			});
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 选中菜品后显示详情并准备下单数据
				MenuOrder mo =  (MenuOrder) parent.getAdapter().getItem(position);
				ImageLoaders.display(Down_OrderActivity.this,img_product_pic,mo.getImage(),R.drawable.menu_default);
				lblproductname.setText(mo.getName());
				lblnumber.setText("¥"+mo.getPrice());
				line_ok.setVisibility(View.VISIBLE);
				totalprice=mo.getPrice();
				// A new array is built on every tap, so only the last tapped item is ordered,
				// always with num "1". totalprice is set from the same item, so the two stay in
				// step.
				jsonlist=new JSONArray();
				JSONObject json=new JSONObject();
				try {
					json.put("menuId", mo.getMenuId());
					json.put("num","1");
					jsonlist.put(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		// Must exist before getMenuList runs, because that method shows it at once.
		dialog=DialogUtil.createLoadingDialog(Down_OrderActivity.this, "正在加载中...");
		setTitle();  
		GetOrderInit();
		getMenuList();
	}
	
	/**
	 * Asks for orders with code "notstart", page 1 and num 999, passing the merchant under the key
	 * merchanId.
	 */
	private void GetOrderInit(){
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchanId",App.getMerchantId());
		params.put("code", "notstart");
		params.put("pageNo", 1);
		params.put("num", 999);
		client.httpRequest(this,
				"http://203.0.113.10:8600/ci/orderController.do?getOrderByState", params, new Response() {
					@Override
					public void onSuccess(Object object) {
						try {
							// On success, listAdd and the adapter are both replaced rather than
							// updated in place. On failure or a parse exception, the old list
							// remains.
							listAdd = JsonUtil.getRootList((String) object,
									new TypeToken<List<Line_CoolMenuBean>>() {
									});
							cadapter = new MenuAlreadyAdapter(Down_OrderActivity.this,
									listAdd);
							lv_menu.setAdapter(cadapter);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException exception, String strMsg) {

					}
				});
	}
	
	// 线下咖啡网络请求
		private void setTitle() {
			 BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
				// A logged-in user adds user_id and the extra getIsCollect id to the batch;
				// getMerchantInfo, which is read below, is requested in both cases.
				if(App.user!=null){
					params.put("user_id", App.getUserId());
					params.put("ids",
							"getMerchantInfo,getMerchantBL,getMechantOP,getCommentList,getMerCommentTotal,getIsCollect");
					Log.d(TAG, "Here is the user charge. User id is....." + App.getUserId()) ;
				} else{
					params.put("ids",
							"getMerchantInfo,getMerchantBL,getMechantOP,getCommentList,getMerCommentTotal");
				}
				params.put("merchant_id", App.getMerchantId());
				params.put("start", 0);
				params.put("end", 4);

			client.httpRequest(this,
					"http://203.0.113.10:8600/controller.do?execute",
					params, new Response() {
						@Override
						public void onSuccess(Object object) {
							try {
								JSONObject json = new JSONObject(object.toString());
								// The response nests JSON inside strings: arrayAjaxJson, then
								// getMerchantInfo, then its obj array, each parsed from the
								// previous level's text. A missing or malformed level throws
								// JSONException, which is caught and leaves the shop name
								// unchanged.
								JSONObject json1 =new JSONObject(json.optString("arrayAjaxJson"));
								JSONObject  json2 = new JSONObject(json1.optString("getMerchantInfo"));
								JSONArray array = new JSONArray (json2.optString("obj"));
								// Only the first entry's title is shown; an empty array leaves the
								// name as it is.
								if(array.length()>0){
									shopname.setText(array.optJSONObject(0).optString("title"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException exception,
								String strMsg) {
							Log.d(TAG, "Here is the onFailure charge.....");
						}
					});
		
		}
		
		
		/**
		 * Requires that a grid item has been tapped, because jsonlist.toString() needs the array
		 * built there. The request sends an empty timeRemark and the tapped item's price as
		 * totalOrigin.
		 */
		private void DownOrder(){
			BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
			params.put("merchantId",App.getMerchantId());
			params.put("params",jsonlist.toString());
			params.put("timeRemark", "");
			params.put("totalOrigin", totalprice);
			client.httpRequest(this, "http://203.0.113.10:8600/ci/dineOrderController.do?createDineOrder", params, new Response() {
				
				@Override
				public void onSuccess(Object object) {
					try {
						String str=object.toString();
						JSONObject json=new JSONObject(str);
						// optBoolean gives false when "success" is missing, so such a response
						// shows the failure toast.
						boolean flag=json.optBoolean("success");
						if(flag){
							Toast.makeText(Down_OrderActivity.this, "下单成功！", Toast.LENGTH_SHORT).show(); 
						}else{
							Toast.makeText(Down_OrderActivity.this, "下单失败！", Toast.LENGTH_SHORT).show(); 
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					// Placed after the try so the dialog is dismissed even when the body fails to
					// parse.
					dialog.dismiss();
				}
				
				@Override
				public void onFailure(HttpException exception, String strMsg) {
					dialog.dismiss();
				}
			});
		}
		
		

		// 软件退出事件
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back asks for confirmation instead of closing; the answer arrives in
			// onActivityResult under request code 10202.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent = new Intent(this, AlertDialog.class);
				intent.putExtra("msg", "您确定要退出该账号吗？");
				intent.putExtra("isOutTouchExits", false);
				intent.putExtra("cancel", true);
				startActivityForResult(intent, 10202);
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == 10202 && resultCode == RESULT_OK) {
				finish();
			}
		}
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.btnok:
				line_ok.setVisibility(View.GONE);
				// Sends whatever jsonlist and totalprice the last grid tap stored.
				DownOrder();
				break;
			case R.id.btnback:
				line_ok.setVisibility(View.GONE);
				break;
			// Refreshes the grid and the order list; the shop name is not fetched again.
			case R.id.btn_exit:
				getMenuList();
				GetOrderInit();
				break;
			}
		}

		@Override
		public void initView() {

		}

		/*
		 * 获取咖啡数据
		 */
		private void getMenuList() {
			// Shown before the request is sent.
			dialog.show();
			BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
			params.put("merchant_id", App.getMerchantId());
			params.put("userId", 0);
			client.httpRequest(this, "http://203.0.113.10:8600/ci/menuController.do?getMenuList", params,
					new Response() {

						@Override
						public void onSuccess(Object object) {
							try {
								menuSelects = JsonUtil.getCustomObj(
										object.toString(),
										new TypeToken<List<MenuSelect>>() {
										});
								
								// Flattens categories into one grid list. For example, two
								// categories with 3 and 2 items give 5 MenuOrder entries, each
								// tagged with its category's TypeName, with ids, counts and prices
								// turned into strings.
								molist = new ArrayList<MenuOrder>();
								for(MenuSelect ms:menuSelects){
									List<MenuDetail> md=ms.getMenuDetail();
									for(MenuDetail mdl:md){
										 MenuOrder om = new MenuOrder();
										 om.setMenuId(mdl.getMenuId()+"");
										 om.setBuy_count(mdl.getBuy_count()+"");
										 om.setImage(mdl.getImage());
										 om.setMenuTypeName(ms.getTypeName());
										 om.setName(mdl.getName());
										 om.setPrice(mdl.getPrice()+"");
										 molist.add(om);
									}
								}
					            // A new adapter replaces the old one, so the grid drops any item
					            // no longer in the response.
					            adapter = new Down_OrderAdapter(Down_OrderActivity.this, molist);
								gv.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								
							} catch (Exception e) {
								// A parse failure, or a category whose getMenuDetail is null, ends
								// here before the new adapter is set, leaving the previous grid on
								// screen.
								e.printStackTrace();
							}
							// Placed after the try so the dialog closes whether or not parsing
							// succeeded.
							dialog.dismiss();
						}

						@Override
						public void onFailure(HttpException exception, String strMsg) {
							dialog.dismiss();
						}
					});
		}

	}
