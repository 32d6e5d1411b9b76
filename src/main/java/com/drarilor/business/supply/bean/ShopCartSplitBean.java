package com.drarilor.business.supply.bean;

import java.util.List;

/********** 购物车按仓库拆单 (confirmOrder's warehouseGroup): one warehouse and the cart items it sends *************/
public class ShopCartSplitBean {
	public int warehouseId;
	public String warehouseName;
	/** 配送费 **/
	public String warehouseDeliveryFee;
	public List<Item> items;

	public int getWarehouseId() {
		return warehouseId;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	public String getWarehouseDeliveryFee() {
		return warehouseDeliveryFee;
	}

	public static class Item {
		/** 商品 id **/
		public int id;

		public int getId() {
			return id;
		}
	}
}
