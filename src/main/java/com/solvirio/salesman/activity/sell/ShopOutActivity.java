/*
 * Polls two order lists for a shop and lets staff open a detail panel for an order that is ready.
 * A Timer posts message 1 to a main-thread Handler, which calls getMenuList to refill the grid and
 * GetOrderInit to refill the list. Each successful response replaces the backing list and sets a
 * new adapter. Tapping a list item whose cook code is "done_execution", or a grid item with dine
 * type 2, fills the line_ok panel from that order's first menu entry and stores its id in orderIds
 * or orderId. Back opens a confirm dialog and finishes on RESULT_OK, and onDestroy cancels the
 * timer and any queued refresh.
 */
package com.solvirio.salesman.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.solvirio.salesman.adapter.Line_ShopCoolAdapter;
import com.solvirio.salesman.adapter.ShopOutAdapter;
import com.solvirio.salesman.domain.CoolMenuBean;
import com.solvirio.salesman.domain.Line_CoolMenuBean;
import com.solvirio.salesman.utils.AppManager;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ShopOutActivity extends BaseActivity {
	private GridView gv;
	private BaseClient client;
	private ShopOutAdapter adapter;
	private List<CoolMenuBean> cmblist;
	private LinearLayout line_ok;
	private TextView lblproductname, lblsalenum, lbltotalnum;
	private ImageView img_product_pic;
	private ListView lv;
	private String orderId;
	private List<Line_CoolMenuBean> cmblistslist;
	private Line_ShopCoolAdapter adapters;
	private Button btnok, btnsendok, btnback;
	private Timer mTimer;
	private String orderIds;
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * can set adapters, which the timer thread must not do directly.
	 */
	private Handler doActionHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The timer only ever sends what 1; both refreshes start together and neither waits
			// for the other.
			case 1:
				getMenuList();
				GetOrderInit();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shopout);
		AppManager.getAppManager().addActivity(this);

		// With no logged-in user, no views, adapters or timer are set up; the activity opens login
		// and finishes, so mTimer stays null for onDestroy.
		if (App.user != null) {
			gv = (GridView) this.findViewById(R.id.gv);
			client = new BaseClient();
			lblproductname = (TextView) this.findViewById(R.id.lblproductname);
			img_product_pic = (ImageView) this
					.findViewById(R.id.img_product_pic);
			lblsalenum = (TextView) this.findViewById(R.id.lblsalenum);

			lv = (ListView) this.findViewById(R.id.lv);
			// Starts empty, so the list shows nothing until the first poll succeeds about one
			// second after start.
			cmblistslist = new ArrayList<Line_CoolMenuBean>();
			adapters = new Line_ShopCoolAdapter(ShopOutActivity.this,
					cmblistslist);
			lv.setAdapter(adapters);

			lbltotalnum = (TextView) this.findViewById(R.id.lbltotalnum);
			line_ok = (LinearLayout) this.findViewById(R.id.line_ok);
			btnok = (Button) this.findViewById(R.id.btnok);
			btnback = (Button) this.findViewById(R.id.btnback);
			btnok.setOnClickListener(this);
			btnok.setVisibility(View.GONE);
			// btnsendok is never looked up from the layout
			if (btnsendok != null) {
				btnsendok.setOnClickListener(this);
			}
			btnback.setOnClickListener(this);
			cmblist = new ArrayList<CoolMenuBean>();
			adapter = new ShopOutAdapter(ShopOutActivity.this, cmblist);
			gv.setAdapter(adapter);

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					Line_CoolMenuBean lb = (Line_CoolMenuBean) parent
							.getAdapter().getItem(position);
					// Precondition: the cook code must be non-null, or equals throws inside the
					// click handler.
					if (lb.getCook_done_code().equals("done_execution")) {
						line_ok.setVisibility(View.VISIBLE);
						// Tag "1" marks a panel opened from the list; the grid path uses "2".
						line_ok.setTag("1");
						// parseInt drops leading zeros, so order number "007" shows as "7号"; a
						// non-numeric value throws NumberFormatException.
						lblproductname.setText(Integer.parseInt(lb
								.getOrder_num()) + "号");

						orderIds = lb.getId();

						// Only the first menu entry is shown, with the fixed text "1份"; an order
						// with an empty menu list throws IndexOutOfBoundsException.
						lblsalenum.setText(lb.getMenulist().get(0).getName()
								+ "1份");
						lbltotalnum.setText("¥"
								+ lb.getMenulist().get(0).getPrice());
						ImageLoaders.display(ShopOutActivity.this,
								img_product_pic, lb.getMenulist().get(0)
										.getImage(), R.drawable.menu_default);
					} else {
						Toast.makeText(ShopOutActivity.this, "没有制作完成，稍等一会...",
								Toast.LENGTH_SHORT).show();
					}
				}
			});

			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// While the panel is open, any grid tap just closes it instead of opening
					// another order.
					if (line_ok.getVisibility() == View.VISIBLE) {
						line_ok.setVisibility(View.GONE);

					} else {
						CoolMenuBean cmb = (CoolMenuBean) parent.getAdapter()
								.getItem(position);
						// Dine type 2 is the ready state for grid items; other values only show
						// the wait toast.
						if (Integer.parseInt(cmb.getDine_type()) == 2) {
							line_ok.setVisibility(View.VISIBLE);
							line_ok.setTag("2");
							lblproductname.setText(Integer.parseInt(cmb
									.getOrder_num()) + "号");

							orderId = cmb.getId();

							lblsalenum.setText(cmb.getMenuList().get(0)
									.getName()
									+ "1份");
							lbltotalnum.setText("¥"
									+ cmb.getMenuList().get(0).getPrice());
							ImageLoaders.display(ShopOutActivity.this,
									img_product_pic, cmb.getMenuList().get(0)
											.getImage(), R.drawable.menu_default);
						} else {
							Toast.makeText(ShopOutActivity.this, "没有制作完成，稍等一会...",
									Toast.LENGTH_SHORT).show();
						}
					}

				}
			});

			mTimer = new Timer();
			setTimerTask();
		} else {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}

	private void setTimerTask() {
		// Fixed-delay scheduling: first run after 1000 ms, then about 5000 ms after each previous
		// run starts. The task only posts a message, so the requests run from the Handler.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {

				Message message = new Message();
				message.what = 1;
				doActionHandler.sendMessage(message);
			}
		}, 1 * 1000, 5 * 1000);// 1秒后开始调度，每5秒执行一次doActionHandler调度；
	}

	@Override
	protected void onDestroy() {
		// mTimer is null when onCreate redirected to login.
		if (mTimer != null) {
			mTimer.cancel();
		}
		// cancel stops future timer runs; removing what 1 also drops a refresh already waiting in
		// the queue.
		doActionHandler.removeMessages(1);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the confirm dialog with request code 10202 and is consumed here. Other keys
		// are passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent(this, AlertDialog.class);
			it.putExtra("msg", "您确定要退出该账号吗？");
			it.putExtra("isOutTouchExits", false);
			it.putExtra("cancel", true);
			ShopOutActivity.this.startActivityForResult(it, 10202);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 10202 with RESULT_OK closes the activity; cancelling the dialog leaves it
		// running.
		if (requestCode == 10202 && resultCode == RESULT_OK) {
			finish();
		}
	}

	/**
	 * 按状态获取订单
	 */
	private void GetOrderInit() {
		// Fetches page 1 with up to 18 rows for this merchant, filtered by codeType 1 and saleType
		// 2.
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchanId", App.getMerchantId());
		params.put("pageNo", 1);
		params.put("row", 18);
		params.put("codeType", 1);
		params.put("saleType", 2);
		client.httpRequest(ShopOutActivity.this,
				"http://203.0.113.1:8600/ci/orderController.do?getOrderByState", params, new Response() {

					@Override
					public void onSuccess(Object object) {

						try {
							// The parsed list replaces the field, and a fresh adapter is set, so
							// scroll position resets on every poll. A parse error only prints, and
							// onFailure does nothing, so the list keeps its previous contents
							// until the next tick.
							cmblistslist = JsonUtil
									.getRootList(
											(String) object,
											new TypeToken<List<Line_CoolMenuBean>>() {
											});

							adapters = new Line_ShopCoolAdapter(
									ShopOutActivity.this, cmblistslist);
							lv.setAdapter(adapters);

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
	 * Fetches page 1 with up to 36 dine orders of dineType 4 for the grid.
	 */
	private void getMenuList() {

		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("dineType", 4);
		params.put("pageNo", 1);
		params.put("row", 36);
		params.put("merchantId", App.getMerchantId());
		client.httpRequest(this, "http://203.0.113.1:8600/ci/dineOrderController.do?getDineOrderByDineType", params,
				new Response() {

					@Override
					public void onSuccess(Object object) {
						try {
							cmblist = JsonUtil
									.getCustomObj(
											object.toString(),
											new TypeToken<List<CoolMenuBean>>() {
											});
							// A new adapter is set on every success, so the grid reflects the
							// latest response only; the adapter made in onCreate is discarded
							// after the first success.
							adapter = new ShopOutAdapter(ShopOutActivity.this,
									cmblist);
							gv.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} catch (Exception e) {

							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException exception, String strMsg) {

					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both buttons only hide the panel; orderId and orderIds keep the last tapped values.
		case R.id.btnok:
			line_ok.setVisibility(View.GONE);

			break;
		case R.id.btnback:
			line_ok.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {

	}

	/**
	 * 配送加工完成的订单 orderID
	 */
	private void DownOrders() {
		// Sends orderIds, which is set by a list tap. On "success" true it refetches the list at
		// once instead of waiting for the timer.
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("orderId", orderIds);
		client.httpRequest(ShopOutActivity.this,
				"http://203.0.113.1:8600/ci/orderController.do?completeOrder", params, new Response() {

					@Override
					public void onSuccess(Object object) {

						try {
							String str = object.toString();
							JSONObject obj = new JSONObject(str);
							// optBoolean yields false when the key is missing, which leads to the
							// failure toast.
							boolean flag = obj
									.optBoolean("success");

							if (flag) {
								GetOrderInit();
								orderId = "0";
								Toast.makeText(ShopOutActivity.this, "配送成功！",
										Toast.LENGTH_SHORT).show();

							} else {
								Toast.makeText(ShopOutActivity.this, "配送失败！",
										Toast.LENGTH_SHORT).show();
							}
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
	 * 配送加工完成的订单 orderID
	 */
	private void DownOrder() {
		// Sends orderId, which is set by a grid tap, with dineType 3. On success it refetches the
		// grid and sets orderId to "0".
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();

		params.put("dineType", 3);
		params.put("orderId", orderId);

		client.httpRequest(ShopOutActivity.this,
				"http://203.0.113.1:8600/ci/dineOrderController.do?dineOrderDone", params, new Response() {

					@Override
					public void onSuccess(Object object) {

						try {
							String str = object.toString();
							JSONObject obj = new JSONObject(str);
							boolean flag = obj
									.optBoolean("success");

							if (flag) {
								getMenuList();
								orderId = "0";
								Toast.makeText(ShopOutActivity.this, "配送成功！",
										Toast.LENGTH_SHORT).show();

							} else {
								Toast.makeText(ShopOutActivity.this, "配送失败！",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException exception, String strMsg) {

					}
				});

	}

}
