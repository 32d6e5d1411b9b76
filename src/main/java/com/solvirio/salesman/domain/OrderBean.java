/*
 * Holds one back-office order as plain strings: ids, customer contact, total price, access time,
 * time remark and state, with its dishes in menus and a local check flag. Nothing is parsed or
 * validated here, so callers convert the price and times themselves and must handle null for any
 * field the source left out.
 */
package com.solvirio.salesman.domain;

import java.util.List;

/**
 * A takeaway order as the pad's back office lists it (pad/refund_order_list, pad/search_order_list).
 */
public class OrderBean {
    private String order_id;
    private String order_num;
    private String customer_name;
    private String mobile;
    private String address;
    /**
     * The total is text, so sums or comparisons need parsing by the caller; a null or empty value
     * will not convert to a number.
     */
    private String all_total_price;
    private String access_datetime;
    private String time_remark;
    private String state;
    /**
     * Null until set, not an empty list, so check for null before iterating.
     */
    private List<OrderMenuDetail> menus;
    /**
     * A primitive boolean, so a new order reads false until setIscheckOrder(true) is called.
     */
    private boolean ischeckOrder;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAll_total_price() {
        return all_total_price;
    }

    public void setAll_total_price(String all_total_price) {
        this.all_total_price = all_total_price;
    }

    public String getAccess_datetime() {
        return access_datetime;
    }

    public void setAccess_datetime(String access_datetime) {
        this.access_datetime = access_datetime;
    }

    public String getTime_remark() {
        return time_remark;
    }

    public void setTime_remark(String time_remark) {
        this.time_remark = time_remark;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<OrderMenuDetail> getMenus() {
        return menus;
    }

    public void setMenus(List<OrderMenuDetail> menus) {
        this.menus = menus;
    }

    public boolean getIscheckOrder() {
        return ischeckOrder;
    }

    public void setIscheckOrder(boolean ischeckOrder) {
        this.ischeckOrder = ischeckOrder;
    }
}
