/*
 * Runs a shop ordering screen. On creation it loads the shop title and the menu grouped by type,
 * and a repeating timer keeps loading the list of orders that have not started. The menu is kept
 * once in menuSelects and flattened into MenuOrder rows for the grid, showing either every type or
 * just the tapped type. Tapping a grid item fills a confirm panel and prepares a one-dish order,
 * which the OK button submits. Tapping an entry in the order list asks the server to start that
 * order and then refreshes the list. The timer only posts to doActionHandler, so each refresh
 * starts on the main thread, and onDestroy stops both.
 */
package com.solvirio.salesman.activity.sell;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.solvirio.salesman.adapter.MenuTypeAdapter;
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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Down_OrdersActivity extends BaseActivity{
	private MenuTypeAdapter tadapter;
	private MenuAlreadyAdapter cadapter;
	private TextView shopname;
	private TextView lblproductname;
	private TextView lblnumber;
	private TextView lbltotalnum;
	private Button btn_exit;
	private Button btnline_numtitle;
	private Button btntype;
	private ListView lv_menu;
	private ListView lv_type;
	/**
	 * Orders not yet started, shown in lv_menu; each GetOrderInit reply replaces the whole list
	 * and its adapter.
	 */
	private List<Line_CoolMenuBean> listAdd;
	/**
	 * Grid rows. Each rebuild assigns a new list and a new Down_OrderAdapter, so an older adapter
	 * keeps pointing at its old list.
	 */
	private List<MenuOrder> molist;
	private LinearLayout line_ok;
	private Button btnok;
	private ImageView img_product_pic;
	private Button btnback;
	private GridView gv;
	private Down_OrderAdapter adapter;
	
	private Timer mTimer;
	private Dialog dialog;
	private BaseClient client;
	/**
	 * Price string of the last tapped dish, sent as the order total; set together with jsonlist.
	 */
	private String totalprice;
	/**
	 * One-element array of {menuId, num "1"} built on a grid tap and serialized by DownOrder, so a
	 * dish must be tapped before OK is pressed.
	 */
	private JSONArray jsonlist;
	/**
	 * Menu types with their dishes from getMenuList; empty until that reply arrives, so the title
	 * button shows an empty grid before then.
	 */
	private List<MenuSelect> menuSelects;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.down_order);
		gv=(GridView)findViewById(R.id.gv);
		client = new BaseClient();
		AppManager.getAppManager().addActivity(this);
		molist=new ArrayList<MenuOrder>();
		menuSelects=new ArrayList<MenuSelect>();
		listAdd = new ArrayList<Line_CoolMenuBean>();
		
		lv_menu=(ListView)findViewById(R.id.lv_menu);
		lv_type=(ListView)findViewById(R.id.lv_type);
		
		shopname=(TextView)findViewById(R.id.shopname);
		lblproductname=(TextView)findViewById(R.id.lblproductname);
		lblnumber=(TextView)findViewById(R.id.lblnumber);
		lbltotalnum=(TextView)findViewById(R.id.lbltotalnum);
		
		btn_exit=(Button)findViewById(R.id.btn_exit);
		btnline_numtitle=(Button)findViewById(R.id.btnline_numtitle);
		btntype=(Button)findViewById(R.id.btntype);
		// Same text the btntype toggle restores when the order list is shown again.
		btnline_numtitle.setText("在线点餐排号");
		btn_exit.setOnClickListener(this);
		btnline_numtitle.setOnClickListener(this);
		btntype.setOnClickListener(this);
		
		line_ok=(LinearLayout)findViewById(R.id.line_ok);
		btnok=(Button)findViewById(R.id.btnok);
		btnback=(Button)findViewById(R.id.btnback);
		img_product_pic=(ImageView)findViewById(R.id.img_product_pic);
		btnok.setOnClickListener(this);
		btnback.setOnClickListener(this);
		// Adapters start on empty lists; the network callbacks later swap in new adapters that
		// hold the filled lists.
		cadapter = new MenuAlreadyAdapter(this,listAdd);
		adapter=new Down_OrderAdapter(this,molist);
		lv_menu.setAdapter(cadapter);
		tadapter=new MenuTypeAdapter(this, menuSelects);
		lv_type.setAdapter(tadapter);
		
		
		// Rebuilds the grid from the tapped type only, turning each MenuDetail's numeric fields
		// into strings; a type with 3 dishes gives 3 rows, each tagged with that type's name.
		lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				molist=new ArrayList<MenuOrder>();
				MenuSelect ms=(MenuSelect)parent.getAdapter().getItem(position);
				List<MenuDetail> md=ms.getMenuDetail();
				for (MenuDetail mdl : md) {
					MenuOrder om=new MenuOrder();
					om.setMenuId(mdl.getMenuId()+"");
					om.setBuy_count(mdl.getBuy_count()+"");
					om.setImage(mdl.getImage());
					om.setMenuTypeName(ms.getTypeName());
					om.setName(mdl.getName());
					om.setPrice(mdl.getPrice()+"");
					molist.add(om);
				}
				adapter=new Down_OrderAdapter(Down_OrdersActivity.this,molist);
				gv.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		});
		
		// Tapping a pending order sends its id to be started.
		lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Line_CoolMenuBean lb=(Line_CoolMenuBean)parent.getAdapter().getItem(position);
				DownOrders(lb.getId());
			}
		});
		
		
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MenuOrder mo=(MenuOrder)parent.getAdapter().getItem(position);
				ImageLoaders.display(Down_OrdersActivity.this, img_product_pic, mo.getImage(), R.drawable.menu_default);
				lblproductname.setText(mo.getName());
				lblnumber.setText("¥"+mo.getPrice());
				line_ok.setVisibility(View.VISIBLE);
				totalprice=mo.getPrice();
				// A new array on each tap, so the order holds only the last tapped dish with
				// quantity 1, not a running basket.
				jsonlist = new JSONArray();
				JSONObject json = new JSONObject();
				try {
					json.put("menuId", mo.getMenuId());
					json.put("num", "1");
					jsonlist.put(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
		
		// The dialog must exist before getMenuList, which shows it at once.
		dialog = DialogUtil.createLoadingDialog(Down_OrdersActivity.this, "正在加载中...");
		setTitle();
		getMenuList();
		
		// The first tick comes 1 s after creation and issues the first pending-order request.
		mTimer = new Timer();
		setTimerTask();
	}
	
	/**
	 * Asks the server to start the given order. If the reply's success flag is true, it reloads
	 * the pending list and shows a toast. A request failure or a reply that can't be parsed
	 * produces no message.
	 */
	private void DownOrders(String orderIds){
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("orderId",orderIds);
		
		client.httpRequest(this, "http://203.0.113.10:8600/ci/orderController.do?startExecutionOrder", params, new Response() {
			/** 
			 * 请求接口失败 
			 */
			@Override
			public void onFailure(HttpException exception, String strMsg) {

			}

			@Override
			public void onSuccess(Object object) {
				String str;
				try {
					str = object.toString();
					
					JSONObject json = new JSONObject(str);
					if (json.optBoolean("success")) {
						GetOrderInit();
						Toast.makeText(Down_OrdersActivity.this, "启动制作！", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(Down_OrdersActivity.this, "启动制作失败！", Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 返回键弹出退出账号确认框
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, AlertDialog.class);
			intent.putExtra("msg", "您确定要退出该账号吗？");
			intent.putExtra("isOutTouchExits", false);
			intent.putExtra("cancel", true);
			// Request code 10202 must match the check in onActivityResult.
			startActivityForResult(intent, 10202);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, including cancel, leaves the screen open.
		if (requestCode == 10202 && resultCode == RESULT_OK) {
			finish();
		}
	}
	
	@Override
	public void onDestroy() {
		// Both must be stopped: cancelling only the timer would still deliver a message already in
		// the queue and start a request after destroy.
		mTimer.cancel();
		doActionHandler.removeMessages(1);
		super.onDestroy();
	}
	
	
	/**
	 * First run after 1000 ms, then every 15000 ms. The task runs on the Timer's own thread, so it
	 * only posts message 1 and leaves the request and adapter work to the handler.
	 */
	private void setTimerTask(){
   	 mTimer.schedule(new TimerTask() {
   		 
           @Override
           public void run() {
           	Message message = new Message();
           	message.what = 1;
           	doActionHandler.sendMessage(message);
           }
       }, 1000, 15000);
	}
	
    /**
     * Built as a field on the main thread, so it handles messages on the main looper; what == 1 is
     * the only code it acts on.
     */
    private Handler doActionHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
            	GetOrderInit();
            }
        }
    };
    
    /**
     * Loads the merchant's menu and stores the types in menuSelects. It fills the grid with every
     * dish of every type in type order and fills the type list. For example, types with 2 and 3
     * dishes give 5 grid rows. A parse error is logged, and the dialog closes either way.
     */
    private void getMenuList(){
    	dialog.show();
     	BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
     	params.put("merchant_id", App.getMerchantId());
     	params.put("userId", 0);
     	
     	client.httpRequest(this, "http://203.0.113.10:8600/ci/menuController.do?getMenuList", params, new Response() {
     		/** 
     		 * 请求接口失败 
     		 */
     		@Override
     		public void onFailure(HttpException exception, String strMsg) {
    			dialog.dismiss();
     		}

     		@Override
     		public void onSuccess(Object object) {
     			String str;
     			try {
     				str = object.toString();
     				menuSelects = JsonUtil.getCustomObj(str,
     						new TypeToken<List<MenuSelect>>() {
     						});
     				
     				molist=new ArrayList<MenuOrder>();
     				for (MenuSelect ms : menuSelects) {
    					List<MenuDetail> md=ms.getMenuDetail();
    					for (MenuDetail mdl : md) {
    						MenuOrder om=new MenuOrder();
    						om.setMenuId(mdl.getMenuId()+"");
    						om.setBuy_count(mdl.getBuy_count()+"");
    						om.setImage(mdl.getImage());
    						om.setMenuTypeName(ms.getTypeName());
    						om.setName(mdl.getName());
    						om.setPrice(mdl.getPrice()+"");
    						molist.add(om);
    					}
					}
     				adapter=new Down_OrderAdapter(Down_OrdersActivity.this,molist);
     				gv.setAdapter(adapter);
     				adapter.notifyDataSetChanged();
     				
     				tadapter=new MenuTypeAdapter(Down_OrdersActivity.this, menuSelects);
             		lv_type.setAdapter(tadapter);
             		tadapter.notifyDataSetChanged();
     				
     			} catch (Exception e) {
     				e.printStackTrace();
     			}
     			
     			dialog.dismiss();
     		}
     	});
    }
	
	/**
	 * Fetches orders in state notstart with saleType 2, as one page of up to 999 rows, and sets a
	 * new adapter on lv_menu. It is called by the timer, after an order is started, and by
	 * btn_exit. On failure the previous list stays.
	 */
	private void GetOrderInit() {
			BaseClient.NetRequestParams params2 = BaseClient.NetRequestParams.getNetRequestParams();
			params2.put("merchanId", App.getMerchantId());
			params2.put("code", "notstart");
			params2.put("codeType", "0");
			params2.put("saleType", 2);
			params2.put("pageNo", 1);
			params2.put("row", 999);
			
			client.httpRequest(this, "http://203.0.113.10:8600/ci/orderController.do?getOrderByState", params2, new Response() {
				@Override
				public void onSuccess(Object object) {
					try {
						listAdd = JsonUtil.getRootList((String)object,new TypeToken<List<Line_CoolMenuBean>>() {});
						cadapter = new MenuAlreadyAdapter(Down_OrdersActivity.this,listAdd);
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
	
	/**
	 * 设置店铺名称
	 */
	private void setTitle() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		// A logged-in user adds one more id to the batch. Both variants include getMerchantInfo,
		// the only part read back.
		if (App.user != null) {
			params.put("user_id", App.getUserId());
			params.put("ids", "getMerchantInfo,getMerchantBL,getMechantOP,getCommentList,getMerCommentTotal,getIsCollect");
			Log.d(TAG, "Here is the user charge. User id is....." + App.getUserId());
		} else {
			params.put("ids", "getMerchantInfo,getMerchantBL,getMechantOP,getCommentList,getMerCommentTotal");
		}
		params.put("merchant_id", App.getMerchantId());
		params.put("start", 0);
		params.put("end", 4);
		client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", params,new Response() {
			@Override
			public void onSuccess(Object object) {
				try {
					// The reply nests JSON held as strings: arrayAjaxJson, then getMerchantInfo,
					// then the obj array. The first element's title becomes the shop name; an
					// empty array leaves the label as it was.
					JSONObject json = new JSONObject(object.toString());
					JSONObject json1 = new JSONObject(json.optString("arrayAjaxJson"));
					JSONObject json2 = new JSONObject(json1.optString("getMerchantInfo"));
					JSONArray jsonarray = new JSONArray(json2.optString("obj"));
					if (jsonarray.length() > 0) {
						shopname.setText(jsonarray.optJSONObject(0).optString("title"));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				Log.d(TAG, "Here is the onFailure charge.....");
			}
		});
	}
	
	/** 上下单 */
	private void DownOrder() {
		// Precondition: a grid tap must come first, since jsonlist and totalprice are set only
		// there.
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchantId", App.getMerchantId());
		params.put("params",jsonlist.toString());
		params.put("timeRemark","");
		// The total is the single dish price, matching the quantity of 1 in jsonlist.
		params.put("totalOrigin",totalprice);
		
		client.httpRequest(this, "http://203.0.113.10:8600/ci/dineOrderController.do?createDineOrder", params, new Response() {
			/**
			 * 请求接口失败
			 */
			@Override
			public void onFailure(HttpException exception, String strMsg) {
				dialog.dismiss();
			}

			@Override
			public void onSuccess(Object object) {
				String str;
				try {
					str = object.toString();
					JSONObject json = new JSONObject(
							str);
					if (json.optBoolean("success")) {
						Toast.makeText(Down_OrdersActivity.this, "下单成功！", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(Down_OrdersActivity.this, "下单失败！", Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		});

	}

	
    
	@Override
	public void initView() {

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Despite its id, this button reloads both the menu and the pending orders instead of
		// leaving.
		case R.id.btn_exit:
			getMenuList();
			GetOrderInit();
			break;
		case R.id.btnback:
			line_ok.setVisibility(View.GONE);
			break;
		// Shows every dish of every type again from the menuSelects already loaded, without a new
		// request.
		case R.id.btnline_numtitle:
			molist=new ArrayList<MenuOrder>();
				for (MenuSelect ms : menuSelects) {
					List<MenuDetail> md=ms.getMenuDetail();
					for (MenuDetail mdl : md) {
						MenuOrder om=new MenuOrder();
						om.setMenuId(mdl.getMenuId()+"");
						om.setBuy_count(mdl.getBuy_count()+"");
						om.setImage(mdl.getImage());
						om.setMenuTypeName(ms.getTypeName());
						om.setName(mdl.getName());
						om.setPrice(mdl.getPrice()+"");
						molist.add(om);
					}
				}
			adapter=new Down_OrderAdapter(this,molist);
			gv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			break;
		case R.id.btnok:
			// Hides the panel first, then sends the prepared one-dish order.
			line_ok.setVisibility(View.GONE);
			DownOrder();
			break;
		case R.id.btntype:
			// Tag "0" means the pending-order list is showing. The toggle swaps the two lists and
			// both button labels. The layout must give the button an initial tag, since getTag()
			// is dereferenced here.
			if(btntype.getTag().toString().equals("0")){
				btntype.setTag("1");
				btnline_numtitle.setText("全部分类");
				btntype.setText("隐藏分类");
				lv_type.setVisibility(View.VISIBLE);
				lv_menu.setVisibility(View.GONE);
			}else{
				btnline_numtitle.setText("在线点餐排号");
				btntype.setText("显示分类");
				btntype.setTag("0");
				lv_type.setVisibility(View.GONE);
				lv_menu.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
	
}
