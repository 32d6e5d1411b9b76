/*
 * Lets the merchant edit the shop's contact number. The current number arrives in the "mobile"
 * intent extra and is shown in an editable field. Tapping confirm posts it to the merchant save
 * endpoint. The server's "msg" is shown for every parsed response, but only a true "success" flag
 * closes the screen, with result code 0 and an empty Intent; the calling fragment needs that
 * non-null Intent before it reloads shop details.
 */
package com.drarilor.business.supliershop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCallPhoneActivity extends BaseActivity implements View.OnClickListener {
	private TextView phone_confirm;
	private EditText storePhone;
	private BaseClient client;
	private Animation ani;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_shopcallphone); 
		context = this;
		initView();
	}
 
	//初始化View并设置点击事件
	@Override
	public void initView() {
		client =new BaseClient();
		setLeftBtn("");
		setCenterBtn("联系电话");
		 
		storePhone = (EditText) findViewById(R.id.storePhone);
		phone_confirm = (TextView) findViewById(R.id.phone_confirm);
		phone_confirm.setOnClickListener(this);
		
		// A missing extra gives null, which leaves the field empty.
		String mobile = getIntent().getStringExtra("mobile");
		storePhone.setText(mobile);
	}

	//判断电话号码
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.phone_confirm){
			// Trimmed so that spaces around the number do not fail the numeric check.
			String str_storePhone = storePhone.getText().toString().trim();
			setStorePhone(str_storePhone);
		}
	}
	public void setStorePhone(String storePhone){
		// Input that fails StringUtil.isNumeric stops here with a toast, and no request is sent.
		if (! StringUtil.isNumeric(storePhone)) {
			Toast.makeText(this, "请输入正确的手机格式", Toast.LENGTH_SHORT).show();
			return;
		}
		BaseClient.NetRequestParams params =new BaseClient.NetRequestParams();
		// The merchant is identified by id, and mobile carries the edited number.
		params.put("id", App.user.getMerchantId());
		params.put("mobile",storePhone);
		client.httpRequest(this,"http://203.0.113.1:8600/ci/merchantController.do?save",params,new Response() {
			@Override
			public void onSuccess(Object object) {
				try {  
					JSONObject jsonObject = new JSONObject(object.toString());
					Toast.makeText(ShopCallPhoneActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
					if(jsonObject.optBoolean("success")){
						setResult(0, new Intent());
						finish();
					}
				} catch (JSONException e) {
					// A body that is not valid JSON is only logged, so the screen stays open with
					// no message.
					e.printStackTrace();
				}
			}
  
			@Override
			public void onFailure(HttpException exception, String strMsg) {
				// On a network failure the screen stays open with the entered text, so the user
				// can retry.
				Toast.makeText(ShopCallPhoneActivity.this, "保存失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
