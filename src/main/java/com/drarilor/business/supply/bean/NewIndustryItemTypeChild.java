package com.drarilor.business.supply.bean;

/********** 行业下的商品分类: one item type of an industry, with its icon *************/
public class NewIndustryItemTypeChild {
	private long id;
	private String name;
	private String pic;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}
}
