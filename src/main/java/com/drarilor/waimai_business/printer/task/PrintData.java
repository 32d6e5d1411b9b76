/*
 * Holds the header fields of a printed order, such as queue number, merchant details, creation
 * time, pay id and seat name, together with its menu lines. Each field is exposed through a plain
 * getter and setter whose names follow the snake_case field names.
 */
package com.drarilor.waimai_business.printer.task;

import java.util.List;

public class PrintData {

    /**
     * All fields start as null and stay null until their setter runs; none of the setters validate
     * their input.
     */
    private String order_num;
    private String merchant_address;
    private String merchant_name;
    private String create_time;
    private String merchant_user;
    private String pay_id;
    private String merchant_mobile;
    private String seat_name;


    /**
     * setMenus stores the given list reference directly, and getMenus returns that same reference,
     * so changes made through either are shared with the caller.
     */
    private List<PrintMenuList> menus;


    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getMerchant_address() {
        return merchant_address;
    }

    public void setMerchant_address(String merchant_address) {
        this.merchant_address = merchant_address;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMerchant_user() {
        return merchant_user;
    }

    public void setMerchant_user(String merchant_user) {
        this.merchant_user = merchant_user;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getMerchant_mobile() {
        return merchant_mobile;
    }

    public void setMerchant_mobile(String merchant_mobile) {
        this.merchant_mobile = merchant_mobile;
    }

    public String getSeat_name() {
        return seat_name;
    }

    public void setSeat_name(String seat_name) {
        this.seat_name = seat_name;
    }


    public List<PrintMenuList> getMenus() {
        return menus;
    }

    public void setMenus(List<PrintMenuList> menus) {
        this.menus = menus;
    }
}
