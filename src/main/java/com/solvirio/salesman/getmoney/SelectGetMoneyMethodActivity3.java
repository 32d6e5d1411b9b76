/*
 * Takes an amount and a reason from the launching Intent, lets the user choose a collection
 * method, and hands the amount to SelectGetMoneyMethodCodeActivity to obtain a code. When that
 * screen returns data, onActivityResult stores the code and postPayDate sends it with the amount
 * to the endpoint matching payMethod. The response goes through resultPaySuccessData to
 * showPayResult, which opens GetMoneyResultActivity. payMethod and authCode are shared fields, so
 * onClick must set payMethod before the code screen returns and postPayDate reads both.
 */
package com.solvirio.salesman.getmoney;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.ui.EntryView;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DateUtil;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectGetMoneyMethodActivity3 extends BaseActivity {
	private Context mContext;
	private EntryView get_money_weixin_clean_method_ev, get_money_weixin_two_method_ev, get_money_pay_baby_clean_method_ev, 
	get_money_quick_method_ev , get_money_jingdong_method_ev, get_money_qq_method_ev, get_money_baidu_method_ev;
	
	private double money;
	private BaseClient postPayDateBc;
	private Dialog dialog;
	private final int GO_GET_MONEY_QUICK = 2;
	/**
	 * Set in onClick and read later by postPayDate. Values 0 and 3 share one endpoint, 1 and 2
	 * each have their own.
	 */
	private int payMethod = 0;
	/**
	 * Replaced by the "cleanCode" extra of the returned Intent. It becomes null if that extra is
	 * absent.
	 */
	private String authCode = "";
	public final static int WEI_XIN_CLEAN_REQUETCODE = 1;
	public final static int PAY_BABY_CLEAN_REQUETCODE = 2;
	private LinearLayout parent_l;
	private  String remark = "";  //收款理由
	private TextView  will_pay_value_tv;
	public final static int SHOW_PAY_RESULT_REQUEST_CODE = 3;
	public final static int GO_GET_MONEY = 1;
	/**
	 * Compared with a strict greater-than, so exactly 10000 is still accepted. Only the two WeChat
	 * entries and the Alipay entry check it.
	 */
	private final int UP_PAY_NUMBER = 10000; //支付宝和微信大于这个数字的时候提示不能支付
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_select_get_money_method_layou_new);
		mContext = this;
		// Created once and reused. It is shown before each postPayDate call and dismissed in both
		// network callbacks. Making it non-cancelable keeps the user on this screen while the
		// request runs.
		dialog = DialogUtil.createLoadingDialog(this,"正在收款，请稍等...");
		dialog.setCancelable(false);
		 // Must run before initView, because initView displays money.
		 getIntentData();
		initView();
		setListener();
	}
	
	
    /**
     * @Description: 获取Intent传递过来的数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // money falls back to 0 when the extra is missing. remark stays null in that case and is
        // then forwarded and posted as null.
        money = intent.getDoubleExtra("money", 0);
        remark = intent.getStringExtra("remark");
    }

	private void setListener() {
		get_money_weixin_clean_method_ev.setOnClickListener(this);
		get_money_weixin_two_method_ev.setOnClickListener(this);
		get_money_pay_baby_clean_method_ev.setOnClickListener(this);
		get_money_quick_method_ev.setOnClickListener(this);
		get_money_jingdong_method_ev.setOnClickListener(this);
		get_money_qq_method_ev.setOnClickListener(this);
		get_money_baidu_method_ev.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields filled in initView.
		if(v == get_money_weixin_clean_method_ev){
			// For example, money 12000 shows the toast and returns. Nothing is launched and
			// payMethod keeps its previous value.
			if(money > UP_PAY_NUMBER){
				ToastUtil.show(this, "亲,微信收款金额不能超过1万！", true);
				return ;
			}
			payMethod = 0;
			startActivityForResult(new Intent(this, SelectGetMoneyMethodCodeActivity.class).putExtra("remark", remark).putExtra("money", money).putExtra("paytype", payMethod) , WEI_XIN_CLEAN_REQUETCODE );
		}else if(v == get_money_weixin_two_method_ev){
			if(money > UP_PAY_NUMBER){
				ToastUtil.show(this, "亲,微信收款金额不能超过1万！", true);
				return ;
			}
			payMethod = 3;
			startActivityForResult(new Intent(this, SelectGetMoneyMethodCodeActivity.class).putExtra("remark", remark).putExtra("money", money).putExtra("paytype", payMethod) , WEI_XIN_CLEAN_REQUETCODE );
		}else if(v == get_money_pay_baby_clean_method_ev){
			if(money > UP_PAY_NUMBER){
				ToastUtil.show(this, "亲,支付宝收款金额不能超过1万！", true);
				return ;
			}
			payMethod = 1;
			startActivityForResult(new Intent(this, SelectGetMoneyMethodCodeActivity.class).putExtra("remark", remark).putExtra("money", money).putExtra("paytype", payMethod) , WEI_XIN_CLEAN_REQUETCODE );
		}else if(v == get_money_quick_method_ev){
			// This entry has no amount cap here, and it uses request code GO_GET_MONEY_QUICK.
			// onActivityResult still posts whenever data comes back.
			payMethod = 2;
			startActivityForResult(new Intent(this, SelectGetMoneyMethodCodeActivity.class).putExtra("remark", remark).putExtra("money", money).putExtra("paytype", payMethod) , GO_GET_MONEY_QUICK);
		}else if(v == get_money_jingdong_method_ev){
			// The last three entries only show a toast and never change payMethod.
			ToastUtil.show(this, "即将上线，敬请期待！", true);
		}else if(v == get_money_qq_method_ev){
			ToastUtil.show(this, "即将上线，敬请期待！", true);
		}else if(v == get_money_baidu_method_ev){
			ToastUtil.show(this, "即将上线，敬请期待！", true);
		}
	}

	/**
     * @Description: 提交收款信息
     */
    private void postPayDate() {
    	 
        postPayDateBc = new BaseClient();
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
		String payUrl = "";
		// Any payMethod outside 0–3 leaves payUrl empty, so the request goes to the bare host.
		if(payMethod ==0 || payMethod ==3){//微信支付
			payUrl = "/ci/merchantScanOrderController.do?merchantOnWeixinPay";
		}else if(payMethod ==1){//支付宝
			payUrl = "/ci/merchantScanOrderController.do?merchantOnAliPay";
		}else if(payMethod ==2){//平台不扫码支付
			payUrl = "/ci/merchantScanOrderController.do?merchantOnPlatformPay";
		}
		// The amount is sent under the key "origin". The code obtained from the code screen is
		// sent as authCode.
		nrp.put("origin", money);
        nrp.put("merchantId", App.getMerchantId());
        nrp.put("authCode", authCode);
        nrp.put("remark", remark);
        postPayDateBc.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600"+payUrl, nrp, new Response() {
            @Override
            public void onSuccess(Object object) {
            	// The dialog is dismissed before parsing, so it closes even when parsing then
            	// fails.
            	dialog.dismiss();
            	Log.e("cqjf" , "收款结果："+(String) object);
                resultPaySuccessData(object);
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
            	dialog.dismiss();
                ToastUtil.show(mContext, strMsg, true);
                // A network failure still opens the result screen, in the failed state.
                showPayResult(null, false);
            }
        });
    }
    

	/**
     * @param object
     * @Description:  解析扫码支付返回的结果
     */
    protected void resultPaySuccessData(Object object) {
    	try {
    		// The body is parsed from object.toString(). A missing "success" field counts as
    		// false. Unparseable JSON also ends in the failure screen.
    		JSONObject payResultJson = new JSONObject(object.toString());
			if (payResultJson.optBoolean("success", false)) {
				showPayResult(payResultJson, true);
			} else {
				showPayResult(payResultJson, false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			showPayResult(null, false);
		}
	}
    
    
	@Override
	public void initView() {
		setLeftBtn("");
		setCenterBtn("扫码收款");
		parent_l = (LinearLayout) findViewById(R.id.parent_l);
		will_pay_value_tv = (TextView) findViewById(R.id.will_pay_value_tv);
		// The text uses Java's default double formatting, so 100 displays as "100.0" and 12.5 as
		// "12.5".
		will_pay_value_tv.setText("" + money);
		get_money_weixin_clean_method_ev = (EntryView) findViewById(R.id.get_money_weixin_clean_method_ev);
		get_money_weixin_two_method_ev = (EntryView) findViewById(R.id.get_money_weixin_two_method_ev);
		get_money_pay_baby_clean_method_ev = (EntryView) findViewById(R.id.get_money_pay_baby_clean_method_ev);
		get_money_quick_method_ev = (EntryView) findViewById(R.id.get_money_quick_method_ev);
		get_money_jingdong_method_ev = (EntryView) findViewById(R.id.get_money_jingdong_method_ev);
		get_money_qq_method_ev = (EntryView) findViewById(R.id.get_money_qq_method_ev);
		get_money_baidu_method_ev = (EntryView) findViewById(R.id.get_money_baidu_method_ev);
		
		
		get_money_weixin_clean_method_ev.setIcon(getResources().getDrawable(R.drawable.pay_weixin));
		get_money_weixin_two_method_ev.setIcon(getResources().getDrawable(R.drawable.pay_weixin));
		get_money_pay_baby_clean_method_ev.setIcon(getResources().getDrawable(R.drawable.pay_zhifubao));
		get_money_quick_method_ev.setIcon(getResources().getDrawable(R.drawable.pay_quick_image));
		get_money_jingdong_method_ev.setIcon(getResources().getDrawable(R.drawable.pay_jingdong_image));
		get_money_qq_method_ev.setIcon(getResources().getDrawable(R.drawable.pay_qq_image));
		get_money_baidu_method_ev.setIcon(getResources().getDrawable(R.drawable.pay_baidu_image));
		
		get_money_weixin_clean_method_ev.setInfo("微信一扫码收款");
		get_money_weixin_clean_method_ev.setHint("T1");
		
		get_money_weixin_two_method_ev.setInfo("微信二扫码收款");
		get_money_weixin_two_method_ev.setInfoMsgLeft("0.38");
		get_money_weixin_two_method_ev.setHint("D0");
		
		get_money_pay_baby_clean_method_ev.setInfo("支付宝扫码收款");
		get_money_pay_baby_clean_method_ev.setInfoMsgLeft("0.38");
		get_money_pay_baby_clean_method_ev.setHint("D0");
		
		get_money_jingdong_method_ev.setInfo("京东钱包扫码收款");
		get_money_qq_method_ev.setInfo("QQ钱包扫码收款");
		get_money_baidu_method_ev.setInfo("百度钱包扫码收款");
		
		get_money_quick_method_ev.setInfo("快捷支付");
		get_money_quick_method_ev.setInfoMsgLeft("0.48+2");
		get_money_quick_method_ev.setInfoMsg("(限额2万/笔)到账时间早11:00-晚22:00");
		get_money_quick_method_ev.setHint("D0");
	}
	
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// arg0 is the request code, arg1 the result code and arg2 the returned data. The early
		// finish needs both request code 2 and RESULT_OK.
		if(arg0 == PAY_BABY_CLEAN_REQUETCODE  && arg1 == RESULT_OK ){
			finish();
			return ;
		}
		// Any non-null data starts a payment, whatever the request code, using the payMethod last
		// chosen in onClick.
		if(arg2!=null){
			authCode = arg2.getStringExtra("cleanCode");
			dialog.show();
			postPayDate();
		}
		
	}
	
	private void showPayResult(JSONObject resultJson, boolean payState){
		try {
			if(payState){
				// getJSONObject throws if "obj" is missing. That exception is caught below, so no
				// result screen opens. completeTime falls back to DateUtil.getNowData() and payId
				// falls back to "".
				JSONObject obj = resultJson.getJSONObject("obj");
				String time = obj.optString("completeTime", DateUtil.getNowData());
				String  orderId = obj.optString("payId","");
						startActivity(new Intent(this, GetMoneyResultActivity.class).putExtra("payState", payState).putExtra("money", money).putExtra("time", time).putExtra("orderId", orderId));
						final Intent returnIntent = new Intent();
		                returnIntent.putExtra("payState", true);
		                // The caller receives PAY_BABY_CLEAN_REQUETCODE (2) as the result code,
		                // with payState true. This screen then closes behind the result screen.
		                setResult(PAY_BABY_CLEAN_REQUETCODE, returnIntent);
		                finish();
			}else{
				// On failure this screen stays open underneath, so the user can choose another
				// method. Time and orderId are sent empty.
				startActivity(new Intent(this, GetMoneyResultActivity.class).putExtra("payState", payState).putExtra("money", money).putExtra("time", "").putExtra("orderId", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
