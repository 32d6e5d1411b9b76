package com.drarilor.business.supply.bean;

import java.util.List;

/********** 行业 (industryItemTypes): an industry and the item types sold in it *************/
public class IndustryItemType {
	private long id;
	private String name;
	/** 行业图标, 选中时的图标 (SupplyTypeDialog) **/
	private String icon;
	private String clickIcon;
	private List<NewIndustryItemTypeChild> itemTypes;
	/** 左侧列表中是否选中 (not sent by the server) **/
	private boolean select;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getClickIcon() {
		return clickIcon;
	}

	public List<NewIndustryItemTypeChild> getItemTypes() {
		return itemTypes;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
