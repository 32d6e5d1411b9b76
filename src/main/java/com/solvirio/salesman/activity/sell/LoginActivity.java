/*
 * Handles login. It checks the typed name and password on the device, then sends the name and a
 * salted MD5 hash of the password. When a user object comes back, it is kept in App.user and saved
 * to the local database, and this screen closes and starts BaseFragment. Cancel just closes the
 * screen.
 */
package com.solvirio.salesman.activity.sell;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.domain.User;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.MD5;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.StringUtil;

import org.json.JSONException;

public class LoginActivity extends BaseActivity {
	private EditText txtusername;
	private EditText txtusernpwd;
	private Button btnlogin;
	private Button btncencel;
	private Dialog dialog;
	private BaseClient client;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login);
		client = new BaseClient();
		dialog = DialogUtil.createLoadingDialog(this, "登陆中,请稍候..");
		
		txtusername=(EditText)findViewById(R.id.txtusername);
		txtusernpwd=(EditText)findViewById(R.id.txtusernpwd);
		btnlogin=(Button)findViewById(R.id.btnlogin);
		btncencel=(Button)findViewById(R.id.btncencel);
		btnlogin.setOnClickListener(this);
		btncencel.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Every other click is treated as a login; only the two buttons register this listener.
		if (v.getId() == R.id.btncencel) {
			finish();
			return;
		}
		login(v);
	}
	
	/**
	 * 登陆
	 * 
	 * @param view
	 */
	public void login(View view) {
		String username = txtusername.getText().toString();
		String pwdString = txtusernpwd.getText().toString();
		// Checks run in order and stop at the first failure: empty fields, then a name matching
		// neither the username nor the mobile pattern, then the password rule.
		if (username.equals("") || pwdString.equals("")) {
			Toast.makeText(this, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!StringUtil.isUserName(username)&&!StringUtil.isMobile(username)){
			Toast.makeText(this, "用户名或手机号格式错误", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtil.isPassWord(pwdString)) {
			Toast.makeText(this, "密码不得少于6位..", Toast.LENGTH_SHORT).show();
			return;
		}
		dialog.show();
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("username", username);
		// Sends the hash of the password with a fixed suffix appended; the plain password is not
		// put in the request.
		params.put("password",MD5.GetMD5Code(pwdString + "@4!@#@W$%@"));
		params.put("type", 1);
		params.put("channelType", "1");
		client.httpRequest(this, "http://203.0.113.10:8600/ci/wUserController.do?userLogin", params,new Response() {
			@Override
			public void onSuccess(Object object) {
				try {
					User user = JsonUtil.getRootObj((String) object,new TypeToken<User>() {});
					// A null result means the reply carried no user, which is reported as wrong
					// credentials.
					if (user == null) {
						Toast.makeText(LoginActivity.this, "帐号或密码不正确..",Toast.LENGTH_SHORT).show();
						dialog.dismiss();
						return;
					}
					App.user = user;
					App.getDb().saveBindingId(user);
					dialog.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(LoginActivity.this, "登陆失败,请重试..",Toast.LENGTH_SHORT).show();
					dialog.dismiss();
					return;
				} catch (DbException e) {
					e.printStackTrace();
					// Clears App.user so a failed save does not leave a user held in memory.
					App.user = null;
					Toast.makeText(LoginActivity.this, "登陆失败,请重试..",Toast.LENGTH_SHORT).show();
					dialog.dismiss();
					return;
				}
				// Reached only after the user was parsed and saved; this screen closes before the
				// next one starts.
				finish();
				startActivity(new Intent(LoginActivity.this,BaseFragment.class));
				dialog.dismiss();
				
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				// Shows the client's failure text as it is.
				Toast.makeText(LoginActivity.this, strMsg, Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
	}
	
	@Override
	public void initView() {
		
	}
}
