/*
 * Registers a new user from a phone number and a password typed twice. ok checks the input
 * locally, then makes two chained requests: the first fetches a server-assigned account name, and
 * the second registers that name with the password and phone number and closes the screen on
 * success. cancel closes the screen without any request.
 */
package com.solvirio.salesman.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity{
	private EditText phone,pwd,pwd_again;
	/**
	 * One client is reused for both chained requests.
	 */
	private BaseClient client;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
		client=new BaseClient();
		phone=(EditText) findViewById(R.id.phone);
		pwd=(EditText) findViewById(R.id.pwd);
		pwd_again=(EditText) findViewById(R.id.pwd_again);
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void onClick(View v) {
		
	}
	public void ok(View view){
		// final because the nested response callbacks read these values after ok has returned.
		final String p=phone.getText().toString();
		final String pwdString=pwd.getText().toString();
		final String pwd_againsString=pwd_again.getText().toString();
		// The checks run in this order and stop at the first failure, so only one toast shows:
		// phone format first, then that both passwords match, then the password rule.
		if(!StringUtil.isMobile(p)){
			Toast.makeText(this, "手机号码格式错误..", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!pwd_againsString.equals(pwdString)){
			Toast.makeText(this, "两次输入的密码不匹配..", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!StringUtil.isPassWord(pwdString)){
			Toast.makeText(this, "密码不得少于6位..", Toast.LENGTH_SHORT).show();
			return;
		}
		BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
		// This first step only asks for an account name; nothing is registered yet.
		netRequestParams.put("ids", "getUserAccount");
		client.httpRequest(RegisterActivity.this, "http://203.0.113.10:8600/ci/wUserController.do?ci/wUserController",
				netRequestParams, new Response() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(RegisterActivity.this, "注册失败..", Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onSuccess(Object content) {
						try {
							// the server assigns the account name, which is then registered with the entered data
							String username=JsonUtil.getRootValueByAction((String)content, "obj").toString();
							// The second request uses its own params local, which shadows the
							// outer variable of the same name.
							BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
							netRequestParams.put("ids", "userRegister");
							netRequestParams.put("username", username);
							netRequestParams.put("password", pwdString);
							netRequestParams.put("mobile", p);
							client.httpRequest(RegisterActivity.this, "http://203.0.113.10:8600/controller.do?execute",
									netRequestParams, new Response() {
								@Override
								public void onFailure(HttpException error, String msg) {
									Toast.makeText(RegisterActivity.this, "注册失败..", Toast.LENGTH_SHORT).show();
								}
								@Override
								public void onSuccess(Object content) {
									try {
										// affectedRows is 1 once the user is added, 0 when it is not
										if (new JSONObject((String) content).optInt("affectedRows") == 1) {
											Toast.makeText(RegisterActivity.this, "注册成功..", Toast.LENGTH_SHORT).show();
											finish();
											return;
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// Reached whenever registration did not return early:
									// affectedRows other than 1, or a body that is not JSON.
									Toast.makeText(RegisterActivity.this, "注册失败..", Toast.LENGTH_SHORT).show();
								}
							});
						} catch (JSONException e) {
							// If the first response has no readable obj, the flow ends here and
							// the second request is never sent.
							e.printStackTrace();
							Toast.makeText(RegisterActivity.this, "注册失败..", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
	
	/**
	 * Closes the screen without sending anything.
	 */
	public void cancel(View view){
		finish();
	}
}
