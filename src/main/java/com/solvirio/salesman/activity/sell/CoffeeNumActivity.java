/*
 * Shows the items of one menu category in three list columns and refreshes them once a minute. A
 * user without App.user is sent to the login screen. Otherwise a Timer fires after one second and
 * then every 60 seconds, posting message 1 to a Handler that calls getMenuList. A successful
 * response replaces menuSelects, and initData(op) rebuilds the three column adapters. The back key
 * asks for confirmation under request code 10202, and onDestroy stops the timer and drops queued
 * messages.
 */
package com.solvirio.salesman.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.AlertDialog;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.CoffeeNumAdapter;
import com.solvirio.salesman.domain.MenuDetail;
import com.solvirio.salesman.domain.MenuSelect;
import com.solvirio.salesman.utils.AppManager;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CoffeeNumActivity extends BaseActivity {
	private Button btnmenu_name;
	private ListView lv_coffen_one;
	private ListView lv_coffen_two;
	private ListView lv_coffen_three;
	private List<MenuSelect> menuSelects;
	private CoffeeNumAdapter adapter1;
	private CoffeeNumAdapter adapter2;
	private CoffeeNumAdapter adapter3;
	private BaseClient client;
	private Timer mTimer;
	/**
	 * Category index from the launching intent; it stays 0 when there are no extras or no "op"
	 * key, because Bundle.getInt returns 0 for a missing key.
	 */
	private int op;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffeenum);
		client = new BaseClient();
		AppManager.getAppManager().addActivity(this);
		btnmenu_name = (Button) findViewById(R.id.btnmenu_name);
		lv_coffen_one = (ListView) findViewById(R.id.lv_coffen_one);
		lv_coffen_two = (ListView) findViewById(R.id.lv_coffen_two);
		lv_coffen_three = (ListView) findViewById(R.id.lv_coffen_three);

		menuSelects = new ArrayList<MenuSelect>();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			op = bundle.getInt("op");
		}
		if (App.user == null) { // 没有登录就去登录
			startActivity(new Intent(this, LoginActivity.class));
			// No timer is created on this path, so no menu request runs before the screen closes.
			finish();
		} else {

			mTimer = new Timer();
			setTimerTask();
		}

	}

	/**
	 * Created with the activity on the UI thread, so getMenuList and the view updates that follow
	 * run there rather than on the Timer's background thread.
	 */
	private Handler doActionHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				getMenuList();
			}
		};
	};

	private void setTimerTask() {
		// First run after 1000 ms, then every 60000 ms until onDestroy cancels the timer.
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				doActionHandler.sendMessage(message);
			}
		}, 1000, 60000);
	}

	
	
	private void initData(int position) {
		// With no categories loaded, nothing is touched and the columns keep their previous
		// adapters.
		if (!menuSelects.isEmpty()) {
			List<MenuDetail> dlist1 = new ArrayList<MenuDetail>();
			List<MenuDetail> dlist2 = new ArrayList<MenuDetail>();
			List<MenuDetail> dlist3 = new ArrayList<MenuDetail>();

			// An out-of-range position still reaches the code below and sets three empty adapters,
			// clearing the columns while the button keeps its old text.
			if(position < menuSelects.size() && menuSelects.get(position) != null){
				
				btnmenu_name.setText(menuSelects.get(position).getTypeName());
				List<MenuDetail> dlist = menuSelects.get(position)
						.getMenuDetail();
				// Each column holds up to 13 items. With 20 items, indexes 0–12 go to column one
				// and 13–19 to column two. With 45, column three gets 26–38, and items 39–44 are
				// not shown.
				if (dlist.size() <= 13) {
					dlist1.addAll(dlist);
				} else if (dlist.size() > 13 && dlist.size() <= 26) {
					for (int i = 0; i < (dlist.size() > 26 ? 26 : dlist.size()); i++) {
						if (i < 13) {
							dlist1.add(dlist.get(i));
						} else {
							dlist2.add(dlist.get(i));
						}
					}
				} else {
					for (int i = 0; i < (dlist.size() > 39 ? 39 : dlist.size()); i++) {
						if (i < 13) {
							dlist1.add(dlist.get(i));
						} else if (i >= 13 && i < 26) {
							dlist2.add(dlist.get(i));
						} else {
							dlist3.add(dlist.get(i));
						}
					}
				}
			}

			adapter1=new CoffeeNumAdapter(this, dlist1);
			adapter2=new CoffeeNumAdapter(this, dlist2);
			adapter3=new CoffeeNumAdapter(this, dlist3);
			lv_coffen_one.setAdapter(adapter1);
			lv_coffen_two.setAdapter(adapter2);
			lv_coffen_three.setAdapter(adapter3);
			ViewUtil.setListViewHeightBasedOnChildren(lv_coffen_one);
			ViewUtil.setListViewHeightBasedOnChildren(lv_coffen_two);
			ViewUtil.setListViewHeightBasedOnChildren(lv_coffen_three);
			
		}

	}

	/*
	 * 获取咖啡数据
	 */
	private void getMenuList() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchant_id", App.getMerchantId());
		client.httpRequest(this, "http://203.0.113.10:8600/ci/menuController.do?getMenuList", params,
				new Response() {

					@Override
					public void onSuccess(Object object) {
						try {
							menuSelects = JsonUtil.getCustomObj(
									object.toString(),
									new TypeToken<List<MenuSelect>>() {
									});
							initData(op);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// A failed request leaves menuSelects and the columns as they were, and the
					// timer tries again on its next tick.
					@Override
					public void onFailure(HttpException exception, String strMsg) {

					}
				});
	}

	@Override
	protected void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		// Removing queued message 1 keeps a tick posted just before the cancel from starting a
		// request on a destroyed activity.
		doActionHandler.removeMessages(1);
		super.onDestroy();
	}

	// 软件退出事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
		// Only a confirmed exit (RESULT_OK for request 10202) closes the screen; cancelling the
		// dialog keeps it open.
		if (requestCode == 10202 && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	public void initView() {

	}

	@Override
	public void onClick(View arg0) {

	}

}
