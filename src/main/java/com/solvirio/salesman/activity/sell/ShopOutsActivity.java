/*
 * Polls three order feeds once a second and lets a tap mark an order done. Each tick of the Timer
 * posts to a main-thread Handler, which calls getMenuList, GetOrderInit and GetOrderInits.
 * getMenuList fills the GridView gv with dine orders of dineType 1, GetOrderInit fills ListView
 * gvs with "start" orders of saleType 2, and GetOrderInits fills ListView gvss with "notstart"
 * orders of saleType 1. A tap stores the order id in that view's field (orderId, orderIds or
 * orderIdss), shows its number in lblproductname and calls the matching DownOrder method, whose
 * success refetches only that feed. The timer is cancelled in onStop and rebuilt in onRestart.
 */
package com.solvirio.salesman.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.solvirio.salesman.adapter.Line_ShopCoolAdapter;
import com.solvirio.salesman.adapter.ShopOutAdapter;
import com.solvirio.salesman.domain.CoolMenuBean;
import com.solvirio.salesman.domain.Line_CoolMenuBean;
import com.solvirio.salesman.utils.AppManager;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ShopOutsActivity extends BaseActivity {

	private TextView lblproductname, lblsalenum, lbltotalnum;
	private ShopOutAdapter adapter;
	private Line_ShopCoolAdapter adapters, adapterss;
	private List<CoolMenuBean> cmblist;
	private List<Line_CoolMenuBean> cmblists, cmblistss;
	private ImageView img_product_pic;
	private GridView gv;
	private LinearLayout line_ok;
	private Button btnproduct, btnok, btnsendok, btnback;
	private BaseClient client;
	/**
	 * These hold the ids chosen by the last tap in gv, gvs and gvss. The DownOrder methods read
	 * these fields instead of taking a parameter, so the field must be set before each call.
	 */
	private String orderId, orderIds, orderIdss;
	private Timer mTimer;
	private ListView gvs, gvss;

	/**
	 * Each tick fires three independent requests whose replies can arrive in any order.
	 * GetOrderInit and GetOrderInits both assign cmblists, so that field holds whichever of the
	 * two replies came last.
	 */
	private Handler doActionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				getMenuList();
				GetOrderInit();
				GetOrderInits();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopouts);
		AppManager.getAppManager().addActivity(this);
		// Without a user nothing is set up and mTimer stays null, which onStop and onRestart check
		// before touching it.
		if (App.user == null) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		} else {
			gv = (GridView) findViewById(R.id.gv);
			client = new BaseClient();

			line_ok = (LinearLayout) findViewById(R.id.line_ok);
			btnok = (Button) findViewById(R.id.btnok);
			lblproductname = (TextView) findViewById(R.id.lblproductname);
			img_product_pic = (ImageView) findViewById(R.id.img_product_pic);
			lblsalenum = (TextView) findViewById(R.id.lblsalenum);
			lbltotalnum = (TextView) findViewById(R.id.lbltotalnum);

			btnproduct = (Button) findViewById(R.id.btnproduct);
			// The buttons route to this class's onClick, which switches on the view id.
			btnproduct.setOnClickListener(this);

			btnback = (Button) findViewById(R.id.btnback);
			btnsendok = (Button) findViewById(R.id.btnsendok);

			btnok.setOnClickListener(this);
			btnsendok.setOnClickListener(this);
			btnsendok.setVisibility(View.GONE);
			btnback.setOnClickListener(this);

			cmblist = new ArrayList<CoolMenuBean>();

			adapter = new ShopOutAdapter(this, cmblist);
			gv.setAdapter(adapter);
			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					CoolMenuBean cmb = (CoolMenuBean) parent.getAdapter().getItem(position);
					// The order number is parsed to an int before the suffix is appended, so "007"
					// shows as 7. A non-numeric value throws NumberFormatException inside the
					// click handler.
					lblproductname.setText(Integer.parseInt(cmb.getOrder_num()) + "号");
					orderId = cmb.getId();
					DownOrder();
				}
			});
			gvs = (ListView) findViewById(R.id.lv);
			gvss = (ListView) findViewById(R.id.lvs);
			gvs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					Line_CoolMenuBean cmb = (Line_CoolMenuBean) parent.getAdapter().getItem(position);
					lblproductname.setText(Integer.parseInt(cmb.getOrder_num()) + "号");
					orderIds = cmb.getId();
					DownOrders();
				}
			});
			gvss.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					Line_CoolMenuBean cmb = (Line_CoolMenuBean) parent.getAdapter().getItem(position);
					lblproductname.setText(Integer.parseInt(cmb.getOrder_num()) + "号");
					orderIdss = cmb.getId();
					DownOrderss();
				}
			});

			client = new BaseClient();

			cmblist = new ArrayList<CoolMenuBean>();
			cmblists = new ArrayList<Line_CoolMenuBean>();
			cmblistss = new ArrayList<Line_CoolMenuBean>();

			// Both ListViews start on adapters over the same empty cmblists, and the first replies
			// replace them.
			adapters = new Line_ShopCoolAdapter(this, cmblists);
			gv.setAdapter(adapter);
			gvs.setAdapter(adapters);
			ViewUtil.setListViewHeightBasedOnChildren(gvs);
			adapterss = new Line_ShopCoolAdapter(this, cmblists);
			gvss.setAdapter(adapterss);
			gvss.setVisibility(View.VISIBLE);
		
			mTimer = new Timer();
			setTimerTask();
		}
	}

	/**
	 * The first tick comes after 1000 ms and then every 1000 ms, so a server slower than a second
	 * can have several rounds of the three requests in flight at once.
	 */
	private void setTimerTask() {
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				doActionHandler.sendMessage(message);
			}
		}, 1000, 1000);
	}

	/**
	 * Requests page 1 of orders for the current merchant with code "notstart", codeType 0 and
	 * saleType 1, at most 18 rows. The reply replaces gvss's adapter whole instead of updating it
	 * in place.
	 */
	private void GetOrderInits() {
		BaseClient.NetRequestParams params2 = BaseClient.NetRequestParams.getNetRequestParams();
		params2.put("merchanId", Integer.valueOf(App.getMerchantId()));
		params2.put("code", "notstart");
		params2.put("pageNo", Integer.valueOf(1));
		params2.put("codeType", Integer.valueOf(0));
		params2.put("row", Integer.valueOf(18));
		params2.put("saleType", Integer.valueOf(1));
		client.httpRequest(this, "http://203.0.113.10:8600/ci/orderController.do?getOrderByState", params2, new Response() {
			@Override
			public void onSuccess(Object object) {
				try {
					cmblists = JsonUtil.getRootList((String) object, new TypeToken<List<Line_CoolMenuBean>>() {
					});
					adapterss = new Line_ShopCoolAdapter(ShopOutsActivity.this, cmblists);
					gvss.setAdapter(adapterss);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String strMsg) {
			}
		});
	}

	/**
	 * Back opens the AlertDialog activity under request code 10202 and returns true to consume the
	 * key. The screen finishes only when that dialog returns RESULT_OK, which onActivityResult
	 * handles.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(this, AlertDialog.class);
			i.putExtra("msg", "您确定要退出该账号吗？");
			i.putExtra("isOutTouchExits", false);
			i.putExtra("cancel", true);
			startActivityForResult(i, 10202);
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

	/**
	 * Requests page 1 of orders with code "start", codeType 0 and saleType 2, at most 18 rows, and
	 * shows the reply in gvs. The parsed list is also stored in cmblists, the same field
	 * GetOrderInits writes.
	 */
	private void GetOrderInit() {
		BaseClient.NetRequestParams params2 = BaseClient.NetRequestParams.getNetRequestParams();
		params2.put("merchanId", Integer.valueOf(App.getMerchantId()));
		params2.put("code", "start");
		params2.put("pageNo", Integer.valueOf(1));
		params2.put("row", Integer.valueOf(18));
		params2.put("codeType", Integer.valueOf(0));
		params2.put("saleType", Integer.valueOf(2));
		client.httpRequest(this, "http://203.0.113.10:8600/ci/orderController.do?getOrderByState", params2, new Response() {
			@Override
			public void onSuccess(Object object) {
				try {
					cmblists = JsonUtil.getRootList((String) object, new TypeToken<List<Line_CoolMenuBean>>() {
					});
					adapters = new Line_ShopCoolAdapter(ShopOutsActivity.this, cmblists);
					gvs.setAdapter(adapters);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String strMsg) {
			}
		});
	}

	/**
	 * 已下单等待制作
	 */
	private void getMenuList() {
		// Requests page 1 of dine orders with dineType 1, at most 18 rows. The merchant key here
		// is "merchantId", while the order-state requests send "merchanId". The reply is parsed
		// with JsonUtil.getCustomObj into CoolMenuBean items, and a new ShopOutAdapter over them
		// is set on gv.
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("dineType", Integer.valueOf(1));
		params.put("pageNo", Integer.valueOf(1));
		params.put("row", Integer.valueOf(18));
		params.put("merchantId", Integer.valueOf(App.getMerchantId()));
		client.httpRequest(ShopOutsActivity.this, "http://203.0.113.10:8600/ci/dineOrderController.do?getDineOrderByDineType", params, new Response() {
			@Override
			public void onSuccess(Object object) {
				try {
					cmblist = JsonUtil.getCustomObj(object.toString(), new TypeToken<List<CoolMenuBean>>() {
					});
					adapter = new ShopOutAdapter(ShopOutsActivity.this, cmblist);
					gv.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String strMsg) {
			
			}
		});
	}

	@Override
	public void onClick(View view) {
		// The alpha_action animation plays on every clicked view, before the id is checked.
		Animation ani = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		view.startAnimation(ani);
		switch (view.getId()) {
		case R.id.btnproduct:
			Intent myintent = new Intent();
			myintent.setClass(this, MenuTvActivity.class);
			startActivity(myintent);
			break;
		case R.id.btnback:
			line_ok.setVisibility(View.GONE);
			break;
		// btnok reuses the orderId from the last grid tap. After a successful DownOrder that field
		// is "0", so pressing again sends "0".
		case R.id.btnok:
			line_ok.setVisibility(View.GONE);
			DownOrder();

			break;
		}
	}

	/**
	 * Sends orderIdss to kitchenMakeAccomplish. Only a true success field refetches the gvss feed
	 * and shows a toast; transport failures are ignored.
	 */
	private void DownOrderss() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("orderId", orderIdss);
		client.httpRequest(ShopOutsActivity.this, "http://203.0.113.10:8600/ci/orderController.do?kitchenMakeAccomplish", params, new Response() {
			@Override
			public void onFailure(HttpException error, String strMsg) {
			}

			@Override
			public void onSuccess(Object object) {
				try {
					String str = object.toString();
					JSONObject json = new JSONObject(str);
					if (json.optBoolean("success")) {
						GetOrderInits();
						orderId = "0";
						Toast.makeText(ShopOutsActivity.this, "制作成功！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sends orderIds to kitchenMakeAccomplish. Only a true success field refetches the gvs feed
	 * through GetOrderInit and shows a toast; transport failures are ignored.
	 */
	private void DownOrders() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("orderId", orderIds);
		client.httpRequest(ShopOutsActivity.this, "http://203.0.113.10:8600/ci/orderController.do?kitchenMakeAccomplish", params, new Response() {
			@Override
			public void onFailure(HttpException error, String strMsg) {
			}
			@Override
			public void onSuccess(Object object) {
				try {
					String str = object.toString();
					JSONObject json = new JSONObject(str);
					if (json.optBoolean("success")) {
						GetOrderInit();
						orderId = "0";
						Toast.makeText(ShopOutsActivity.this, "制作成功！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sends orderId with dineType 2 to dineOrderDone. Unlike the two kitchenMakeAccomplish
	 * methods, a transport failure shows a retry toast. On success the grid is refetched and
	 * orderId becomes "0"; a reply without success=true does nothing.
	 */
	private void DownOrder() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("dineType", Integer.valueOf(2));
		params.put("orderId", orderId);
		client.httpRequest(ShopOutsActivity.this, "http://203.0.113.10:8600/ci/dineOrderController.do?dineOrderDone", params, new Response() {
			@Override
			public void onFailure(HttpException error, String strMsg) {
				Toast.makeText(ShopOutsActivity.this, "操作失败，请重试！", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(Object object) {
				try {
					String str = object.toString();
					JSONObject json = new JSONObject(str);
					if (json.optBoolean("success")) {
						getMenuList();
						orderId = "0";
						Toast.makeText(ShopOutsActivity.this, "制作完成！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling the Timer and clearing queued ticks stops all polling while the screen is
		// stopped, until onRestart.
		if (mTimer != null) {
			mTimer.cancel();
		}
		doActionHandler.removeMessages(1);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A cancelled java.util.Timer cannot schedule again, so a new one is created. The null
		// check skips this when onCreate returned early for a missing user.
		if (mTimer != null) {
			mTimer = new Timer();
			setTimerTask();
		}
	}

	@Override
	public void initView() {
	}
}
