/*
 * Loads one supply order from the server and shows its items, amounts, buyer data, payment method
 * and state-dependent actions. initView picks one of two loaders from the intent extras: one looks
 * up the order by order id, the other by a scanned code and then asks at once to confirm receipt.
 * Both loaders store the parsed reply in detail and call updateDetailUi. That method fills the
 * text, adds item rows and wires the buttons for the order's state, and for some states it also
 * fetches logistics. The actions cancel/delete and confirm receipt post to the server and close
 * the screen on success. detail, orderId, warehouseOrderId and the lazily built dialogs are shared
 * among all the callbacks.
 */
package com.solvirio.salesman.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.WlInfo;
import com.drarilor.business.supply.bean.OrderDetail;
import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.business.supply.bean.SupplyOrderDetail;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.StringUtil;
import com.solvirio.salesman.widget.RoundedImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyOrderDetailActivity3 extends BaseActivity implements
		OnClickListener {
	/**
	 * Holds either the scanned encodeId, a code returned in onActivityResult, or the detail's
	 * warehouse order id. ok() strips everything up to the first slash before sending it.
	 */
	String warehouseOrderId;// 货物单号
	/**
	 * detail stays null until a load succeeds; the copy and call handlers check for that before
	 * reading it.
	 */
	SupplyOrderDetail detail;
	@Bind(R.id.iv_back_order_detail)
	ImageView iv_back_order_detail;
	/**
	 * Built only on the first callPhone and then reused, so its phone text is fixed when it is
	 * first created.
	 */
	Dialog tiDialog = null;
	@Bind(R.id.tv_state)
	TextView tv_state;
	@Bind(R.id.tv_kaidi)
	TextView tv_kaidi;
	@Bind(R.id.tv_shou_name)
	TextView tv_shou_name;
	@Bind(R.id.tv_shou_phone)
	TextView tv_shou_phone;
	@Bind(R.id.tv_shou_address)
	TextView tv_shou_address;
	@Bind(R.id.tv_all_price)
	TextView tv_all_price;
	@Bind(R.id.tv_item_all_price)
	TextView tv_item_all_price;
	@Bind(R.id.tv_kd_price)
	TextView tv_kd_price;
	@Bind(R.id.tv_yh_price)
	TextView tv_yh_price;
	@Bind(R.id.tv_fk)
	TextView tv_fk;
	@Bind(R.id.tv_order_num)
	TextView tv_order_num;
	@Bind(R.id.tv_pay_time)
	TextView tv_pay_time;
	@Bind(R.id.tv_order_time)
	TextView tv_order_time;
	@Bind(R.id.tv_send_time)
	TextView tv_send_time;
	@Bind(R.id.top_img)
	ImageView top_img;
	@Bind(R.id.ll_kd)
	LinearLayout ll_kd;
	@Bind(R.id.tv_copy)
	TextView tv_copy;
	@Bind(R.id.iv_itemImg)
	ImageView iv_itemImg;
	@Bind(R.id.tv_name)
	TextView tv_name;
	@Bind(R.id.tv_callf)
	LinearLayout tv_callf;
	/**
	 * Created in initView; every request below needs it, so it must exist before either loader
	 * runs.
	 */
	BaseClient client;
	Dialog dialog;
	@Bind(R.id.errorTxt)
	TextView errorTxt;
	@Bind(R.id.items_view)
	LinearLayout items_view;
	@Bind(R.id.tv_merchant_name)
	TextView tv_merchant_name;// 门店
	@Bind(R.id.btn_layout)
	View btn_layout;
	@Bind(R.id.btn1)
	TextView btn1;
	@Bind(R.id.btn2)
	TextView btn2;
	@Bind(R.id.btn3)
	TextView btn3;
	@Bind(R.id.tv_all_price_order_detail)
	TextView tv_all_price_order_detail;
	@Bind(R.id.ll_btn_layout_order_detail)
	LinearLayout ll_btn_layout_order_detail;
	@Bind(R.id.tv_cancel_order_detail)
	TextView tv_cancel_order_detail;
	@Bind(R.id.tv_continue_shopping_order_detail)
	TextView tv_continue_shopping_order_detail;
	@Bind(R.id.scv_order_detail)
	ScrollView scv_order_detail;
	@Bind(R.id.activity_supply_order_detail)
	LinearLayout activity_supply_order_detail;
	@Bind(R.id.tv_goods_sum)
	TextView tv_goods_sum;
	@Bind(R.id.tv_delivery_fee)
	TextView tv_delivery_fee;
	@Bind(R.id.tv_discounts)
	TextView tv_discounts;

	/**
	 * Shared by the scan path, the delivered-state button and onActivityResult. Whichever creates
	 * it first wins, and every later path just shows it again.
	 */
	Dialog okTiDialog;
	/**
	 * Filled by getWlInfo; only the first entry is ever shown.
	 */
	ArrayList<WlInfo> wlInfos;
	String wlPhone;
	String wlName;
	String wlNum;
	private CustomPopWindow pop;
	@Override
	public int getContentViewId() {
		return R.layout.activity_supply_order_detail3;
	}

	@Override
	public void initView() {
		setColorTitleBar(R.color.white, true);
		client = new BaseClient();
		dialog = DialogUtil.createLoadingDialog(this, "数据加载中");
		iv_back_order_detail.setOnClickListener(this);
		ll_kd.setOnClickListener(this);
		tv_copy.setOnClickListener(this);
		tv_callf.setOnClickListener(this);
		tv_cancel_order_detail.setOnClickListener(this);
		tv_continue_shopping_order_detail.setOnClickListener(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if(bundle.getString("default_order")!=null){
				try {
					orderId=bundle.getString("orderId");
					orderState=bundle.getString("orderState");
					// This replaces the loading dialog created a few lines above with a new one,
					// and that new one is what gets dismissed later.
					dialog = DialogUtil.createLoadingDialog(this, "数据加载中");
					dialog.show();
					errorTxt.setText("");
					getOrderDetail();
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}else{
				try {
					warehouseOrderId = bundle.getString("encodeId");
					dialog.show();
					errorTxt.setText("");
					get_2_OrderDetail();
					return;

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		// Reached only when there are no extras, or when a branch threw before its return.
		errorTxt.setVisibility(View.VISIBLE);
		errorTxt.setText("没有该订单数据");
	}
	/**
	 * Shows the context text of the first logistics entry; a null or empty list falls back to a
	 * fixed "no logistics info" text.
	 */
	void updateWlInfos(){
		if(wlInfos!=null&&wlInfos.size()>=1){
			WlInfo wl=wlInfos.get(0);
			tv_kaidi.setText(wl.getContext());
			return;
		}
		clearWlInfo("暂无物流信息");
	}
	/**
	 * Needs a non-null detail. ACTION_DIAL only opens the dialer with the warehouse phone filled
	 * in; the user still has to press call.
	 */
	void callPhone() {
		if (tiDialog == null) {
			tiDialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity3.this,
					"确认联系供货方，拨打\n" + detail.getWarehousePhone() + "  ?",
					new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(Intent.ACTION_DIAL,
									Uri.parse("tel:" + detail.getWarehousePhone()));
							startActivity(intent);
						}
					}, "确定");

		}
		tiDialog.show();
	}
	/**
	 * Looks the order up by the scanned code sent as qrCode, then parses the reply's obj member
	 * into detail.
	 */
	private void get_2_OrderDetail() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams
				.getNetRequestParams();
		params.put("qrCode", warehouseOrderId);

		client.otherHttpRequest(
				"http://203.0.113.10:8606/orderController.do?getOrderDetailInConfirm",
				params, new Response() {

					@Override
					public void onSuccess(Object result) {
						dialog.dismiss();
						try {
							detail = JsonUtil.getObj(new JSONObject((String) result),
									"obj", new TypeToken<SupplyOrderDetail>() {
									});
							if (detail == null) {
								ToastUtil.show(SupplyOrderDetailActivity3.this,
										"获取订单详情失败!");
								btn_layout.setVisibility(View.GONE);
								scv_order_detail.setVisibility(View.GONE);
								ll_btn_layout_order_detail
										.setVisibility(View.GONE);
								errorTxt.setVisibility(View.VISIBLE);
								errorTxt.setText("没有该订单数据");
								return;
							}
							// The order id is copied from the reply so that ok() and getWlInfo
							// have an id to send on this path too.
							orderId=detail.getOrderId();
							updateDetailUi();
							// On this path the confirm-receipt prompt opens as soon as the details
							// are shown.
							if (okTiDialog == null) {
								okTiDialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity3.this,
										"确认收货？", new OnClickListener() {

											@Override
											public void onClick(View arg0) {
												ok();
											}
										}, "确定");
							}
							okTiDialog.show();
						} catch (JSONException e) {
							e.printStackTrace();
							btn_layout.setVisibility(View.GONE);
							scv_order_detail.setVisibility(View.GONE);
							ll_btn_layout_order_detail
									.setVisibility(View.GONE);
							errorTxt.setVisibility(View.VISIBLE);
							errorTxt.setText("没有该订单数据");
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String strMsg) {
						ToastUtil.show(SupplyOrderDetailActivity3.this,
								"getOrderDetailInConfirm onFailure 获取订单详情失败");
						dialog.dismiss();
						btn_layout.setVisibility(View.GONE);
						scv_order_detail.setVisibility(View.GONE);
						ll_btn_layout_order_detail.setVisibility(View.GONE);
						errorTxt.setVisibility(View.VISIBLE);
						errorTxt.setText("没有该订单数据");
					}
				});
	}

	/**
	 * Any exception from setText is swallowed, so logistics failures never break the screen.
	 */
	private void clearWlInfo(String msg) {
		try {
			tv_kaidi.setText(msg);
		} catch (Exception e) {
		}
		
	}
	/**
	 * A reply whose code is not 0 shows its msg. Otherwise the data list is read from
	 * response.body into wlInfos, together with the tel, expTextName and mailNo strings. A missing
	 * member makes getString throw, or a missing object causes a NullPointerException. Either way
	 * the catch block handles it, updateWlInfos is skipped and the earlier text stays.
	 */
	private void getWlInfo() {
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("orderId", orderId);
		client.otherHttpRequest(
				"http://203.0.113.10:8605/supplychainOrderOpenApiController/getLogisticsData",
				params, new Response() {

					@Override
					public void onFailure(HttpException exception,
										   String strMsg) {
						clearWlInfo("暂无物流信息");
					}

					@Override
					public void onSuccess(Object object) {
						try {
							JSONObject obj = new JSONObject((String) object);
							if(obj.optInt("code")!=0){
								clearWlInfo(obj.optString("msg"));
								return;
							}
							JSONObject viewObj=obj.optJSONObject("response").optJSONObject("body");
							Gson gson = new Gson();
							wlInfos = gson.fromJson(viewObj.optString("data"),
									new TypeToken<List<WlInfo>>() {
									}.getType());
							wlPhone=viewObj.getString("tel");
							wlName=viewObj.getString("expTextName");
							wlNum=viewObj.getString("mailNo");
							updateWlInfos();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	
	}
	String orderId;
	String orderState="";
	/**
	 * 1000 * 60 * 60 * 24 = 86,400,000 ms, which is one day and fits within int range.
	 */
	private int over_time = 1000 * 60 * 60 * 24 ;
	/**
	 * updateDetailUi calls this, and both callbacks here dismiss the loading dialog. The
	 * by-orderId path relies on that, because its own success handler never dismisses it.
	 */
	private void forceConfirmReciprocal(String  tempOrderId) {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams
				.getNetRequestParams();
		params.put("orderId", tempOrderId);
		client.otherHttpRequest(
				"http://203.0.113.10:8605/supplychainOrderOpenApiController/forceConfirmReciprocal",
				params, new Response() {

					@Override
					public void onFailure(HttpException exception,
										   String strMsg) {
						ToastUtil.show(SupplyOrderDetailActivity3.this, "获取订单详情失败!");
						dialog.dismiss();
					}


					@Override
					public void onSuccess(Object result) {
						dialog.dismiss();
						Log.e("cqjf","forceConfirmReciprocal result="+result);
						try {
							JSONObject obj = new JSONObject((String) result);
							if(obj.optInt("code")==0){
								JSONObject viewObj=obj.optJSONObject("response").optJSONObject("body");
								int ts= viewObj.optInt("delayStatus");
								long endTime=viewObj.optLong("forceConfirmTime");
							}
						} catch (JSONException e) {
							btn_layout.setVisibility(View.GONE);
							scv_order_detail.setVisibility(View.GONE);
							ll_btn_layout_order_detail.setVisibility(View.GONE);
							errorTxt.setVisibility(View.VISIBLE);
							errorTxt.setText("没有该订单数据");
						}
					}
				});
	}

	/**
	 * Sends orderId and the user's supplyUserType, plus orderState only when that state is
	 * "refund". This is the only loader that uses postHttpRequest.
	 */
	private void getOrderDetail() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams
				.getNetRequestParams();
		params.put("orderId", orderId);
		params.put("supplyUserType", App.user.getSupplyUserType());
		if("refund".equals(orderState)){
			params.put("orderState", orderState);
		}
		client.postHttpRequest(
				"http://203.0.113.10:8606/orderController.do?getSupplyOrderDetailByOrderId",
				params, new Response() {

					@Override
					public void onSuccess(Object result) {
						JSONObject tempObj;
						try {
							// If the reply is not JSON, parsing fails here, before detail is
							// touched, and control goes straight to the error handling below.
							tempObj = new JSONObject(result.toString());
						
						detail = JsonUtil.getObj(new JSONObject((String) result),
								"obj", new TypeToken<SupplyOrderDetail>() {
								});
						if (detail == null) {
							ToastUtil.show(SupplyOrderDetailActivity3.this, "获取订单详情失败!");
							dialog.dismiss();
							btn_layout.setVisibility(View.GONE);
							scv_order_detail.setVisibility(View.GONE);
							ll_btn_layout_order_detail.setVisibility(View.GONE);
							errorTxt.setVisibility(View.VISIBLE);
							errorTxt.setText("没有该订单数据");
							return;
						}
						
						updateDetailUi();
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.show(SupplyOrderDetailActivity3.this, "获取订单详情失败!");
							dialog.dismiss();
							btn_layout.setVisibility(View.GONE);
							scv_order_detail.setVisibility(View.GONE);
							ll_btn_layout_order_detail.setVisibility(View.GONE);
							errorTxt.setVisibility(View.VISIBLE);
							errorTxt.setText("没有该订单数据");
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String strMsg) {
						ToastUtil.show(SupplyOrderDetailActivity3.this,
								"getSupplyOrderDetailByOrderId!");
						dialog.dismiss();
						btn_layout.setVisibility(View.GONE);
						scv_order_detail.setVisibility(View.GONE);
						ll_btn_layout_order_detail.setVisibility(View.GONE);
						errorTxt.setVisibility(View.VISIBLE);
						errorTxt.setText("没有该订单数据");
					}
				});
	}
	
	/**
	 * detail must be non-null. refreshItemViews appends rows to items_view without clearing it, so
	 * this is meant to run once per load.
	 */
	private void updateDetailUi() {
		errorTxt.setVisibility(View.GONE);
		refreshItemViews();
		forceConfirmReciprocal(detail.getWarehouseOrderId());
		tv_shou_name.setText("收货人：" + detail.getReceiverName());
		tv_shou_phone.setText(detail.getReceiverMobile());
		tv_shou_address.setText(detail.getReceiverAddress());

		tv_order_num.setText("订单编号：" + detail.getPayId());
		tv_order_time.setText("下单时间：" + detail.getCreateTime());
		tv_pay_time.setText("支付时间:：" + detail.getPayTime());
		tv_merchant_name.setText("门店：" + detail.getMerchantName());
	
		ll_btn_layout_order_detail.setVisibility(View.GONE);
		// A String switch on a null payType throws NullPointerException, so payType must be set
		// whenever payState is not "unpay".
		if (!"unpay".equals(detail.getPayState())) {
			switch (detail.getPayType()) {
			case "weixinpay":
				tv_send_time.setText("支付方式：微信支付");
				break;
			case "unionpay":
				tv_send_time.setText("支付方式：银联支付");
				break;
			case "alipay":
				tv_send_time.setText("支付方式：支付宝支付");
				break;
			case "merchantpay":
				tv_send_time.setText("支付方式：商家会员支付");
				break;
			case "supermarkt_alibarcode":
				tv_send_time.setText("支付方式：扫条形码支付宝支付");
				break;
			case "supermarkt_wxbarcode":
				tv_send_time.setText("支付方式：扫条形码微信支付");
				break;
			case "merchant_banlance_pay":
				tv_send_time.setText("支付方式：商家余额支付");
				break;
			case "merchant_account_banlance_pay":
				tv_send_time.setText("支付方式：商家账户余额支付");
				break;
			case "balance":
				tv_send_time.setText("支付方式：余额支付");
				break;
			case "blanknote":
				tv_send_time.setText("支付方式：白条支付");
				break;
			// Any payType code missing from the cases gets the generic "unknown payment method"
			// label.
			default:
				tv_send_time.setText("支付方式：未知支付方式");
				break;
			}
		} else {
			tv_send_time.setText("支付方式：未支付");
		}
		tv_all_price.setText("¥" + detail.getActualCost());
		tv_fk.setText("实付金额");
		// All three buttons are hidden first so only the current branch's buttons show. An
		// unlisted state shows no buttons and leaves tv_state unchanged.
		btn1.setVisibility(View.INVISIBLE);
		btn2.setVisibility(View.INVISIBLE);
		btn3.setVisibility(View.INVISIBLE);
		String order_state = detail.getOrderState();
		if ("unpay".equals(order_state)) {
			// 待付款
			tv_state.setText("等待付款");
			btn2.setText("取消订单");
			btn2.setVisibility(View.VISIBLE);
			btn2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogUtil.createTiDialog(SupplyOrderDetailActivity3.this,
							"确认取消订单？", new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									// false sends cancelType "0", which cancels the order instead
									// of deleting it.
									cancel(false);
								}
							}, "确定").show();
				}
			});
			btn3.setText("去付款");
			btn3.setVisibility(View.VISIBLE);
			btn3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			top_img.setImageResource(R.drawable.shop_status_obligation);
			tv_fk.setText("需付款：");
			ll_kd.setVisibility(View.GONE);

		} else if ("pay".equals(order_state)) {
			// 已付款
			tv_state.setText("已付款");
			btn3.setText("联系厂家");
			btn3.setVisibility(View.VISIBLE);
			btn3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					callPhone();
				}
			});
			top_img.setImageResource(R.drawable.shop_status_account_paid);
			clearWlInfo("接单成功");
		} else if ("delivery".equals(order_state)) {
			tv_state.setText("工厂已发货");
			btn3.setText("确认收货");
			btn3.setVisibility(View.VISIBLE);
			btn3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// This fills warehouseOrderId from detail when it is empty, so that ok() sends
					// it.
					if (warehouseOrderId == null || warehouseOrderId.length() < 1) {
						warehouseOrderId = detail.getWarehouseOrderId();
					}
					if (okTiDialog == null) {
						okTiDialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity3.this,
								"确认收货？", new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										ok();
									}
								}, "确定");
					}
					okTiDialog.show();
				}
			});
			btn2.setText("查看物流");
			btn2.setVisibility(View.VISIBLE);
			btn2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showWlActivity();
				}
			});
			// No click listener is attached to btn1 here.
			btn1.setText("延长收货");
			btn1.setVisibility(View.VISIBLE);
			getWlInfo();
		} else if ("confirm".equals(order_state)) {
			tv_state.setText("交易成功");
			top_img.setImageResource(R.drawable.shop_status_succeed);
			btn3.setText("再次购买");
			btn3.setVisibility(View.VISIBLE);
			btn3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			btn2.setText("删除订单");
			btn2.setVisibility(View.VISIBLE);
			btn2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogUtil.createTiDialog(SupplyOrderDetailActivity3.this,
							"确认删除订单？", new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									// true sends cancelType "1", the delete variant.
									cancel(true);
								}
							}, "确定").show();
				}
			});
			getWlInfo();
		} else if ("cancel".equals(order_state)) {
			tv_state.setText("订单已取消");
			btn3.setText("再次购买");
			btn3.setVisibility(View.VISIBLE);
			btn3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			btn2.setText("删除订单");
			btn2.setVisibility(View.VISIBLE);
			btn2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogUtil.createTiDialog(SupplyOrderDetailActivity3.this,
							"确认删除订单？", new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									cancel(true);
								}
							}, "确定").show();
				}
			});
			getWlInfo();
			top_img.setImageResource(R.drawable.shop_status_close);
			ll_kd.setVisibility(View.GONE);
		} else if ("refund".equals(order_state)) {
			tv_state.setText("已退货");
			top_img.setImageResource(R.mipmap.shop_status_refund);
			top_img.setAlpha(0.7f);
		}
		tv_kd_price.setText("¥" + detail.getDeliveryFee());
		// These parses need numeric strings; a null makes parseDouble throw.
		double kd = Double.parseDouble(detail.getDeliveryFee());
		double yh = Double.parseDouble(detail.getOrigin());
		double all = Double.parseDouble(detail.getActualCost());
		// The item total shown is origin minus the delivery fee, not the parsed actualCost. For
		// example, an origin of 30.00 and a fee of 5.00 display as 25.00.
		all = yh - kd;
		tv_yh_price.setText("¥" + detail.getOrigin());
		tv_item_all_price.setText("¥" + ShopCart.getTowDouble(all));
	}
	/**
	 * Posts the user id and the warehouse order id, then toasts the server's msg whatever the
	 * code. On failure it shows strMsg, or a generic server-error text when strMsg is empty.
	 */
	void delayForceConfirmTime(){
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams
				.getNetRequestParams();
		params.put("userId", App.user.getUserId());
		params.put("orderId", detail.getWarehouseOrderId());
		client.otherHttpRequest(
				"http://203.0.113.10:8605/supplychainOrderOpenApiController/delayForceConfirmTime",
				params, new Response() {

					@Override
					public void onFailure(HttpException exception,
							String strMsg) {
						ToastUtil.show(SupplyOrderDetailActivity3.this, strMsg!=null&&strMsg.length()>0?strMsg:"服务器异常");
					}

					@Override
					public void onSuccess(Object object) {
						try {
							JSONObject obj = new JSONObject((String) object);
							if(obj.optInt("code")==0){
								JSONObject viewObj=obj.optJSONObject("response").optJSONObject("body");
								int ts= viewObj.optInt("delayStatus");
								long endTime=viewObj.optLong("forceConfirmTime");
							}
							ToastUtil.show(SupplyOrderDetailActivity3.this, obj.optString("msg"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	
	}
	/**
	 * Inflates one row per OrderDetail, showing its name, a two-decimal price, its count and
	 * jfcode, and an image that falls back to an error drawable. It then fills the summary
	 * amounts.
	 */
	void refreshItemViews() {
		tv_name.setText(detail.getSupplyMerchantName());
		List<OrderDetail> items = detail.getOrderDetail();
		int num = 0;
		for (int i = 0; i < items.size(); i++) {
			final OrderDetail item = items.get(i);
			View view = View
					.inflate(SupplyOrderDetailActivity3.this, R.layout.adapter_order_item_new1, null);
			RoundedImageView iv = (RoundedImageView) view.findViewById(R.id.iv_itemImg);
			// This local shadows the field tv_name; it is the row's own TextView.
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
			TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
			TextView tv_goods_jfcode = (TextView) view.findViewById(R.id.tv_goods_jfcode);
			tv_name.setText(item.getGoodsName());
			tv_price.setText(StringUtil.changTVsize(ShopCart.getTowDouble(Double.valueOf(item.getPrice()).doubleValue())));
			String goodsCount = item.getGoodsNum();
			// A null, empty or literal "null" count becomes "0". Integer.valueOf still throws on a
			// non-integer count such as "1.5".
			if (goodsCount == null || "".equals(goodsCount) || "null".equals(goodsCount)) {
				goodsCount = "0";
			}
			tv_count.setText("x" + goodsCount);
			tv_goods_jfcode.setText(item.getJfcode());
			num += Integer.valueOf(goodsCount);
			Glide.with(SupplyOrderDetailActivity3.this).load(item.getImage())
					.error(R.drawable.bg_error_img)
					.into(iv);
			items_view.addView(view);
		}
		// The goods total is actualCost plus couponsMoney, for example 25.5 + 4.5 = 30.0.
		tv_goods_sum.setText("¥ " + bigDecimalAdd(detail.getActualCost(),detail.getCouponsMoney()));
		tv_delivery_fee.setText("+¥ " + ShopCart.getTowDouble(Double.valueOf(detail.getDeliveryFee()).doubleValue()));
		// A null coupon amount becomes 0 and prints as "-¥ 0.0", because this value is not
		// formatted to two decimals.
		tv_discounts.setText("-¥ " + Double.parseDouble(detail.getCouponsMoney() == null ? "0" : detail.getCouponsMoney()));
		tv_all_price_order_detail.setText("¥" + ShopCart.getTowDouble(Double.valueOf(detail.getActualCost()).doubleValue()));
	}

	/**
	 * A null string counts as 0. Both strings go through double first, so the BigDecimal sum holds
	 * the doubles' binary values before it is turned back into a double. For example, "12.5" and
	 * "2" give 14.5.
	 */
	private Double bigDecimalAdd(String money1, String money2) {
		if (money1 == null) {
			money1 = "0";
		}
		if (money2 == null) {
			money2 = "0";
		}
		BigDecimal b1 = new BigDecimal(Double.parseDouble(money1));
		BigDecimal b2 = new BigDecimal(Double.parseDouble(money2));
		BigDecimal result = b1.add(b2);
		return result.doubleValue();
	}

	void showWlActivity() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_order_detail:
			finish();
			break;
		case R.id.ll_kd:
			showWlActivity();
			break;
		case R.id.tv_copy:
			if (detail == null) {
				return;
			}
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// 将文本内容放到系统剪贴板里。
			ClipData mClipData = ClipData.newPlainText("Label", detail.getPayId());
			cm.setPrimaryClip(mClipData);
			ToastUtil.show(SupplyOrderDetailActivity3.this, "订单编号已复制");
			break;
		case R.id.tv_callf:
			if (detail == null) {
				return;
			}
			callPhone();
			break;
		default:
			break;
		}
	}
	
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
	   if(resultCode == 100) {
		   warehouseOrderId = data.getStringExtra("encodeId");
			if (okTiDialog == null) {
				okTiDialog = DialogUtil.createTiDialog(SupplyOrderDetailActivity3.this,
						"确认收货？", new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								ok();
							}
						}, "确定");
			}
			okTiDialog.show();
	   }
	};
	/**
	 * cancelType "1" deletes and "0" cancels. optInt defaults code to 0, so a reply without a code
	 * counts as success and the screen closes.
	 */
	private void cancel(final boolean del) {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams
				.getNetRequestParams();
		params.put("orderId", detail.getWarehouseOrderId());
		params.put("cancelType", del ? "1" : "0");
		client.otherHttpRequest(
				"http://203.0.113.10:8606/supplychainOrderController/cancelOrder.do",
				params, new Response() {

					@Override
					public void onSuccess(Object result) {
						Log.e("99", (String) result);
						try {
							JSONObject obj = new JSONObject((String) result);
							if (obj.optInt("code", 0) != 0) {
								String m = obj.optString("msg");
								ToastUtil.show(SupplyOrderDetailActivity3.this,
										m.length() > 0 ? m : "未知错误", true);
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.show(SupplyOrderDetailActivity3.this,
									"未知错误", true);
							return;
						}
						if (del) {

							ToastUtil.show(SupplyOrderDetailActivity3.this,
									"删除订单 成功");
						} else {
							ToastUtil.show(SupplyOrderDetailActivity3.this,
									"取消订单 成功");
						}
						finish();
					}

					@Override
					public void onFailure(HttpException exception,
							String strMsg) {
						ToastUtil.show(SupplyOrderDetailActivity3.this,
								"未知错误", true);
					}
				});
	}

	/**
	 * orderId is sent only if non-null, and warehouseOrderId only if it is longer than one
	 * character. Success is read from the boolean success member, not from code.
	 */
	private void ok() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams
				.getNetRequestParams();
		if (orderId != null) {
			params.put("orderId", orderId);
		}
		params.put("supplyUserType", App.user.getSupplyUserType());
		if (warehouseOrderId != null && warehouseOrderId.length() > 1) {
			// a scanned code may carry a prefix; keep only the part after the slash
			if (warehouseOrderId.indexOf("/") != -1) {
				// Only the text after the first slash is kept, and it is written back to the
				// field. So "a/b/c" becomes "b/c", and a second call would reduce it to "c".
				warehouseOrderId = warehouseOrderId.substring(
						warehouseOrderId.indexOf("/") + 1,
						warehouseOrderId.length());
			}
			params.put("warehouseOrderId", warehouseOrderId);
		}
		client.otherHttpRequest(
				"http://203.0.113.10:8606/orderController.do?confirmReceipt",
				params, new Response() {

					@Override
					public void onSuccess(Object result) {

						try {
							JSONObject obj = new JSONObject((String) result);
							if (obj.optBoolean("success")) {
								ToastUtil.show(SupplyOrderDetailActivity3.this, "收货成功",
										true);
								finish();
							} else {
								ToastUtil.show(SupplyOrderDetailActivity3.this,
										obj.optString("msg"), true);
							}

						} catch (JSONException e) {
							e.printStackTrace();
					}
					}

					@Override
					public void onFailure(HttpException exception,
							String strMsg) {
						ToastUtil.show(SupplyOrderDetailActivity3.this, "确认收货失败",
								true);
					}
				});
	}

	/**
	 * Sent as the reason by cancelOrder; it stays empty because nothing here assigns it.
	 */
	private String msg = "";

	/**
	 * Posts id, userId and reason. On code 0 it updates the state text and image in place without
	 * closing the screen. A missing code makes getInt throw, which shows the failure toast.
	 */
	private void cancelOrder() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams
				.getNetRequestParams();
		params.put("id", orderId);
		params.put("userId", App.user.getUserId());
		params.put("reason", msg);
		client.otherHttpRequest(
				"http://203.0.113.10:8605/merchantPurchase/cancellationOfMerchantOrders",
				params, new Response() {

					@Override
					public void onFailure(HttpException exception,
							String strMsg) {
						dialog.dismiss();
						ToastUtil.show(SupplyOrderDetailActivity3.this, "取消订单失败");
					}

					@Override
					public void onSuccess(Object object) {
						dialog.dismiss();
						try {
							JSONObject obj = new JSONObject(object.toString());
							if (obj.getInt("code") == 0) {
								ToastUtil.show(SupplyOrderDetailActivity3.this, "订单已取消");
								ll_btn_layout_order_detail
										.setVisibility(View.GONE);
								tv_state.setText("订单已取消");
								top_img.setImageResource(R.drawable.shop_status_close);
							} else {
								ToastUtil.show(SupplyOrderDetailActivity3.this,
										obj.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.show(SupplyOrderDetailActivity3.this, "取消订单失败");
						}
					}
				});
	}

}
