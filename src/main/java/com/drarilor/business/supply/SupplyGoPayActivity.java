/*
 * Shows a payment screen for an existing supply order and lets the user pay by WeChat, Alipay,
 * account balance or member balance. initView wires the views and starts a request for the top
 * recharge bonus. Both outcomes of that request lead to pay(), which reads prices, discounts and
 * balances from the launching Intent and picks a default method. setSelectImg is the single place
 * where the chosen method's price replaces origin and the header total, so the amount sent on
 * commit always matches the selected method. The commit button stays hidden until pay() has run;
 * pay_runnable then closes the screen and flags the order list for refresh.
 */
package com.drarilor.business.supply;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.store.cmoney.CMoneyActivity2;
import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.business.util.PayCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.wxapi.WXPayEntryActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class SupplyGoPayActivity extends BaseActivity implements View.OnClickListener {


	@Override
	public int getContentViewId() {
		return R.layout.activity_supply_go_pay;
	}

	@Bind(R.id.pay_menoy)
	TextView w_all_price;
	@Bind(R.id.btn_commit)
	View btn_commit;

	//微信
	@Bind(R.id.ll_weixin)
	View ll_weixin;
	@Bind(R.id.img_weixin)
	ImageView img_weixin;
	@Bind(R.id.wx_g) View wx_g;
	@Bind(R.id.txtwx_pay_ti)
	TextView txtwx_pay_ti;
	//余额
	@Bind(R.id.ll_yuer)
	View ll_yuer;
	@Bind(R.id.img_yuer) ImageView img_yuer;
	@Bind(R.id.ico_yuer) ImageView ico_yuer;
	@Bind(R.id.yuer_g) View yuer_g;
	@Bind(R.id.txt_yuer_ti)
	TextView txt_yuer_ti;
	//支付宝
	@Bind(R.id.ll_alipay)
	View ll_alipay;
	@Bind(R.id.img_alipay)
	ImageView img_alipay;
	@Bind(R.id.ali_g) View ali_g;
	@Bind(R.id.txtali_pay_ti)
	TextView txtali_pay_ti;
	//惠支付
	@Bind(R.id.ll_hui)
	View ll_hui;
	@Bind(R.id.img_hui)
	ImageView img_hui;
	@Bind(R.id.ico_hui) ImageView ico_hui;
	@Bind(R.id.txt_hui_ti)
	TextView txt_hui_ti;
	@Bind(R.id.hui_go_btn)
	View hui_go_btn;
	@Bind(R.id.hui_go_btn_ti) TextView hui_go_btn_ti;
	@Bind(R.id.hui_g) View hui_g;
	@Bind(R.id.txt_yuer_money) TextView txt_yuer_money;
	@Bind(R.id.txt_hui_money) TextView txt_hui_money;
	Dialog dialog;
	BaseClient client;
	private static final int PAY_TYPE_YUER = 0;    // 余额支付
	private static final int PAY_TYPE_WX = 1;    // 微信支付
	private static final int PAY_TYPE_ALI = 2;    // 支付宝支付
	private static final int PAY_TYPE_HUI = 3;    // 会员惠支付
	int payType = PAY_TYPE_YUER;
	boolean pay_yuer_bool = false;
	boolean pay_hui_bool = false;
	String orderId = "";
	String merchantMoney;
	String hui_merchantMoney;
	String payId = "";
	String origin;
	boolean a_bool,b_bool;
	/**
	 * The balance and member-balance rows are hidden here, and nothing in this class shows them
	 * again. Because of that, the balance checks in pay() always take their "insufficient"
	 * branches.
	 */
	@Override
	public void initView() {

		setTranslucentStatus();
		setLeftBack();
		setCenterTxt("订单付款");
		client = new BaseClient();
		ll_weixin.setOnClickListener(this);
		ll_yuer.setVisibility(View.GONE);
		yuer_g.setVisibility(View.GONE);
		ll_hui.setVisibility(View.GONE);
		hui_g.setVisibility(View.GONE);
		ll_alipay.setOnClickListener(this);
		dialog = DialogUtil.createLoadingDialog(this,"请稍后");
		orderId = getIntent().getStringExtra("orderId");
		// Commit stays hidden until pay() has filled in orderId, payId and the prices. This keeps
		// onClick from submitting before those values exist.
		btn_commit.setVisibility(View.GONE);
		btn_commit.setOnClickListener(this);

		loadingData_a();
	}





	/**
	 * Holds the top recharge bonus as text. It keeps the empty default if the request fails or the
	 * response has no success flag, and pay() then hides the bonus hint.
	 */
	String cMoney = "";

	/**
	 * Fetches the top recharge bonus for the hint on the recharge button. pay() runs whether the
	 * request succeeds or fails, and also when the response cannot be parsed.
	 */
	void loadingData_a() {
		final BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchantId", App.user.getMerchantId());
		// Sends the logged-in user's merchantId. A parse error in the response is only printed, so
		// cMoney stays at its earlier value.
		client.otherHttpRequest("http://203.0.113.10:8604/rechargeController.do?getGiveMaxWorthTotal", params, new Response() {
			@Override
			public void onFailure(HttpException exception, String strMsg) {
				ToastUtil.show(SupplyGoPayActivity.this, "结算订单服务端异常", true);
				dialog.dismiss();
				pay();
			}
			@Override
			public void onSuccess(Object object) {
				dialog.dismiss();

				try {
					JSONObject j = new JSONObject((String) object);
					if( j.optBoolean("success") ){
						cMoney = j.optJSONObject("obj").optString("giveWorthTotal");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				pay();
			}
		});
	}

	/**
	 * Must run on the UI thread after the bonus request, because it reads cMoney and updates
	 * views. Selection priority is member balance, then balance, then WeChat, then Alipay. Each
	 * later method is chosen only while selectImg is still null.
	 */
	private  void pay(){

		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		merchantMoney = intent.getStringExtra("merchantMoney");
		hui_merchantMoney = intent.getStringExtra("accountBalance");
		origin = intent.getStringExtra("origin");
		payId = intent.getStringExtra("payId");

		wechatPayDiscount = intent.getStringExtra("wpd");
		alipayDiscount = intent.getStringExtra("ad");
		banlanceDiscount = intent.getStringExtra("bd");
		memberBanlanceDiscount = intent.getStringExtra("mbd");

		wechatPayPrice = intent.getStringExtra("wpp");
		alipayPrice = intent.getStringExtra("ap");
		banlancePrice = intent.getStringExtra("bp");
		memberBanlancePrice = intent.getStringExtra("mbp");

		w_all_price.setText(origin);

		double merchantMoney_f = 0D;
		double hui_merchantMoney_f = 0D;
		double origin_f = 0D;
		// The three parses share one try block. If the first one fails, for example merchantMoney
		// missing, the later two are skipped and stay 0.
		try {
			merchantMoney_f = Double.parseDouble(merchantMoney);
			hui_merchantMoney_f = Double.parseDouble(hui_merchantMoney);
			origin_f = Double.parseDouble(origin);

		} catch (Exception e) {
			e.printStackTrace();
		}




		// Insufficient when the order total exceeds the member balance, e.g. origin 120 against
		// 100. It is also insufficient whenever the row is hidden, so a hidden row is never chosen
		// by default.
		if( origin_f > hui_merchantMoney_f || ll_hui.getVisibility() == View.GONE){ //惠支付
			pay_hui_bool = false;
			txt_hui_money.setTextColor(getResources().getColor(R.color.font_black_5));
			txt_hui_money.setText(ShopCart.getTowDouble(hui_merchantMoney_f) + " (余额不足)");
			ico_hui.setImageResource(R.drawable.un_wallet);

			// Stores of type 4 get no recharge button. For every other store, the button replaces
			// the selection tick.
			if( App.user.getStoreType() != 4) {
				img_hui.setVisibility(View.GONE);
				hui_go_btn.setVisibility(View.VISIBLE);
				hui_go_btn_ti.setVisibility(View.VISIBLE);
				if( cMoney != null && cMoney.trim().length() > 0){
					// toInt parses as a double, so a bonus of "0.5" shows the hint and "0" or
					// unparsable text hides it.
					if( toInt(cMoney) > 0 ){
						hui_go_btn_ti.setText("充值最高送 ¥"+cMoney+"元");
					}else{
						hui_go_btn_ti.setVisibility(View.GONE);
					}
				}else{
					hui_go_btn_ti.setVisibility(View.GONE);
				}
			}
		}else{
			// Member balance wins the default selection because it is checked first. payType is
			// set before setSelectImg, which reads it.
			pay_hui_bool = true;
			payType = PAY_TYPE_HUI;
			setSelectImg(img_hui);
			txt_hui_money.setText("可用余额："+ShopCart.getTowDouble(hui_merchantMoney_f));

			hui_go_btn.setVisibility(View.GONE);
			hui_go_btn_ti.setVisibility(View.GONE);
		}

		if( origin_f > merchantMoney_f || ll_yuer.getVisibility() == View.GONE){ //余额支付
			pay_yuer_bool = false;
			txt_yuer_money.setTextColor(getResources().getColor(R.color.font_black_5));
			txt_yuer_money.setText(ShopCart.getTowDouble(merchantMoney_f) + " (余额不足)");
			ico_yuer.setImageResource(R.drawable.un_balance);
			img_yuer.setImageResource(R.drawable.shop_button_choice_none);
		}else{
			pay_yuer_bool = true;
			// Balance becomes the default only if member balance did not already take the
			// selection.
			if( selectImg == null ) {
				payType = PAY_TYPE_YUER;
				setSelectImg(img_yuer);
			}
			txt_yuer_money.setText("可用余额："+ShopCart.getTowDouble(merchantMoney_f));
		}

		if( selectImg == null && ll_weixin.getVisibility() == View.VISIBLE ) {
			payType = PAY_TYPE_WX;
			setSelectImg(img_weixin);
		}
		if( selectImg == null && ll_alipay.getVisibility() == View.VISIBLE ) {
			payType = PAY_TYPE_ALI;
			setSelectImg(img_alipay);
		}

		// Opens the recharge screen and closes this one, so the payment flow starts over from its
		// caller.
		hui_go_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent( SupplyGoPayActivity.this, CMoneyActivity2.class));
				finish();
			}
		});


		btn_commit.setVisibility(View.VISIBLE);

		dialog.dismiss();
	}

	/**
	 * Despite its name, returns a double, and gives 0 for null or unparsable input instead of
	 * throwing. Example: "12.5" gives 12.5, "abc" gives 0.
	 */
	public static double toInt(String s){
		double v = 0d;
		try {
			v = Double.parseDouble(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  v;
	}
	/**
	 * Always writes "¥" plus allPrice to all_txt. The discount label is set and shown only when vs
	 * parses to a positive amount. Otherwise it keeps its earlier state, which setSelectImg has
	 * just hidden.
	 */
	public static void setLj(TextView tv, String vs, TextView all_txt,String allPrice) {
		all_txt.setText("¥"+allPrice);
		if( vs != null && vs.length() > 0 ) {
			double v = toInt( vs );
			if (v <= 0d) return;
			tv.setText("立减：¥" + ShopCart.getTowDouble(v));
			tv.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * The currently ticked image, or null before any method has been selected. pay() uses null to
	 * mean "no default chosen yet".
	 */
	ImageView selectImg = null;
	/**
	 * Callers must set payType first, because the switch shows the discount and price for payType,
	 * not for the image passed in. origin is replaced with that method's price, and that value is
	 * what commit sends.
	 */
	void setSelectImg(ImageView iv){

		if( selectImg != null )
			selectImg.setImageResource(R.drawable.shop_button_choice_none);
		selectImg = iv;
		selectImg.setImageResource(R.drawable.shop_button_choice_click);
		// All four discount labels are hidden first, so only the selected method's label can be
		// visible afterwards.
		txt_hui_ti.setVisibility(View.GONE);
		txtali_pay_ti.setVisibility(View.GONE);
		txtwx_pay_ti.setVisibility(View.GONE);
		txt_yuer_ti.setVisibility(View.GONE);
		switch (payType){
			case PAY_TYPE_YUER:setLj(txt_yuer_ti,banlanceDiscount, w_all_price,banlancePrice);
				origin = banlancePrice;
			break;
			case PAY_TYPE_WX:
				setLj(txtwx_pay_ti,wechatPayDiscount, w_all_price,wechatPayPrice);
				origin = wechatPayPrice;
				break;
			case PAY_TYPE_ALI:
				setLj(txtali_pay_ti,alipayDiscount, w_all_price,alipayPrice);
				origin = alipayPrice;
				break;
			case PAY_TYPE_HUI:
				setLj(txt_hui_ti,memberBanlanceDiscount, w_all_price,memberBanlancePrice);
				origin = memberBanlancePrice;
				break;
		}

		// While the recharge button is showing, the member discount is displayed even though that
		// method is not selected. This acts as an incentive to recharge. A non-positive discount
		// returns early, leaving the label hidden.
		if( hui_go_btn.getVisibility() == View.VISIBLE ){
			if( memberBanlanceDiscount != null && memberBanlanceDiscount.length() > 0 ) {
				double v = toInt(memberBanlanceDiscount);

				if(v <= 0d) return;

				txt_hui_ti.setText("立减：¥" + ShopCart.getTowDouble(v));
				txt_hui_ti.setVisibility(View.VISIBLE);
			}
		}
	}

	String wechatPayDiscount,alipayDiscount,banlanceDiscount,memberBanlanceDiscount
			,wechatPayPrice,alipayPrice,banlancePrice,memberBanlancePrice;




	/**
	 * The balance and member-balance cases are guarded by the flags pay() set, so a row without
	 * enough funds ignores clicks. The WeChat and Alipay cases switch with no check.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

			case R.id.btn_commit:
				MobclickAgent.onEvent(this, "supply_go_pay_money", "订单页_去付款");
				if (payType == PAY_TYPE_YUER) {

					MobclickAgent.onEvent(this, "supply_go_pay_yepay");
					// Balance payment is keyed by orderId, while WeChat and Alipay below use
					// payId. The null argument is where member payment passes its account type.
					SubmitOrderActivity2.showDialog(this, dialog, orderId, origin, 1, null, pay_runnable);

				} else if (payType == PAY_TYPE_WX) {
					dialog.show();
					MobclickAgent.onEvent(this, "supply_go_pay_wxpay");
					// The callback is also stored in WXPayEntryActivity's static runnable field,
					// because the WeChat result arrives through that entry activity rather than
					// through this call.
					PayCallBack back = WXPayEntryActivity.runnable = pay_runnable;
					SubmitOrderActivity2.weiXinPayHttp(this, dialog, payId, origin, 1, back);

				} else if (payType == PAY_TYPE_ALI) {
					dialog.show();
					MobclickAgent.onEvent(this, "supply_go_pay_alipay");
					SubmitOrderActivity2.aliPayHttp(this, dialog, payId, origin, 1, pay_runnable);
				} else if (payType == PAY_TYPE_HUI) {
					MobclickAgent.onEvent(this, "supply_go_pay_huipay");
					// Uses the same confirmation call as balance payment but passes the member
					// account type, and origin holds the member price set by setSelectImg.
					SubmitOrderActivity2.showDialog(this, dialog, orderId, origin, 1, "merchant_account_banlance_pay", pay_runnable);
				}

				break;
			case R.id.ll_weixin:
				payType = PAY_TYPE_WX;
				setSelectImg(img_weixin);
				break;
			case R.id.ll_yuer:
				if (pay_yuer_bool) {
					payType = PAY_TYPE_YUER;
					setSelectImg(img_yuer);
				}
				break;
			case R.id.ll_hui:
				if (pay_hui_bool) {
					payType = PAY_TYPE_HUI;
					setSelectImg(img_hui);
				}
				break;
			case R.id.ll_alipay:
				payType = PAY_TYPE_ALI;
				setSelectImg(img_alipay);
				break;
		}
	}

	/**
	 * On success or failure, the callback marks the order list for refresh and closes this screen.
	 * Only a failure also sets show_ok, and only a success shows the toast, which goes through
	 * MainActivity.getThis().
	 */
	private PayCallBack pay_runnable = new PayCallBack() {
		@Override
		public void handler(boolean ok) {
			if( error != null) Log.e("pay", "支付失败：" + error);
			if( ok ) {
				ToastUtil.showToast(MainActivity.getThis(), "付款成功");
			}
			SupplyOrderListActivity.refresh_list = true;
			if( !ok ) SupplyOrderListActivity.show_ok = true;
			finish();
		}
	};

}
