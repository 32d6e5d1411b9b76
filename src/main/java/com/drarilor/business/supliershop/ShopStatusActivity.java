/*
 * Lets the merchant switch the shop between open ("Y") and closed ("N"). The status from the
 * "display" extra goes through the handler, which highlights the matching button. A status of "S"
 * instead shows a notice panel and disables both buttons. A tap highlights the chosen button at
 * once, posts the new status to the merchant save endpoint, and records in the shared msg field
 * what the handler does after a successful save: nothing for open, a notification with sound for
 * closed. On failure, the highlight is restored from the last status the handler received.
 */
package com.drarilor.business.supliershop;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营业状态管理
 */
public class ShopStatusActivity extends BaseActivity implements View.OnClickListener {
	private RadioButton store_open;

	private RadioButton store_close;
	private Notification notification;
	private NotificationManager notificationManager;
	private LinearLayout ll_store_open;
	private String isopen;
	private BaseClient client;
	/**
	 * Template Message whose what code is set by onClick and copied to the handler after a
	 * successful save; its obj is not set anywhere here.
	 */
	private Message msg = Message.obtain();

	/**
	 * Runs on the main thread: what 1 applies a status string, what 2 does nothing, and what 3
	 * posts the notification.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every delivered message overwrites isopen with its obj, and onFailure later reads
			// isopen.
			isopen = (String) msg.obj;
			if (msg.what == 1) {
				if (isopen.equals("Y")) {
					// 营业中
					store_open
							.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_click));

				} else if (isopen.equals("N")) {
					// 歇业中
					store_close.setBackgroundDrawable(
							getResources().getDrawable(R.drawable.shop_button_choice_click));
				} else if (isopen.equals("S")) {
					// A frozen shop only shows the panel, and neither button accepts taps.
					ll_store_open.setVisibility(View.VISIBLE);
					store_open.setClickable(false);
					store_close.setClickable(false);
				}
			} else if (msg.what == 2) {

			} else if (msg.what == 3) {
				// 设置通知提示音
				notification.sound = Uri
						.parse("android.resource://" + ShopStatusActivity.this.getPackageName() + "/2131492869");
				// 显示通知
				notificationManager.notify(1, notification);
			}
		}

	};

	// 初始化View
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.shopstatus_layout);
		initView();
	}

	@Override
	public void initView() {
		client = new BaseClient();
		setLeftBtn("");
		setCenterBtn("营业状态管理");
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.mipmap.app_icon;
		store_open = (RadioButton) findViewById(R.id.store_open);
		store_close = (RadioButton) findViewById(R.id.store_close);
		ll_store_open = (LinearLayout) findViewById(R.id.ll_store_open);

		store_open.setOnClickListener(this);
		store_close.setOnClickListener(this);
		Intent intent = getIntent();
		// This local Message shadows the field, so sending the initial status does not change the
		// what code kept for saves.
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = intent.getStringExtra("display");
		// Going through the handler makes the initial status also set isopen, which onFailure
		// relies on.
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		if (v == store_open) {
			store_open.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_click));
			store_close.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_none));
			// The highlight changes before the request so the choice shows immediately; onFailure
			// undoes it.
			updateStoreStatus("Y");
			this.msg.what = 2;
		} else if (v == store_close) {
			store_close.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_click));
			store_open.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_none));
			updateStoreStatus("N");
			this.msg.what = 3;
		}
	}

	// 设置商铺状态
	public void updateStoreStatus(final String display) {
		BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();
		netRequestParams.put("id", App.getMerchantId());
		netRequestParams.put("display", display);
		// Uses the same save endpoint as the phone screen, here sending only the id and the
		// display status.
		client.httpRequest(this, "http://203.0.113.1:8600/ci/merchantController.do?save", netRequestParams,
				new Response() {
					@Override
					public void onSuccess(Object object) {
						try {
							JSONObject jsonObject = new JSONObject(object.toString());

							if (jsonObject.optBoolean("success")) {
								// 请求响应
								handler.sendMessage(Message.obtain(msg));
								// Result code 1 with a non-null Intent makes the launching
								// fragment reload the shop record.
								setResult(1, new Intent());
								finish();
							}

						} catch (JSONException e) {
							// An unparsable response only logs; the new highlight stays and the
							// screen stays open.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException exception, String strMsg) {
						// Example: isopen is "Y" and the user taps close; on failure, open is
						// highlighted again and close is cleared.
						store_open.setBackgroundDrawable(getResources().getDrawable("Y".equals(isopen)
								? R.drawable.shop_button_choice_click : R.drawable.shop_button_choice_none));
						store_close.setBackgroundDrawable(getResources().getDrawable("N".equals(isopen)
								? R.drawable.shop_button_choice_click : R.drawable.shop_button_choice_none));
						Toast.makeText(ShopStatusActivity.this, "设置失败，请重试", Toast.LENGTH_SHORT).show();
					}
				});

	}

}
