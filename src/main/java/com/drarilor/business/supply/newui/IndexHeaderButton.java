package com.drarilor.business.supply.newui;

/********** 首页按钮/广告: an icon or banner of the supply home, with where a tap leads *************/
public class IndexHeaderButton {
	/** 按钮/分类 id **/
	private long id;
	/** 名称 **/
	private String name;
	/** 图片链接 **/
	private String pic;
	/** 广告链接 **/
	private String url;
	/** 点击跳转链接 (空: 进入分类商品列表) **/
	private String clickUrl;
	/** 行业 id **/
	private long industryId;
	/** 一级分类 id **/
	private long firstItemTypeId;
	/** 二级分类 id **/
	private long refId;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getUrl() {
		return url;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public long getIndustryId() {
		return industryId;
	}

	public long getFirstItemTypeId() {
		return firstItemTypeId;
	}

	public long getRefId() {
		return refId;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
