/*
 * Holds one order's data as plain fields with getters and setters, including its line items as
 * ItemDetailModle2 objects. Time fields are stored as given. On read, a value holding epoch
 * milliseconds is turned into "yyyy-MM-dd HH:mm:ss" text; any other value is returned as stored.
 * The two money fields are stored as doubles and returned as strings through Util.GetPrice.
 */
package com.drarilor.business.supplierlist;

import com.solvirio.salesman.utils.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DetailModle {
	private int userId;

	/**
	 * Line items of the order; ItemAdaper renders a list of this type.
	 */
	private List<ItemDetailModle2> orderDetail;// 定单详情集合
	private long orderId;
	private String orderState;// 状态
	private String orderNum;
	private String payId;// 平台交易流水号
	private String payState;// 支付状态
	private String payTime;// 支付时间
	private String completeTime;// 收货时间
	private String receiverName;// 收货人姓名
	private String receiverMobile;// 收货人手机号
	private String receiverAddressId;// 收货人地址ID
	private String receiverAddress;// 收货人地址
	private String receiverDetailAddress;// 收货详细地址

	private int warehouseId;
	private String warehousePhone;// 仓库 电话
	private String merchantName;// 商家名称
	private String deliveryBeginTime;// 派送开始时间
	private String deliveryEndTime;// 配送结束时间
	/**
	 * Kept as a double, but its getter returns a String through Util.GetPrice, so the setter and
	 * getter types differ.
	 */
	private double deliveryFee;// 配送费
	private String createTime;// 下单时间
	private int courierId;
	private String courierPhone;// 配送员电话
	/**
	 * Same double-in, String-out pair as deliveryFee.
	 */
	private double origin;// 订单金额

	private String supplyMerchantAddress;//发货地址
	private String supplyMerchantMobile;//发货电话
	private String supplyMerchantName;//发货商家名字
	private int warehouseOrderId;
	
	/**
	 * One formatter instance is shared by the five time getters. It uses the device's default time
	 * zone, so the same millis can print differently on devices in other zones.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	/**
	 * Parses the stored text as epoch milliseconds and formats it; for example, "0" reads as
	 * 1970-01-01 00:00:00 under UTC. Any parse failure, including a null field or text that is
	 * already a date, returns the raw value, so null stays null.
	 */
	public String getCompleteTime() {
		try {
			long millis;
			millis = Long.parseLong(completeTime);
			return sdf.format(new Date(millis));
		} catch (Exception e) {
			return completeTime;
		}
	}

	public void setCompleteTime(String completeTime) {
		this.completeTime = completeTime;
	}

	/**
	 * Same conversion as getCompleteTime: numeric millis become formatted text, and anything else
	 * is returned untouched.
	 */
	public String getCreateTime() {
		try {
			long millis;
			millis = Long.parseLong(createTime);
			return sdf.format(new Date(millis));
		} catch (Exception e) {
			return createTime;
		}
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Same millis-to-text rule, so a call after setDeliveryBeginTime("1000") returns formatted
	 * date text, not "1000".
	 */
	public String getDeliveryBeginTime() {
		try {
			long millis;
			millis = Long.parseLong(deliveryBeginTime);
			return sdf.format(new Date(millis));
		} catch (Exception e) {
			return deliveryBeginTime;
		}
	}

	public void setDeliveryBeginTime(String deliveryBeginTime) {
		this.deliveryBeginTime = deliveryBeginTime;
	}

	/**
	 * Same millis-to-text rule as the other time getters.
	 */
	public String getDeliveryEndTime() {
		try {
			long millis;
			millis = Long.parseLong(deliveryEndTime);
			return sdf.format(new Date(millis));
		} catch (Exception e) {
			return deliveryEndTime;
		}
	}

	public void setDeliveryEndTime(String deliveryEndTime) {
		this.deliveryEndTime = deliveryEndTime;
	}

	/**
	 * Returns the fee as text from Util.GetPrice; a fee that was never set is 0.0.
	 */
	public String getDeliveryFee() {
		return Util.GetPrice(deliveryFee);
	}

	public void setDeliveryFee(double deliveryFee) {
		this.deliveryFee = deliveryFee;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public List<ItemDetailModle2> getOrderDetail() {
		return orderDetail;
	}

	public void setOrderDetail(List<ItemDetailModle2> orderDetail) {
		this.orderDetail = orderDetail;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	/**
	 * Order amount as text from Util.GetPrice, like getDeliveryFee.
	 */
	public String getOrigin() {
		return Util.GetPrice(origin);
	}

	public void setOrigin(double origin) {
		this.origin = origin;
	}

	public String getPayId() {
		return payId;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public String getPayState() {
		return payState;
	}

	public void setPayState(String payState) {
		this.payState = payState;
	}

	/**
	 * Same millis-to-text rule as the other time getters; a null payTime returns null.
	 */
	public String getPayTime() {
		try {
			long millis;
			millis = Long.parseLong(payTime);
			return sdf.format(new Date(millis));
		} catch (Exception e) {
			return payTime;
		}
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public String getReceiverDetailAddress() {
		return receiverDetailAddress;
	}

	public void setReceiverDetailAddress(String receiverDetailAddress) {
		this.receiverDetailAddress = receiverDetailAddress;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getWarehousePhone() {
		return warehousePhone;
	}

	public void setWarehousePhone(String warehousePhone) {
		this.warehousePhone = warehousePhone;
	}

	public int getWarehouseId() {
		return warehouseId;
	}

	public void setWarehouseId(int warehouseId) {
		this.warehouseId = warehouseId;
	}

	public int getCourierId() {
		return courierId;
	}

	public void setCourierId(int courierId) {
		this.courierId = courierId;
	}

	public String getCourierPhone() {
		return courierPhone;
	}

	public void setCourierPhone(String courierPhone) {
		this.courierPhone = courierPhone;
	}

	public String getReceiverAddressId() {
		return receiverAddressId;
	}

	public void setReceiverAddressId(String receiverAddressId) {
		this.receiverAddressId = receiverAddressId;
	}

	public String getSupplyMerchantName() {
		return supplyMerchantName;
	}

	public void setSupplyMerchantName(String supplyMerchantName) {
		this.supplyMerchantName = supplyMerchantName;
	}

	public int getWarehouseOrderId() {
		return warehouseOrderId;
	}

	public void setWarehouseOrderId(int warehouseOrderId) {
		this.warehouseOrderId = warehouseOrderId;
	}

	public String getSupplyMerchantAddress() {
		return supplyMerchantAddress;
	}

	public void setSupplyMerchantAddress(String supplyMerchantAddress) {
		this.supplyMerchantAddress = supplyMerchantAddress;
	}

	public String getSupplyMerchantMobile() {
		return supplyMerchantMobile;
	}

	public void setSupplyMerchantMobile(String supplyMerchantMobile) {
		this.supplyMerchantMobile = supplyMerchantMobile;
	}
	
	
	
}
