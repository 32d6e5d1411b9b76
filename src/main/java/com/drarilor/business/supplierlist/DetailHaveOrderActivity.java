/*
 * Shows one order's full details. It reads the order id, payment id and order type from the
 * launching intent and labels the screen from the type. It then fills menu rows, amounts,
 * consignee and seller fields from a detail request. initView binds every view and reads the
 * extras before it starts the requests, so the response callbacks find their views bound and the
 * request carries the real id. onCreate calls initView first and only then builds the QR dialog
 * URL, which depends on the orderId set there. A second request with the same parameters fetches
 * the order's state list into list.
 */
package com.drarilor.business.supplierlist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.domain.MenuDetail;
import com.solvirio.salesman.domain.OrderState;
import com.solvirio.salesman.domain.Reason;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.adapter.common.CommonAdapter;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.MenuData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class DetailHaveOrderActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * Stays -1 until a detail response is parsed; after that it holds the merchant id from that
	 * response.
	 */
	private int merchant_id = -1;
	private List<OrderState> list;
	
	private CommonAdapter<Reason> adapter;
	private List<Reason> reasons;
	private Dialog tipsDialog;
	private Dialog dialog;

	private TextView tv_refuse; 

	private Dialog refuseDialog;
	/**
	 * Defaults to "-1". It is also set to "-1" when the intent has no integer orderId extra,
	 * because getIntExtra falls back to -1.
	 */
	private String orderId = "-1";
	private String payId;
	private LinearLayout layout_menu;
	private TextView mVegetableSumMoney;
	private TextView mCoupons;
	private TextView mSendMoney;
	private TextView mPackMoney;
	private TextView mChurchFoodDiscount;
	private TextView mCodeDiscount;
	private TextView mIntegralDiscount;
	private TextView mTerraceMemberDiscount;
	private TextView mCompanyMemberDiscount;
	
	private TextView mpPayMoney;
	private TextView mConsignee;
	private TextView mConsigneePhones;
	private TextView mConsigneeUsername;
	private TextView mConsigneeAddress;
	
	private TextView mSellerSendGoodsPeople;
	private TextView mSellerName;
	private TextView mSellerMobile;
	private TextView mSellerAddress;
	
	private TextView mOrderNumber;
	private TextView mOrderType;
	
	private LinearLayout LayoutPaymoney;
	private LinearLayout LayoutCoupon;
	private LinearLayout LayoutCodeDiscount;
	private LinearLayout LayoutIntegralDiscount;
	private LinearLayout LayoutTerraceMemberDiscount;
	private LinearLayout LayoutCompanyMemberDiscount;
	
	private TextView mOrderState;
	private TextView mOrderAction;
	private LinearLayout layout_cancle;
	private LinearLayout LayoutSellerName;
	private LinearLayout LayoutConsignee;
	private LinearLayout LayoutConsigneeAddress;
	
	private BaseClient client;
	
	/**
	 * Order type key from the intent, compared against "normal", "mobile", "direct_pay" and
	 * "flash_order" to choose labels.
	 */
	private String orderState;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();	
		setContentView(R.layout.activity_order_detail2);
		// Must run before the QR URL is built below, because it replaces orderId with the intent
		// value; if it ran later, the URL would carry "-1".
		initView();
		
		list=new ArrayList<>();
		loadingDialog = DialogUtil.createLoadingDialog(this, "处理中...");

		// Three fixed reason entries, built locally rather than fetched.
		reasons= new ArrayList<>();

		Reason reason1 = new Reason();
		reason1.setReason("预约不上");
		Reason reason2 = new Reason();
		reason2.setReason("没货了");
		Reason reason3 = new Reason();
		reason3.setReason("已经过时了");
		
		reasons.add(reason1);
		reasons.add(reason2);
		reasons.add(reason3);

		// 二维码
        String url = "http://203.0.113.10:8600/twoDimensionalCodeController.do?getTwoDimensionalCode&width=200&height=200&content="
				+ orderId + "&type=order";
		// The image dialog is created once with the URL as it stands now, so a later change to
		// orderId does not reach it.
		dialog = DialogUtil.createImageDialog(this, url);
		setRightBtn(R.drawable.btn_qr, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialog != null) {
					dialog.show();
				}
			}
		});
	}
	
	/**
	 * Sets the order-type label only for the three known type keys. Any other value, including
	 * "flash_order", leaves the label as the layout set it. The order number shows payId, which is
	 * null when the extra is absent.
	 */
	private void CommonOrderEven()
	{
			if(orderState.equals("normal")){
				mOrderType.setText("快递服务");
			}
			else if(orderState.equals("mobile")){
				mOrderType.setText("电话订单");
			}
			else if(orderState.equals("direct_pay")){
				mOrderType.setText("当面付");
			}
			
			mOrderNumber.setText(payId);
	}
	
	/**
	 * Status, action and left-button texts are fixed and do not depend on the fetched order.
	 */
	private void SetText()
	{
		mOrderState.setText("订单状态:"+"待确认");
		mOrderAction.setText("已付款");
		setLeftBtn("已下订单");
	}
	
	/**
	 * Only "flash_order" labels the sender row as the merchant; every other type labels it as the
	 * deliverer.
	 */
	private void  FlashOrderEven()
	{
		if(orderState.equals("flash_order"))
		{
			mSellerSendGoodsPeople.setText("商家");
		}
		else
		{
			mSellerSendGoodsPeople.setText("送货人");
		}
	}
	
	//隐藏控件
	private void ControlInVisible()
	{
		// Only the pay-amount row is hidden; mpPayMoney is still filled by the detail response but
		// stays out of sight.
		LayoutPaymoney.setVisibility(View.GONE);
	}
	
	@Override
	public void initView() {
		mOrderState = (TextView) findViewById(R.id.order_state);
		mOrderAction = (TextView) findViewById(R.id.order_action);
		layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
		mVegetableSumMoney = (TextView) findViewById(R.id.vegetable_sum_money);
		mpPayMoney = (TextView) findViewById(R.id.pay_money);
		mCoupons = (TextView) findViewById(R.id.coupons);
		mSendMoney = (TextView) findViewById(R.id.sendMoney);
		mPackMoney = (TextView) findViewById(R.id.tv_packingCharges);
		mChurchFoodDiscount = (TextView) findViewById(R.id.tv_churchFoodDiscount);
		mCodeDiscount = (TextView) findViewById(R.id.code_discount);
		mIntegralDiscount = (TextView) findViewById(R.id.score_money);
		mTerraceMemberDiscount = (TextView) findViewById(R.id.tv_member);
		mCompanyMemberDiscount = (TextView) findViewById(R.id.company_member_discount);	
		mConsignee = (TextView) findViewById(R.id.Consignee);
		mConsigneePhones = (TextView) findViewById(R.id.Consignee_phones);
		mConsigneeUsername = (TextView) findViewById(R.id.Consignee_username);
		mConsigneeAddress = (TextView) findViewById(R.id.Consignee_address);
		mSellerSendGoodsPeople = (TextView) findViewById(R.id.seller_send_goods_people);
		mSellerName = (TextView) findViewById(R.id.seller_name);
		mSellerMobile = (TextView) findViewById(R.id.seller_mobile);
		mSellerAddress = (TextView) findViewById(R.id.seller_address);
		LayoutPaymoney = (LinearLayout) findViewById(R.id.layout_paymoney);
		LayoutCoupon = (LinearLayout) findViewById(R.id.layout_coupon);
		LayoutCodeDiscount = (LinearLayout) findViewById(R.id.layout_code_discount);
		LayoutIntegralDiscount = (LinearLayout) findViewById(R.id.layout_integral_discount);
		LayoutTerraceMemberDiscount = (LinearLayout) findViewById(R.id.layout_terrace_member_discount);
		LayoutCompanyMemberDiscount = (LinearLayout) findViewById(R.id.layout_company_member_discount);
		mOrderNumber = (TextView) findViewById(R.id.order_number);
		LayoutSellerName = (LinearLayout) findViewById(R.id.layout_seller_name);
		LayoutConsignee = (LinearLayout) findViewById(R.id.layout_consignee);
		LayoutConsigneeAddress = (LinearLayout) findViewById(R.id.layout_consignee_address);
		mOrderType = (TextView) findViewById(R.id.orderType);
		Intent intent = getIntent();
		// The extra is read as an int and turned into text, so 42 becomes "42".
		orderId = String.valueOf(intent.getIntExtra("orderId", -1));
		payId = getIntent().getStringExtra("payId");
		orderState = getIntent().getStringExtra("orderState");
		
		// Order matters here: the extras are read above so the request carries them, and the label
		// helpers below need orderState as well.
		SetClient();
		FlashOrderEven();
		CommonOrderEven();
		ControlInVisible();
			SetText();
		
	}

	/**
	 * Sends two requests that share one params object, with the order id under both "orderId" and
	 * "order_id" and "getStateList" under "ids". Their results arrive through the Response
	 * callbacks, which update this activity's views and fields.
	 */
	private void SetClient() {
		client=new BaseClient();
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("orderId", orderId);
		params.put("ids", "getStateList");
		params.put("order_id", orderId);
		client.httpRequest(this, "http://203.0.113.10:8600/ci/orderController.do?selectListDetail",
				params, new Response() {

					@Override
					public void onSuccess(Object object) {
						try {
							Log.e("TAG", object.toString());
							// Runtime errors are caught as well. An absent key makes toString throw
							// NullPointerException, and a non-numeric amount makes parseFloat or
							// parseInt throw NumberFormatException; either stops the remaining
							// fields from being set.
							Map<String, Object> map = JsonUtil.getRootValues(object.toString());
							// menuDetail is turned back into JSON text and parsed with Gson into
							// MenuDetail objects.
							Gson gson2 = new Gson();
							List<MenuDetail> menudetail  = gson2.fromJson(map.get("menuDetail").toString(),
									new TypeToken<List<MenuDetail>>() {}.getType());
							if (menudetail != null){
							for (int i = 0; i < menudetail.size(); i++) {
							
								// One MenuData row per dish is appended to layout_menu. Rows are
								// only ever added, so a second successful response would add them
								// again.
								MenuData ii = new MenuData(DetailHaveOrderActivity.this);
								ii.addItem(menudetail.get(i).getName(), menudetail.get(i).getBuy_count()+"份 x ",menudetail.get(i).getPrice()+"元");
								layout_menu.addView(ii);
							}
							}
														
							mpPayMoney.setText((map.get("pay_money")).toString()+"元");
							merchant_id = Integer.parseInt( map.get("merchant_id").toString());
							mConsigneeAddress.setText((map.get("user_address")).toString());
							mSendMoney.setText((map.get("delivery_fee")).toString()+"元");
							// Each optional amount is parsed as a float and shown only when it is
							// greater than zero. For example, "3.50" becomes 3.5 and shows "3.5元",
							// while "0" leaves the view's layout text unchanged.
							float score_money = Float.parseFloat((map.get("score_money")).toString());
							if(score_money > 0 ){
							mIntegralDiscount.setText(score_money+"元");
							}
							float card = Float.parseFloat((map.get("card")).toString());
							if(card > 0){
							mCoupons.setText(card+"元");
							}
							float scan_discount_money = Float.parseFloat((map.get("scan_discount_money")).toString());
							if(scan_discount_money > 0 ){
							mCodeDiscount.setText(scan_discount_money+"元");
							}
							float member_discount_money = Float.parseFloat((map.get("member_discount_money")).toString());
							if(member_discount_money > 0){
							mTerraceMemberDiscount.setText(member_discount_money+"元");
							}
							float merchant_member_discount_money = Float.parseFloat((map.get("merchant_member_discount_money")).toString());
							if(merchant_member_discount_money > 0){
							mCompanyMemberDiscount.setText(merchant_member_discount_money+"元");
							}
							float cost_lunch_box = Float.parseFloat((map.get("cost_lunch_box")).toString());
							if(cost_lunch_box > 0){
							mPackMoney.setText(cost_lunch_box+"元");
							}
							float dine_discount_money = Float.parseFloat((map.get("dine_discount_money")).toString());
							if(dine_discount_money > 0){
							mChurchFoodDiscount.setText(dine_discount_money+"元");
							}
							
							// String.valueOf turns a missing value into the text "null", so both a
							// missing key and a value that prints as "null" skip the update.
							if (!String.valueOf(map.get("username")).trim().equals("null"))
							mConsigneeUsername.setText((map.get("username")).toString());
							if (!String.valueOf(map.get("realname")).trim().equals("null"))
							mConsignee.setText(map.get("realname").toString());
	
							mConsigneePhones.setText((map.get("user_mobile")).toString());
							mSellerName.setText((map.get("title")).toString());
							mSellerAddress.setText((map.get("merchant_address")).toString());
							mSellerMobile.setText((map.get("merchant_mobile")).toString());
							mVegetableSumMoney.setText((map.get("totalMoney")).toString()+"元");
						} catch (JSONException | RuntimeException e) {
							e.printStackTrace();
							Toast.makeText(DetailHaveOrderActivity.this, "获取订单详情失败",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException dbException,
							String strMsg) {
						// On transport failure nothing is updated; only the toast is shown.
						Toast.makeText(DetailHaveOrderActivity.this, "获取订单详情失败",
								Toast.LENGTH_SHORT).show();
							}
				});
		
		client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute",
				params, new Response() {
					@Override
					public void onSuccess(Object object) {
						try {
							// Replaces list with the parsed OrderState entries of the
							// "getStateList" array. A JSON error only prints the trace and leaves
							// list as it was.
							list = JsonUtil.getList(object.toString(), "getStateList", new TypeToken<List<OrderState>>(){});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					// A failed state-list request is ignored silently, leaving list as it was.
					@Override
					public void onFailure(HttpException dbException,
							String strMsg) {
						
					}
				});
		
	}

	@Override
	public void onClick(View v) {



	}

}
