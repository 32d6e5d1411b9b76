/*
 * Holds one income order row: its id, display number, picture address, time, unit and total
 * amounts and pay state, all as plain strings with setters.
 */
package com.solvirio.salesman.domain;

/**
 * An income order as the income list shows it: its number, picture, time, price, total and pay state.
 */
public class PreOrderDetail {
    private String order_id;
    private String number;
    private String imageUrl;
    private String time;
    /**
     * prize and totalPrize are text, not numbers; totals or comparisons need parsing by the
     * caller, which fails on null or empty values.
     */
    private String prize;
    private String totalPrize;
    /**
     * Kept as whatever string the source sent; no state value is checked here.
     */
    private String pay_state;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getTotalPrize() {
        return totalPrize;
    }

    public void setTotalPrize(String totalPrize) {
        this.totalPrize = totalPrize;
    }

    public String getPay_state() {
        return pay_state;
    }

    public void setPay_state(String pay_state) {
        this.pay_state = pay_state;
    }
}
