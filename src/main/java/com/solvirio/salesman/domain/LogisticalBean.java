/*
 * Holds four string fields and two string lists, read and written through paired getters and
 * setters with no checks, plus a toString that prints every field.
 */
package com.solvirio.salesman.domain;

import java.util.List;

public class LogisticalBean {
    private String state;
    private String refund_reason;
    /**
     * refund_money is kept as a string, so any arithmetic needs the caller to parse it.
     */
    private String refund_money;
    /**
     * Both list setters store the caller's list rather than a copy, so later edits to it show
     * here; each list is null until set.
     */
    private List<String> refund_img;

    public List<String> getLogistics_snapshot() {
        return logistics_snapshot;
    }

    public void setLogistics_snapshot(List<String> logistics_snapshot) {
        this.logistics_snapshot = logistics_snapshot;
    }

    public String getLogistics_name() {
        return logistics_name;
    }

    public void setLogistics_name(String logistics_name) {
        this.logistics_name = logistics_name;
    }

    public String getLogistics_number() {
        return logistics_number;
    }

    public void setLogistics_number(String logistics_number) {
        this.logistics_number = logistics_number;
    }

    private String logistics_name;
    private String logistics_number;

    private List<String> logistics_snapshot;



    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRefund_reason() {
        return refund_reason;
    }

    public void setRefund_reason(String refund_reason) {
        this.refund_reason = refund_reason;
    }

    public String getRefund_money() {
        return refund_money;
    }

    public void setRefund_money(String refund_money) {
        this.refund_money = refund_money;
    }

    public List<String> getRefund_img() {
        return refund_img;
    }

    public void setRefund_img(List<String> refund_img) {
        this.refund_img = refund_img;
    }

    /**
     * Lists appear through their own toString and unset fields print as null, because string
     * concatenation turns a null reference into "null".
     */
    @Override
    public String toString() {
        return "LogisticalBean [state=" + state + ", refund_reason="
                + refund_reason + ", refund_money=" + refund_money
                + ", refund_img=" + refund_img + ", logistics_name=" + logistics_name + ", logistics_number=" + logistics_number + ", logistics_snapshot=" + logistics_snapshot + "]";
    }

}
