package com.drarilor.business.supply.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/********** 商品分类: a first-level type holds its second-level types *************/
public class SupplyItemType implements Serializable {
	private long id;
	private String name;
	private List<SupplyItemType> subItemTypes;
	/** 列表中是否选中 (not sent by the server) **/
	private boolean select;

	/** The "all" entry a type list starts with: its id (0) stands for no filter. */
	public static SupplyItemType createAllSupplyItemType(String name, long id) {
		SupplyItemType type = new SupplyItemType();
		type.name = name;
		type.id = id;
		type.subItemTypes = new ArrayList<SupplyItemType>();
		return type;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<SupplyItemType> getSubItemTypes() {
		return subItemTypes;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
