/*
 * Shows a merchant's commodity web page in a WebView and turns special links clicked in it into
 * native actions. The page URL is built from the intent extras before initView loads it, so
 * getIntentData must run first. Every navigation goes through resultUrl, which reads an APPKEY
 * marker in the URL to start a payment, go home, dial a number, close the screen, or else just
 * load the link. A payment link fills id, origin, userId and payType, which the balance and WeChat
 * requests then send. The static webView and userId let the static paySuccessToOrderList switch
 * the live page to the order list after a balance payment succeeds.
 */
package com.drarilor.waimai_business.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.MD5;
import com.solvirio.salesman.utils.Response;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicWebView extends Activity implements View.OnClickListener{
	/**
	 * Page shown first; GOHOME links and backing out of the order list return to it.
	 */
	public   String initUrl="";
	private Context mContext;
	private View parent;
	/**
	 * Static so that paySuccessToOrderList can reach it without an instance; onDestroy sets it to
	 * null.
	 */
	private static WebView webView;
	private String id="";
	/**
	 * Static because paySuccessToOrderList reads it to build the order-list URL; resultUrl
	 * overwrites it on each payment link.
	 */
	private static String userId="";
	private String origin="";
	private String payType="";
	private Button TestPay;
	private EditText balance_pay_pass_et;
	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_public_layout);
		Intent intent = getIntent();
		getIntentData();
		mContext = this;
		initView();

	}

	private void getIntentData(){

		Intent intent = getIntent();

		//获取商家名称,用于显示该商家特有的菜品数据
		String merchantName = intent.getStringExtra("merchantName");
		ToastUtil.show(this, merchantName, false);
		Log.i("商家名称",merchantName);

 		//动态拼接，用于根据跳转的商家，展示不同商家的商品信息
		initUrl = backend.Backend.url("http://203.0.113.10:8606/static/page/commodity.html?userId="+App.getUserId()+"&merchantName="+Uri.encode(merchantName)+"&orgId="+intent.getStringExtra("orgId"));

	};

	/**
	 * 结果处理
	 * @param view
	 * @param url
	 */
	private void resultUrl(WebView view, String url) {
		// A payment link must have a '?' so that temps[1] exists, and its query must hold orderId,
		// origin, userId, merchantMoney and payType in that order. For example,
		// "…?APPKEY=MERCHAN&orderId=5&origin=12.00&userId=7&merchantMoney=3&payType=balanceConfirmPay"
		// gives id "5", origin "12.00", userId "7" and payType "balanceConfirmPay".
		String[] temps = url.split("[?]");
		if (url.contains("APPKEY=MERCHAN")) {
			String payData = temps[1];
			id = payData.substring(payData.indexOf("orderId=") + "orderId=".length(),
					payData.indexOf("&origin="));
			origin = payData.substring(payData.indexOf("origin=") + "origin=".length(),
					payData.indexOf("&userId="));
			userId = payData.substring(payData.indexOf("userId=") + "userId=".length(),
					payData.indexOf("&merchantMoney="));
            // payType runs to the end of the string, so it has to be the last parameter.
            payType = payData.substring(payData.indexOf("payType=") + "payType=".length(),
                     payData.length());

			String alert ="payId="+id+"\norigin="+origin+"\nuserId="+userId+"\npayType="+payType+"\n";
			Log.i("pay",alert);

						//余额支付
						if("balanceConfirmPay".equalsIgnoreCase(payType)){
							// The origin value is passed in as the amount the dialog shows, so the
							// example above displays "¥：12.00".
							showDialog(origin);
						}else if("weixinConfirmPay".equalsIgnoreCase(payType)){
							// A payType that matches neither name starts no payment; the fields
							// are still stored.
							weiXinPayHttp();
						}
		} else if (url.contains("APPKEY=GOHOME")) {// 返回首页
			webView.clearHistory();
			webView.loadUrl(initUrl);
		} else if (url.contains("APPKEY=TEL")) {// 拨打电话
			// Everything after "tel=" becomes the number, so tel must be the last parameter.
			String strMobile = url.substring(url.indexOf("tel=") + "tel=".length(), url.length());
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + strMobile));
			startActivity(intent);
		} else if (url.contains("APPKEY=CLOSE")) {
			finish();//关闭Activity
		}else {
			// Links without a marker are loaded in the same WebView, which keeps browsing inside
			// the app.
			view.loadUrl(url);
		}
	}
	/**初始化view控件和所有相关引用*/
	private void initView() {


		webView = (WebView) findViewById(R.id.public_webview);

		TestPay=(Button)findViewById(R.id.TestPay);
		TestPay.setOnClickListener(this);

		//设置WebView
		initWebViewSettings();
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				resultUrl(view,url);
				// Returning true tells the WebView the app has handled every URL itself, including
				// the plain ones resultUrl loads.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				webView.setVisibility(View.VISIBLE);

			}
		});
		webView.loadUrl(initUrl);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

			case KeyEvent.KEYCODE_BACK://模拟器的返回键
				if (webView.canGoBack()) {
					webView.goBack();
					// A URL containing requsetMethod is the order list that paySuccessToOrderList
					// loads. Backing out of it clears history and goes to the start page rather
					// than stepping back through the payment pages.
					if(webView.getUrl().contains("requsetMethod")){
						//返回到appRequest然后跳转到订单界面
						webView.clearHistory();
						webView.loadUrl(initUrl);
					}
					// Consumes the key so the activity stays open while the WebView still has
					// history.
					return true;
				} else{
					finish();
					return super.onKeyDown(keyCode, event);
				}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if(v==TestPay){


			// Starts a WeChat payment with whatever id, origin and userId are stored. Before any
			// payment link has been clicked they are still empty.
			weiXinPayHttp();

		}



	}

	private void initWebViewSettings() {
		WebSettings ws = webView.getSettings();
		ws.setDefaultTextEncodingName("UTF-8");
		ws.setJavaScriptEnabled(true);
		ws.setPluginState(WebSettings.PluginState.ON); // 设置支持Flash
		ws.setJavaScriptCanOpenWindowsAutomatically(true); // 允许JS弹出窗口
		ws.setAllowFileAccess(true); // 设置允许访问文件数据
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(true); // 缩放按钮
		// LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and only goes to the
		// network when nothing is cached.
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		ws.setDomStorageEnabled(true);
		ws.setLoadWithOverviewMode(true);
		ws.setUseWideViewPort(true);
		ws.setDatabaseEnabled(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points at this activity's view. A newer
		// instance that has already replaced it keeps its WebView.
		if (webView == findViewById(R.id.public_webview)) {
			webView = null;
		}
		super.onDestroy();
	}

	public void showDialog(String payValue) {
		LayoutInflater inflater = LayoutInflater.from(this);
		final AlertDialog ad = new AlertDialog.Builder(this).create();
		// The dialog cannot be closed with the back key, only by the cancel image or by a valid
		// payment.
		ad.setCancelable(false);

		View view = inflater.inflate(R.layout.dialog_balance_pay_layout, null);
		ad.setView(view);

		TextView balance_pay_value = (TextView) view.findViewById(R.id.balance_pay_value);
		balance_pay_value.setText("¥："+payValue);
		balance_pay_pass_et= (EditText) view.findViewById(R.id.balance_pay_pass_et);
        // 让密码输入框能获取焦点并弹出软键盘
        balance_pay_pass_et.setFocusable(true);
        balance_pay_pass_et.setFocusableInTouchMode(true);
        ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ad.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		ImageView balance_pay_cancle = (ImageView) view.findViewById(R.id.balance_pay_cancle);
		Button balance_pay_btn = (Button) view.findViewById(R.id.balance_pay_btn);

		//取消按钮点击事件
		balance_pay_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
			}
		});


		//支付按钮点击事件
		balance_pay_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String passStr = balance_pay_pass_et.getText().toString().trim();
				// The password is trimmed first, so spaces alone count as empty and are not
				// counted toward the six characters.
				if(TextUtils.isEmpty(passStr)){
					Toast.makeText(PublicWebView.this, "请输入付款密码", Toast.LENGTH_SHORT).show();
					return;
				}

				if(passStr.length() != 6){
					Toast.makeText(PublicWebView.this, "付款密码是6位", Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(PublicWebView.this, "发送到付款", Toast.LENGTH_SHORT).show();

				//发送余额支付
				balancePayHttp(passStr);

				// The dialog closes as soon as the request is handed to balancePayHttp; the result
				// comes back only as a toast.
				ad.dismiss();
			}
		});
		ad.show();
	}



	/**
	 * 余额支付请求参数
	 */
	private void balancePayHttp(String payPassword){
		BaseClient balanceBc = new BaseClient();
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("id", id);
		params.put("origin", origin);
		params.put("userId", userId);
		// Only the MD5 of the password joined with a fixed salt string is sent, never the raw
		// password.
		params.put("payPassword", MD5.GetMD5Code(payPassword + "YOUR_PASSWORD_SALT"));

		balanceBc.httpRequest(this, "http://203.0.113.10:8606/orderController.do?balanceConfirmPay", params, new Response() {

			@Override
			public void onSuccess(Object object) {
				String strMsg = object.toString();
				Log.i("strMsg",strMsg);
				try {
					JSONObject json=new JSONObject(object.toString());
					// The server's stateCode "00" means success. getString throws if stateCode is
					// missing, which the catch reports as a failure.
					if("00".equalsIgnoreCase(json.getString("stateCode"))){
						// 付款成功回到订单界面
						paySuccessToOrderList();
						Toast.makeText(PublicWebView.this, "余额付款成功！", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(PublicWebView.this, "余额付款失败！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(PublicWebView.this, "余额付款失败！", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				Log.i("strMsg", strMsg);
				Toast.makeText(PublicWebView.this.getApplicationContext(),"付款失败",Toast.LENGTH_SHORT).show();

			}
		});
	}


	private void weiXinPayHttp(){
		BaseClient balanceBc = new BaseClient();
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("payId", id);
		params.put("origin", origin);
		params.put("userId", userId);
		// This request names the order as payId, while the balance request uses id.
		params.put("code", "2");

		balanceBc.httpRequest(this, "http://203.0.113.10:8606/orderController.do?weixinConfirmPay", params, new Response() {

			@Override
			public void onSuccess(Object object) {
				try {
					JSONObject objWeiXinPay=new JSONObject(object.toString());
					// optString with a "" default makes a missing stateCode count as failure
					// instead of throwing. A parse error below only prints the stack trace and
					// shows no message.
					if("00".equalsIgnoreCase(objWeiXinPay.optString("stateCode",""))){
						Toast.makeText(PublicWebView.this.getApplicationContext(),"正在发起微信付款，请稍候！",Toast.LENGTH_SHORT).show();
                                    // The response text is parsed a second time to take the "obj"
                                    // object that holds the WeChat order parameters.
                                    WeiXinPay(new JSONObject(object.toString()).getJSONObject("obj"));


					}else{
						Toast.makeText(PublicWebView.this, "微信付款付款失败", Toast.LENGTH_SHORT).show();

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				Toast.makeText(PublicWebView.this.getApplicationContext(),"微信付款失败",Toast.LENGTH_SHORT).show();
			}
		});
	}




	private void WeiXinPay(JSONObject obj){
		IWXAPI wxapi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
		// Registering the app id before sendReq is required, as the comment before sendReq says.
		wxapi.registerApp("YOUR_WECHAT_APP_ID");
		//检测是否安装微信
		if(!wxapi.isWXAppInstalled()){
			Toast.makeText(PublicWebView.this,"没有安装微信",Toast.LENGTH_SHORT).show();
			return;
		}
		//检测微信版本是否支持
		if(!wxapi.isWXAppSupportAPI()){
			Toast.makeText(PublicWebView.this,"当前版本不支持付款功能",Toast.LENGTH_SHORT).show();
			return;
		}
		PayReq request = new PayReq();
		try {
			// Each field must be present in obj. getString throws on the first missing one, so no
			// request is sent and the failure toast shows.
			request.appId = obj.getString("appid");
			request.partnerId = obj.getString("partnerid");
			request.prepayId= obj.getString("prepayid");
			request.nonceStr= obj.getString("noncestr");
			request.timeStamp= obj.getString("timestamp");
			request.packageValue = obj.getString("package");
			request.sign= obj.getString("sign");
			request.extData	= "app data"; // optional
			// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
			wxapi.sendReq(request);
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(PublicWebView.this, "微信付款失败", Toast.LENGTH_SHORT).show();
		}
	}


	public static void paySuccessToOrderList(){
		// Does nothing after the activity's onDestroy has cleared webView.
		if (webView == null) {
			return;
		}
		// The current time in milliseconds makes every order-list URL different, so the
		// LOAD_CACHE_ELSE_NETWORK setting cannot serve an old cached copy. As a double it prints
		// in scientific form, such as "1.234E12".
		double timeSpace = System.currentTimeMillis();
		webView.loadUrl(backend.Backend.url("http://203.0.113.10:8606/static/page/order.html?userId=" + userId + "&requsetMethod=appRequest"
				+"&timeSpace=" + timeSpace));
	};
}
