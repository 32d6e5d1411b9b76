/*
 * Holds a home-page product in public fields with accessors, and converts it into a SupplyItem
 * that the cart code accepts.
 */
package com.drarilor.business.supply.bean;

/**********首页商品*************/
public class TopItem {
	/**商品明***/
	public String name;
	/***图片链接：img***/
	public String img;
	/**促销市场价格***/
	public double marketPrice;
	/***门市价,最小限购数量***/
	public int normalLimit;
	/**库存***/
	public int inventory;
	/**商品编号***/
	public int warehouseGoodsId;
	/***总销量***/
	public int sales;
	/***单位***/
	public String unitName;

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public double getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}



	public void setName(String name) {
		this.name = name;
	}

	public int getNormalLimit() {
		return normalLimit;
	}

	public void setNormalLimit(int normalLimit) {
		this.normalLimit = normalLimit;
	}

	public int getInventory() {
		return inventory;
	}

	public void setInventory(int inventory) {
		this.inventory = inventory;
	}

	public int getWarehouseGoodsId() {
		return warehouseGoodsId;
	}

	public void setWarehouseGoodsId(int warehouseGoodsId) {
		this.warehouseGoodsId = warehouseGoodsId;
	}

	public int getSales() {
		return sales;
	}

	public void setSales(int sales) {
		this.sales = sales;
	}

	/**
	 * The market price becomes the sell price through string concatenation, so 9.5 becomes "9.5".
	 * normalLimit is not copied, leaving minSales at 0, and with no ladder or hidden price the
	 * cart prices the item as count times the market price.
	 */
	public SupplyItem to(){
		SupplyItem si=new SupplyItem();
		si.setId(warehouseGoodsId);
		si.setImgURL(img);
		si.setName(name);
		si.setStock(inventory);
		//用原价当门市价
		si.setSellPrice(marketPrice+"");
		si.setSales(sales);
		si.setUnitName(unitName);
		return si;
	}


}
