/*
 * Drives a display board that polls every 50 seconds and shows waiting orders in two columns plus
 * a grouped-totals list. A Timer posts message 1 to a main-thread Handler, which calls
 * GetOrderInits and GetOrderInitsTotal. GetOrderInits fetches up to 27 orders and splits them
 * between lv and lvs by dish count. GetOrderInitsTotal fills lvss. Without a logged-in user it
 * opens login instead, and Back asks for confirmation before finishing.
 */
package com.solvirio.salesman.activity.sell;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.AlertDialog;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.Line_ShopCoolAdapter;
import com.solvirio.salesman.adapter.TotalAdapter;
import com.solvirio.salesman.domain.Line_CoolMenuBean;
import com.solvirio.salesman.domain.TotalBean;
import com.solvirio.salesman.utils.AppManager;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShopOutTvNumberActivity extends BaseActivity {

	private BaseClient client;
	private List<Line_CoolMenuBean> cmblists;
	private Line_ShopCoolAdapter adapterss;
	private ListView lv, lvs;
	private Timer mTimer;
	private List<TotalBean> totallist;
	private TotalAdapter adapter;
	private ListView lvss;

	/**
	 * The annotation only silences the lint warning about a non-static Handler; onDestroy removes
	 * pending what 1 messages.
	 */
	@SuppressLint("HandlerLeak")
	private Handler doActionHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				GetOrderInits();
				GetOrderInitsTotal();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shopouttvnumber);
		AppManager.getAppManager().addActivity(this);

		if (App.user != null) {
			client = new BaseClient();
			// lv and lvs share one adapter over the same empty list until the first successful
			// poll gives each its own.
			cmblists = new ArrayList<Line_CoolMenuBean>();
			adapterss = new Line_ShopCoolAdapter(ShopOutTvNumberActivity.this,
					cmblists);

			lv = (ListView) this.findViewById(R.id.lv);
			lv.setAdapter(adapterss);

			lvs = (ListView) this.findViewById(R.id.lvs);
			lvs.setAdapter(adapterss);

			lvss = (ListView) this.findViewById(R.id.lvss);

			totallist = new ArrayList<TotalBean>();

			adapter = new TotalAdapter(ShopOutTvNumberActivity.this, totallist);
			lvss.setAdapter(adapter);

			mTimer = new Timer();
			setTimerTask();

		} else {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}

	private void setTimerTask() {
		// First run after 1000 ms, then about every 50000 ms (fixed-delay); the task only posts
		// what 1.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {

				Message message = new Message();
				message.what = 1;
				doActionHandler.sendMessage(message);
			}
		}, 1 * 1000, 50 * 1000);// 1秒后开始调度，每50秒执行一次doActionHandler调度；
	}

	private void GetOrderInitsTotal() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		// saleType is sent as the string "1" here, while GetOrderInits sends the int 1.
		params.put("merchanId", App.getMerchantId());
		params.put("saleType", "1");
		client.httpRequest(ShopOutTvNumberActivity.this,
				"http://203.0.113.1:8600/ci/orderController.do?getOrderByStateGroup", params, new Response() {

					@Override
					public void onSuccess(Object object) {

						try {
							// Replaces the totals and sets a new adapter; parse errors only print
							// and failures are ignored, so the old totals stay shown.
							totallist = JsonUtil
									.getRootList(
											(String) object,
											new TypeToken<List<TotalBean>>() {
											});

							adapter = new TotalAdapter(
									ShopOutTvNumberActivity.this, totallist);
							lvss.setAdapter(adapter);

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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent it = new Intent(this, AlertDialog.class);
			it.putExtra("msg", "您确定要退出该账号吗？");
			it.putExtra("isOutTouchExits", false);
			it.putExtra("cancel", true);
			ShopOutTvNumberActivity.this.startActivityForResult(it, 10202);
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
	 * 电视屏幕获取
	 */
	private void GetOrderInits() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchanId", App.getMerchantId());
		// Requests page 1, up to 27 rows, with code "notstart" and codeType 0.
		params.put("code", "notstart");
		params.put("pageNo", 1);
		params.put("codeType", 0);
		params.put("row", 27);
		params.put("saleType", 1);
		client.httpRequest(ShopOutTvNumberActivity.this,
				"http://203.0.113.1:8600/ci/orderController.do?getOrderByState", params, new Response() {

					@Override
					public void onSuccess(Object object) {

						try {
							cmblists = JsonUtil
									.getRootList(
											(String) object,
											new TypeToken<List<Line_CoolMenuBean>>() {
											});

							List<Line_CoolMenuBean> list1, list2;

							list1 = new ArrayList<Line_CoolMenuBean>();
							list2 = new ArrayList<Line_CoolMenuBean>();

							// numberic counts dishes placed in list1, and numbers counts dishes
							// placed in list2.
							int numberic = 0;
							int numbers = 0;

							// split orders across the two lists by dish count
							for (int i = 0; i < cmblists.size(); i++) {
								// The limit is checked before adding, so a column can pass 9
								// dishes. With dish counts 4, 5, 3, 2: list1 takes 4 (total 4), 5
								// (9, still ≤ 9) and 3 (12), then list2 takes 2. Once both totals
								// exceed 9, the remaining orders are not shown.
								if (numberic <= 9) {
									list1.add(cmblists.get(i));
									numberic += cmblists.get(i).getMenulist()
											.size();

								} else if (numberic > 9 && numbers <= 9) {
									list2.add(cmblists.get(i));
									numbers += cmblists.get(i).getMenulist()
											.size();
								}
							}

							adapterss = new Line_ShopCoolAdapter(
									ShopOutTvNumberActivity.this, list1);

							lv.setAdapter(adapterss);

							// adapterss is reassigned, so the field ends up holding the lvs
							// adapter.
							adapterss = new Line_ShopCoolAdapter(
									ShopOutTvNumberActivity.this, list2);

							lvs.setAdapter(adapterss);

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
	public void onDestroy() {
		// mTimer is null when onCreate redirected to login.
		if (mTimer != null) {
			mTimer.cancel();
		}
		doActionHandler.removeMessages(1);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initView() {

	}

}
