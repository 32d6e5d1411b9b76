package com.drarilor.business.supply.bean;

import java.util.List;

/********** 进货订单 (getSupplyOrderListByUserId rows) *************/
public class SupplyOrder {
	/** 订单 id **/
	private int id;
	/** 订单编号 **/
	private String payId;
	/** 仓库订单号 **/
	private String warehouseOrderId;
	/** 厂家/仓库名称 **/
	private String supplyMerchantName;
	/** 订单状态: pay 待付款, send 待发货, receive 待收货, confirm 已完成 ... **/
	private String orderState;
	/** 下单时间 yyyy-MM-dd HH:mm **/
	private String createTime;
	/** 商品合计 **/
	private String origin;
	/** 运费 **/
	private String deliveryFee;
	/** 厂家电话 **/
	private String warehousePhone;
	/** 配送员电话 **/
	private String courierPhone;
	/** 是否有物流信息 **/
	private boolean logistics;
	/** 订单商品 **/
	private List<OrderDetail> orderDetail;
	/** createTime in milliseconds, worked out once by the list (not sent by the server) **/
	private long createTimeLong;

	public int getId() {
		return id;
	}

	public String getPayId() {
		return payId;
	}

	public String getWarehouseOrderId() {
		return warehouseOrderId;
	}

	public String getSupplyMerchantName() {
		return supplyMerchantName;
	}

	public String getOrderState() {
		return orderState;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getOrigin() {
		return origin;
	}

	public String getDeliveryFee() {
		return deliveryFee;
	}

	public String getWarehousePhone() {
		return warehousePhone;
	}

	public String getCourierPhone() {
		return courierPhone;
	}

	public boolean isLogistics() {
		return logistics;
	}

	public List<OrderDetail> getOrderDetail() {
		return orderDetail;
	}

	public long getCreateTimeLong() {
		return createTimeLong;
	}

	public void setCreateTimeLong(long createTimeLong) {
		this.createTimeLong = createTimeLong;
	}
}
