/*
 * Shows up to 27 not-started orders split across three side-by-side list columns, and marks an
 * order made when its row is tapped. A Timer fires one second after start and then every five
 * seconds, posting a message to a main-thread Handler that calls GetOrderInits. GetOrderInits
 * fetches the orders, splits them into thirds and gives each ListView a fresh adapter. Tapping any
 * row sends that order's id in a kitchenMakeAccomplish request, and on a success flag the board is
 * refetched at once. A user who is not logged in is sent to the login screen instead.
 */
package com.solvirio.salesman.activity.sell;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.AlertDialog;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.Line_ShopCoolAdapter;
import com.solvirio.salesman.domain.Line_CoolMenuBean;
import com.solvirio.salesman.utils.AppManager;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ShopOutTvNumberPadActivity extends BaseActivity {
	private ListView lv, lvs, lvss;
	
	private Line_ShopCoolAdapter adapterss;

	private List<Line_CoolMenuBean> cmblists;
	private BaseClient client;
	private Timer mTimer;

	/**
	 * Timer callbacks run on a background thread, and this Handler is bound to the main looper
	 * when the activity is constructed. Routing ticks through it lets GetOrderInits and its reply
	 * update the ListViews from the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler doActionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				GetOrderInits();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopouttvnumber);
		AppManager.getAppManager().addActivity(this);
		// Without a logged-in user nothing is set up, so the timer never starts and onDestroy
		// finds mTimer null.
		if (App.user == null) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		} else {
			client = new BaseClient();
			cmblists = new ArrayList<Line_CoolMenuBean>();
			// All three lists start on one shared empty adapter, and GetOrderInits later replaces
			// each with its own adapter.
			adapterss = new Line_ShopCoolAdapter(this, cmblists);
			lv = (ListView) findViewById(R.id.lv);
			lv.setAdapter(adapterss);
			lvs = (ListView) findViewById(R.id.lvs);
			lvs.setAdapter(adapterss);
			lvss = (ListView) findViewById(R.id.lvss);
			lvss.setAdapter(adapterss);
			// Each listener reads the bean from whatever adapter the list holds at tap time, so it
			// follows the replacements made by GetOrderInits.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					Line_CoolMenuBean cmb = (Line_CoolMenuBean) parent.getAdapter().getItem(position);
					DownOrderss(cmb.getId());
				}
			});
			lvs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					Line_CoolMenuBean cmb = (Line_CoolMenuBean) parent.getAdapter().getItem(position);
					DownOrderss(cmb.getId());
				}
			});
			lvss.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					Line_CoolMenuBean cmb = (Line_CoolMenuBean) parent.getAdapter().getItem(position);
					DownOrderss(cmb.getId());
				}
			});
			mTimer = new Timer();
			setTimerTask();
		}
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void initView() {
	}

	/**
	 * A failed request is ignored, and a reply without a true success field changes nothing,
	 * because optBoolean yields false when the field is absent. On success the board is refetched
	 * right away instead of waiting up to five seconds for the next tick. Parse errors are only
	 * printed.
	 */
	private void DownOrderss(String id) {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("orderId", id);
		client.httpRequest(ShopOutTvNumberPadActivity.this, "http://203.0.113.10:8600/ci/orderController.do?kitchenMakeAccomplish", params, new Response() {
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
						Toast.makeText(ShopOutTvNumberPadActivity.this, "制作成功！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the AlertDialog activity for confirmation under request code 10202 and
		// returns true, so the default back handling that would close this screen does not run.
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
		// Only a confirmed dialog (RESULT_OK for 10202) closes the screen; cancelling leaves it
		// polling.
		if (requestCode == 10202 && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops further ticks, and removing queued what==1 messages drops a
		// tick already posted, so no refresh starts after destroy.
		if (mTimer != null) {
			mTimer.cancel();
		}
		doActionHandler.removeMessages(1);
		super.onDestroy();
	}

	private void setTimerTask() {
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				doActionHandler.sendMessage(message);
			}
		}, 1000, 5000);
	}

	/**
	 * Requests page 1 of orders for the current merchant with code "notstart", codeType 0 and
	 * saleType 1, at most 27 rows.
	 */
	private void GetOrderInits() {
		BaseClient.NetRequestParams params2 = BaseClient.NetRequestParams.getNetRequestParams();
		params2.put("merchanId", Integer.valueOf(App.getMerchantId()));
		params2.put("code", "notstart");
		params2.put("pageNo", Integer.valueOf(1));
		params2.put("codeType", Integer.valueOf(0));
		params2.put("row", Integer.valueOf(27));
		params2.put("saleType", Integer.valueOf(1));
		client.httpRequest(this, "http://203.0.113.10:8600/ci/orderController.do?getOrderByState", params2, new Response() {

			@Override
			public void onSuccess(Object object) {
				try {
					// If parsing throws, the columns keep their previous adapters until a later
					// tick succeeds.
					cmblists = JsonUtil.getRootList((String) object, new TypeToken<List<Line_CoolMenuBean>>() {
					});

					// Split the orders into three columns
					List<Line_CoolMenuBean> list1 = new ArrayList<Line_CoolMenuBean>();
					List<Line_CoolMenuBean> listss = new ArrayList<Line_CoolMenuBean>();
					List<Line_CoolMenuBean> lists = new ArrayList<Line_CoolMenuBean>();
					if (!cmblists.isEmpty()) {
						// countPage is a third of the count, rounded down; the first two columns
						// get countPage items each and the third takes the rest. With 27 orders
						// this gives 9/9/9 (indices 0–8, 9–17, 18–26), and with 10 it gives 3/3/4.
						// With 2 orders countPage is 0, so both land in the third column.
						int countPage = cmblists.size() / 3;
						for (int i = 0; i < cmblists.size(); i++) {
							if (i < countPage) {
								list1.add(cmblists.get(i));
							} else {
								// The i >= countPage test always holds here, because the outer if
								// has already failed.
								if (i >= countPage && i < countPage * 2) {
									lists.add(cmblists.get(i));
								} else {
									listss.add(cmblists.get(i));
								}
							}
						}
					}

					// After these three assignments adapterss holds only the third column's
					// adapter; the other two are reachable only through their ListViews.
					adapterss = new Line_ShopCoolAdapter(ShopOutTvNumberPadActivity.this, list1);
					lv.setAdapter(adapterss);
					adapterss = new Line_ShopCoolAdapter(ShopOutTvNumberPadActivity.this, lists);
					lvs.setAdapter(adapterss);
					adapterss = new Line_ShopCoolAdapter(ShopOutTvNumberPadActivity.this, listss);
					lvss.setAdapter(adapterss);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String strMsg) {
			}
		});
	}
}
