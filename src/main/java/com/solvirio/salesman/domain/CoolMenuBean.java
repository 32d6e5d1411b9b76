/*
 * Holds a record of string fields plus one list of CoolBean values, each exposed through a paired
 * getter and setter that stores and returns the reference as given, with no checks or conversion.
 */
package com.solvirio.salesman.domain;

import java.util.List;

public class CoolMenuBean {
	
	
	/**
	 * Every scalar field is a String, ids and times included, so number or date parsing is left to
	 * whoever reads them; all start as null.
	 */
	private String city_id;
	
	
	
	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	private String time_remark;
	
	
	public String getTime_remark() {
		return time_remark;
	}

	public void setTime_remark(String time_remark) {
		this.time_remark = time_remark;
	}

	private String id;
	private String order_num;
	private String create_time;
	private String origin;
	
	/**
	 * setMenuList keeps the caller's list rather than a copy, so later edits to that list show
	 * through getMenuList.
	 */
	private List<CoolBean> menuList;
	private String success_time;
	private String complete_time;
	
	private String pay_id;
	private String merchant_id;
	private String dine_type;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrder_num() {
		return order_num;
	}
	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getOrigin() {
		return origin;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	public List<CoolBean> getMenuList() {
		return menuList;
	}
	public void setMenuList(List<CoolBean> menuList) {
		this.menuList = menuList;
	}
	public String getSuccess_time() {
		return success_time;
	}
	public void setSuccess_time(String success_time) {
		this.success_time = success_time;
	}
	public String getComplete_time() {
		return complete_time;
	}
	public void setComplete_time(String complete_time) {
		this.complete_time = complete_time;
	}
	public String getPay_id() {
		return pay_id;
	}
	public void setPay_id(String pay_id) {
		this.pay_id = pay_id;
	}
	public String getMerchant_id() {
		return merchant_id;
	}
	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}
	public String getDine_type() {
		return dine_type;
	}
	public void setDine_type(String dine_type) {
		this.dine_type = dine_type;
	}
	/**
	 * Declared apart from the other fields but handled the same way: a plain string that stays
	 * null until its setter runs.
	 */
	private String cook_done_time;

	public String getCook_done_time() {
		return cook_done_time;
	}

	public void setCook_done_time(String cook_done_time) {
		this.cook_done_time = cook_done_time;
	}
	
	
	
}
