/*
 * Holds one purchase order's full detail as the server returns it: ids, states, payment, times,
 * money amounts as strings, store, supplier and receiver data, and the goods lines. Every server
 * field is read-only through a getter. Only createTimeLong has a setter, so the screen can store
 * the parsed creation time once and read it back later.
 */
package com.drarilor.business.supply.bean;

import java.util.List;

/********** 进货订单详情 (getSupplyOrderDetailByOrderId, getOrderDetailInConfirm) *************/
public class SupplyOrderDetail {
	/** 订单 id **/
	private String orderId;
	/** 订单编号 **/
	private String payId;
	/** 仓库订单号 **/
	private String warehouseOrderId;
	/** 订单状态 **/
	private String orderState;
	/** 支付状态: unpay 未支付 **/
	private String payState;
	/** 支付方式: weixinpay, alipay, balance ... **/
	private String payType;
	/** 支付时间 **/
	private String payTime;
	/** 下单时间 yyyy-MM-dd HH:mm **/
	private String createTime;
	/** 发货时间 **/
	private String deliveryBeginTime;
	/** 商品原价合计 **/
	private String origin;
	/** 运费 **/
	private String deliveryFee;
	/** 实付款 **/
	private String actualCost;
	/** 优惠金额 **/
	private String couponsMoney;
	/** 收货门店 **/
	private String merchantName;
	/** 厂家/仓库名称 **/
	private String supplyMerchantName;
	/** 销售员 **/
	private String supplyUserName;
	/** 厂家电话 **/
	private String warehousePhone;
	/** 收货人 **/
	private String receiverName;
	/** 收货人电话 **/
	private String receiverMobile;
	/** 收货地址 **/
	private String receiverAddress;
	/** 详细地址 **/
	private String receiverDetailAddress;
	/** 订单商品 **/
	private List<OrderDetail> orderDetail;
	/** createTime in milliseconds, worked out once by the screen (not sent by the server) **/
	private long createTimeLong;

	/**
	 * The order id is a String here, while SupplyOrder keeps its id as an int.
	 */
	public String getOrderId() {
		return orderId;
	}

	public String getPayId() {
		return payId;
	}

	public String getWarehouseOrderId() {
		return warehouseOrderId;
	}

	/**
	 * Returned as raw text; this class does not map it to a label or an enum.
	 */
	public String getOrderState() {
		return orderState;
	}

	public String getPayState() {
		return payState;
	}

	public String getPayType() {
		return payType;
	}

	public String getPayTime() {
		return payTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDeliveryBeginTime() {
		return deliveryBeginTime;
	}

	/**
	 * Money values stay strings exactly as received, so callers must parse them before doing any
	 * arithmetic.
	 */
	public String getOrigin() {
		return origin;
	}

	public String getDeliveryFee() {
		return deliveryFee;
	}

	/**
	 * actualCost is a separate value from the server; this class does not compute it from origin,
	 * deliveryFee and couponsMoney.
	 */
	public String getActualCost() {
		return actualCost;
	}

	public String getCouponsMoney() {
		return couponsMoney;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getSupplyMerchantName() {
		return supplyMerchantName;
	}

	public String getSupplyUserName() {
		return supplyUserName;
	}

	public String getWarehousePhone() {
		return warehousePhone;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public String getReceiverDetailAddress() {
		return receiverDetailAddress;
	}

	/**
	 * Returns the held list itself, not a copy, so a caller's changes are seen by every later
	 * reader.
	 */
	public List<OrderDetail> getOrderDetail() {
		return orderDetail;
	}

	/**
	 * Stays 0 until setCreateTimeLong is called, so a zero here means the time has not been worked
	 * out yet rather than the epoch.
	 */
	public long getCreateTimeLong() {
		return createTimeLong;
	}

	public void setCreateTimeLong(long createTimeLong) {
		this.createTimeLong = createTimeLong;
	}
}
