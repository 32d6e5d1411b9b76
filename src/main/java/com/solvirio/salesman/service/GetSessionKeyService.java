/*
 * Started service that logs in against the backend on a background thread and stores the session
 * key from the reply through App.setSessionKey. onStartCommand launches the thread and then calls
 * stopSelf at once, so the request carries on after the service has stopped. The HttpUtils created
 * in the constructor delivers the reply to the callback.
 */
package com.solvirio.salesman.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.utils.JsonUtil;

import org.json.JSONException;

/**
 * 获取SessionKey
 */
public class GetSessionKeyService extends Service {

	private static final String TAG = "GetSessionKeyService";

	private HttpUtils httpUtils;

	public GetSessionKeyService() {
		httpUtils = new HttpUtils();
	}

	/**
	 * Returning null means the service can only be started, not bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 开启一个新的线程提交后台，防止阻塞
		new Thread(new Runnable() {
			public void run() {
				getSessionKey2();
			}
		}).start();
		this.stopSelf();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 获取和更新SessionKey
	 */
	private void getSessionKey2() {
		RequestParams params = new RequestParams();
		// id为getAccess时获取access
		params.addQueryStringParameter("id", "getAccess");
		params.addQueryStringParameter("login_name", "YOUR_LOGIN_NAME");
		params.addQueryStringParameter("password", "YOUR_PASSWORD");
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600/controller.do?login", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> object) {
				try {
					// If JsonUtil cannot parse the reply it throws JSONException, which is only
					// printed, and App.setSessionKey is then not called.
					String session = JsonUtil.getSessionKey(object.result);
					App.setSessionKey(session);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				// A failure is only logged and there is no retry, so the key stays as it was until
				// the service is started again.
				Log.e(TAG, "getSessionKey failed: " + strMsg, exception);
			}
		});
	}

}
