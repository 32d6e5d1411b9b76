/*
 * Holds one warehouse product for the cart: its id, name, prices as strings, stock, and the rules
 * that drive cart pricing, namely minimum purchase, ladder tiers, and a hidden price with its
 * buy-control limit. The name may start with marker prefixes. changeName strips them once into a
 * cached newName and sets matching flags, and the is*ItemBool getters trigger that work on first
 * use when a name is present.
 */
package com.drarilor.business.supply.bean;

import com.drarilor.business.supply.ItemLadderPrice;

import java.io.Serializable;
import java.util.List;

/**********仓库商品*************/
public class SupplyItem implements Serializable {

	/** 编码 **/
	private int id;
	/** 商品名称 **/
	private String name;
	/** 商品图片链接 **/
	private String imgURL;
	/**门市价***/
	private String sellPrice;
	/**可售库存***/
	private int stock;
	/**主包库存***/
	private int parentStock;
	/**备注***/
	private String mark;
	/**销量***/
	private int sales;
	/***市场价，新的***/
	private String marketPrice;
	/***提议价***/
	private String proposalPrice;
	/***单位***/
	private String unitName;
	/***商家积分码***/
	private String jfcode;
	/***商品是否新（促销，特价）***/
	private boolean newItemBool=false;
	private boolean teItemBool=false;
	private boolean cuItemBool=false;

	/***SALE_UP(1),//上架,SALE_UNDER(2)，//下架,SALE_DELETE(3);//删除***/
	private int saleStatus;

	public String getJfcode() {
		return jfcode;
	}
	public void setJfcode(String jfcode) {
		this.jfcode = jfcode;
	}

	/**
	 * Only sale status 1 counts as saleable.
	 */
	public boolean isCanSale(){
		return this.saleStatus==1;
	}

	public int getSaleStatus() {
		return saleStatus;
	}
	public void setSaleStatus(int saleStatus) {
		this.saleStatus = saleStatus;
	}

	/***梯度价格***/
	private List<ItemLadderPrice> itemLadderPrices;
	public List<ItemLadderPrice> getItemLadderPrices() {
		return itemLadderPrices;
	}
	public void setItemLadderPrices(List<ItemLadderPrice> itemLadderPrices) {
		this.itemLadderPrices = itemLadderPrices;
	}
	public String getProposalPrice() {
		return proposalPrice;
	}
	public void setProposalPrice(String proposalPrice) {
		this.proposalPrice = proposalPrice;
	}
	public String getMarketPrice() {
		return marketPrice;
	}
	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}
	/***最小送货次数***/
	private int minSales;
	/**
	 * ShopCart treats a value above 0 as the first-add quantity, the floor for set, and the count
	 * at which del drops the whole line.
	 */
	public int getMinSales() {
		return minSales;
	}
	public void setMinSales(int minSales) {
		this.minSales = minSales;
	}
	public int getSales() {
		return sales;
	}
	public void setSales(int sales) {
		this.sales = sales;
	}
	/***隐藏折扣商品***/
	private String hidePrice;
	/***折扣控制数量***/
	private int buyControl;
	/***是否显示折扣商品标志：1：不显示   0：显示***/
	private String discountShow;

	/***隐藏商品***/
	public boolean isHidePrice(){
		// True only when the hidden price is non-blank and buyControl is positive; ShopCartItem
		// parses getHidePrice only in that case.
		return hidePrice!=null&&hidePrice.trim().length()>0&&buyControl>0;
	}

	public int getBuyControl() {
		return buyControl;
	}

	public void setBuyControl(int buyControl) {
		this.buyControl = buyControl;
	}

	public String getDiscountShow() {
		return discountShow;
	}
	public void setDiscountShow(String discountShow) {
		this.discountShow = discountShow;
	}
	public String getHidePrice() {
		return hidePrice;
	}
	public void setHidePrice(String hidePrice) {
		this.hidePrice = hidePrice;
	}

	public int getParentStock() {
		return parentStock;
	}
	public void setParentStock(int parentStock) {
		this.parentStock = parentStock;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	private String newName;
	
	/**
	 * Needs a non-null name, because changeName calls indexOf on it without the null check the
	 * flag getters make.
	 */
	public String getNewName() {
		changeName();
		return newName;
	}
	
	public boolean isNewItemBool() {
		if(name!=null){
			changeName();
		}
		return newItemBool;
	}

	public boolean isTeItemBool() {
		if(name!=null){
			changeName();
		}
		return teItemBool;
	}

	public boolean isCuItemBool() {
		if(name!=null){
			changeName();
		}
		return cuItemBool;
	}

	/**
	 * Runs once: a non-null newName marks the work as done, so later setName calls do not change
	 * newName or the flags. Each marker found cuts the name just after it, using marker lengths 3
	 * and 4; for example 【新】Apple becomes Apple and sets newItemBool.
	 */
	public void changeName(){
		if(newName!=null){
			return;
		}
		newName=name;//"【新】"
		StringBuilder sb=new StringBuilder();
		boolean bool=false;
		if(getMinSales()>1){
			bool=true;
		}
		if(bool){
			sb.append("<html><font color=black size=12>");
		}
		int index=newName.indexOf("【新】");
		if(index>=0){
			this.newName=newName.substring(index+3, newName.length());
			newItemBool=true;
		}
		
		index=newName.indexOf("(特价)");
		if(index>=0){
			this.newName=newName.substring(index+4, newName.length());
			teItemBool=true;
		}
		
		index=newName.indexOf("(促销)");
		if(index>=0){
			this.newName=newName.substring(index+4, newName.length());
			cuItemBool=true;
		}
	}

	public String getImgURL() {
		return imgURL;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}

	public String getSellPrice() {
		return sellPrice;
	}

	public void setSellPrice(String sellPrice) {
		this.sellPrice = sellPrice;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}
	
	/**
	 * Saleable inventory is the item's own stock plus its parent package stock; ShopCartItem.add
	 * checks the minimum purchase against this sum.
	 */
	public int getInventory() {
		return stock + parentStock;
	}

}
