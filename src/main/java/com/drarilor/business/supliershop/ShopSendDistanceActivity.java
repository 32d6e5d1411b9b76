/*
 * Edits the shop's delivery radius in kilometres. The current value from the "deliveryScope" extra
 * is prefilled, checked on confirm, and posted to the delivery-scope update endpoint. A response
 * whose "success" flag is true shows the server message and finishes with result code 0 and an
 * empty Intent, so the caller reloads shop details. Any other outcome leaves the screen open.
 */
package com.drarilor.business.supliershop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.StringUtil;
import com.solvirio.salesman.utils.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopSendDistanceActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_distance;
	private TextView distance_confirm;
	private BaseClient client;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_shopsenddistance);
		initView();
	}

	@Override
	public void onClick(View v) {
		// Compared by reference, since only the confirm view is given this listener.
		if (v == distance_confirm) {
			String distance = et_distance.getText().toString().trim();
			// Checks run in order: empty, then numeric, then range. Each one stops with its own
			// toast, so Float.valueOf is only reached for text that passed StringUtil.isNumber.
			if (distance.equals("")) {
				ToastManager.makeToast(this, "请输入配送距离!!!");
				return;
			}else if(!StringUtil.isNumber(distance)){
				ToastManager.makeToast(this, "内容不合法!!!!");
				return;
			}else if(Float.valueOf(distance)>10||Float.valueOf(distance)<1){

				// The accepted range is 1 to 10 inclusive: "10" and "1" pass, while "10.5" and
				// "0.5" are rejected here.
				ToastManager.makeToast(this,"配送距离不能超过10公里或低于1公里!!!");
				 return;
			}
			// The trimmed text is sent as typed, for example "5.0" stays "5.0" rather than being
			// reformatted.
			setDistance(distance);
		}

	}

	//初始化View
	@Override
	public void initView() {
		client =new BaseClient();
		setLeftBtn("");
		setCenterBtn("配送距离");
		et_distance = (EditText) findViewById(R.id.et_distance);
		distance_confirm = (TextView) findViewById(R.id.distance_confirm);
		distance_confirm.setOnClickListener(this);
		String distance=getIntent().getStringExtra("deliveryScope");
		et_distance.setText(distance);
	}

	// 设置配送距离
	public void setDistance(String distance){
		BaseClient.NetRequestParams params =new BaseClient.NetRequestParams();
		params.put("merchantId", App.user.getMerchantId());
		params.put("deliveryScope",distance);
		client.httpRequest(this,"http://203.0.113.1:8600/ci/merchantController.do?updateDeliveryScope",params,new Response() {
			@Override
			public void onSuccess(Object object) {
				try {  
					JSONObject json = new JSONObject(object.toString());
					Toast.makeText(ShopSendDistanceActivity.this,json.optString("msg"),Toast.LENGTH_SHORT).show();
					if (json.optBoolean("success")){
						setResult(0, new Intent());
						finish();
					}
				} catch (JSONException e) {
					// A response that cannot be parsed is only logged, and the screen stays open.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				// Network failures keep the screen open so the value can be resent.
				ToastManager.makeToast(ShopSendDistanceActivity.this, "设置配送距离失败,请重试!!!");

			}
		});

	}
}
